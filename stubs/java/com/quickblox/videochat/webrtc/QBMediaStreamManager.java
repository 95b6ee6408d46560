package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's media stream manager of a session: the local tracks (a() video,
 * b() audio) and, for a video call, the camera capturer (e()). A session has one from the moment
 * it starts or accepts a call until it closes.
 */
public class QBMediaStreamManager {
    private final QBRTCMediaTrack videoTrack;
    private final QBRTCMediaTrack audioTrack = new QBRTCMediaTrack();
    private final q capturer;

    QBMediaStreamManager(QBRTCClient client, QBRTCTypes.QBConferenceType type) {
        boolean video = type == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
        videoTrack = video ? new QBRTCMediaTrack() : null;
        capturer = video ? new q(client) : null;
    }

    /** The local video track; null in an audio call. */
    public QBRTCMediaTrack a() {
        return videoTrack;
    }

    /** The local audio track. */
    public QBRTCMediaTrack b() {
        return audioTrack;
    }

    /** The camera capturer; null in an audio call. */
    public q e() {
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
