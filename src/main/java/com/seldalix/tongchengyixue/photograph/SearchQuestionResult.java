package com.seldalix.tongchengyixue.photograph;

import com.seldalix.tongchengyixue.model.QuestionBean;

import java.util.List;

/**
 * The photo question search's answer (read with Gson): the questions found, best first.
 */
public class SearchQuestionResult {
    private List<QuestionBean> questions;

    public List<QuestionBean> getQuestions() {
        return questions;
    }
}
