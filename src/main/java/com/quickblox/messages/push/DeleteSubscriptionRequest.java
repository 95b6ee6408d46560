/*
 * Sends DELETE to the subscriptions endpoint for one subscription, building the URL from its id,
 * with a Void result type.
 */
package com.quickblox.messages.push;

import com.quickblox.core.HttpMethod;
import com.quickblox.core.request.JsonRequest;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.messages.model.QBSubscription;

public class DeleteSubscriptionRequest extends JsonRequest<Void> {
    QBSubscription subscription;

    public DeleteSubscriptionRequest(QBSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public String getUrl() {
        // The subscription must be non-null when getUrl runs, and its id becomes the path segment
        // after "subscriptions".
        return buildUrl("subscriptions", subscription.getId());
    }

    @Override
    protected void setHttpMethod(RestRequest restRequest) {
        restRequest.setMethod(HttpMethod.DELETE);
    }
}
