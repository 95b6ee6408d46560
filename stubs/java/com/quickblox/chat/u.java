package com.quickblox.chat;

import com.quickblox.chat.listeners.MessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's system-messages manager of one chat user: a(listener) adds,
 * b(listener) removes a listener.
 */
public class u {

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void a(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(MessageListener listener) {
        listeners.remove(listener);
    }
}
