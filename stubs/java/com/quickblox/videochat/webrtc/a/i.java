package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.f_2;

/**
 * Stand-in for the video SDK's session state callback (obfuscated name kept): the session's
 * state and its connections to each opponent. Added to a session with QBRTCSession.a(i).
 */
public interface i {
    void a(f_2 session, f_2.b_2 state);

    /** Connected to the opponent. */
    void a(f_2 session, Integer userId);

    /** The connection to the opponent was lost for a while. */
    void b(f_2 session, Integer userId);

    /** The connection to the opponent is closed for good. */
    void c(f_2 session, Integer userId);
}
