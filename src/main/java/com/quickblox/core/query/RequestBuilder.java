/*
 * Keeps an ordered list of parameter rules that subclasses append to, and applyTo copies each
 * rule's name and raw value into a parameter map.
 */
package com.quickblox.core.query;

import java.util.ArrayList;
import java.util.Map;

public class RequestBuilder {
    /**
     * getRules hands out this same list, so callers such as CountlessRequest can remove rules from
     * it in place.
     */
    protected ArrayList<Rule> rules = new ArrayList<Rule>();


    protected void addRule(String paramName, Object value) {
        rules.add(new Rule(paramName, value));
    }

    public void applyTo(Map<String, Object> requestParams) {
        for (Rule rule : rules) {
            requestParams.put(rule.getParamName(), rule.getValue());
        }
    }

    public ArrayList<Rule> getRules() {
        return rules;
    }

    @Override
    public String toString() {
        return "QBRequestBuilder{" +
                "rules=" + rules +
                '}';
    }
}
