package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.ChatException;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Callback for chat message errors.
 */
public interface MessageErrorListener {

    /**
     * Reports a failed message as a ChatException, with the chat it came from and a type flag.
     */
    void onError(String chatJid, ChatException errorCode, QBChatMessage chatMessage, Integer errorTypeFlag);

    void onErrorCode(String chatJid, QBChatMessage chatMessage, Integer errorTypeFlag);
}
