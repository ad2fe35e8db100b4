/*
 * A WorkManager worker that sends an activation reversal request. doWork sets the action, URL and
 * version, then parseRequestData builds the request body from the "JSONData" input.
 * sendRequestToServer calls the API synchronously. On HTTP 200 with status 0 it deletes the
 * pending data-sync row for the input's ACTION_ID and returns success with account set to "N".
 * Status codes 9, 3 and 302 set a device-switched flag, block the device and delete security data,
 * or rotate the URL index. An exception during the call rotates the URL index and returns failure.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.ActivationReversalReqData;
import com.ixveno.njtapp.NetworkModule.Model.ActivationReversalResData;
import com.ixveno.njtapp.NetworkModule.Model.ActivationSequenceList;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandler;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.helpers.CommonUtils;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class ActivationReversalHandler extends Worker {

    public ApiService apiService;
    public SendRequest sendRequest;
    public ActivationReversalReqData reversalRequest;
    public ActionHandler dbAdapter;

    /**
     * Each worker instance gets its own SendRequest, which doWork fills in before sending.
     */
    public ActivationReversalHandler(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        sendRequest = new SendRequest();
    }

    /**
     * Any exception while building the request returns ListenableWorker.Result.failure() without making a
     * network call.
     */
    @Override
    public ListenableWorker.Result doWork() {
        try {
            XeroxLogger.LogDbg("ActivationReversalHandler", "activation reversal process");
            this.apiService = ApiClient.getApiService();
            sendRequest.setAction("reversal");
            sendRequest.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            String deviceKey = AppConfig.deviceKey;
            sendRequest.setVersion("23.2");
            // Must run before GetJsonData below, because it creates reversalRequest. If parsing
            // fails, that object is null, the next line throws and the catch here handles it.
            parseRequestData();
            XeroxLogger.LogDbg("ActivationReversalHandler", "Enter getRequestObject");
            // GetJsonData supplies the request body, so reversalRequest must be set by now.
            sendRequest.setData(reversalRequest.GetJsonData());

            // The adapter is fetched only when none is set.
            if (dbAdapter == null) {
                dbAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            }
            dbAdapter = dbAdapter;

            return sendRequestToServer();

        } catch (Exception ex) {
            XeroxLogger.LogDbg("ActivationReversalHandler", CommonUtils.startTrace(ex, "Exception: ").append(ex.getMessage()).toString());
            return ListenableWorker.Result.failure();
        }
    }
    /**
     * Expected input is an object whose "DATA" value is itself a JSON string. That string's "data"
     * object holds user_id, trx_time, category and activation_sequence_list. A missing key stops
     * parsing at that point, is logged, and leaves reversalRequest null.
     */
    public final void parseRequestData() {
        try {
            String jsonData = getInputData().getString("JSONData");
            JSONObject json = new JSONObject(jsonData);
            // DATA holds a nested JSON string, so its text is parsed a second time.
            String dataJsonString = json.getString("DATA");

            JSONObject dataObj = new JSONObject(dataJsonString);
            JSONObject paramObj = dataObj.getJSONObject("data");

            reversalRequest = new ActivationReversalReqData();
            reversalRequest.setUserId(paramObj.getString("user_id"));
            // The token and user token come from AppConfig, not from the work input.
            reversalRequest.setTokenId(AppConfig.deviceKey);
            reversalRequest.setUserToken(AppConfig.lastSyncKey);
            reversalRequest.setTrxTime(paramObj.getString("trx_time"));
            reversalRequest.setCategory(paramObj.getString("category"));

            // Parse activation_sequence_list
            String sequenceListJson = paramObj.getString("activation_sequence_list");
            JSONArray sequenceArray = new JSONArray(sequenceListJson);
            ArrayList<ActivationSequenceList> sequenceList = new ArrayList<>();
            // An empty array gives an empty list. An entry missing any of its four keys stops the
            // whole parse.
            for (int i = 0; i < sequenceArray.length(); i++) {
                JSONObject seqObj = sequenceArray.getJSONObject(i);
                ActivationSequenceList seq = new ActivationSequenceList();
                seq.setSeqId(seqObj.getString("seq_id"));
                seq.setTtId(seqObj.getString("tt_id"));
                seq.setTermNo(seqObj.getString("term_no"));
                seq.setSiteId(seqObj.getString("site_id"));
                sequenceList.add(seq);
            }

            reversalRequest.setActivationSequenceList(sequenceList);
        } catch (Exception ex) {
            // Clearing the field means a request left from an earlier call is never reused.
            reversalRequest = null;
            CommonUtils.logDebugMessage(ex,
                    CommonUtils.startTrace(ex, "Exception: "),
                    "ActivationReversalHandler");
        }
    }
    public ListenableWorker.Result sendRequestToServer() {
        XeroxLogger.LogDbg("ActivationReversalHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("ActivationReversalHandler","activation reversal request : " + sendRequest.toString());

            // execute blocks until the reply arrives, which is allowed because doWork runs off the
            // main thread.
            Response response = apiService.activationReversal(
                    sendRequest.getAction(),
                    sendRequest.getVersion(),
                    sendRequest.getData(),
                    sendRequest.getUrl()).execute();

            // A reply other than HTTP 200 falls through to a plain success with no output, so
            // WorkManager does not retry it.
            if(response.raw().code() == 200){
                XeroxLogger.LogInfo("ActivationReversalHandler", "get ticket update received successfully. " + ((ActivationReversalResData) response.body()).toString());

                // A null body, data object or status code throws when used, and the catch below
                // treats that as a failed call.
                Integer statusCode = ((ActivationReversalResData) response.body()).getData().getStatusCode();


                // Only this branch returns output data; the other status codes reach the plain
                // success at the end.
                if (statusCode == 0) {
                    ActivationReversalResData reversalResponse = (ActivationReversalResData) response.body();
                    Data result = processReversalResponse();
                    return ListenableWorker.Result.success(result);
                } else if (statusCode == Integer.parseInt("9")) {
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                } else if (statusCode == Integer.parseInt("3")) {
                    AppPrefs.setDeviceBlocked(AppHelper.activity, Boolean.TRUE);
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                } else if (statusCode == Integer.parseInt("302")) {
                    // Status 302 moves to another base URL for later requests, but this run still
                    // reports success.
                    AppConfig.rotateUrlIndex();
                }
            }
        } catch (Exception ex) {
            // Any exception, including one while reading the body, rotates the URL index and fails
            // the work.
            AppConfig.rotateUrlIndex();
            handleFailure();
            return ListenableWorker.Result.failure();
        }
        XeroxLogger.LogDbg("ActivationReversalHandler", "Exit sendRequestToServer");
        return ListenableWorker.Result.success();
    }
    public final void handleFailure() {

    }
    /**
     * Removes the pending data-sync row for ACTION_ID, then builds Data from a map with "account" set
     * to "N".
     */
    public final Data processReversalResponse() {
        XeroxLogger.LogDbg("ActivationReversalHandler", "Enter processActivationReversalResponse");
        Data resourceDownloadTask = null;


        // account is set before anything can throw, so both the normal path and the catch path
        // return "N".
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("account", "N");

            String jsonData = getInputData().getString("JSONData");

            JSONObject jObj = new JSONObject(jsonData);
            // ACTION_ID is a top-level key of the same JSONData input that parseRequestData reads.
            String actionId = jObj.getString("ACTION_ID");

            // The delete has its own try, so a failure here is logged and does not skip building
            // Data.
            try {
                // Fills the action id into the delete query template through String.format and
                // runs it on a fresh handler from the factory.
                ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null)
                        .execSQLStatement(String.format(TicketSqlQueries.deleteDataSynchById, actionId));
            } catch (Exception ex) {
                XeroxLogger.LogErr("DataSyncContent", "removePendingOperationForActionId -  Exception: "
                        + ex.getMessage());
            }

            resourceDownloadTask = new Data(param);
            Data.toByteArrayInternal(resourceDownloadTask);

        } catch (Exception ex) {
            XeroxLogger.LogErr("ActivationReversalHandler",
                    CommonUtils.newBuilder("processActivationReversalResponse - Exception:")
                            .append(ex.getMessage()).toString());

            handleFailure();

            // Even when reading ACTION_ID fails, the caller still gets Data with account "N"
            // instead of null.
            resourceDownloadTask = new Data(param);
            Data.toByteArrayInternal(resourceDownloadTask);
        }


        return resourceDownloadTask;
    }
}
