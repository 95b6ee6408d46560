package com.quickblox.messages;

/**
 * Stand-in for the chat SDK's names of the device parameters of a push subscription.
 */
public class PushConstants {

    public static final String REGISTRATION_ID = "registration_id";
    public static final String DEVICE_UDID = "device_udid";
    public static final String PLATFORM = "platform";
    public static final String ENVIRONMENT = "environment";
}
