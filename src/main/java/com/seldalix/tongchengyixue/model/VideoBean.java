/*
 * Wraps one page of videos: a page number and a list whose items reuse VideoListBean.DataBean, so
 * paged and unpaged video lists share one item type.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of videos.
 */
public class VideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The page number as the reply gives it; 0 when absent.
         */
        private int pageNumber;
        private List<VideoListBean.DataBean> list;

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public List<VideoListBean.DataBean> getList() {
            return list;
        }

        public void setList(List<VideoListBean.DataBean> list) {
            this.list = list;
        }
    }
}
