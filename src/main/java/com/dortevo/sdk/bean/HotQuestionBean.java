/*
 * Response body carrying a guide message and a list of Questions, extending ResponseItem; both
 * fields are plain get/set pairs with no checks or copying.
 */
package com.dortevo.sdk.bean;

import com.dortevo.sdk.model.ResponseItem;

import java.util.List;

public class HotQuestionBean extends ResponseItem{

    private String guideMsg;
    private List<Questions> questions;

    public String getGuideMsg() {
        return guideMsg;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setGuideMsg(String guideMsg) {
        this.guideMsg = guideMsg;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }
}
