/*
 * Shows one contact's profile and history list and lets the doctor start a chat or a video call
 * with that contact. newInstance stores the contact in the arguments. onViewCreated then builds
 * the view model, subscribes to its three LiveData streams, hands it the contact, binds the
 * profile and requests the history. A call click asks the view model to create a call record, and
 * the result arrives in handleCallResult. From there startCall opens a QuickBlox video session,
 * sends a push to the contact and opens the call screen with request code 601. Returning from that
 * screen reloads the history and may notify the host through ContactDetailListener. While a call
 * or chat request runs, showLoading and hideLoading block and restore touches on the whole window.
 */
package vn.solvonix.doctor.feature.main.contact.contactdetail;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.AlertDialogBuilder;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.doctor.model.Contact;
import vn.solvonix.doctor.model.ContactHistoryItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import timber.log.Timber;

public class ContactDetailFragment extends ToolbarFragment
    implements SwipeRefreshLayout.OnRefreshListener, ContactDetailItemListener {
    /**
     * The contact travels in the arguments bundle under the key "vn.solvonix.doctor.contact", which
     * loadContactFromArguments reads back.
     */
    public static ContactDetailFragment newInstance(Contact contact) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("vn.solvonix.doctor.contact", contact);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scoped to this fragment by ViewModelProviders, so it outlives a configuration change and
     * keeps the contact set on it.
     */
    private ContactDetailViewModel viewModel;
    private ContactDetailAdapter adapter;
    /**
     * The host activity, or null when the activity does not implement ContactDetailListener; in
     * that case onActivityResult skips onCallEnded.
     */
    private ContactDetailListener listener;

    @BindView(R.id.layout_contact_info)
    View contactInfoLayout;
    @BindView(R.id.text_name)
    TextView nameText;
    @BindView(R.id.text_gender_age)
    TextView genderAgeText;
    @BindView(R.id.text_address)
    TextView addressText;
    @BindView(R.id.image_avatar)
    ImageView avatarImage;
    @BindView(R.id.recycler_history)
    RecyclerView historyRecycler;
    @BindView(R.id.progress_loading_history)
    ProgressBar loadingHistoryProgress;
    @BindView(R.id.swipe_refresh_history)
    SwipeRefreshLayout historySwipeRefresh;
    @BindView(R.id.layout_action_buttons)
    View actionButtonsLayout;
    @BindView(R.id.group_action_buttons)
    View actionButtonsGroup;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    MainNavigator navigator;
    @Inject
    CallManager callManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to happen here, before onViewCreated, because setupViewModel needs
        // viewModelFactory and the click and result handlers need navigator and callManager.
        DoctorApp app = (DoctorApp) context.getApplicationContext();
        app.getInjector().inject(this);

        // A host that does not implement the interface is only logged, so the screen still works,
        // just without the call-ended callback.
        try {
            listener = (ContactDetailListener) context;
        } catch (ClassCastException exception) {
            Timber.e(exception);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters. The view model must exist before loadContactFromArguments stores the
        // contact, and the contact must be stored before bindContact reads it and loadHistory
        // sends its id to the repository. Observers are attached first so the LOADING state of the
        // first history request reaches this screen.
        setupViewModel();
        observeViewModel();

        setupHistoryList();

        loadContactFromArguments();
        bindContact();
        loadHistory();
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ContactDetailViewModel.class);
    }

    private void observeViewModel() {
        viewModel.getChatResult().observe(this, this::handleChatResult);
        viewModel.getCallResult().observe(this, this::handleCallResult);
        viewModel.getHistoryResult().observe(this, this::handleHistoryResource);
    }

    private void setupHistoryList() {
        historyRecycler.setLayoutManager(new LinearLayoutManager(context));
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float; the cast truncates it to whole pixels for the
        // spacing between history rows.
        int space = (int) getResources().getDimension(R.dimen._5dp);
        historyRecycler.addItemDecoration(new SpaceItemDecoration(space));
        adapter = new ContactDetailAdapter(this);
        historyRecycler.setAdapter(adapter);

        historySwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        historySwipeRefresh.setOnRefreshListener(this);
    }

    private void loadContactFromArguments() {
        // Without arguments the view model keeps whatever contact it already holds, for example
        // one set before a configuration change.
        if (getArguments() == null) {
            return;
        }

        Contact contact = getArguments().getParcelable("vn.solvonix.doctor.contact");
        viewModel.setContact(contact);
    }

    private void bindContact() {
        Contact contact = viewModel.getContact();

        // With no contact, the info and action layouts are never made visible and the profile
        // texts are not filled.
        if (contact == null) {
            return;
        }

        nameText.setText(contact.getName());
        // Gender 0 is shown as female and any other value as male; getAge supplies the age number.
        int genderId = contact.getGender() == 0
            ? R.string.text_gender_female : R.string.text_gender_male;
        String genderText = getString(genderId);
        // For a contact aged 30 this yields the gender text, then " - 30 ", then the years-old
        // text.
        String genderAgeString = genderText
            + " - " + contact.getAge()
            + " " + getString(R.string.text_years_old);
        genderAgeText.setText(genderAgeString);
        addressText.setText(contact.getAddress());
        // A null or failing avatar URL leaves the default avatar placeholder in the image.
        Glide.with(context)
            .load(contact.getAvatar())
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .placeholder(R.drawable.avatar_default)
            .into(avatarImage);

        contactInfoLayout.setVisibility(View.VISIBLE);
        actionButtonsLayout.setVisibility(View.VISIBLE);
    }

    private void loadHistory() {
        viewModel.loadHistory();
    }

    private void handleHistoryResource(Resource<List<ContactHistoryItem>> resource) {
        if (resource == null) {
            return;
        }

        // LOADING swaps the list for its progress bar. SUCCESS and ERROR swap them back, and only
        // SUCCESS replaces the adapter's items, so an error keeps the previous list on screen.
        switch (resource.status) {
            case LOADING:
                showHistoryLoading();
                break;
            case SUCCESS:
                hideHistoryLoading();
                showHistory(resource.data);
                break;
            case ERROR:
                hideHistoryLoading();
                showError(resource.error);
                break;
            default:
        }
    }

    /**
     * The swipe spinner is stopped here because the dedicated history progress bar takes over, so
     * a pull-to-refresh never shows two indicators.
     */
    private void showHistoryLoading() {
        loadingHistoryProgress.setVisibility(View.VISIBLE);
        historyRecycler.setVisibility(View.GONE);
        historySwipeRefresh.setRefreshing(false);
    }

    private void hideHistoryLoading() {
        loadingHistoryProgress.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.VISIBLE);
        historySwipeRefresh.setRefreshing(false);
    }

    /**
     * A null list leaves the adapter's current items in place.
     */
    private void showHistory(List<ContactHistoryItem> history) {
        if (history == null) {
            return;
        }

        adapter.setItems(history);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until hideLoading clears
     * it. Every SUCCESS and ERROR branch of the chat and call handlers calls hideLoading for this
     * reason.
     */
    private void showLoading() {
        actionButtonsGroup.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        ((Activity) context).getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
    }

    private void hideLoading() {
        actionButtonsGroup.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        ((Activity) context).getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void handleChatResult(Resource<Boolean> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // The Boolean is unboxed only after the null check; null or false both lead to the
                // cannot-chat dialog.
                if (resource.data != null && resource.data) {
                    navigator.openChat(this, 0, viewModel.getContactQuickId());
                } else {
                    new AlertDialogBuilder((Activity) context)
                        .setTitle(R.string.title_alert_cannot_chat)
                        .setMessage(R.string.msg_alert_cannot_chat)
                        .setPositiveButton(R.string.action_alert_cannot_chat, null)
                        .setCancelable(true)
                        .build()
                        .show();
                }
                break;
            case ERROR:
                hideLoading();
                showError(resource.error);
                break;
            default:
        }
    }

    private void handleCallResult(Resource<Integer> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                // The data is the call id returned by createCallHistory; a successful response
                // without an id shows the cannot-call dialog instead of starting a call.
                if (resource.data != null) {
                    startCall(resource.data);
                } else {
                    new AlertDialogBuilder((Activity) context)
                        .setTitle(R.string.title_alert_cannot_call)
                        .setMessage(R.string.msg_alert_cannot_call)
                        .setPositiveButton(R.string.action_alert_cannot_call, null)
                        .setCancelable(true)
                        .build()
                        .show();
                }
                break;
            case ERROR:
                hideLoading();
                showError(resource.error);
                break;
            default:
        }
    }

    private void startCall(int callId) {
        // A video session is created with the contact's QuickBlox id as the only opponent. It is
        // stored in callManager before the call screen opens.
        QBRTCTypes.QBConferenceType conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        List<Integer> users = new ArrayList<>();
        users.add(viewModel.getContactQuickId());
        int initialDuration = 0; // the call screen's elapsed time: a new call starts at none
        String contactName = viewModel.getContactName();
        String myName = "";
        String myAvatar = "";

        Context applicationContext = context.getApplicationContext();
        QBRTCSession session = QBRTCClient.getInstance(applicationContext).createNewSessionWithOpponents(users, conferenceType);
        callManager.setSession(session);

        // Without a current user or with an empty name, the unknown-sender message is sent and
        // myName and myAvatar stay empty.
        String pushMessage = getString(R.string.text_push_notification_message_unknown_sender);
        SignedInDoctor currentUser = viewModel.getCurrentUser();
        if (currentUser != null && !currentUser.getName().isEmpty()) {
            pushMessage = getString(R.string.text_push_notification_message,
                currentUser.getName());
            myName = currentUser.getName();
            myAvatar = currentUser.getAvatarUrl();
        }
        // The push goes out whether or not a signed-in user was found; only its text differs.
        viewModel.sendPush(pushMessage);

        // Request code 601 is the value onActivityResult checks to recognise the return from this
        // call screen.
        navigator.openCall(this, callId, contactName, myName, myAvatar, initialDuration,
            601);
    }

    @OnClick
    void chat() {
        // Chat opens directly with the contact's QuickBlox id, which is 0 when no contact is set.
        navigator.openChat(this, 0, viewModel.getContactQuickId());
    }

    @OnClick
    void call() {
        // Only starts the request; the outcome reaches handleCallResult through the view model's
        // callResult.
        viewModel.callPatient();
    }

    @Override
    public void setupViews() {
        String title = getString(R.string.title_contact_detail);
        setToolbarTitle(true, title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on every resume, so it is restored when returning from
        // the chat or call screens.
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the call screen reloads the history so the new call appears. Only result
        // code 1005 with a known host also reports the end of the call.
        if (requestCode == 601) {
            if (resultCode == 1005 && listener != null) {
                listener.onCallEnded();
            }
            loadHistory();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the normal history load, and the LOADING state then stops the
        // swipe spinner.
        loadHistory();
    }

    @Override
    public void onFileSelected(int filePatientId) {
        // A file patient id of 0 or below means the history entry has no file, so a snackbar is
        // shown instead of opening one.
        if (filePatientId > 0) {
            navigator.openFile(filePatientId);
        } else {
            showSnackbarRes(R.string.msg_patient_file_empty);
        }
    }
}
