/*
 * Holds school levels, each with a value, a name and its list of semesters; every semester names
 * its grade and carries a checked number. Readers go level by level, then through each level's
 * semesters, to find or mark one.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The school levels with their semesters (a grade and its half year each).
 */
public class LevelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String levelValue;
        private String levelName;
        private List<SemestersBean> semesters;

        public String getLevelValue() {
            return levelValue;
        }

        public void setLevelValue(String levelValue) {
            this.levelValue = levelValue;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public List<SemestersBean> getSemesters() {
            return semesters;
        }

        public void setSemesters(List<SemestersBean> semesters) {
            this.semesters = semesters;
        }

        public static class SemestersBean {
            /**
             * Id, semesterValue and grade are all strings, so compare them with equals, not ==.
             */
            private String id;
            private String semesterName;
            private String semesterValue;
            private String grade;
            /**
             * An int rather than a boolean; it reads 0 when the value never arrived, so code
             * testing it should compare with the exact numbers it expects instead of treating it
             * as true or false.
             */
            private int checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSemesterName() {
                return semesterName;
            }

            public void setSemesterName(String semesterName) {
                this.semesterName = semesterName;
            }

            public String getSemesterValue() {
                return semesterValue;
            }

            public void setSemesterValue(String semesterValue) {
                this.semesterValue = semesterValue;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
