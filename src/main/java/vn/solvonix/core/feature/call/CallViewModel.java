package vn.solvonix.core.feature.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.m;
import android.arch.lifecycle.r;
import android.content.Context;

import b.b.d.e_2;
import b.b.j;

import com.gun0912.tedpermission.f_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import vn.solvonix.core.R;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.observable.resource.ResourceLiveData;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.CallRepository;
import vn.solvonix.core.data.chat.ChatRepository;

/**
 * Holds call screen state and runs repository calls for the current conversation. Timer and
 * permission subscriptions live in disposables.
 */
public class CallViewModel extends r {
    private final m<String> endTimeText;
    private final RxSchedulers schedulers;
    private final ChatRepository chatRepository;
    private final CallRepository callRepository;
    private final b.b.b.a_2 disposables;
    private final ResourceLiveData<f_2> permissionResult;
    private String title;
    private int duration;
    private boolean connected;
    private int conversationId;
    private String avatarUrl;
    private String userName;

    public CallViewModel(RxSchedulers schedulers, ChatRepository chatRepository, CallRepository callRepository) {
        this.permissionResult = new ResourceLiveData<>();
        this.endTimeText = new m<>();
        this.disposables = new b.b.b.a_2();
        this.schedulers = schedulers;
        this.chatRepository = chatRepository;
        this.callRepository = callRepository;
    }

    private static void onTimeUpdated() {
        f.a.a_2.b("End time updated!");
    }

    private static void onTimeUpdateDone() {
        f.a.a_2.b("End time updated!");
    }

    /**
     * The tick value is unused. Each tick clears the cache for the conversationId current at that
     * moment.
     */
    private b.b.d_2 loadConversation(Long aLong) {
        return callRepository.clearCache(conversationId);
    }

    /**
     * Disposes the timer and permission subscriptions when the model is cleared.
     */
    @Override
    protected void a() {
        super.a();
        disposables.a();
    }

    /**
     * This subscription is not added to disposables, so clearing the model does not cancel it.
     */
    @SuppressLint("CheckResult")
    public void updateDuration(int time) {
        try {
            callRepository.clearPage(conversationId, time)
                    .b(schedulers.mainThread())
                    .a(schedulers.io())
                    .a(CallViewModel::onTimeUpdated, f.a.a_2::b);
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    /**
     * Runs when the request is subscribed and posts loading before any result.
     */
    private void onPermissionError(b.b.b.b_2 disposable) {
        permissionResult.b(Resource.loading());
    }

    private void onPermissionResult(f_2 result) {
        permissionResult.b(Resource.success(result));
    }

    /**
     * Asks for camera and microphone. The denial message offers a settings action and a close
     * action. Errors are only logged.
     */
    void requestPermissions(Context context) {
        try {
            disposables.a(com.b.a.a.a_2.b(context)
                    .a(R.string.msg_request_denied_permission)
                    .b(R.string.action_setting)
                    .c(R.string.action_close)
                    .a(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .b()
                    .a((e_2<b.b.b.b_2>) this::onPermissionError)
                    .a(this::onPermissionResult, f.a.a_2::b));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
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
     * conversationId before starting.
     */
    public void startTimer() {
        try {
            disposables.a(j.a(0L, 20L, TimeUnit.SECONDS)
                    .b(schedulers.mainThread())
                    .c(this::loadConversation)
                    .a(CallViewModel::onTimeUpdateDone, f.a.a_2::b));
        } catch (Exception ex) {
            f.a.a_2.b(ex);
        }
    }

    void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Values are null when the setters were not called.
     */
    public Map<String, String> getProfile() {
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
    }

    ResourceLiveData<f_2> getPermissionResults() {
        return permissionResult;
    }

    public m<String> getEndTime() {
        return endTimeText;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * A duration of zero or less counts as none.
     */
    public boolean hasDuration() {
        return duration > 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConnected() {
        return connected;
    }
}
