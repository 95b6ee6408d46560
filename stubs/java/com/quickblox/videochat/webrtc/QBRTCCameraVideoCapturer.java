package com.quickblox.videochat.webrtc;

import org.webrtc.CameraVideoCapturer;

/**
 * Stand-in for the video SDK's camera capturer. No camera is opened: it keeps which camera is in
 * use, starts on the front one, and tells the client's camera events handler when it starts and
 * stops.
 */
public class QBRTCCameraVideoCapturer {
    private final QBRTCClient client;
    private boolean frontCamera = true;
    private boolean running;

    QBRTCCameraVideoCapturer(QBRTCClient client) {
        this.client = client;
    }

    /** Switches between the front and the back camera. */
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        if (!running) {
            if (handler != null) {
                handler.onCameraSwitchError("Camera is not running");
            }
            return;
        }
        frontCamera = !frontCamera;
        CameraVideoCapturer.CameraEventsHandler events = client.cameraEventsHandler();
        if (events != null) {
            events.onCameraOpening(cameraName());
        }
        if (handler != null) {
            handler.onCameraSwitchDone(frontCamera);
        }
    }

    /** Whether the front camera is in use (for whoever checks a camera switch). */
    public boolean isFrontCamera() {
        return frontCamera;
    }

    void start() {
        if (running) {
            return;
        }
        running = true;
        CameraVideoCapturer.CameraEventsHandler events = client.cameraEventsHandler();
        if (events != null) {
            events.onCameraOpening(cameraName());
            events.onFirstFrameAvailable();
        }
    }

    void stop() {
        if (!running) {
            return;
        }
        running = false;
        CameraVideoCapturer.CameraEventsHandler events = client.cameraEventsHandler();
        if (events != null) {
            events.onCameraClosed();
        }
    }

    private String cameraName() {
        return frontCamera ? "front" : "back";
    }
}
