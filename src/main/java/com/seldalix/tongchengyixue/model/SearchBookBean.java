/*
 * Holds one page of found books: the page number and a list whose entries are BookBean plus a
 * collected flag.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of found books.
 */
public class SearchBookBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int pageNumber;
        private List<ListBean> list;

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends BookBean {
            /**
             * A primitive boolean, so false when absent; InfoBean keeps the same fact under the
             * name collect, so code moving between the two maps the names by hand.
             */
            private boolean collected;

            public boolean isCollected() {
                return collected;
            }

            public void setCollected(boolean collected) {
                this.collected = collected;
            }
        }
    }
}
