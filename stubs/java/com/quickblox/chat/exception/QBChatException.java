package com.quickblox.chat.exception;

/**
 * Stand-in for the chat SDK's chat error, handed to message listeners.
 */
public class QBChatException extends Exception {

    public QBChatException(String message) {
        super(message);
    }
}
