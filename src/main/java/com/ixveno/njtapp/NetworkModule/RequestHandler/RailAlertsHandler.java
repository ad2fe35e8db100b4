/*
 * Runs as a WorkManager worker that downloads rail alerts and publishes them through the static
 * BusRouteViewModel.railAdvisory field. doWork obtains the alerts service, and fetchRailAlerts
 * executes the request synchronously. It returns success only for HTTP 200 with a non-null body.
 * Every failure goes through buildErrorResult, which publishes the empty alert object and reports
 * status_code -1 with an action name and a user-facing message.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.request.handler.ApiRequestType;
import app.viewmodel.BusRouteViewModel;

import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * Fetches the rail alerts and stores them for the alerts screens.
 */
public class RailAlertsHandler extends Worker {

    /**
     * HTTP code of the last reply, set in fetchRailAlerts.
     */
    public int responseCode;
    public ApiService apiService;
    /**
     * Empty alert object made in the constructor; buildErrorResult publishes it in place of real
     * data.
     */
    public AlertAdvisoryResData alertData;

    public RailAlertsHandler(@NonNull @NotNull Context context, @NonNull @NotNull WorkerParameters workerParams) {
        super(context, workerParams);
        alertData = new AlertAdvisoryResData();
    }


    @NonNull
    @NotNull
    @Override
    public Result doWork() {
        try {
            // If the service cannot be obtained, the work ends without output data.
            apiService = ApiClient.getAlertsService();
        } catch (Exception ex) {
            XeroxLogger.LogErr("RailAlertsHandler", "Error on onPreExecute : " + ex.getMessage());
            return Result.failure();
        }

        return fetchRailAlerts();
    }

    /**
     * Failure output uses the keys "status_code", "action" and "message". It also resets
     * BusRouteViewModel.alertResponse to the empty alert object.
     */
    public final Data buildErrorResult(int code, String message, String requesttype) {
        XeroxLogger.LogDbg("RailAlertsHandler", "Enter Rail Alerts Failure");
        XeroxLogger.LogDbg("RailAlertsHandler", "Enter Rail Alerts Failure Msg :::: " +requesttype+" ||||||| "+message);
        BusRouteViewModel.alertResponse = alertData;
        Data errorResult = null;
        Data.Builder data = new Data.Builder();
        try {
            data.putInt("status_code", code);
            data.putString("action", requesttype);
            data.putString("message", message);
            errorResult = data.build();
        } catch (Exception e) {
            XeroxLogger.LogErr("RailAlertsHandler", "processErrorResponse - Exception:" + e.getMessage());
            return data.build();
        }
        return errorResult;
    }

    public final Result fetchRailAlerts() {
        try {
            XeroxLogger.LogDbg("RailAlertsHandler", "Start Getting Rail Alerts process");
            Response response = null;
            XeroxLogger.LogDbg("RailAlertsHandler", "Enter sendRequestToServer ");
            response = apiService.getRailAlerts().execute();

            responseCode = response.raw().code();
            AlertAdvisoryResData mResponse = (AlertAdvisoryResData) response.body();

            Gson mapper = new Gson( );
            // Logs the body as JSON; a null body logs as "null".
            XeroxLogger.LogDbg("RailAlertsHandler", "Rail Alerts Response : " + mapper.toJson(mResponse));

            Data.Builder data = new Data.Builder();
            // Success output uses the same keys as the error output, with status_code 0 and
            // message "Success".
            if (responseCode == 200) {
                XeroxLogger.LogInfo("RailAlertsHandler", "Rail alerts response received.");
                // A 200 reply with a null body is reported as a connectivity error.
                if (mResponse != null) {
                    BusRouteViewModel.railAdvisory = mResponse;
                    data.putInt("status_code", 0);
                    data.putString("action", ApiRequestType.RAIL_ALERTS.name());
                    data.putString("message", "Success");
                    Data result = data.build();
                    return Result.success(result);
                } else {
                    Data result = buildErrorResult(-1, AppHelper.getStringResource(R.string.network_connectivity_error), ApiRequestType.RAIL_ALERTS.name());
                    return Result.failure(result);
                }

            } else {
                XeroxLogger.LogInfo("RailAlertsHandler", "Rail Alerts request failed.");
                Data result = buildErrorResult(-1, AppHelper.getStringResource(R.string.network_connectivity_error), ApiRequestType.RAIL_ALERTS.name());
                return Result.failure(result);
            }

        } catch (Exception ex) {
            XeroxLogger.LogDbg("RailAlertsHandler", "Rail Alerts request failed with error " + ex.getMessage());
            XeroxLogger.LogErr("RailAlertsHandler", "Exception: " + ex.getMessage());
            // A failed host lookup gets the no-network message and action
            // "no_internet_connection". Any other exception gets the generic connectivity message
            // with the RAIL_ALERTS action.
            if (ex instanceof UnknownHostException) {
                Data result = buildErrorResult(-1, AppHelper.getStringResource(R.string.no_network_msg), "no_internet_connection");
                return Result.failure(result);
            } else {
                Data result = buildErrorResult(-1, AppHelper.getStringResource(R.string.network_connectivity_error), ApiRequestType.RAIL_ALERTS.name());
                return Result.failure(result);
            }
        }
    }
}
