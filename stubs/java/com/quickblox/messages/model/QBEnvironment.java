package com.quickblox.messages.model;

/**
 * Stand-in for the chat SDK's push environment.
 */
public enum QBEnvironment {
    DEVELOPMENT, PRODUCTION;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
