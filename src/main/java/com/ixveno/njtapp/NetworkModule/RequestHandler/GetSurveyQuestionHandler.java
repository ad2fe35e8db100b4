package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker that fetches the questions of survey surveyId and returns the HTTP code and body under
 * "status_code" and "data".
 */
public class GetSurveyQuestionHandler extends Worker {

    public GetSurveyQuestionHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return GetSurveyDetailHandler.fetch(Uri.parse("https://survey.pulseinsights.com/surveys/"
                + getInputData().getString("surveyId") + "/questions").buildUpon()
                .appendQueryParameter("identifier", getInputData().getString("identifier")).toString());
    }
}
