package com.seldalix.tongchengyixue.model;

/**
 * One fixed choice of a picker: the shown title and the id sent to the server.
 */
public class SelectJFBean {
    private String title;
    private String id;

    public SelectJFBean(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
