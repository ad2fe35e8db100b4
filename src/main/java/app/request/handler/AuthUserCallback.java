/*
 * Receives the Retrofit reply to the authenticate-user call queued by AuthUserTask and writes the
 * outcome back onto that task. A 200 reply stores the status and body on the task and passes the
 * payload's JSON to processServerResponse. Any other status, an exception while handling the
 * reply, or a transport failure calls AppConfig.rotateUrlIndex and then reports one fixed message
 * through the task's notifyError.
 */
package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserResponseData;

import app.helpers.CommonUtils;
import app.startup.AppConfig;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthUserCallback implements Callback<AuthUserResponseData> {

    /**
     * Task that issued the call; it receives statusCode and response, and its listener is told the
     * result.
     */
    public final AuthUserTask task;

    @Override
    public void onResponse(Call<AuthUserResponseData> call, Response<AuthUserResponseData> response) {
        try {
            // The status comes from the raw OkHttp response and is stored before the body is
            // examined, so a 401, for example, goes straight to the error branch with statusCode
            // already set.
            task.statusCode = response.raw().code();
            XeroxLogger.LogDbg("AuthUserHandler", "authUser response Code: " + task.statusCode);
            if (task.statusCode == 200) {
                AuthUserResponseData responseData = response.body();
                task.response = responseData;
                // A null body or null data throws here and is caught below, which reports the same
                // message as a non-200 status.
                String responseBody = responseData.getData().GetJsonData();
                XeroxLogger.LogInfo("AuthUserHandler", "authUser response : " + responseBody);
                task.processServerResponse(new JSONObject(responseBody));
            } else {
                XeroxLogger.LogInfo("AuthUserHandler", "User authenticate request failed with invalid server response.");
                AppConfig.rotateUrlIndex();
                task.notifyError("Failed to connect to server. Please try again later.");
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "AuthUserHandler");
            AppConfig.rotateUrlIndex();
            task.notifyError("Failed to connect to server. Please try again later.");
        }
    }


    @Override
    public void onFailure(Call<AuthUserResponseData> call, Throwable t) {
        // No HTTP reply arrived at all; this is handled exactly like a non-200 status.
        CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("User authenticate request failed with error "), "AuthUserHandler");
        AppConfig.rotateUrlIndex();
        task.notifyError("Failed to connect to server. Please try again later.");
    }

    public AuthUserCallback(AuthUserTask task) {
        this.task = task;
    }
}
