package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatSession;

import org.jivesoftware.smack.packet.Message;

/**
 * Receives raw Smack messages together with the session they arrived on.
 */
public interface XmppMessageListener {

    void onXmppMessage(ChatSession chatSession, Message message);
}
