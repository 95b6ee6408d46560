package com.quickblox.core.rest;

/**
 * Stand-in for the chat SDK's REST response: the raw body a parser reads.
 */
public class RestResponse {

    private final String rawBody;

    public RestResponse(String rawBody) {
        this.rawBody = rawBody;
    }

    public String getRawBody() {
        return rawBody;
    }
}
