package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatSession;

/**
 * Notified when a signaling session is created; replace tells whether it supersedes an existing
 * one.
 */
public interface SignalingListener {

    void signalingCreated(ChatSession chatSession, boolean replace);
}
