/*
 * Holds one book's header in data: total page count, name, description, a collected flag, a cover
 * through UrlBean, and the semester and textbook names through two small nested beans. setCollect
 * lets callers change the flag in place without replacing the object.
 */
package com.seldalix.tongchengyixue.model;

/**
 * One book's header: name, grade, textbook, page count and whether the user collected it.
 */
public class InfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so a missing value reads as 0, and a check such as page < totalPage
         * then rejects every page.
         */
        private int totalPage;
        private String name;
        private String description;
        /**
         * A primitive boolean, so it is false both when the book is not collected and when the
         * value never arrived.
         */
        private boolean collect;
        private UrlBean bookCover;
        /**
         * Both semester and teachingMaterial may be null, so check each nested bean before reading
         * its name.
         */
        private SemesterBean semester;
        private TeachingMaterialBean teachingMaterial;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public UrlBean getBookCover() {
            return bookCover;
        }

        public void setBookCover(UrlBean bookCover) {
            this.bookCover = bookCover;
        }

        public SemesterBean getSemester() {
            return semester;
        }

        public void setSemester(SemesterBean semester) {
            this.semester = semester;
        }

        public TeachingMaterialBean getTeachingMaterial() {
            return teachingMaterial;
        }

        public void setTeachingMaterial(TeachingMaterialBean teachingMaterial) {
            this.teachingMaterial = teachingMaterial;
        }

        public static class SemesterBean {
            private String semesterName;

            public String getSemesterName() {
                return semesterName;
            }

            public void setSemesterName(String semesterName) {
                this.semesterName = semesterName;
            }
        }

        public static class TeachingMaterialBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
