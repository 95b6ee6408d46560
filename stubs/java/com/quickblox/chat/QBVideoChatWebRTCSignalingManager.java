/*
 * Keeps one manager per user id in a static map and opens every signalling session inside this
 * process, so the users' calls meet in memory here. The chat SDK's manager instead carries
 * signalling messages over the XMPP chat connection.
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;

import org.jivesoftware.smack.packet.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's video-chat signalling manager of one chat user: its listeners are
 * told of each new signalling session, with true when it was made here (createSignaling) and false
 * when an opponent's first message opened it.
 */
public class QBVideoChatWebRTCSignalingManager {

    private static final Map<Integer, QBVideoChatWebRTCSignalingManager> MANAGERS = new HashMap<>();

    private final int userId;
    private final List<QBVideoChatSignalingManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, QBWebRTCSignaling> sessions = new HashMap<>();

    private QBVideoChatWebRTCSignalingManager(int userId) {
        this.userId = userId;
    }

    public static synchronized QBVideoChatWebRTCSignalingManager of(int userId) {
        QBVideoChatWebRTCSignalingManager manager = MANAGERS.get(userId);
        if (manager == null) {
            manager = new QBVideoChatWebRTCSignalingManager(userId);
            MANAGERS.put(userId, manager);
        }
        return manager;
    }

    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public QBWebRTCSignaling createSignaling(int opponentId) {
        return session(opponentId, true);
    }

    private QBWebRTCSignaling session(int opponentId, boolean local) {
        QBWebRTCSignaling session;
        synchronized (this) {
            session = sessions.get(opponentId);
            if (session != null) {
                return session;
            }
            session = new QBWebRTCSignaling(userId, opponentId);
            sessions.put(opponentId, session);
        }
        for (QBVideoChatSignalingManagerListener listener : listeners) {
            listener.signalingCreated(session, local);
        }
        return session;
    }

    void receive(int fromUserId, Message message) {
        session(fromUserId, false).deliver(message);
    }
}
