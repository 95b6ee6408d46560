package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's call settings. The answer time is how long an incoming call rings
 * before it counts as unanswered; the others are kept as set.
 */
public class QBRTCConfig {
    private static int maxOpponentsCount = 10;
    private static int disconnectTime = 10;
    private static long answerTimeInterval = 60;
    private static long dialingTimeInterval = 5;
    private static boolean debugEnabled;

    /** Most opponents in one session. */
    public static void setMaxOpponentsCount(Integer count) {
        maxOpponentsCount = count;
    }

    /** Seconds an opponent has to answer. */
    public static void setAnswerTimeInterval(long seconds) {
        answerTimeInterval = seconds;
    }

    /** Seconds a lost connection may last before it is closed. */
    public static void setDisconnectTime(Integer seconds) {
        disconnectTime = seconds;
    }

    /** Seconds between repeated call signals while dialing. */
    public static void setDialingTimeInterval(long seconds) {
        // Unused here: call signals go once, while the SDK repeats them.
        dialingTimeInterval = seconds;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    static long answerTimeMillis() {
        return answerTimeInterval * 1000L;
    }
}
