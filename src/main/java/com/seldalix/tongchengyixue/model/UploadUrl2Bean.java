package com.seldalix.tongchengyixue.model;

/**
 * A subject or edition as the upload request names it: {"id": ...}.
 */
public class UploadUrl2Bean {
    private String id;

    public UploadUrl2Bean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
