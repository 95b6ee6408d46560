package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the chat SDK's custom data of a dialog: a class name and its fields.
 */
public class QBDialogCustomData implements Serializable {

    private String className;
    private Map<String, Object> fields;

    public String getClassName() {
        return className;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
