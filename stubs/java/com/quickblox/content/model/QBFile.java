package com.quickblox.content.model;

import java.io.Serializable;

/**
 * Stand-in for the chat SDK's uploaded file: an id and the URL it is served from.
 */
public class QBFile implements Serializable {

    private final Integer id;
    private final String publicUrl;

    public QBFile(Integer id, String publicUrl) {
        this.id = id;
        this.publicUrl = publicUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}
