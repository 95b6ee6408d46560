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
 * Thin pass-through to QuickBloxApi. Names here do not always match the delegate, so check the
 * target before renaming.
 */
public class QuickBloxRepository {
  private QuickBloxApi api;

  public QuickBloxRepository(QuickBloxApi api) {
    this.api = api;
  }

  /**
   * Delegates to registerCallback, which disconnects the chat and reports through the callback.
   */
  public Completable connectChat(QBEntityCallback<Void> callback) {
    return api.registerCallback(callback);
  }

  public Single<Boolean> checkConnected() {
    return api.checkConnected();
  }

  public Observable<ArrayList<QBChatDialog>> fetchDialogs(FilterQuery filter) {
    return api.fetchDialogs(filter);
  }

  public Observable<QBUser> updateUser(QBUser user) {
    return api.updateUser(user);
  }

  public Observable<ArrayList<QBSubscription>> fetchSubscriptions() {
    return api.fetchSubscriptions();
  }

  public Observable<QBEvent> sendEvent(QBEvent event) {
    return api.sendEvent(event);
  }

  public Observable<Void> deleteEvent(int id) {
    return api.deleteEvent(id);
  }

  public Observable<QBUser> updateUserPassword(QBUser user) {
    return api.updateUserPassword(user);
  }

  public Completable loginUser(QBUser user) {
    return api.loginUser(user);
  }

  public Observable<QBChatDialog> fetchDialog(String dialogId) {
    return api.fetchDialog(dialogId);
  }

  /**
   * Delegates to connectSession, whose body disconnects the session; the names are swapped between
   * the two layers.
   */
  public Completable disconnectSession() {
    return api.connectSession();
  }

  public Observable<Void> deleteSession() {
    return api.deleteSession();
  }

  public Observable<QBUser> fetchUser(int id) {
    return api.fetchUser(id);
  }
}
