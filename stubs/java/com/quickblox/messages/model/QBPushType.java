package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's push service type of an event.
 */
public enum QBPushType {
    GCM, APNS;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
