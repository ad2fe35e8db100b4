package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountReqData;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.util.HashMap;

import org.json.JSONObject;

import app.callbacks.ResponseCallback;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import retrofit2.Call;

/**
 * Class CreateAccountHandler is used to register Account Details.
 * convert object to JSON
 */
public class CreateAccountHandler extends BaseRequestHandler {
    public ApiService apiService;
    public int responseCode;
    /**
     * CreateAccountCallback overwrites this with the response body, so the initial instance holds
     * no reply data.
     */
    public CreateAccountResData responseData = new CreateAccountResData();
    public Context context = null;
    public SendRequest request = new SendRequest();
    public CreateAccountReqData requestData = new CreateAccountReqData();

    // Callback that receives the register account result
    public static ResponseCallback alertDisplay;


    /**
     * class contructor
     * set request type
     **/
    public CreateAccountHandler() {
        ApiRequestType callbackType = ApiRequestType.REGISTER_ACCOUNT;
    }

    /**
     * request action, url, version and request data send to server
     */
    public void onPreExecute() {
        super.onPreExecute();
        // This method has no try block here, so a failure while building the request is thrown to
        // the caller.
        apiService = ApiClient.getApiService();
        // Setting request action and data to request object
        request.setAction("register_account");
        request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
        request.setVersion("23.2");
        request.setData(requestData.GetJsonData());

    }

    /**
     * passes the error message to the alertDisplay callback
     */
    public static void showError(CreateAccountHandler handler, int responseType, String responseMessage) {
        try {
            // handler and responseType are not used; only the message reaches the callback.
            // alertDisplay is static and shared by all instances, and a failure here is only
            // logged.
            alertDisplay.onError(responseMessage);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "CreateAccountHandler");
        }
    }

    /**
     * sends the register account request to the server
     */
    @Override
    public Object doInBackground(Object[] params) {
        HashMap<String, String>[] alertData = Arrays.copyOf(params, params.length, HashMap[].class);
        XeroxLogger.LogDbg("CreateAccountHandler", "authUser " + " request : " + request.toString());
        XeroxLogger.LogDbg("CreateAccountHandler", "Enter sendRequestToServer");
        try {

            // The request is sent straight from doInBackground with whatever onPreExecute stored
            // in request.
            Call<CreateAccountResData> cb = apiService.createAccount(request.getAction(), request.getVersion(), request.getData(), request.getUrl());
            // Executing async call to backend using enqueue method
            cb.enqueue(new CreateAccountCallback(this));


        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("Exception : sendRequestToServer : "), "CreateAccountHandler");
        }
        return null;
    }

    /**
     * gets response as json object
     * passes the server response to the alertDisplay callback
     */
    void processServerResponse(final JSONObject responseStr) {
        XeroxLogger.LogDbg("CreateAccountHandler", "Start: processServerResponse");
        // If onSuccess throws, CreateAccountCallback catches it, rotates the base URL index and
        // shows a 404-coded error.
        alertDisplay.onSuccess(responseStr);

        XeroxLogger.LogDbg("CreateAccountHandler", "Exit: processServerResponse");
    }
}
