package com.quickblox.core.query;

/**
 * Stand-in for the chat SDK's request rule: a parameter name with its value.
 */
public class Rule {

    private final String paramName;
    private final Object value;

    public Rule(String paramName, Object value) {
        this.paramName = paramName;
        this.value = value;
    }

    public String getParamName() {
        return paramName;
    }

    public Object getValue() {
        return value;
    }
}
