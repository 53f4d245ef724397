/*
 * Lists textbook editions like EditionBean, but each entry extends ChooseBean, so it also carries
 * whatever choice state ChooseBean declares, alongside its id and name strings.
 */
package com.seldalix.tongchengyixue.model;

import java.util.List;

/**
 * Answer of teachingMaterial: the textbook editions; pickers mark the chosen ones through ChooseBean.
 */
public class JCBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list can thus hold picked and unpicked entries; changing ChooseBean changes every entry
     * here.
     */
    public static class DataBean extends ChooseBean {
        private String id;
        private String name;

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
    }
}
