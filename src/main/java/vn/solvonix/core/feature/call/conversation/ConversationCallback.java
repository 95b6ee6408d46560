package vn.solvonix.core.feature.call.conversation;

import com.quickblox.videochat.webrtc.a.h;
import com.quickblox.videochat.webrtc.a.i;

import org.webrtc.CameraVideoCapturer;

import vn.solvonix.core.feature.call.CallActivity;

/**
 * Each listener type has an add/remove pair. The overload is picked by the argument's static type.
 */
public interface ConversationCallback {

    void addListener(CallActivity.AudioDeviceListener listener);

    void removeListener(CallActivity.AudioDeviceListener listener);

    void addListener(h listener);

    void removeListener(h listener);

    void addListener(i listener);

    void removeListener(i listener);

    /**
     * Camera switch handlers have no matching remove method, so once added they cannot be removed
     * here.
     */
    void addListener(CameraVideoCapturer.CameraSwitchHandler listener);

    void addListener(CallActivity.CallStateListener listener);

    void removeListener(CallActivity.CallStateListener listener);

    void setMicrophoneEnabled(boolean enabled);

    void setCameraEnabled(boolean enabled);

    void hangUp();

    void switchCamera();

    void toggleSpeaker();
}
