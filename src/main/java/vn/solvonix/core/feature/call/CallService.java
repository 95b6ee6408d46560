/*
 * Runs a started Android service that logs the user into the chat service, prepares the WebRTC
 * client to take calls, and tears both down on request or when the task is removed. Each start
 * intent carries a command code that readExtras copies into fields, and handleCommand then
 * connects (1) or stops (2). Connecting logs in if needed, then onLoginSuccess sets up RTC and
 * reports success or failure back through the optional PendingIntent. Remote signalling flows
 * through signalingListener to the RTC client, while call session events go to the injected
 * CallManager.
 */
package vn.solvonix.core.feature.call;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;

import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.feature.call.media.CallManager;
import timber.log.Timber;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;
import com.quickblox.chat.connections.tcp.QBTcpConfigurationBuilder;
import com.quickblox.chat.connections.tcp.QBTcpChatConnectionFabric;

public class CallService extends Service {

    /**
     * Set by injection in onCreate; initRtc registers it as the RTC client's session listener, so
     * it must be set by then.
     */
    CallManager callManager;
    private QBChatService chatService;
    /**
     * 1 means connect and 2 means stop; 0, the default when the extra is absent, does nothing.
     */
    private int command;
    private QBRTCClient rtcClient;
    private PendingIntent pendingIntent;
    private QBUser user;
    /**
     * Kept as one field so every call to initRtc registers the same listener object.
     */
    private final QBVideoChatSignalingManagerListener signalingListener = this::handleCall;

    private void handleCommand() {
        if (command == 1) {
            connect();
        } else if (command == 2) {
            stop();
        }
    }

    public static void start(Context context, QBUser user) {
        start(context, user, null);
    }

    /**
     * With a null PendingIntent, as from the two-argument overload, login results are not reported
     * anywhere.
     */
    public static void start(Context context, QBUser user, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, CallService.class);
        intent.putExtra("command_for_service", 1);
        intent.putExtra("qb_user", user);
        intent.putExtra("pending_Intent", pendingIntent);
        context.startService(intent);
    }

    private void readExtras(Intent intent) {
        // With no intent or no extras the fields keep their earlier values, so handleCommand
        // repeats the last command read.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        command = intent.getIntExtra("command_for_service", 0);
        pendingIntent = intent.getParcelableExtra("pending_Intent");
        user = (QBUser) intent.getSerializableExtra("qb_user");
    }

    /**
     * Only signalling not created locally is handed to rtcClient.
     */
    private void handleCall(final QBWebRTCSignaling signaling, final boolean createdLocally) {
        if (!createdLocally) {
            rtcClient.addSignaling(signaling);
        }
    }

    private void login(final QBUser user) {
        chatService.login(user, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(final QBUser userFromRest, final Bundle params) {
                Timber.d("Login to chat service success");
                onLoginSuccess();
            }

            @Override
            public void onError(QBResponseException e) {
                Timber.e(e, "Login to chat service error");
                // Falls back to a fixed message when the exception carries none, so the receiver
                // always gets non-null error text.
                sendResult(false, e.getMessage() != null ? e.getMessage() : "Login error");
            }
        });
    }

    private void sendResult(boolean success, String errorMessage) {
        if (pendingIntent != null) {
            Timber.d("Sending result to activity...");
            try {
                Intent intent = new Intent();
                intent.putExtra("login_result", success);
                intent.putExtra("login_error_message", errorMessage);
                // Request code 1002, with extras login_result and login_error_message; on success
                // the message is null.
                pendingIntent.send(this, 1002, intent);
            } catch (PendingIntent.CanceledException e) {
                String errorSending = e.getMessage() != null ? e.getMessage() : "Error sending result to activity";
                Timber.d(errorSending);
            }
        }
    }

    private void initChat() {
        // Guards one-time setup; onCreate calls this, so chatService is non-null before any
        // command is handled.
        if (chatService == null) {
            QBTcpConfigurationBuilder settings = new QBTcpConfigurationBuilder();
            settings.setSocketTimeout(0);
            QBChatService.setConnectionFabric(new QBTcpChatConnectionFabric(settings));
            QBChatService.setDebugEnabled(true);
            chatService = QBChatService.getInstance();
        }
    }

    private void connect() {
        // Skips the network login when a session already exists and goes straight to RTC setup.
        if (!chatService.isLoggedIn()) { // check if we are not logged in
            login(user);
        } else {
            onLoginSuccess();
        }
    }

    private void onLoginSuccess() {
        // RTC is set up before success is sent, so setup has finished by the time the receiver
        // hears of it.
        initRtc();
        sendResult(true, null);
    }

    /**
     * Runs on every successful connect; the signalling manager holds its one session listener once.
     */
    private void initRtc() {
        rtcClient = QBRTCClient.getInstance(getApplicationContext());
        chatService.getVideoChatWebRTCSignalingManager().addSignalingManagerListener(signalingListener);
        QBRTCConfig.setDebugEnabled(true);
        QBRTCConfig.setAnswerTimeInterval(60L);
        QBRTCConfig.setDisconnectTime(10);
        QBRTCConfig.setDialingTimeInterval(5L);
        // callManager is injected in onCreate, before any command can reach this point.
        rtcClient.addSessionCallbacksListener(callManager);
        rtcClient.prepareToProcessCalls();
    }

    private void stop() {
        logout();
    }

    /**
     * The RTC client is released first. chatService.destroy() runs after both a successful and a failed
     * logout. stopSelf is called at once, without waiting for the logout callback.
     */
    private void logout() {
        if (rtcClient != null) {
            rtcClient.destroy();
        }
        if (chatService != null) {
            chatService.logout(new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid, Bundle params) {
                    chatService.destroy();
                }

                @Override
                public void onError(QBResponseException e) {
                    Timber.e(e, "Logout error");
                    chatService.destroy();
                }
            });
        }
        stopSelf();
    }

    /*  Life cicle override */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only through start
        // intents.
        Timber.d("Call service bind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getComponent().inject(this);
        initChat();
        Timber.d("Create call service");
    }

    @Override
    public void onDestroy() {
        Timber.d("Call service destroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Call service started");
        readExtras(intent);
        handleCommand();
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which replays its command.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Timber.d("Call service remove task");
        super.onTaskRemoved(rootIntent);
        // logout also calls stopSelf, so removing the task ends the service.
        logout();
    }
}
