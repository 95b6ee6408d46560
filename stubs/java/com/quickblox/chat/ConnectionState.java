package com.quickblox.chat;

/**
 * Stand-in for the chat SDK's connection state that the state listener names.
 */
public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
