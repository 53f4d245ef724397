/*
 * Lists videos without paging; each DataBean holds an int id, a title, the playing URL and a
 * UrlBean cover.
 */
package com.seldalix.tongchengyixue.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of videos: each with its title, cover and the URL it plays from.
 */
public class VideoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, and its cover type UrlBean is too, so an item can go whole into a Bundle or
     * Intent extra as a Serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String url;
        /**
         * The cover is wrapped: its address is getCoverUrl().getUrl(), and the wrapper itself may
         * be null.
         */
        private UrlBean coverUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public UrlBean getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(UrlBean coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
