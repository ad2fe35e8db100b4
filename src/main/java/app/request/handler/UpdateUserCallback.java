/*
 * Receives the update_account response for an UpdateUserTask and routes the outcome back through
 * that task's fields and methods. It stores the HTTP code and body on the task. A 200 reply with
 * status code "0" goes to processServerResponse, and any other status code's payload goes to the
 * listener with code -2. A non-200 reply, a thrown exception or a transport failure calls
 * AppConfig.rotateUrlIndex and notifyFailure.
 */
package app.request.handler;




import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import android.content.Context;

import app.helpers.CommonUtils;
import app.startup.AppConfig;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.UpdateUserResponseData;

import org.json.JSONObject;

public class UpdateUserCallback implements Callback<UpdateUserResponseData> {
    public final UpdateUserTask handler;

    public UpdateUserCallback(UpdateUserTask handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<UpdateUserResponseData> call, Response<UpdateUserResponseData> response) {
        try {
            // Stored on the task first, so the field holds this reply's code even when later steps
            // throw.
            handler.responseCode = response.raw().code();
            XeroxLogger.LogDbg("UpdateUserHandler", "authUser response Code: " + handler.responseCode);

            if (handler.responseCode == 200) {
                // Replaces the empty response object made in the task constructor.
                // updateAccountDatabase later reads the account version from it.
                handler.response = response.body();
                String resPayLoad = handler.response.getData().GetJsonData();
                XeroxLogger.LogInfo("UpdateUserHandler", "Update User response : " + resPayLoad);
                // The status code is compared as text, ignoring case. Anything else, for example
                // "1", sends the parsed payload with -2, which keeps it apart from the -1 used by
                // notifyFailure.
                if (handler.response.getData().getStatusCode().equalsIgnoreCase("0")) {
                    handler.processServerResponse(handler.response, resPayLoad);
                } else {
                    JSONObject errObject = new JSONObject(resPayLoad);
                    handler.listener.onUiAction(-2, ApiRequestType.UPDATE_USER_PROFILE, errObject);
                }

            } else {
                XeroxLogger.LogInfo("UpdateUserHandler","CommuMessage details request failed with invalid server response.");
                handler.notifyFailure(handler.responseCode, "Failed to connect to server. Please try again later.");
                Context context = handler.context;
                AppConfig.rotateUrlIndex();
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "UpdateUserHandler");
            Context context = handler.context;
            AppConfig.rotateUrlIndex();
            // Every exception here, including a payload that is not valid JSON, is reported with a
            // fixed 404.
            handler.notifyFailure(404, "Failed to connect to server. Please try again later.");
        }
    }

    @Override
    public void onFailure(Call<UpdateUserResponseData> call, Throwable t) {
        CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("CommuMessage request failed with error "), "UpdateUserHandler");
        Context context = handler.context;
        AppConfig.rotateUrlIndex();
        // 1001 marks transport failures, while HTTP errors pass their received status code to
        // notifyFailure.
        handler.notifyFailure(1001, "Failed to connect to server. Please try again later.");
    }
}
