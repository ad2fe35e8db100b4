/*
 * Sends one queued event to the server as a WorkManager job and then removes that event's pending
 * row from the local database. doWork fixes the action, version and URL on sendRequest. It then
 * has loadRequestData parse the job's JSONData input into requestData, and getRequestObject
 * serializes that into sendRequest's data. sendRequestToServer posts it synchronously and reacts
 * to the body's status code. processSendEventResponse reads ACTION_ID from the same input to
 * delete the pending row and builds the worker's output Data. The fields are shared between these
 * steps, so they only hold valid values after doWork has run them in that order.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendEventRequestData;
import com.ixveno.njtapp.NetworkModule.Model.SendEventResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.startup.AppConfig;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.TicketSqlQueries;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * SendEventHandler is a worker that sends a queued event to the server over the sync API.
 **/


public class SendEventHandler extends Worker {

    /**
     * Created once in the constructor and filled in place by doWork; getRequestObject returns this
     * same instance, so reassigning it in doWork keeps the same object.
     */
    public SendRequest sendRequest;
    public ApiService apiService;
    public ActionHandler dbAdapter;
    /**
     * Set by loadRequestData; stays null if parsing throws before the object is created, and then
     * getRequestObject's call on it throws and doWork returns failure.
     */
    public SendEventRequestData requestData;


    public SendEventHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        sendRequest = new SendRequest();

    }

    /**
     * Runs on WorkManager's background thread, so the blocking network call in sendRequestToServer
     * is allowed here; any exception in the setup steps ends in Result.failure.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            XeroxLogger.LogDbg("SendEventHandler", "send event background process");

            apiService = ApiClient.getApiService();
            // Action and version are fixed for this worker; only the URL follows the currently
            // active base URL, which rotateUrlIndex changes after errors.
            sendRequest.setAction("send_event");

            sendRequest.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            sendRequest.setVersion("23.2");

            // Must run before getRequestObject, which serializes requestData into the request
            // body.
            loadRequestData();
            sendRequest = getRequestObject();


            if(dbAdapter == null){
                dbAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            }

            // The worker's result comes entirely from the server exchange once setup succeeds.
            return sendRequestToServer();

        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogErr("SendEventHandler", "Exception: " + ex.getMessage());
        }

        // Reached only when setup threw; failure tells WorkManager not to retry this job.
        return Result.failure();

    }

    /**
     * Expects the input key JSONData to hold a JSON object whose DATA value is itself a JSON
     * string, parsed a second time. That string's ui_data.data object needs ev_type, ev_date and ev_ref_1
     * to ev_ref_4. A missing key makes getString throw, and the fields after it stay unset.
     */
    public final void loadRequestData(){

        try{
            String requestDataStr = getInputData().getString("JSONData");
            JSONObject jsonObject = new JSONObject(requestDataStr);
            String jsonData = jsonObject.getString("DATA");

            JSONObject obj = new JSONObject(jsonData);
            JSONObject data = obj.getJSONObject("ui_data").getJSONObject("data");
            requestData = new SendEventRequestData();
            // Device and sync keys come from the static AppConfig state at run time, not from the
            // job input.
            requestData.setTokenId(AppConfig.deviceKey);
            requestData.setUserToken(AppConfig.lastSyncKey);

            requestData.setEvType(data.getString("ev_type"));
            requestData.setEvDate(data.getString("ev_date"));
            requestData.setEvRef1(data.getString("ev_ref_1"));
            requestData.setEvRef2(data.getString("ev_ref_2"));
            requestData.setEvRef3(data.getString("ev_ref_3"));
            requestData.setEvRef4(data.getString("ev_ref_4"));

        }catch (Exception ex){
            ex.printStackTrace();
            XeroxLogger.LogErr("SendEventHandler", "Exception: " + ex.getMessage());
        }


    }


    /**
     * Builds the worker output and deletes the pending sync row whose id is the ACTION_ID key of
     * the JSONData input. It is called for every response whose status code was read, not only for
     * status 0.
     */
    public final Data processSendEventResponse(){

        XeroxLogger.LogDbg("SendEventHandler", "Enter processSendEventResponse");
        Map<String, Object> responseMap = new HashMap<>();

        try{

            String actionId = "";
            // Put before any parsing, so both return paths carry account = N even when ACTION_ID
            // is missing.
            responseMap.put("account", "N");
            String requestDataStr = getInputData().getString("JSONData");
            JSONObject jsonObject = new JSONObject(requestDataStr);

            // A missing ACTION_ID throws here and skips the delete, leaving the pending row in
            // place.
            actionId = jsonObject.getString("ACTION_ID");

            //delete the pending operation of the event which is sent to server
            try{
                ActionHandler handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

                // The id is formatted straight into the SQL text; its own try means a failed
                // delete is only logged, and the output is still returned.
                handler.execSQLStatement(String.format(TicketSqlQueries.deleteDataSynchById, actionId));

            }catch (Exception ex){
                XeroxLogger.LogErr("DataSyncContent", "removePendingOperationForActionId -  Exception: " + ex.getMessage());
            }

            Data outputData = new Data.Builder().putAll(responseMap).build();
            return outputData;

        }catch (Exception ex){

            XeroxLogger.LogErr("SendEventHandler", "processSendEventResponse - Exception:" + ex.getMessage());
            // clearState has an empty body, so this path returns the same output as success.
            clearState();

            Data outputData = new Data.Builder().putAll(responseMap).build();
            return outputData;
        }
    }


    /**
     * Returns success with output whenever HTTP 200 carries a readable status code. HTTP 200 with
     * code 0 is the normal case. Codes 9, 3 and 302 first set the switched-device flag, mark the
     * device blocked and delete security data, or rotate the base URL. Any other HTTP code returns
     * plain success with no output and no row deleted. A thrown exception rotates the URL and
     * fails.
     */
    public ListenableWorker.Result sendRequestToServer(){

        XeroxLogger.LogDbg("SendEventHandler", "Enter sendRequestToServer ");

        try {
            XeroxLogger.LogDbg("SendEventHandler", "send event request : " + sendRequest.toString());
            // execute() blocks until the response arrives; network errors surface as exceptions
            // and go to the catch below.
            Response<SendEventResData> reVals = apiService.sendEventWithSite
                    (sendRequest.getAction(),
                            sendRequest.getVersion(),
                            sendRequest.getData(), sendRequest.getUrl()).execute();

            if (reVals.code() == 200) {
                XeroxLogger.LogInfo("SendEventHandler", "Send event response received successfully. " + reVals.body().toString());
                // A null body, data object or status code throws here and is handled like a
                // network failure.
                String statusCode = reVals.body().getData().getStatusCode();

                if(statusCode.equalsIgnoreCase("0")){

                    Data outputData = processSendEventResponse();
                    return Result.success(outputData);
                }else{
                    // Example: body status 302 rotates the base URL, and the row is still deleted
                    // below, so this event is not resent.
                    if(statusCode.equalsIgnoreCase("9")){
                        //user has switched to a new device
                        AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);

                    }else if(statusCode.equalsIgnoreCase("3")){
                        AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                        app.data.queries.DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();

                    }else if(statusCode.equalsIgnoreCase("302")){
                        AppConfig.rotateUrlIndex();
                    }

                    //Error response from api. delete the request from DB
                    Data outputData = processSendEventResponse();
                    return Result.success(outputData);

                }

            }

        }catch (Exception ex){
            //rotate the URL
            AppConfig.rotateUrlIndex();

            return Result.failure();
        }
        // Reached only for non-200 HTTP codes.
        XeroxLogger.LogDbg("SendEventHandler", "Exit sendRequestToServer");
        return Result.success();
    }

    /**
     * Has no body, so calling it changes no state.
     */
    public final void clearState(){

    }

    /**
     * Turns requestData into a Gson JSON string and stores it as the request data. It throws if
     * requestData is null.
     */
    private SendRequest getRequestObject() {

        XeroxLogger.LogDbg("SendEventHandler","Enter getRequestObject");

        String data =  requestData.GetJsonData();

        sendRequest.setData(data);

        return sendRequest;

    }







}
