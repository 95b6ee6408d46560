/*
 * JSON request whose result is an ArrayList of T, holding an optional query for subclasses.
 */
package com.quickblox.core.request;

import com.quickblox.core.query.RequestBuilder;

import java.util.ArrayList;

public class ListRequest<T> extends JsonRequest<ArrayList<T>> {
    protected RequestBuilder query;
}
