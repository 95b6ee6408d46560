package com.quickblox.core;

/**
 * Stand-in for the chat SDK's service zone (which back end the settings point at).
 */
public enum ServiceZone {
    PRODUCTION
}
