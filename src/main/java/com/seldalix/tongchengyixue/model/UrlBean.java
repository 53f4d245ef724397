package com.seldalix.tongchengyixue.model;

import java.io.Serializable;

/**
 * A picture the server names by its URL (book covers, page images, video covers, uploads).
 */
public class UrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
