package com.quickblox.videochat.webrtc.b;

/**
 * Stand-in for the video SDK's signalling exception (obfuscated name kept): why a signal could not
 * be sent.
 */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
