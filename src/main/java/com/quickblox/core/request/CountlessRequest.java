/*
 * LimitedRequest variant that removes every rule named "count" from the given query before storing
 * it.
 */
package com.quickblox.core.request;

import com.quickblox.core.query.FilterQuery;
import com.quickblox.core.query.Rule;

import java.util.ListIterator;

/**
 * Doing the same thing as a LimitedRequest. But prevent counting items.
 */
public class CountlessRequest<T> extends LimitedRequest<T> {

    @Override
    public void setQuery(FilterQuery query) {
        if (query == null) {
            // A null query is ignored, which leaves any earlier query in place.
            return;
        }

        // Removing through the iterator avoids a ConcurrentModificationException, and it changes
        // the caller's query object too.
        ListIterator<Rule> iter = query.getRules().listIterator();
        while (iter.hasNext()) {
            Rule rule = iter.next();
            if ("count".equals(rule.getParamName())) {
                iter.remove();
            }
        }

        super.setQuery(query);
    }
}
