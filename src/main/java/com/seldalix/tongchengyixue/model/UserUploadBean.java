/*
 * Holds one page of uploaded books: DataBean pairs that page's ListBean entries with totalPage, so
 * a pager can stop once its page number reaches that count. Each entry carries the audit state and
 * times, the volume, the book's name and cover, and two small nested beans that give only the
 * subject name and the teaching material name.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * Answer of uploadBookPage: one page of the user's uploaded books and the page count.
 */
public class UserUploadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The books of this page only; null when absent.
         */
        private List<ListBean> list;
        /**
         * Count of pages, not of books; 0 when absent, which leaves nothing more to load.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * auditState and volumeType are plain strings, so their listed values are not enforced
         * here; compare them as exact text.
         */
        public static class ListBean {
            /** UNDO, REJECT or PASS. */
            private String auditState;
            /**
             * Both times are raw strings; nothing here parses or orders them.
             */
            private String createTime;
            private String auditTime;
            /** ONE (上册) or TWO (下册). */
            private String volumeType;
            /**
             * The entry's own name, separate from the teaching material's name below.
             */
            private String name;
            /**
             * A UrlBean, so the cover address is read through getBookCover().getUrl(), and the
             * outer object may be null.
             */
            private UrlBean bookCover;
            private SubjectInfoBean subjectInfo;
            private TeachingMaterialBean teachingMaterial;

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(String auditTime) {
                this.auditTime = auditTime;
            }

            public String getVolumeType() {
                return volumeType;
            }

            public void setVolumeType(String volumeType) {
                this.volumeType = volumeType;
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

            public SubjectInfoBean getSubjectInfo() {
                return subjectInfo;
            }

            public void setSubjectInfo(SubjectInfoBean subjectInfo) {
                this.subjectInfo = subjectInfo;
            }

            public TeachingMaterialBean getTeachingMaterial() {
                return teachingMaterial;
            }

            public void setTeachingMaterial(TeachingMaterialBean teachingMaterial) {
                this.teachingMaterial = teachingMaterial;
            }

            /**
             * Only the subject name is kept, no subject id.
             */
            public static class SubjectInfoBean {
                private String subjectName;

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }
            }

            /**
             * Only the material's name is kept.
             */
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
}
