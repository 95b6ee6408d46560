package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatService;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Interface for processing the status of messages.
 */
public interface GenericMessageStatusListener<T extends ChatService> {


    /**
     * Invoked when message was sent.
     *
     * @param chatService chat service that sent the message
     * @param chatMessage sent message
     */
    void processMessageSent(T chatService, QBChatMessage chatMessage);

    /**
     * Invoked when sending a message failed.
     *
     * @param chatService chat service that sent the message
     * @param chatMessage sent message which failed
     */
    void processMessageFailed(T chatService, QBChatMessage chatMessage);

}
