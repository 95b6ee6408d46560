/*
 * Builds a POST to the subscriptions endpoint from a QBSubscription. It sends the notification
 * channel and, when a registration id exists, the device details with the platform fixed to
 * "android". The response is read by the list parser inherited from SubscriptionListRequest.
 */
package com.quickblox.messages.push;

import android.text.TextUtils;

import com.quickblox.core.HttpMethod;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.messages.PushConstants;
import com.quickblox.messages.model.QBNotificationChannels;
import com.quickblox.messages.model.QBSubscription;

import java.util.Map;

public class SubscriptionCreateRequest extends SubscriptionListRequest {

    private QBSubscription subscription;
    private QBNotificationChannels channels;

    public SubscriptionCreateRequest(QBSubscription subscription) {
        this.subscription = subscription;
        setOriginalObject(this.subscription);
    }

    @Override
    public String getUrl() {
        return buildUrl("subscriptions");
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        // The parent setParams is not called here, so the parameters below are the only ones this
        // method sets.
        Map<String, Object> params = restRequest.getParameters();

        String channelsString = "";

        // A subscription takes precedence, the channels field is read only when the subscription
        // is null, and with neither the parameter is an empty string.
        if (subscription != null) {
            channelsString = subscription.getNotificationChannel().toString();
        } else if (channels != null) {
            channelsString = TextUtils.join(",", channels);
        }

        putValue(params, "notification_channels", channelsString);

        // Device fields are sent only together with a registration id, and the environment is
        // dereferenced then, so it must be non-null.
        if (subscription != null && subscription.getRegistrationID() != null) {
            putValue(params, PushConstants.REGISTRATION_ID, subscription.getRegistrationID());
            putValue(params, PushConstants.DEVICE_UDID, subscription.getDeviceUdid());
            putValue(params, PushConstants.PLATFORM, "android");
            putValue(params, PushConstants.ENVIRONMENT, subscription.getEnvironment().toString());
        }
    }

    @Override
    protected void setHttpMethod(RestRequest restRequest) {
        restRequest.setMethod(HttpMethod.POST);
    }
}
