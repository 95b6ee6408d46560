package com.quickblox.core.log;

/**
 * Stand-in for the chat SDK's logger; writes to the platform log.
 */
public class Logger {

    public static void log(String message) {
        android.util.Log.d("QBChat", message);
    }
}
