package com.quickblox.videochat.webrtc;

import android.os.Handler;

import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionStateCallback;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSignalingCallback;
import com.quickblox.videochat.webrtc.exception.QBRTCSignalException;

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
public class QBRTCSession extends BaseSession {
    private final QBRTCClient client;
    private final String sessionId;
    private final Integer userId;
    private final Integer callerId;
    private final List<Integer> opponents;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private Map<String, String> userInfo;
    /** Connection state towards each peer. */
    private final Map<Integer, QBRTCTypes.QBRTCConnectionState> peers = new LinkedHashMap<>();
    private final List<QBRTCSignalingCallback> signalingListeners = new CopyOnWriteArrayList<>();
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
                peers.put(opponent, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING);
            }
        } else {
            peers.put(callerId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING);
        }
    }

    /** The session's id, the same on every side. */
    public String getSessionID() {
        return sessionId;
    }

    /** The caller's user id. */
    public Integer getCallerID() {
        return callerId;
    }

    /** The opponents' user ids. */
    public List<Integer> getOpponents() {
        return opponents;
    }

    /** The user info the caller sent with the call (null until the call starts). */
    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    /** The local media; null before this side starts or accepts the call, and after it closes. */
    public QBMediaStreamManager getMediaStreamManager() {
        return mediaStreamManager;
    }

    public void addSignalingCallback(QBRTCSignalingCallback listener) {
        if (!signalingListeners.contains(listener)) {
            signalingListeners.add(listener);
        }
    }

    public void removeSignalingCallback(QBRTCSignalingCallback listener) {
        signalingListeners.remove(listener);
    }

    /**
     * The caller starts the call: the call signal goes to every opponent with the user info, and
     * opponents that have not answered within the answer time (QBRTCConfig.setAnswerTimeInterval)
     * count as not answering.
     */
    public void startCall(Map<String, String> userInfo) {
        if (!isCaller() || getState() != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        this.userInfo = copy(userInfo);
        startMedia();
        setState(QBRTCSessionState.QB_RTC_SESSION_PENDING);
        for (Integer opponent : opponents) {
            // The call signal goes to each opponent once, unlike the SDK, which resends it every
            // dialing interval while the opponent has not answered.
            send(QBSignalingSpec.QBSignalCMD.CALL, opponent, this.userInfo);
        }
        armAnswerTimer(this::onAnswerTimeUp);
    }

    /** An opponent accepts the incoming call and connects to the caller. */
    public void acceptCall(Map<String, String> userInfo) {
        if (isCaller() || getState() != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        cancelAnswerTimer();
        startMedia();
        peers.put(callerId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING);
        setState(QBRTCSessionState.QB_RTC_SESSION_CONNECTING);
        send(QBSignalingSpec.QBSignalCMD.ACCEPT_CALL, callerId, copy(userInfo));
        send(QBSignalingSpec.QBSignalCMD.CANDIDATES, callerId, null);
    }

    /** An opponent rejects the incoming call; the session closes. */
    public void rejectCall(Map<String, String> userInfo) {
        if (isCaller() || getState() != QBRTCSessionState.QB_RTC_SESSION_NEW) {
            return;
        }
        send(QBSignalingSpec.QBSignalCMD.REJECT_CALL, callerId, copy(userInfo));
        close();
    }

    /** Hangs up: every peer still there is told, and the session closes. */
    public void hangUp(Map<String, String> userInfo) {
        if (isClosing()) {
            return;
        }
        for (Map.Entry<Integer, QBRTCTypes.QBRTCConnectionState> peer : peers.entrySet()) {
            if (isLive(peer.getValue())) {
                send(QBSignalingSpec.QBSignalCMD.HANG_UP, peer.getKey(), copy(userInfo));
            }
        }
        close();
    }

    @Override
    public String toString() {
        return "QBRTCSession{" + sessionId + ", caller " + callerId + ", opponents " + opponents
                + ", " + getState() + "}";
    }

    // ===========================================================
    // Signals from the other sides (called by QBRTCClient)
    // ===========================================================

    void onSignal(QBSignalingSpec.QBSignalCMD command, Integer fromUserId, Map<String, String> info) {
        QBRTCTypes.QBRTCConnectionState peerState = peers.get(fromUserId);
        if (isClosing() || peerState == null || !isLive(peerState)) {
            return;
        }
        switch (command) {
            case ACCEPT_CALL:
                if (peerState != QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING) {
                    return;
                }
                peers.put(fromUserId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING);
                if (getState() == QBRTCSessionState.QB_RTC_SESSION_PENDING) {
                    setState(QBRTCSessionState.QB_RTC_SESSION_CONNECTING);
                }
                for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
                    listener.onCallAcceptByUser(this, fromUserId, info);
                }
                break;
            case CANDIDATES:
                connect(fromUserId);
                break;
            case REJECT_CALL:
                peers.put(fromUserId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_REJECT);
                for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
                    listener.onCallRejectByUser(this, fromUserId, info);
                }
                closeIfAlone();
                break;
            case HANG_UP:
                peers.put(fromUserId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_HANG_UP);
                for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
                    listener.onReceiveHangUpFromUser(this, fromUserId, info);
                }
                if (peerState == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED) {
                    for (QBRTCSessionStateCallback listener : stateListeners) {
                        listener.onConnectionClosedForUser(this, fromUserId);
                    }
                }
                closeIfAlone();
                break;
            default:
                break;
        }
    }

    void signalSent(QBSignalingSpec.QBSignalCMD command, Integer toUserId) {
        for (QBRTCSignalingCallback listener : signalingListeners) {
            listener.onSuccessSendingPacket(command, toUserId);
        }
    }

    void signalFailed(QBSignalingSpec.QBSignalCMD command, Integer toUserId, QBRTCSignalException error) {
        for (QBRTCSignalingCallback listener : signalingListeners) {
            listener.onErrorSendingPacket(command, toUserId, error);
        }
    }

    QBRTCClient client() {
        return client;
    }

    /** The opponent side of a new incoming call: it rings until accepted, rejected or timed out. */
    void armNoActionTimer() {
        armAnswerTimer(() -> {
            if (getState() != QBRTCSessionState.QB_RTC_SESSION_NEW) {
                return;
            }
            for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
                if (listener instanceof QBRTCClientSessionCallbacks) {
                    ((QBRTCClientSessionCallbacks) listener).onUserNoActions(this, callerId);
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

    private static boolean isLive(QBRTCTypes.QBRTCConnectionState state) {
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

    private void send(QBSignalingSpec.QBSignalCMD command, Integer toUserId, Map<String, String> info) {
        QBRTCClient.send(this, userId, command, toUserId, info);
    }

    private void startMedia() {
        mediaStreamManager = new QBMediaStreamManager(client, conferenceType);
        mediaStreamManager.start();
    }

    /** Both sides got each other's addresses: the peer is connected. */
    private void connect(Integer peerId) {
        if (peers.get(peerId) != QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTING) {
            return;
        }
        // A peer goes straight from CONNECTING to CONNECTED once candidates arrive. No ICE checks
        // run, so CHECKING and DISCONNECTED never occur here, unlike a WebRTC peer connection,
        // which passes through them.
        peers.put(peerId, QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED);
        if (isCaller()) {
            send(QBSignalingSpec.QBSignalCMD.CANDIDATES, peerId, null);
        }
        setState(QBRTCSessionState.QB_RTC_SESSION_CONNECTED);
        for (QBRTCSessionStateCallback listener : stateListeners) {
            listener.onConnectedToUser(this, peerId);
        }
    }

    private void onAnswerTimeUp() {
        if (isClosing()) {
            return;
        }
        for (Map.Entry<Integer, QBRTCTypes.QBRTCConnectionState> peer : new ArrayList<>(peers.entrySet())) {
            if (peer.getValue() == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_PENDING) {
                peers.put(peer.getKey(), QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_NOT_ANSWER);
                for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
                    listener.onUserNotAnswer(this, peer.getKey());
                }
                send(QBSignalingSpec.QBSignalCMD.HANG_UP, peer.getKey(), null);
            }
        }
        closeIfAlone();
    }

    private void closeIfAlone() {
        for (QBRTCTypes.QBRTCConnectionState state : peers.values()) {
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
        setState(QBRTCSessionState.QB_RTC_SESSION_GOING_TO_CLOSE);
        for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
            if (listener instanceof QBRTCClientSessionCallbacks) {
                ((QBRTCClientSessionCallbacks) listener).onSessionStartClose(this);
            }
        }
        for (Map.Entry<Integer, QBRTCTypes.QBRTCConnectionState> peer : new ArrayList<>(peers.entrySet())) {
            if (isLive(peer.getValue())) {
                boolean connected = peer.getValue() == QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CONNECTED;
                peers.put(peer.getKey(), QBRTCTypes.QBRTCConnectionState.QB_RTC_CONNECTION_CLOSED);
                if (connected) {
                    for (QBRTCSessionStateCallback listener : stateListeners) {
                        listener.onConnectionClosedForUser(this, peer.getKey());
                    }
                }
            }
        }
        if (mediaStreamManager != null) {
            mediaStreamManager.stop();
            mediaStreamManager = null;
        }
        setState(QBRTCSessionState.QB_RTC_SESSION_CLOSED);
        client.sessionClosed(this);
        for (QBRTCSessionEventsCallback listener : client.sessionCallbacks()) {
            listener.onSessionClosed(this);
        }
    }

    private void armAnswerTimer(Runnable task) {
        cancelAnswerTimer();
        answerTimer = task;
        timerHandler = QBRTCClient.mainHandler();
        timerHandler.postDelayed(task, QBRTCConfig.answerTimeMillis());
    }

    private void cancelAnswerTimer() {
        if (answerTimer != null) {
            timerHandler.removeCallbacks(answerTimer);
            answerTimer = null;
        }
    }
}
