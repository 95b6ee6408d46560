package com.quickblox.videochat.webrtc.exception;

/**
 * Stand-in for the video SDK's signalling exception: why a signal could not
 * be sent.
 */
public class QBRTCSignalException extends Exception {
    public QBRTCSignalException(String message) {
        super(message);
    }
}
