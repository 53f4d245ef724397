/*
 * Pairs an int named url with a selection flag; the flag takes the constructor's value and both
 * can be changed later.
 */
package com.seldalix.tongchengyixue.model;

public class HeadUrlBean {
    private int url;
    private boolean isSelect = false;

    public HeadUrlBean(int url, boolean isSelect) {
        this.url = url;
        this.isSelect = isSelect;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
