/*
 * Holds page and per-page values, and each setter both stores the field and appends a matching
 * rule that applyTo copies into the parameters.
 */
package com.quickblox.core.query;

public class PageQuery extends RequestBuilder {

    private int page;
    private int perPage;

    public PageQuery() {
    }

    public PageQuery(int perPage, int page) {
        // Calling a setter twice adds a second rule with the same name, and applyTo puts both, so
        // the later value wins in the map.
        setPage(page);
        setPerPage(perPage);
    }

    public int getPage() {
        return page;
    }

    public PageQuery setPage(int page) {
        this.page = page;
        addRule("page",page);
        return this;
    }

    public int getPerPage() {
        return perPage;
    }

    public PageQuery setPerPage(int perPage) {
        this.perPage = perPage;
        addRule("per_page",perPage);
        return this;
    }
}
