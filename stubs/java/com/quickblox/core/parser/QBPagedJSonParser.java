package com.quickblox.core.parser;

import com.quickblox.core.request.JsonRequest;

/**
 * Stand-in for the chat SDK's parser of a paged (page/per_page) response.
 */
public class QBPagedJSonParser<T> extends QBJsonParser<T> {

    public QBPagedJSonParser(JsonRequest request) {
        super(request);
    }
}
