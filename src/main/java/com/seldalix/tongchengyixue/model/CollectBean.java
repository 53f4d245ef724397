package com.seldalix.tongchengyixue.model;

/**
 * The server's answer to collecting or uncollecting a book: its text says which happened.
 */
public class CollectBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
