/*
 * Sends one add or delete of a payment method to the server and mirrors a confirmed change in the
 * local PAYMENT_PROFILES table. The caller fills paymethodData, context and the static handler,
 * then executes the task. onPreExecute serializes the request, doInBackground enqueues it, and the
 * Retrofit callback passes a status 0 reply to processServerResponse. The handler receives action
 * id 0 with the reply data on success, -2 with the server's data when the status is not 0, and -1
 * with a built payload for HTTP, transport or local failures.
 */
package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AddCardInfo;
import com.ixveno.njtapp.NetworkModule.Model.AddPaymentCardResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.UpdatePaymethodRequestData;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.UiActionCallback;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import com.google.gson.Gson;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePaymethodTask extends BaseRequestHandler {
    /**
     * Static and shared by every instance; it must be set before execute because every outcome is
     * sent to it.
     */
    public static UiActionCallback handler;
    public Context context = null;
    public SendRequest request = new SendRequest();
    public int responseCode;
    /**
     * Must hold at least one entry in its payment list before execute; only the first entry is
     * applied locally.
     */
    public UpdatePaymethodRequestData paymethodData = new UpdatePaymethodRequestData();
    public ApiService apiService;
    public ApiRequestType requestType = ApiRequestType.UPDATE_PAY_METHOD;

    /**
     * Renders a value as a SQL literal. Example: null gives NULL without quotes, 42 gives '42',
     * and O'Neil gives 'O''Neil'.
     */
    private static String sqlLiteral(Object value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Applies the change the server confirmed: operation type A inserts the first card and D
     * deletes it. After a successful statement, the paymethod row of DBVERSION takes the version
     * from the reply. A failed insert or delete reports 2000 and returns before success is sent.
     * Any other operation type changes nothing locally but still reports success. Any exception,
     * such as an empty payment list or a null operation type, is reported as 404.
     */
    public static void processServerResponse(UpdatePaymethodTask task, AddPaymentCardResData responseObj) {
        try {
            Object[] db_params = new Object[2];
            // The adapter comes from the db_adapter registry entry and gets a two-slot parameter
            // array with both slots left null.
            ActionHandlerImpl dbHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), db_params);

            AddCardInfo cardInfo = task.paymethodData.getPaymentlist().get(0);
            // Zip and expiry are blanked on the request's own card object, so the stored profile
            // keeps both as empty strings.
            cardInfo.setZip("");
            cardInfo.setExp("");

            if (cardInfo.getOperation_type().equalsIgnoreCase("A")) {
                String sqlQuery = TicketSqlQueries.completedRefundActivationIds;

                // Inserting records in DB
                sqlQuery = String.format("insert or ignore into " + "PAYMENT_PROFILES" + " " +
                        "(\"PAYMENT_NAME\", \"USERID\", \"PAYMENT_IDENTIFIER\", \"ZIPCODE\", " +
                        "\"EXPDATE\", \"PAYMENT_TYPE\", \"SITE_ID\") values " +
                        "(%s, %s, %s, %s, %s, %s, %s)",
                        sqlLiteral(cardInfo.getPaymethodId()),
                        sqlLiteral(AppConfig.getSessionTimestamp()),
                        sqlLiteral(cardInfo.getPaymethodId()),
                        sqlLiteral(cardInfo.getZip()),
                        sqlLiteral(cardInfo.getExp()),
                        sqlLiteral(cardInfo.getPaymentType()),
                        sqlLiteral(responseObj.getData().getSiteId()));

                // The insert uses the paymethod id as both name and identifier and fills USERID
                // from AppConfig.getSessionTimestamp(). With insert or ignore, a row that breaks a
                // table constraint is skipped instead of failing.
                XeroxLogger.LogDbg("UpdatePaymethodInfo", "Insert payment profile data: " + sqlQuery);

                if (dbHandler.execSQLStatement(sqlQuery)) {
                    // The version bump runs only after a successful change; if it fails, that is
                    // only logged and success is still reported.
                    sqlQuery = String.format("update " + "DBVERSION" + " SET " + "TABLE_VERSION" + " = %s " + "WHERE " + "TABLE_NAME" + " = '%s'", sqlLiteral(responseObj.getData().getPaymethod_version()), "paymethod");
                    if (!dbHandler.execSQLStatement(sqlQuery)) {
                        XeroxLogger.LogDbg("UpdatePaymethodInfo", "DB Version update failed for paymethod");
                    }
                } else {
                    task.sendErrorResponse(2000, "Query insertion failed");
                    return;
                }
            } else if (cardInfo.getOperation_type().equalsIgnoreCase("D")) {
                String sqlQuery = TicketSqlQueries.completedRefundActivationIds;

                // Deleting records in DB
                sqlQuery = String.format("delete from " + "PAYMENT_PROFILES" + " where " +
                        "(" + "PAYMENT_IDENTIFIER" + " = %s or " + "PAYMENT_NAME" + " = %s) and " +
                        "PAYMENT_TYPE NOT IN ('8', '9')",
                        sqlLiteral(cardInfo.getPaymethodId()),
                        sqlLiteral(cardInfo.getPaymethodId()));

                // Deletes every profile whose identifier or name equals the paymethod id, but
                // keeps payment types 8 and 9.
                XeroxLogger.LogDbg("UpdatePaymethodInfo", "Delete payment profile data: " + sqlQuery);

                if (dbHandler.execSQLStatement(sqlQuery)) {
                    sqlQuery = String.format("update " + "DBVERSION" + " SET " + "TABLE_VERSION" + " = %s " + "WHERE " + "TABLE_NAME" + " = '%s'", sqlLiteral(responseObj.getData().getPaymethod_version()), "paymethod");
                    if (!dbHandler.execSQLStatement(
                            sqlQuery)) {
                        XeroxLogger.LogDbg("UpdatePaymethodInfo", "DB Version update failed for paymethod");
                    }
                } else {
                    task.sendErrorResponse(2000, "Query insertion failed");
                    return;
                }
            }

            // On success, the reply's data block is sent to the handler as JSON with action id 0.
            String jsonData = responseObj.getData().GetJsonData();
            JSONObject jsonObj = new JSONObject(jsonData);
            //sending Success msg to handler
            handler.onUiAction(0, task.requestType, jsonObj);
        } catch (Exception exception) {
            task.sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        }
    }

    /**
     * Runs before the background step and fills the request from paymethodData. An error here is
     * only logged, so the task still sends whatever fields were set.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            apiService = ApiClient.getApiService();
            request.setAction("update_paymethod_info");
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            String outputJson = getRequestObject();
            request.setData(outputJson);
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("Error on onPreExecute : "), "UpdatePaymethodInfo");
        }
    }

    /**
     * Enqueues the call and returns null at once; the result reaches the handler later from the
     * Retrofit callback.
     */
    @Override
    public Object doInBackground(Object[] params) {

        HashMap<String, String>[] Requestinfo = Arrays.copyOf(params, params.length, HashMap[].class);
        try {
            XeroxLogger.LogDbg("UpdatePaymethodInfo", "Update payment back ground process");
            sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "UpdatePaymethodInfo");
        }

        return null;
    }

    public String getRequestObject() {

        XeroxLogger.LogDbg("UpdatePaymethodInfo", "Enter getRequestObject");
        return paymethodData.GetJsonData();
    }

    public void sendRequestToServer() {
        XeroxLogger.LogDbg("UpdatePaymethodInfo", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("UpdatePaymethodInfo", "Update payment request : "+request.toString());
            apiService.addPaymentCard(request.getAction(), request.getVersion(), request.getData(), request.getUrl()).enqueue(new Callback<AddPaymentCardResData>() {
                @Override
                public void onResponse(
                        Call<AddPaymentCardResData> call,
                        Response<AddPaymentCardResData> response) {
                    try {
                        int code = response.raw().code();
                        responseCode = code;

                        AddPaymentCardResData responseObj = response.body();

                        if (code == HttpURLConnection.HTTP_OK) {
                            XeroxLogger.LogInfo("UpdatePaymethodInfo", "Update pay method response received.");
                            // Only status "0" changes local data. Any other status forwards the
                            // server's data, serialized with Gson, under action id -2, and 302
                            // also moves to the next base URL.
                            if (responseObj.getData().getStatusCode().equalsIgnoreCase("0")) {
                                processServerResponse(UpdatePaymethodTask.this, responseObj);
                            } else {
                                Gson jsonMapper = new Gson();
                                String jsonData = jsonMapper.toJson(responseObj.getData());
                                JSONObject jsonObj = new JSONObject(jsonData);

                                // Handle rotator case
                                if (response.body().getData().getStatusCode().equalsIgnoreCase("302")) {
                                    AppConfig.rotateUrlIndex();
                                }

                                //sending dynamic error msg to handler
                                handler.onUiAction(-2, ApiRequestType.UPDATE_PAY_METHOD, jsonObj);
                            }
                            XeroxLogger.LogInfo("UpdatePaymethodInfo", "Update pay method response received successfully.");
                        } else {
                            // A non-200 HTTP reply sends its code inside the payload under action
                            // id -1 and does not rotate the URL.
                            sendErrorResponse(code, "Failed to connect to server. Please try again later.");
                        }
                    } catch (Exception exception) {
                        // Reached for a null body, a JSON error or a handler exception; the URL
                        // rotates and 404 is reported.
                        CommonUtils.logErrorMessage(exception, CommonUtils.startTrace(exception, "Exception: "), "UpdatePaymethodInfo");
                        // Rotate url index to try with other url
                        AppConfig.rotateUrlIndex();
                        sendErrorResponse(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(
                        Call<AddPaymentCardResData> call,
                        Throwable exception) {
                    CommonUtils.logDebugThrowable(exception, CommonUtils.newBuilder("Update payment failed with error "), "UpdatePaymethodInfo");
                    // Rotate url index to try with other url
                    AppConfig.rotateUrlIndex();
                    // 1001 marks a call that failed without a usable HTTP response.
                    sendErrorResponse(1001, "Failed to connect to server. Please try again later.");
                }
            });


        } catch (Exception exception) {
            exception.printStackTrace();
            // Rotate url index to try with other url
            AppConfig.rotateUrlIndex();
            sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("UpdatePaymethodInfo", "Exit sendRequestToServer");
    }

    /**
     * Every error from this class goes out with action id -1. The code and message travel inside
     * the payload built by the inherited buildResponse under the update_paymethod_info action.
     */
    public final void sendErrorResponse(int errorCode, String errorMessage) {
        try {
            JSONObject errorObj = buildResponse(errorCode, errorMessage, "update_paymethod_info");

            handler.onUiAction(-1, ApiRequestType.UPDATE_PAY_METHOD, errorObj);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "UpdatePaymethodInfo");
        }
    }
}
