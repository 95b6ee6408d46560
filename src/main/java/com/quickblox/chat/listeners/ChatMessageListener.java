package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Interface that listens for messages sent or received.
 */
public interface ChatMessageListener {

    /**
     * Invoked when a message is received.
     *
     * @param packetId ID of received packet
     * @param message  received message
     */
    void onMessageReceived(String packetId, QBChatMessage message);

    /**
     * Invoked when a message is sent.
     *
     * @param packetId ID of sent packet
     * @param message  sent message
     */
    void onMessageSent(String packetId, QBChatMessage message);

}
