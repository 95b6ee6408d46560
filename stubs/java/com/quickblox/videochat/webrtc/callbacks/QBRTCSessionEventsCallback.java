package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.Map;

/**
 * Stand-in for the video SDK's session events callback: what a side hears about a call's
 * opponents and about the end of a session. Added to a client with
 * QBRTCClient.addSessionCallbacksListener.
 */
public interface QBRTCSessionEventsCallback {
    /** An opponent did not answer within QBRTCConfig's answer time. */
    void onUserNotAnswer(QBRTCSession session, Integer userId);

    /** An opponent accepted the call, with the user info it sent. */
    void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    /** An opponent rejected the call. */
    void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    /** An opponent hung up. */
    void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> userInfo);

    /** The session is closed. */
    void onSessionClosed(QBRTCSession session);
}
