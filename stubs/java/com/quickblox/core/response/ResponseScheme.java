package com.quickblox.core.response;

/**
 * Stand-in for the chat SDK's response scheme: whether a body is a JSON array.
 */
public class ResponseScheme {

    private final boolean array;

    public ResponseScheme(boolean array) {
        this.array = array;
    }

    public boolean isArray() {
        return array;
    }
}
