/*
 * List request for paged endpoints that installs a paged JSON parser and, after the parent sets
 * its parameters, adds the query's rules plus page and per_page.
 */
package com.quickblox.core.request;

import com.quickblox.core.parser.QBPagedJSonParser;
import com.quickblox.core.query.PageQuery;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class PagedRequest<T> extends ListRequest<T> {

    public PagedRequest() {
        setParser(new QBPagedJSonParser(this));
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        super.setParams(restRequest);

        if (query != null) {
            // The query must be a PageQuery, or this cast throws.
            PageQuery pageQuery = (PageQuery) query;
            Map<String, Object> requestParams = restRequest.getParameters();
            query.applyTo(requestParams);

            // applyTo has already put page and per_page from the rules. These puts repeat them
            // only when positive, so page 2 is put again while page 0 stays as the rule set it.
            if (pageQuery.getPage() > 0) {
                putValue(requestParams, "page", pageQuery.getPage());
            }

            if (pageQuery.getPerPage() > 0) {
                putValue(requestParams, "per_page", pageQuery.getPerPage());
            }

        }
    }
}
