/*
 * Serializable answer data for one question, keyed by questionId, with its type, state, the user's
 * own answer and two boolean flags. Fields are set through the constructors and setters and read
 * back unchanged, except that the own answer is never handed out as null.
 */
package com.seldalix.tongchengyixue.model;

import java.io.Serializable;

public class AnswerResultBean implements Serializable {
    private String qtype;
    private String state;//答题状态
    private boolean resolveAction;//解析记录
    private boolean collectAction;//收藏录
    private String selfAnswer;
    private String questionId;

    /**
     * Only the id is set; the other strings stay null and both flags false until set.
     */
    public AnswerResultBean(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Leaves state and selfAnswer null.
     */
    public AnswerResultBean(String questionId, String qtype, boolean resolveAction, boolean collectAction) {
        this.questionId = questionId;
        this.qtype = qtype;
        this.resolveAction = resolveAction;
        this.collectAction = collectAction;
    }

    public String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    public boolean isResolveAction() {
        return resolveAction;
    }

    public void setResolveAction(boolean resolveAction) {
        this.resolveAction = resolveAction;
    }

    public boolean isCollectAction() {
        return collectAction;
    }

    public void setCollectAction(boolean collectAction) {
        this.collectAction = collectAction;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * An unset or null answer reads as the empty string, so callers can compare or concatenate
     * without a null check.
     */
    public String getSelfAnswer() {
        return selfAnswer != null ? selfAnswer : "";
    }

    public void setSelfAnswer(String selfAnswer) {
        this.selfAnswer = selfAnswer;
    }

    /**
     * Unlike getSelfAnswer, this may return null.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
