package vn.solvonix.core.feature.chat;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.content.Context;
import android.text.TextUtils;

import b.b.j;
import b.b.p;
import b.b.t;

import com.gun0912.tedpermission.f_2;
import com.quickblox.chat.g_2;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.r;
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

/**
 * Holds one chat dialog for a screen: loads or builds it, relays XMPP connection events, pages
 * history, uploads image attachments and sends pushes. All async work goes into one disposable
 * container that is cleared in onCleared.
 */
public class ChatViewModel extends AndroidViewModel implements ConnectionListener {

    /**
     * Only the application context is stored, so keeping it for the view model's lifetime does not
     * pin an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final RxSchedulers schedulers;
    private final ResourceLiveData<Boolean> loadingData = new ResourceLiveData<>();
    private final ResourceLiveData<QBChatDialog> createDialogData = new ResourceLiveData<>();
    private final ResourceLiveData<QBChatDialog> fetchDialogData = new ResourceLiveData<>();
    private final ResourceLiveData<ArrayList<QBUser>> usersData = new ResourceLiveData<>();
    private final ResourceLiveData<ArrayList<QBChatMessage>> messagesData = new ResourceLiveData<>();
    private final ResultLiveData<String> messageResults = new ResultLiveData<>();
    private final ResourceLiveData<QBEvent> eventData = new ResourceLiveData<>();
    private final ResourceLiveData<f_2> permissionData = new ResourceLiveData<>();
    private final m<QBChatMessage> incomingMessage = new m<>();
    private final ResultLiveData<QBAttachment> attachmentResult = new ResultLiveData<>();
    private final m<Integer> uploadProgress = new m<>();
    private final m<String> limitMessage = new m<>();

    private final b.b.b.a_2 disposables = new b.b.b.a_2();
    private final ChatMessageListener messageListener = new ChatMessageListener();

    private final com.google.a.f_2 gson;
    private final ChatRepository chatRepository;
    private final AppConfig appConfig;

    /**
     * When the state is 3, connection listeners are neither added nor removed, and initDialog does
     * not attach the message listener.
     */
    private int chatState = 1;
    /**
     * History offset. It is moved by 50 per request even though each request asks for up to 100,
     * and it is reset to 0 on reconnect and on every new dialog.
     */
    private int messageSkip = 0;
    /**
     * Both counters are zero or equal when idle; isUploading is true only while completed is below
     * total.
     */
    private int totalUploads = 0;
    private int completedUploads = 0;

    private String customData = "";
    private QBChatDialog chatDialog;
    private QBUser currentUser;


    public ChatViewModel(Application application, com.google.a.f_2 gson, RxSchedulers schedulers,
                         ChatRepository chatRepository, AppConfig appConfig) {
        super(application);
        this.context = application.getApplicationContext();
        this.gson = gson;
        this.schedulers = schedulers;
        this.chatRepository = chatRepository;
        this.appConfig = appConfig;
        loadCurrentUser();
    }

    private void loadCurrentUser() {
        // Reads the current user synchronously through the repository's observable; the rest of
        // the class uses currentUser without a null check.
        currentUser = chatRepository.observeUser().a();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops every pending stream callback from posting into LiveData after the
        // screen is gone.
        disposables.a();
        chatDialog = null;
    }

    void loadDialog(int dialogId) {
        try {
            disposables.a(r.a(com.quickblox.chat.j.a_2.a(dialogId)).convertTo(RxPerformer.instance)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .c(this::onFetchDialogLoading)
                .a(this::onDialogFetched, this::onFetchDialogError));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void requestPermissions(Context context) {
        try {
            disposables.a(com.b.a.a.a_2.b(context)
                .a(ResourceIds.string.msg_request_denied_permission)
                .b(ResourceIds.string.action_setting).c(ResourceIds.string.action_close)
                .a("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .b()
                .a(this::showPermissionLoading)
                .a(this::postPermissionResult, f.a.a_2::b));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void markMessageRead(QBChatMessage message) {
        try {
            chatDialog.readMessage(message);
        } catch (SmackException.NotConnectedException | XMPPException ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Sends either an attachment or a text body, never both. If attachment is non-null, value is
     * ignored.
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
            // The date sent is in seconds, not milliseconds.
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
            chatMessage.setMarkable(true);

            // Group dialogs must be joined before sending. Otherwise result 1004 is posted and
            // nothing is sent.
            if (!isPrivateDialog() && !chatDialog.isJoined()) {
                messageResults.a(Result.of(1004));
                return;
            }

            chatDialog.sendMessage(chatMessage);

            // Private dialogs do not echo your own message back through the listener, so it is
            // pushed to incomingMessage locally.
            if (isPrivateDialog()) {
                incomingMessage.a(chatMessage);
            }

            // Posted for text sends too, with a null attachment.
            attachmentResult.a(Result.of(1006, attachment));
        } catch (SmackException.NotConnectedException ex) {
            f.a.a_2.b(ex);
            attachmentResult.a(Result.of(1005));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Opens a dialog from push data. A null map is ignored.
     */
    void handlePush(HashMap<String, String> data) {
        if (data == null) {
            return;
        }

        try {
            p<QBChatDialog> createDialog = p.a(() -> buildDialogFromPush(data));

            // This is never true: p.a wraps the callable, so a missing dialog key shows up later,
            // when the callable returns null.
            if (createDialog == null) {
                return;
            }

            b.b.b_2 loginQB = b.b.b_2.a(this::loginChat);
            // When the chat is not connected, it logs into chat, reloads the user, then builds the
            // dialog; otherwise it builds the dialog directly.
            p<QBChatDialog> openChat = !isConnected()
                ? loginQB.b(chatRepository.loadUser(currentUser)).a(createDialog)
                : createDialog;

            disposables.a(openChat.b(schedulers.io())
                .a(schedulers.mainThread())
                .a(this::onCreateDialogLoading)
                .a(this::onDialogLoaded, this::onCreateDialogError));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void uploadAttachments(List<File> files) {
        try {
            // A second batch is ignored while one is still running.
            if (isUploading()) {
                return;
            }

            // Only the first 4 files are kept. For example, 6 files gives a limit message and 4
            // uploads.
            if (files.size() > 4) {
                String msg = context.getString(ResourceIds.string.msg_max_upload_attachments, 4);
                limitMessage.b(msg);
                files = files.subList(0, 4);
            }

            // These counters must be reset before the stream starts, because onAttachmentUploaded
            // compares against totalUploads.
            totalUploads = files.size();
            completedUploads = 0;

            disposables.a(j.a(files)
                .b(this::uploadAttachment)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .a(ChatViewModel::ignoreAttachment, ChatViewModel::ignoreError));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean b) {
        f.a.a_2.c("QBChatService authenticated");
    }

    void addConnectionListener() {
        if (chatState == 3) {
            return;
        }

        g_2.d().a(this);
    }

    void setChatState(int chatState) {
        this.chatState = chatState;
    }

    void sendPushNotification(String body, QBAttachment attachment) {
        try {
            // Nothing is sent when there is neither text nor an attachment.
            if (TextUtils.isEmpty(body) && attachment == null) {
                return;
            }

            QBEvent event = new QBEvent();
            event.setPushType(QBPushType.GCM);
            event.setType(QBEventType.ONE_SHOT);
            event.setNotificationType(QBNotificationType.PUSH);
            // Debug builds target the development push environment.
            event.setEnvironment(appConfig.isDebug() ? QBEnvironment.DEVELOPMENT : QBEnvironment.PRODUCTION);

            // For attachments, a fixed localized text replaces the body.
            if (attachment != null) {
                body = context.getString(ResourceIds.string.msg_push_attachment_message);
            }

            HashMap<String, Object> data = new HashMap<>();
            data.put("message", body);
            data.put("sender", currentUser.getId());
            // The dialog is embedded as JSON so that handlePush can rebuild it from the "dialog"
            // key.
            data.put("dialog", serializeDialog(chatDialog));
            event.setMessage(data);

            com.quickblox.core.b.k<Integer> users = new com.quickblox.core.b.k<>();
            // Only the single recipient is targeted, which is meaningful for private dialogs.
            users.add(chatDialog.getRecipientId());
            event.setUserIds(users);

            f.a.a_2.b("Push message: \"%s\" to user: %d", body, chatDialog.getRecipientId());

            disposables.a(com.quickblox.messages.a_2.a(event).convertTo(RxPerformer.instance)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .c(this::postEventLoading)
                .a(this::postEvent, this::postEventError));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void removeConnectionListener() {
        if (chatState == 3) {
            return;
        }

        g_2.d().b(this);
    }

    @Override
    public void connected(XMPPConnection xmppConnection) {
        f.a.a_2.c("QBChatService connected");
    }

    @Override
    public void connectionClosed() {
        f.a.a_2.c("QBChatService connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception ex) {
        f.a.a_2.c("QBChatService connection closed on error(): %s", ex.getLocalizedMessage());
        messageResults.b(Result.of(1001));
    }

    @Override
    public void reconnectingIn(int seconds) {
        // Logs and notifies only every 5 seconds of the countdown, skipping 0. For example, 10 and
        // 5 post, 4 does not.
        if (seconds % 5 == 0 && seconds != 0) {
            f.a.a_2.c("QBChatService reconnecting in: %d seconds", seconds);
            messageResults.a(Result.of(1002, String.valueOf(seconds)));
        }
    }

    @Override
    public void reconnectionFailed(Exception ex) {
        f.a.a_2.c("QBChatService reconnection failed: %s", ex.getLocalizedMessage());
    }

    @Override
    public void reconnectionSuccessful() {
        f.a.a_2.c("QBChatService reconnection successful");
        // After a reconnect, paging restarts from the newest messages.
        messageSkip = 0;
        messageResults.b(Result.of(1003));
    }

    void loadMessageHistory() {
        try {
            com.quickblox.chat.h.a_2 requestBase = new com.quickblox.chat.h.a_2();
            requestBase.a(messageSkip);
            // Asks for up to 100 messages sorted by date_sent, starting at messageSkip.
            requestBase.b(100);
            requestBase.a("date_sent");

            disposables.a(r.a(chatDialog, requestBase).convertTo(RxPerformer.instance)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .c(this::onMessagesLoading)
                .a(this::postMessages, this::onMessagesError));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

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

            // The network is skipped only when every occupant is cached.
            if (dialogUserIds.size() == userCachedList.size()) {
                usersData.b(Resource.success(userCachedList));
                return;
            }

            // A single page is sized to the occupant count, so all users come back at once.
            com.quickblox.core.f.e_2 pageQuery = new com.quickblox.core.f.e_2(dialogUserIds.size(), 1);
            disposables.a(com.quickblox.users.a_2.a(dialogUserIds, pageQuery)
                .convertTo(RxPerformer.instance)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .c(this::postUsersLoading)
                .a(this::onUsersLoaded, this::postUsersError));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    boolean isUploading() {
        // This also becomes true again if completedUploads is ever below totalUploads.
        return completedUploads < totalUploads;
    }

    void detachChat() {
        try {
            if (chatDialog != null) {
                chatDialog.removeMessageListrener(messageListener);
            }

            // Group dialogs are left on detach; private ones need no leave.
            if (!isPrivateDialog()) {
                leaveDialog();
            }
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    boolean isConnected() {
        return g_2.d().q();
    }

    //-----------------------------------------------------------------------
    //---------------------------- Postables --------------------------------
    //-----------------------------------------------------------------------
    private void postEventLoading(b.b.b.b_2 disposable) {
        eventData.a(Resource.loading());
    }

    private void postEvent(QBEvent event) {
        eventData.a(Resource.success(event));
    }

    private void postEventError(Throwable throwable) {
        eventData.a(Resource.failure(throwable));
    }

    private void postMessages(ArrayList<QBChatMessage> list) {
        messagesData.b(Resource.success(list));
    }

    private void postPermissionResult(f_2 result) {
        permissionData.b(Resource.success(result));
    }

    private void postUsersLoading(b.b.b.b_2 disposable) {
        usersData.b(Resource.loading());
    }

    private void postUsersError(Throwable throwable) {
        usersData.b(Resource.failure(throwable));
    }

    //-----------------------------------------------------------------------
    //---------------------------- Listeners --------------------------------
    //-----------------------------------------------------------------------
    private class ChatMessageListener implements com.quickblox.chat.e.a_2 {

        @Override
        public void a(String s, com.quickblox.chat.d.a_2 ex, QBChatMessage chatMessage, Integer code) {
            f.a.a_2.b(ex);
        }

        @Override
        public void a(String s, QBChatMessage chatMessage, Integer code) {
            incomingMessage.b(chatMessage);
        }
    }

    //-----------------------------------------------------------------------
    //------------------------ Utility methods ------------------------------
    //-----------------------------------------------------------------------
    private b.b.d_2 loginChat() throws com.quickblox.core.a.a_2, SmackException.AlreadyConnectedException,
        SmackException.AlreadyLoggedInException {
        g_2.d().a(currentUser);
        return b.b.b_2.a();
    }

    private void startChat() {
        try {
            messageSkip = 0;

            // Only private dialogs load users and recipients. Other types post result 1000 with
            // the type name.
            switch (chatDialog.getType()) {
                case PRIVATE:
                    loadUsers();
                    saveRecipient();
                    loadRecipient();
                    break;
                default:
                    messageResults.b(Result.of(1000, chatDialog.getType().name()));
                    break;
            }
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    private void leaveDialog() {
        try {
            if (chatDialog != null) {
                chatDialog.leave();
            }
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    private boolean isPrivateDialog() {
        return QBDialogType.PRIVATE.equals(chatDialog.getType());
    }

    private void loadRecipient() {
        try {
            int recipientId = chatDialog.getRecipientId();
            disposables.a(chatRepository.fetchUser(recipientId)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .a(this::onRecipientLoaded, f.a.a_2::b));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    private void saveRecipient() {
        try {
            int recipientId = chatDialog.getRecipientId();
            disposables.a(chatRepository.fetchCachedUser(recipientId)
                .b(schedulers.io())
                .a(schedulers.mainThread())
                .a(() -> logRecipientSaved(recipientId),
                    throwable -> logRecipientError(recipientId, throwable)));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }


    private void showPermissionLoading(b.b.b.b_2 disposable) {
        permissionData.b(Resource.loading());
    }

    private void sendAttachment(QBAttachment attachment) {
        sendMessage(null, attachment);
        sendPushNotification(null, attachment);
    }

    private void initDialog(QBChatDialog qbDialog) {
        try {
            // The dialog must be bound to the chat service before listeners are added or messages
            // sent.
            chatDialog = qbDialog;
            chatDialog.initForChat(g_2.d());

            if (chatState != 3) {
                chatDialog.addMessageListener(messageListener);
            }
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Prefers fetching by "dialog_id" from the server, then falls back to the serialized "dialog"
     * JSON. It returns null when neither key is present.
     */
    private t buildDialogFromPush(HashMap<String, String> data) {
        if (data.containsKey("dialog_id")) {
            String dialogId = data.get("dialog_id");
            return r.a(dialogId).convertTo(RxPerformer.instance).g();
        }

        if (data.containsKey("dialog")) {
            String serialized = data.get("dialog");
            QBChatDialog dialog = gson.a(serialized, QBChatDialog.class);
            return p.a(dialog);
        }

        f.a.a_2.d("Cannot build QB Chat Dialog from FCM data!");
        return null;
    }

    private String serializeDialog(QBChatDialog dialog) {
        return gson.a(dialog);
    }

    private static void ignoreAttachment(QBAttachment attachment) {
    }

    private static void ignoreError(Throwable throwable) {
    }

    private static void logRecipientSaved(int recipientId) {
        f.a.a_2.c("Save recipient \"%d\" done", recipientId);
    }

    private static void logRecipientError(int recipientId, Throwable throwable) {
        f.a.a_2.b(throwable, "Save recipient \"%d\" ERROR", recipientId);
    }

    /**
     * Runs when each file's stream terminates, success or error, so a failed file still counts as
     * done. Result 1008 is posted once, at the last one.
     */
    private void onAttachmentUploaded() {
        completedUploads++;

        if (completedUploads == totalUploads) {
            messageResults.a(Result.of(1008));
        }
    }

    private static QBAttachment toAttachment(QBFile qbFile) {
        QBAttachment attachment = new QBAttachment("image");
        attachment.setId(qbFile.getId().toString());
        attachment.setUrl(qbFile.getPublicUrl());
        return attachment;
    }

    private j<QBAttachment> uploadAttachment(File file) {
        // Compress to at most 2 MB before uploading
        File compressFile = ImageCompressor.compressImage(file, 2097152L);
        return com.quickblox.content.a_2.a(compressFile, true, null, uploadProgress::a)
            .convertTo(RxPerformer.instance)
            .f(ChatViewModel::toAttachment)
            .c(this::onUploadStarted)
            .b(this::sendAttachment)
            .a((b.b.d.e_2<Throwable>) f.a.a_2::b).a(this::onAttachmentUploaded);
    }

    private void onCreateDialogLoading(b.b.b.b_2 disposable) {
        createDialogData.b(Resource.loading());
    }

    private void onCreateDialogError(Throwable throwable) {
        createDialogData.b(Resource.failure(throwable));
    }

    private void onDialogLoaded(QBChatDialog chatDialog) {
        if (chatDialog != null) {
            initDialog(chatDialog);
            startChat();
        } else {
            createDialogData.b(Resource.failure(new NullPointerException()));
        }
    }

    private void onFetchDialogLoading(b.b.b.b_2 disposable) {
        fetchDialogData.b(Resource.loading());
    }

    private void onFetchDialogError(Throwable throwable) {
        fetchDialogData.b(Resource.failure(throwable));
    }

    private void onDialogFetched(QBChatDialog chatDialog) {
        if (chatDialog != null) {
            initDialog(chatDialog);
            startChat();
        } else {
            fetchDialogData.b(Resource.failure(new NullPointerException()));
        }
    }

    private void onMessagesLoading(b.b.b.b_2 disposable) {
        messagesData.b(Resource.loading());
        // The offset is advanced when the request is subscribed and rolled back on error, so a
        // failed page can be retried at the same offset.
        messageSkip += 50;
    }

    private void onMessagesError(Throwable throwable) {
        messagesData.b(Resource.failure(throwable));
        messageSkip -= 50;
    }

    private void onUsersLoaded(ArrayList<QBUser> users) {
        UserCache.getInstance().putUsers(users);
        usersData.b(Resource.success(users));
    }

    private void onUploadStarted(b.b.b.b_2 disposable) {
        messageResults.a(Result.of(1007));
    }

    private void onRecipientLoaded(QBUser qbUser) {
        if (qbUser != null) {
            this.customData = qbUser.getCustomData();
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

    m<QBChatMessage> getIncomingMessage() {
        return incomingMessage;
    }

    ResultLiveData<QBAttachment> getAttachmentResult() {
        return attachmentResult;
    }

    ResourceLiveData<QBEvent> getEventData() {
        return eventData;
    }

    ResourceLiveData<f_2> getPermissionData() {
        return permissionData;
    }

    m<Integer> getUploadProgress() {
        return uploadProgress;
    }

    m<String> getLimitMessage() {
        return limitMessage;
    }

    QBUser getCurrentUser() {
        return currentUser;
    }

    int getTotalUploads() {
        return totalUploads;
    }

    int getUploadIndex() {
        // This is a one-based position for display. For example, after 1 of 3 are done, it shows
        // 2.
        return completedUploads + 1;
    }

    @SuppressWarnings("unused")
    public int getChatState() {
        return this.chatState;
    }

    @SuppressWarnings("unused")
    public String getCustomData() {
        return customData;
    }
}
