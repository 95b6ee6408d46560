/*
 * Routes incoming push messages by the shape of their payload, after the base QuickBlox FCM
 * listener has handled them. A payload holding only a "message" key starts the call service for
 * the stored user and, when the app is paused, posts a call notification. A payload with a dialog
 * key sends a local "new-push-event" broadcast and posts a chat notification unless that chat is
 * already on screen. onCreate passes the service to the application component's inject method.
 * sendPushMessage reads the context and chatRepository fields, which are null until something sets
 * them.
 */
package vn.solvonix.core.feature.fcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quickblox.messages.services.fcm.QBFcmPushListenerService;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

import vn.solvonix.core.BaseApplication;
import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.util.AppLifecycleTracker;
import vn.solvonix.core.common.util.NotificationHelper;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.core.feature.call.CallActivity;
import vn.solvonix.core.feature.call.CallService;
import vn.solvonix.core.feature.chat.ChatActivity;
import timber.log.Timber;

/**
 * Receiving push messages
 */

public class FcmPushListenerService extends QBFcmPushListenerService {

    Context context;

    ChatRepository chatRepository;

    /**
     * Copies the entries one by one into a new HashMap, so later steps work on their own map and
     * never change the caller's Map. An empty map gives an empty copy.
     */
    private HashMap<String, String> copyToHashMap(Map<String, String> data) {
        HashMap<String, String> copy = new HashMap<>();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            copy.put(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    /**
     * Opens ChatActivity with the push data. The literal 1 and false are passed as they are. The
     * call variant below passes 2 and true, so the two notification kinds differ only in those
     * arguments and the target activity.
     */
    void showChatNotification(HashMap<String, String> data) {
        Timber.i("Show chat notification: %s", data);
        NotificationHelper.showNotification(this,
                ChatActivity.class,
                context.getString(ResourceIds.StringRes.notification_title),
                data,
                ResourceIds.MipmapRes.ic_launcher_round,
                1,
                false);
    }

    @Override
    protected void sendPushMessage(Map data, String from, String message) {
        // The base class processes the message first. Everything after this adds the app's own
        // routing on top.
        super.sendPushMessage(data, from, message);
        Timber.v("Data: %s", data);
        Timber.v("From: %s", from);
        Timber.v("Message: %s", message);
        if (data != null) {
            // Read once, so both branches act on the same paused state.
            boolean isPaused = AppLifecycleTracker.getInstance().isPaused();
            HashMap<String, String> pushData = copyToHashMap(data);
            // Exactly one entry, keyed "message", counts as a call. For example, {message=x}
            // starts the call service, while {message=x, dialog_id=y} falls through to the chat
            // branch.
            if (pushData.size() == 1 && pushData.containsKey("message")) {
                Timber.i("Start call service: %s", message);
                // blockingGet waits on this thread for the stored user, and an error from loadUser
                // is thrown here.
                QBUser user = this.chatRepository.loadUser().blockingGet();
                CallService.start(context, user);
                // The call service starts in either case; the notification is added only while the
                // app is paused.
                if (isPaused) {
                    showCallNotification(pushData);
                }
            } else if (pushData.containsKey("dialog") || pushData.containsKey("dialog_id")) {
                // Tells an open dialog list that a chat message arrived.
                Intent event = new Intent("new-push-event");
                event.putExtra("message", pushData.get("message"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(event);
                // The current activity is matched by simple class name, so any screen other than
                // ChatActivity gets a notification.
                if (isPaused || !AppLifecycleTracker.getInstance().getCurrentActivityName()
                        .equals(ChatActivity.class.getSimpleName())) {
                    showChatNotification(pushData);
                } else {
                    String sender = pushData.get("sender");
                    // The stored recipient (the one chatted with) is compared against the
                    // sender id.
                    int recipientId = this.chatRepository.loadRecipientId().blockingGet();
                    // A missing "sender" shows nothing; a non-numeric one throws
                    // NumberFormatException.
                    if (sender != null && Integer.valueOf(sender) != recipientId) {
                        showChatNotification(pushData);
                    }
                }
            } else {
                // Payloads of neither shape are only logged.
                Timber.e("Parse FCM data got exception: %s", data);
            }
        } else {
            // With no data map, the text goes to showNotification, which only logs it.
            showNotification(message);
        }
    }

    /**
     * Only logs; nothing is shown to the user.
     */
    void showNotification(String message) {
        Timber.i("Show notification: %s", message);
    }

    /**
     * Same as showChatNotification, but opens CallActivity and passes 2 and true.
     */
    void showCallNotification(HashMap<String, String> data) {
        Timber.i("Show call notification: %s", data);
        NotificationHelper.showNotification(this,
                CallActivity.class,
                context.getString(ResourceIds.StringRes.notification_title),
                data,
                ResourceIds.MipmapRes.ic_launcher_round,
                2,
                true);
    }

    /**
     * Passes this service to the application component's inject method right after super.onCreate.
     * The cast throws if the app's Application is not a BaseApplication.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getComponent().inject(this);
    }
}
