package com.seldalix.tongchengyixue.model;

/**
 * An EventBus message: a tag saying what happened and what goes with it.
 */
public class MessageEvent {
    private String tag;
    private Object message;

    public MessageEvent(String tag, Object message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public Object getMessage() {
        return message;
    }
}
