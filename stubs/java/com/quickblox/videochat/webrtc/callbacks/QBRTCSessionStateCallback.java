package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.BaseSession;

/**
 * Stand-in for the video SDK's session state callback: the session's state and its
 * connections to each opponent. Added to a session with QBRTCSession.addSessionCallbacksListener.
 */
public interface QBRTCSessionStateCallback {
    void onStateChanged(BaseSession session, BaseSession.QBRTCSessionState state);

    /** Connected to the opponent. */
    void onConnectedToUser(BaseSession session, Integer userId);

    /** The connection to the opponent was lost for a while. */
    void onDisconnectedFromUser(BaseSession session, Integer userId);

    /** The connection to the opponent is closed for good. */
    void onConnectionClosedForUser(BaseSession session, Integer userId);
}
