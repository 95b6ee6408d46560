package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Callback for the messages of chat dialogs and their errors.
 */
public interface QBChatDialogMessageListener {

    /**
     * Reports a failed message as a QBChatException, with the dialog it came from and its sender.
     */
    void processError(String dialogId, QBChatException exception, QBChatMessage chatMessage, Integer senderId);

    /**
     * Called for each message that arrives in a dialog, with the dialog id and the sender's user
     * id.
     */
    void processMessage(String dialogId, QBChatMessage chatMessage, Integer senderId);
}
