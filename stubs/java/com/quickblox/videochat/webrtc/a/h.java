package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.Map;

/**
 * Stand-in for the video SDK's session events callback (obfuscated name kept): what a side hears
 * about a call's opponents and about the end of a session. Added to a client with QBRTCClient.a(h).
 */
public interface h {
    /** An opponent did not answer within QBRTCConfig's answer time (s.b(long)). */
    void b(QBRTCSession session, Integer userId);

    /** An opponent accepted the call, with the user info it sent. */
    void a(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    /** An opponent rejected the call. */
    void b(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    /** An opponent hung up. */
    void c(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    /** The session is closed. */
    void a(QBRTCSession session);
}
