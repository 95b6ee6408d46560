/*
 * GET on the subscriptions endpoint, reading the response with the subscription list parser set up
 * by SubscriptionListRequest.
 */
package com.quickblox.messages.push;

import com.quickblox.core.HttpMethod;
import com.quickblox.core.rest.RestRequest;

public class GetSubscriptionsRequest extends SubscriptionListRequest {

    @Override
    public String getUrl() {
        return buildUrl("subscriptions");
    }

    @Override
    protected void setHttpMethod(RestRequest restRequest) {
        restRequest.setMethod(HttpMethod.GET);
    }
}
