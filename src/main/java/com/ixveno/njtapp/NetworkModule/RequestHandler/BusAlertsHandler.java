/*
 * Fetches bus alerts with a blocking Retrofit call inside a WorkManager worker and reports the
 * outcome as output Data. doWork first stores the alerts service in apiClient, then getBusAlerts
 * executes the call. Only an HTTP 200 with a non-null body counts as success, and that body is
 * published to BusRouteViewModel.busAdvisory. Each failure inside getBusAlerts goes through
 * buildErrorData, which also publishes the handler's own alertAdvisories object to
 * BusRouteViewModel.failedBusAlerts. An exception while obtaining the service skips all of that
 * and returns failure with no output data.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;




import app.network.ApiClient;
import app.request.handler.ApiService;
import app.request.handler.ApiRequestType;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.viewmodel.BusRouteViewModel;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Background worker that fetches bus alerts. Every outcome that carries output data uses the keys
 * status_code, action and message. On success the alerts are also stored in
 * BusRouteViewModel.busAdvisory.
 */
public class BusAlertsHandler extends Worker {

    /**
     * Raw HTTP status of the last executed call, read from the underlying OkHttp response rather
     * than from the parsed body.
     */
    public int responseCode;
    public ApiService apiClient;
    /**
     * Freshly constructed for each worker instance. buildErrorData hands this object to
     * BusRouteViewModel.failedBusAlerts, so a failure publishes it rather than anything from the
     * server.
     */
    public AlertAdvisoryResData alertAdvisories = new AlertAdvisoryResData();

    public BusAlertsHandler (@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // Must be assigned before getBusAlerts runs, because that method calls apiClient
            // directly.
            apiClient = ApiClient.getAlertsService();
            return getBusAlerts();
        } catch (Exception e) {
            XeroxLogger.LogErr("BusAlertsHandler", "Error on onPreExecute : " + e.getMessage());
        }
        return Result.failure();
    }

    public final ListenableWorker.Result getBusAlerts() {
        try {
            XeroxLogger.LogDbg("BusAlertsHandler","Start Getting Bus Alerts process");
            XeroxLogger.LogDbg("BusAlertsHandler", "Enter sendRequestToServer ");
            Call<AlertAdvisoryResData> callBusAlerts = apiClient.getBusAlerts();
            // execute() blocks until the response arrives. Worker.doWork already runs off the main
            // thread, so the synchronous call does not freeze the UI.
            retrofit2.Response<AlertAdvisoryResData> response = callBusAlerts.execute();
            responseCode = response.raw().code();
            AlertAdvisoryResData busAlerts = response.body();
            XeroxLogger.LogDbg("BusAlertsHandler", "Bus Alerts Response : " + new Gson().toJson(busAlerts));
            HashMap dataMap = new HashMap();
            // Only 200 is accepted. A 204 or a 500, for example, skips the success branch and
            // reaches the generic failure at the end of the try block.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                XeroxLogger.LogInfo("BusAlertsHandler","Bus alerts response received.");
                if(busAlerts != null) {
                    BusRouteViewModel.busAdvisory = busAlerts;
                    // 0 marks success; every failure built in this class uses -1.
                    dataMap.put("status_code", 0);
                    dataMap.put("action", ApiRequestType.BUS_ALERTS.name());
                    dataMap.put("message", "Success");
                    Data successData = new Data(dataMap);
                    // Checks that the output data fits the WorkManager size limit
                    Data.toByteArrayInternal(successData);
                    return ListenableWorker.Result.success(successData);
                }
                // A 200 whose body is null still returns failure with the connectivity message.
                Data failureData =  buildErrorData(-1,
                        AppHelper.getStringResource(R.string.network_connectivity_error), ApiRequestType.BUS_ALERTS.name());
                return ListenableWorker.Result.failure(failureData);
            }
            XeroxLogger.LogInfo("BusAlertsHandler","Bus Alerts request failed.");
            Data failureData =  buildErrorData(-1,
                    AppHelper.getStringResource(R.string.network_connectivity_error), ApiRequestType.BUS_ALERTS.name());
            return ListenableWorker.Result.failure(failureData);
        } catch (Exception e) {
            XeroxLogger.LogDbg("BusAlertsHandler","Bus Alerts request failed with error "+ e.getMessage());
            XeroxLogger.LogDbg("BusAlertsHandler", "Exception: " + e.getMessage());
            // UnknownHostException is treated as having no network. The message changes and the
            // action becomes no_internet_connection instead of the BUS_ALERTS name, so observers
            // can tell the two cases apart.
            if (e instanceof UnknownHostException) {
                Data failureData = buildErrorData(-1, AppHelper.getStringResource(R.string.no_network_msg),"no_internet_connection");
                return ListenableWorker.Result.failure(failureData);
            } else {
                Data failureData =  buildErrorData(-1,
                        AppHelper.getStringResource(R.string.network_connectivity_error), ApiRequestType.BUS_ALERTS.name());
                return ListenableWorker.Result.failure(failureData);
            }
        }
    }

    /**
     * Besides building the four-key output, this publishes alertAdvisories as the failed alerts
     * object on every call. The data key is always the empty string.
     */
    public final Data buildErrorData(int status_code, String message, String action) {
        XeroxLogger.LogDbg("BusAlertsHandler", "Enter Bus Alerts Failure");
        BusRouteViewModel.failedBusAlerts = alertAdvisories;
        HashMap errorData = new HashMap();
        try {
            errorData.put("data", "");
            errorData.put("status_code", status_code);
            errorData.put("action", action);
            errorData.put("message", message);
            Data task = new Data(errorData);
            Data.toByteArrayInternal(task);
            return task;
        } catch (Exception e) {
            XeroxLogger.LogErr("BusAlertsHandler", "processErrorResponse - Exception:" + e.getMessage());
        }
        // Reached only if the size check threw; the same map is wrapped again without that check.
        return new Data(errorData);
    }
}
