/*
 * Holds the banner list under data. Each entry has an int id, a type string, a title, a link
 * address and a cover image wrapped in UrlBean. The classes only store values and check nothing:
 * unset strings and lists stay null, and an unset id reads as 0.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The banners of the video tab: a link (type LINK) or a group of videos.
 */
public class BannerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * A primitive int, so an entry with no id reads as 0, not null.
             */
            private int id;
            /**
             * Kept as plain text; this class sets no list of allowed values.
             */
            private String type;
            private String title;
            private String linkUrl;
            /**
             * The cover is a UrlBean object, not a bare string, so its address is read through
             * that object.
             */
            private UrlBean coverUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public UrlBean getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(UrlBean coverUrl) {
                this.coverUrl = coverUrl;
            }
        }
    }
}
