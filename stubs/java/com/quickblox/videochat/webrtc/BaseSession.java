package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video SDK's base session: the session's state and the
 * listeners told of its changes. QBRTCSession is the one kind of session.
 */
public abstract class BaseSession {

    /** States of a session, in the order a call goes through them. */
    public enum QBRTCSessionState {
        QB_RTC_SESSION_NEW,
        QB_RTC_SESSION_PENDING,
        QB_RTC_SESSION_CONNECTING,
        QB_RTC_SESSION_CONNECTED,
        QB_RTC_SESSION_GOING_TO_CLOSE,
        QB_RTC_SESSION_CLOSED
    }

    private QBRTCSessionState state = QBRTCSessionState.QB_RTC_SESSION_NEW;
    final List<QBRTCSessionStateCallback> stateListeners = new CopyOnWriteArrayList<>();

    public QBRTCSessionState getState() {
        return state;
    }

    public void addSessionCallbacksListener(QBRTCSessionStateCallback listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeSessionCallbacksListener(QBRTCSessionStateCallback listener) {
        stateListeners.remove(listener);
    }

    void setState(QBRTCSessionState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (QBRTCSessionStateCallback listener : stateListeners) {
            listener.onStateChanged(this, newState);
        }
    }

    boolean isClosing() {
        return state == QBRTCSessionState.QB_RTC_SESSION_GOING_TO_CLOSE || state == QBRTCSessionState.QB_RTC_SESSION_CLOSED;
    }
}
