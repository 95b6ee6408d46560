package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.QBRTCSession;

/**
 * Stand-in for the video SDK's client session callbacks: the session events of
 * QBRTCSessionEventsCallback, plus the ones only a client hears.
 */
public interface QBRTCClientSessionCallbacks extends QBRTCSessionEventsCallback {
    /** A call came in: the session is new and waits for accept or reject. */
    void onReceiveNewSession(QBRTCSession session);

    /** The user took no action on an incoming call within the answer time. */
    void onUserNoActions(QBRTCSession session, Integer userId);

    /** The session starts closing. */
    void onSessionStartClose(QBRTCSession session);
}
