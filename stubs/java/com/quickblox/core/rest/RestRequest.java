package com.quickblox.core.rest;

import com.quickblox.core.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's REST request: method, URL and parameters that a request object
 * fills in; the in-memory back end reads them.
 */
public class RestRequest {

    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private HttpMethod method = HttpMethod.GET;
    private String url;

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
