/*
 * Fetches fare details for the rail payment screen and hands every outcome to the shared static
 * dialogView. The work runs in a fixed order: the caller fills fareRequest, onPreExecute builds
 * sendRequest and the API service, and doInBackground calls sendRequestToServer, which queues the
 * call and returns at once. The Retrofit callback handles the reply later. A reply with status "0"
 * goes through processServerResponse to navigate with the JSON. Every other outcome moves
 * AppConfig to the next base URL and goes through handleError, which picks either navigate or a
 * dialog with a title chosen by code.
 */
package app.request.handler;





import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetFareRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetFareResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.R;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import app.rail.payment.RailPaymentView;
import app.startup.AppConfig;
public class GetFareHandler extends BaseRequestHandler implements UiActionCallback {

    /**
     * Static, so every instance shares it; it must be set before any callback fires, because each
     * success and error path calls it without a null check.
     */
    public static RailPaymentView dialogView;
    public Context context = null;
    public SendRequest sendRequest = new SendRequest();
    /**
     * Must be filled before onPreExecute runs, since its JSON is copied into sendRequest there and
     * later changes are not sent.
     */
    public GetFareRequestData fareRequest = new GetFareRequestData();
    /**
     * Written on the callback with the HTTP status of the latest reply; it is not reset between
     * requests.
     */
    public int responseCode;
    public ApiService api;

    /**
     * Only queues the request, so the null it returns carries no result; the outcome arrives
     * through dialogView from the callback.
     */
    @Override
    public Object doInBackground(Object... params) {

        try {
            XeroxLogger.LogDbg("GetFareHandler", "Get fares back ground process");
            sendRequestToServer();
        } catch (Exception exp) {
            CommonUtils.logDebugMessage(exp, CommonUtils.startTrace(exp, "Exception: "), "GetFareHandler");
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        try {
            // If anything in this block throws, api or the request fields stay unset, and the
            // later enqueue fails into the 404 path of sendRequestToServer.
            api = ApiClient.getApiService();

            sendRequest.setAction("get_fare_details");
            sendRequest.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            sendRequest.setVersion("23.2");
            XeroxLogger.LogDbg("GetFareHandler", "Enter getRequestObject");
            sendRequest.setData(fareRequest.GetJsonData());

        } catch (Exception exp) {
            CommonUtils.logErrorMessage(exp, CommonUtils.newBuilder("Error on onPreExecute : "), "GetFareHandler");
        }

    }

    /**
     * buildResponse's return value is not used here. Codes 31 and 85 go to navigate with a null
     * payload; all others show a dialog.
     */
    public final void handleError(int errorCode, String errorMsg) {
        try {
            buildResponse(errorCode, errorMsg, "get_fare_details");
            if (errorCode == 31 || errorCode == Integer.parseInt("85"))
                dialogView.navigate(errorCode, errorMsg, null);

            else {
                if (errorCode == Integer.parseInt("302")) {
                    // Callers have already rotated before calling, so a server status of "302"
                    // moves the URL index twice: once in onResponse and again here.
                    AppConfig.rotateUrlIndex();
                    dialogView.showDialog(AppHelper.getStringResource(R.string.dialog_title_njt), errorMsg);
                }
                else if (errorCode == Integer.parseInt("9")) {
                    // The flag is saved before the dialog shows, so it persists even if the user
                    // dismisses the message.
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                    dialogView.showDialog(AppHelper.getStringResource(R.string.dialog_title_njt), errorMsg);
                } else if (errorCode == Integer.parseInt("3")) {
                    AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                    // Stored security data is deleted before the dialog is shown, so a blocked
                    // device keeps no credentials whatever the user does next.
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                    dialogView.showDialog(AppHelper.getStringResource(R.string.device_blocked), errorMsg);
                }


                // This check runs for codes not sent to navigate and not handled by the branches
                // above; only 2 gets the fare-error title.
                else if (errorCode == Integer.parseInt("2"))
                    dialogView.showDialog(AppHelper.getStringResource(R.string.get_fare_details_error), errorMsg);
                else
                    dialogView.showDialog(AppHelper.getStringResource(R.string.dialog_title_njt), errorMsg);
            }

        } catch (Exception exp) {
            CommonUtils.logErrorMessage(exp, CommonUtils.startTrace(exp, "Exception: "), "GetFareHandler");
        }
    }

    /**
     * Called only with status "0"; getLong also accepts the string form. Any other status would
     * leave this method without doing anything.
     */
    public void processServerResponse(JSONObject jsonResponse) {
        XeroxLogger.LogDbg("GetFareHandler", "Enter processServerResponse");
        try {
            if (jsonResponse.getLong("status_code") == 0) {
                // The array is read only to check that it exists: a missing or non-array "result"
                // throws and takes the 404 error path instead of navigating.
                jsonResponse.getJSONArray("result");
                dialogView.navigate(HttpURLConnection.HTTP_OK, "", jsonResponse);

            }
        } catch (JSONException exp) {

            CommonUtils.logJsonError(exp, CommonUtils.startJsonErrorTrace(exp, "Exception: "), "GetFareHandler");
            String msg = "Failed to connect to server. Please try again later.";
            AppConfig.rotateUrlIndex();
            handleError(HttpURLConnection.HTTP_NOT_FOUND, msg);

        } catch (Exception exp) {
            exp.printStackTrace();
            String msg = "Failed to connect to server. Please try again later.";
            AppConfig.rotateUrlIndex();
            handleError(HttpURLConnection.HTTP_NOT_FOUND, msg);

        }
        XeroxLogger.LogDbg("GetFareHandler", "Exit processServerResponse");
    }

    public void sendRequestToServer() {
        XeroxLogger.LogDbg("GetFareHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("GetFareHandler", "Get fares details request : " + sendRequest.toString());

            // enqueue returns at once; onResponse or onFailure runs later, so the exit log below
            // comes before any result.
            api.getFare(sendRequest.getAction(), sendRequest.getVersion(), sendRequest.getData(), sendRequest.getUrl()).enqueue(new Callback<GetFareResponseData>() {
                @Override
                public void onResponse(Call<GetFareResponseData> call, Response<GetFareResponseData> response) {

                    try {
                        responseCode = response.raw().code();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            GetFareResponseData responseData = response.body();
                            // A body from a 200 reply holds the payload as JSON text, which is
                            // parsed again below to read status_code.
                            String responseStr = responseData.getData().GetJsonData();

                            XeroxLogger.LogInfo("GetFareHandler", "Get fares response received.");
                            XeroxLogger.LogDbg("GetFareHandler", responseStr + responseData.toString());

                            JSONObject jsonObj = new JSONObject(responseStr);
                            // Compared as a string, so "0" succeeds; any other value, such as "2",
                            // is parsed to an int below and passed as the error code.
                            String status = jsonObj.getString("status_code");

                            if (status.contentEquals("0")) {
                                XeroxLogger.LogInfo("GetFareHandler", "Get fares response received successfully." + jsonObj);
                                processServerResponse(jsonObj);
                            } else {
                                String statusMsg = jsonObj.getString("status_msg");
                                // Every failure path calls rotateUrlIndex before handleError.
                                AppConfig.rotateUrlIndex();
                                handleError(Integer.parseInt(status), statusMsg);
                            }
                        } else {
                            XeroxLogger.LogInfo("GetFareHandler", "Get fares request failed with invalid server response.");
                            AppConfig.rotateUrlIndex();
                            // Reports the raw HTTP code, such as 500, to handleError, which falls
                            // through to the default title.
                            handleError(responseCode, "Failed to connect to server. Please try again later.");
                        }

                    } catch (JSONException exp) {

                        CommonUtils.logJsonError(exp, CommonUtils.startJsonErrorTrace(exp, "Exception: "), "GetFareHandler");
                        AppConfig.rotateUrlIndex();
                        handleError(HttpURLConnection.HTTP_NOT_FOUND, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<GetFareResponseData> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Get fares request failed with error "), "GetFareHandler");
                    AppConfig.rotateUrlIndex();
                    // 1001 marks a transport failure, such as no connection or a timeout, where no
                    // HTTP status exists.
                    handleError(1001, "Failed to connect to server. Please try again later.");
                }
            });

        } catch (Exception e) {
            // Catches errors thrown while building or queuing the call, for example api left null
            // by onPreExecute.
            e.printStackTrace();
            String msg = "Failed to connect to server. Please try again later.";
            AppConfig.rotateUrlIndex();
            handleError(HttpURLConnection.HTTP_NOT_FOUND, msg);

        }
        XeroxLogger.LogDbg("GetFareHandler", "Exit sendRequestToServer");
    }

    @Override
    public void onUiAction(int resultCode, ApiRequestType requestType, JSONObject jsonResponse) {

    }
}
