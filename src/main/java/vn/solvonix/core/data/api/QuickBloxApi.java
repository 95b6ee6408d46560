/*
 * Wraps QuickBlox chat, user and push-notification calls as RxJava streams. REST requests become
 * Observables through convertTo. The chat-service operations go inside defer, so they touch the
 * QBChatService singleton only when subscribed, and again for each subscriber. The class holds no
 * fields, so all session state lives in the QuickBlox singletons and every instance works on the
 * same chat session.
 */
package vn.solvonix.core.data.api;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.query.FilterQuery;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import org.jivesoftware.smack.SmackException;

import vn.solvonix.core.feature.chat.rx.RxPerformer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.messages.QBPushNotifications;

public class QuickBloxApi {
  QuickBloxApi() {}

  /**
   * The returned Completable completes as soon as logout is requested, so its completion says
   * nothing about the result; success or failure reaches the caller only through the callback.
   */
  private static CompletableSource disconnectChat(QBEntityCallback callback) {
    QBChatService.getInstance()
        .logout(callback);
    return Completable.complete();
  }

  /**
   * A failed login, for example an already connected or already logged-in service, throws here;
   * because loginUser calls this inside defer, the exception arrives as onError of that
   * Completable.
   */
  private static CompletableSource connectChat(QBUser user)
      throws QBResponseException, SmackException.AlreadyConnectedException,
      SmackException.AlreadyLoggedInException {
    QBChatService.getInstance()
        .login(user);
    return Completable.complete();
  }

  /**
   * Called only through disconnectSession, so destroy runs once per subscription to that
   * Completable, not when the Completable is built.
   */
  private static CompletableSource destroyChatService() {
    QBChatService.getInstance()
        .destroy();
    return Completable.complete();
  }

  /**
   * isLoggedIn is read at the moment this method runs; checkConnected defers the call so each
   * subscriber gets a fresh reading rather than one value fixed when the Single was built.
   */
  private static SingleSource<Boolean> isConnected() {
    return Single.just(QBChatService.getInstance()
        .isLoggedIn());
  }

  /**
   * Logs out of the chat; the callback hears when it is done.
   */
  public Completable logoutChat(QBEntityCallback<Void> callback) {
    return Completable.defer(() -> disconnectChat(callback));
  }

  // QuickBlox requests are turned into Rx streams through RxPerformer.
  public Observable<ArrayList<QBChatDialog>> fetchDialogs(FilterQuery filter) {
    // The dialog type is fixed to private, so the filter can only narrow or page within private
    // dialogs; ChatRepository uses this both for paged lists and for the unread count.
    return QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, filter)
        .convertTo(RxPerformer.instance);
  }

  public Observable<QBUser> signIn(QBUser user) {
    return QBUsers.signIn(user)
        .convertTo(RxPerformer.instance);
  }

  public Observable<ArrayList<QBSubscription>> fetchSubscriptions() {
    return QBPushNotifications.getSubscriptions()
        .convertTo(RxPerformer.instance);
  }

  public Observable<QBEvent> sendEvent(QBEvent event) {
    return QBPushNotifications.createEvent(event)
        .convertTo(RxPerformer.instance);
  }

  public Single<Boolean> checkConnected() {
    return Single.defer(() -> isConnected());
  }

  public Observable<Void> deleteSubscription(int id) {
    return QBPushNotifications.deleteSubscription(id)
        .convertTo(RxPerformer.instance);
  }

  public Observable<QBUser> updateUser(QBUser user) {
    return QBUsers.updateUser(user)
        .convertTo(RxPerformer.instance);
  }

  public Completable loginUser(QBUser user) {
    // Nothing connects until subscription, and the login then runs on the subscribing thread.
    return Completable.defer(() -> connectChat(user));
  }

  public Observable<QBChatDialog> fetchDialog(String dialogId) {
    return QBRestChatService.getChatDialogById(dialogId)
        .convertTo(RxPerformer.instance);
  }

  public Observable<Void> deleteSession() {
    return QBUsers.signOut()
        .convertTo(RxPerformer.instance);
  }

  public Observable<QBUser> fetchUser(int id) {
    return QBUsers.getUser(id)
        .convertTo(RxPerformer.instance);
  }

  /**
   * Drops the chat user and the chat connection listeners.
   */
  public Completable disconnectSession() {
    return Completable.defer(() -> destroyChatService());
  }
}
