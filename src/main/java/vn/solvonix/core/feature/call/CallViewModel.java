/*
 * Holds the state of a call screen: caller title, opponent profile, duration and connection flag,
 * set by the screen through plain setters. It also runs background work through RxJava: a camera
 * and microphone permission request whose progress is posted to permissionResult, plus a periodic
 * end-time update and a one-shot call-type update for the current callId, both through
 * CallRepository. The permission and timer subscriptions go into one CompositeDisposable that
 * onCleared disposes, which stops the timer.
 */
package vn.solvonix.core.feature.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.gun0912.tedpermission.TedPermissionResult;
import com.gun0912.tedpermission.rx2.TedRx2Permission;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.R;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.ChatRepository;
import timber.log.Timber;

public class CallViewModel extends ViewModel {
    private final MutableLiveData<String> endTimeText;
    /**
     * Updated only by setTitle, and only with non-null titles.
     */
    private final MutableLiveData<String> callerName = new MutableLiveData<>();
    private final RxSchedulers schedulers;
    private final ChatRepository chatRepository;
    private final CallRepository callRepository;
    /**
     * Holds the permission request and timer subscriptions; disposed once in onCleared.
     */
    private final CompositeDisposable disposables;
    private final ResourceLiveData<TedPermissionResult> permissionResult;
    private String title;
    private int duration;
    private boolean connected;
    /**
     * Read at the moment each repository call is made, so setCallId must come before startTimer or
     * updateCallType.
     */
    private int callId;
    private String avatarUrl;
    private String userName;

    public CallViewModel(RxSchedulers schedulers, ChatRepository chatRepository, CallRepository callRepository) {
        this.permissionResult = new ResourceLiveData<>();
        this.endTimeText = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        this.schedulers = schedulers;
        this.chatRepository = chatRepository;
        this.callRepository = callRepository;
    }

    private static void onCallTypeUpdated() {
        Timber.d("End time updated!");
    }

    private static void onEndTimeUpdated() {
        Timber.d("End time updated!");
    }

    /**
     * The tick value is unused. Each tick updates the end time of the callId current at that
     * moment.
     */
    private CompletableSource updateEndTime(Long tick) {
        return callRepository.updateCallEndTime(callId);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A disposed CompositeDisposable disposes anything added later at once, so no timer can
        // keep running after this.
        disposables.dispose();
    }

    @SuppressLint("CheckResult")
    public void updateCallType(int callType) {
        try {
            // Runs on the io scheduler and reports on the main thread; the catch handles only
            // exceptions thrown while building the chain, since stream errors go to Timber::e.
            callRepository.updateCallType(callId, callType)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe(CallViewModel::onCallTypeUpdated, Timber::e);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void onPermissionRequested(Disposable disposable) {
        // postValue lets the loading state be published from whichever thread subscribes.
        permissionResult.postValue(Resource.loading());
    }

    private void onPermissionResult(TedPermissionResult result) {
        // Success wraps whatever the dialog returns, granted or denied; errors are only logged.
        permissionResult.postValue(Resource.success(result));
    }

    void requestPermissions(Context context) {
        try {
            // The request is built and subscribed here, and doOnSubscribe posts loading before any
            // result arrives.
            disposables.add(TedRx2Permission.with(context)
                    .setDeniedMessage(R.string.msg_request_denied_permission)
                    .setGotoSettingButtonText(R.string.action_setting)
                    .setDeniedCloseButtonText(R.string.action_close)
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .request()
                    .doOnSubscribe(this::onPermissionRequested)
                    .subscribe(this::onPermissionResult, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void setUserName(String userName) {
        this.userName = userName;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Ticks at once and then every 20 seconds, for example at 0, 20 and 40 s, until disposed. Set
     * callId before starting.
     */
    public void startTimer() {
        try {
            disposables.add(Observable.interval(0L, 20L, TimeUnit.SECONDS)
                    .subscribeOn(schedulers.mainThread())
                    .flatMapCompletable(this::updateEndTime)
                    .subscribe(CallViewModel::onEndTimeUpdated, Timber::e));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    void setCallId(int callId) {
        this.callId = callId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Map<String, String> getProfile() {
        // A new map on each call, with keys avatar and name; either value is null if its setter
        // was never called.
        Map<String, String> profile = new HashMap<>();
        profile.put("avatar", avatarUrl);
        profile.put("name", userName);
        return profile;
    }

    void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
        // A null title is stored but leaves callerName at its previous value; setValue must be
        // called on the main thread.
        if (title != null) callerName.setValue(title);
    }

    ResourceLiveData<TedPermissionResult> getPermissionResults() {
        return permissionResult;
    }

    public MutableLiveData<String> getEndTime() {
        return endTimeText;
    }

    /**
     * The title as it changes: the opponent's name, or the caller's once an incoming call shows it.
     */
    public MutableLiveData<String> getCallerName() {
        return callerName;
    }

    public int getDuration() {
        return duration;
    }

    public boolean hasDuration() {
        // Zero, the default before setDuration, counts as no duration, as do negative values.
        return duration > 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConnected() {
        return connected;
    }
}
