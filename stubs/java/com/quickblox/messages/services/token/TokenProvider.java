package com.quickblox.messages.services.token;

import java.io.IOException;

/**
 * Stand-in for the chat SDK's push token source (gets and deletes a device token for a sender id).
 */
interface TokenProvider {

    String getToken(String senderId) throws IOException;

    void deleteToken(String senderId) throws IOException;
}
