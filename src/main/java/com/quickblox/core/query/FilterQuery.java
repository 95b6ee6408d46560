/*
 * Chainable filter builder in which each method appends a QueryRule to the inherited rules list,
 * which LimitedRequest later turns into request parameters.
 */
package com.quickblox.core.query;

public class FilterQuery extends SkipLimitQuery {


    public FilterQuery sortDesc(String fieldName) {
        // The empty operator makes buildParamName yield plain "sort_desc", and the field name is
        // sent as the value.
        addFilter("sort_desc", "", fieldName);
        return this;
    }

    public FilterQuery addFilter(String filterField, String op, Object value) {
        rules.add(new QueryRule(filterField, op, value));
        return this;
    }

    public FilterQuery whereGreaterThan(String field, Object value) {
        addFilter(field, "[gt]", value);
        return this;
    }
}
