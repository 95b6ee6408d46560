package com.quickblox.core.parser;

import com.google.gson.GsonBuilder;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.JsonRequest;
import com.quickblox.core.response.ResponseScheme;
import com.quickblox.core.rest.RestResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's JSON response parser: Gson with the registered type adapters reads a
 * body into the deserializer type.
 */
public class QBJsonParser<T> {

    protected final JsonRequest request;
    protected Type deserializer;
    private final Map<Type, Object> adapters = new LinkedHashMap<>();

    public QBJsonParser(JsonRequest request) {
        this.request = request;
    }

    public void setDeserializer(Type deserializer) {
        this.deserializer = deserializer;
    }

    public void putJsonTypeAdapter(Class<?> type, Object adapter) {
        adapters.put(type, adapter);
    }

    protected Object parseJsonResponse(RestResponse restResponse, ResponseScheme responseScheme) throws QBResponseException {
        GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<Type, Object> entry : adapters.entrySet()) {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }
        try {
            return builder.create().fromJson(restResponse.getRawBody(), deserializer);
        } catch (RuntimeException e) {
            throw new QBResponseException(e.getMessage());
        }
    }
}
