package com.quickblox.chat.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Stand-in for the chat SDK's JSON reader of a dialog's custom data (a plain Gson read).
 */
public class QBDialogCustomDataDeserializer implements JsonDeserializer<QBDialogCustomData> {

    @Override
    public QBDialogCustomData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Gson().fromJson(json, QBDialogCustomData.class);
    }
}
