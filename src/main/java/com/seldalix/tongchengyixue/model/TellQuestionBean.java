/*
 * Lists question ids with a difficulty each; the knowledge points asked about are not echoed back
 * in these fields.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * Questions on the given knowledge points, with their difficulty (questionAssociate).
 */
public class TellQuestionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String questionId;
        /**
         * Difficulty kept as a string, so comparing or sorting by it needs parsing first.
         */
        private String diff;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getDiff() {
            return diff;
        }

        public void setDiff(String diff) {
            this.diff = diff;
        }
    }
}
