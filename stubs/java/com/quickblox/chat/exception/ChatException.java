package com.quickblox.chat.exception;

/**
 * Stand-in for the chat SDK's chat error, handed to message listeners.
 */
public class ChatException extends Exception {

    public ChatException(String message) {
        super(message);
    }
}
