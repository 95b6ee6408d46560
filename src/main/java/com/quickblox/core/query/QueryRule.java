/*
 * A Rule that also carries an operator suffix, used to build filter parameter names and string
 * values.
 */
package com.quickblox.core.query;

public class QueryRule extends Rule {
    private String operator;

    public QueryRule(String paramName, String operator, Object value) {
        super(paramName, value);
        this.operator = operator;
    }

    public String buildParamName() {
        // "eq" and "count" rules send the bare parameter name
        if (operator.equals("eq") || operator.equals("count")) {
            return getParamName();
        } else {
            // Other operators are appended directly, so field "age" with "[gt]" becomes "age[gt]",
            // and sortDesc's empty operator leaves the name as is.
            return getParamName() + operator;
        }

    }

    public String getValueAsString() {
        // A null value is sent as an empty string rather than "null".
        return getValue() == null ? "" : getValue().toString();
    }

    @Override
    public String toString() {
        return "QueryRule{" +
                "rule='" + operator + '\'' +
                ", paramName='" + getParamName() + '\'' +
                ", value=" + getValue() +
                '}';

    }
}
