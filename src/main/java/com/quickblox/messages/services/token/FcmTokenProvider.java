/*
 * Gets a push token for a sender ID, or deletes it, through the Firebase instance-ID object
 * captured once at construction, always using the scope "FCM"; any IOException from either call
 * passes straight to the caller.
 */
package com.quickblox.messages.services.token;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

class FcmTokenProvider implements TokenProvider {

    private FirebaseInstanceId instanceId;

    FcmTokenProvider() {
        instanceId = FirebaseInstanceId.getInstance();
    }

    @Override
    public String getToken(String senderId) throws IOException {
        return instanceId.getToken(senderId, "FCM");
    }

    @Override
    public void deleteToken(String senderId) throws IOException {
        instanceId.deleteToken(senderId, "FCM");
    }
}
