package com.quickblox.chat.model;

/**
 * Stand-in for the chat SDK's presence message type that the presence listeners name.
 */
public class QBPresence {
}
