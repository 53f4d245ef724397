/*
 * Wraps a list of ids under data; getData returns the stored list itself, which is null until set.
 */
package com.seldalix.tongchengyixue.model;

import java.util.ArrayList;

/**
 * A list of question ids (getQuestionRandom).
 */
public class AnswerBaseBean {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
