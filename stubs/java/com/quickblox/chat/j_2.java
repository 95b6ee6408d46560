package com.quickblox.chat;

import com.quickblox.chat.listeners.MessageErrorListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's incoming-messages manager of one chat user: a(listener) adds,
 * b(listener) removes a listener that hears every message sent to that user.
 */
public class j_2 {

    private final List<MessageErrorListener> listeners = new CopyOnWriteArrayList<>();

    public void a(MessageErrorListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(MessageErrorListener listener) {
        listeners.remove(listener);
    }

    public void deliver(String dialogId, QBChatMessage message, Integer senderId) {
        for (MessageErrorListener listener : listeners) {
            listener.onErrorCode(dialogId, message, senderId);
        }
    }
}
