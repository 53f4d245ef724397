/*
 * Holds one int flag, named isChecked, read and written through getIsChecked and setIsChecked.
 */
package com.seldalix.tongchengyixue.model;

public class YeBean {

    private int isChecked;//0  未验证

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int checked) {
        isChecked = checked;
    }
}
