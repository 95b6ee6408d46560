package com.quickblox.core.exception;

/**
 * Stand-in for the chat SDK's response error: what a request or a chat login reports when it fails.
 */
public class QBResponseException extends Exception {

    public QBResponseException(String message) {
        super(message);
    }
}
