package com.quickblox.videochat.webrtc;

/**
 * Stand-in for the video SDK's call settings, QBRTCConfig (obfuscated name kept). The answer time
 * is how long an incoming call rings before it counts as unanswered; the others are kept as set.
 */
public class s {
    private static int maxOpponentsCount = 10;
    private static int disconnectTime = 10;
    private static long answerTimeInterval = 60;
    private static long dialingTimeInterval = 5;
    private static boolean debugEnabled;

    /** Most opponents in one session. */
    public static void a(Integer count) {
        maxOpponentsCount = count;
    }

    /** Seconds an opponent has to answer. */
    public static void b(long seconds) {
        answerTimeInterval = seconds;
    }

    /** Seconds a lost connection may last before it is closed. */
    public static void b(Integer seconds) {
        disconnectTime = seconds;
    }

    /** Seconds between repeated call signals while dialing. */
    public static void a(long seconds) {
        dialingTimeInterval = seconds;
    }

    public static void a(boolean enabled) {
        debugEnabled = enabled;
    }

    static long answerTimeMillis() {
        return answerTimeInterval * 1000L;
    }
}
