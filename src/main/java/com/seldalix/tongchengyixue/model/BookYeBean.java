/*
 * Holds a list of pages under data; each entry is a YeBean extended with a text id, a page number
 * and a blank image wrapped in UrlBean. The classes only store values, so unset fields are null,
 * and an unset pageNum is 0.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One group of a book's answer pages.
 */
public class BookYeBean {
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

        public static class ListBean extends YeBean {
            private String id;
            /**
             * An int, so it cannot be null; an entry without a page number reads as page 0.
             */
            private int pageNum;
            private UrlBean blankImage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public UrlBean getBlankImage() {
                return blankImage;
            }

            public void setBlankImage(UrlBean blankImage) {
                this.blankImage = blankImage;
            }
        }
    }
}
