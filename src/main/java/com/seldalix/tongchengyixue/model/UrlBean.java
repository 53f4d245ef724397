package com.seldalix.tongchengyixue.model;

/**
 * A picture the server names by its URL (book covers, page images).
 */
public class UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
