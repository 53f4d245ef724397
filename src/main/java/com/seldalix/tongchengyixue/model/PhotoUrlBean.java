package com.seldalix.tongchengyixue.model;

/**
 * Answer of uploadPhoto: the URL the server keeps the picture at.
 */
public class PhotoUrlBean {
    private UrlBean data;

    public UrlBean getData() {
        return data;
    }

    public void setData(UrlBean data) {
        this.data = data;
    }
}
