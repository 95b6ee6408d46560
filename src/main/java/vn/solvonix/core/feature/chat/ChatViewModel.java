/*
 * Holds the chat screen's state and talks to the QuickBlox chat, REST, content and push services.
 * A dialog is opened either by recipient id (loadDialog) or from push data (handlePush). Either
 * way, initDialog binds it to the chat service and attaches the message listener, then startChat
 * resets paging and, for private dialogs, loads occupants and the recipient. Each request runs on
 * the io scheduler and is observed on the main thread. Outcomes reach the screen through LiveData
 * fields, as loading/success/failure Resources or numeric Result codes, and every subscription
 * goes into one CompositeDisposable that onCleared disposes. Most methods dereference chatDialog,
 * so they need one of the two dialog-loading paths to have finished first.
 */
package vn.solvonix.core.feature.chat;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import com.gun0912.tedpermission.TedPermissionResult;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.content.model.QBFile;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBEventType;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.observable.result.Result;
import vn.solvonix.core.common.observable.result.ResultLiveData;
import vn.solvonix.core.common.util.AppConfig;
import vn.solvonix.core.common.util.ImageCompressor;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.feature.chat.rx.RxPerformer;
import com.google.gson.Gson;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.query.ChatRequestBase;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.content.QBContent;
import com.quickblox.users.QBUsers;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.query.PageQuery;
import com.quickblox.messages.QBPushNotifications;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;
import com.gun0912.tedpermission.rx2.TedRx2Permission;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;

/**
 * The ConnectionListener callbacks below only log, or turn connection events into messageResults
 * codes; registration happens in addConnectionListener.
 */
public class ChatViewModel extends AndroidViewModel implements ConnectionListener {

    /**
     * The application context from the constructor, not an Activity; it is used here only to read
     * string resources.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final RxSchedulers schedulers;
    private final ResourceLiveData<Boolean> loadingData = new ResourceLiveData<>();
    private final ResourceLiveData<QBChatDialog> createDialogData = new ResourceLiveData<>();
    private final ResourceLiveData<QBChatDialog> fetchDialogData = new ResourceLiveData<>();
    private final ResourceLiveData<ArrayList<QBUser>> usersData = new ResourceLiveData<>();
    private final ResourceLiveData<ArrayList<QBChatMessage>> messagesData = new ResourceLiveData<>();
    /**
     * Carries numeric status codes 1000 to 1008 from dialog start, sending, connection callbacks
     * and uploads, some with a string argument such as the dialog type name or the reconnect
     * seconds.
     */
    private final ResultLiveData<String> messageResults = new ResultLiveData<>();
    private final ResourceLiveData<QBEvent> eventData = new ResourceLiveData<>();
    private final ResourceLiveData<TedPermissionResult> permissionData = new ResourceLiveData<>();
    /**
     * Fed by the message listener through postValue and, for private dialogs, by sendMessage
     * through setValue.
     */
    private final MutableLiveData<QBChatMessage> incomingMessage = new MutableLiveData<>();
    /**
     * Set after each send attempt: code 1006 with the attachment (null for a text message), or
     * code 1005 when the chat is not connected.
     */
    private final ResultLiveData<QBAttachment> attachmentResult = new ResultLiveData<>();
    /**
     * Receives the raw progress values from the QuickBlox upload callback of the file being
     * uploaded.
     */
    private final MutableLiveData<Integer> uploadProgress = new MutableLiveData<>();
    /**
     * Receives the localized warning when more than 4 files are passed to uploadAttachments.
     */
    private final MutableLiveData<String> limitMessage = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One instance for the whole view model, so detachChat can remove the same listener object
     * that initDialog added.
     */
    private final ChatMessageListener messageListener = new ChatMessageListener();

    private final Gson gson;
    private final ChatRepository chatRepository;
    private final AppConfig appConfig;

    /**
     * Starts at 1 and is changed only through setChatState; while it is 3, adding and removing the
     * connection listener and attaching the message listener are all skipped.
     */
    private int chatState = 1;
    /**
     * History offset. It is moved by 50 per request, the size of a page,
     * and it is reset to 0 on reconnect and on every new dialog.
     */
    private int messageSkip = 0;
    /**
     * Set to the batch size when a batch starts; isUploading is true while completedUploads is
     * below it.
     */
    private int totalUploads = 0;
    /**
     * Raised once per file in onAttachmentUploaded, whether that file's upload succeeded or
     * failed.
     */
    private int completedUploads = 0;

    /**
     * Taken from the recipient's custom data once loadRecipient returns; empty until then.
     */
    private String recipientAvatarUrl = "";
    /**
     * Null until a dialog load succeeds, and set back to null in onCleared.
     */
    private QBChatDialog chatDialog;
    private QBUser currentUser;


    public ChatViewModel(Application application, Gson gson, RxSchedulers schedulers,
                         ChatRepository chatRepository, AppConfig appConfig) {
        super(application);
        this.context = application.getApplicationContext();
        this.gson = gson;
        this.schedulers = schedulers;
        this.chatRepository = chatRepository;
        this.appConfig = appConfig;
        // The constructor waits here until the repository has returned the stored user.
        loadCurrentUser();
    }

    private void loadCurrentUser() {
        // blockingGet blocks the calling thread, and if the Single fails, the error is thrown out
        // of the constructor.
        currentUser = chatRepository.loadUser().blockingGet();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels every pending request; anything added to a disposed CompositeDisposable
        // afterwards is disposed at once.
        disposables.dispose();
        chatDialog = null;
    }

    /**
     * Builds a private dialog with the given recipient and sends it to the REST API; the result
     * goes to onDialogFetched, and failures go to fetchDialogData.
     */
    void loadDialog(int recipientId) {
        // The catch only covers exceptions thrown while building the chain; request errors go
        // through onFetchDialogError.
        try {
            disposables.add(QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(recipientId)).convertTo(RxPerformer.instance)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::onFetchDialogLoading)
                .subscribe(this::onDialogFetched, this::onFetchDialogError));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Needs a context able to show TedPermission's dialogs, so it takes one as a parameter instead
     * of using the application context field; errors are only logged, not posted to
     * permissionData.
     */
    void requestPermissions(Context context) {
        try {
            disposables.add(TedRx2Permission.with(context)
                .setDeniedMessage(ResourceIds.string.msg_request_denied_permission)
                .setGotoSettingButtonText(ResourceIds.string.action_setting).setDeniedCloseButtonText(ResourceIds.string.action_close)
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .request()
                .doOnSubscribe(this::showPermissionLoading)
                .subscribe(this::postPermissionResult, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Requires chatDialog to be set; only not-connected and XMPP errors are caught here, and
     * anything else reaches the caller.
     */
    void markMessageRead(QBChatMessage message) {
        try {
            chatDialog.readMessage(message);
        } catch (SmackException.NotConnectedException | XMPPException ex) {
            Timber.e(ex);
        }
    }

    /**
     * When an attachment is given, the text value is ignored and the message carries only the
     * attachment.
     */
    void sendMessage(String value, QBAttachment attachment) {
        try {
            QBChatMessage chatMessage = new QBChatMessage();

            if (attachment != null) {
                chatMessage.addAttachment(attachment);
            } else {
                chatMessage.setBody(value);
            }

            chatMessage.setSaveToHistory(true);
            // The send time is stored in whole seconds, e.g. 12,345,678 ms becomes 12,345.
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
            chatMessage.setMarkable(true);

            // A non-private dialog must be joined before sending; otherwise code 1004 is posted
            // and nothing is sent or posted to attachmentResult.
            if (!isPrivateDialog() && !chatDialog.isJoined()) {
                messageResults.postValue(Result.of(1004));
                return;
            }

            chatDialog.sendMessage(chatMessage);

            // Private dialogs do not echo your own message back through the listener, so it is
            // pushed to incomingMessage locally.
            // Callers are on the main thread, so each message is set at once (posts would merge).
            if (isPrivateDialog()) {
                incomingMessage.setValue(chatMessage);
            }

            attachmentResult.postValue(Result.of(1006, attachment));
        } catch (SmackException.NotConnectedException ex) {
            Timber.e(ex);
            attachmentResult.postValue(Result.of(1005));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Opens the dialog named in a push payload, logging into chat first when needed; the result
     * goes to onDialogLoaded and failures go to createDialogData.
     */
    void handlePush(HashMap<String, String> data) {
        if (data == null) {
            return;
        }

        try {
            // defer postpones reading the payload and any REST call until subscription, so they
            // run on the io scheduler.
            Single<QBChatDialog> createDialog = Single.defer(() -> buildDialogFromPush(data));

            // This is never true: Single.defer wraps the callable, so a missing dialog key shows up later,
            // when the callable returns null.
            if (createDialog == null) {
                return;
            }

            Completable chatLogin = Completable.defer(this::loginChat);
            // When the chat is not connected, it logs into chat, saves the user, then builds the
            // dialog; otherwise it builds the dialog directly.
            Single<QBChatDialog> openChat = !isConnected()
                ? chatLogin.andThen(chatRepository.saveUser(currentUser)).andThen(createDialog)
                : createDialog;

            // subscribeOn puts the login, the user save and the dialog build all on the io
            // scheduler.
            disposables.add(openChat.subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::onCreateDialogLoading)
                .subscribe(this::onDialogLoaded, this::onCreateDialogError));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * A new batch is ignored while the previous one is unfinished; e.g. 6 files post the limit
     * message, and only the first 4 are uploaded.
     */
    void uploadAttachments(List<File> files) {
        try {
            if (isUploading()) {
                return;
            }

            if (files.size() > 4) {
                String msg = context.getString(ResourceIds.string.msg_max_upload_attachments, 4);
                limitMessage.postValue(msg);
                // subList is a view backed by the caller's list, not a copy.
                files = files.subList(0, 4);
            }

            // The counters are set before subscribing, so isUploading is already true when this
            // method returns.
            totalUploads = files.size();
            completedUploads = 0;

            // flatMap lets uploads overlap; each inner stream swallows its own error, so the no-op
            // handlers receive nothing useful, and the real work happens in doOnNext and
            // doFinally.
            disposables.add(Observable.fromIterable(files)
                .flatMap(this::uploadAttachment)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(ChatViewModel::ignoreAttachment, ChatViewModel::ignoreError));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Timber.i("QBChatService authenticated");
    }

    /**
     * Registers on the QBChatService singleton, so it must be paired with removeConnectionListener
     * to stop callbacks to this view model.
     */
    void addConnectionListener() {
        if (chatState == 3) {
            return;
        }

        QBChatService.getInstance().addConnectionListener(this);
    }

    void setChatState(int chatState) {
        this.chatState = chatState;
    }

    /**
     * Returns early when there is neither text nor an attachment; the event is a one-shot push to
     * the dialog's single recipient, in the development or production environment as
     * appConfig.isDebug chooses.
     */
    void sendPushNotification(String body, QBAttachment attachment) {
        try {
            if (TextUtils.isEmpty(body) && attachment == null) {
                return;
            }

            QBEvent event = new QBEvent();
            event.setPushType(QBPushType.GCM);
            event.setType(QBEventType.ONE_SHOT);
            event.setNotificationType(QBNotificationType.PUSH);
            event.setEnvironment(appConfig.isDebug() ? QBEnvironment.DEVELOPMENT : QBEnvironment.PRODUCTION);

            if (attachment != null) {
                // An attachment replaces any body with a localized generic text, so the push never
                // carries the file itself.
                body = context.getString(ResourceIds.string.msg_push_attachment_message);
            }

            HashMap<String, Object> data = new HashMap<>();
            data.put("message", body);
            data.put("sender", currentUser.getId());
            // The "dialog" entry is the JSON that buildDialogFromPush parses back on the receiving
            // side, so the receiver can open the dialog without a REST call.
            data.put("dialog", serializeDialog(chatDialog));
            event.setMessage(data);

            StringifyArrayList<Integer> users = new StringifyArrayList<>();
            users.add(chatDialog.getRecipientId());
            event.setUserIds(users);

            Timber.d("Push message: \"%s\" to user: %d", body, chatDialog.getRecipientId());

            disposables.add(QBPushNotifications.createEvent(event).convertTo(RxPerformer.instance)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::postEventLoading)
                .subscribe(this::postEvent, this::postEventError));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void removeConnectionListener() {
        if (chatState == 3) {
            return;
        }

        QBChatService.getInstance().removeConnectionListener(this);
    }

    @Override
    public void connected(XMPPConnection xmppConnection) {
        Timber.i("QBChatService connected");
    }

    @Override
    public void connectionClosed() {
        Timber.i("QBChatService connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception ex) {
        Timber.i("QBChatService connection closed on error(): %s", ex.getLocalizedMessage());
        // Posts code 1001 with no argument.
        messageResults.postValue(Result.of(1001));
    }

    @Override
    public void reconnectingIn(int seconds) {
        // Reports only non-zero multiples of 5: e.g. 10 posts code 1002 with "10", while 7 or 0
        // post nothing.
        if (seconds % 5 == 0 && seconds != 0) {
            Timber.i("QBChatService reconnecting in: %d seconds", seconds);
            messageResults.postValue(Result.of(1002, String.valueOf(seconds)));
        }
    }

    @Override
    public void reconnectionFailed(Exception ex) {
        Timber.i("QBChatService reconnection failed: %s", ex.getLocalizedMessage());
    }

    @Override
    public void reconnectionSuccessful() {
        Timber.i("QBChatService reconnection successful");
        // Paging restarts, so the next history load asks again for the newest page.
        messageSkip = 0;
        messageResults.postValue(Result.of(1003));
    }

    /**
     * The request is built with the current offset before onMessagesLoading raises it by 50 at
     * subscribe time. A first call asks for skip 0 and leaves 50, so a second call, even while the
     * first is in flight, asks for skip 50.
     */
    void loadMessageHistory() {
        try {
            ChatRequestBase requestBase = new ChatRequestBase();
            requestBase.setSkip(messageSkip);
            // Asks for up to 50 messages sorted by date_sent, starting at messageSkip.
            requestBase.setLimit(50);
            // Descending order makes skip 0 the newest 50 messages.
            requestBase.sortDesc("date_sent");

            disposables.add(QBRestChatService.getDialogMessages(chatDialog, requestBase).convertTo(RxPerformer.instance)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::onMessagesLoading)
                .subscribe(this::postMessages, this::onMessagesError));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Answers from UserCache when every occupant is cached, posting success at once without a
     * request; otherwise it fetches all occupants in one page sized to their count.
     */
    void loadUsers() {
        try {
            List<Integer> dialogUserIds = chatDialog.getOccupants();
            ArrayList<QBUser> userCachedList = new ArrayList<>(dialogUserIds.size());

            for (Integer userId : dialogUserIds) {
                QBUser user = UserCache.getInstance().getUser(userId);

                if (user != null) {
                    userCachedList.add(user);
                }
            }

            if (dialogUserIds.size() == userCachedList.size()) {
                usersData.postValue(Resource.success(userCachedList));
                return;
            }

            // One page holding all ids: e.g. 3 occupants with 2 cached give a page size of 3, page
            // 1, which refetches all 3.
            PageQuery pageQuery = new PageQuery(dialogUserIds.size(), 1);
            disposables.add(QBUsers.getUsersByIDs(dialogUserIds, pageQuery)
                .convertTo(RxPerformer.instance)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(this::postUsersLoading)
                .subscribe(this::onUsersLoaded, this::postUsersError));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * False when both counters are 0, i.e. before any batch has started.
     */
    boolean isUploading() {
        return completedUploads < totalUploads;
    }

    /**
     * Removes the message listener and leaves the dialog when it is not private.
     */
    void detachChat() {
        try {
            if (chatDialog != null) {
                chatDialog.removeMessageListrener(messageListener);
            }

            if (!isPrivateDialog()) {
                leaveDialog();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Reflects the singleton's login state rather than this view model's listener state.
     */
    boolean isConnected() {
        return QBChatService.getInstance().isLoggedIn();
    }

    //-----------------------------------------------------------------------
    //---------------------------- Postables --------------------------------
    //-----------------------------------------------------------------------
    private void postEventLoading(Disposable disposable) {
        // postValue because doOnSubscribe runs on the subscribing thread, not necessarily the main
        // thread.
        eventData.postValue(Resource.loading());
    }

    private void postEvent(QBEvent event) {
        // setValue is allowed because the subscribe callbacks run after observeOn(mainThread).
        eventData.setValue(Resource.success(event));
    }

    private void postEventError(Throwable throwable) {
        eventData.setValue(Resource.failure(throwable));
    }

    private void postMessages(ArrayList<QBChatMessage> list) {
        messagesData.postValue(Resource.success(list));
    }

    private void postPermissionResult(TedPermissionResult result) {
        permissionData.postValue(Resource.success(result));
    }

    private void postUsersLoading(Disposable disposable) {
        usersData.postValue(Resource.loading());
    }

    private void postUsersError(Throwable throwable) {
        usersData.postValue(Resource.failure(throwable));
    }

    //-----------------------------------------------------------------------
    //---------------------------- Listeners --------------------------------
    //-----------------------------------------------------------------------
    private class ChatMessageListener implements QBChatDialogMessageListener {

        @Override
        public void processError(String dialogId, QBChatException ex, QBChatMessage chatMessage, Integer senderId) {
            Timber.e(ex);
        }

        @Override
        public void processMessage(String dialogId, QBChatMessage chatMessage, Integer senderId) {
            // Receives messages for whichever dialog initDialog attached this listener to;
            // processError above only logs.
            incomingMessage.postValue(chatMessage);
        }
    }

    //-----------------------------------------------------------------------
    //------------------------ Utility methods ------------------------------
    //-----------------------------------------------------------------------
    private CompletableSource loginChat() throws QBResponseException, SmackException.AlreadyConnectedException,
        SmackException.AlreadyLoggedInException {
        // Runs inside Completable.defer, so on the io thread; any exception thrown here becomes an
        // error of the returned Completable and reaches onCreateDialogError.
        QBChatService.getInstance().login(currentUser);
        return Completable.complete();
    }

    private void startChat() {
        try {
            messageSkip = 0;

            // Private dialogs load occupants, store the recipient id and load the recipient; any
            // other type posts code 1000 with the type's enum name. Message history is not loaded
            // here and needs a separate loadMessageHistory call.
            switch (chatDialog.getType()) {
                case PRIVATE:
                    loadUsers();
                    saveRecipient();
                    loadRecipient();
                    break;
                default:
                    messageResults.postValue(Result.of(1000, chatDialog.getType().name()));
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void leaveDialog() {
        try {
            if (chatDialog != null) {
                chatDialog.leave();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private boolean isPrivateDialog() {
        // Requires chatDialog to be non-null.
        return QBDialogType.PRIVATE.equals(chatDialog.getType());
    }

    private void loadRecipient() {
        try {
            int recipientId = chatDialog.getRecipientId();
            // The result only updates recipientAvatarUrl; errors are logged.
            disposables.add(chatRepository.fetchUser(recipientId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(this::onRecipientLoaded, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void saveRecipient() {
        try {
            int recipientId = chatDialog.getRecipientId();
            // The outcome is only logged, whether the save succeeds or fails.
            disposables.add(chatRepository.saveRecipientId(recipientId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> logRecipientSaved(recipientId),
                    throwable -> logRecipientError(recipientId, throwable)));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }


    private void showPermissionLoading(Disposable disposable) {
        permissionData.postValue(Resource.loading());
    }

    private void sendAttachment(QBAttachment attachment) {
        // Sends the attachment message first, then the push; both use the current chatDialog.
        sendMessage(null, attachment);
        sendPushNotification(null, attachment);
    }

    private void initDialog(QBChatDialog qbDialog) {
        try {
            chatDialog = qbDialog;
            // initForChat binds the REST-loaded dialog to the chat service so that sending,
            // reading and listeners work.
            chatDialog.initForChat(QBChatService.getInstance());

            if (chatState != 3) {
                chatDialog.addMessageListener(messageListener);
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private SingleSource buildDialogFromPush(HashMap<String, String> data) {
        // "dialog_id" wins over "dialog" when both are present; firstOrError turns the REST
        // observable into a Single.
        if (data.containsKey("dialog_id")) {
            String dialogId = data.get("dialog_id");
            return QBRestChatService.getChatDialogById(dialogId).convertTo(RxPerformer.instance).firstOrError();
        }

        if (data.containsKey("dialog")) {
            String serialized = data.get("dialog");
            QBChatDialog dialog = gson.fromJson(serialized, QBChatDialog.class);
            return Single.just(dialog);
        }

        Timber.w("Cannot build QB Chat Dialog from FCM data!");
        // A null return makes Single.defer signal a NullPointerException, which reaches
        // onCreateDialogError.
        return null;
    }

    private String serializeDialog(QBChatDialog dialog) {
        return gson.toJson(dialog);
    }

    private static void ignoreAttachment(QBAttachment attachment) {
    }

    private static void ignoreError(Throwable throwable) {
    }

    private static void logRecipientSaved(int recipientId) {
        Timber.i("Save recipient \"%d\" done", recipientId);
    }

    private static void logRecipientError(int recipientId, Throwable throwable) {
        Timber.e(throwable, "Save recipient \"%d\" ERROR", recipientId);
    }

    private void onAttachmentUploaded() {
        // Runs from doFinally for every file, success or failure, so the count still reaches the
        // total; e.g. with 3 files and one failing, it goes 1, 2, 3 and then posts code 1008.
        completedUploads++;

        if (completedUploads == totalUploads) {
            messageResults.postValue(Result.of(1008));
        }
    }

    private static QBAttachment toAttachment(QBFile qbFile) {
        // Every attachment is typed "image" and uses the stored file's id as a string plus its
        // public URL.
        QBAttachment attachment = new QBAttachment("image");
        attachment.setId(qbFile.getId().toString());
        attachment.setUrl(qbFile.getPublicUrl());
        return attachment;
    }

    private Observable<QBAttachment> uploadAttachment(File file) {
        // Compress to at most 2 MB before uploading
        File compressedFile = ImageCompressor.compressImage(file, 2097152L);
        // The true flag uploads the file with public access, which the public URL read in
        // toAttachment depends on.
        return QBContent.uploadFileTask(compressedFile, true, null, uploadProgress::postValue)
            .convertTo(RxPerformer.instance)
            .map(ChatViewModel::toAttachment)
            .doOnSubscribe(this::onUploadStarted)
            // Sent (and shown) on the main thread, one by one, so no uploaded image is dropped.
            .observeOn(schedulers.mainThread())
            .doOnNext(this::sendAttachment)
            .doOnError(Timber::e).doFinally(this::onAttachmentUploaded)
            // A failed file ends only its own upload, so the other files still go.
            .onErrorResumeNext(Observable.<QBAttachment>empty());
    }

    private void onCreateDialogLoading(Disposable disposable) {
        createDialogData.postValue(Resource.loading());
    }

    private void onCreateDialogError(Throwable throwable) {
        createDialogData.postValue(Resource.failure(throwable));
    }

    /**
     * A null dialog is posted as a NullPointerException failure; on success createDialogData is
     * not changed here, and the chat starts through initDialog and startChat.
     */
    private void onDialogLoaded(QBChatDialog chatDialog) {
        if (chatDialog != null) {
            initDialog(chatDialog);
            startChat();
        } else {
            createDialogData.postValue(Resource.failure(new NullPointerException()));
        }
    }

    private void onFetchDialogLoading(Disposable disposable) {
        fetchDialogData.postValue(Resource.loading());
    }

    private void onFetchDialogError(Throwable throwable) {
        fetchDialogData.postValue(Resource.failure(throwable));
    }

    /**
     * Same as onDialogLoaded, but failures go to fetchDialogData for the loadDialog path.
     */
    private void onDialogFetched(QBChatDialog chatDialog) {
        if (chatDialog != null) {
            initDialog(chatDialog);
            startChat();
        } else {
            fetchDialogData.postValue(Resource.failure(new NullPointerException()));
        }
    }

    private void onMessagesLoading(Disposable disposable) {
        messagesData.postValue(Resource.loading());
        // The offset moves at subscribe time, so the next request asks for the following page.
        messageSkip += 50;
    }

    private void onMessagesError(Throwable throwable) {
        messagesData.postValue(Resource.failure(throwable));
        // Undoes the advance, e.g. 100 → 150 on subscribe → 100 again on failure, so a retry asks
        // for the same page.
        messageSkip -= 50;
    }

    private void onUsersLoaded(ArrayList<QBUser> users) {
        // Caching lets the next loadUsers answer without a request when no occupant is missing.
        UserCache.getInstance().putUsers(users);
        usersData.postValue(Resource.success(users));
    }

    private void onUploadStarted(Disposable disposable) {
        // Runs once per file, so a batch of 3 posts code 1007 three times.
        messageResults.postValue(Result.of(1007));
    }

    private void onRecipientLoaded(QBUser qbUser) {
        // A null user keeps the previous URL.
        if (qbUser != null) {
            this.recipientAvatarUrl = qbUser.getCustomData();
        }
    }

    //-----------------------------------------------------------------------
    //----------------------------- Getters ---------------------------------
    //-----------------------------------------------------------------------
    ResourceLiveData<QBChatDialog> getCreateDialogData() {
        return createDialogData;
    }

    ResourceLiveData<QBChatDialog> getFetchDialogData() {
        return fetchDialogData;
    }

    QBChatDialog getChatDialog() {
        return chatDialog;
    }

    ResultLiveData<String> getMessageResults() {
        return messageResults;
    }

    ResourceLiveData<ArrayList<QBChatMessage>> getMessagesData() {
        return messagesData;
    }

    ResourceLiveData<ArrayList<QBUser>> getUsersData() {
        return usersData;
    }

    MutableLiveData<QBChatMessage> getIncomingMessage() {
        return incomingMessage;
    }

    ResultLiveData<QBAttachment> getAttachmentResult() {
        return attachmentResult;
    }

    ResourceLiveData<QBEvent> getEventData() {
        return eventData;
    }

    ResourceLiveData<TedPermissionResult> getPermissionData() {
        return permissionData;
    }

    MutableLiveData<Integer> getUploadProgress() {
        return uploadProgress;
    }

    MutableLiveData<String> getLimitMessage() {
        return limitMessage;
    }

    QBUser getCurrentUser() {
        return currentUser;
    }

    int getTotalUploads() {
        return totalUploads;
    }

    int getUploadIndex() {
        // One-based index of the file in progress: e.g. with 1 of 3 files done it returns 2.
        return completedUploads + 1;
    }

    @SuppressWarnings("unused")
    public int getChatState() {
        return this.chatState;
    }

    @SuppressWarnings("unused")
    public String getRecipientAvatarUrl() {
        return recipientAvatarUrl;
    }
}
