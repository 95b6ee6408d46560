package com.quickblox.core;

/**
 * Stand-in for the chat SDK's HTTP method of a request.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE
}
