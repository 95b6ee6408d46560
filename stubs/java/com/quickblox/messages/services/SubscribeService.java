package com.quickblox.messages.services;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.messages.QBPushNotifications;

import java.util.UUID;

/**
 * Stand-in for the chat SDK's push subscribe service: setSubscribed(context, true) subscribes the
 * signed-in user on this device, setSubscribed(context, false) removes that subscription.
 */
public class SubscribeService {

    /**
     * One random token per process, where the SDK's service asks Firebase for a push token.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    public static void setSubscribed(Context context, boolean subscribe) {
        String deviceUdid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceUdid == null) {
            deviceUdid = "device";
        }
        try {
            if (subscribe) {
                QBPushNotifications.subscribe(TOKEN, deviceUdid);
            } else {
                QBPushNotifications.unsubscribe(deviceUdid);
            }
        } catch (QBResponseException e) {
            Log.w("SubscribeService", "Push subscription failed: " + e.getMessage());
        }
    }
}
