/*
 * Gets or deletes a push token for a sender ID through the Play services InstanceID obtained once
 * from the given Context, always with the scope "GCM"; getToken passes null as its extras Bundle,
 * and IOExceptions reach the caller.
 */
package com.quickblox.messages.services.token;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

class GcmTokenProvider implements TokenProvider {

    private InstanceID instanceId;

    GcmTokenProvider(Context context) {
        this.instanceId = InstanceID.getInstance(context);
    }

    @Override
    public String getToken(String senderId) throws IOException {
        return instanceId.getToken(senderId, "GCM", null);
    }

    @Override
    public void deleteToken(String senderId) throws IOException {
        instanceId.deleteToken(senderId, "GCM");
    }
}
