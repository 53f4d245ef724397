/*
 * Holds a point count and a list of knowledge entries under data.
 */
package com.seldalix.tongchengyixue.model;

import java.io.Serializable;
import java.util.List;

/**
 * The marked result of a committed exercise (commitExerciseRecord).
 */
public class AnswerCommitResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, like KnowledgesBean, so the result can go into an Intent. If a list element
     * were not Serializable, writing the whole object would fail.
     */
    public static class DataBean implements Serializable {
        /**
         * An int, so an unset point reads as 0.
         */
        private int point;
        private List<KnowledgesBean> knowledges;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public List<KnowledgesBean> getKnowledges() {
            return knowledges;
        }

        public void setKnowledges(List<KnowledgesBean> knowledges) {
            this.knowledges = knowledges;
        }

        public static class KnowledgesBean implements Serializable {
            /**
             * Integer rather than int, so an unset id stays null, and unboxing it into an int
             * throws.
             */
            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
