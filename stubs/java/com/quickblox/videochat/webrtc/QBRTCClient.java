package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBVideoChatWebRTCSignalingManager;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.chat.listeners.XmppMessageListener;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.exception.QBRTCSignalException;

import org.jivesoftware.smack.packet.Message;
import org.webrtc.CameraVideoCapturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video SDK's QBRTCClient: makes sessions, and carries their signals between the
 * sides of a call over the chat stand-in's signalling channels
 * (com.quickblox.chat.QBWebRTCSignaling), in this process. getInstance(Context) is the client of
 * the user logged in to chat; getInstance(Context, userId) is the client of another user in this
 * process (a call's far side). A client hears incoming calls from prepareToProcessCalls() until
 * destroy(); signals arrive on the main thread, as from a network. Session callbacks that are
 * QBRTCClientSessionCallbacks also hear of new sessions.
 */
public class QBRTCClient {
    private static final Gson GSON = new Gson();
    private static final Map<Integer, QBRTCClient> FAR_CLIENTS = new HashMap<>();
    private static QBRTCClient instance;
    private static Handler handler;

    /** The user of a far-side client; null for the client of the chat's user. */
    private final Integer fixedUserId;
    private final List<QBRTCSessionEventsCallback> sessionCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, QBRTCSession> sessions = new HashMap<>();
    /** Signalling channels listened to, each with the user it was opened for. */
    private final Map<QBWebRTCSignaling, Integer> signalings = new HashMap<>();
    private final XmppMessageListener signalListener = this::onSignalMessage;
    private final QBVideoChatSignalingManagerListener signalingListener = (signaling, createdHere) -> {
        if (!createdHere) {
            addSignaling(signaling);
        }
    };
    private CameraVideoCapturer.CameraEventsHandler cameraEventsHandler;
    private boolean processingCalls;

    private QBRTCClient(Integer fixedUserId) {
        this.fixedUserId = fixedUserId;
    }

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) {
            instance = new QBRTCClient(null);
        }
        return instance;
    }

    /** The client of another user of this process (the far side of a call). */
    public static synchronized QBRTCClient getInstance(Context context, int userId) {
        QBRTCClient client = FAR_CLIENTS.get(userId);
        if (client == null) {
            client = new QBRTCClient(userId);
            FAR_CLIENTS.put(userId, client);
        }
        return client;
    }

    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents,
                                                      QBRTCTypes.QBConferenceType conferenceType) {
        Integer userId = userId();
        QBRTCSession session = new QBRTCSession(this, UUID.randomUUID().toString(), userId, userId,
                opponents, conferenceType, null);
        synchronized (sessions) {
            sessions.put(session.getSessionID(), session);
        }
        return session;
    }

    public void addSessionCallbacksListener(QBRTCSessionEventsCallback callbacks) {
        if (callbacks != null && !sessionCallbacks.contains(callbacks)) {
            sessionCallbacks.add(callbacks);
        }
    }

    public void removeSessionsCallbacksListener(QBRTCSessionEventsCallback callbacks) {
        sessionCallbacks.remove(callbacks);
    }

    public void setCameraErrorHandler(CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        cameraEventsHandler = eventsHandler;
    }

    /** Listens to a signalling channel with another user. */
    public void addSignaling(QBWebRTCSignaling signaling) {
        if (signaling == null) {
            return;
        }
        synchronized (signalings) {
            signalings.put(signaling, userId());
        }
        signaling.addMessageListener(signalListener);
    }

    /** Prepares to process calls: from now on this client hears the calls made to its user. */
    public void prepareToProcessCalls() {
        QBVideoChatWebRTCSignalingManager manager = signalingManager();
        if (manager != null) {
            manager.addSignalingManagerListener(signalingListener);
        }
        processingCalls = true;
    }

    /** Destroys the client: its open sessions hang up, and it no longer hears calls. */
    public void destroy() {
        processingCalls = false;
        List<QBRTCSession> open;
        synchronized (sessions) {
            open = new ArrayList<>(sessions.values());
        }
        for (QBRTCSession session : open) {
            session.hangUp(null);
        }
        sessionCallbacks.clear();
        cameraEventsHandler = null;
    }

    // ===========================================================
    // Used by the sessions
    // ===========================================================

    static synchronized Handler mainHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    List<QBRTCSessionEventsCallback> sessionCallbacks() {
        return sessionCallbacks;
    }

    CameraVideoCapturer.CameraEventsHandler cameraEventsHandler() {
        return cameraEventsHandler;
    }

    void sessionClosed(QBRTCSession session) {
        synchronized (sessions) {
            sessions.remove(session.getSessionID());
        }
    }

    /** Sends a signal of the session to a user, on the main thread, as a network would. */
    static void send(QBRTCSession session, Integer fromUserId, QBSignalingSpec.QBSignalCMD command, Integer toUserId,
                     Map<String, String> info) {
        Signal signal = new Signal();
        signal.session = session.getSessionID();
        signal.command = command.name();
        signal.caller = session.getCallerID();
        signal.opponents = new ArrayList<>(session.getOpponents());
        signal.type = session.getConferenceType().name();
        signal.info = info;
        QBRTCClient sender = session.client();
        mainHandler().post(() -> {
            QBVideoChatWebRTCSignalingManager manager = fromUserId == null ? null : QBVideoChatWebRTCSignalingManager.of(fromUserId);
            if (manager == null || toUserId == null) {
                session.signalFailed(command, toUserId, new QBRTCSignalException("Not logged in to chat"));
                return;
            }
            QBWebRTCSignaling channel = manager.createSignaling(toUserId);
            sender.addSignaling(channel);
            Message message = new Message();
            message.setBody(GSON.toJson(signal));
            channel.sendMessage(message);
            session.signalSent(command, toUserId);
        });
    }

    // ===========================================================
    // Private methods
    // ===========================================================

    /** The user this client calls and answers as. */
    private Integer userId() {
        if (fixedUserId != null) {
            return fixedUserId;
        }
        QBUser user = QBChatService.getInstance().getUser();
        return user == null ? null : user.getId();
    }

    private QBVideoChatWebRTCSignalingManager signalingManager() {
        Integer userId = userId();
        return userId == null ? null : QBVideoChatWebRTCSignalingManager.of(userId);
    }

    private void onSignalMessage(QBWebRTCSignaling channel, Message message) {
        Integer channelUserId;
        synchronized (signalings) {
            channelUserId = signalings.get(channel);
        }
        // A channel of a user who has since logged out of this client is not listened to.
        if (!processingCalls || channelUserId == null || !channelUserId.equals(userId())
                || message.getBody() == null) {
            return;
        }
        Signal signal = GSON.fromJson(message.getBody(), Signal.class);
        QBSignalingSpec.QBSignalCMD command = QBSignalingSpec.QBSignalCMD.valueOf(signal.command);
        Integer fromUserId = channel.getOpponentId();
        QBRTCSession session;
        synchronized (sessions) {
            session = sessions.get(signal.session);
        }
        if (command == QBSignalingSpec.QBSignalCMD.CALL) {
            if (session != null) {
                return;
            }
            session = new QBRTCSession(this, signal.session, userId(), signal.caller,
                    signal.opponents, QBRTCTypes.QBConferenceType.valueOf(signal.type), signal.info);
            synchronized (sessions) {
                sessions.put(session.getSessionID(), session);
            }
            session.armNoActionTimer();
            for (QBRTCSessionEventsCallback listener : sessionCallbacks) {
                if (listener instanceof QBRTCClientSessionCallbacks) {
                    ((QBRTCClientSessionCallbacks) listener).onReceiveNewSession(session);
                }
            }
        } else if (session != null) {
            session.onSignal(command, fromUserId, signal.info);
        }
    }

    /** A signal as it travels in a chat message's body. */
    private static class Signal {
        String session;
        String command;
        Integer caller;
        List<Integer> opponents;
        String type;
        Map<String, String> info;
    }
}
