/*
 * Carries a video's play sources as a list inside DataBean, each entry pairing a format and a
 * definition with the URL that plays it.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * The play sources of a video: one per format and definition.
 */
public class StsPlayInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A plain list with no lookup by format or definition; it is null if never set.
         */
        private List<PlayInfoListBean> playInfoList;

        public List<PlayInfoListBean> getPlayInfoList() {
            return playInfoList;
        }

        public void setPlayInfoList(List<PlayInfoListBean> playInfoList) {
            this.playInfoList = playInfoList;
        }

        /**
         * Three strings, none checked or parsed here.
         */
        public static class PlayInfoListBean {
            private String format;
            /**
             * Spelled playURL, with capital URL, in both the field and its accessors.
             */
            private String playURL;
            private String definition;

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getPlayURL() {
                return playURL;
            }

            public void setPlayURL(String playURL) {
                this.playURL = playURL;
            }

            public String getDefinition() {
                return definition;
            }

            public void setDefinition(String definition) {
                this.definition = definition;
            }
        }
    }
}
