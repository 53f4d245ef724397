/*
 * Holds one question under data as plain fields with getters and setters and no checks. Every
 * field is a String except isCollect, so id, subjectId and diff are carried as text, not numbers.
 */
package com.seldalix.tongchengyixue.model;

import java.io.Serializable;

/**
 * One question with its options, answer and analysis (queryQuestion).
 */
public class AnswerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only this inner class is Serializable, so a question can go into an Intent or Bundle as this
     * object while the outer wrapper cannot. All its fields are Strings or a boolean, so
     * serializing it needs nothing more.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String qtype;
        private String title;
        private String parse;
        private String answer1;
        private String answer2;
        /**
         * Five fixed option slots, A to E; any slot that is never set stays null.
         */
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        private String optionE;
        /**
         * A primitive boolean, so a question never given a value reads as not collected.
         */
        private boolean isCollect;
        private String subjectId;
        private String diff;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQtype() {
            return qtype;
        }

        public void setQtype(String qtype) {
            this.qtype = qtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getParse() {
            return parse;
        }

        public void setParse(String parse) {
            this.parse = parse;
        }

        public String getAnswer1() {
            return answer1;
        }

        public void setAnswer1(String answer1) {
            this.answer1 = answer1;
        }

        public String getAnswer2() {
            return answer2;
        }

        public void setAnswer2(String answer2) {
            this.answer2 = answer2;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = optionD;
        }

        public String getOptionE() {
            return optionE;
        }

        public void setOptionE(String optionE) {
            this.optionE = optionE;
        }

        /**
         * The getter adds the is-prefix to a field already named isCollect, giving isIsCollect.
         * Together with setIsCollect, the JavaBeans property name is isCollect, and renaming only
         * one of the two splits it into two properties.
         */
        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getDiff() {
            return diff;
        }

        public void setDiff(String diff) {
            this.diff = diff;
        }
    }
}
