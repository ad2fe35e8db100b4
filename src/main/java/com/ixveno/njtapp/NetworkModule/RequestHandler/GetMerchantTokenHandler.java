package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.ApiClient;
import app.startup.AppConfig;

/**
 * Worker that sends get_merchant_token with the request JSON given as "requestBody" and returns
 * the backend's reply under "response".
 */
public class GetMerchantTokenHandler extends Worker {

    public GetMerchantTokenHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return GetNearTrainsHandler.fetch(ApiClient.getApiService().getMerchantToken("get_merchant_token", "23.2",
                getInputData().getString("requestBody"), ApiClient.buildUrl(AppConfig.selectBaseUrl(getApplicationContext()))),
                "GetMerchantTokenHandler");
    }
}
