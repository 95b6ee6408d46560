/*
 * Lists what a conversation screen can ask of its host. It can register and unregister listeners
 * for audio devices, session events, session state and call state, and add a camera-switch
 * handler. It can also drive the call controls for microphone, camera, hang-up, camera switch and
 * speaker.
 */
package vn.solvonix.core.feature.call.conversation;

import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import org.webrtc.CameraVideoCapturer;

import vn.solvonix.core.feature.call.CallActivity;

public interface ConversationCallback {

    void addListener(CallActivity.AudioDeviceListener listener);

    void removeListener(CallActivity.AudioDeviceListener listener);

    void addListener(QBRTCSessionEventsCallback listener);

    void removeListener(QBRTCSessionEventsCallback listener);

    void addListener(QBRTCSessionStateCallback listener);

    void removeListener(QBRTCSessionStateCallback listener);

    void addListener(CameraVideoCapturer.CameraSwitchHandler listener);

    void addListener(CallActivity.CallStateListener listener);

    void removeListener(CallActivity.CallStateListener listener);

    void setMicrophoneEnabled(boolean enabled);

    void setCameraEnabled(boolean enabled);

    void hangUp();

    void switchCamera();

    /**
     * Takes no target state, unlike the two setters above, so the resulting speaker state is left
     * to the implementation.
     */
    void toggleSpeaker();
}
