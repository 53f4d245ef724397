package com.seldalix.tongchengyixue.model;

/**
 * Answer of uploadPhoto: the URL the server keeps the picture at.
 */
public class PhotoUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
