package com.quickblox.messages.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBEventType;

import java.lang.reflect.Type;

/**
 * Stand-in for the chat SDK's JSON reader of a event type, written by its name in any case.
 */
public class EventTypeAdapter implements JsonDeserializer<QBEventType> {

    @Override
    public QBEventType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return QBEventType.valueOf(json.getAsString().toUpperCase());
    }
}
