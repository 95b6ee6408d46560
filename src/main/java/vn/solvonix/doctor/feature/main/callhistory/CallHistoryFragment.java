/*
 * Shows the doctor's call history in a swipe-refreshable list with a search box, and starts a
 * video call from a tapped entry. When the view is created, it builds the view model, observes its
 * history and call-id streams, wires up search and the list, then loads the history. Typing or the
 * IME search action sends the query to the view model. A tap stores the entry's patient id, chat
 * user id and name there and requests a call id. A returned call id opens a QuickBlox video
 * session, pushes a notification and opens the call screen with request code 501, whose result
 * either asks the host to refresh or reloads the list here.
 */
package vn.solvonix.doctor.feature.main.callhistory;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.model.CallHistoryItem;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.AlertDialogBuilder;
import vn.solvonix.core.common.view.SpaceItemDecoration;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.callhistory.CallHistoryAdapter;
import vn.solvonix.core.feature.callhistory.CallHistoryCallback;
import vn.solvonix.doctor.DoctorApp;
import vn.solvonix.doctor.R;
import vn.solvonix.doctor.base.ToolbarFragment;
import vn.solvonix.doctor.di2.ViewModelFactory;
import vn.solvonix.doctor.feature.main.MainNavigator;
import timber.log.Timber;

public class CallHistoryFragment extends ToolbarFragment implements
        SwipeRefreshLayout.OnRefreshListener, CallHistoryAdapter.OnItemClickListener {
    private CallHistoryViewModel viewModel;
    private CallHistoryAdapter adapter;
    /**
     * The host activity, cast in onAttach; it stays null when the host does not implement
     * CallHistoryCallback, so every use checks for null first.
     */
    private CallHistoryCallback callHistoryListener;

    /**
     * These views are assigned by the generated view binding after the layout inflates and set
     * back to null on unbind, so they are usable only between those points.
     */
    @BindView(R.id.edit_search)
    EditText searchEdit;
    @BindView(R.id.recycler_call_history)
    RecyclerView callHistoryRecycler;
    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;
    @BindView(R.id.swipe_refresh_call_history)
    SwipeRefreshLayout callHistorySwipeRefresh;

    /**
     * These are filled in onAttach through the app injector, before onViewCreated reads them.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    MainNavigator navigator;
    @Inject
    CallManager callManager;

    public static CallHistoryFragment newInstance() {
        return new CallHistoryFragment();
    }

    private void loadHistory() {
        viewModel.loadHistory();
    }

    /**
     * A null list leaves the adapter as it was and skips the callback; a non-null list, even an
     * empty one, replaces the adapter contents and then calls onRetry on the host.
     */
    private void addItemsToAdapter(List<CallHistoryItem> items) {
        if (items == null) {
            return;
        }

        adapter.setItems(items);

        if (callHistoryListener != null) {
            callHistoryListener.onRetry();
        }
    }

    private void setupViewModel() {
        // The view model is scoped to this fragment, so it and its search stream are shared by
        // every call to this method for the same fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CallHistoryViewModel.class);
    }

    private void observeViewModel() {
        // History results drive the list and the loading views; call-id results either start a
        // call or show the cannot-call dialog.
        viewModel.getHistoryState().observe(this,
                this::handleHistoryResult);
        viewModel.getCallIdState().observe(this,
                this::handleCallResult);
    }

    private void setupSearch() {
        searchEdit.setOnEditorActionListener(this::onSearchAction);
    }

    /**
     * Returns true only for the IME search action, which consumes it; other actions return false
     * so the editor handles them. The same query also reaches search on every text change, and the
     * view model's debounce and distinctUntilChanged drop the repeated submission.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(searchEdit.getText());
            return true;
        }

        return false;
    }

    @OnTextChanged(R.id.edit_search)
    void search(CharSequence query) {
        viewModel.submitSearch(query.toString());
    }

    private void setupRecycler() {
        callHistoryRecycler.setLayoutManager(new LinearLayoutManager(context));
        callHistoryRecycler.setHasFixedSize(true);
        callHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // getDimension returns pixels as a float, and the cast truncates it; for example, 13.125
        // becomes 13.
        int spaceInPixelValue = (int) (getResources().getDimension(R.dimen._5dp));
        callHistoryRecycler.addItemDecoration(new SpaceItemDecoration(spaceInPixelValue));
        // The fragment is the adapter's click listener, so taps arrive in onItemClick.
        adapter = new CallHistoryAdapter(this);
        callHistoryRecycler.setAdapter(adapter);

        callHistorySwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        callHistorySwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Hides the list behind the central progress bar and stops the swipe spinner, so a
     * pull-to-refresh shows only the central progress while loading.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        callHistoryRecycler.setVisibility(View.GONE);
        callHistorySwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        callHistoryRecycler.setVisibility(View.VISIBLE);
        callHistorySwipeRefresh.setRefreshing(false);
    }

    /**
     * Builds a video session whose only opponent is the stored target user id and stores it in the
     * call manager before the push is sent and the call screen opens.
     */
    private void startCall(int callId, int clickedItemIndex) {
        QBRTCTypes.QBConferenceType requestType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        List<Integer> users = new ArrayList<>();
        users.add(viewModel.getTargetUserId());
        QBRTCSession session =
                QBRTCClient.getInstance(context.getApplicationContext())
                        .createNewSessionWithOpponents(users, requestType);

        callManager.setSession(session);

        String message =
                getString(R.string.text_push_notification_message_unknown_sender);
        String currentUserName = "", image = "";
        String opponentName = viewModel.getOpponentName();
        SignedInDoctor doctor = viewModel.getCurrentUser();

        // Without a non-empty name the generic unknown-sender text is pushed, and the name and
        // image passed on stay empty.
        if (doctor != null && !doctor.getName().isEmpty()) {
            message = getString(
                    R.string.text_push_notification_message,
                    doctor.getName());
            currentUserName = doctor.getName();
            image = doctor.getAvatarUrl();
        }

        // The push goes to the same target user id that was used as the session opponent.
        viewModel.pushMessage(message);

        // The request code 501 passed here is the one onActivityResult checks for.
        navigator.openCall(
                this,
                callId,
                opponentName,
                currentUserName,
                image,
                0, // a new call starts with no elapsed duration
                501);
    }

    /**
     * Null results are ignored. Loading hides the list; success and error both bring it back, then
     * success replaces the items and error passes the error to showError.
     */
    private void handleHistoryResult(Resource<List<CallHistoryItem>> result) {
        if (result == null) {
            return;
        }

        switch (result.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();
                addItemsToAdapter(result.data);
                break;
            case ERROR:
                hideLoading();
                showError(result.error);
                break;
        }
    }

    /**
     * A success with a null id shows a cancelable cannot-call dialog, and a non-null id starts the
     * call. Loading uses the same loading views as history, so a call-id request also hides the
     * list until it resolves.
     */
    private void handleCallResult(Resource<Integer> result) {
        if (result == null) {
            return;
        }

        switch (result.status) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                hideLoading();

                if (result.data != null) {
                    startCall(result.data, viewModel.getPageIndex());
                } else {
                    new AlertDialogBuilder((Activity) context)
                            .setTitle(R.string.title_alert_cannot_call)
                            .setMessage(R.string.msg_alert_cannot_call)
                            .setPositiveButton(
                                    R.string.action_alert_cannot_call, null)
                            .setCancelable(true)
                            .build()
                            .show();
                }

                break;
            case ERROR:
                hideLoading();
                showError(result.error);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 501 are handled. Result code 1005 with a host callback
        // hands the refresh to the host; any other result code, or a missing callback, reloads the
        // list here.
        if (requestCode == 501) {
            if (resultCode == 1005 &&
                    callHistoryListener != null) {
                callHistoryListener.onRefresh();
            } else {
                loadHistory();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DoctorApp app = (DoctorApp) context.getApplicationContext();
        // Injection runs on attach, ahead of onViewCreated, which needs the injected factory.
        app.getInjector().inject(this);

        // If the host does not implement CallHistoryCallback, the error is logged and the listener
        // stays null instead of the attach failing.
        try {
            callHistoryListener = (CallHistoryCallback) context;
        } catch (ClassCastException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the view model must exist before the observers, search and loading use
        // it, and the adapter must exist before a history result reaches addItemsToAdapter.
        setupViewModel();
        observeViewModel();
        setupSearch();
        setupRecycler();
        loadHistory();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls loadHistory, which searches with an empty query whatever text the
        // search box holds.
        loadHistory();
    }

    @Override
    public void onItemClick(CallHistoryItem item, int clickedItemIndex) {
        if (item == null) {
            return;
        }

        // The entry's patient id is passed to loadCallId, and its chat user id becomes the
        // push and call target.
        viewModel.setPatientId(item.getPatientId());
        viewModel.setTargetUserId(item.getChatUserId());
        // The patient name is later passed to openCall as the opponent name.
        viewModel.setOpponentName(item.getPatientName());
        // The call id comes back through getCallIdState, and handleCallResult continues from
        // there.
        viewModel.loadCallId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on every resume.
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_history;
    }

    @Override
    public void setupViews() {
        setToolbarTitle(false, getString(R.string.title_call_history));
    }
}
