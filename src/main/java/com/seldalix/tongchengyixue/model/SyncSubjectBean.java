/*
 * Holds the sync exercise subjects as a list of id and pinyin pairs; no display name is carried.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The subjects of the sync exercises (getSubject).
 */
public class SyncSubjectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * The only text besides the id, a plain string with no casing or format enforced here.
         */
        private String pinyin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
