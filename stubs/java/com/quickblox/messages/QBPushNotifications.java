/*
 * Unlike the real push service, which sends each call as a request to the QuickBlox REST API, this
 * stub keeps subscriptions and events in static lists inside this process. Nothing survives a
 * restart, and no other device or process sees them.
 */
package com.quickblox.messages;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.messages.push.CreateEventRequest;
import com.quickblox.messages.push.DeleteSubscriptionRequest;
import com.quickblox.messages.push.SubscriptionCreateRequest;
import com.quickblox.messages.services.fcm.QBFcmPushListenerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK's push service, in memory in this process: getSubscriptions() lists
 * the signed-in user's subscriptions, deleteSubscription(id) deletes one, createEvent stores an
 * event and hands its data to the push listener service (when one is running here) for each
 * addressed user who is subscribed on this device; getEvents() lists the events created.
 */
public class QBPushNotifications {

    private static final List<QBSubscription> SUBSCRIPTIONS = new ArrayList<>();
    private static final List<QBEvent> EVENTS = new ArrayList<>();
    private static int nextSubscriptionId = 1;

    private static Integer signedInUserId() throws QBResponseException {
        Integer userId = QBSessionManager.getInstance().getUserId();
        if (userId == null) {
            throw new QBResponseException("Unauthorized");
        }
        return userId;
    }

    public static Performer<ArrayList<QBSubscription>> getSubscriptions() {
        return new Performer<>(() -> {
            Integer userId = signedInUserId();
            ArrayList<QBSubscription> found = new ArrayList<>();
            synchronized (QBPushNotifications.class) {
                for (QBSubscription subscription : SUBSCRIPTIONS) {
                    if (userId.equals(subscription.getUserId())) {
                        found.add(subscription);
                    }
                }
            }
            return found;
        });
    }

    public static Performer<Void> deleteSubscription(int subscriptionId) {
        return new Performer<>(() -> {
            Integer userId = signedInUserId();
            QBSubscription target = new QBSubscription();
            target.setId(subscriptionId);
            String url = new DeleteSubscriptionRequest(target).createRestRequest().getUrl();
            int id = Integer.parseInt(url.substring(url.lastIndexOf('/') + 1));
            synchronized (QBPushNotifications.class) {
                for (Iterator<QBSubscription> it = SUBSCRIPTIONS.iterator(); it.hasNext(); ) {
                    QBSubscription subscription = it.next();
                    if (subscription.getId() == id && userId.equals(subscription.getUserId())) {
                        it.remove();
                        return null;
                    }
                }
            }
            throw new QBResponseException("Entity you are looking for was not found.");
        });
    }

    /**
     * Subscribes the signed-in user on this device (one subscription per user and device).
     */
    public static QBSubscription subscribe(String registrationId, String deviceUdid) throws QBResponseException {
        Integer userId = signedInUserId();
        QBSubscription subscription = new QBSubscription(QBNotificationChannel.GCM);
        subscription.setRegistrationID(registrationId);
        subscription.setDeviceUdid(deviceUdid);
        subscription.setEnvironment(QBEnvironment.DEVELOPMENT);
        Map<String, Object> params = new SubscriptionCreateRequest(subscription).createRestRequest().getParameters();
        synchronized (QBPushNotifications.class) {
            for (QBSubscription existing : SUBSCRIPTIONS) {
                if (userId.equals(existing.getUserId()) && deviceUdid.equals(existing.getDeviceUdid())) {
                    return existing;
                }
            }
            subscription.setId(nextSubscriptionId++);
            subscription.setUserId(userId);
            subscription.setRegistrationID(String.valueOf(params.get(PushConstants.REGISTRATION_ID)));
            SUBSCRIPTIONS.add(subscription);
        }
        return subscription;
    }

    /**
     * Removes the signed-in user's subscriptions on this device.
     */
    public static void unsubscribe(String deviceUdid) throws QBResponseException {
        Integer userId = signedInUserId();
        synchronized (QBPushNotifications.class) {
            for (Iterator<QBSubscription> it = SUBSCRIPTIONS.iterator(); it.hasNext(); ) {
                QBSubscription subscription = it.next();
                if (userId.equals(subscription.getUserId()) && deviceUdid.equals(subscription.getDeviceUdid())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The events created in this process, oldest first.
     */
    public static Performer<ArrayList<QBEvent>> getEvents() {
        return new Performer<>(() -> {
            synchronized (QBPushNotifications.class) {
                return new ArrayList<>(EVENTS);
            }
        });
    }

    public static Performer<QBEvent> createEvent(QBEvent event) {
        return new Performer<>(() -> {
            Map<String, Object> params = new CreateEventRequest(event).createRestRequest().getParameters();
            Object ids = params.get("event[user][ids]");
            Object encoded = params.get("event[message]");
            Map<String, String> data = encoded == null ? new HashMap<>()
                    : new Gson().<Map<String, String>>fromJson(encoded.toString(),
                    new TypeToken<Map<String, String>>() { }.getType());
            Integer sender = QBSessionManager.getInstance().getUserId();
            List<Integer> addressed = new ArrayList<>();
            synchronized (QBPushNotifications.class) {
                EVENTS.add(event);
                if (ids != null && !ids.toString().isEmpty()) {
                    for (String id : ids.toString().split(",")) {
                        Integer userId = Integer.valueOf(id.trim());
                        for (QBSubscription subscription : SUBSCRIPTIONS) {
                            if (userId.equals(subscription.getUserId()) && !addressed.contains(userId)) {
                                addressed.add(userId);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < addressed.size(); i++) {
                // The real service pushes through FCM to each subscribed device. Here a push
                // reaches only this process's running listener service, once for each addressed
                // user who has a subscription. Only the user ids and the message of the event are
                // read; its tags are not.
                QBFcmPushListenerService.deliver(data, sender == null ? null : String.valueOf(sender), data.get("message"));
            }
            return event;
        });
    }
}
