package com.quickblox.chat.model;

import java.io.Serializable;

/**
 * Stand-in for the chat SDK's message attachment: a type ("image", ...), an id and a URL.
 */
public class QBAttachment implements Serializable {

    private String type;
    private String id;
    private String url;

    public QBAttachment(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
