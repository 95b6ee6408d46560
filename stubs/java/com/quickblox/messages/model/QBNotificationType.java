package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's notification type of an event.
 */
public enum QBNotificationType {
    PUSH;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
