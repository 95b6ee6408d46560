package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.ChatException;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Interface that listens to incoming messages.
 */
public interface MessageListener {

    /**
     * Invoked when a message is received.
     *
     * @param message {@link QBChatMessage} received message
     */
    void onMessage(QBChatMessage message);

    /**
     * Invoked when an incoming error occurs.
     *
     * @param exception {@link ChatException} chat exception
     * @param message {@link QBChatMessage} received message
     */
    void onMessageError(ChatException exception, QBChatMessage message);

}
