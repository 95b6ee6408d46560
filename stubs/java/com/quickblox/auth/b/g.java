package com.quickblox.auth.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's session manager: one session in this process, made by sign-in and
 * dropped by sign-out; listeners hear of sessions created, updated and deleted.
 */
public class g {

    /**
     * Session listener: a() deleted, a(session) created, a(parameters) updated, a(provider)
     * provider session expired, b() expired, b(session) restored.
     */
    public interface a_2 {
        void a();

        void a(d_2 session);

        void a(h parameters);

        void a(String provider);

        void b();

        void b(d_2 session);
    }

    private static final g INSTANCE = new g();

    private final List<a_2> listeners = new ArrayList<>();
    private d_2 session;

    public static g a() {
        return INSTANCE;
    }

    public synchronized void a(a_2 listener) {
        listeners.add(listener);
    }

    /**
     * The parameters of the current session, or null when there is none.
     */
    public synchronized h c() {
        return session == null ? null : new h(session.getUserId());
    }

    /**
     * Sign-in: a first session is created, a later one (another sign-in) updates it.
     */
    public void startSession(Integer userId) {
        List<a_2> targets;
        boolean update;
        synchronized (this) {
            update = session != null;
            session = new d_2(userId);
            targets = new ArrayList<>(listeners);
        }
        for (a_2 listener : targets) {
            if (update) {
                listener.a(new h(userId));
            } else {
                listener.a(session);
            }
        }
    }

    /**
     * Sign-out: the session is deleted.
     */
    public void deleteSession() {
        List<a_2> targets;
        synchronized (this) {
            if (session == null) {
                return;
            }
            session = null;
            targets = new ArrayList<>(listeners);
        }
        for (a_2 listener : targets) {
            listener.a();
        }
    }

    public synchronized Integer getUserId() {
        return session == null ? null : session.getUserId();
    }
}
