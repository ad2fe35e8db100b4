/*
 * WorkManager worker that asks the wallet service for the user's balance: doWork builds a
 * get_balance request under action "wallet_mgmt" and version "23.2", and sendRequestToServer posts
 * it through postWalletRequest and lets the reply's status decide the Result. Status 0 succeeds
 * with the full reply as Gson JSON under "balance"; 9, 3 and unlisted statuses fail with the
 * server's code and message, 9 and 3 after clearing user data or the session. Non-200 HTTP replies
 * fail with the HTTP code and message, and thrown exceptions reset the session and fail with empty
 * output.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceAmountResponseData;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceReqData;

import logging.ErrorLogger;

import text.StringBuilderUtil;

import api.ApiResponse;

import util.AppContext;
import util.PrefUtils;

import http.HttpResponse;

import config.AppConstants;

import session.SessionManager;

public class MyWalletBalanceHandler extends Worker {

    /**
     * Needed by buildRequestData to look up the stored email.
     */
    public Context context;
    public ApiService apiService;

    /**
     * Shared between doWork, which sets action, URL, version and body, and sendRequestToServer,
     * which sends them.
     */
    public SendRequest sendRequest = new SendRequest();

    public MyWalletBalanceHandler(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Fills "code" and "message" from the reply's data object; a reply with status_code "3" yields
     * code "3" plus its status_msg under "message".
     */
    public static Data buildStatusResult(WalletBalanceAmountResponseData walletBalanceResponseData) {

        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter WalletBalanceAmountResponseData");
        Data.Builder outputBuilder = new Data.Builder();
        try {
            String code = walletBalanceResponseData.getData().getStatusCode();
            String message = walletBalanceResponseData.getData().getStatusMsg();
            outputBuilder.putString("code", code);
            outputBuilder.putString("message", message);
            return outputBuilder.build();
        } catch (Exception e) {
            return androidx.fragment.app.a_2.a(e, StringBuilderUtil.create("processActivationReversalResponse - Exception:"), "MyWalletBalanceWorkHandler", outputBuilder);
        }
    }

    /**
     * The "balance" output is this reply's Gson JSON, which omits null fields; a reply with only
     * status_code "0" and amt_bal "12.50" gives {"data":{"status_code":"0","amt_bal":"12.50"}}.
     */
    public static Data buildBalanceResult(WalletBalanceAmountResponseData walletBalanceResponseData) {

        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter WalletBalanceAmountResponseData");
        Data.Builder outputBuilder = new Data.Builder();
        try {
            // getData() is dereferenced here, so a reply with no data object throws and ends in
            // the catch instead of producing a "balance" value.
            String amt = walletBalanceResponseData.getData().getAmtBal();
            String accNo = walletBalanceResponseData.getData().getAccNo();
            String walletAccount = walletBalanceResponseData.toString();
            outputBuilder.putString("balance", walletAccount);
            return outputBuilder.build();
        } catch (Exception e) {
            return androidx.fragment.app.a_2.a(e, StringBuilderUtil.create("processActivationReversalResponse - Exception:"), "MyWalletBalanceWorkHandler", outputBuilder);
        }
    }

    @Override
    public final Result doWork() {
        try {
            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Wallet Bal process");
            // Must be set before sendRequestToServer, which calls postWalletRequest on this field.
            apiService = ApiClient.getApiService();

            sendRequest.setAction("wallet_mgmt");
            sendRequest.setUrl(androidx.appcompat.widget.l_2.o(AppConstants.baseUrl));
            sendRequest.setVersion("23.2");

            sendRequest.setData(buildRequestData());

            return sendRequestToServer();
        } catch (Exception e) {
            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", androidx.activity.result.c_2.c(e, "Exception: ").append(e.getMessage()).toString());
            // Setup errors yield a failure with empty output data, so observers get neither "code"
            // nor "message".
            Result.Failure failure = new Result.Failure();
            return failure;
        }
    }

    /**
     * Same shape as the account request but with action type "get_balance"; fields are set in
     * order, so an exception while reading the email leaves only the two tokens set, and the JSON
     * of that partial request is still returned.
     */
    public final String buildRequestData() {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", " Enter : getWallet Bal");
        WalletBalanceReqData requestData = new WalletBalanceReqData();
        try {
            requestData.setTokenId(AppConstants.tokenId);
            requestData.setUserToken(AppConstants.userToken);
            String emailId = PrefUtils.getEmail(context).toLowerCase();
            requestData.setEmailId(emailId);
            requestData.setActionType("get_balance");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilderUtil.create(" Exception  :- Wallet Bal"), "MyWalletBalanceWorkHandler");
        }
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", " Exit : Wallet Bal");
        return requestData.GetJsonData();
    }

    /**
     * Maps the HTTP layer's reply, not the service body: code 401, for example, becomes the string
     * "401" under "code", with the HTTP message under "message".
     */
    public final Data buildErrorResult(ApiResponse<WalletBalanceAmountResponseData> walletAccountResponse) {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter WalletBalanceAmountResponseData");
        Data.Builder outputBuilder = new Data.Builder();
        try {
            HttpResponse response = walletAccountResponse.httpResponse;
            int code = response.code;
            String message = response.message;
            outputBuilder.putString("code", "" + code);
            outputBuilder.putString("message", message);
            return outputBuilder.build();
        } catch (Exception e) {
            return androidx.fragment.app.a_2.a(e, StringBuilderUtil.create("processActivationReversalResponse - Exception:"), "MyWalletBalanceWorkHandler", outputBuilder);
        }
    }

    public final Result sendRequestToServer() {
        XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Enter sendRequestToServer ");
        try {

            XeroxLogger.LogDbg("MyWalletBalanceWorkHandler", "Wallet Bal request : " + sendRequest.toString());
            ApiResponse<WalletBalanceAmountResponseData> response = apiService.postWalletRequest(sendRequest.getAction(), sendRequest.getVersion(), sendRequest.getData()).execute();

            // Any HTTP code other than 200 skips status handling and fails through
            // buildErrorResult.
            if (response.httpResponse.code == 200) {
                XeroxLogger.LogInfo("MyWalletBalanceWorkHandler", "get Wallet Bal received successfully. " + response.body.toString());

                // The string status is parsed to an int; a null or non-numeric status throws into
                // the catch, which resets the session.
                int status = Integer.parseInt(response.body.getData().getStatusCode());
                if (status == 0) {
                    Data outputData = buildBalanceResult(response.body);
                    Result.Success success = new Result.Success(outputData);
                    return success;
                } else if (status == Integer.parseInt("9")) {
                    // Status 9 clears stored user data through the activity held in AppContext.
                    PrefUtils.clearUserData(AppContext.activity);
                    Data outputData = buildStatusResult(response.body);
                    Result.Failure failure = new Result.Failure(outputData);
                    return failure;
                } else if (status == Integer.parseInt("3")) {
                    // Status 3 sets the stored flag and clears the SessionManager session before
                    // failing with the server's status.
                    PrefUtils.setFlag(AppContext.activity, true);
                    SessionManager sessionManager = SessionManager.getInstance(AppContext.activity);
                    sessionManager.clearSession();
                    Data outputData = buildStatusResult(response.body);
                    Result.Failure failure = new Result.Failure(outputData);
                    return failure;
                } else if (status == Integer.parseInt("302")) {
                    androidx.fragment.app.o_2 activity = AppContext.activity;
                    // For 302 only the session reset happens; with no return, control falls
                    // through to the HTTP failure below, whose output code is "200".
                    AppConstants.resetSession();
                } else {
                    Data outputData = buildStatusResult(response.body);
                    Result.Failure failure = new Result.Failure(outputData);
                    return failure;
                }
            }

            Result.Failure failure = new Result.Failure(buildErrorResult(response));
            return failure;

        } catch (Exception e) {
            // Every exception is logged and resets the session, then a failure with no output data
            // is returned.
            ErrorLogger.logException(e, StringBuilderUtil.create(" Exception  :- sendRequestToServer"), "MyWalletBalanceWorkHandler");
            androidx.fragment.app.o_2 activity = AppContext.activity;
            AppConstants.resetSession();
        }

        // Only the catch path reaches this, giving WorkManager a failure with empty output.
        Result.Failure failure = new Result.Failure();
        return failure;
    }
}
