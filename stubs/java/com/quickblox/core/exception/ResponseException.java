package com.quickblox.core.exception;

/**
 * Stand-in for the chat SDK's response error: what a request or a chat login reports when it fails.
 */
public class ResponseException extends Exception {

    public ResponseException(String message) {
        super(message);
    }
}
