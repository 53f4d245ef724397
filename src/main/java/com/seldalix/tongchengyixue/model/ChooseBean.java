/*
 * Holds one int selection flag; despite its is-prefix, isChecked returns the int, not a boolean.
 */
package com.seldalix.tongchengyixue.model;

public class ChooseBean {
    private int isChecked;//0  未选择（默认）  1  已选择

    public int isChecked() {
        return isChecked;
    }

    public void setChecked(int checked) {
        isChecked = checked;
    }

}
