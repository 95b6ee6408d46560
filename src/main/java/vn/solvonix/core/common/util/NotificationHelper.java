package vn.solvonix.core.common.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;

/**
 * Shows and cancels the app's notifications. A tap opens the given activity with the push data in
 * the "fcm_data" extra.
 */
public final class NotificationHelper {

    public static final String EXTRA_FCM_DATA = "fcm_data";
    /**
     * Changing this id creates a new channel; settings the user made for the old one do not carry
     * over.
     */
    private static final String CHANNEL_ID = "vn.solvonix.core.notifications";

    private NotificationHelper() {
    }

    /**
     * @param activityClass activity opened by a tap
     * @param title         title of the notification; the text is the data's "message"
     * @param data          push data, handed to the activity
     * @param iconId        small icon
     * @param notificationId a new notification with the same id replaces the earlier one
     * @param ongoing       true keeps the notification until the app cancels it; false removes it
     *                      on tap
     */
    public static void showNotification(Context context,
                                        Class<? extends Activity> activityClass,
                                        String title,
                                        HashMap<String, String> data,
                                        int iconId,
                                        int notificationId,
                                        boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26. The channel is created once with the first title as its
        // name; later titles do not rename it.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }

        Intent intent = new Intent(context, activityClass);
        // NEW_TASK is required when starting from a non-activity context; CLEAR_TOP reuses an open
        // instance of the activity and drops those above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_FCM_DATA, data);
        // The notification id is the request code, so each id gets its own pending intent;
        // UPDATE_CURRENT refreshes its extras for a repeated id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Null data leaves the notification without text.
        String text = data == null ? null : data.get("message");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        manager.notify(notificationId, builder.build());
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
