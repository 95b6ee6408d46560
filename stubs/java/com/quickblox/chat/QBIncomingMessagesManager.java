package com.quickblox.chat;

import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's incoming-messages manager of one chat user: its listeners hear every
 * message sent to that user.
 */
public class QBIncomingMessagesManager {

    private final List<QBChatDialogMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addDialogMessageListener(QBChatDialogMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDialogMessageListrener(QBChatDialogMessageListener listener) {
        listeners.remove(listener);
    }

    public void deliver(String dialogId, QBChatMessage message, Integer senderId) {
        for (QBChatDialogMessageListener listener : listeners) {
            listener.processMessage(dialogId, message, senderId);
        }
    }
}
