package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.Callback;
import com.quickblox.core.exception.ResponseException;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's chat service, in memory in this process: d() the instance;
 * a(user) logs in (the user's id and password must match a known user), a(callback) logs out,
 * k() destroys, q() tells whether logged in; p() and o() are the logged-in user's incoming- and
 * system-message managers (null before login), n() its signalling manager; a/b(listener) add and
 * remove connection listeners. Static a(...) take the debug flag, configuration and connection
 * factory.
 */
public class QBChatService extends ChatService {

    /**
     * Stand-in for the chat service's configuration; kept as given.
     */
    public static class ConfigurationBuilder {

        private int appId;
        private int port;
        private boolean autoJoin;
        private boolean reconnection;
        private boolean carbons;
        private boolean streamManagement;
        private boolean history;
        private boolean useTls;

        public ConfigurationBuilder a(int appId) {
            this.appId = appId;
            return this;
        }

        public ConfigurationBuilder b(int port) {
            this.port = port;
            return this;
        }

        public ConfigurationBuilder a(boolean autoJoin) {
            this.autoJoin = autoJoin;
            return this;
        }

        public ConfigurationBuilder b(boolean reconnection) {
            this.reconnection = reconnection;
            return this;
        }

        public ConfigurationBuilder c(boolean carbons) {
            this.carbons = carbons;
            return this;
        }

        public ConfigurationBuilder d(boolean streamManagement) {
            this.streamManagement = streamManagement;
            return this;
        }

        public ConfigurationBuilder e(boolean history) {
            this.history = history;
            return this;
        }

        public ConfigurationBuilder f(boolean useTls) {
            this.useTls = useTls;
            return this;
        }
    }

    private static final QBChatService INSTANCE = new QBChatService();
    private static final Map<Integer, j_2> INCOMING = new HashMap<>();
    private static final Map<Integer, u> SYSTEM = new HashMap<>();
    private static final Set<QBChatDialog> DIALOGS = Collections.newSetFromMap(new WeakHashMap<>());

    private static boolean debug;
    private static ConfigurationBuilder configuration;
    private static com.quickblox.chat.c.a.a_2 connectionFactory;

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile QBUser user;

    public static QBChatService d() {
        return INSTANCE;
    }

    public static void a(boolean debugEnabled) {
        debug = debugEnabled;
    }

    public static void a(ConfigurationBuilder builder) {
        configuration = builder;
    }

    public static void a(com.quickblox.chat.c.a.a_2 factory) {
        connectionFactory = factory;
    }

    /**
     * Log in; the connection listeners hear connected and authenticated.
     */
    public void a(QBUser user) throws ResponseException {
        if (user == null || !com.quickblox.users.a_2.checkPassword(user.getId(), user.getPassword())) {
            throw new ResponseException("Unauthorized");
        }
        this.user = user;
        for (ConnectionListener listener : connectionListeners) {
            listener.connected(null);
            listener.authenticated(null, false);
        }
    }

    public void a(QBUser user, Callback<QBUser> callback) {
        try {
            a(user);
        } catch (ResponseException e) {
            callback.a(e);
            return;
        }
        callback.a(user, new Bundle());
    }

    /**
     * Log out; the connection listeners hear the connection closed.
     */
    public void a(Callback<Void> callback) {
        boolean wasLoggedIn = user != null;
        user = null;
        if (wasLoggedIn) {
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosed();
            }
        }
        if (callback != null) {
            callback.a((Void) null, new Bundle());
        }
    }

    public void k() {
        user = null;
        connectionListeners.clear();
    }

    public boolean q() {
        return user != null;
    }

    public j_2 p() {
        QBUser current = user;
        return current == null ? null : incomingMessagesOf(current.getId());
    }

    public u o() {
        QBUser current = user;
        if (current == null) {
            return null;
        }
        synchronized (SYSTEM) {
            u manager = SYSTEM.get(current.getId());
            if (manager == null) {
                manager = new u();
                SYSTEM.put(current.getId(), manager);
            }
            return manager;
        }
    }

    public SignalingManager n() {
        QBUser current = user;
        return current == null ? null : SignalingManager.of(current.getId());
    }

    public void a(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void b(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public QBUser getUser() {
        return user;
    }

    /**
     * The incoming-messages manager of a chat user (made on first use).
     */
    public static j_2 incomingMessagesOf(int userId) {
        synchronized (INCOMING) {
            j_2 manager = INCOMING.get(userId);
            if (manager == null) {
                manager = new j_2();
                INCOMING.put(userId, manager);
            }
            return manager;
        }
    }

    /**
     * Dialogs set up for chat (initForChat) in this process, each with the user it was set up for.
     */
    public static void registerDialog(QBChatDialog dialog) {
        synchronized (DIALOGS) {
            DIALOGS.add(dialog);
        }
    }

    public static List<QBChatDialog> registeredDialogs() {
        synchronized (DIALOGS) {
            return new ArrayList<>(DIALOGS);
        }
    }
}
