package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;

/**
 * Worker that asks the survey service whether a survey should be shown for identifier/udid and
 * returns the HTTP code and body under "status_code" and "data".
 */
public class GetSurveyDetailHandler extends Worker {

    public GetSurveyDetailHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data in = getInputData();
        return fetch(Uri.parse("https://survey.pulseinsights.com/serve").buildUpon()
                .appendQueryParameter("identifier", in.getString("identifier"))
                .appendQueryParameter("udid", in.getString("udid"))
                .appendQueryParameter("device_type", in.getString("deviceType"))
                .appendQueryParameter("custom_data", in.getString("customData")).toString());
    }

    /** A GET through SendSurveyFeedbackHandler.fetchResponse: success only on HTTP 200. */
    public static Result fetch(String url) {
        HashMap<String, String> reply = SendSurveyFeedbackHandler.fetchResponse(url);
        Data data = new Data.Builder().putAll(new HashMap<String, Object>(reply)).build();
        return "200".equals(reply.get("status_code")) ? Result.success(data) : Result.failure(data);
    }
}
