/*
 * Parses event responses. It registers Gson adapters for the event type, environment, tags query
 * and notification channel fields, then chooses the type to deserialize into based on whether the
 * response scheme is an array. The parent parser does the parsing with that type, and for an array
 * only the first element is returned.
 */
package com.quickblox.messages.parser;

import com.google.gson.reflect.TypeToken;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.request.JsonRequest;
import com.quickblox.core.response.ResponseScheme;
import com.quickblox.core.rest.RestResponse;
import com.quickblox.messages.adapter.EnvironmentAdapter;
import com.quickblox.messages.adapter.EventTypeAdapter;
import com.quickblox.messages.adapter.NotificationChannelAdapter;
import com.quickblox.messages.adapter.TagsQueryAdapter;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBEventType;
import com.quickblox.messages.model.QBEventWrap;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBTagsQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EventParser extends QBJsonParser<QBEvent> {

    public EventParser(JsonRequest request) {
        super(request);
        putJsonTypeAdapter(QBEventType.class, new EventTypeAdapter());
        putJsonTypeAdapter(QBEnvironment.class, new EnvironmentAdapter());
        putJsonTypeAdapter(QBTagsQuery.class, new TagsQueryAdapter());
        putJsonTypeAdapter(QBNotificationChannel.class, new NotificationChannelAdapter());
    }

    @Override
    protected Object parseJsonResponse(RestResponse restResponse, ResponseScheme responseScheme) throws QBResponseException {
        // Reset on each call, because the deserializer field is state that the array case
        // overwrites.
        deserializer = QBEventWrap.class;

        if (responseScheme.isArray()) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<QBEventWrap> type at
            // runtime so Gson knows the element type.
            Type listType = new TypeToken<ArrayList<QBEventWrap>>() {
            }.getType();

            deserializer = listType;
        }

        Object result = super.parseJsonResponse(restResponse, responseScheme);

        // An array result yields its first element, a QBEventWrap rather than a list, and an empty
        // list would throw IndexOutOfBoundsException.
        return responseScheme.isArray() && (result instanceof ArrayList) ? ((ArrayList) result).get(0) : result;
    }
}
