/*
 * Asks the server to delete the signed-in user's account and reports the result to WorkManager.
 * doWork fills the shared SendRequest with the delete_user action, URL, version and a JSON payload
 * from buildRequestJson. deleteAccount then sends that request through sendEvent with a blocking
 * call. Success requires HTTP 200 and a body status code that parses to 0. A non-zero status
 * returns failure carrying code and message, while other HTTP codes and any exception return
 * failure with no output data.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendEventResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class DeleteAccountHandler extends Worker {

    public Context context;
    public ApiService apiClient;
    public SendRequest request = new SendRequest();
    public int responseCode;
    public final WorkerParameters workerParams;

    public DeleteAccountHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParams = workerParams;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            apiClient = ApiClient.getApiService();
            request.setAction("delete_user");
            // Read from the worker's input Data; a missing key yields null.
            String password = workerParams.getInputData().getString("password");
            request.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            request.setVersion(AppConfig.deviceKey);
            // This second call replaces the device key set just above, so the version sent is
            // "23.2".
            request.setVersion("23.2");
            request.setData(buildRequestJson(password));

            return deleteAccount();
        } catch (Exception e) {
            XeroxLogger.LogErr("DeleteAccountHandler", "Error on onPreExecute : " + e.getMessage());
        }

        return Result.failure();
    }

    /**
     * Builds the payload from the stored email, the device key, the last sync key and the given
     * password. If a put throws, the keys added so far are still serialised and returned.
     */
    public String buildRequestJson (String password){
        XeroxLogger.LogDbg("DeleteAccountHandler", " Enter : Delete User");
        JSONObject joDeleteAcct = new JSONObject();
        try {
            joDeleteAcct.put("user_id", AppPrefs.getEmailId(context));
            joDeleteAcct.put("token_id", AppConfig.deviceKey);
            joDeleteAcct.put("user_token", AppConfig.lastSyncKey);
            // With Android's JSONObject a null password removes the key, so the payload then has
            // no password field.
            joDeleteAcct.put("password", password);
        } catch (Exception exception) {
            XeroxLogger.LogErr("DeleteAccountHandler", " Exception  :- Wallet Bal" + exception.getMessage());

        }
        XeroxLogger.LogDbg("DeleteAccountHandler", " Exit : Wallet Bal");
        return joDeleteAcct.toString();
    }

    /**
     * Output keys are code and message, both carrying the server's strings. If the body's data is
     * null, the exception is logged and an empty Data is returned.
     */
    public final Data buildErrorData(SendEventResData deleteAccountEvent) {
        XeroxLogger.LogDbg("DeleteAccountHandler", "Enter Delete Account");
        HashMap deleteAccountErrData = new HashMap();
        try {
            String code = deleteAccountEvent.getData().getStatusCode();
            String message = deleteAccountEvent.getData().getStatusMsg();
            deleteAccountErrData.put("code", code);
            deleteAccountErrData.put("message", message);
            Data task = new Data(deleteAccountErrData);
            Data.toByteArrayInternal(task);
            return task;
        } catch (Exception e) {
            XeroxLogger.LogErr("DeleteAccountHandler", "processActivationReversalResponse - Exception:" + e.getMessage());
        }

        return new Data(deleteAccountErrData);
    }

    public final ListenableWorker.Result deleteAccount() {
        try {
            XeroxLogger.LogInfo("DeleteAccountHandler", "SENDING REQUEST TO DeleteAccount");
            XeroxLogger.LogDbg("DeleteAccountHandler", "Delete Account Request : " + request.getAction());
            // Only action, version and data go to sendEvent; the URL set in doWork is not passed
            // here.
            Call<SendEventResData> callDeleteAcc = apiClient.sendEvent(request.getAction(), request.getVersion(), request.getData());
            retrofit2.Response<SendEventResData> responseDeleteAcc = callDeleteAcc.execute();
            SendEventResData deleteAccountResData = responseDeleteAcc.body();
            // A null body makes toString throw here, and the catch below then returns a failure
            // with no output data.
            XeroxLogger.LogDbg("DeleteAccountHandler", "Delete Account Response : " + deleteAccountResData.toString());
            responseCode = responseDeleteAcc.raw().code();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A non-numeric status code throws NumberFormatException, which ends in the same
                // plain failure.
                if ((Integer.parseInt(deleteAccountResData.getData().getStatusCode())) == 0) {
                    return ListenableWorker.Result.success();
                } else {
                    Data failureData = buildErrorData(deleteAccountResData);
                    return ListenableWorker.Result.failure(failureData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ListenableWorker.Result.failure();
    }

}
