/*
 * Lists the subjects in data; each entry extends ChooseBean, so a picker keeps the chosen mark on
 * the entry itself beside its id and name.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * Answer of subject: the subjects; pickers mark the chosen one through ChooseBean.
 */
public class SubjectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Extending ChooseBean lets one object carry both the reply's id and subjectName and its
     * selection state.
     */
    public static class DataBean extends ChooseBean {
        private String id;
        private String subjectName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
