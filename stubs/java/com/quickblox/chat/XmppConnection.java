package com.quickblox.chat;

/**
 * Stand-in for the chat SDK's XMPP connection type that the connection and presence listeners name.
 */
public class XmppConnection {
}
