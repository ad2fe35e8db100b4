/*
 * Runs as a background job that asks the server to reverse an in-app purchase; when the server
 * accepts, it removes the queued sync entry and records the time. doWork builds a reversal request
 * from device keys and the trx_time, user_id and app_purchase_id found in nested JSON worker
 * input, then sendRequest executes it synchronously. Status 0 leads to processResponse, which
 * deletes the data-sync row named by ACTION_ID and stores TKT_REVERSAL_SUCCESS_TIME in default
 * shared preferences. Codes 9, 3 and 302 set device flags or rotate the base URL. Only an
 * exception yields failure; other outcomes return success.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReversalReqData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReversalResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.startup.AppConfig;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

public class PurchaseReversalHandler extends Worker {

    /**
     * Kept so processResponse can open the default shared preferences.
     */
    final Context context;

    ApiService apiClient;
    SendRequest request = new SendRequest();
    PurchaseReversalReqData requestData;
    ActionHandler dbAdapter;


    public PurchaseReversalHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String tag = "PurchaseReversalHandler";

        try {
            XeroxLogger.LogDbg(tag, "purchase reversal back ground process");

            apiClient = ApiClient.getApiService();

            request.setAction("reversal");
            request.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            request.setVersion("23.2");

            // If the input cannot be parsed, requestData stays null and getRequestObject throws,
            // so doWork fails. If a field is missing after requestData is created, the request is
            // sent with that field unset.
            initRequestData();

            request.setData(getRequestObject());

            if (dbAdapter == null) {
                dbAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            }
            dbAdapter = dbAdapter;

            return sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg(tag, "Exception: " + e.getMessage());
            return ListenableWorker.Result.failure();
        }

    }

    /**
     * Reads the "data" object nested as a JSON string under "DATA" in the "JSONData" input, then
     * copies its fields next to the device keys.
     */
    private void initRequestData() {
        String dataStr, DATA;

        try {
            dataStr = getInputData().getString("JSONData");
            JSONObject json = new JSONObject(dataStr);
            DATA = json.getString("DATA");
            json = new JSONObject(DATA);
            JSONObject data = json.getJSONObject("data");

            requestData = new PurchaseReversalReqData();
            requestData.setTokenId(AppConfig.deviceKey);
            requestData.setUserToken(AppConfig.lastSyncKey);
            requestData.setSiteId(AppPrefs.getUserSiteId(AppHelper.activity));
            requestData.setTrxTime(data.getString("trx_time"));
            requestData.setUserId(data.getString("user_id"));
            requestData.setAppPurchaseId(data.getString("app_purchase_id"));
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("PurchaseReversalHandler", "Exception: " + e.getMessage());
        }
    }

    private String getRequestObject() {
        XeroxLogger.LogDbg("PurchaseReversalHandler", "Enter getRequestObject");
        return requestData.GetJsonData();
    }

    /**
     * Returns Data with account=N even when its own steps fail, so status 0 always ends in
     * success. ACTION_ID is read from the top level of JSONData, not from the nested data.
     */
    private Data processResponse() {
        XeroxLogger.LogDbg("PurchaseReversalHandler", "Enter processPurchaseReversalResponse");

        Data response;
        Map<String, String> data = new HashMap<>();

        try {
            data.put("account", "N");

            String actionId = "";
            String dataStr = getInputData().getString("JSONData");
            JSONObject json = new JSONObject(dataStr);
            actionId = json.getString("ACTION_ID");

            // perform data sync delete.
            try {
                // Delete errors are caught separately, so the success time is still recorded after
                // a failed delete.
                String strQuery = TicketSqlQueries.deleteDataSynchById;

                String strTicketUpdateSql = String.format(strQuery, actionId);
                // Uses a fresh handler from the factory rather than the dbAdapter field, and
                // ignores the result of execSQLStatement.
                ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null).execSQLStatement(strTicketUpdateSql);
            } catch (Exception e1) {
                XeroxLogger.LogErr("DataSyncContent", "removePendingOperationForActionId -  Exception: " + e1.getMessage());
            }

            // store the time of the successful reversal in the preferences
            Context context = this.context;
            long currentTime = System.currentTimeMillis();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("TKT_REVERSAL_SUCCESS_TIME", currentTime);
            // commit writes synchronously, so the time is stored before the worker reports
            // success.
            editor.commit();


            response = new Data(data);
            // checks the serialized size limit of the output data
            Data.toByteArrayInternal(response);

            return response;

        } catch (Exception e) {

            XeroxLogger.LogErr("PurchaseReversalHandler", "processPurchaseReversalResponse - Exception:" + e.getMessage());
            cleanupAfterError();

            response = new Data(data);
            Data.toByteArrayInternal(response);

            return response;
        }
    }

    private void cleanupAfterError() {
    }

    /*
        Sends the purchase reversal request to the server
     */
    public ListenableWorker.Result sendRequest() {
        XeroxLogger.LogDbg("PurchaseReversalHandler", "Enter sendRequestToServer ");

        try {
            XeroxLogger.LogDbg("PurchaseReversalHandler", "purchase reversal request : " + request.toString());

            Response<PurchaseReversalResData> response = apiClient.purchaseReversal(request.getAction(), request.getVersion(), request.getData(), request.getUrl()).execute();

            if (response.code() == 200) {
                XeroxLogger.LogInfo("PurchaseReversalHandler", "purchase reversal data received successfully. " + response.body().toString());

                // Here the status is an Integer; a null status throws on intValue and ends in
                // failure through the catch.
                Integer sCode = response.body().getData().getStatusCode();
                if (sCode.intValue() == 0) {
                    Data response1 = processResponse();

                    ListenableWorker.Result success = ListenableWorker.Result.success(response1);
                    return success;
                } else if (sCode.intValue() == Integer.parseInt("9")) {
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                } else if (sCode.intValue() == Integer.parseInt("3")) {
                    AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                    // Status 3 marks the device blocked before the stored security data is
                    // deleted.
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                } else if (sCode.intValue() == Integer.parseInt("302")) {
                    AppConfig.rotateUrlIndex();
                }
            }

        } catch (Exception ex) {
            // Every exception, including network errors from execute, rotates the URL index before
            // failing.
            AppConfig.rotateUrlIndex();
            cleanupAfterError();
            return ListenableWorker.Result.failure();
        }

        XeroxLogger.LogDbg("PurchaseReversalHandler", "Exit sendRequestToServer");

        //success
        return ListenableWorker.Result.success();
    }
}
