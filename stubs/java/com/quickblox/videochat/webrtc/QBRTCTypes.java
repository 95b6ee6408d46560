package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's QBRTCTypes: the kinds of call and the states of a session's
 * connection to one opponent.
 */
public class QBRTCTypes {

    public enum QBConferenceType {
        QB_CONFERENCE_TYPE_VIDEO,
        QB_CONFERENCE_TYPE_AUDIO
    }

    /** Connection state towards one opponent. */
    public enum QBRTCConnectionState {
        QB_RTC_CONNECTION_PENDING,
        QB_RTC_CONNECTION_CONNECTING,
        QB_RTC_CONNECTION_CHECKING,
        QB_RTC_CONNECTION_CONNECTED,
        QB_RTC_CONNECTION_DISCONNECTED,
        QB_RTC_CONNECTION_CLOSED,
        QB_RTC_CONNECTION_DISCONNECT_TIMEOUT,
        QB_RTC_CONNECTION_NOT_ANSWER,
        QB_RTC_CONNECTION_NOT_OFFER,
        QB_RTC_CONNECTION_REJECT,
        QB_RTC_CONNECTION_HANG_UP
    }
}
