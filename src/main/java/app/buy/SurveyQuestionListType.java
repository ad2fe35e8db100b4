/*
 * Captures the generic List<SurveyQuestionRespData> type at runtime so Gson can build typed survey
 * question lists.
 */
package app.buy;

import com.ixveno.njtapp.NetworkModule.Model.SurveyQuestionRespData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SurveyQuestionListType extends TypeToken<List<SurveyQuestionRespData>> {

    public SurveyQuestionListType(SurveyQuestionCallback surveyQuestionCallback){}

}
