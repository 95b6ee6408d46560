package com.quickblox.chat.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Stand-in for the chat SDK's JSON reader of a chat message (a plain Gson read).
 */
public class QBChatMessageDeserializer implements JsonDeserializer<QBChatMessage> {

    @Override
    public QBChatMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Gson().fromJson(json, QBChatMessage.class);
    }
}
