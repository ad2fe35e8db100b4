/*
 * Receives the submit-survey reply. Gson fills the inner Survey from the "survey" key, with a
 * numeric id and the thank-you text from "thank_you". GetJsonData turns the object back into JSON.
 */
package com.ixveno.njtapp.NetworkModule.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds submit survey answer api response
 */
public class SurveyResponseData implements Serializable {

    @SerializedName("survey")
    private Survey survey;

    public class Survey implements Serializable {
        /**
         * Starts at 0 for a Survey made with its constructor. Unlike the string ids in the other
         * models here, this id is an int.
         */
        @SerializedName("id")
        private int surveyId = 0;
        @SerializedName("thank_you")
        private String thankYouMsg;

        public Survey() {
        }

        public int getSurveyId() {
            return this.surveyId;
        }

        public void setSurveyId(int surveyId) {
            this.surveyId = surveyId;
        }

        public String getThankYouMsg() {
            return this.thankYouMsg;
        }

        public void setThankYouMsg(String thankYouMsg) {
            this.thankYouMsg = thankYouMsg;
        }
    }

    public String GetJsonData() {
        Gson gson = new Gson();
        return gson.toJson(SurveyResponseData.this);
    }

    public Survey getSurvey() {
        return this.survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
}
