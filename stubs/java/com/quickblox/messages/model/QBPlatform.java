package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's device platform of a subscription.
 */
public enum QBPlatform {
    ANDROID;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
