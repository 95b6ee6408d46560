/*
 * Base request that parses responses as JSON, installing a QBJsonParser by default that subclasses
 * replace through setParser.
 */
package com.quickblox.core.request;

import com.quickblox.auth.request.BaseRequest;
import com.quickblox.core.parser.QBJsonParser;

public class JsonRequest<T> extends BaseRequest<T> {
    public JsonRequest() {
        parser = new QBJsonParser<T>(this);
    }

    public void setParser(QBJsonParser parser) {
        this.parser = parser;
    }

    @SuppressWarnings("unchecked")
    public QBJsonParser<T> getParser() {
        return (QBJsonParser<T>) parser;
    }
}
