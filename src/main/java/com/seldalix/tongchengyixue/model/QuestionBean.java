package com.seldalix.tongchengyixue.model;

/**
 * A question found by the photo question search: its text, answer, analysis and knowledge point.
 */
public class QuestionBean {
    private String id;
    private String content;
    private String answer;
    private String analysis;
    private String knowledge;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getKnowledge() {
        return knowledge;
    }
}
