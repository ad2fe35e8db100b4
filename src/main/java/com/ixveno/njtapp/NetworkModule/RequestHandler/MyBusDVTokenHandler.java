/*
 * Runs as a WorkManager worker that signs in to the bus departure service. It sends the input
 * "username" and "password" synchronously to tokenUrl and parses the reply body as JSON. It
 * returns the body's UserToken as output data under the same key. A non-200 code, an empty body, a
 * missing or empty token, or any exception all end in Result.failure().
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import org.json.JSONObject;

import app.network.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Worker that signs in to the bus departure service with the given username and password and
 * returns its token under "UserToken".
 */
public class MyBusDVTokenHandler extends Worker {
    public String tokenUrl = "https://transit-data.example/api/BUSDV2/authenticateUser";

    public MyBusDVTokenHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // execute() blocks, which doWork allows because WorkManager calls it on a background
            // thread.
            Response<ResponseBody> response = ApiClient.getDepartureVisionService().getDvToken(tokenUrl,
                    getInputData().getString("username"), getInputData().getString("password")).execute();
            if (response.code() == 200 && response.body() != null) {
                // optString returns an empty string when UserToken is absent, so the length check
                // sends that case to failure.
                String token = new JSONObject(response.body().string()).optString("UserToken");
                if (token.length() > 0) {
                    return Result.success(new Data.Builder().putString("UserToken", token).build());
                }
            }
        } catch (Exception e) {
            // Network errors and malformed JSON both land here; only the message is logged before
            // the method falls through to failure.
            XeroxLogger.LogErr("MyBusDVTokenHandler", "Exception: " + e.getMessage());
        }
        return Result.failure();
    }
}
