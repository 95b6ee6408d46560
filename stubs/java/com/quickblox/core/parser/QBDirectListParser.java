package com.quickblox.core.parser;

import com.quickblox.core.request.JsonRequest;

/**
 * Stand-in for the chat SDK's parser of a bare JSON array response.
 */
public class QBDirectListParser<T> extends QBJsonParser<T> {

    public QBDirectListParser(JsonRequest request) {
        super(request);
    }
}
