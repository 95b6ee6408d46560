package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's signalling spec (obfuscated name kept): the signals sides of a call
 * send each other.
 */
public class ab {
    public enum b_2 {
        CALL,
        ACCEPT_CALL,
        REJECT_CALL,
        HANG_UP,
        /** A side's network addresses: the side that gets them connects to the sender. */
        CANDIDATES
    }
}
