/*
 * Runs as a WorkManager worker that downloads red note content as raw text and returns it in the
 * worker's output. The request goes through fetchWithBasicAuth on the shared API service and
 * executes synchronously. The output always has "status_code", 0 on success and -2 on failure. It
 * also always has "status_msg", which holds the body text, a server error message or a fixed
 * fallback text.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;


import app.network.ApiClient;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public final class RedNoteDetailsHandler extends Worker {

    /**
     * Log tag used for every message from this worker.
     */
    public final String logTag = "MyBusDVStopsHandler";

    public RedNoteDetailsHandler(@NonNull final Context context,
                                    @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        XeroxLogger.LogDbg(logTag, "Enter sendRequestToServer");
        ListenableWorker.Result result;
        try {

            Response<ResponseBody> response = ApiClient.getApiService()
                .fetchWithBasicAuth("https://content.service.example/api/rednotes/unformatted")
                    .execute();

            HashMap<String, Object> dataMap = new HashMap<String, Object>();

            if (response.raw().code() == 200) {
                ResponseBody rednoteresponse = response.body();
                // A missing body yields a null message under status 0.
                String data = rednoteresponse != null ? rednoteresponse.string() : null;
                XeroxLogger.LogDbg(logTag, "Received response - " + data);

                dataMap.put("status_code", 0);
                dataMap.put("status_msg", data);
                Data outputData = new Data(dataMap);
                // Serializing here throws if the payload exceeds WorkManager's Data size limit.
                // Inside the try, an oversized body therefore ends as the generic failure.
                Data.toByteArrayInternal(outputData);

                result = new ListenableWorker.Result.Success(outputData);
            } else {

                dataMap.put("status_code", -2);

                String errorBodyString = null;
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    errorBodyString = response.errorBody().string();
                }

                // An empty or non-JSON error body makes this throw, so the result becomes the
                // generic failure below instead of the raw error text.
                JSONObject errorJson = new JSONObject(errorBodyString);
                dataMap.put("status_msg",
                        errorJson.has("errorMessage") ? errorJson.getString("errorMessage") : errorBodyString);
                Data outputData = new Data(dataMap);
                Data.toByteArrayInternal(outputData);

                result = new ListenableWorker.Result.Failure(outputData);
            }

        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "Exception occurred with info: " + ex.getMessage());

            HashMap<String, Object> dataMap = new HashMap<String, Object>();
            // Uses the same keys as the other paths, so observers read one format.
            dataMap.put("status_code", -2);
            dataMap.put("status_msg", "Failed to connect to server. Please try again later.");
            Data outputData = new Data(dataMap);
            Data.toByteArrayInternal(outputData);
            result = new ListenableWorker.Result.Failure(outputData);
        }


        return result;
    }
}
