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
     * @param t chat service that sent the message
     * @param chatMessage sent message
     */
    void processMessageSent(T t, QBChatMessage chatMessage);

    /**
     * Invoked when sending a message failed.
     *
     * @param t chat service that sent the message
     * @param chatMessage sent message which failed
     */
    void processMessageFailed(T t, QBChatMessage chatMessage);

}
