package com.quickblox.messages.model;

import java.util.ArrayList;

/**
 * Stand-in for the chat SDK's list of notification channels.
 */
public class QBNotificationChannels extends ArrayList<QBNotificationChannel> {
}
