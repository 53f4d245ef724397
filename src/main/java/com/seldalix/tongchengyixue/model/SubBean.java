package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * Books of one subject (the older subject list of MoreActivity).
 */
public class SubBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BookBean {
    }
}
