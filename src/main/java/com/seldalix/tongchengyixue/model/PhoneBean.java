/*
 * Holds one contact; the constructor sets only name and number, while the picked flag, pinyin and
 * index letter start unset and are filled later through setters.
 */
package com.seldalix.tongchengyixue.model;

/**
 * A contact: name, number, whether it is picked, the name's pinyin and its index letter.
 */
public class PhoneBean {
    /**
     * The name has no setter, so it is fixed once built, while the number can still change.
     */
    private String name;
    private String telPhone;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;
    private String py;
    private String tag;

    public PhoneBean(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
