/*
 * Runs as a WorkManager worker that asks the server for the signed-in user's wallet account and
 * turns the reply into WorkManager output. doWork fills the walletSendRequest field with the
 * action, URL, version and a JSON body from getWalletObject. sendRequestToServer then executes the
 * call synchronously on the worker thread. The reply's status code picks either a success result
 * or one of several failure results, and some of those also change stored device flags, delete
 * security data or rotate the active base URL. Failure output carries "code" and "message"
 * strings, and success output carries "balance".
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceReqData;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import app.data.queries.DBCommonUtils;
import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class MyWalletBalanceWorkHandler extends Worker {
    /**
     * Kept from the constructor so getWalletObject can read the user id from preferences.
     */
    public Context mContext;
    /**
     * Set at the start of doWork, and sendRequestToServer depends on it, so doWork must run first;
     * otherwise the call fails inside that method's catch.
     */
    public ApiService walletApi;

    /**
     * Filled in doWork and read by sendRequestToServer; each worker instance has its own request.
     */
    public SendRequest walletSendRequest = new SendRequest();

    @NonNull
    @NotNull
    @Override
    public Result doWork() {
        try {

            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Wallet Bal process");
            walletApi = ApiClient.getApiService();

            walletSendRequest.setAction("wallet_mgmt");
            walletSendRequest.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            walletSendRequest.setVersion("23.2");
            // The body is built last, after action, URL and version, just before sending.
            walletSendRequest.setData(getWalletObject());

            // Every server outcome, including rejections, is returned from here; only exceptions
            // thrown while building the request reach the catch below.
            return sendRequestToServer();

        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Exception: " + e.getMessage());
            // This failure has no output data, so observers find no "code" or "message" keys.
            return Result.failure();

        }
    }
    public MyWalletBalanceWorkHandler(@NonNull @org.jetbrains.annotations.NotNull Context context, @NonNull @org.jetbrains.annotations.NotNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    /**
     * Builds the request JSON from the stored device key, the last sync key and the lowercased
     * user id, with action type "get_account". Exceptions are logged, not thrown: if the user id
     * is null, for example, toLowerCase throws, the email and action type stay unset, and the
     * partly filled object is still serialized.
     */
    public String getWalletObject() {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", " Enter : getWallet Bal");
        WalletBalanceReqData walletBalanceRequest = new WalletBalanceReqData();
        try {
            walletBalanceRequest.setTokenId(AppConfig.deviceKey);
            walletBalanceRequest.setUserToken(AppConfig.lastSyncKey);
            walletBalanceRequest.setEmailId(AppPrefs.getUserId(mContext).toLowerCase());
            walletBalanceRequest.setActionType("get_account");
        } catch (Exception e) {
            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", " Exception  :- Wallet Bal" + e.getMessage());
        }

        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", " Exit : Wallet Bal");
        return walletBalanceRequest.GetJsonData();
    }

    /**
     * Process Wallet Balance response
     */
    @NotNull
    public final Data processWalletResponse(WalletBalanceResponseData walletBalanceResponseData) {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter walletBalanceResponseData");
        Data walletResponseData =null;
        Data.Builder data = new Data.Builder();
        try {
            // If getData() is null this throws, and the catch returns whatever the builder holds,
            // which here is an empty Data.
            String code = walletBalanceResponseData.getData().getStatusCode();
            String message = walletBalanceResponseData.getData().getStatusMsg();
            data.putString("code",code);
            data.putString("message",message);

            walletResponseData = data.build();
        }
        catch (Exception e) {
            XeroxLogger.LogErr("MyWalletBalanceWorkHandler", "processActivationReversalResponse - Exception:" + e.getMessage());
            return data.build();
        }
        return walletResponseData;
    }

    /**
     * Process Wallet Balance Failed Resposne
     */
    @NotNull
    public final Data processFailedResponse(Response<?> response1) {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter walletBalanceResponseData");
        Data walletResponseData =null;
        Data.Builder data = new Data.Builder();
        try {
            // Uses the HTTP status line, not the JSON status; the int code is stored as a string,
            // so 404 becomes "404".
            int code = response1.raw().code();
            String message = response1.raw().message();
            data.putString("code",""+code);
            data.putString("message",message);

            walletResponseData = data.build();
        }
        catch (Exception e) {
            XeroxLogger.LogErr("MyWalletBalanceWorkHandler", "processActivationReversalResponse - Exception:" + e.getMessage());
            return data.build();
        }
        return walletResponseData;
    }

    /**
     * Success output holds one key, "balance", set to the string form of the whole response
     * object.
     */
    public final Data processBalanceResponse(WalletBalanceResponseData walletBalanceResponseData) {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter walletBalanceResponseData");
        Data walletResponseData =null;
        Data.Builder data = new Data.Builder();
        try {
            String total_amt = walletBalanceResponseData.getData().getAmtBal();
            String acc_no = walletBalanceResponseData.getData().getAccNo();
            data.putString("balance",String.valueOf(walletBalanceResponseData));

            walletResponseData = data.build();
        }
        catch (Exception e) {
            XeroxLogger.LogErr("MyWalletBalanceWorkHandler", "processActivationReversalResponse - Exception:" + e.getMessage());
            return data.build();
        }
        return walletResponseData;
    }


    /**
     * Only action, version and data are passed to getWalletBalance. Any exception rotates the base
     * URL index and returns a failure with no data. That includes a NumberFormatException from a
     * non-numeric status code such as "E1".
     */
    public Result sendRequestToServer() {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter sendRequestToServer ");
        try {

            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Wallet Bal request : " + walletSendRequest.toString());
            Response response = walletApi.getWalletBalance(walletSendRequest.getAction(), walletSendRequest.getVersion(), walletSendRequest.getData()).execute();
            // Only an HTTP 200 reply has its body inspected; any other code goes straight to
            // processFailedResponse with the raw code and message.
            if (response.raw().code() == 200) {
                XeroxLogger.LogInfo("MyWalletBalanceWorkHandler", "get Wallet Bal received successfully. " + ((WalletBalanceResponseData) response.body()).toString());
                // Status "0" is the only path to a success result.
                if (Integer.parseInt(((WalletBalanceResponseData) response.body()).getData().getStatusCode()) == 0 && ((WalletBalanceResponseData) response.body()).getData().getStatusCode() != null){
                    Data walletResponseData = processBalanceResponse((WalletBalanceResponseData) response.body());
                    return Result.success(walletResponseData);

                } else if (Integer.parseInt(((WalletBalanceResponseData) response.body()).getData().getStatusCode()) == Integer.parseInt("9")) {
                    // Status 9 records in preferences that the user switched device, then fails
                    // with the server's code and message.
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                    Data failedResponse = processWalletResponse((WalletBalanceResponseData) response.body());
                    return Result.failure(failedResponse);
                } else if (Integer.parseInt(((WalletBalanceResponseData) response.body()).getData().getStatusCode()) == Integer.parseInt("3")) {

                    // Status 3 marks the device blocked and clears stored security data before
                    // failing.
                    AppPrefs.setDeviceBlocked(AppHelper.activity, Boolean.TRUE);
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();

                    Data failedResponse = processWalletResponse((WalletBalanceResponseData) response.body());
                    return Result.failure(failedResponse);
                } else if (Integer.parseInt(((WalletBalanceResponseData) response.body()).getData().getStatusCode()) == Integer.parseInt("302")) {
                    // Status 302 only rotates the base URL index, then falls through to the
                    // failure below. There the code and message come from the HTTP status line
                    // (200 in this case), not from the body.
                    AppConfig.rotateUrlIndex();

                } else {
                    Data failedResponse = processWalletResponse((WalletBalanceResponseData) response.body());
                    return Result.failure(failedResponse);

                }
                //on failed response
                Data failedResponse = processFailedResponse( response);
                return Result.failure(failedResponse);
            }
            //on failed response
            Data failedResponse = processFailedResponse( response);
            return Result.failure(failedResponse);
        } catch (Exception e) {
            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Exception: " + e.getMessage());
            AppConfig.rotateUrlIndex();
            return Result.failure();
        }
    }


}
