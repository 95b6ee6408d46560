package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's signalling spec: the signals sides of a call
 * send each other.
 */
public class QBSignalingSpec {
    public enum QBSignalCMD {
        CALL,
        ACCEPT_CALL,
        REJECT_CALL,
        HANG_UP,
        /** A side's network addresses: the side that gets them connects to the sender. */
        CANDIDATES
    }
}
