/*
 * Fetches light-rail alerts synchronously and publishes them through the static
 * BusRouteViewModel.lightRailAdvisory, which every run overwrites. Success stores the parsed body
 * and reports status_code 0. Any failure resets the field to an empty AlertAdvisoryResData, so
 * readers see no stale alerts, and reports -1 with an action and a user-facing message.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.R;

import java.net.UnknownHostException;

import app.common.utils.AppHelper;
import app.network.ApiClient;
import app.request.handler.ApiRequestType;
import app.viewmodel.BusRouteViewModel;
import retrofit2.Response;

/**
 * Fetches the light-rail alerts and stores them for the alerts screens, as RailAlertsHandler does
 * for rail.
 */
public class LightRailAlertsHandler extends Worker {

    public LightRailAlertsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = ApiRequestType.LIGHT_RAIL_ALERTS.name();
        String message;
        try {
            Response<AlertAdvisoryResData> response = ApiClient.getAlertsService().getLightRailAlerts().execute();
            if (response.code() == 200 && response.body() != null) {
                BusRouteViewModel.lightRailAdvisory = response.body();
                return Result.success(buildResult(0, action, "Success"));
            }
            // Reached on a non-200 code or a null body; both are reported as a connectivity error.
            message = AppHelper.getStringResource(R.string.network_connectivity_error);
        } catch (Exception ex) {
            XeroxLogger.LogErr("LightRailAlertsHandler", "Exception: " + ex.getMessage());
            // Only an unresolvable host counts as offline. The action becomes
            // no_internet_connection, so callers can tell it apart from other failures, which keep
            // the LIGHT_RAIL_ALERTS action.
            if (ex instanceof UnknownHostException) {
                action = "no_internet_connection";
                message = AppHelper.getStringResource(R.string.no_network_msg);
            } else {
                message = AppHelper.getStringResource(R.string.network_connectivity_error);
            }
        }
        BusRouteViewModel.lightRailAdvisory = new AlertAdvisoryResData();
        return Result.failure(buildResult(-1, action, message));
    }

    /**
     * Builds the output shape shared by both outcomes: an int status_code plus action and message
     * strings.
     */
    private static Data buildResult(int code, String action, String message) {
        return new Data.Builder().putInt("status_code", code).putString("action", action).putString("message", message).build();
    }
}
