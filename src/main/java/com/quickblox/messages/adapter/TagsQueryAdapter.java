/*
 * Gson deserializer for tags queries, in which a JSON object is re-parsed into QBTagsQuery with a
 * fresh default Gson and any other element yields null.
 */
package com.quickblox.messages.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.quickblox.messages.model.QBTagsQuery;

import java.lang.reflect.Type;

public class TagsQueryAdapter implements JsonDeserializer {
    public QBTagsQuery parseTags(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            // A new plain Gson is used, so adapters registered on the outer parser do not apply to
            // fields inside QBTagsQuery.
            Gson gson = new Gson();
            return gson.fromJson(json.toString(), QBTagsQuery.class);
        }
        return null;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseTags(json, typeOfT, context);
    }
}
