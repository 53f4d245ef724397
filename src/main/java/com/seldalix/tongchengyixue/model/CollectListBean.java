/*
 * Holds the collected books as a list; each entry is a BookBean with nothing added, so all its
 * fields come from BookBean.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The user's collected books.
 */
public class CollectListBean {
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
