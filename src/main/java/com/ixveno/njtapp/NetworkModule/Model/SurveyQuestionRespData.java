/*
 * Holds one survey question parsed by Gson: its id, its text from "content", and a list of
 * possible answers. Each answer is an inner object with its own "id" and "content". GetJsonData
 * writes the same structure back to JSON.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds get survey question
 */
public class SurveyQuestionRespData implements Serializable {

    @SerializedName("id")
    private String questionId;
    @SerializedName("content")
    private String surveyQuestion;
    /**
     * Null when "possible_answers" is absent, while an empty JSON array gives an empty list, so
     * callers need to handle both.
     */
    @SerializedName("possible_answers")
    private List<SurveyQuestionAnswerData> surveyAnswerList;

    public String GetJsonData() {
        Gson gson = new Gson();
        // SurveyQuestionRespData.this is the same object as this here. The answers are written
        // nested under "possible_answers", each with "id" and "content".
        return gson.toJson(SurveyQuestionRespData.this);
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSurveyQuestion() {
        return this.surveyQuestion;
    }

    public void setSurveyQuestion(String surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }

    public List<SurveyQuestionAnswerData> getSurveyAnswerList() {
        return this.surveyAnswerList;
    }

    public void setSurveyAnswerList(List<SurveyQuestionAnswerData> surveyAnswerList) {
        this.surveyAnswerList = surveyAnswerList;
    }

    public class SurveyQuestionAnswerData implements Serializable {
        @SerializedName("id")
        private String answerId;
        @SerializedName("content")
        private String surveyAnswer;

        public SurveyQuestionAnswerData() {
        }

        public String getAnswerId() {
            return this.answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getSurveyAnswer() {
            return this.surveyAnswer;
        }

        public void setSurveyAnswer(String surveyAnswer) {
            this.surveyAnswer = surveyAnswer;
        }
    }
}
