/*
 * Holds grades as a tree: each DataBean has an id, a name and children of the same type, so a
 * stage lists its grades, and a grade's children may be null or empty. Code walking it must either
 * recurse or stop at the depth it expects, and must check children for null first.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The grades, stages holding their grades as children (getGrade).
 */
public class GradeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private List<DataBean> children;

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

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }
    }
}
