package com.quickblox.core.parser;

import com.quickblox.core.request.JsonRequest;

/**
 * Stand-in for the chat SDK's parser of a limited list (skip/limit) response.
 */
public class QBLimitedJsonParser<T> extends QBJsonParser<T> {

    public QBLimitedJsonParser(JsonRequest request) {
        super(request);
    }
}
