/*
 * Holds a report in data as two lists: wrong counts per named group, and the weak knowledge
 * points. Each group gives its error count and total count, from which a caller derives a wrong
 * share, and each knowledge point gives an id, a name and the subject it belongs to.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The wrong share of one day, per subject or per question type, and the weak knowledge points (getReport).
 */
public class ReportBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<QuestionDetailsBean> questionDetails;
        private List<KnowledgesBean> knowledges;

        public List<QuestionDetailsBean> getQuestionDetails() {
            return questionDetails;
        }

        public void setQuestionDetails(List<QuestionDetailsBean> questionDetails) {
            this.questionDetails = questionDetails;
        }

        public List<KnowledgesBean> getKnowledges() {
            return knowledges;
        }

        public void setKnowledges(List<KnowledgesBean> knowledges) {
            this.knowledges = knowledges;
        }

        public static class QuestionDetailsBean {
            private String name;
            /**
             * The wrong share is errorNum divided by totalNum; both are ints, so cast before
             * dividing, e.g. 3 and 12 give 0.25 as doubles but 0 in int division, and a totalNum
             * of 0 needs its own check.
             */
            private int errorNum;
            private int totalNum;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getErrorNum() {
                return errorNum;
            }

            public void setErrorNum(int errorNum) {
                this.errorNum = errorNum;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }
        }

        public static class KnowledgesBean {
            /**
             * An Integer, not an int, so it can be null, and unboxing it then throws.
             */
            private Integer id;
            private String name;
            private String subjectId;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }
        }
    }
}
