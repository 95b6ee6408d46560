package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's notification channel of a subscription.
 */
public enum QBNotificationChannel {
    GCM;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
