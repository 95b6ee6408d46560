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
import com.quickblox.videochat.webrtc.a.c_2;
import com.quickblox.videochat.webrtc.a.h;
import com.quickblox.videochat.webrtc.b.a_2;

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
 * sides of a call over the chat stand-in's signalling channels (com.quickblox.chat.QBWebRTCSignaling),
 * in this process. getInstance(Context) is the client of the user logged in to chat;
 * getInstance(Context, userId) is the client of another user in this process (a call's far side).
 * A client hears incoming calls from g() (prepare to process calls) until i() (destroy); signals
 * arrive on the main thread, as from a network.
 *
 * a(h)/b(h) add and remove session callbacks (c_2 ones also hear of new sessions),
 * a(CameraEventsHandler) sets the camera events handler, a(ChatSession) adds a signalling channel.
 */
public class QBRTCClient {
    private static final Gson GSON = new Gson();
    private static final Map<Integer, QBRTCClient> FAR_CLIENTS = new HashMap<>();
    private static QBRTCClient instance;
    private static Handler handler;

    /** The user of a far-side client; null for the client of the chat's user. */
    private final Integer fixedUserId;
    private final List<h> sessionCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, QBRTCSession> sessions = new HashMap<>();
    /** Signalling channels listened to, each with the user it was opened for. */
    private final Map<QBWebRTCSignaling, Integer> signalings = new HashMap<>();
    private final XmppMessageListener signalListener = this::onSignalMessage;
    private final QBVideoChatSignalingManagerListener signalingListener = (chatSession, createdHere) -> {
        if (!createdHere) {
            a(chatSession);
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
            sessions.put(session.q(), session);
        }
        return session;
    }

    public void a(h callbacks) {
        if (callbacks != null && !sessionCallbacks.contains(callbacks)) {
            sessionCallbacks.add(callbacks);
        }
    }

    public void b(h callbacks) {
        sessionCallbacks.remove(callbacks);
    }

    public void a(CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        cameraEventsHandler = eventsHandler;
    }

    /** Listens to a signalling channel with another user. */
    public void a(QBWebRTCSignaling signaling) {
        if (signaling == null) {
            return;
        }
        synchronized (signalings) {
            signalings.put(signaling, userId());
        }
        signaling.addMessageListener(signalListener);
    }

    /** Prepares to process calls: from now on this client hears the calls made to its user. */
    public void g() {
        QBVideoChatWebRTCSignalingManager manager = signalingManager();
        if (manager != null) {
            manager.addSignalingManagerListener(signalingListener);
        }
        processingCalls = true;
    }

    /** Destroys the client: its open sessions hang up, and it no longer hears calls. */
    public void i() {
        processingCalls = false;
        List<QBRTCSession> open;
        synchronized (sessions) {
            open = new ArrayList<>(sessions.values());
        }
        for (QBRTCSession session : open) {
            session.f(null);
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

    List<h> sessionCallbacks() {
        return sessionCallbacks;
    }

    CameraVideoCapturer.CameraEventsHandler cameraEventsHandler() {
        return cameraEventsHandler;
    }

    void sessionClosed(QBRTCSession session) {
        synchronized (sessions) {
            sessions.remove(session.q());
        }
    }

    /** Sends a signal of the session to a user, on the main thread, as a network would. */
    static void send(QBRTCSession session, Integer fromUserId, ab.b_2 command, Integer toUserId,
                     Map<String, String> info) {
        Signal signal = new Signal();
        signal.session = session.q();
        signal.command = command.name();
        signal.caller = session.r();
        signal.opponents = new ArrayList<>(session.s());
        signal.type = session.d().name();
        signal.info = info;
        QBRTCClient sender = session.client();
        mainHandler().post(() -> {
            QBVideoChatWebRTCSignalingManager manager = fromUserId == null ? null : QBVideoChatWebRTCSignalingManager.of(fromUserId);
            if (manager == null || toUserId == null) {
                session.signalFailed(command, toUserId, new a_2("Not logged in to chat"));
                return;
            }
            QBWebRTCSignaling channel = manager.createSignaling(toUserId);
            sender.a(channel);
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
        ab.b_2 command = ab.b_2.valueOf(signal.command);
        Integer fromUserId = channel.getOpponentId();
        QBRTCSession session;
        synchronized (sessions) {
            session = sessions.get(signal.session);
        }
        if (command == ab.b_2.CALL) {
            if (session != null) {
                return;
            }
            session = new QBRTCSession(this, signal.session, userId(), signal.caller,
                    signal.opponents, QBRTCTypes.QBConferenceType.valueOf(signal.type), signal.info);
            synchronized (sessions) {
                sessions.put(session.q(), session);
            }
            session.armNoActionTimer();
            for (h listener : sessionCallbacks) {
                if (listener instanceof c_2) {
                    ((c_2) listener).b(session);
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
