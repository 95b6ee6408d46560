package vn.solvonix.core.feature.call.conversation;

import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import org.webrtc.CameraVideoCapturer;

import vn.solvonix.core.feature.call.CallActivity;

/**
 * Implemented by the activity hosting a conversation fragment. The fragment drives the call
 * through it and registers for the call's events.
 */
public interface ConversationFragmentCallback {

    /**
     * The user hung up.
     */
    void onHangUpCurrentSession();

    /**
     * The call is over by its own end, not by the user.
     */
    void onFinishCurrentSession();

    /**
     * Moves the audio to the next device.
     */
    void onSwitchAudio();

    /**
     * Each add is paired with its remove when the view is destroyed, as the conversation fragments
     * do in onDestroyView.
     */
    void addVideoTrackListener(QBRTCSessionEventsCallback videoTrackRenderer);

    void removeVideoTrackListener(QBRTCSessionEventsCallback videoTrackRenderer);

    void addSessionStateListener(QBRTCSessionStateCallback listener);

    void removeSessionStateListener(QBRTCSessionStateCallback listener);

    void addCallStateListener(CallActivity.CallStateListener listener);

    void removeCallStateListener(CallActivity.CallStateListener listener);

    /**
     * Holds one listener at a time, which is told the current device at once.
     */
    void addAudioDeviceListener(CallActivity.AudioDeviceListener listener);

    void removeAudioDeviceListener(CallActivity.AudioDeviceListener listener);

    /**
     * The handler gets either done or error. The video fragment re-enables its switch button in
     * both cases.
     */
    void onSwitchCamera(CameraVideoCapturer.CameraSwitchHandler handler);

    void onSetAudioEnabled(boolean audioEnabled);

    /**
     * Called by the video fragment on start and stop, not only by the user's toggle.
     */
    void onSetVideoEnabled(boolean videoEnabled);
}
