/*
 * Forwards every call one-to-one to a single QuickBloxApi and adds no caching, threading or error
 * handling. ChatRepository depends on this class rather than on the api directly. Streams keep the
 * timing of the api: chat login, logout, disconnect and the connection check run only on
 * subscription, and the REST calls start on subscription.
 */
package vn.solvonix.core.data.remote;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.query.FilterQuery;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import vn.solvonix.core.data.api.QuickBloxApi;

/**
 * Thin pass-through to QuickBloxApi.
 */
public class QuickBloxRepository {
  /**
   * Set once in the constructor and used by every method.
   */
  private QuickBloxApi api;

  public QuickBloxRepository(QuickBloxApi api) {
    this.api = api;
  }

  /**
   * Delegates to logoutChat, which disconnects the chat and reports through the callback.
   */
  public Completable logoutChat(QBEntityCallback<Void> callback) {
    return api.logoutChat(callback);
  }

  /**
   * Each subscription reads the login state again.
   */
  public Single<Boolean> checkConnected() {
    return api.checkConnected();
  }

  public Observable<ArrayList<QBChatDialog>> fetchDialogs(FilterQuery filter) {
    return api.fetchDialogs(filter);
  }

  public Observable<QBUser> signIn(QBUser user) {
    return api.signIn(user);
  }

  public Observable<ArrayList<QBSubscription>> fetchSubscriptions() {
    return api.fetchSubscriptions();
  }

  public Observable<QBEvent> sendEvent(QBEvent event) {
    return api.sendEvent(event);
  }

  public Observable<Void> deleteSubscription(int id) {
    return api.deleteSubscription(id);
  }

  public Observable<QBUser> updateUser(QBUser user) {
    return api.updateUser(user);
  }

  /**
   * Errors thrown by chat login arrive as onError of this Completable.
   */
  public Completable loginUser(QBUser user) {
    return api.loginUser(user);
  }

  public Observable<QBChatDialog> fetchDialog(String dialogId) {
    return api.fetchDialog(dialogId);
  }

  /**
   * Delegates to disconnectSession, which drops the chat user and its connection listeners.
   */
  public Completable disconnectSession() {
    return api.disconnectSession();
  }

  /**
   * Signs the REST session out, while disconnectSession destroys the chat service; logout uses
   * both.
   */
  public Observable<Void> deleteSession() {
    return api.deleteSession();
  }

  public Observable<QBUser> fetchUser(int id) {
    return api.fetchUser(id);
  }
}
