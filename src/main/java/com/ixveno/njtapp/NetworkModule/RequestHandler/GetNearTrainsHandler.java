package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.network.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Worker that asks the departure-vision service for the trains near latitude/longitude within radius and
 * returns the reply under "response".
 */
public class GetNearTrainsHandler extends Worker {

    public GetNearTrainsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return fetch(ApiClient.getDepartureVisionService().getNearTrains("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", getInputData().getString("latitude"),
                getInputData().getString("longitude"), getInputData().getString("radius")), "GetNearTrainsHandler");
    }

    /** Runs the call: a 200 reply's body is the output under "response"; anything else fails. */
    public static Result fetch(Call<ResponseBody> call, String tag) {
        try {
            Response<ResponseBody> response = call.execute();
            if (response.code() == 200 && response.body() != null) {
                return Result.success(new Data.Builder().putString("response", response.body().string()).build());
            }
        } catch (Exception e) {
            XeroxLogger.LogErr(tag, "Exception: " + e.getMessage());
        }
        return Result.failure();
    }
}
