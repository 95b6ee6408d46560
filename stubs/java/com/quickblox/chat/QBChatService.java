/*
 * Keeps the logged-in user in one field and opens no connection; unlike the SDK, nothing goes over
 * the network, and the debug flag, configuration and connection factory are stored but never read.
 */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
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
import com.quickblox.chat.connections.tcp.QBTcpChatConnectionFabric;
import com.quickblox.users.QBUsers;

/**
 * Stand-in for the chat SDK's chat service, in memory in this process: login(user) logs in (the
 * user's id and password must match a known user), logout(callback) logs out, destroy() destroys;
 * the incoming- and system-message managers are the logged-in user's (null before login), and so
 * is the signalling manager.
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

        public ConfigurationBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public ConfigurationBuilder setPort(int port) {
            this.port = port;
            return this;
        }

        public ConfigurationBuilder setAutojoinEnabled(boolean autoJoin) {
            this.autoJoin = autoJoin;
            return this;
        }

        public ConfigurationBuilder setReconnectionAllowed(boolean reconnection) {
            this.reconnection = reconnection;
            return this;
        }

        public ConfigurationBuilder setCarbonsEnabled(boolean carbons) {
            this.carbons = carbons;
            return this;
        }

        public ConfigurationBuilder setUseStreamManagement(boolean streamManagement) {
            this.streamManagement = streamManagement;
            return this;
        }

        public ConfigurationBuilder setChatHistoryEnabled(boolean history) {
            this.history = history;
            return this;
        }

        public ConfigurationBuilder setUseTls(boolean useTls) {
            this.useTls = useTls;
            return this;
        }
    }

    private static final QBChatService INSTANCE = new QBChatService();
    private static final Map<Integer, QBIncomingMessagesManager> INCOMING = new HashMap<>();
    private static final Map<Integer, QBSystemMessagesManager> SYSTEM = new HashMap<>();
    private static final Set<QBChatDialog> DIALOGS = Collections.newSetFromMap(new WeakHashMap<>());

    private static boolean debug;
    private static ConfigurationBuilder configuration;
    private static QBTcpChatConnectionFabric connectionFactory;

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile QBUser user;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        debug = debugEnabled;
    }

    public static void setConfigurationBuilder(ConfigurationBuilder builder) {
        configuration = builder;
    }

    public static void setConnectionFabric(QBTcpChatConnectionFabric factory) {
        connectionFactory = factory;
    }

    /**
     * Log in; the connection listeners hear connected and authenticated.
     */
    public void login(QBUser user) throws QBResponseException {
        // Checks the id and password against QBUsers in this process rather than a chat server;
        // listeners then get connected and authenticated with a null connection, where the SDK
        // passes its own connection.
        if (user == null || !QBUsers.checkPassword(user.getId(), user.getPassword())) {
            throw new QBResponseException("Unauthorized");
        }
        this.user = user;
        for (ConnectionListener listener : connectionListeners) {
            listener.connected(null);
            listener.authenticated(null, false);
        }
    }

    /**
     * Runs on the caller's thread, so the callback fires before this returns, unlike the SDK's
     * login with a callback, which works asynchronously.
     */
    public void login(QBUser user, QBEntityCallback<QBUser> callback) {
        try {
            login(user);
        } catch (QBResponseException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(user, new Bundle());
    }

    /**
     * Log out; the connection listeners hear the connection closed.
     */
    public void logout(QBEntityCallback<Void> callback) {
        boolean wasLoggedIn = user != null;
        user = null;
        if (wasLoggedIn) {
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosed();
            }
        }
        if (callback != null) {
            callback.onSuccess((Void) null, new Bundle());
        }
    }

    public void destroy() {
        user = null;
        connectionListeners.clear();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public QBIncomingMessagesManager getIncomingMessagesManager() {
        QBUser current = user;
        return current == null ? null : incomingMessagesOf(current.getId());
    }

    public QBSystemMessagesManager getSystemMessagesManager() {
        QBUser current = user;
        if (current == null) {
            return null;
        }
        synchronized (SYSTEM) {
            QBSystemMessagesManager manager = SYSTEM.get(current.getId());
            if (manager == null) {
                manager = new QBSystemMessagesManager();
                SYSTEM.put(current.getId(), manager);
            }
            return manager;
        }
    }

    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        QBUser current = user;
        return current == null ? null : QBVideoChatWebRTCSignalingManager.of(current.getId());
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public QBUser getUser() {
        return user;
    }

    /**
     * The incoming-messages manager of a chat user (made on first use).
     */
    public static QBIncomingMessagesManager incomingMessagesOf(int userId) {
        synchronized (INCOMING) {
            QBIncomingMessagesManager manager = INCOMING.get(userId);
            if (manager == null) {
                manager = new QBIncomingMessagesManager();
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
