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
 * Worker that asks the bus departure service for the stops near latitude/longitude within radius.
 * Success carries the stops array under "status_msg"; failure carries the service's error text
 * there ("Invalid Token" when the token has expired).
 */
public class MyBusDVStopsHandler extends Worker {

    public MyBusDVStopsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String message;
        try {
            Response<ResponseBody> response = ApiClient.getDepartureVisionService().getNearbyStops(
                    "https://transit-data.example/api/BUSDV2/getLocations", input.getString("token"),
                    input.getString("latitude"), input.getString("longitude"), input.getString("mode"), input.getString("radius")).execute();
            if (response.code() == 200 && response.body() != null) {
                return Result.success(new Data.Builder().putString("status_msg", response.body().string()).build());
            }
            message = response.errorBody() != null ? new JSONObject(response.errorBody().string()).optString("errorMessage") : "";
        } catch (Exception e) {
            XeroxLogger.LogErr("MyBusDVStopsHandler", "Exception: " + e.getMessage());
            message = String.valueOf(e.getMessage());
        }
        return Result.failure(new Data.Builder().putString("status_msg", message).build());
    }
}
