package org.webrtc;

/**
 * Stand-in for WebRTC's CameraVideoCapturer: only its handler interfaces, which the video SDK's
 * stand-in (com.quickblox.videochat.webrtc) calls. No camera is opened in this process.
 */
public interface CameraVideoCapturer {

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
