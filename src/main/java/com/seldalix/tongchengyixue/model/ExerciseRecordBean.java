/*
 * Holds one page of exercise records: data carries the page number and the records on that page.
 * Each record stores when it was made, the subject and exercise names, a difficulty text, the time
 * used, the number of right answers and the total number.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * One page of the user's exercise records (getExerciseRecordPage).
 */
public class ExerciseRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Which page this list is; no page count is kept here, unlike PersonalPointBean's
         * totalPage.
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
            private String createTime;
            private String subjectName;
            private String name;
            private String diff;
            /**
             * A long, not an int; this class does not fix its unit.
             */
            private long useTime;
            /**
             * Text while totalNum is an int, so a score needs rightNum parsed first, e.g. rightNum
             * "7" and totalNum 10 give 7 of 10 after Integer.parseInt, which throws if rightNum is
             * null or not a number.
             */
            private String rightNum;
            private int totalNum;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDiff() {
                return diff;
            }

            public void setDiff(String diff) {
                this.diff = diff;
            }

            public long getUseTime() {
                return useTime;
            }

            public void setUseTime(long useTime) {
                this.useTime = useTime;
            }

            public String getRightNum() {
                return rightNum;
            }

            public void setRightNum(String rightNum) {
                this.rightNum = rightNum;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }
        }
    }
}
