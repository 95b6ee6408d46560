/*
 * Stores skip and limit counts without adding rules, and LimitedRequest reads them, treating zero
 * as unset.
 */
package com.quickblox.core.query;

public class SkipLimitQuery extends RequestBuilder {

    private int skip;
    private int limit;

    public int getSkip() {
        return skip;
    }

    public SkipLimitQuery setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public SkipLimitQuery setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
