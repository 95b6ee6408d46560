package com.quickblox.messages.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBEnvironment;

import java.lang.reflect.Type;

/**
 * Stand-in for the chat SDK's JSON reader of a push environment, written by its name in any case.
 */
public class EnvironmentAdapter implements JsonDeserializer<QBEnvironment> {

    @Override
    public QBEnvironment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return QBEnvironment.valueOf(json.getAsString().toUpperCase());
    }
}
