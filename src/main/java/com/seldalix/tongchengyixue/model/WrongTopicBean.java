/*
 * Wraps one page of wrong questions: a page number and ListBean entries, each with the question
 * id, the time it was collected and its title.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of the user's wrong questions of a subject (getErrorAnswerPage).
 */
public class WrongTopicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 0 when the reply leaves it out.
         */
        private int pageNumber;
        /**
         * Null when absent rather than empty.
         */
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

        public static class ListBean {
            /**
             * A string id; the entry holds only the title, not the full question.
             */
            private String questionId;
            /**
             * A raw string; nothing here parses it or sorts by it.
             */
            private String collectTime;
            private String title;

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(String collectTime) {
                this.collectTime = collectTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
