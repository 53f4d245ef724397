/*
 * Holds one page of mistake book entries: the page number and a list, each entry giving when the
 * question was collected, an image address and the exercise problem id.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of the questions the user collected into the mistake book (bookPageInfoCollect).
 */
public class MistakeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * No total is kept here, unlike PersonalCouponBean, so the last page cannot be known from
         * this object alone.
         */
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

        public static class ListBean {
            private String collectTime;
            private String imageUrl;
            /**
             * The question is referred to by an id string, not held in full here.
             */
            private String exerciseProblemId;

            public String getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(String collectTime) {
                this.collectTime = collectTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getExerciseProblemId() {
                return exerciseProblemId;
            }

            public void setExerciseProblemId(String exerciseProblemId) {
                this.exerciseProblemId = exerciseProblemId;
            }
        }
    }
}
