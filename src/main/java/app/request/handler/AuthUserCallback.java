package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserResponseData;

import app.helpers.CommonUtils;
import app.startup.AppConfig;

import org.json.JSONObject;

import t.b;
import t.d;
import t.n_2;

/**
 * Callback for the authenticate-user request. The status and response are stored on the owning
 * task.
 */
public class AuthUserCallback implements d<AuthUserResponseData> {

    public final AuthUserTask task;

    @Override
    public void a(b<AuthUserResponseData> call, n_2<AuthUserResponseData> response) {
        try {
            // The status is stored before the body is read, so it stays set even if parsing fails.
            task.statusCode = response.a.o;
            XeroxLogger.LogDbg("AuthUserHandler", "authUser response Code: " + task.statusCode);
            if (task.statusCode == 200) {
                AuthUserResponseData responseData = response.b;
                task.response = responseData;
                String responseBody = responseData.getData().GetJsonData();
                XeroxLogger.LogInfo("AuthUserHandler", "authUser response : " + responseBody);
                task.processServerResponse(new JSONObject(responseBody));
            } else {
                XeroxLogger.LogInfo("AuthUserHandler", "User authenticate request failed with invalid server response.");
                AppConfig.rotateUrlIndex();
                task.notifyError("Failed to connect to server. Please try again later.");
            }
        } catch (Exception e) {
            // Unlike ValidateEmailCallback, parse failures here also rotate the URL index.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "AuthUserHandler");
            AppConfig.rotateUrlIndex();
            task.notifyError("Failed to connect to server. Please try again later.");
        }
    }


    @Override
    public void b(b<AuthUserResponseData> call, Throwable t) {
        CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("User authenticate request failed with error "), "AuthUserHandler");
        AppConfig.rotateUrlIndex();
        task.notifyError("Failed to connect to server. Please try again later.");
    }

    public AuthUserCallback(AuthUserTask task) {
        this.task = task;
    }
}
