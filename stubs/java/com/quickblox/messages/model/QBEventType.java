package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's push event type.
 */
public enum QBEventType {
    ONE_SHOT;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
