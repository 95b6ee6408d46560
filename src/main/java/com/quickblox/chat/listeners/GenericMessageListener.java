package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatService;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Interface that listens to incoming messages.
 */
public interface GenericMessageListener<T extends ChatService> {

    /**
     * Invoked when a message is received.
     *
     * @param chatService chat service that received the message
     * @param message {@link QBChatMessage} received message
     */
    void processMessage(T chatService, QBChatMessage message);

    /**
     * Invoked when an incoming error occurs.
     *
     * @param chatService chat service that received the error
     * @param exception {@link QBChatException} chat exception
     * @param message {@link QBChatMessage} received message
     */
    void processError(T chatService, QBChatException exception, QBChatMessage message);

}
