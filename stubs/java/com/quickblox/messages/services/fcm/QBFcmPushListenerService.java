package com.quickblox.messages.services.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * Stand-in for the chat SDK's push listener service. While created (between onCreate and
 * onDestroy) it is this process's receiver of pushes: each push's data, sender and message come
 * to sendPushMessage(data, from, message).
 */
public class QBFcmPushListenerService extends Service {

    /**
     * Pushes reach this stub only through deliver, while the SDK's service gets them from Firebase
     * messaging.
     */
    private static volatile QBFcmPushListenerService active;

    /**
     * Hands a push to the running listener service; without one the push is dropped.
     */
    public static void deliver(Map<String, String> data, String from, String message) {
        QBFcmPushListenerService service = active;
        if (service != null) {
            service.sendPushMessage(data, from, message);
        }
    }

    protected void sendPushMessage(Map data, String from, String message) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        active = this;
    }

    @Override
    public void onDestroy() {
        if (active == this) {
            active = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
