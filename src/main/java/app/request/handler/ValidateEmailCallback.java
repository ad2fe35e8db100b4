/*
 * Handles the Retrofit reply to the forgot-password call queued by ValidateEmailTask and passes
 * the outcome back to that task. A 200 reply is stored on the task, and the JSON of its data goes
 * to processServerResponse. Other outcomes go to the static ValidateEmailTask.notifyError with a
 * code that shows where the failure arose. That code is the HTTP status for a non-200 reply, 404
 * when handling the reply throws, and 1001 when no reply arrives.
 */
package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.ForgotPasswordResponseData;

import app.helpers.CommonUtils;
import app.startup.AppConfig;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateEmailCallback implements Callback<ForgotPasswordResponseData> {
    /**
     * The task that issued the call; it receives statusCode and response.
     */
    public final ValidateEmailTask task;

    public ValidateEmailCallback(ValidateEmailTask task) {

        this.task = task;
    }

    @Override
    public void onResponse(Call<ForgotPasswordResponseData> call, Response<ForgotPasswordResponseData> response) {
        try {
            task.statusCode = response.raw().code();
            XeroxLogger.LogDbg("ValidateEmailHandler", "ValidateEmailHandler response Code: " + task.statusCode);
            // This logs before the status is checked; for a non-2xx reply, Retrofit's body() is
            // null, so null is what gets logged.
            XeroxLogger.LogDbg("ValidateEmailHandler", "ValidateEmailHandler response : " + response.body());
            if (task.statusCode == 200) {
                ForgotPasswordResponseData responseData = response.body();
                task.response = responseData;
                // A null body or null data throws here and falls through to the catch below.
                String responseBody = responseData.getData().GetJsonData();
                XeroxLogger.LogInfo("ValidateEmailHandler", "ValidateEmailHandler response : " + responseBody);
                task.processServerResponse(new JSONObject(responseBody));
            } else {
                XeroxLogger.LogInfo("ValidateEmailHandler", "User ValidateEmailHandler request failed with invalid server response.");
                AppConfig.rotateUrlIndex();
                ValidateEmailTask.notifyError(task, task.statusCode, "Failed to connect to server. Please try again later.");
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "ValidateEmailHandler");
            // The exception path reports 404 and, unlike the non-200 and failure paths, does not
            // call rotateUrlIndex.
            ValidateEmailTask.notifyError(task, 404, "Failed to connect to server. Please try again later.");
        }
    }

    @Override
    public void onFailure(Call<ForgotPasswordResponseData> call, Throwable t) {
        CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("User authenticate request failed with error "), "ValidateEmailHandler");
        AppConfig.rotateUrlIndex();
        // 1001 is the code used when the call fails without any HTTP reply.
        ValidateEmailTask.notifyError(task, 1001, "Failed to connect to server. Please try again later.");
    }
}
