package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/**
 * Worker that signs in to the rail data service and returns its token under "UserToken".
 */
public class GetRailDVTokenHandler extends MyBusDVTokenHandler {

    public GetRailDVTokenHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        tokenUrl = "https://raildata.agency.example/api/TrainData/getToken";
    }
}
