package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Interface that listens to incoming system messages.
 */
public interface QBSystemMessageListener {

    /**
     * Invoked when a message is received.
     *
     * @param message {@link QBChatMessage} received message
     */
    void processMessage(QBChatMessage message);

    /**
     * Invoked when an incoming error occurs.
     *
     * @param exception {@link QBChatException} chat exception
     * @param message {@link QBChatMessage} received message
     */
    void processError(QBChatException exception, QBChatMessage message);

}
