package com.seldalix.tongchengyixue.model;

/**
 * An uploaded picture as the upload request names it: {"url": ...}.
 */
public class UploadUrlBean {
    private String url;

    public UploadUrlBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
