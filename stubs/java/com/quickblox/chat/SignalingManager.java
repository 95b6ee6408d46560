package com.quickblox.chat;

import com.quickblox.chat.listeners.SignalingListener;

import org.jivesoftware.smack.packet.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's video-chat signalling manager of one chat user: a(listener) adds a
 * listener told of each new signalling session, with true when it was made here (createSignaling)
 * and false when an opponent's first message opened it.
 */
public class SignalingManager {

    private static final Map<Integer, SignalingManager> MANAGERS = new HashMap<>();

    private final int userId;
    private final List<SignalingListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, ChatSession> sessions = new HashMap<>();

    private SignalingManager(int userId) {
        this.userId = userId;
    }

    public static synchronized SignalingManager of(int userId) {
        SignalingManager manager = MANAGERS.get(userId);
        if (manager == null) {
            manager = new SignalingManager(userId);
            MANAGERS.put(userId, manager);
        }
        return manager;
    }

    public void a(SignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public ChatSession createSignaling(int opponentId) {
        return session(opponentId, true);
    }

    private ChatSession session(int opponentId, boolean local) {
        ChatSession session;
        synchronized (this) {
            session = sessions.get(opponentId);
            if (session != null) {
                return session;
            }
            session = new ChatSession(userId, opponentId);
            sessions.put(opponentId, session);
        }
        for (SignalingListener listener : listeners) {
            listener.signalingCreated(session, local);
        }
        return session;
    }

    void receive(int fromUserId, Message message) {
        session(fromUserId, false).deliver(message);
    }
}
