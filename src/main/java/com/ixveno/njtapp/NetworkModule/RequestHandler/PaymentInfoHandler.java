/*
 * Runs as a WorkManager worker that fetches the device's payment methods from the server and
 * caches them in the local PAYMENT_PROFILES table. doWork fills the request field with action,
 * URL, version and a JSON body, then calls sendRequestToServer. That method executes the call, and
 * on HTTP 200 with status "0" it hands the reply to savePaymentProfiles. Other status codes update
 * device flags or rotate the base URL instead of writing rows. sendRequestToServer catches its own
 * exceptions, so doWork reports success whenever the request could be built and sent, whatever the
 * server answered.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PaymethodInfoRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PaymethodInfoResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.startup.AppConfig;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class PaymentInfoHandler extends Worker {
    /**
     * Created in the constructor so doWork can set its fields; it also supplies the URL passed
     * with the call.
     */
    public SendRequest request;
    /**
     * HTTP code of the last reply, set in sendRequestToServer.
     */
    public int responseCode;
    /**
     * Set in doWork before sendRequestToServer uses it.
     */
    public ApiService apiService;

    @NonNull
    @NotNull
    @Override
    public Result doWork() {
        try{
            //Set API Service
            apiService = ApiClient.getApiService();

            request.setAction("get_paymethod_info");
            request.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            request.setVersion("23.2");
            request.setData(buildRequestJson());

            // Returns nothing; server errors and storage failures are handled inside, so control
            // reaches the success result below.
            sendRequestToServer();
        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogErr("PaymentBackgroundServiceHandler", "Error on onPreExecute : " + ex.getMessage());
            onRequestFailed();
            return Result.failure();
        }

        return Result.success();
    }

    public final void onRequestFailed() {
    }

    public PaymentInfoHandler(@NonNull @NotNull Context context, @NonNull @NotNull WorkerParameters workerParams) {
        super(context, workerParams);
        request = new SendRequest();
    }

    /**
     * Serializes the site id, device key and last sync key into the request body. The local
     * variable shadows the request field, so this never changes the outgoing SendRequest. If
     * setting a value throws, the error is logged and the partly filled object is still returned.
     */
    public String buildRequestJson() {
        XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "Enter getRequestObject");
        PaymethodInfoRequestData request = new PaymethodInfoRequestData();
        try {
            request.setSiteId(AppPrefs.deviceSiteId);
            request.setTokenId(AppConfig.deviceKey);
            request.setUserToken(AppConfig.lastSyncKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogErr("PaymentBackgroundServiceHandler", "Exception: " + ex.getMessage());
            onRequestFailed();
        }
        return request.GetJsonData();
    }

    public void savePaymentProfiles(PaymethodInfoResponseData paymethodInfoResponseData) {
        try {
            // The status is checked again here, so a call with any other status writes nothing.
            if (paymethodInfoResponseData.getData().getStatusCode().contentEquals("0")) {
                Object[] handlerArgs = new Object[2];
                // A handler for the "db_adapter" registry entry, created with an array of two null
                // arguments.
                ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), handlerArgs);

                // Keep only the payment profiles of type 8 and 9
                actionHandler.executeSql("delete from PAYMENT_PROFILES where PAYMENT_TYPE NOT IN ('8', '9')");

                PaymethodInfoResponseData.ResponseData responseData = paymethodInfoResponseData.getData();
                // Writes one row per returned payment method. The method id fills both
                // PAYMENT_NAME and PAYMENT_IDENTIFIER, and USERID receives the session timestamp.
                for (int index = 0; index < responseData.getPaymethodList().size(); index++) {
                    PaymethodInfoResponseData.ResponseData.PaymentInfo paymentInfo = responseData.getPaymethodList().get(index);
                    // Each value goes through sqlLiteral, so each one is quoted and escaped.
                    // "insert or ignore" makes SQLite skip a row that breaks a table constraint
                    // instead of failing the statement.
                    String queryWithParam = String.format("insert or ignore into PAYMENT_PROFILES (\"PAYMENT_NAME\", \"USERID\", \"PAYMENT_IDENTIFIER\", \"ZIPCODE\", \"EXPDATE\", \"PAYMENT_TYPE\", \"SITE_ID\") values (%s, %s, %s, %s, %s, %s, %s)",
                            sqlLiteral(paymentInfo.getPaymethod_id()),
                            sqlLiteral(AppConfig.getSessionTimestamp()),
                            sqlLiteral(paymentInfo.getPaymethod_id()), sqlLiteral(paymentInfo.getZip()),
                            sqlLiteral(paymentInfo.getCc_exp()), sqlLiteral(paymentInfo.getPayment_type()),
                            sqlLiteral(paymentInfo.getSite_id()));
                    XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "Insert payment profile data: " + queryWithParam);
                    boolean success = actionHandler.execSQLStatement(queryWithParam);
                    // A failed insert stops the loop and returns before the version update.
                    // DBVERSION then keeps its old paymethod version, while the rows inserted
                    // earlier stay in place.
                    if (!success) {
                        onRequestFailed();
                        return;
                    }
                }
                String paymethod_version = paymethodInfoResponseData.getData().getPaymethod_version();
                // An empty or null version leaves DBVERSION unchanged.
                if (!TextUtils.isEmpty(paymethod_version)) {
                    String formattedDBVersionQuery = String.format("update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'", sqlLiteral(paymethod_version), "paymethod");

                    boolean isSuccess = actionHandler.execSQLStatement(formattedDBVersionQuery);
                    if (!isSuccess) {
                        XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "DB Version update failed for paymethod");
                    }
                }
            }
        }catch (Exception ex) {
            XeroxLogger.LogErr("PaymentBackgroundServiceHandler", "Exception: " + ex.getMessage());
            onRequestFailed();
        }
    }

    /**
     * Wraps the text in single quotes and doubles any embedded quotes, so O'Hare becomes
     * 'O''Hare'. A null value becomes the text 'null', not SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void sendRequestToServer() {
        XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "get_paymethod_info request parameters: " + request.toString());
            XeroxLogger.LogInfo("PaymentBackgroundServiceHandler", "SENDING REQUEST get_paymethod_info TO SERVER");
            // A synchronous call on the worker thread, passing the URL built in doWork.
            Response response = apiService.getPaymentMethodInfo(request.getAction(), request.getVersion(), request.getData(), request.getUrl()).execute();
            responseCode = response.raw().code();
            // The body is cast before the code check but only dereferenced on HTTP 200.
            PaymethodInfoResponseData paymethodInfoResponseData = (PaymethodInfoResponseData) response.body();
            if (responseCode == 200) {
                XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "get_paymethod_info response: "+((PaymethodInfoResponseData) response.body()).getData().GetJsonData());
                if (paymethodInfoResponseData.getData().getStatusCode().contentEquals("0")) {
                    XeroxLogger.LogInfo("PaymentBackgroundServiceHandler", "RECEIVED SUCCESSFUL RESPONSE FOR get_paymethod_info REQUEST.");
                    savePaymentProfiles(paymethodInfoResponseData);
                } else {
                    // Status 9 marks the user as switched device, 3 marks the device blocked and
                    // deletes security data, and 302 rotates the base URL index. Any other
                    // non-zero status is only logged.
                    if (paymethodInfoResponseData.getData().getStatusCode().equalsIgnoreCase("9")) {
                        AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                    } else if (paymethodInfoResponseData.getData().getStatusCode().equalsIgnoreCase("3")) {
                        AppPrefs.setDeviceBlocked(AppHelper.activity, Boolean.TRUE);
                        DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                    } else if (paymethodInfoResponseData.getData().getStatusCode().equalsIgnoreCase("302")) {
                        AppConfig.rotateUrlIndex();
                    }

                    XeroxLogger.LogWarn("PaymentBackgroundServiceHandler", "get_paymethod_info error message : " + paymethodInfoResponseData.getData().getStatusMsg());
                    Integer.parseInt(paymethodInfoResponseData.getData().getStatusCode());
                    onRequestFailed();
                }
            } else {
                // Any non-200 HTTP code rotates the base URL index, so a later run uses the next
                // one.
                XeroxLogger.LogWarn("PaymentBackgroundServiceHandler", "get_paymethod_info request failed with invalid server code: " + responseCode);
                AppConfig.rotateUrlIndex();
                onRequestFailed();
            }
        } catch (Exception ex) {
            // A null body or null status code on HTTP 200 throws earlier and is logged here; no
            // row is written.
            ex.printStackTrace();
            XeroxLogger.LogErr("PaymentBackgroundServiceHandler", "Exception: " + ex.getMessage());
            onRequestFailed();
        }
        XeroxLogger.LogDbg("PaymentBackgroundServiceHandler", "Exit sendRequestToServer");
    }


}
