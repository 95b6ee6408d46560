package com.quickblox.messages.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBPlatform;

import java.lang.reflect.Type;

/**
 * Stand-in for the chat SDK's JSON reader of a platform, written by its name in any case.
 */
public class PlatformAdapter implements JsonDeserializer<QBPlatform> {

    @Override
    public QBPlatform deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return QBPlatform.valueOf(json.getAsString().toUpperCase());
    }
}
