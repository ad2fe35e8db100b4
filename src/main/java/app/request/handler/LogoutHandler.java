/*
 * Sends a logout request carrying the device and user tokens and reports the outcome to the sender
 * callback. doInBackground gets the API service and calls sendLogoutRequest. That method fills the
 * shared SendRequest with action, URL, version and the JSON of a LogoutRequestData, then enqueues
 * the call. A 200 response with data is parsed and delivered with code 0. Every failure first
 * rotates the configured URL index, then goes through notifyFailure, which delivers a built error
 * object with code -1.
 */
package app.request.handler;





import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.LogoutRequestData;
import com.ixveno.njtapp.NetworkModule.Model.LogoutResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.helpers.CommonUtils;
import app.startup.AppConfig;
import app.common.utils.AppHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutHandler extends BaseRequestHandler {

    /**
     * Passed to base URL selection when the request is built.
     */
    public Context context=null;
    /**
     * Written on the Retrofit callback with the HTTP status of the latest response.
     */
    public int responseCode;
    /**
     * Created once in the constructor, with its fields overwritten by each sendLogoutRequest call.
     */
    public SendRequest request;
    public ApiService apiService;

    public LogoutHandler(){
        ApiRequestType requestType=ApiRequestType.LOGOUT;
        this.request = new SendRequest();
    }

    @Override
    public void onPreExecute(){
        super.onPreExecute();
        try {
            String appKey = AppConfig.appKey;
        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on onPreExecute : "), "LogoutHandler");
        }
    }

    @Override
    public Object doInBackground(Object[] arguments){
        try{
            XeroxLogger.LogDbg("LogoutHandler", "Logout request background process");
            apiService = ApiClient.getApiService();
            sendLogoutRequest();
        }catch(Exception e){
            StringBuilder errMessage = CommonUtils.startTrace(e, "Exception: ");
            CommonUtils.logDebugMessage(e, errMessage, "LogoutHandler");
        }
        return null;
    }

    public void sendLogoutRequest(){
        XeroxLogger.LogDbg("LogoutHandler", "Enter sendRequestToServer ");
        try {
            apiService = ApiClient.getApiService();
            request.setAction("logout");
            // The base URL comes from the configuration, which the failure paths below rotate.
            String url = ApiClient.buildUrl(AppConfig.selectBaseUrl(context));
            request.setUrl(url);
            request.setVersion("23.2");
            // The payload is the JSON of the token object from getRequestObject.
            request.setData(getRequestObject().GetJsonData());
            XeroxLogger.LogDbg("LogoutHandler", "Logout request : " + request.toString());
            Call<LogoutResponseData> call = apiService.logout(request.getAction(), request.getVersion(), request.getData(), request.getUrl());
            call.enqueue(new Callback<LogoutResponseData>() {
                @Override
                public void onResponse(Call<LogoutResponseData> call,  Response<LogoutResponseData> response) {
                    try {
                        responseCode = response.raw().code();
                        // Success needs status 200 and a body with data. A 200 with an empty body
                        // takes the failure branch and reports that status.
                        if (responseCode == 200 && response.body() != null && response.body().getData() != null) {
                            XeroxLogger.LogInfo("LogoutHandler", "Logout response received.");
                            String strResponseData = response.body().getData().GetJsonData();
                            JSONObject jObjResponseData = new JSONObject(strResponseData);
                            XeroxLogger.LogInfo("LogoutHandler", "Logout response received successfully." + jObjResponseData);
                            sender.onUiAction(0,ApiRequestType.LOGOUT, jObjResponseData);
                        }
                        else {
                            XeroxLogger.LogInfo("LogoutHandler", "Logout request failed with invalid server response.");
                            // Each failure path rotates the URL index before reporting, including
                            // every branch below.
                            AppConfig.rotateUrlIndex();
                            notifyFailure(responseCode, "Failed to connect to server. Please try again later.");
                        }
                    } catch (JSONException e) {
                        StringBuilder errMessage = CommonUtils.startJsonErrorTrace(e, "Exception: ");
                        CommonUtils.logJsonError(e, errMessage, "LogoutHandler");
                        AppConfig.rotateUrlIndex();
                        // Unparseable response data is reported as 404, the same code used when
                        // building the request throws.
                        notifyFailure(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<LogoutResponseData> call, Throwable t) {
                    StringBuilder errMessage = CommonUtils.newBuilder("Logout request failed with error ");
                    CommonUtils.logDebugThrowable(t, errMessage, "LogoutHandler");
                    AppConfig.rotateUrlIndex();
                    // Transport failures report 1001, which sets them apart from the HTTP-based
                    // codes used on the other paths.
                    notifyFailure(1001, "Failed to connect to server. Please try again later.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            notifyFailure(404, "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("LogoutHandler", "Exit sendRequestToServer");
    }

    /**
     * Exceptions while filling fields are printed and swallowed, so the object may be only partly
     * filled but is never null.
     */
    private LogoutRequestData getRequestObject() {
        XeroxLogger.LogDbg("LogoutHandler", "Enter getRequestObject");
        LogoutRequestData billInfoRequestData = new LogoutRequestData();
        try {
            billInfoRequestData.setTokenId(AppConfig.deviceKey);
            billInfoRequestData.setTrxTime(AppHelper.getNowTimestamp());
            billInfoRequestData.setUserToken(AppConfig.lastSyncKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return billInfoRequestData;
    }

    ///// helpers
    public final void notifyFailure(int responseCode, String failureMsg) {
        JSONObject responseObject = null;
        try {
            responseObject = buildResponse(responseCode,failureMsg,"logout" );
            // -1 marks failure to the sender, against 0 on success. If building the response
            // throws, the error is logged and the sender is not called.
            sender.onUiAction(-1,ApiRequestType.LOGOUT,responseObject);
        } catch (Exception e) {
            StringBuilder errMessage = CommonUtils.startTrace(e, "Exception: ");
            CommonUtils.logErrorMessage(e, errMessage, "LogoutHandler");
        }
    }
}
