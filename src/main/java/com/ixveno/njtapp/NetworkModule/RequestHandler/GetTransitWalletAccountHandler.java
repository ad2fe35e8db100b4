/*
 * WorkManager worker that fetches the signed-in user's wallet account: doWork fills the shared
 * SendRequest with action "wallet_mgmt", version "23.2" and a get_account body, then
 * sendRequestToServer posts it and turns the reply into a Result. Reply status 0 succeeds with
 * output key "balance"; statuses 9 and 3 clear stored user or session state before failing, and
 * other replies fail with "code" and "message" keys. sendRequestToServer relies on doWork having
 * set apiService and sendRequest first.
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
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceReqData;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;

import logging.ErrorLogger;

import text.StringBuilderUtil;

import api.ApiResponse;

import util.AppLogger;
import util.AppContext;
import util.PrefUtils;

import http.HttpResponse;

import config.AppConstants;

import session.SessionManager;

public class GetTransitWalletAccountHandler extends Worker {

    /**
     * Kept from the constructor so buildRequestData can read the stored email.
     */
    public Context context;
    public ApiService apiService;
    /**
     * Filled by doWork and read back by sendRequestToServer for the action, version and body.
     */
    public SendRequest sendRequest = new SendRequest();

    public GetTransitWalletAccountHandler(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    /**
     * Copies the server status code and message into output keys "code" and "message"; a missing
     * data object throws here, and the exception is passed with the partly filled builder to the
     * helper whose Data is returned instead.
     */
    public static Data buildStatusResult(WalletBalanceResponseData walletBalanceResponseData) {
        Data.Builder outputBuilder = new Data.Builder();
        try {
            String code = walletBalanceResponseData.getData().getStatusCode();
            String message = walletBalanceResponseData.getData().getStatusMsg();
            outputBuilder.putString("code", code);
            outputBuilder.putString("message", message);
            return outputBuilder.build();
        } catch (Exception e) {
            return androidx.fragment.app.a_2.a(e, StringBuilderUtil.create("processActivationReversalResponse - Exception:"), "GetTransitWalletAccountHandler", outputBuilder);
        }
    }

    /**
     * Stores the reply's toString() text under "balance" as the only key, so observers must read
     * account details back out of that string.
     */
    public static Data buildBalanceResult(WalletBalanceResponseData walletBalanceResponseData) {
        Data.Builder outputBuilder = new Data.Builder();
        try {
            String walletAccount = walletBalanceResponseData.toString();
            outputBuilder.putString("balance", walletAccount);
            return outputBuilder.build();
        } catch (Exception e) {
            return androidx.fragment.app.a_2.a(e, StringBuilderUtil.create("processActivationReversalResponse - Exception:"), "GetTransitWalletAccountHandler", outputBuilder);
        }
    }

    @Override
    public final Result doWork() {
        try {
            apiService = ApiClient.getApiService();

            sendRequest.setAction("wallet_mgmt");
            sendRequest.setUrl(androidx.appcompat.widget.l_2.o(AppConstants.baseUrl));
            sendRequest.setVersion("23.2");

            sendRequest.setData(buildRequestData());

            return sendRequestToServer();
        } catch (Exception e) {
            XeroxLogger.LogDbg("GetTransitWalletAccountHandler", androidx.activity.result.c_2.c(e, "Exception: ").append(e.getMessage()).toString());
            // The no-argument Failure carries empty output data, so observers find no "code" key
            // after a setup error.
            Result.Failure failure = new Result.Failure();
            return failure;
        }
    }

    public final String buildRequestData() {

        XeroxLogger.LogDbg("GetTransitWalletAccountHandler", " Enter : getWalletAccountReqData");
        WalletBalanceReqData requestData = new WalletBalanceReqData();
        try {
            requestData.setTokenId(AppConstants.tokenId);
            requestData.setUserToken(AppConstants.userToken);
            String emailId = PrefUtils.getEmail(context).toLowerCase();
            requestData.setEmailId(emailId);
            requestData.setActionType("get_account");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilderUtil.create(" Exception  :- Wallet Account"), "GetTransitWalletAccountHandler");
        }

        return requestData.GetJsonData();
    }

    /**
     * Handles replies whose HTTP code is not 200, and the 302 fall-through: the integer HTTP code
     * becomes text, e.g. 500 becomes "500", next to the HTTP message.
     */
    public final Data buildErrorResult(ApiResponse<WalletBalanceResponseData> walletAccountResponse) {
        Data.Builder outputBuilder = new Data.Builder();
        try {
            HttpResponse response = walletAccountResponse.httpResponse;
            int code = response.code;
            String message = response.message;
            outputBuilder.putString("code", "" + code);
            outputBuilder.putString("message", message);
            return outputBuilder.build();
        } catch (Exception e) {
            return androidx.fragment.app.a_2.a(e, StringBuilderUtil.create("processActivationReversalResponse - Exception:"), "GetTransitWalletAccountHandler", outputBuilder);
        }
    }

    public final Result sendRequestToServer() {
        AppLogger.info("GetTransitWalletAccountHandler", "sendRequestToServer", "Enter");
        try {
            XeroxLogger.LogDbg("GetTransitWalletAccountHandler", "Wallet account request : " + sendRequest.toString());
            ApiResponse<WalletBalanceResponseData> response = apiService.postRequest(sendRequest.getAction(), sendRequest.getVersion(), sendRequest.getData()).execute();

            // Only HTTP 200 is read for a service status; any other HTTP code goes straight to the
            // failure built from the HTTP reply.
            if (response.httpResponse.code == 200) {
                AppLogger.info("GetTransitWalletAccountHandler", "Wallet account response- ", response.body.toString());
                // A status string that is not a number makes parseInt throw, which the catch below
                // treats like any other error.
                int status = Integer.parseInt(response.body.getData().getStatusCode());

                if (status == 0) {
                    Data outputData = buildBalanceResult(response.body);
                    Result.Success success = new Result.Success(outputData);
                    return success;
                } else if (status == Integer.parseInt("9")) {
                    // Status 9 wipes the stored user data through the current activity before
                    // failing with the server's code and message.
                    PrefUtils.clearUserData(AppContext.activity);
                    Data outputData = buildStatusResult(response.body);
                    Result.Failure failure = new Result.Failure(outputData);
                    return failure;
                } else if (status == Integer.parseInt("3")) {
                    // Status 3 sets a stored flag to true and clears the shared session before
                    // failing the same way.
                    PrefUtils.setFlag(AppContext.activity, true);
                    SessionManager sessionManager = SessionManager.getInstance(AppContext.activity);
                    sessionManager.clearSession();
                    Data outputData = buildStatusResult(response.body);
                    Result.Failure failure = new Result.Failure(outputData);
                    return failure;
                } else if (status == Integer.parseInt("302")) {
                    androidx.fragment.app.o_2 activity = AppContext.activity;
                    // Status 302 resets the session but does not return, so control falls through
                    // to the HTTP-based failure, which then reports code "200".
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
            ErrorLogger.logException(e, StringBuilderUtil.create("sendRequestToServer - Exception:"), "GetTransitWalletAccountHandler");
            androidx.fragment.app.o_2 activity = AppContext.activity;
            AppConstants.resetSession();
        }

        // Reached only after the catch, since every path through the try returns.
        Result.Failure failure = new Result.Failure();
        return failure;

    }
}
