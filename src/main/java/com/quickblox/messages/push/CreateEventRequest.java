/*
 * Builds a POST to the events endpoint, flattening a QBEvent into bracketed event[...] form
 * parameters after the parent request sets its own.
 */
package com.quickblox.messages.push;

import com.quickblox.core.HttpMethod;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBPushType;

import java.util.Map;

public class CreateEventRequest extends EventRequest {

    public CreateEventRequest(QBEvent event) {
        super(event);
    }

    @Override
    public String getUrl() {
        return buildUrl("events");
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        super.setParams(restRequest);
        Map<String, Object> params = restRequest.getParameters();

        putValue(params, "event[notification_type]", event.getNotificationType());
        putValue(params, "event[environment]", event.getEnvironment());

        // The user id and tag collections are dereferenced directly, so the event must hold
        // non-null collections, each sent as the string from getItemsAsString.
        putValue(params, "event[user][ids]", event.getUserIds().getItemsAsString());

        putValue(params, "event[user][tags][all]", event.getUserTagsAll().getItemsAsString());
        putValue(params, "event[user][tags][any]", event.getUserTagsAny().getItemsAsString());
        putValue(params, "event[user][tags][exclude]", event.getUserTagsExclude().getItemsAsString());
        putValue(params, "event[push_type]", event.getPushType());
        // The message depends on push type: GCM sends getGSMMessage, APNS sends getAPNSMessage,
        // and any other type, including null, sends getMessageEncoded.
        String message = QBPushType.GCM.equals(event.getPushType()) ? event.getGSMMessage() : QBPushType.APNS.equals(event.getPushType()) ? event.getAPNSMessage() : event.getMessageEncoded();
        putValue(params, "event[message]", message);

        putValue(params, "event[active]", event.isActive());
        putValue(params, "event[date]", event.getDate());
        putValue(params, "event[end_date]", event.getEndDate());
        putValue(params, "event[period]", event.getPeriod());
        putValue(params, "event[name]", event.getName());
        putValue(params, "event[event_type]", event.getType());
    }

    @Override
    protected void setHttpMethod(RestRequest restRequest) {
        restRequest.setMethod(HttpMethod.POST);
    }

}
