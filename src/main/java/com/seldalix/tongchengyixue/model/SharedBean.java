package com.seldalix.tongchengyixue.model;

/**
 * The answer to shared: the user's share link of one kind and how many people registered through
 * it and are not yet claimed for.
 */
public class SharedBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String url;
        private int sharePeopleNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSharePeopleNum() {
            return sharePeopleNum;
        }

        public void setSharePeopleNum(int sharePeopleNum) {
            this.sharePeopleNum = sharePeopleNum;
        }
    }
}
