package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.a.i;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video SDK's base session (obfuscated name kept): the session's state and the
 * listeners told of its changes. QBRTCSession is the one kind of session.
 */
public abstract class f_2 {

    /** States of a session, in the order a call goes through them. */
    public enum b_2 {
        QB_RTC_SESSION_NEW,
        QB_RTC_SESSION_PENDING,
        QB_RTC_SESSION_CONNECTING,
        QB_RTC_SESSION_CONNECTED,
        QB_RTC_SESSION_GOING_TO_CLOSE,
        QB_RTC_SESSION_CLOSED
    }

    private b_2 state = b_2.QB_RTC_SESSION_NEW;
    final List<i> stateListeners = new CopyOnWriteArrayList<>();

    public b_2 e() {
        return state;
    }

    public void a(i listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void b(i listener) {
        stateListeners.remove(listener);
    }

    void setState(b_2 newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (i listener : stateListeners) {
            listener.a(this, newState);
        }
    }

    boolean isClosing() {
        return state == b_2.QB_RTC_SESSION_GOING_TO_CLOSE || state == b_2.QB_RTC_SESSION_CLOSED;
    }
}
