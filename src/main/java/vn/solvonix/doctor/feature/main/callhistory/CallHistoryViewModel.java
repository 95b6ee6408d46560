/*
 * Holds the call-history screen's data and actions: loading and searching history, creating a call
 * record for a patient, and pushing a call notification. Results reach the fragment as Resource
 * values posted to live data, first loading and then success or failure. Search text goes through
 * a subject that is debounced, deduplicated and switched to the latest repository search;
 * loadHistory runs a separate search with an empty query. The fragment sets the patient id, target
 * user id and opponent name before loadCallId and reads them back when it starts the call. All
 * subscriptions are disposed when the view model is cleared.
 */
package vn.solvonix.doctor.feature.main.callhistory;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import io.reactivex.SingleSource;

import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBEventType;
import com.quickblox.messages.model.QBNotificationType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.common.model.SignedInDoctor;
import vn.solvonix.core.common.model.CallHistoryItem;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.config.AppConfig;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import timber.log.Timber;
import com.quickblox.core.helper.StringifyArrayList;

public class CallHistoryViewModel extends ViewModel {
    private final ResourceLiveData<List<CallHistoryItem>> historyState =
            new ResourceLiveData<>();
    private final MutableLiveData<Integer> userIdState =
            new MutableLiveData<>();
    private final ResourceLiveData<Integer> retryState =
            new ResourceLiveData<>();
    private final ResourceLiveData<Integer> callIdState =
            new ResourceLiveData<>();
    private final CompositeDisposable disposables =
            new CompositeDisposable();
    private final PublishSubject<String> searchSubject =
            PublishSubject.create();
    private final RxSchedulers schedulers;
    private final DoctorRepository repository;
    private final ChatRepository chatRepository;
    private final AppConfig appConfig;

    private int pageIndex;
    /**
     * Set from the tapped entry before loadCallId, which passes it to createCallHistory.
     */
    private int patientId;
    /**
     * The chat user id, used both as the push recipient and as the video-session opponent.
     */
    private int targetUserId;
    private String opponentName;

    public CallHistoryViewModel(RxSchedulers schedulers,
                                DoctorRepository repository,
                                ChatRepository chatRepository,
                                AppConfig appConfig) {
        this.schedulers = schedulers;
        this.repository = repository;
        this.chatRepository = chatRepository;
        this.appConfig = appConfig;

        // The search pipeline is subscribed once, here, so the fragment only has to push queries
        // through submitSearch.
        subscribeSearch();
    }

    private static void onPushSent(QBEvent qbEvent) {
    }

    /**
     * postValue can be called from any thread, and live data delivers the latest posted value on
     * the main thread.
     */
    private void postCallIdLoading(Disposable disposable) {
        callIdState.postValue(Resource.loading());
    }

    private void postCallId(Integer callId) {
        callIdState.postValue(Resource.success(callId));
    }

    private void postCallIdError(Throwable e) {
        callIdState.postValue(Resource.failure(e));
    }

    private void postHistoryStarted(Disposable s) {
        historyState.postValue(Resource.loading());
    }

    private void postHistory(List<CallHistoryItem> items) {
        historyState.postValue(Resource.success(items));
    }

    private void postHistoryFailure(Throwable e) {
        historyState.postValue(Resource.failure(e));
    }

    private void postHistoryLoading(Disposable s) {
        historyState.postValue(Resource.loading());
    }

    private void postHistoryList(List<CallHistoryItem> items) {
        historyState.postValue(Resource.success(items));
    }

    private void postHistoryError(Throwable e) {
        historyState.postValue(Resource.failure(e));
    }

    /**
     * Switching to a Single that never emits means the outer stream neither fails nor gets a value
     * for a failed query, so failure reaches the screen only through postHistoryFailure, which
     * here runs on the io scheduler.
     */
    private SingleSource<List<CallHistoryItem>> fetchHistory(String query) {
        return repository
                .searchCallHistory(query)
                .subscribeOn(schedulers.io())
                // A failed search is reported here, so the search stream lives on for the next query.
                .doOnError(this::postHistoryFailure)
                .onErrorResumeNext(Single.<List<CallHistoryItem>>never());
    }

    private void subscribeSearch() {
        try {
            // Debounce waits for 800 ms without new input, so typing "ab" and then pausing emits
            // "ab" once. distinctUntilChanged drops a query equal to the last one emitted, and
            // switchMapSingle drops an in-flight search when a newer query arrives. doOnSubscribe
            // posts loading once, at construction, not for each query.
            this.disposables.add(searchSubject
                    .debounce(800L, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .switchMapSingle(this::fetchHistory)
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(this::postHistoryStarted)
                    .subscribe(this::postHistoryList,
                            this::postHistoryFailure));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing also stops the search pipeline, which is not subscribed again.
        this.disposables.dispose();
    }

    void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    void submitSearch(String query) {
        // Null is ignored; otherwise the trimmed text goes into the debounced pipeline, so a
        // trailing space added to the same query does not start a new search.
        if (query == null) {
            return;
        }

        try {
            searchSubject.onNext(query.trim());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void loadHistory() {
        try {
            // Each call adds a new subscription, so overlapping refreshes can each post their own
            // result.
            this.disposables.add(
                    repository.searchCallHistory("")
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::postHistoryLoading)
                            .subscribe(this::postHistory, this::postHistoryError));
        } catch (Exception e) {
            Timber.e(e);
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
            // A debug config sends the push to the development environment; otherwise it goes to
            // production.
            qbEvent.setEnvironment(appConfig.isDebug() ? QBEnvironment.DEVELOPMENT : QBEnvironment.PRODUCTION);
            qbEvent.setMessage(message);

            StringifyArrayList<Integer> userIds =
                    new StringifyArrayList<>();
            // There is exactly one recipient: the stored target user id.
            userIds.add(targetUserId);
            qbEvent.setUserIds(userIds);
            Timber.d("Push message: \"%s\" to user: %d", message, targetUserId);

            // Success goes to onPushSent, which does nothing, and failures are only logged, so a
            // failed push does not change any posted state.
            disposables.add(chatRepository.sendEvent(qbEvent)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(CallHistoryViewModel::onPushSent,
                            Timber::e));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void loadCallId() {
        try {
            // The integer createCallHistory emits becomes the call id that the fragment passes to
            // startCall.
            this.disposables.add(
                    repository.createCallHistory(patientId)
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe(this::postCallIdLoading)
                            .subscribe(this::postCallId, this::postCallIdError));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    /**
     * Blocks the calling thread until loadUser returns, and is called from the UI thread.
     * Any failure returns null, which the caller handles.
     */
    SignedInDoctor getCurrentUser() {
        try {
            return repository.loadUser().blockingGet();
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    ResourceLiveData<List<CallHistoryItem>> getHistoryState() {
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

    String getOpponentName() {
        return opponentName;
    }
}
