/*
 * Requests the employee profile with action "get_employee_profile" and version "23.2", and reports
 * the result to sender typed GET_EMPLOYEE_PROFILE. The calls must run in order: onPreExecute
 * fetches apiService, doInBackground fills the shared request object, and sendRequestToServer
 * enqueues the call. On a reply with HTTP 200 and server status "0", the employee id is saved to
 * preferences and the data section is passed on with status 0. Every other outcome goes through
 * notifyError, which sends status -1 with an error JSON. The caller must set context, which is
 * read for server status "83" and for the no-network message.
 */
package app.request.handler;


import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileReqData;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.R;

import java.net.UnknownHostException;

import org.json.JSONObject;

import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results reach the UI only through sender.onUiAction, always with status 0 for success or -1 for
 * failure.
 */
public class EmployeeProfileTask extends BaseRequestHandler {
    public ApiService apiService;
    /**
     * Stays null unless the caller assigns it; the response handlers read it to clear stored data
     * and to load the no-network string.
     */
    public Context context = null;
    public SendRequest request;
    public EmployeeProfileResData responseData;
    public EmployeeProfileReqData requestData;
    /**
     * Holds 0 until a reply arrives, so failures before any reply report status_code 0.
     */
    public int statusCode;

    public EmployeeProfileTask() {
        requestData = new EmployeeProfileReqData();
        responseData = new EmployeeProfileResData();
        request = new SendRequest();
    }

    @Override
    public Object doInBackground(Object[] data) {
        try {
            XeroxLogger.LogDbg("GetEmployeeProfileHandler","Start Getting Bus Alerts process");
            request.setAction("get_employee_profile");
            // profileRequest refers to the same object as request, so the data set through it is
            // what sendRequestToServer reads.
            SendRequest profileRequest = this.request;
            String deviceKey = AppConfig.deviceKey;
            request.setVersion("23.2");
            profileRequest.setData(this.requestData.GetJsonData());

            // The call is queued, so this returns before the reply and doInBackground returns
            // null.
            this.sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e,CommonUtils.startTrace(e,"Exception: "),"GetEmployeeProfileHandler");
        }
        return null;
    }

    /**
     * This method returns JSONObject of data for error response
     */

    public JSONObject buildErrorResponse(int errorCode, String errorMSg) {
        XeroxLogger.LogDbg("GetEmployeeProfileHandler","Enter getErrorResponse");
        JSONObject errorResponse = new JSONObject();

        try {
            JSONObject errorData = new JSONObject();
            errorData.put("status_code", errorCode);
            errorData.put("action", "get_employee_profile");
            errorData.put("status_msg", errorMSg);
            errorResponse.put("data", errorData);
            return errorResponse;
        } catch (Exception e) {
            XeroxLogger.LogErr("GetEmployeeProfileHandler",CommonUtils.startTrace(e,"Exception: ").append(e.getMessage()).toString());
        }

        // This point is reached only when a put fails, and it returns whatever was built before
        // the failure.
        XeroxLogger.LogDbg("GetEmployeeProfileHandler","Exit getErrorResponse");
        return errorResponse;
    }

    /**
     * This method returns error response as JSONObject to caller.
     */
    public final void notifyError(int statusCode, String statusMsg)
    {
        try {
            JSONObject jObject = buildErrorResponse(statusCode, statusMsg);
            // The status argument is always -1; the real code is found only in data.status_code.
            sender.onUiAction(-1, ApiRequestType.GET_EMPLOYEE_PROFILE, jObject);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,CommonUtils.startTrace(e,"Exception: "),"GetEmployeeProfileHandler");
        }
    }

    /**
     * Hands the profile data section to sender as a success.
     */
    public final void processServerResponse(JSONObject profileData) {
        // profileData is the server's data section re-parsed as JSON, and status 0 marks success.
        sender.onUiAction(0, ApiRequestType.GET_EMPLOYEE_PROFILE, profileData);
    }

    /**
     * This method initiates the API service.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try
        {
            // If this step fails or is skipped, apiService stays null and sendRequestToServer
            // reports failure through its catch.
            apiService = ApiClient.getApiService();
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,CommonUtils.newBuilder("Error on onPreExecute : "),"GetEmployeeProfileHandler");
        }
    }

    /**
     * This method sends the employee profile request to server.
     */
    public void sendRequestToServer() {
        XeroxLogger.LogDbg("GetEmployeeProfileHandler","Enter sendRequestToServer ");

        try {
            Call<EmployeeProfileResData> call = this.apiService.getEmployeeProfile(request.getAction(), request.getVersion(), request.getData());
            call.enqueue(new Callback<EmployeeProfileResData>() {
                @Override
                public void onResponse(Call<EmployeeProfileResData> call, Response<EmployeeProfileResData> response) {
                    try {
                        // The HTTP code is stored on the task before the body is read, so the
                        // catch handler below can report it.
                        EmployeeProfileTask.this.statusCode = response.raw().code();
                        EmployeeProfileTask.this.responseData = response.body();
                        // The data section is serialized before the status check; a null body or
                        // data section throws here and is reported by the catch with the generic
                        // message.
                        String buildResData = responseData.getData().GetJsonData();
                        if (statusCode == 200) {
                            // HTTP 200 alone does not mean success: the server's own status_code
                            // must also be the string "0".
                            if (responseData.getData().getStatusCode().equalsIgnoreCase("0")) {
                                XeroxLogger.LogInfo("GetEmployeeProfileHandler","Employee Profile Response Received.");
                                // The employee id is saved before sender is notified, so a
                                // listener can read it from preferences straight away.
                                AppPrefs.setEmployeeId(responseData.getData().getEmployeeId());
                                processServerResponse(new JSONObject(buildResData));
                            }else if(responseData.getData().getStatusCode().equalsIgnoreCase("83")){
                                XeroxLogger.LogInfo("GetEmployeeProfileHandler","Employee Profile request failed.");
                                CommonUtils.clearStoredData(EmployeeProfileTask.this.context);
                                // The server status string is parsed as an int; a non-numeric
                                // value throws and falls to the catch, which reports the generic
                                // message instead.
                                notifyError(Integer.parseInt(EmployeeProfileTask.this.responseData.getData().getStatusCode()), EmployeeProfileTask.this.responseData.getData().getStatusMsg());
                            } else {
                                XeroxLogger.LogInfo("GetEmployeeProfileHandler","Employee Profile request failed.");
                                notifyError(Integer.parseInt(EmployeeProfileTask.this.responseData.getData().getStatusCode()), EmployeeProfileTask.this.responseData.getData().getStatusMsg());
                            }
                        } else {
                            XeroxLogger.LogInfo("GetEmployeeProfileHandler","Employee Profile request failed.");
                            // For a non-200 HTTP code, the HTTP code is sent together with the
                            // server's message.
                            notifyError(EmployeeProfileTask.this.statusCode, EmployeeProfileTask.this.responseData.getData().getStatusMsg());
                        }
                    } catch (Exception e) {
                        CommonUtils.logDebugMessage(e,CommonUtils.startTrace(e,"Exception: "),"GetEmployeeProfileHandler");
                        EmployeeProfileTask.this.notifyError(EmployeeProfileTask.this.statusCode, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<EmployeeProfileResData> call, Throwable t) {
                    XeroxLogger.LogDbg("GetEmployeeProfileHandler",CommonUtils.newBuilder("Employee Profile request failed with error ").append(t.getMessage()).toString());
                    CommonUtils.logDebugThrowable(t,new StringBuilder("Exception: "),"GetEmployeeProfileHandler");
                    // An unknown host is reported with the localized no-network string; every
                    // other transport error gets the generic message.
                    if (t instanceof UnknownHostException) {
                        notifyError(statusCode, context.getString(R.string.no_network_msg));
                    } else {
                        notifyError(statusCode, "Failed to connect to server. Please try again later.");
                    }
                }
            });
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e,CommonUtils.newBuilder("Exception: "),"GetEmployeeProfileHandler");
            // Synchronous failures, such as a null apiService, are reported with the current
            // statusCode, normally 0.
            this.notifyError(this.statusCode, "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("GetEmployeeProfileHandler","Exit sendRequestToServer");
    }
}
