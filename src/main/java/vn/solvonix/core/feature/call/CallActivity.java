/*
 * Runs a full-screen audio or video call that can show over the lock screen. It takes the current
 * QBRTCSession from CallManager and registers itself as that session's state and signalling
 * callback and as a client-wide session listener. It configures the WebRTC client, audio routing
 * and network monitoring, then asks the view model for permissions. The permission result starts
 * the call: an outgoing call rings and shows the conversation fragment, and an incoming call arms
 * an auto-hangup task and shows the incoming-call fragment. Hosted fragments call back through the
 * two fragment callback interfaces to answer, reject, hang up, mute, switch camera or audio device
 * and subscribe to call events. Session callbacks set the activity result (1005, RESULT_OK or
 * ERROR_TIMEOUT) and finish the screen.
 */
package vn.solvonix.core.feature.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quickblox.chat.QBChatService;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSignalingCallback;
import com.quickblox.videochat.webrtc.QBSignalingSpec;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.QBRTCCameraVideoCapturer;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;
import com.quickblox.videochat.webrtc.QBRTCMediaConfig;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.webrtc.CameraVideoCapturer;

import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.R;
import vn.solvonix.core.common.base.BaseActivity;
import vn.solvonix.core.common.observable.resource.Resource;
import vn.solvonix.core.common.util.AlertDialogBuilder;
import vn.solvonix.core.common.util.NotificationHelper;
import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.feature.call.conversation.ConversationFragmentCallback;
import vn.solvonix.core.feature.call.income.IncomeCallFragmentCallback;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.call.media.CallRingtonePlayer;
import vn.solvonix.core.feature.call.media.NetworkMonitor;
import vn.solvonix.core.feature.call.notify.UserDao;
import timber.log.Timber;
import android.arch.lifecycle.ViewModelProviders;
import com.gun0912.tedpermission.TedPermissionResult;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.exception.QBRTCSignalException;

public class CallActivity extends BaseActivity implements QBRTCClientSessionCallbacks,
        QBRTCSessionStateCallback,
        QBRTCSignalingCallback,
        NetworkMonitor.NetworkStateListener,
        ConversationFragmentCallback,
        IncomeCallFragmentCallback
{
    private static final String TAG = CallActivity.class.getSimpleName();

    /**
     * Milliseconds that resetCallTimeout adds to the wall clock to set timeoutDeadline: a chat
     * connection lost at time t gives a deadline of t + 10000.
     */
    public static final int INITIAL_DURATION_DEFAULT = 10000;
    /**
     * Result code set by onUserConnectionClosed, and only when failureReason equals
     * "wifi_disabled".
     */
    public static final int ERROR_TIMEOUT = 1001;

    /**
     * True when the intent carries "fcm_data" or conversation_reason is true. It decides whether
     * startCall rings and whether the incoming flow with its timer and fragment is used.
     */
    private boolean isIncomingCall;
    private QBRTCSession session;
    @Inject
    CallManager callManager;
    /**
     * Fragments register here. onUserConnected notifies every entry, and onSessionStartClose does
     * too for the current session. Because add does not check, a listener added twice is notified
     * twice.
     */
    private ArrayList<CallStateListener> callStateListeners = new ArrayList<>();
    private LinearLayout connectionPopupView;
    /**
     * Set to true when a peer connects in onUserConnected. It gates the headset and bluetooth
     * toasts, the network log, the reconnect timeout check and result 1005 in onSessionClosed. It
     * is separate from callViewModel.isConnected(), which onCallAccepted sets.
     */
    private boolean isConnected;

    private AppRTCAudioManager audioManager;
    private QBRTCClient videoManager;
    private boolean isCallState = true;

    /**
     * Created only in initAutoHangupTimer, on the incoming path. While it is null, scheduleTimeout
     * and stopIncomeCallTimer return without doing anything.
     */
    private Handler handler;
    private int timeoutDuration;
    /**
     * Wall-clock deadline in milliseconds set by resetCallTimeout. It stays 0 until the chat
     * connection is first lost.
     */
    private long timeoutDeadline;
    private Runnable timeoutTask;
    /**
     * Set in initAudioManager from the session's conference type. updateCallView reads it, so
     * initAudioManager has to run before any fragment is added.
     */
    private boolean isVideoCall;

    @Inject
    CallFragmentHost fragmentHost;

    private CallRingtonePlayer soundPlayer;
    private String failureReason;
    /**
     * Added to QBChatService in initVideoManager and again in onRestart. Removed in onStop, so it
     * only hears connection events while the screen is started.
     */
    private ConnectionEventListener connectionListener;

    private UserDao userDao;
    private List<Integer> opponentIds;
    private NetworkMonitor networkMonitor;

    /**
     * Holds one listener only. Adding a listener replaces the previous one, and removing clears it
     * whatever argument is passed.
     */
    private AudioDeviceListener audioDeviceListener;
    private CallViewModel callViewModel;
    /**
     * Makes sure callViewModel.startTimer runs only at the first peer connection. onSessionClosed
     * sets it back to true.
     */
    private boolean waitingForConnect = true;

    /**
     * Told which output audioManager selected, once when registered and again after each device
     * change once audioManager.start has run.
     */
    public interface AudioDeviceListener {
        void onAudioDeviceSelected(AppRTCAudioManager.AudioDevice selectedDevice);
    }

    /**
     * onCallConnected fires for each peer that connects, so a call with several opponents can fire
     * it more than once. onCallDisconnected fires when the current session starts closing.
     */
    public interface CallStateListener {
        void onCallConnected();
        void onCallDisconnected();
    }

    // ===========================================================
    // Dependencies
    // ===========================================================

    @Inject
    AppViewModelFactory viewModelFactory;

    // ===========================================================
    // Lifecycle methods
    // ===========================================================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the call screen appear above the keyguard, wakes the display and keeps it on for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Keep this order. Injection supplies fragmentHost and viewModelFactory, and
        // readIntentExtras writes into callViewModel, so it must follow initViewModel.
        injectDependencies();

        initFragments();
        initViewModel();
        observeViewModel();

        readIntentExtras();
        // Without a current session, the screen closes here. soundPlayer, the managers, the
        // monitor and connectionListener stay null, and no permission request is made.
        if (!loadSession()) {
            Timber.e("We have already mCurrentSession == null, so it's no reason to do further initialization");
            finish();
            return;
        }

        // Both need the loaded session. initCallHelpers reads session.getOpponents(), and setSession
        // registers this activity as the session's state and signalling callback.
        initCallHelpers();
        setSession(session);

        // initVideoManager sets process-wide static QBRTCConfig and QBRTCMediaConfig values, so
        // every call made after this screen is created uses them. initAudioManager reads
        // session.getConferenceType().
        initVideoManager();
        initAudioManager();
        initNetworkMonitor();

        // Loops R.raw.beep for an outgoing call, started by play(true) in startCall. It stops when
        // the peer accepts, rejects or does not answer, and on hangUp.
        soundPlayer = new CallRingtonePlayer(this, R.raw.beep);
        // Inflated without a parent. showConnectionMessage attaches it to lytContainer and removes
        // it again.
        connectionPopupView = (LinearLayout) View.inflate(this, R.layout.connection_popup, null);

        // Nothing starts the call until the permission result reaches onPermissionResult through
        // the observer set up in observeViewModel.
        bindViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes fragmentHost.attach from initFragments.
        fragmentHost.detach();
        // The session and the video client outlive this screen, so they let go of it here.
        releaseSession();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during a call
    }

    /**
     * Sends an empty header map. It does nothing without a session and does not finish the screen
     * itself.
     */
    public void rejectCall() {
        if (getSession() != null) {
            getSession().rejectCall(new HashMap<String, String>());
        }
    }

    public void hangUp() {
        soundPlayer.stop();
        if (getSession() != null) {
            getSession().hangUp(new HashMap<String, String>());
        }
        Timber.i("Hung up current session!");

        // Runs even when no session is held.
        callViewModel.updateCallType(3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is only registered while the screen is in the foreground. networkMonitor is
        // null when onCreate finished early for lack of a session.
        if (networkMonitor != null) {
            networkMonitor.removeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears notification id 2 whenever the screen comes to the front.
        NotificationHelper.cancelNotification(this, 2);
        if (networkMonitor != null) {
            networkMonitor.addListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Registered in initVideoManager, and again in onRestart after a stop.
        QBChatService.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QBChatService.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void handleDataError(Throwable e) {
        // Once the user has confirmed the dialog, later errors show no new one. The dialog cannot
        // be cancelled, so only its positive button closes it.
        if (finishRequested) {
            return;
        }
        new AlertDialogBuilder(this)
                .setTitle(getString(R.string.title_alert_unauthorized))
                .setMessage(e.getMessage())
                .setPositiveButton(R.string.action_alert_unauthorized, this::onUnauthorizedConfirmed)
                .setCancelable(false)
                .build()
                .show();
    }

    boolean finishRequested = false;

    private void onUnauthorizedConfirmed(DialogInterface dialogInterface, int which) {
        finishRequested = true;
        // Result 1005 is also set when a connected call ends.
        setResult(1005);
        this.finish();
    }

    // ===========================================================
    // Implemented methods
    // ===========================================================

    @Override
    public void onCallRejected() {
        rejectCall();
    }

    @Override
    public void onHangUpCurrentSession() {
        // Result 1005 is set only when connected. Otherwise the earlier result stays.
        if (callViewModel.isConnected()) {
            setResult(1005);
        }
        hangUp();
    }

    /**
     * If the call had connected and onSessionClosed later runs for this session, it replaces
     * RESULT_OK with 1005 before finishing.
     */
    @Override
    public void onFinishCurrentSession() {
        setResult(RESULT_OK);
        hangUp();
    }

    /**
     * Cycles the output device. Any device other than the speaker goes to the speaker. From the
     * speaker it goes to bluetooth if available, else the wired headset, else the earpiece. For
     * example, with neither bluetooth nor a headset present, it alternates between earpiece and
     * speaker.
     */
    @Override
    public void onSwitchAudio() {
        Timber.tag(TAG).v("onSwitchAudio(), SelectedAudioDevice() = %s", audioManager.getSelectedAudioDevice());
        if (audioManager.getSelectedAudioDevice() != AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        } else if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
        } else if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET)) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
        } else {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        }
    }

    /**
     * The incoming fragment calls this when the user answers. It starts audio routing, shows the
     * conversation fragment as incoming and marks the view model connected, which later lets
     * onHangUpCurrentSession set 1005.
     */
    @Override
    public void onCallAccepted() {
        if (session != null) {
            setupAudioManagerListener();
            updateCallView(true);
            callViewModel.setConnected(true);
        } else {
            Timber.d("SKIP addConversationFragment method");
        }
    }

    @Override
    public void addVideoTrackListener(QBRTCSessionEventsCallback videoTrackRenderer) {
        // Registers on the client-wide QBRTCClient singleton rather than on the session, so the
        // renderer stays registered until removeVideoTrackListener is called.
        QBRTCClient.getInstance(this).addSessionCallbacksListener(videoTrackRenderer);
    }

    @Override
    public void removeVideoTrackListener(QBRTCSessionEventsCallback videoTrackRenderer) {
        QBRTCClient.getInstance(this).removeSessionsCallbacksListener(videoTrackRenderer);
    }

    @Override
    public void addSessionStateListener(QBRTCSessionStateCallback listener) {
        // Without a session, the listener is dropped and never registered.
        if (session != null) {
            session.addSessionCallbacksListener(listener);
        }
    }

    @Override
    public void removeSessionStateListener(QBRTCSessionStateCallback listener) {
        if (session != null) {
            session.removeSessionCallbacksListener(listener);
        }
    }

    @Override
    public void onSuccessSendingPacket(QBSignalingSpec.QBSignalCMD type, Integer userID) {
    }

    @Override
    public void onErrorSendingPacket(QBSignalingSpec.QBSignalCMD type, Integer userID, QBRTCSignalException errorReason) {
        showToastRes(R.string.error_signal_error);
    }

    @Override
    public void onStateChanged(BaseSession session, BaseSession.QBRTCSessionState state) {
        // The session callbacks below cast BaseSession to QBRTCSession and hand off to the typed
        // handlers of this class.
        onSessionChanged((QBRTCSession) session, state);
    }
    @Override
    public void onConnectedToUser(BaseSession session, Integer userId) {
        onUserConnected((QBRTCSession) session, userId);
    }

    @Override
    public void onDisconnectedFromUser(BaseSession session, Integer userId) {
        onUserDisconnected((QBRTCSession)session, userId);
    }
    @Override
    public void onConnectionClosedForUser(BaseSession session, Integer userId) { onUserConnectionClosed((QBRTCSession) session, userId); }

    public void onUserConnectionClosed(QBRTCSession session, Integer userId) {
        // failureReason is compared with the literal first, so a null reason leaves the screen
        // open.
        if (failureReason != null && failureReason.equals("wifi_disabled")){
            setResult(ERROR_TIMEOUT, new Intent());
            finish();
        }
    }

    @Override
    public void onSessionStartClose(QBRTCSession session) {
        // Events for other sessions are ignored. This detaches only the state callback role.
        if (session.equals(getSession())) {
            session.removeSessionCallbacksListener(this);
            notifyListenersDisconnected();
        }
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        // Logs and acts only for the session this screen holds. Closing other sessions is ignored.
        Timber.d("Session " + session.getSessionID() +" start stop session");
        if (session.equals(getSession())) {
            // Session stopped
            Timber.d( "Stop session");

            if (audioManager != null) {
                // audioManager is null when onCreate stopped early.
                audioManager.stop();
            }

            // Unregisters the callbacks and clears session, so events arriving later fail the
            // getSession() equality checks.
            releaseSession();

            waitingForConnect = true;

            // A call that connected ends with 1005, however it was hung up.
            if (isConnected) setResult(1005);
            finish();
        }
    }
    @Override
    public void onReceiveNewSession(QBRTCSession newSession) {
        Timber.d("Session " + newSession.getSessionID()  +" are income");

        // While a session is held, any new incoming one gets rejectCall(null) and the held session is kept.
        if (getSession() != null) {
            Timber.d( "Stop new session. Device now is busy");
            newSession.rejectCall(null);
        }
    }

    @Override
    public void onUserNoActions(QBRTCSession session, Integer userId) {
        // Runs timeoutTask on the next turn of the handler's loop. An outgoing call has no
        // handler, so this does nothing there.
        scheduleTimeout(0);
    }

    @Override
    public void onUserNotAnswer(QBRTCSession session, Integer userId) {
        if (!session.equals(getSession())) {
            return;
        }

        // The other callbacks also stop the ring for the held session only, so a stray session
        // cannot silence it.
        soundPlayer.stop();

        String statusText = getString(R.string.msg_status_no_answer);

        String callerName = callViewModel.getTitle();
        // The toast reads "<title> <status>", or just the status when the title is empty.
        showToast(!TextUtils.isEmpty(callerName)
                ? callerName + " " + statusText : statusText);
    }

    @Override
    public void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> map) {
        if (session.equals(getSession())) {
            String participant;
            // Only a hang-up from session.getCallerID() also ends this side. The toast shows for every
            // participant and falls back to the numeric userId when the title is empty.
            if (userId.equals(session.getCallerID())) {
                if (callViewModel.isConnected()) {
                    setResult(1005);
                }
                hangUp();
                Timber.d("initiator hung up the call");
            }
            String callerName = callViewModel.getTitle();
            participant = TextUtils.isEmpty(callerName) ? String.valueOf(userId) : callerName;
            String status = " " + getString(R.string.msg_status_hang_up);
            showToast(participant + status);
        }
    }

    @Override
    public void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> map) {
        if (!session.equals(getSession())) {
            return;
        }
        // Stops the outgoing ring once the peer answers.
        soundPlayer.stop();
    }

    @Override
    public void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> map) {
        if (!session.equals(getSession())) {
            return;
        }
        soundPlayer.stop();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        // Logs only after a peer has connected. The state change takes no other action.
        if (isConnected) {
            Timber.i("Internet connection %s", connected ? "available" : " unavailable");
        }
    }

    @Override
    public void addCallStateListener(CallStateListener listener) {
        callStateListeners.add(listener);
    }

    @Override
    public void removeCallStateListener(CallStateListener listener) {
        callStateListeners.remove(listener);
    }

    @Override
    public void addAudioDeviceListener(AudioDeviceListener listener) {
        // Pushes the current device to the new listener at once, which needs audioManager to
        // exist.
        audioDeviceListener = listener;
        notifyAudioDevice();
    }

    @Override
    public void removeAudioDeviceListener(AudioDeviceListener listener) {
        audioDeviceListener = null;
    }

    /**
     * Needs a session whose session.getMediaStreamManager().getVideoCapturer() is a QBRTCCameraVideoCapturer. Otherwise this throws.
     */
    @Override
    public void onSwitchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        ((QBRTCCameraVideoCapturer)session.getMediaStreamManager().getVideoCapturer()).switchCamera(handler);
    }

    @Override
    public void onSetAudioEnabled(boolean audioEnabled) {
        setMicrophoneEnabled(audioEnabled);
    }

    @Override
    public void onSetVideoEnabled(boolean videoEnabled) {
        setCameraEnabled(videoEnabled);
    }

    public void onSessionChanged(QBRTCSession session, BaseSession.QBRTCSessionState state) {

    }

    // ===========================================================
    // Public methods
    // ===========================================================

    /**
     * Start activity for a call
     *
     * @param context source context from which activity should be started
     */
    public static void startFromConversation(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        // NEW_TASK is set because the context may not be an activity. conversation_reason true
        // makes readIntentExtras treat the call as incoming.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conversation_reason", true);
        context.startActivity(intent);
    }

    public static void startCallForResult(
            Fragment fragment,
            int callId,
            String opponentName,
            String callerName,
            String callerAvatar,
            int initialDuration,
            int requestCode
    ) {
        // Extras are read back in readIntentExtras. conversation_reason false gives an outgoing
        // call unless "fcm_data" is also present.
        Intent intent = new Intent(fragment.getContext(), CallActivity.class);

        intent.putExtra("vn.solvonix.core.call_id", callId);
        intent.putExtra("vn.solvonix.core.opponent_name", opponentName);
        intent.putExtra("vn.solvonix.core.caller_name", callerName);
        intent.putExtra("vn.solvonix.core.caller_avatar", callerAvatar);
        intent.putExtra("vn.solvonix.core.call_duration", initialDuration);

        intent.putExtra("conversation_reason", false);

        fragment.startActivityForResult(intent, requestCode);
    }

    // ===========================================================
    // Private classes
    // ===========================================================

    private class ConnectionEventListener extends AbstractConnectionListener {
        /**
         * Shows the connection-lost popup and sets timeoutDeadline to now +
         * INITIAL_DURATION_DEFAULT.
         */
        @Override
        public void connectionClosedOnError(Exception e) {
            showConnectionMessage(R.string.error_connection_was_lost, true);
            resetCallTimeout();
        }

        @Override
        public void reconnectingIn(int seconds) {
            Timber.i("reconnectingIn %s", seconds);
            // Before any peer connects, a reconnect attempt after the deadline hangs up. For
            // example, a loss at t followed by reconnectingIn at t + 12000 ms hangs up. If the
            // connection was never lost, timeoutDeadline is still 0 and the first check hangs up.
            if (!isConnected) {
                checkCallTimeout();
            }
        }

        @Override
        public void reconnectionSuccessful() {
            // Removes the popup shown by connectionClosedOnError. The deadline is not reset here.
            showConnectionMessage(R.string.error_connection_was_lost, false);
        }
    }

    // ===========================================================
    // Private methods
    // ===========================================================

    private void bindViewModel() {
        callViewModel.requestPermissions(this);
    }

    private void startCall() {
        // Only an outgoing call starts audio routing and rings here. An incoming call starts audio
        // routing in onCallAccepted.
        if (!isIncomingCall) {
            setupAudioManagerListener();
            soundPlayer.play(true);
        }
        applyCallMode(isIncomingCall);
    }

    private void observeViewModel() {
        callViewModel.getPermissionResults().observe(this, this::onPermissionResult);
    }

    private void onPermissionResult(Resource<TedPermissionResult> resource) {
        if (resource == null) return;
        // Acts only on SUCCESS with non-null data. Granted permissions start the call, and denied
        // ones reject it. Any other status is ignored.
        switch (resource.status) {
            case SUCCESS:
                TedPermissionResult perm = resource.data;
                if (perm == null) {
                    return;
                }
                if (perm.isGranted()) {
                    startCall();
                } else {
                    rejectCall();
                }
                break;
            default:
                break;
        }
    }

    private void initViewModel() {
        // The view model is scoped to this activity and built by the injected viewModelFactory, so
        // injectDependencies must run first.
        callViewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(CallViewModel.class);
    }

    private void initFragments() {
        fragmentHost.attach(getSupportFragmentManager());
    }

    private void injectDependencies() {
        ((BaseApplication)getApplication())
                .getComponent().inject(this);
    }

    private void notifyListenersConnected() {
        for (CallStateListener listener : callStateListeners) {
            listener.onCallConnected();
        }
    }

    private void notifyListenersDisconnected() {
        for (CallStateListener listener : callStateListeners) {
            listener.onCallDisconnected();
        }
    }

    private QBRTCSession getSession() {
        return session;
    }

    private void onHeadsetStateChanged(boolean pluggedIn, boolean hasMicrophone) {
        if (isConnected) {
            showToast("Headset " + (pluggedIn ? "plugged" : "unplugged"));
        }
    }

    /**
     * Runs for each peer connection. markConnected keeps the view model timer from starting twice,
     * and stopIncomeCallTimer cancels a pending auto-hangup for an incoming call.
     */
    public void onUserConnected(QBRTCSession session, Integer userID) {
        isConnected = true;
        notifyListenersConnected();

        markConnected();

        if (isIncomingCall) {
            stopIncomeCallTimer();
        }

        Timber.d("onConnectedToUser() is started");
    }

    private void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice selectedAudioDevice,
                                      Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
        Timber.i("Audio device switched to  %s",  selectedAudioDevice);

        if (audioDeviceListener != null) {
            audioDeviceListener.onAudioDeviceSelected(selectedAudioDevice);
        }
    }

    private void onBluetoothStateChanged(boolean connected) {
        if (isConnected) {
            showToast("Bluetooth " + (connected ? "connected" : "disconnected"));
        }
    }

    public void onUserDisconnected(QBRTCSession qbSession, Integer userID) {

    }

    public void setSession(QBRTCSession session) {
        // A null argument leaves the current session and its registrations unchanged.
        if (session != null) {
            Timber.d("Init new QBRTCSession");

            this.session = session;
            this.session.addSessionCallbacksListener(this);
            this.session.addSignalingCallback(this);
        }
    }

    private void applyCallMode(boolean isIncoming) {
        // Incoming: arm the auto-hangup task, collect participants and show the incoming fragment.
        // Outgoing: show the conversation fragment directly with isIncoming false.
        if (isIncoming) {
            initAutoHangupTimer();
            notifyOpponents();
            addIncomeCallFragment();
        } else {
            updateCallView(isIncoming);
        }
    }

    private void notifyOpponents() {
        userDao.getAll();

        // Copies session.getOpponents() into a local list and, for an incoming call, appends
        // session.getCallerID().
        ArrayList<Integer> allOpponentsIds = new ArrayList<>();
        allOpponentsIds.addAll(opponentIds);
        if (isIncomingCall) {
            allOpponentsIds.add(session.getCallerID());
        }
    }

    private boolean loadSession() {
        session = callManager.getSession();
        return session != null;
    }

    private void initCallHelpers() {
        userDao = UserDao.getInstance(getApplicationContext());
        opponentIds = session.getOpponents();
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }

        // The presence of "fcm_data" takes precedence. Otherwise conversation_reason decides,
        // defaulting to false.
        isIncomingCall = getIntent().hasExtra("fcm_data")
                ? true
                : getIntent().getBooleanExtra("conversation_reason",false);

        // A missing int extra gives 0 and a missing string extra gives null. These values go
        // straight into callViewModel.
        int callId = getIntent().getIntExtra("vn.solvonix.core.call_id", 0);
        callViewModel.setCallId(callId);

        int duration = getIntent().getIntExtra("vn.solvonix.core.call_duration", 0);
        callViewModel.setDuration(duration);

        String title = getIntent().getStringExtra("vn.solvonix.core.opponent_name");
        callViewModel.setTitle(title);

        String name = getIntent().getStringExtra("vn.solvonix.core.caller_name");
        callViewModel.setUserName(name);

        String avatar = getIntent().getStringExtra("vn.solvonix.core.caller_avatar");
        callViewModel.setAvatarUrl(avatar);
    }

    private void setMicrophoneEnabled(boolean isEnable) {
        if (session != null && session.getMediaStreamManager() != null) {
            session.getMediaStreamManager().getLocalAudioTrack().setEnabled(isEnable);
        }
    }

    private void setCameraEnabled(boolean isEnable) {
        if (session != null && session.getMediaStreamManager() != null) {
            session.getMediaStreamManager().getLocalVideoTrack().setEnabled(isEnable);
        }
    }

    private void initAudioManager() {
        audioManager = AppRTCAudioManager.create(this);
        isVideoCall = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO.equals(session.getConferenceType());
        // A video call defaults to the speakerphone. An audio call defaults to the earpiece and
        // turns off proximity-based speaker switching.
        if (isVideoCall) {
            audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            Timber.d("AppRTCAudioManager.AudioDevice.SPEAKER_PHONE");
        } else {
            audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            audioManager.setManageSpeakerPhoneByProximity(false);
            Timber.d("AppRTCAudioManager.AudioDevice.EARPIECE");
        }
        // Both listeners toast only after a peer has connected.
        audioManager.setOnWiredHeadsetStateListener(this::onHeadsetStateChanged);
        audioManager.setBluetoothAudioDeviceStateListener(this::onBluetoothStateChanged);

    }

    private void initVideoManager() {
        videoManager = QBRTCClient.getInstance(this);
        videoManager.setCameraErrorHandler(new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String errorDescription) {
                Timber.e("Camera error: %s", errorDescription);
            }

            @Override
            public void onCameraDisconnected() {
                Timber.i("Camera onCameraDisconnected");
            }

            @Override
            public void onCameraFreezed(String errorDescription) {
                Timber.i("Camera freezed: %s", errorDescription);
                // A frozen camera ends the call through hangUp. The other camera events are only
                // logged.
                hangUp();
            }

            @Override
            public void onCameraOpening(String cameraName) {
                Timber.i("Camera aOpening: %s", cameraName);
            }

            @Override
            public void onFirstFrameAvailable() {
                Timber.i("onFirstFrameAvailable");
            }

            @Override
            public void onCameraClosed() {

            }
        });
        // Static settings that apply across the whole process, reapplied each time this screen is
        // created.
        QBRTCConfig.setMaxOpponentsCount(6);
        QBRTCConfig.setAnswerTimeInterval(60L);
        QBRTCConfig.setDisconnectTime(10);
        QBRTCConfig.setDialingTimeInterval(5L);
        QBRTCConfig.setDebugEnabled(true);

        QBRTCMediaConfig.setVideoHWAcceleration(false);
        QBRTCMediaConfig.setVideoWidth(QBRTCMediaConfig.VideoQuality.VGA_VIDEO.width);
        QBRTCMediaConfig.setVideoHeight(QBRTCMediaConfig.VideoQuality.VGA_VIDEO.height);
        QBRTCMediaConfig.setVideoStartBitrate(0);
        QBRTCMediaConfig.setVideoCodec(QBRTCMediaConfig.VideoCodec.values()[0]);
        QBRTCMediaConfig.setVideoFps(0);

        // Registers for client-wide session events such as onReceiveNewSession, then prepares the
        // client to process calls.
        videoManager.addSessionCallbacksListener(this);
        videoManager.prepareToProcessCalls();

        connectionListener = new ConnectionEventListener();
        QBChatService.getInstance().addConnectionListener(connectionListener);
    }

    private void resetCallTimeout() {
        timeoutDuration = INITIAL_DURATION_DEFAULT;
        // Uses wall-clock time, so checkCallTimeout compares against System.currentTimeMillis() as
        // well.
        timeoutDeadline = System.currentTimeMillis() + timeoutDuration;
    }

    private void checkCallTimeout() {
        long current = System.currentTimeMillis();
        if (timeoutDeadline < current) {
            hangUp();
        }
    }

    private void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(getApplication());
    }

    private void initAutoHangupTimer() {
        // Bound to the looper of the calling thread. The task is only defined here.
        // scheduleTimeout posts it and stopIncomeCallTimer removes it.
        handler = new Handler(Looper.myLooper());
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (session == null) {
                    return;
                }

                BaseSession.QBRTCSessionState sessionState = session.getState();
                // A session still in the NEW state has not been answered, so it is rejected. Any
                // later state is hung up instead.
                if (BaseSession.QBRTCSessionState.QB_RTC_SESSION_NEW.equals(sessionState)) {
                    CallActivity.this.rejectCall();
                } else {
                    soundPlayer.stop();
                    hangUp();
                }
                Timber.i("Call was stopped by timer");
            }
        };
    }

    /**
     * Calling it again once session is null does nothing, so the call from onDestroy after
     * onSessionClosed is harmless.
     */
    public void releaseSession() {
        Timber.d( "Release current session");

        if (session != null) {
            session.removeSessionCallbacksListener(this);
            session.removeSignalingCallback(this);

            videoManager.removeSessionsCallbacksListener(this);
            session = null;
        }
    }

    public void notifyAudioDevice() {
        // Needs both audioDeviceListener and audioManager to be non-null.
        audioDeviceListener.onAudioDeviceSelected(audioManager.getSelectedAudioDevice());
    }

    private void updateCallView(boolean isIncoming) {
        fragmentHost.addConversationFragment(isVideoCall, isIncoming);
    }

    private void addIncomeCallFragment() {
        Timber.d("QBRTCSession in addIncomeCallFragment is %s", session);

        if (session != null) {
            fragmentHost.addIncomeCallFragment();
        } else {
            Timber.d( "SKIP addIncomeCallFragment method");
        }
    }

    /**
     * The delay is relative to SystemClock.uptimeMillis(), the clock postAtTime uses. A timeout of
     * 0 runs the task on the handler's next turn.
     */
    private void scheduleTimeout(long timeout) {
        if (handler == null) {
            return;
        }

        handler.postAtTime(timeoutTask, SystemClock.uptimeMillis() + timeout);
    }

    private void markConnected() {
        if (waitingForConnect) callViewModel.startTimer();
        waitingForConnect = false;
    }

    private void stopIncomeCallTimer() {
        Timber.d("stopIncomeCallTimer");

        if (handler == null) {
            return;
        }

        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Connection listener callbacks may arrive off the main thread, so the view work is posted to
     * it. The parent check keeps the popup from being added twice.
     */
    private void showConnectionMessage(int messageId, boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show){
                    TextView notification = connectionPopupView.findViewById(R.id.notification);
                    notification.setText(messageId);
                    if (connectionPopupView.getParent() == null) {
                        ((ViewGroup) findViewById(R.id.lytContainer)).addView(connectionPopupView);
                    }
                }
                else {
                    ((ViewGroup) findViewById(R.id.lytContainer)).removeView(connectionPopupView);
                }
            }
        });
    }

    /**
     * Called from startCall for outgoing calls and from onCallAccepted for answered incoming
     * calls. Routing changes reach onAudioDeviceChanged.
     */
    private void setupAudioManagerListener() {
        audioManager.start(this::onAudioDeviceChanged);
    }
}
