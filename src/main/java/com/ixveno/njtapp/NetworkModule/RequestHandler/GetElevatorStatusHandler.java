package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.ApiClient;

/**
 * Worker that fetches the station elevator status from the alerts service and returns it under
 * "response".
 */
public class GetElevatorStatusHandler extends Worker {

    public GetElevatorStatusHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return GetNearTrainsHandler.fetch(ApiClient.getAlertsService().getElevatorStatus(), "GetElevatorStatusHandler");
    }
}
