/*
 * Ties the chat screen to ChatViewModel. afterViewsBound injects dependencies, builds the list and
 * input, subscribes to the view model's live data, then opens the chat from the intent. Each
 * answer arrives through an observer: a users result sets the toolbar name and restarts the
 * history, history pages are prepended, incoming messages are appended, and numeric result codes
 * toggle the send button and the upload status. historyLoading and historyComplete gate the
 * older-page requests made by scrolling. pendingText links a text send to the result that clears
 * the input.
 */
package vn.solvonix.core.feature.chat;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.TedPermissionResult;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage.Callbacks;
import pl.aprilapps.easyphotopicker.EasyImage;
import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.R;
import vn.solvonix.core.common.base.BaseActivity;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.result.Result;
import vn.solvonix.core.common.util.NotificationHelper;
import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import timber.log.Timber;

/**
 * One private chat: opened for a recipient (startForResult) or from a chat push (the push data in
 * the "fcm_data" extra). Shows the history, newest at the bottom, older pages when scrolled to the
 * top, sends texts and images. On back, the result carries the dialog id (getDialogId).
 */
public class ChatActivity extends BaseActivity {

    private static final String EXTRA_RECIPIENT_ID = "vn.solvonix.core.recipient_id";
    private static final String EXTRA_DIALOG_ID = "vn.solvonix.core.dialog_id";
    /**
     * Page size expected back from a history request; a shorter page means the oldest message has
     * been reached.
     */
    private static final int PAGE_SIZE = 50;

    Toolbar toolbar;
    ImageView toolbarBackImage;
    TextView toolbarText;
    RecyclerView rccChatMessage;
    TextView uploadingStatusText;
    View chatSendContainerGroup;
    Button chatButton;

    AppViewModelFactory viewModelFactory;
    AttachmentOpener attachmentOpener;

    private EditText messageInput;
    private ChatViewModel viewModel;
    private ChatMessageAdapter adapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Handed to the adapter's constructor, and cleared here directly before notifyDataSetChanged.
     * Its size picks the scroll targets.
     */
    private final List<QBChatMessage> messages = new ArrayList<>();
    /**
     * True from a history request until its page or error arrives; it blocks further
     * scroll-triggered requests.
     */
    private boolean historyLoading;
    /**
     * Set once a page comes back short, and reset whenever the history restarts.
     */
    private boolean historyComplete;
    /**
     * Text of the last send awaiting its result. The push for it and the clearing of the input
     * both wait for code 1006.
     */
    private String pendingText;

    public static void startForResult(Fragment fragment, int recipientId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
        intent.putExtra(EXTRA_RECIPIENT_ID, recipientId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The id of the dialog a closed chat showed, from its result data; null when it had none.
     */
    public static String getDialogId(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_DIALOG_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void afterViewsBound() {
        super.afterViewsBound();
        ((BaseApplication) getApplication()).getComponent().inject(this);
        // Needs viewModelFactory, which the inject call just before fills.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel.class);

        setupViews();
        observeViewModel();
        // Observers are attached first, so the view model's answers to openChat reach them.
        openChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new chat, then opens that
        // chat in this same instance.
        setIntent(intent);
        openChat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is held only while the screen is in
        // front.
        viewModel.addConnectionListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.removeConnectionListener();
    }

    @Override
    protected void onDestroy() {
        // Only a real finish detaches the chat. A configuration change keeps the view model and
        // its chat for the new instance.
        if (isFinishing() && viewModel != null) {
            viewModel.detachChat();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        QBChatDialog dialog = viewModel.getChatDialog();
        // With no dialog loaded yet, the caller gets RESULT_CANCELED and no dialog id.
        if (dialog != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DIALOG_ID, dialog.getDialogId()));
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected void handleDataError(Throwable throwable) {
        Timber.e(throwable);
        // Every error is logged, but only a throwable with a message shows a toast.
        if (throwable != null && throwable.getMessage() != null) {
            showToast(throwable.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the picker's results: picked files go to the view model for upload, picker errors
        // go to handleDataError, and a cancel is ignored.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                handleDataError(e);
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                viewModel.uploadAttachments(imageFiles);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Bound to button_chat: sends the typed text.
     */
    void sendNewChat() {
        // Trimmed first, so input of only spaces counts as empty and sends nothing, as does a tap
        // before the dialog loads.
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || viewModel.getChatDialog() == null) {
            return;
        }
        pendingText = text;
        viewModel.sendMessage(text, null);
    }

    private void openChat(Intent intent) {
        HashMap<String, String> push = readPushData(intent);
        // Push data wins over a recipient id; an intent with neither opens nothing.
        if (push != null) {
            viewModel.handlePush(push);
        } else if (intent.hasExtra(EXTRA_RECIPIENT_ID)) {
            // The default 0 is never used, because hasExtra has already confirmed the id is
            // present.
            viewModel.loadDialog(intent.getIntExtra(EXTRA_RECIPIENT_ID, 0));
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> readPushData(Intent intent) {
        Object data = intent.getSerializableExtra(NotificationHelper.EXTRA_FCM_DATA);
        // Anything other than a HashMap, including a missing extra, yields null. The values are
        // taken as strings without a check.
        return data instanceof HashMap ? (HashMap<String, String>) data : null;
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarBackImage.setVisibility(View.VISIBLE);
        toolbarBackImage.setOnClickListener(v -> onBackPressed());
        toolbarText.setText("");

        messageInput = findViewById(R.id.edit_chat_message);
        findViewById(R.id.image_chat_attachment).setOnClickListener(v -> onAttachClicked());
        uploadingStatusText.setVisibility(View.GONE);
        chatSendContainerGroup.setEnabled(false);
        chatButton.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Rows fill from the bottom, so a short history sits just above the input.
        layoutManager.setStackFromEnd(true);
        rccChatMessage.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(this, messages, viewModel);
        adapter.setDateChangeListener(this::onDateChanged);
        adapter.setAttachmentClickListener(attachment -> attachmentOpener.open(this, attachment));
        rccChatMessage.setAdapter(adapter);
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rccChatMessage.addItemDecoration(headersDecoration);
        rccChatMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy below zero means the user drags toward older messages; at the first row
                // another page is asked for.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    loadOlderMessages();
                }
            }
        });
    }

    private void observeViewModel() {
        // Creating and fetching a dialog share one handler, which only reports errors.
        viewModel.getCreateDialogData().observe(this, this::onDialogState);
        viewModel.getFetchDialogData().observe(this, this::onDialogState);
        viewModel.getUsersData().observe(this, this::onUsersState);
        viewModel.getMessagesData().observe(this, this::onMessagesState);
        viewModel.getIncomingMessage().observe(this, this::onIncomingMessage);
        viewModel.getMessageResults().observe(this, this::onMessageResult);
        viewModel.getAttachmentResult().observe(this, this::onAttachmentResult);
        viewModel.getPermissionData().observe(this, this::onPermissionState);
        viewModel.getUploadProgress().observe(this, this::showUploadProgress);
        viewModel.getLimitMessage().observe(this, this::showLimitMessage);
    }

    private void onDialogState(Resource<QBChatDialog> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case ERROR:
                handleDataError(resource.error);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog's users are known: the recipient's name goes to the toolbar and the history is
     * loaded from the newest page.
     */
    private void onUsersState(Resource<ArrayList<QBUser>> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                showRecipientName(resource.data);
                reloadHistory();
                break;
            case ERROR:
                handleDataError(resource.error);
                // The history still loads when the users fail; only the toolbar name is skipped.
                reloadHistory();
                break;
            default:
                break;
        }
    }

    private void showRecipientName(List<QBUser> users) {
        if (users == null) {
            return;
        }
        QBUser current = viewModel.getCurrentUser();
        for (QBUser user : users) {
            // Takes the first user who is not the signed-in one; with no current user, the first
            // in the list wins.
            if (current == null || !user.getId().equals(current.getId())) {
                toolbarText.setText(user.getFullName());
                return;
            }
        }
    }

    private void reloadHistory() {
        messages.clear();
        adapter.notifyDataSetChanged();
        // Restarts from the newest page: the old rows go, completion resets, and sending is
        // enabled from here on.
        historyComplete = false;
        historyLoading = true;
        chatSendContainerGroup.setEnabled(true);
        chatButton.setEnabled(true);
        viewModel.loadMessageHistory();
    }

    private void loadOlderMessages() {
        // Skipped while a request is running, after the last page, or before a dialog exists.
        if (historyLoading || historyComplete || viewModel.getChatDialog() == null) {
            return;
        }
        historyLoading = true;
        viewModel.loadMessageHistory();
    }

    /**
     * A page comes newest first; it is put in time order above the messages shown.
     */
    private void onMessagesState(Resource<ArrayList<QBChatMessage>> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                historyLoading = false;
                ArrayList<QBChatMessage> page = resource.data == null ? new ArrayList<>() : resource.data;
                // For example, 50 messages leave historyComplete false so scrolling up asks again,
                // while 37 mark the start of the chat.
                historyComplete = page.size() < PAGE_SIZE;
                // Sorted by dateSent ascending, so the oldest message of the page lands at the
                // top.
                Collections.sort(page, (first, second) -> Long.compare(first.getDateSent(), second.getDateSent()));
                // Read before the prepend, so that only the first page jumps to the newest row.
                boolean firstPage = messages.isEmpty();
                adapter.prependMessages(page);
                if (firstPage) {
                    // An empty first page gives -1, which the max raises to 0.
                    rccChatMessage.scrollToPosition(Math.max(messages.size() - 1, 0));
                }
                break;
            case ERROR:
                historyLoading = false;
                handleDataError(resource.error);
                break;
            default:
                break;
        }
    }

    private void onIncomingMessage(QBChatMessage message) {
        if (message == null) {
            return;
        }
        adapter.add(message);
        // Follows each incoming message to the bottom, even when older history is on screen.
        rccChatMessage.scrollToPosition(messages.size() - 1);
    }

    private void onMessageResult(Result<String> result) {
        if (result == null) {
            return;
        }
        // The view model sets these codes. 1001 disables sending and 1003 re-enables it, and 1003
        // also restarts the history. 1007 shows the upload status and 1008 hides it.
        switch (result.code) {
            case 1000:
                showToast("Unsupported dialog type: " + result.data);
                break;
            case 1001:
                chatButton.setEnabled(false);
                break;
            case 1003:
                chatButton.setEnabled(true);
                reloadHistory();
                break;
            case 1007:
                uploadingStatusText.setVisibility(View.VISIBLE);
                break;
            case 1008:
                uploadingStatusText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A sent text empties the input and sends its push (an image's push is sent by the view
     * model).
     */
    private void onAttachmentResult(Result<QBAttachment> result) {
        if (result == null) {
            return;
        }
        // Code 1006 without attachment data is taken as the result of the text send. pendingText
        // is cleared so a later result cannot push the same text twice.
        if (result.code == 1006 && result.data == null && pendingText != null) {
            viewModel.sendPushNotification(pendingText, null);
            pendingText = null;
            messageInput.setText("");
        } else if (result.code == 1005) {
            showToast("Not connected to chat");
        }
    }

    private void onAttachClicked() {
        // No second pick starts while an upload is running, nor before the dialog exists.
        if (viewModel.getChatDialog() == null || viewModel.isUploading()) {
            return;
        }
        viewModel.requestPermissions(this);
    }

    private void onPermissionState(Resource<TedPermissionResult> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                if (resource.data == null) {
                    return;
                }
                if (resource.data.isGranted()) {
                    EasyImage.configuration(this).setAllowMultiplePickInGallery(true);
                    // Multi-pick is turned on first; the chosen files arrive through
                    // onActivityResult.
                    EasyImage.openChooserWithGallery(this, getString(R.string.txt_select_photo), 0);
                } else {
                    // A refusal only shows a message, and the picker stays closed.
                    showToastRes(R.string.msg_permission_denied);
                }
                break;
            default:
                break;
        }
    }

    private void showUploadProgress(Integer progress) {
        // Progress that arrives after the upload has ended is ignored, so the status text is not
        // shown again.
        if (progress == null || !viewModel.isUploading()) {
            return;
        }
        uploadingStatusText.setVisibility(View.VISIBLE);
        // For example, the second of five files at 40 percent shows "2/5: 40%".
        uploadingStatusText.setText(String.format("%d/%d: %d%%",
                viewModel.getUploadIndex(), viewModel.getTotalUploads(), progress));
    }

    private void showLimitMessage(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private void onDateChanged() {
        // Called by the adapter when a date changes. Clearing the decoration's headers makes it
        // build them again from the adapter.
        headersDecoration.invalidateHeaders();
    }
}
