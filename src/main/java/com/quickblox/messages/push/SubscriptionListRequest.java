/*
 * Shared base for subscription requests that sets up a direct list parser, with adapters for
 * platform and notification channel values, to deserialize the response into a list of
 * QBSubscriptionWrap.
 */
package com.quickblox.messages.push;

import com.google.gson.reflect.TypeToken;
import com.quickblox.core.parser.QBDirectListParser;
import com.quickblox.core.request.ListRequest;
import com.quickblox.messages.adapter.NotificationChannelAdapter;
import com.quickblox.messages.adapter.PlatformAdapter;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBPlatform;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.messages.model.QBSubscriptionWrap;

import java.util.ArrayList;

public class SubscriptionListRequest extends ListRequest<QBSubscription> {

    public SubscriptionListRequest() {
        QBDirectListParser parser = new QBDirectListParser(this);
        parser.putJsonTypeAdapter(QBPlatform.class, new PlatformAdapter());
        parser.putJsonTypeAdapter(QBNotificationChannel.class, new NotificationChannelAdapter());
        // The anonymous TypeToken keeps the generic list type at runtime so Gson knows the element
        // type.
        parser.setDeserializer(new TypeToken<ArrayList<QBSubscriptionWrap>>() {
        }.getType());

        // Installed last, after its adapters and deserializer are set, replacing the default JSON
        // parser from JsonRequest.
        setParser(parser);
    }
}
