package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.ApiClient;

/**
 * Worker that asks the bus service for the vehicles of busServiceNumber and returns the reply
 * ("bustime-response") under "response".
 */
public class GetMyBusPassengerLoadHandler extends Worker {

    public GetMyBusPassengerLoadHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return GetNearTrainsHandler.fetch(ApiClient.getBusService().getPassengerLoad(getInputData().getString("busServiceNumber")),
                "GetMyBusPassengerLoadHandler");
    }
}
