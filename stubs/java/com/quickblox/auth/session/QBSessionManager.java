package com.quickblox.auth.session;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's session manager: one session in this process, made by sign-in and
 * dropped by sign-out; listeners hear of sessions created, updated and deleted.
 */
public class QBSessionManager {

    /**
     * Told when a session is created, updated, deleted, restored or expires.
     */
    public interface QBSessionListener {
        void onSessionDeleted();

        void onSessionCreated(QBSession session);

        void onSessionUpdated(QBSessionParameters parameters);

        void onProviderSessionExpired(String provider);

        void onSessionExpired();

        void onSessionRestored(QBSession session);
    }

    private static final QBSessionManager INSTANCE = new QBSessionManager();

    private final List<QBSessionListener> listeners = new ArrayList<>();
    private QBSession session;

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(QBSessionListener listener) {
        listeners.add(listener);
    }

    /**
     * The parameters of the current session, or null when there is none.
     */
    public synchronized QBSessionParameters getSessionParameters() {
        return session == null ? null : new QBSessionParameters(session.getUserId());
    }

    /**
     * Sign-in: a first session is created, a later one (another sign-in) updates it.
     */
    public void startSession(Integer userId) {
        List<QBSessionListener> targets;
        boolean update;
        synchronized (this) {
            update = session != null;
            session = new QBSession(userId);
            targets = new ArrayList<>(listeners);
        }
        for (QBSessionListener listener : targets) {
            if (update) {
                listener.onSessionUpdated(new QBSessionParameters(userId));
            } else {
                listener.onSessionCreated(session);
            }
        }
    }

    /**
     * Sign-out: the session is deleted.
     */
    public void deleteSession() {
        List<QBSessionListener> targets;
        synchronized (this) {
            if (session == null) {
                return;
            }
            session = null;
            targets = new ArrayList<>(listeners);
        }
        for (QBSessionListener listener : targets) {
            listener.onSessionDeleted();
        }
    }

    public synchronized Integer getUserId() {
        return session == null ? null : session.getUserId();
    }
}
