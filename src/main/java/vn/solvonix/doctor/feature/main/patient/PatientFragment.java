/*
 * Shows one QuickBlox user, passed in the arguments, with a list of other users and buttons to
 * chat with or video-call that user. onAttach injects the factory, navigator and call manager.
 * onViewCreated then creates the view model, stores the argument user in it, builds the recycler
 * and fills the list, in that order because each step reads what the one before it set. The view
 * model's user drives the toolbar title, the list filter, the chat target and the call opponent. A
 * call creates a video session, hands it to the call manager, sends a push to the callee and opens
 * the call screen.
 */
package vn.solvonix.doctor.feature.main.patient;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import vn.solvonix.core.common.model.SignedInDoctor;

public class PatientFragment extends ToolbarFragment implements PatientHistoryAdapter.OnPatientClickListener {
    /**
     * This field, navigator and callManager are filled by PatientFragmentInjector from onAttach,
     * so they can be used from onViewCreated onward.
     */
    ViewModelFactory viewModelFactory;

    MainNavigator navigator;

    CallManager callManager;

    /**
     * Bound by PatientFragment_ViewBinding, which throws when the layout has no recycler_history
     * view.
     */
    @BindView(R.id.recycler_history)
    RecyclerView historyRecycler;

    private PatientViewModel viewModel;
    private PatientHistoryAdapter adapter;

    /**
     * The user is stored as a Serializable under the same key that loadUserArgument reads;
     * changing one key without the other leaves the view model without a user.
     */
    public static PatientFragment newInstance(QBUser user) {
        PatientFragment fragment = new PatientFragment();
        Bundle args = new Bundle();
        args.putSerializable("vn.solvonix.doctor.user", user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fixed list of five users and drops any whose id equals the fragment's user, so that
     * user never lists itself; with any other id all five appear. Needs loadUserArgument to have
     * set the user and setupRecycler to have created the adapter.
     */
    private void loadPatients() {
        List<QBUser> patients = new ArrayList<>();
        int userId = viewModel.getUser().getId();
        QBUser user1 = new QBUser();
        user1.setId(64965728);
        user1.setFullName("guest09");
        if (userId != user1.getId()) {
            patients.add(user1);
        }

        QBUser user2 = new QBUser();
        user2.setId(65475020);
        user2.setFullName("Alex Carter");
        if (userId != user2.getId()) {
            patients.add(user2);
        }

        QBUser user3 = new QBUser();
        user3.setId(65700867);
        user3.setFullName("Sam Rivers");
        if (userId != user3.getId()) {
            patients.add(user3);
        }

        QBUser user4 = new QBUser();
        user4.setId(67785073);
        user4.setFullName("Test 01");
        if (userId != user4.getId()) {
            patients.add(user4);
        }

        QBUser user5 = new QBUser();
        user5.setId(67785151);
        user5.setFullName("Test 02");
        if (userId != user5.getId()) {
            patients.add(user5);
        }
        // The adapter's clear and add do not notify, so the full refresh below is what redraws the
        // list; clearing first keeps a repeat call from doubling the entries.
        adapter.clearPatients();
        adapter.addPatients(patients);
        adapter.notifyDataSetChanged();
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PatientViewModel.class);
    }

    private void setupPlaceholder() {

    }

    /**
     * A missing bundle or key leaves the view model's user as it was.
     */
    private void loadUserArgument() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("vn.solvonix.doctor.user")) {
            QBUser user = (QBUser) args.getSerializable("vn.solvonix.doctor.user");
            viewModel.setUser(user);
        }
    }

    private void setupRecycler() {
        historyRecycler.setLayoutManager(new LinearLayoutManager(context));
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float, truncated here to the int spacing placed between
        // rows.
        int padding = (int) getResources().getDimension(R.dimen._8dp);
        historyRecycler.addItemDecoration(new SpaceItemDecoration(padding));
        // The fragment is passed as the row-click listener, so row taps reach onPatientClicked.
        adapter = new PatientHistoryAdapter(this);
        historyRecycler.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 165 is the request code used when the chat screen is opened
        if (requestCode == 165) {
            navigator.onChatClosed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DoctorApp) context.getApplicationContext())
                .getInjector()
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view model must exist before the argument is stored in it, and the
        // adapter before patients are added.
        setupViewModel();
        setupPlaceholder();
        loadUserArgument();
        setupRecycler();
        loadPatients();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient;
    }

    @Override
    public void setupViews() {
        final String appName = getString(R.string.app_name);
        // Before the view model exists the app name is shown; after that the title is the argument
        // user's full name.
        final String toolbarTitle = (viewModel != null) ? viewModel.getUser().getFullName() : appName;
        setToolbarTitle(true, toolbarTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reapplied on each resume, for example after coming back from chat or a
        // call.
        setupViews();
    }

    @Override
    public void onPatientClicked(QBUser patient) {

    }

    @OnClick
    void onChatClicked() {
        // This fragment is the result target, so closing the chat lands in onActivityResult.
        navigator.openChat(this, 165, viewModel.getUser().getId());
    }

    @OnClick
    void onCallClicked() {
        // The call has exactly one opponent, the fragment's user, and the same one-element id list
        // later names the push recipient.
        QBRTCTypes.QBConferenceType conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        QBRTCClient rtcClient = QBRTCClient.getInstance(context.getApplicationContext());
        List<Integer> qbUsersIds = new ArrayList<>();
        qbUsersIds.add(viewModel.getUser().getId());
        QBRTCSession newQbRtcSession = rtcClient.createNewSessionWithOpponents(qbUsersIds, conferenceType);
        // The session is handed to the call manager, which holds it; this fragment keeps no
        // reference.
        callManager.setSession(newQbRtcSession);
        // getSignedInUser waits for the repository and returns null on failure; the caller name
        // and the avatar passed to openCall then fall back to empty strings.
        SignedInDoctor me = viewModel.getSignedInUser();
        String callerName = me == null ? "" : me.getName();
        String message = getString(R.string.text_push_notification_message, callerName);
        QBEvent qbEvent = new QBEvent();
        qbEvent.setPushType(QBPushType.GCM);
        qbEvent.setNotificationType(QBNotificationType.PUSH);
        qbEvent.setEnvironment(QBEnvironment.DEVELOPMENT);
        qbEvent.setMessage(message);

        HashMap<String, Object> data = new HashMap<>();
        data.put("message", message);
        // This second setMessage replaces the plain message set above with a map carrying the
        // text alone, the shape the push listener reads as a call push.
        qbEvent.setMessage(data);


        qbEvent.setUserIds(new StringifyArrayList<>(qbUsersIds));

        // Sent asynchronously with no callback, so a failed push is not reported and does not stop
        // the call screen from opening.
        QBPushNotifications.createEvent(qbEvent).performAsync(null);

        // The call screen opens like the other call entries; no call record exists for this user.
        navigator.openCall(this, 0, viewModel.getUser().getFullName(), callerName,
                me == null ? "" : me.getAvatarUrl(), 0, 166);
    }
}
