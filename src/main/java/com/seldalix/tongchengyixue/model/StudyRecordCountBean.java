/*
 * Response wrapper holding a code, a message and one DataBean of study totals plus two weekly
 * count lists. All values arrive through the setters. The list getters turn a missing list into an
 * empty one, so loops over them need no null check.
 */
package com.seldalix.tongchengyixue.model;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordCountBean {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The totals mix types: use time is long, question and right counts are double, and the star
     * total is a String.
     */
    public static class DataBean {

        private long totalUseTime;//累计学习时间
        private double totalQuestionNum;//累计做题数目
        private double totalRightNum;//累计回答正确数目
        private String totalStarNum;//累计获得星星总数
        private List<Integer> weekQuestionNum;//一周内的做题数目
        private List<Integer> weekStarNum;//一周内获得的星星数

        /**
         * Being doubles, the counts divide without integer truncation: 7 right out of 10 gives 0.7
         * rather than 0.
         */
        public double getTotalQuestionNum() {
            return totalQuestionNum;
        }

        public void setTotalQuestionNum(double totalQuestionNum) {
            this.totalQuestionNum = totalQuestionNum;
        }

        public double getTotalRightNum() {
            return totalRightNum;
        }

        /**
         * Takes an int and widens it into the double field, unlike the question-count setter,
         * which takes a double.
         */
        public void setTotalRightNum(int totalRightNum) {
            this.totalRightNum = totalRightNum;
        }

        public String getTotalStarNum() {
            return totalStarNum;
        }

        public void setTotalStarNum(String totalStarNum) {
            this.totalStarNum = totalStarNum;
        }

        public long getTotalUseTime() {
            return totalUseTime;
        }

        public void setTotalUseTime(long totalUseTime) {
            this.totalUseTime = totalUseTime;
        }

        public List<Integer> getWeekQuestionNum() {
            // When the field is null a new empty list is returned on each call and is not stored,
            // so adding to it changes nothing here.
            return weekQuestionNum != null ? weekQuestionNum : new ArrayList<>();
        }

        public void setWeekQuestionNum(List<Integer> weekQuestionNum) {
            this.weekQuestionNum = weekQuestionNum;
        }

        public List<Integer> getWeekStarNum() {
            return weekStarNum != null ? weekStarNum : new ArrayList<>();
        }

        public void setWeekStarNum(List<Integer> weekStarNum) {
            this.weekStarNum = weekStarNum;
        }
    }
}
