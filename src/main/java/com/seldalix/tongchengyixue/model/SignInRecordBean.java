/*
 * Wraps the sign-in record reply in one DataBean, whose two lists are read day by day beside
 * currentDay, while the streak count stands apart from them.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The answer to signInRecord: this week from its first day, today's index in it, which days were
 * signed (1) or not (0), the points of each day and the current streak.
 */
public class SignInRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any field never set keeps Java's default: null for the date and the lists, 0 for the counts.
     */
    public static class DataBean {
        /**
         * The week's first day as text; nothing here parses it.
         */
        private String startDate;
        private int continuousDayPhone;
        private int currentDay;
        /**
         * Same positions as pointDays: the entry at an index is that day's signed flag, and
         * pointDays at the same index holds that day's points.
         */
        private List<Integer> signInDays;
        private List<Integer> pointDays;

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getContinuousDayPhone() {
            return continuousDayPhone;
        }

        public void setContinuousDayPhone(int continuousDayPhone) {
            this.continuousDayPhone = continuousDayPhone;
        }

        public int getCurrentDay() {
            return currentDay;
        }

        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }

        public List<Integer> getSignInDays() {
            return signInDays;
        }

        public void setSignInDays(List<Integer> signInDays) {
            this.signInDays = signInDays;
        }

        public List<Integer> getPointDays() {
            return pointDays;
        }

        public void setPointDays(List<Integer> pointDays) {
            this.pointDays = pointDays;
        }
    }
}
