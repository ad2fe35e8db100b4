/*
 * Builds and sends the authenticate-user request and relays the outcome to a static
 * ResponseCallback listener. onPreExecute fills the shared SendRequest with the action name, URL,
 * version and the JSON of authRequestData, and obtains the ApiService. doInBackground depends on
 * that step, because it reads both the service and the request fields. It queues the call with an
 * AuthUserCallback, which later calls processServerResponse or notifyError on this task.
 * authRequestData and context must therefore be set before the task starts.
 */
package app.request.handler;




import java.util.Arrays;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserReqData;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.callbacks.ResponseCallback;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import java.util.HashMap;

import org.json.JSONObject;

/**
 *  Defines Authenticate User request handler task
 */
public class AuthUserTask extends BaseRequestHandler {

    public Context context = null;
    public SendRequest request = new SendRequest();
    /**
     * Assigned in onPreExecute; if it is still null, doInBackground throws and the error is
     * reported through notifyError.
     */
    public ApiService service;
    public AuthUserResponseData response = new AuthUserResponseData();
    public AuthUserReqData authRequestData = new AuthUserReqData();
    /**
     * Written by AuthUserCallback with the HTTP status of the reply.
     */
    public int statusCode;
    public String lastUrl;
    public String lastToken;
    /**
     * Static, so every AuthUserTask shares it and the last assignment wins; while it is null, both
     * success and error are dropped silently.
     */
    public static ResponseCallback responseListener;

    public AuthUserTask() {

        ApiRequestType requestType = ApiRequestType.AUTH_USER;

    }


    @Override
    public Object doInBackground(Object[] params) {
        
        // Each element must be a HashMap, otherwise Arrays.copyOf throws ArrayStoreException
        // before the try block is reached.
        HashMap[] hashMap = Arrays.copyOf(params, params.length, HashMap[].class);
        
        XeroxLogger.LogDbg("AuthUserHandler", "Enter sendRequestToServer");
        XeroxLogger.LogDbg("AuthUserHandler", "authUser  request : " + request.toString());


        try {

            // All four arguments come from the request prepared in onPreExecute.
            Call<AuthUserResponseData> callAuthUser = service.authenticateUser (request.getAction(), request.getVersion(), request.getData(), request.getUrl());
          
            // enqueue returns at once and the reply arrives later in AuthUserCallback, so the null
            // returned below never carries the result.
            callAuthUser.enqueue(new AuthUserCallback(this));

        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure to build or queue the call is treated like a server failure, including the
            // URL rotation.
            AppConfig.rotateUrlIndex();
            this.notifyError("Failed to connect to server. Please try again later.");
        }

        XeroxLogger.LogDbg("AuthUserHandler", "Exit sendRequestToServer");


        return null;
    }



    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute((Void) o);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        JSONObject responseObject = new JSONObject();
        try {

            XeroxLogger.LogDbg("AuthUserHandler", "Auth user back ground process");

            String stDeviceKey;

            stDeviceKey = AppConfig.deviceKey;

            if (stDeviceKey != null && !stDeviceKey.equalsIgnoreCase("")) {
                stDeviceKey = AppConfig.deviceKey;
            }


            service = ApiClient.getApiService();


            request.setAction("authenticateuser");
            // The base URL is chosen using context, so context should be assigned before the task
            // runs.
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            // authRequestData is serialised at this point, so it must be filled in before the task
            // starts.
            request.setData(authRequestData.GetJsonData());

        } catch (Exception e) {
            // Any failure here is only logged, and doInBackground still runs with whatever fields
            // were set.
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "AuthUserHandler");
        }


    }

    /**
     * Hands the parsed server response to the listener, if one is set
     */
    void processServerResponse(JSONObject data) {
        XeroxLogger.LogDbg("AuthUserHandler", "Start: processServerResponse");
        if (responseListener != null) responseListener.onSuccess(data);
        XeroxLogger.LogDbg("AuthUserHandler", "Exit: processServerResponse");
    }

    /**
     * Exceptions thrown by the listener are caught and logged here, so they do not escape into the
     * Retrofit callback.
     */
    public final void notifyError(String message ) {
        try {
            if (responseListener != null) responseListener.onError(message);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "AuthUserHandler");
        }
    }

}
