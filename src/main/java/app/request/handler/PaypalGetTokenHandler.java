/*
 * Fetches a client token and hands it to a RailSelectionViewModel session. onPreExecute fills
 * sendRequest with the action, base URL, version and serialized tokenRequestData. doInBackground
 * enqueues the Retrofit call. On success the callback writes the token into paymentSession and
 * then either authorizes the account or starts a billing agreement, depending on payPalInProgress.
 * Failures advance AppConfig's URL index and show a message through the static dialogs view, so
 * paymentSession and dialogs need to be set before execution.
 */
package app.request.handler;


import app.network.ApiClient;
import android.content.Context;
import android.text.TextUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetPaypalTokenRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetPaypalTokenResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.rail.payment.RailPaymentView;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

public class PaypalGetTokenHandler extends BaseRequestHandler {
    private static final String TAG = "PaypalGetTokenHandler";
    /**
     * Static, so every handler instance shows its dialogs on whichever view was assigned here
     * last.
     */
    public static RailPaymentView dialogs;
    public Context context = null;
    /**
     * HTTP status of the latest response, written from inside the Retrofit callback.
     */
    public int responseCode;
    public SendRequest sendRequest = new SendRequest();
    public GetPaypalTokenRequestData tokenRequestData = new GetPaypalTokenRequestData();
    public ApiService apiService;
    public RailSelectionViewModel paymentSession;
    /**
     * When currentMode equals expectedMode, the typed path through handleTokenResponse runs;
     * otherwise the raw JSON path through processServerResponse runs. With the defaults 0 and 1
     * the raw path is taken unless a caller changes one of them.
     */
    public int expectedMode = 1;
    public int currentMode = 0;

    @Override
    public Object doInBackground(Object... hashMapArray)
    {
        // Only enqueues the call, so this returns null before any response arrives and
        // onPostExecute receives nothing from the request.
        try {
            XeroxLogger.LogDbg(TAG, "Get PaypalGetTokenHandler background process");
            sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e,
                    "PaypalGetTokenHandler : Exception: "), "PaypalGetTokenHandler");
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        XeroxLogger.LogDbg(TAG, "Get PaypalGetTokenHandler background process");
        try {
            // The request is assembled here on the UI thread before doInBackground runs. If this
            // throws, apiService stays null, and the later getPaypalToken call lands in the outer
            // catch of sendRequestToServer, which rotates the URL and reports 404.
            apiService = ApiClient.getApiService();
            sendRequest.setAction("get_paypal_client_token");
            sendRequest.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            sendRequest.setVersion("23.2");
            sendRequest.setData(tokenRequestData.GetJsonData());
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(
                    "Error on onPreExecute : "), "PaypalGetTokenHandler");
        }
    }

    @Override
    public void onPostExecute(Object aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Static and given the handler explicitly, so the callback passes PaypalGetTokenHandler.this.
     * Status "0" (compared without case) stores the token and continues the session flow. Any
     * other status shows the server's status message under the app dialog title.
     */
    public static void handleTokenResponse(
                PaypalGetTokenHandler headerHandler,
                GetPaypalTokenResponseData responseData) {
            if (responseData.getData().getStatusCode().equalsIgnoreCase("0")) {
                headerHandler.paymentSession.clientToken = responseData.getData().getClientToken();
                RailSelectionViewModel session = headerHandler.paymentSession;

                // payPalInProgress decides which session step consumes the freshly stored token.
                if (session.payPalInProgress)
                    session.authorizePayPalAccount();
                else
                    session.startPayPalBillingAgreement();
            } else {
                String message = responseData.getData().getStatusMsg();
                dialogs.showDialog(
                        AppHelper.getStringResource(R.string.dialog_title_njt),
                        message);
            }
    }

    /**
     * Shows the message in a dialog with a fixed title. Any exception, such as dialogs being null,
     * is logged rather than thrown, so the network callback does not crash.
     */
    public final void sendErrorResponse(int statusCode, String message) {
        try {
            JSONObject errorResponse = buildResponse(statusCode,
                    message, "get_paypal_client_token");
            dialogs.showDialog(" PayPal ", message);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "PaypalGetTokenHandler");
        }
    }

    /**
     * Enqueues the call and returns at once; all outcome handling happens later in the callback. A
     * non-200 reply, a JSON parse error, a transport failure and a setup exception each advance
     * AppConfig's URL index before reporting. They are reported with the HTTP status, 404, 1001
     * and 404 respectively.
     */
    public void sendRequestToServer()
    {
        XeroxLogger.LogDbg(TAG, "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg(TAG, "Paypal Get client token request : " + sendRequest.toString());
            Call<GetPaypalTokenResponseData> getPurchaseTask = apiService.getPaypalToken(
                    sendRequest.getAction(), sendRequest.getVersion(), sendRequest.getData(), sendRequest.getUrl());
            getPurchaseTask.enqueue(new retrofit2.Callback<GetPaypalTokenResponseData>() {
                @Override
                public void onResponse(Call<GetPaypalTokenResponseData> call, Response<GetPaypalTokenResponseData> response) {
                    try {
                        responseCode = response.raw().code();
                        GetPaypalTokenResponseData responseData = response.body();
                        // Only HTTP 200 is parsed; a 503, for example, goes to the else branch and
                        // is reported with code 503.
                        if (responseCode == 200) {
                            XeroxLogger.LogInfo(TAG, "Get Paypal Client Token response received.");
                            if (currentMode == expectedMode) {
                                handleTokenResponse(PaypalGetTokenHandler.this, responseData);
                            } else {
                                XeroxLogger.LogDbg(TAG, responseData.toString());

                                // The typed data is serialized back to a JSON string and parsed
                                // again so the status fields can be read by key.
                                String jsonData = response.body().getData().GetJsonData();
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String statusCode = jsonObject.getString("status_code");
                                if (statusCode.contentEquals("0")) {
                                    XeroxLogger.LogInfo(TAG, "Get Paypal Client Token response received successfully.");
                                    processServerResponse(jsonObject);
                                } else {
                                    String statusMessage = jsonObject.getString("status_msg");
                                    XeroxLogger.LogInfo(TAG, "Error purchase response : " + statusMessage);
                                    sendErrorResponse(Integer.parseInt(statusCode), statusMessage);
                                }
                            }
                        } else {
                            XeroxLogger.LogInfo(TAG, "Get purchase request failed with invalid server response.");
                            AppConfig.rotateUrlIndex();
                            sendErrorResponse(responseCode, "Failed to connect to server. Please try again later.");
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(
                                e, "Exception: "), "PaypalGetTokenHandler");
                        AppConfig.rotateUrlIndex();
                        sendErrorResponse(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<GetPaypalTokenResponseData> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder(
                            "Get purchase request failed with error "), "PaypalGetTokenHandler");
                    AppConfig.rotateUrlIndex();
                    sendErrorResponse(1001, "Failed to connect to server. Please try again later.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        }

        XeroxLogger.LogDbg(TAG, "Exit sendRequestToServer");
    }

    /**
     * Reads clientToken from the top level of the response. An absent key throws JSONException,
     * which rotates the URL and reports 404. An empty value is ignored, leaving the session
     * untouched and showing no dialog.
     */
    public void processServerResponse(JSONObject jsonObject) {
        XeroxLogger.LogDbg(TAG, "Enter processServerResponse");

        try {
            String clientToken = jsonObject.getString("clientToken");
            if (!TextUtils.isEmpty(clientToken)) {
                this.paymentSession.clientToken = clientToken;
                RailSelectionViewModel session = this.paymentSession;
                if (session.payPalInProgress)
                    session.authorizePayPalAccount();
                else
                    session.startPayPalBillingAgreement();
            }
        } catch (JSONException e) {
            CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(
                    e, "Exception: "), "PaypalGetTokenHandler");
            AppConfig.rotateUrlIndex();
            sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        }

        XeroxLogger.LogDbg(TAG, "Exit processServerResponse");
    }

}
