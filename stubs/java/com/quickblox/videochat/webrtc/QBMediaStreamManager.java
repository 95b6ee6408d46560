package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's media stream manager of a session: the local video and audio tracks
 * and, for a video call, the camera capturer. A session has one from the moment
 * it starts or accepts a call until it closes.
 */
public class QBMediaStreamManager {
    private final QBRTCMediaTrack videoTrack;
    private final QBRTCMediaTrack audioTrack = new QBRTCMediaTrack();
    private final QBRTCCameraVideoCapturer capturer;

    QBMediaStreamManager(QBRTCClient client, QBRTCTypes.QBConferenceType type) {
        boolean video = type == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        videoTrack = video ? new QBRTCMediaTrack() : null;
        capturer = video ? new QBRTCCameraVideoCapturer(client) : null;
    }

    /** The local video track; null in an audio call. */
    public QBRTCMediaTrack getLocalVideoTrack() {
        return videoTrack;
    }

    /** The local audio track. */
    public QBRTCMediaTrack getLocalAudioTrack() {
        return audioTrack;
    }

    /** The camera capturer; null in an audio call. */
    public QBRTCCameraVideoCapturer getVideoCapturer() {
        return capturer;
    }

    void start() {
        if (capturer != null) {
            capturer.start();
        }
    }

    void stop() {
        if (capturer != null) {
            capturer.stop();
        }
    }
}
