package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.QBRTCSession;

/**
 * Stand-in for the video SDK's client session callbacks (obfuscated name kept): the session events
 * of h, plus the ones only a client hears.
 */
public interface c_2 extends h {
    /** A call came in: the session is new and waits for accept or reject. */
    void b(QBRTCSession session);

    /** The user took no action on an incoming call within the answer time. */
    void a(QBRTCSession session, Integer userId);

    /** The session starts closing. */
    void c(QBRTCSession session);
}
