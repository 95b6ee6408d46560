package com.quickblox.auth.request;

import android.text.TextUtils;

import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

/**
 * Stand-in for the chat SDK's base request: a subclass names the URL, the HTTP method (through
 * setMethod or setHttpMethod) and the parameters; createRestRequest collects them for the
 * in-memory back end.
 */
public class BaseRequest<T> {

    protected QBJsonParser parser;
    private Object originalObject;

    public String getUrl() {
        return null;
    }

    protected String buildUrl(Object... parts) {
        return TextUtils.join("/", parts);
    }

    protected void setParams(RestRequest request) {
    }

    protected void setMethod(RestRequest request) {
    }

    protected void setHttpMethod(RestRequest request) {
    }

    /**
     * A null value is left out.
     */
    protected void putValue(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void setOriginalObject(Object originalObject) {
        this.originalObject = originalObject;
    }

    public RestRequest createRestRequest() {
        RestRequest request = new RestRequest();
        setMethod(request);
        setHttpMethod(request);
        setParams(request);
        request.setUrl(getUrl());
        return request;
    }
}
