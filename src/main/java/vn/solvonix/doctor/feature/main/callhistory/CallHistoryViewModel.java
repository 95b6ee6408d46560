package vn.solvonix.doctor.feature.main.callhistory;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.text.TextUtils;

import b.b.d.e_2;
import b.b.t;

import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBEventType;
import com.quickblox.messages.model.QBNotificationType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.common.model.Detail;
import vn.solvonix.core.common.model.ItemInfo;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.config.AppConfig;

/**
 * Holds the state for the call history screen: the list, the call id lookup, and the selection
 * made on tap, so that state outlives a configuration change.
 */
public class CallHistoryViewModel extends ViewModel {
    private final ResourceLiveData<List<ItemInfo>> historyState =
            new ResourceLiveData<>();
    /**
     * userIdState and retryState are never posted to by this class.
     */
    private final m<Integer> userIdState =
            new m<>();
    private final ResourceLiveData<Integer> retryState =
            new ResourceLiveData<>();
    private final ResourceLiveData<Integer> callIdState =
            new ResourceLiveData<>();
    /**
     * Every subscription goes in here so that onCleared can dispose of them all at once.
     */
    private final b.b.b.a_2 disposables =
            new b.b.b.a_2();
    private final b.b.i.a_2<String> searchSubject =
            b.b.i.a_2.h();
    private final RxSchedulers schedulers;
    private final DoctorRepository repository;
    private final ChatRepository pushRepository;
    private final AppConfig appConfig;

    /**
     * pageIndex is never assigned here, so getPageIndex always returns 0.
     */
    private int pageIndex;
    private int selectedUserId;
    private int targetUserId;
    private String searchQuery;

    public CallHistoryViewModel(RxSchedulers schedulers,
                                DoctorRepository repository,
                                ChatRepository pushRepository,
                                AppConfig appConfig) {
        this.schedulers = schedulers;
        this.repository = repository;
        this.pushRepository = pushRepository;
        this.appConfig = appConfig;

        // Subscribed at construction so search input is handled before the first query arrives.
        subscribeSearch();
    }

    private static void onPushSent(QBEvent qbEvent) {
    }

    private void postCallIdLoading(b.b.b.b_2 disposable) {
        callIdState.b(Resource.loading());
    }

    private void postCallId(Integer callId) {
        callIdState.b(Resource.success(callId));
    }

    private void postCallIdError(Throwable e) {
        callIdState.b(Resource.error(e));
    }

    private void postHistoryStarted(b.b.b.b_2 s) {
        historyState.b(Resource.loading());
    }

    private void postHistory(List<ItemInfo> categories) {
        historyState.b(Resource.success(categories));
    }

    private void postHistoryFailure(Throwable e) {
        historyState.b(Resource.error(e));
    }

    private void postHistoryLoading(b.b.b.b_2 s) {
        historyState.b(Resource.loading());
    }

    private void postHistoryList(List<ItemInfo> categories) {
        historyState.b(Resource.success(categories));
    }

    private void postHistoryError(Throwable e) {
        historyState.b(Resource.error(e));
    }

    private t fetchHistory(String query) {
        return repository
                .searchClinics(query)
                .b(schedulers.io());
    }

    /**
     * Waits 800 ms after the last input, drops repeats, and switches to the newest query so
     * results from older searches are discarded.
     */
    private void subscribeSearch() {
        try {
            this.disposables.a(searchSubject
                    .a(800L, TimeUnit.MILLISECONDS)
                    .d()
                    .g(this::fetchHistory)
                    .a(schedulers.ui())
                    .c(this::postHistoryStarted)
                    .a(this::postHistoryList,
                            this::postHistoryFailure));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposables.a();
    }

    void setSelectedUserId(int selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    /**
     * A null query is ignored; others are trimmed, so "abc " and "abc" count as the same after
     * de-duplication.
     */
    void submitSearch(String query) {
        if (query == null) {
            return;
        }

        try {
            searchSubject.b(query.trim());
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    /**
     * Loads the full list with an empty query and bypasses the debounce, so refreshes show
     * immediately.
     */
    void loadHistory() {
        try {
            this.disposables.a(
                    repository.searchClinics("")
                            .b(schedulers.io())
                            .a(schedulers.ui())
                            .a((e_2<b.b.b.b_2>) this::postHistoryLoading)
                            .a(this::postHistory, this::postHistoryError));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    void pushMessage(String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }

            QBEvent qbEvent = new QBEvent();
            qbEvent.setType(QBEventType.ONE_SHOT);
            qbEvent.setNotificationType(QBNotificationType.PUSH);
            // Uses the debug flag to choose the development or production push environment.
            qbEvent.setEnvironment(appConfig.isDebug() ? QBEnvironment.DEVELOPMENT : QBEnvironment.PRODUCTION);
            qbEvent.setMessage(message);

            com.quickblox.core.b.k<Integer> userIds =
                    new com.quickblox.core.b.k<>();
            userIds.add(targetUserId);
            qbEvent.setUserIds(userIds);
            f.a.a_2.b("Push message: \"%s\" to user: %d", message, targetUserId);

            // A successful send does nothing; a failure is only logged.
            disposables.a(pushRepository.sendEvent(qbEvent)
                    .b(schedulers.io())
                    .a(schedulers.ui())
                    .a(CallHistoryViewModel::onPushSent,
                            f.a.a_2::b));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    void loadCallId() {
        try {
            this.disposables.a(
                    repository.countItems(selectedUserId)
                            .b(schedulers.io())
                            .a(schedulers.ui())
                            .a((e_2<b.b.b.b_2>) this::postCallIdLoading)
                            .a(this::postCallId, this::postCallIdError));
        } catch (Exception e) {
            f.a.a_2.b(e);
        }
    }

    void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Blocks the calling thread until loadCategories returns, and is called from the UI thread.
     * Any failure returns null, which the caller handles.
     */
    Detail getCurrentUser() {
        try {
            return (Detail) repository.loadCategories().a();
        } catch (Exception e) {
            f.a.a_2.b(e);
            return null;
        }
    }

    ResourceLiveData<List<ItemInfo>> getHistoryState() {
        return historyState;
    }

    ResourceLiveData<Integer> getCallIdState() {
        return callIdState;
    }

    int getPageIndex() {
        return pageIndex;
    }

    int getTargetUserId() {
        return targetUserId;
    }

    String getSearchQuery() {
        return searchQuery;
    }
}
