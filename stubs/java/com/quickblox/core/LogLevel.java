package com.quickblox.core;

/**
 * Stand-in for the chat SDK's log level setting.
 */
public enum LogLevel {
    DEBUG, NOTHING
}
