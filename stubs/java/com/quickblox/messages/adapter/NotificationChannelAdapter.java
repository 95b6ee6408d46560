package com.quickblox.messages.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBNotificationChannel;

import java.lang.reflect.Type;

/**
 * Stand-in for the chat SDK's JSON reader of a notification channel, written by its name in any case.
 */
public class NotificationChannelAdapter implements JsonDeserializer<QBNotificationChannel> {

    @Override
    public QBNotificationChannel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return QBNotificationChannel.valueOf(json.getAsString().toUpperCase());
    }
}
