package com.quickblox.chat;

import com.quickblox.chat.listeners.QBSystemMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's system-messages manager of one chat user and its listeners.
 */
public class QBSystemMessagesManager {

    private final List<QBSystemMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addSystemMessageListener(QBSystemMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSystemMessageListener(QBSystemMessageListener listener) {
        listeners.remove(listener);
    }
}
