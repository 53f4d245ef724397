/*
 * Groups books by subject: each DataBean has a subject id, a subject name and a list of
 * counselling books, and each book has an id, a name and a cover held in a UrlBean. Readers walk
 * the subjects first, then the books within each.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The coach tab's books, grouped by subject.
 */
public class MainBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String subjectId;
        private String subjectName;
        /**
         * May be null or empty for a subject without books; check it before iterating.
         */
        private List<CounselingBooksBean> counselingBooks;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public List<CounselingBooksBean> getCounselingBooks() {
            return counselingBooks;
        }

        public void setCounselingBooks(List<CounselingBooksBean> counselingBooks) {
            this.counselingBooks = counselingBooks;
        }

        public static class CounselingBooksBean {
            private String id;
            private String name;
            /**
             * A UrlBean, the same type InfoBean uses for its cover.
             */
            private UrlBean bookCover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public UrlBean getBookCover() {
                return bookCover;
            }

            public void setBookCover(UrlBean bookCover) {
                this.bookCover = bookCover;
            }
        }
    }
}
