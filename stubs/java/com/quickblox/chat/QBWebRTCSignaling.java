package com.quickblox.chat;

import com.quickblox.chat.listeners.XmppMessageListener;

import org.jivesoftware.smack.packet.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's signalling channel between two chat users (what a call sends its
 * offers and answers through). A message sent on one user's session reaches the listeners of the
 * opponent's session with that user, in this process.
 */
public class QBWebRTCSignaling {

    private final int userId;
    private final int opponentId;
    private final List<XmppMessageListener> listeners = new CopyOnWriteArrayList<>();

    QBWebRTCSignaling(int userId, int opponentId) {
        this.userId = userId;
        this.opponentId = opponentId;
    }

    public int getOpponentId() {
        return opponentId;
    }

    public void addMessageListener(XmppMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void sendMessage(Message message) {
        QBVideoChatWebRTCSignalingManager.of(opponentId).receive(userId, message);
    }

    void deliver(Message message) {
        for (XmppMessageListener listener : listeners) {
            listener.onXmppMessage(this, message);
        }
    }
}
