package com.quickblox.videochat.webrtc;

import android.os.Handler;

import com.quickblox.videochat.webrtc.a.c_2;
import com.quickblox.videochat.webrtc.a.h;
import com.quickblox.videochat.webrtc.a.i;
import com.quickblox.videochat.webrtc.a.j;
import com.quickblox.videochat.webrtc.b.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video SDK's QBRTCSession: one side's view of a call. The caller's session and
 * each opponent's copy of it (made by the opponent's QBRTCClient when the call signal arrives)
 * share an id; the sides signal each other through QBRTCClient in this process, and each side's
 * actions (start, accept, reject, hang up) drive the state and the callbacks of both sides. No
 * media flows: the local tracks only keep whether they are enabled.
 *
 * A caller's peers are its opponents; an opponent's only peer is the caller.
 */
public class QBRTCSession extends f_2 {
    private final QBRTCClient client;
    private final String sessionId;
    private final Integer userId;
    private final Integer callerId;
    private final List<Integer> opponents;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private Map<String, String> userInfo;
    /** Connection state towards each peer. */
    private final Map<Integer, QBRTCTypes.c_2> peers = new LinkedHashMap<>();
    private final List<j> signalingListeners = new CopyOnWriteArrayList<>();
    private QBMediaStreamManager mediaStreamManager;
    private Runnable answerTimer;
    private Handler timerHandler;

    QBRTCSession(QBRTCClient client, String sessionId, Integer userId, Integer callerId,
                 List<Integer> opponents, QBRTCTypes.QBConferenceType conferenceType,
                 Map<String, String> userInfo) {
        this.client = client;
        this.sessionId = sessionId;
        this.userId = userId;
        this.callerId = callerId;
        this.opponents = Collections.unmodifiableList(new ArrayList<>(opponents));
        this.conferenceType = conferenceType;
        this.userInfo = userInfo;
        if (isCaller()) {
            for (Integer opponent : opponents) {
                peers.put(opponent, QBRTCTypes.c_2.QB_RTC_CONNECTION_PENDING);
            }
        } else {
            peers.put(callerId, QBRTCTypes.c_2.QB_RTC_CONNECTION_PENDING);
        }
    }

    /** The session's id, the same on every side. */
    public String q() {
        return sessionId;
    }

    /** The caller's user id. */
    public Integer r() {
        return callerId;
    }

    /** The opponents' user ids. */
    public List<Integer> s() {
        return opponents;
    }

    /** The user info the caller sent with the call (null until the call starts). */
    public Map<String, String> t() {
        return userInfo;
    }

    public QBRTCTypes.QBConferenceType d() {
        return conferenceType;
    }

    /** The local media; null before this side starts or accepts the call, and after it closes. */
    public QBMediaStreamManager a() {
        return mediaStreamManager;
    }

    public void a(j listener) {
        if (!signalingListeners.contains(listener)) {
            signalingListeners.add(listener);
        }
    }

    public void b(j listener) {
        signalingListeners.remove(listener);
    }

    /**
     * The caller starts the call: the call signal goes to every opponent with the user info, and
     * opponents that have not answered within the answer time (s.b(long)) count as not answering.
     */
    public void startCall(Map<String, String> userInfo) {
        if (!isCaller() || e() != b_2.QB_RTC_SESSION_NEW) {
            return;
        }
        this.userInfo = copy(userInfo);
        startMedia();
        setState(b_2.QB_RTC_SESSION_PENDING);
        for (Integer opponent : opponents) {
            send(ab.b_2.CALL, opponent, this.userInfo);
        }
        armAnswerTimer(this::onAnswerTimeUp);
    }

    /** An opponent accepts the incoming call and connects to the caller. */
    public void acceptCall(Map<String, String> userInfo) {
        if (isCaller() || e() != b_2.QB_RTC_SESSION_NEW) {
            return;
        }
        cancelAnswerTimer();
        startMedia();
        peers.put(callerId, QBRTCTypes.c_2.QB_RTC_CONNECTION_CONNECTING);
        setState(b_2.QB_RTC_SESSION_CONNECTING);
        send(ab.b_2.ACCEPT_CALL, callerId, copy(userInfo));
        send(ab.b_2.CANDIDATES, callerId, null);
    }

    /** An opponent rejects the incoming call; the session closes. */
    public void e(Map<String, String> userInfo) {
        if (isCaller() || e() != b_2.QB_RTC_SESSION_NEW) {
            return;
        }
        send(ab.b_2.REJECT_CALL, callerId, copy(userInfo));
        close();
    }

    /** Hangs up: every peer still there is told, and the session closes. */
    public void f(Map<String, String> userInfo) {
        if (isClosing()) {
            return;
        }
        for (Map.Entry<Integer, QBRTCTypes.c_2> peer : peers.entrySet()) {
            if (isLive(peer.getValue())) {
                send(ab.b_2.HANG_UP, peer.getKey(), copy(userInfo));
            }
        }
        close();
    }

    @Override
    public String toString() {
        return "QBRTCSession{" + sessionId + ", caller " + callerId + ", opponents " + opponents
                + ", " + e() + "}";
    }

    // ===========================================================
    // Signals from the other sides (called by QBRTCClient)
    // ===========================================================

    void onSignal(ab.b_2 command, Integer fromUserId, Map<String, String> info) {
        QBRTCTypes.c_2 peerState = peers.get(fromUserId);
        if (isClosing() || peerState == null || !isLive(peerState)) {
            return;
        }
        switch (command) {
            case ACCEPT_CALL:
                if (peerState != QBRTCTypes.c_2.QB_RTC_CONNECTION_PENDING) {
                    return;
                }
                peers.put(fromUserId, QBRTCTypes.c_2.QB_RTC_CONNECTION_CONNECTING);
                if (e() == b_2.QB_RTC_SESSION_PENDING) {
                    setState(b_2.QB_RTC_SESSION_CONNECTING);
                }
                for (h listener : client.sessionCallbacks()) {
                    listener.a(this, fromUserId, info);
                }
                break;
            case CANDIDATES:
                connect(fromUserId);
                break;
            case REJECT_CALL:
                peers.put(fromUserId, QBRTCTypes.c_2.QB_RTC_CONNECTION_REJECT);
                for (h listener : client.sessionCallbacks()) {
                    listener.b(this, fromUserId, info);
                }
                closeIfAlone();
                break;
            case HANG_UP:
                peers.put(fromUserId, QBRTCTypes.c_2.QB_RTC_CONNECTION_HANG_UP);
                for (h listener : client.sessionCallbacks()) {
                    listener.c(this, fromUserId, info);
                }
                if (peerState == QBRTCTypes.c_2.QB_RTC_CONNECTION_CONNECTED) {
                    for (i listener : stateListeners) {
                        listener.c(this, fromUserId);
                    }
                }
                closeIfAlone();
                break;
            default:
                break;
        }
    }

    void signalSent(ab.b_2 command, Integer toUserId) {
        for (j listener : signalingListeners) {
            listener.a(command, toUserId);
        }
    }

    void signalFailed(ab.b_2 command, Integer toUserId, a_2 error) {
        for (j listener : signalingListeners) {
            listener.a(command, toUserId, error);
        }
    }

    QBRTCClient client() {
        return client;
    }

    /** The opponent side of a new incoming call: it rings until accepted, rejected or timed out. */
    void armNoActionTimer() {
        armAnswerTimer(() -> {
            if (e() != b_2.QB_RTC_SESSION_NEW) {
                return;
            }
            for (h listener : client.sessionCallbacks()) {
                if (listener instanceof c_2) {
                    ((c_2) listener).a(this, callerId);
                }
            }
        });
    }

    // ===========================================================
    // Private methods
    // ===========================================================

    private boolean isCaller() {
        return callerId != null && callerId.equals(userId);
    }

    private static boolean isLive(QBRTCTypes.c_2 state) {
        switch (state) {
            case QB_RTC_CONNECTION_PENDING:
            case QB_RTC_CONNECTION_CONNECTING:
            case QB_RTC_CONNECTION_CHECKING:
            case QB_RTC_CONNECTION_CONNECTED:
            case QB_RTC_CONNECTION_DISCONNECTED:
                return true;
            default:
                return false;
        }
    }

    private static Map<String, String> copy(Map<String, String> info) {
        return info == null ? null : new HashMap<>(info);
    }

    private void send(ab.b_2 command, Integer toUserId, Map<String, String> info) {
        QBRTCClient.send(this, userId, command, toUserId, info);
    }

    private void startMedia() {
        mediaStreamManager = new QBMediaStreamManager(client, conferenceType);
        mediaStreamManager.start();
    }

    /** Both sides got each other's addresses: the peer is connected. */
    private void connect(Integer peerId) {
        if (peers.get(peerId) != QBRTCTypes.c_2.QB_RTC_CONNECTION_CONNECTING) {
            return;
        }
        peers.put(peerId, QBRTCTypes.c_2.QB_RTC_CONNECTION_CONNECTED);
        if (isCaller()) {
            send(ab.b_2.CANDIDATES, peerId, null);
        }
        setState(b_2.QB_RTC_SESSION_CONNECTED);
        for (i listener : stateListeners) {
            listener.a(this, peerId);
        }
    }

    private void onAnswerTimeUp() {
        if (isClosing()) {
            return;
        }
        for (Map.Entry<Integer, QBRTCTypes.c_2> peer : new ArrayList<>(peers.entrySet())) {
            if (peer.getValue() == QBRTCTypes.c_2.QB_RTC_CONNECTION_PENDING) {
                peers.put(peer.getKey(), QBRTCTypes.c_2.QB_RTC_CONNECTION_NOT_ANSWER);
                for (h listener : client.sessionCallbacks()) {
                    listener.b(this, peer.getKey());
                }
                send(ab.b_2.HANG_UP, peer.getKey(), null);
            }
        }
        closeIfAlone();
    }

    private void closeIfAlone() {
        for (QBRTCTypes.c_2 state : peers.values()) {
            if (isLive(state)) {
                return;
            }
        }
        close();
    }

    private void close() {
        if (isClosing()) {
            return;
        }
        cancelAnswerTimer();
        setState(b_2.QB_RTC_SESSION_GOING_TO_CLOSE);
        for (h listener : client.sessionCallbacks()) {
            if (listener instanceof c_2) {
                ((c_2) listener).c(this);
            }
        }
        for (Map.Entry<Integer, QBRTCTypes.c_2> peer : new ArrayList<>(peers.entrySet())) {
            if (isLive(peer.getValue())) {
                boolean connected = peer.getValue() == QBRTCTypes.c_2.QB_RTC_CONNECTION_CONNECTED;
                peers.put(peer.getKey(), QBRTCTypes.c_2.QB_RTC_CONNECTION_CLOSED);
                if (connected) {
                    for (i listener : stateListeners) {
                        listener.c(this, peer.getKey());
                    }
                }
            }
        }
        if (mediaStreamManager != null) {
            mediaStreamManager.stop();
            mediaStreamManager = null;
        }
        setState(b_2.QB_RTC_SESSION_CLOSED);
        client.sessionClosed(this);
        for (h listener : client.sessionCallbacks()) {
            listener.a(this);
        }
    }

    private void armAnswerTimer(Runnable task) {
        cancelAnswerTimer();
        answerTimer = task;
        timerHandler = QBRTCClient.mainHandler();
        timerHandler.postDelayed(task, s.answerTimeMillis());
    }

    private void cancelAnswerTimer() {
        if (answerTimer != null) {
            timerHandler.removeCallbacks(answerTimer);
            answerTimer = null;
        }
    }
}
