/*
 * Extends the base call screen with video. After the base class has bound the views and started or
 * accepted the session, the fragment registers for per-user connection events and shows their
 * state in one status text. The camera is driven through the hosting activity's callback.
 * cameraState remembers the user's choice, so leaving and returning to the screen only pauses and
 * resumes video the user has not turned off. The caller name and end time come from a view model
 * shared with the activity.
 */
package vn.solvonix.core.feature.call.conversation.video;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;
import com.quickblox.videochat.webrtc.BaseSession;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import org.webrtc.CameraVideoCapturer;

import java.util.Map;

import timber.log.Timber;
import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.viewmodel.AppViewModelFactory;
import vn.solvonix.core.feature.call.CallViewModel;
import vn.solvonix.core.feature.call.conversation.BaseConversationFragment;
import vn.solvonix.core.feature.call.media.CallManager;
import vn.solvonix.core.feature.call.media.CallStatusMessages;

/**
 * Video call screen: the two surfaces, camera on/off and switch, and the state of the connection
 * to the other side. Tapping the remote surface hides or shows the controls.
 */
public class VideoConversationFragment extends BaseConversationFragment implements QBRTCSessionStateCallback {

    Chronometer timerChronometer;
    TextView timerText;
    QBRTCSurfaceView localSurface;
    QBRTCSurfaceView remoteSurface;
    RecyclerView opponentsRecycler;
    TextView connectionStatusLocalText;
    ToggleButton cameraToggle;
    ToggleButton switchCameraToggle;
    View actionVideoButtonsLayout;

    /**
     * Filled by the app component in onAttach, before onCreate reads it.
     */
    AppViewModelFactory viewModelFactory;
    CallManager callManager;

    private CallViewModel callViewModel;
    /**
     * Stays NONE until the camera toggle is first used, so the first onStart turns video on.
     */
    private VideoCameraState cameraState = VideoCameraState.NONE;
    /**
     * Starts true because the controls begin shown; each tap on the remote surface flips it.
     */
    private boolean controlsVisible = true;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.fragment_video_conversation;
    }

    @Override
    public void onAttach(Context context) {
        // Injects viewModelFactory and callManager, which onCreate needs and the base
        // onViewCreated reaches through getCallManager.
        super.onAttach(context);
        ((BaseApplication) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of the call that asks for CallViewModel this
        // way gets the same instance.
        callViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(CallViewModel.class);
    }

    /**
     * The signed-in user's name and avatar, which the other side shows for an incoming call.
     */
    @Override
    protected Map<String, String> getExtraParams() {
        // Called from the base onStart, after onCreate has set callViewModel.
        return callViewModel.getProfile();
    }

    @Override
    protected CallManager getCallManager() {
        return callManager;
    }

    @Override
    protected Chronometer getTimerChronometer() {
        return timerChronometer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after the base class has bound the views, so the status text exists when
        // state events arrive. It is removed again in onDestroyView.
        conversationCallback.addSessionStateListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // One remote surface shows the other side of a one-to-one call.
        opponentsRecycler.setVisibility(View.GONE);
        // Replaces the names the base class built from opponents whenever the view model publishes
        // a caller name.
        callViewModel.getCallerName().observe(this, name -> opponentsNamesText.setText(name));
        callViewModel.getEndTime().observe(this, endTime -> timerText.setText(endTime));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera comes back after the screen returns, unless the user turned it off.
        if (cameraState != VideoCameraState.DISABLED_FROM_USER) {
            conversationCallback.onSetVideoEnabled(true);
        }
    }

    @Override
    public void onStop() {
        // No video is sent while the screen is away.
        if (cameraState != VideoCameraState.DISABLED_FROM_USER) {
            conversationCallback.onSetVideoEnabled(false);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        conversationCallback.removeSessionStateListener(this);
        super.onDestroyView();
    }

    void onRemoteSurfaceClicked() {
        controlsVisible = !controlsVisible;
        // INVISIBLE, not GONE, keeps the controls' space, so the layout around them does not shift
        // on each tap.
        int visibility = controlsVisible ? View.VISIBLE : View.INVISIBLE;
        actionVideoButtonsLayout.setVisibility(visibility);
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    void changeCamera(CompoundButton buttonView, boolean isChecked) {
        // Checked marks ENABLED_FROM_USER and unchecked marks DISABLED_FROM_USER.
        // DISABLED_FROM_USER makes onStart and onStop leave video off.
        cameraState = isChecked ? VideoCameraState.ENABLED_FROM_USER : VideoCameraState.DISABLED_FROM_USER;
        conversationCallback.onSetVideoEnabled(isChecked);
    }

    void switchCamera() {
        // Disabled until the switch handler reports done or error, so a second switch cannot start
        // while one is running.
        switchCameraToggle.setEnabled(false);
        conversationCallback.onSwitchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                Timber.d("Camera switched, front: %s", isFrontCamera);
                switchCameraToggle.setEnabled(true);
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                Timber.e("Camera switch error: %s", errorDescription);
                switchCameraToggle.setEnabled(true);
            }
        });
    }

    private void showConnectionStatus(QBRTCTypes.QBRTCConnectionState status) {
        // When the layout has no status text, these events change nothing.
        if (connectionStatusLocalText != null) {
            connectionStatusLocalText.setText(CallStatusMessages.getStatusMessage(status));
        }
    }

    /**
     * Whole-session state is not shown here; only the per-user events below update the status
     * text.
     */
    @Override
    public void onStateChanged(BaseSession session, BaseSession.QBRTCSessionState state) {
    }

    @Override
    public void onConnectedToUser(BaseSession session, Integer userId) {
        showConnectionStatus(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED);
    }

    @Override
    public void onDisconnectedFromUser(BaseSession session, Integer userId) {
        showConnectionStatus(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_DISCONNECTED);
    }

    @Override
    public void onConnectionClosedForUser(BaseSession session, Integer userId) {
        showConnectionStatus(QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CLOSED);
    }
}
