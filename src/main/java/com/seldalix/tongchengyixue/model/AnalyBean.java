/*
 * Keeps a list of square boxes under data, each wrapping one image, plus three named media slots.
 * Every slot and each box's image carry ExplainMaterialBean's fields, url, vid and fileType,
 * because the two material info classes extend it and add nothing. The classes only store values
 * through getters and setters and check nothing, so any field never set stays null.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * A question's explanation: its pictures (square boxes) and three media slots, each a picture
 * or a video (url or video id, with its file type).
 */
public class AnalyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each box holds just one image. A list that was never set is null rather than empty.
         */
        private List<SquareBoxesBean> squareBoxes;
        private ExplainMaterialBean explainMaterial;
        private MasterExplainBean masterExplain;
        private KnowledgePointBean knowledgePoint;

        public List<SquareBoxesBean> getSquareBoxes() {
            return squareBoxes;
        }

        public void setSquareBoxes(List<SquareBoxesBean> squareBoxes) {
            this.squareBoxes = squareBoxes;
        }

        public ExplainMaterialBean getExplainMaterial() {
            return explainMaterial;
        }

        public void setExplainMaterial(ExplainMaterialBean explainMaterial) {
            this.explainMaterial = explainMaterial;
        }

        public MasterExplainBean getMasterExplain() {
            return masterExplain;
        }

        public void setMasterExplain(MasterExplainBean masterExplain) {
            this.masterExplain = masterExplain;
        }

        public KnowledgePointBean getKnowledgePoint() {
            return knowledgePoint;
        }

        public void setKnowledgePoint(KnowledgePointBean knowledgePoint) {
            this.knowledgePoint = knowledgePoint;
        }

        public static class SquareBoxesBean {
            private ExplainMaterialBean image;

            public ExplainMaterialBean getImage() {
                return image;
            }

            public void setImage(ExplainMaterialBean image) {
                this.image = image;
            }
        }

        /**
         * Base of the two material info classes, so a MaterialInfoBeanX or a MaterialInfoBean can
         * be passed anywhere an ExplainMaterialBean is expected.
         */
        public static class ExplainMaterialBean {
            private String url;
            private String vid;
            private String fileType;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }
        }

        public static class MasterExplainBean {
            /**
             * masterExplain wraps its material one level down under materialInfo, while
             * explainMaterial holds its material directly.
             */
            private MaterialInfoBeanX materialInfo;

            public MaterialInfoBeanX getMaterialInfo() {
                return materialInfo;
            }

            public void setMaterialInfo(MaterialInfoBeanX materialInfo) {
                this.materialInfo = materialInfo;
            }

            /**
             * Adds no fields, so the masterExplain slot carries the same url, vid and fileType as
             * explainMaterial.
             */
            public static class MaterialInfoBeanX extends ExplainMaterialBean {
            }
        }

        public static class KnowledgePointBean {
            private MaterialInfoBean materialInfo;

            public MaterialInfoBean getMaterialInfo() {
                return materialInfo;
            }

            public void setMaterialInfo(MaterialInfoBean materialInfo) {
                this.materialInfo = materialInfo;
            }

            /**
             * Likewise empty, so the knowledge point slot is also read through the
             * ExplainMaterialBean getters.
             */
            public static class MaterialInfoBean extends ExplainMaterialBean {
            }
        }
    }
}
