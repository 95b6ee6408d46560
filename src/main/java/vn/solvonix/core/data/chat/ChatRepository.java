/*
 * Coordinates QuickBlox login, dialogs, user profile, push subscriptions and logout. It joins the
 * remote repository, a local store for the user and settings, and an in-memory dialog cache that
 * the fetch methods fill and logout clears. Login first signs in over REST, then logs in to chat,
 * and saves the user locally only after that. Profile updates read the stored user and call the
 * server only when a value differs.
 */
package vn.solvonix.core.data.chat;

import android.os.Bundle;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.query.FilterQuery;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import vn.solvonix.core.common.chat.DialogCache;
import vn.solvonix.core.common.model.ChatSettings;
import vn.solvonix.core.data.local.source.QbLocalSource;
import vn.solvonix.core.data.remote.QuickBloxRepository;
import timber.log.Timber;

public class ChatRepository {
  private QbLocalSource localSource;

  private QuickBloxRepository remoteRepository;

  /**
   * The same cache is written by fetchDialog and fetchDialogs, read by the cache branch and
   * getCachedDialogs, and cleared inside the logout callback.
   */
  private final DialogCache dialogCache;

  public ChatRepository(QbLocalSource localSource, QuickBloxRepository remoteRepository,
      DialogCache dialogCache) {
    this.localSource = localSource;
    this.remoteRepository = remoteRepository;
    this.dialogCache = dialogCache;
  }

  /**
   * The user built in login still carries the login and password; it takes only the id and full
   * name from the signed-in result before chat login and local saving.
   */
  private CompletableSource mergeUser(QBUser user, QBUser signedIn) {
    user.setId(signedIn.getId());
    user.setFullName(signedIn.getFullName());
    return loginAndSaveUser(user);
  }

  private ObservableSource unsubscribe(QBSubscription subscription) {
    return remoteRepository.deleteSubscription(subscription.getId());
  }

  /**
   * Sends a new QBUser holding only the id and the new name, not the stored user object.
   */
  private ObservableSource renameUser(String name, QBUser user) {
    QBUser update = new QBUser();
    update.setId(user.getId());
    update.setFullName(name);
    return remoteRepository.updateUser(update);
  }

  private SingleSource saveDialog(QBChatDialog dialog) {
    dialogCache.putDialog(dialog);
    return Single.just(dialog);
  }

  /**
   * With reset true the cache is emptied before the page is added, so a refresh replaces it; with
   * reset false the page is merged into the existing entries.
   */
  private SingleSource saveDialogs(boolean reset, ArrayList result) {
    if (reset) dialogCache.clear();
    dialogCache.putDialogs(result);
    return Single.just(result);
  }

  /**
   * Identity conversion so flatMapIterable can emit the subscriptions one by one.
   */
  private static Iterable<QBSubscription> toIterable(ArrayList<QBSubscription> list) {
    return list;
  }

  private void loadDialogsFromCache(ObservableEmitter resultEmitter) {
    resultEmitter.onNext(new ArrayList(dialogCache.getDialogs()
        .values()));
  }

  /**
   * Sums unread counts across the list; for example dialogs with 2, 0 and 5 unread give 7, and an
   * empty list gives 0.
   */
  private static SingleSource countUnread(ArrayList<QBChatDialog> dialogs) {
    int count = 0;
    for (QBChatDialog dialog : dialogs)
      count += dialog.getUnreadMessageCount();
    return Single.just(count);
  }

  /**
   * A null user gives false, which the filter in saveFullName turns into an empty stream; a null
   * stored name gives true. Stored "Ann" with name "Ann" gives false, so no request is sent.
   */
  private static boolean isNameChanged(String name, QBUser user) {
    return user != null && (user.getFullName() == null || !user.getFullName()
        .equals(name));
  }

  /**
   * Writes the same value to both custom data and website.
   */
  private ObservableSource updateCustomData(String customData, QBUser user) {
    QBUser update = new QBUser();
    update.setId(user.getId());
    update.setCustomData(customData);
    update.setWebsite(customData);
    return remoteRepository.updateUser(update);
  }

  private static boolean isCustomDataChanged(String customData, QBUser user) {
    return user != null && (user.getCustomData() == null || !user.getCustomData()
        .equals(customData));
  }

  public Completable saveRecipientId(int id) {
    return localSource.saveRecipientId(id);
  }

  public Completable saveUser(QBUser user) {
    return localSource.saveUser(user);
  }

  public Completable login(String username, String password) {
    QBUser user = new QBUser();
    user.setLogin(username);
    user.setPassword(password);
    return remoteRepository.signIn(user)
        .flatMapCompletable(signed -> {
          return mergeUser(user, signed);
        });
  }

  public Observable<QBChatDialog> fetchDialog(String dialogId) {
    return remoteRepository.fetchDialog(dialogId)
        .flatMapSingle(dialog -> saveDialog(dialog));
  }

  // Cached dialogs are served unless a refresh is requested or the cache is empty.
  public Observable<ArrayList<QBChatDialog>> fetchDialogs(int limit, int currentPage,
      boolean refresh) {
    if (refresh || dialogCache.getDialogs()
        .isEmpty()) {
      FilterQuery query = new FilterQuery();
      query.setLimit(limit);
      // Page numbers start at zero: limit 20 and page 2 give skip 40.
      query.setSkip(currentPage * limit);
      return remoteRepository.fetchDialogs(query)
          .flatMapSingle(dialogs -> saveDialogs(refresh, dialogs));
    } else {
      // The cache branch ignores limit and page and emits every cached dialog in one list.
      return Observable.create(dialogsEmitter -> {
        loadDialogsFromCache(dialogsEmitter);
      });
    }
  }

  public QBChatDialog updateLastMessage(String dialogId, QBChatMessage chatMessage) {
    return dialogCache.updateLastMessage(dialogId, chatMessage);
  }

  /**
   * andThen subscribes to the save only after chat login completes, so a failed login leaves the
   * local user unsaved.
   */
  public Completable loginAndSaveUser(QBUser user) {
    return remoteRepository.loginUser(user)
        .andThen(saveUser(user));
  }

  public Observable<QBUser> fetchUser(int id) {
    return remoteRepository.fetchUser(id);
  }

  public Single<QBUser> loadUser() {
    return localSource.loadUser();
  }

  public boolean isDialogCached(String dialogId) {
    return dialogCache.containsDialog(dialogId);
  }

  /**
   * Runs only when stored custom data differs from customData. An unchanged value or an empty store
   * gives an empty stream.
   */
  public Observable<QBUser> saveCustomData(String customData) {
    return localSource.loadUser()
        .filter(user -> isCustomDataChanged(customData, user))
        .flatMapObservable(user -> updateCustomData(customData, user));
  }

  public Single<Integer> loadRecipientId() {
    return localSource.loadRecipientId();
  }

  public Observable<QBUser> saveFullName(String fullName) {
    return localSource.loadUser()
        .filter(user -> isNameChanged(fullName, user))
        .flatMapObservable(user -> renameUser(fullName, user));
  }

  public Observable<Integer> fetchUnreadCount() {
    FilterQuery query = new FilterQuery();
    // Because the api fixes the dialog type, this counts unread messages in private dialogs only.
    query.whereGreaterThan("unread_messages_count", 0);
    return remoteRepository.fetchDialogs(query)
        .flatMapSingle(dialogs -> countUnread(dialogs));
  }

  public Single<Boolean> checkConnected() {
    return remoteRepository.checkConnected();
  }

  public Completable logout() {
    // The local user is cleared first. logoutChat completes once logout is requested, so
    // disconnect runs before the callback fires. Errors from deleteSession in the callback are
    // only logged.
    return localSource.clearUser()
        .andThen(remoteRepository.logoutChat(new QBEntityCallback<Void>() {
          // The session and dialog cache are cleared on success and on failure alike.
          @Override
          public void onSuccess(Void v, Bundle args) {
            remoteRepository.deleteSession().subscribe(done -> { }, Timber::e);
            dialogCache.clear();
          }

          @Override
          public void onError(QBResponseException e) {
            Timber.e(e);
            remoteRepository.deleteSession().subscribe(done -> { }, Timber::e);
            dialogCache.clear();
          }
        }))
        .andThen(disconnect());
  }

  public Observable<Void> unsubscribeAll() {
    // Each subscription is deleted as its own request; flatMap may interleave the results, and an
    // empty list sends no deletes.
    return remoteRepository.fetchSubscriptions()
        .flatMapIterable(subscriptions -> toIterable(subscriptions))
        .flatMap(subscription -> unsubscribe(subscription));
  }

  public Observable<QBEvent> sendEvent(QBEvent event) {
    return remoteRepository.sendEvent(event);
  }

  public Single<ChatSettings> loadChatSettings() {
    return localSource.loadChatSettings();
  }

  public ArrayList<QBChatDialog> getCachedDialogs() {
    // Returns a new list, so callers can change it without changing the cache's own collection.
    return new ArrayList<>(dialogCache.getDialogs()
        .values());
  }

  public Completable disconnect() {
    return remoteRepository.disconnectSession();
  }
}
