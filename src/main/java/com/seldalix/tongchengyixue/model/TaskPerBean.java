/*
 * Holds the growth task list; each DataBean joins a finished flag, a claimed flag and a
 * TemplateBean with the reward, plus three share fields that stay null or 0 unless set after the
 * reply is read.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The answer to taskPer: the growth tasks, each with its template, whether it is finished and
 * whether its reward was claimed. url, shareId and sharePeopleNum are filled in by the app for
 * the invite task.
 */
public class TaskPerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * With isReceive this gives the states not done, done but unclaimed, and done and claimed;
         * the two booleans are stored independently, so no order between them is enforced here.
         */
        private boolean isFinish;
        private boolean isReceive;
        private TemplateBean template;
        /**
         * The same three values SharedBean.DataBean holds (url, id, sharePeopleNum), kept here as
         * two strings and an int too.
         */
        private String url;
        private String shareId;
        private int sharePeopleNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accessors keep the field's is prefix, so the names read isIsFinish and setIsFinish.
         */
        public boolean isIsFinish() {
            return isFinish;
        }

        public void setIsFinish(boolean isFinish) {
            this.isFinish = isFinish;
        }

        public boolean isIsReceive() {
            return isReceive;
        }

        public void setIsReceive(boolean isReceive) {
            this.isReceive = isReceive;
        }

        public TemplateBean getTemplate() {
            return template;
        }

        public void setTemplate(TemplateBean template) {
            this.template = template;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public int getSharePeopleNum() {
            return sharePeopleNum;
        }

        public void setSharePeopleNum(int sharePeopleNum) {
            this.sharePeopleNum = sharePeopleNum;
        }
    }

    /**
     * Declared beside DataBean rather than inside it; rewardPoint is an int and is 0 when absent.
     */
    public static class TemplateBean {
        /**
         * A string naming the task kind; no set of values is fixed here.
         */
        private String identification;
        private String explain;
        private int rewardPoint;

        public String getIdentification() {
            return identification;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getRewardPoint() {
            return rewardPoint;
        }

        public void setRewardPoint(int rewardPoint) {
            this.rewardPoint = rewardPoint;
        }
    }
}
