/*
 * Builds and sends the forgot-password request and relays the result to a static ResponseCallback
 * listener. onPreExecute obtains the ApiService and fills the shared SendRequest, including the
 * JSON of forgotRequest. doInBackground then queues the call with a ValidateEmailCallback.
 * forgotRequest and context must therefore be set before the task runs. The callback later calls
 * processServerResponse on success, or the static notifyError otherwise.
 */
package app.request.handler;




import java.util.Arrays;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.ForgotPasswordRequest;
import com.ixveno.njtapp.NetworkModule.Model.ForgotPasswordResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.callbacks.ResponseCallback;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Defines the Validate Email (forgot password) request handler task
 */


public class ValidateEmailTask extends BaseRequestHandler {

    public Context context = null;
    public ForgotPasswordRequest forgotRequest = new ForgotPasswordRequest();
    public SendRequest request = new SendRequest();
    public ApiService service;
    public ForgotPasswordResponseData response = new ForgotPasswordResponseData();
    public int statusCode;
    /**
     * Static and shared by every instance. Neither processServerResponse nor notifyError checks it
     * for null, so if it is unset, results end only in logged exceptions.
     */
    public static ResponseCallback responseListener;
    @Override
    public Object doInBackground(Object[] objects) {
        

        HashMap[] hashMap = Arrays.copyOf(objects, objects.length, HashMap[].class);
        XeroxLogger.LogDbg("ValidateEmailHandler", "Enter sendRequestToServer");
        XeroxLogger.LogDbg("ValidateEmailHandler", "ValidateEmailHandler  request : " + request.toString());
        
      

        // A failure to build or queue the call is only logged, and the listener is not told about
        // it.
        try {

            //Create the call
            Call<ForgotPasswordResponseData> callAuthUser = service.requestPasswordReset(request.getAction(), request.getVersion(), request.getData(), request.getUrl());

            //Queue the call
            callAuthUser.enqueue(new ValidateEmailCallback(this));

        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("Exception : sendRequestToServer : "), "ValidateEmailHandler");
        }


        // The result arrives later in ValidateEmailCallback, not through this return value.
        return null;
    }



    @Override
    public void onPreExecute() {

        // Assigned before the request fields are set, so that doInBackground has a service to
        // call.
        service = ApiClient.getApiService();

        request.setAction("forgetpassword");
        request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
        request.setVersion("23.2");
        // forgotRequest is serialised at this point, so it must be filled in before the task
        // starts.
        request.setData(forgotRequest.GetJsonData());

       

        super.onPreExecute();
    }

    /**
     * Hands the parsed server response to the listener
     */
    void processServerResponse(JSONObject data) {
        XeroxLogger.LogDbg("ValidateEmailHandler", "Start: processServerResponse");
        responseListener.onSuccess(data);
        XeroxLogger.LogDbg("ValidateEmailHandler", "Exit: processServerResponse");
    }

    /**
     * Only message is passed to the listener's onError. Any exception raised there, including one
     * from a missing listener, is logged and not rethrown.
     */
    public static void notifyError(ValidateEmailTask task, int statusCode, String message) {
        try {
            responseListener.onError(message);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "ValidateEmailHandler");
        }
    }

}
