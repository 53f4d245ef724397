/*
 * Holds one page of point records and the total number of pages; each record has an explanation, a
 * creation time as text and a point amount.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of the user's point records (personalPoint) and the number of pages.
 */
public class PersonalPointBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Reads 0 when absent, which a pager would take as no pages at all.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class ListBean {
            private String explain;
            private String createTime;
            /**
             * An int, so records add directly, e.g. 5 and 10 give 15; it reads 0 when absent.
             */
            private int point;

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }
        }
    }
}
