package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatService;

/**
 * Interface that processes 'Is typing' messages.
 */
public interface GenericTypingListener<T extends ChatService> {

    /**
     * Invoked when 'Is typing' message from user was received.
     *
     * @param chatService chat service that received the message
     * @param userId      ID of the user which sent 'Is typing' message
     */
    void processUserIsTyping(T chatService, Integer userId);

    /**
     * Invoked when 'Stop typing' message from user was received.
     *
     * @param chatService chat service that received the message
     * @param userId      ID of the user which sent 'Stop typing' message
     */
    void processUserStopTyping(T chatService, Integer userId);

}
