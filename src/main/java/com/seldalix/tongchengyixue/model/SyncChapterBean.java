/*
 * Models the chapter tree reply: DataBean holds star, chapter and question totals in
 * StatisticsBean and the top-level chapters as ChaptersBean. Chapters and sections share NodeBean,
 * whose children list holds ChildrenBean nodes, so each node can lead to sections that again have
 * children and knowledge ids. The two node types carry TreeDataType tags naming SyncItem for
 * chapters and SyncChildItem for sections, tying each level to its item class in the tree
 * recycler. The node types are Serializable, while the outer wrapper, DataBean and StatisticsBean
 * are not.
 */
package com.seldalix.tongchengyixue.model;

import com.seldalix.tongchengyixue.study.item.SyncChildItem;
import com.seldalix.tongchengyixue.study.item.SyncItem;
import com.seldalix.tongchengyixue.weight.treerecycler.TreeDataType;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter tree of one grade, edition and subject with the user's progress (getChapter).
 */
public class SyncChapterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private StatisticsBean statistics;
        private List<ChaptersBean> chapters;

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * Pairs of gained and total counts for stars, practised chapters and answered questions;
         * each is an int left at 0 when absent, so a ratio built from them needs a zero check on
         * the total.
         */
        public static class StatisticsBean {
            private int gainStarNum;
            private int totalStarNum;
            private int exerciseChapterNum;
            private int totalChapterNum;
            private int answerQuestionNum;
            private int totalQuestionNum;

            public int getGainStarNum() {
                return gainStarNum;
            }

            public void setGainStarNum(int gainStarNum) {
                this.gainStarNum = gainStarNum;
            }

            public int getTotalStarNum() {
                return totalStarNum;
            }

            public void setTotalStarNum(int totalStarNum) {
                this.totalStarNum = totalStarNum;
            }

            public int getExerciseChapterNum() {
                return exerciseChapterNum;
            }

            public void setExerciseChapterNum(int exerciseChapterNum) {
                this.exerciseChapterNum = exerciseChapterNum;
            }

            public int getTotalChapterNum() {
                return totalChapterNum;
            }

            public void setTotalChapterNum(int totalChapterNum) {
                this.totalChapterNum = totalChapterNum;
            }

            public int getAnswerQuestionNum() {
                return answerQuestionNum;
            }

            public void setAnswerQuestionNum(int answerQuestionNum) {
                this.answerQuestionNum = answerQuestionNum;
            }

            public int getTotalQuestionNum() {
                return totalQuestionNum;
            }

            public void setTotalQuestionNum(int totalQuestionNum) {
                this.totalQuestionNum = totalQuestionNum;
            }
        }

        /**
         * A node of the tree: a chapter or one of its sections.
         */
        public static class NodeBean implements Serializable {
            /**
             * An int, so a node with no id reads as 0, which cannot be told apart from a real id
             * of 0.
             */
            private int id;
            private String name;
            /**
             * An Integer rather than int, so a node with no star value reads as null, unlike id
             * and point, which fall back to 0.
             */
            private Integer star;
            /**
             * Grade, edition and subject ids are stored on every node as strings, unlike the int
             * node id.
             */
            private String subjectId;
            private String editionId;
            private String gradeId;
            private int point;
            /**
             * Free text; no fixed set of values is enforced here.
             */
            private String type;
            /**
             * Typed as ChildrenBean even on a ChildrenBean itself, so sections may nest as deep as
             * the reply goes.
             */
            private List<ChaptersBean.ChildrenBean> children;
            /**
             * Holds only knowledge ids; a node whose reply leaves this out gets null, not an empty
             * list.
             */
            private List<ChaptersBean.KnowledgesBean> knowledges;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getStar() {
                return star;
            }

            public void setStar(Integer star) {
                this.star = star;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getEditionId() {
                return editionId;
            }

            public void setEditionId(String editionId) {
                this.editionId = editionId;
            }

            public String getGradeId() {
                return gradeId;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<ChaptersBean.ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChaptersBean.ChildrenBean> children) {
                this.children = children;
            }

            public List<ChaptersBean.KnowledgesBean> getKnowledges() {
                return knowledges;
            }

            public void setKnowledges(List<ChaptersBean.KnowledgesBean> knowledges) {
                this.knowledges = knowledges;
            }
        }

        /**
         * Top-level node type; the annotation ties it to SyncItem, and it adds no fields to
         * NodeBean.
         */
        @TreeDataType(SyncItem.class)
        public static class ChaptersBean extends NodeBean {

            /**
             * Same fields as ChaptersBean; only its class and its SyncChildItem tag set it apart.
             */
            @TreeDataType(SyncChildItem.class)
            public static class ChildrenBean extends NodeBean {
            }

            public static class KnowledgesBean implements Serializable {
                /**
                 * Integer, so a missing id is null rather than 0.
                 */
                private Integer id;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }
            }
        }
    }

}
