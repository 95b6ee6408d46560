/*
 * JSON request for skip/limit lists. setParams folds a FilterQuery's skip, limit and rules into
 * the request parameters, then adds skip and limit and hands over to the parent.
 */
package com.quickblox.core.request;

import com.quickblox.core.parser.QBLimitedJsonParser;
import com.quickblox.core.query.FilterQuery;
import com.quickblox.core.query.QueryRule;
import com.quickblox.core.query.Rule;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class LimitedRequest<T> extends JsonRequest<T> {

    private Integer limit;
    private Integer skip;
    protected FilterQuery query;

    public LimitedRequest() {
        setParser(new QBLimitedJsonParser(this));
    }

    public void setQuery(FilterQuery query) {
        this.query = query;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        Map<String, Object> requestParams = restRequest.getParameters();
        if (query != null) {
            // Only non-zero query values overwrite skip and limit set directly, so a query with
            // skip 0 leaves an earlier setSkip(5) in effect.
            if (query.getSkip() != 0) setSkip(query.getSkip());
            if (query.getLimit() != 0) setLimit(query.getLimit());

            for (Rule rule : query.getRules()) {
                // Every rule in the query must be a QueryRule, since a plain Rule would throw
                // ClassCastException at this cast.
                QueryRule condition = (QueryRule) rule;
                // Names carry the operator suffix and values go as strings, so
                // whereGreaterThan("age", 18) becomes "age[gt]" with "18".
                requestParams.put(condition.buildParamName(), condition.getValueAsString());
            }
        }

        putValue(requestParams, "skip", skip);
        putValue(requestParams, "limit", limit);
        super.setParams(restRequest);
    }

}
