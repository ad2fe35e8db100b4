/*
 * Runs a blocking geocode request on the worker thread, querying the postal code and the country
 * code joined by a comma. It then scans the first result's address components for the one typed
 * country. Success returns that component's short name. Every other path fails with a status
 * message: the geocoder's status string, the HTTP code when there is no body, or the exception
 * message.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.request.handler.ApiService;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Worker that geocodes postalCode in countryCode and returns the country the postal code lies in
 * (its short name) under "countryName", or the reason under "statusMsg".
 */
public class GoogleGeoCodeWorker extends Worker {

    public GoogleGeoCodeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String status;
        try {
            ApiService geocoder = new Retrofit.Builder().baseUrl("https://maps.googleapis.com")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
            Response<JsonObject> response = geocoder.geocodeAddress(getInputData().getString("postalCode") + ", "
                    + getInputData().getString("countryCode"), "YOUR_GOOGLE_MAPS_API_KEY").execute();
            JsonObject body = response.body();
            // The status is set before the scan, so a reply with results but no country component
            // still fails, carrying the body's status, such as "OK".
            status = body == null ? String.valueOf(response.code()) : body.get("status").getAsString();
            if (body != null && body.getAsJsonArray("results").size() > 0) {
                for (JsonElement component : body.getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonArray("address_components")) {
                    // Matches on the JSON text of the types array containing the quoted word, so
                    // ["country","political"] matches but a type that only starts with country
                    // does not.
                    if (component.getAsJsonObject().getAsJsonArray("types").toString().contains("\"country\"")) {
                        return Result.success(new Data.Builder().putString("countryName",
                                component.getAsJsonObject().get("short_name").getAsString()).build());
                    }
                }
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("GoogleGeoCodeWorker", "Exception: " + e.getMessage());
            status = String.valueOf(e.getMessage());
        }
        return Result.failure(new Data.Builder().putString("statusMsg", status).build());
    }
}
