package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.ab;
import com.quickblox.videochat.webrtc.b.a_2;

/**
 * Stand-in for the video SDK's signalling callback (obfuscated name kept): whether a signal of the
 * session reached its opponent. Added to a session with QBRTCSession.a(j).
 */
public interface j {
    void a(ab.b_2 command, Integer userId);

    void a(ab.b_2 command, Integer userId, a_2 error);
}
