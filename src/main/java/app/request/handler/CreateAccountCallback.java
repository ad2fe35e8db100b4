/*
 * Receives the register-account reply for a CreateAccountHandler and copies the HTTP code and body
 * onto that handler before acting on them. A 200 reply has its data JSON parsed and passed to the
 * handler's processServerResponse. Any other code, any exception while reading or parsing, and any
 * transport failure report a fixed message through CreateAccountHandler.showError and advance
 * AppConfig's base URL index.
 */
package app.request.handler;


import retrofit2.Retrofit;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountResData;

import org.json.JSONObject;

import app.helpers.CommonUtils;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Retrofit Callback class to handle Register account Data response
public class CreateAccountCallback implements Callback<CreateAccountResData> {
    public final CreateAccountHandler handler;

    public CreateAccountCallback(CreateAccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<CreateAccountResData> call, Response<CreateAccountResData> response) {
        try {
            handler.responseCode = response.raw().code();
            handler.responseData = response.body();
            // This is read before the status check, so a missing body or data throws here and the
            // catch reports 404 instead of the real HTTP code.
            final String jsonStr = handler.responseData.getData().GetJsonData();
            XeroxLogger.LogDbg("CreateAccountHandler", " response Code: "+handler.responseCode);
            if (handler.responseCode == 200) {
                XeroxLogger.LogInfo("CreateAccountHandler", "Register account response : " + jsonStr);
                handler.processServerResponse(new JSONObject(jsonStr));

            } else {
                XeroxLogger.LogInfo("CreateAccountHandler", "Register account details request failed with invalid server response.");
                CreateAccountHandler.showError(handler, handler.responseCode, "Failed to connect to server. Please try again later.");
                AppConfig.rotateUrlIndex();
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "CreateAccountHandler");
            AppConfig.rotateUrlIndex();
            CreateAccountHandler.showError(handler, 404, "Failed to connect to server. Please try again later.");
        }
    }

    @Override
    public void onFailure(Call<CreateAccountResData> call, Throwable t) {
        CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Register account request failed with error "), "CreateAccountHandler");
        AppConfig.rotateUrlIndex();
        // Transport failures pass 1001, while the other paths pass the HTTP code or 404.
        CreateAccountHandler.showError(handler, 1001, "Failed to connect to server. Please try again later.");

    }
}
