/*
 * Handles the reply to a device registration request and records the result on the
 * RegisterDeviceTask that issued it. onResponse stores the HTTP code and the body on the task. If
 * the code is 200 and the body status is 0, it marks the registration in preferences and notifies
 * appSettings. It then decides from the HTTP code and body status whether to call
 * AppConfig.rotateUrlIndex. onFailure always rotates. Both callbacks end by clearing the static
 * registrationInProgress flag so a new registration can start.
 */
package app.request.handler;




import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.RegisterDeviceResData;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

public class RegisterDeviceCallback implements Callback<RegisterDeviceResData> {

    /**
     * Results are written into this task's fields, so the task shares state with this callback.
     */
    public final RegisterDeviceTask handler;

    public RegisterDeviceCallback(RegisterDeviceTask handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(final Call<RegisterDeviceResData> call, final Response<RegisterDeviceResData> response) {

        // retryCount receives the HTTP status code, and every later check in this method reads it
        // from there.
        handler.retryCount = response.raw().code();
        handler.registerResponse = response.body();
        // Stays 0 unless a 200 body is parsed, so for non-200 codes the check for 2001 below never
        // matches.
        int statusCode = 0;
        XeroxLogger.LogDbg("RegisterDeviceHandler", CommonUtils.newBuilder("RegisterDevice Response Code: ").append(handler.retryCount).toString());
        try {
            if (handler.retryCount == 200) {
                // A non-numeric status throws NumberFormatException, and a null body throws
                // NullPointerException; both are caught below as RuntimeException.
                statusCode = Integer.valueOf(handler.registerResponse.getData().getStatusCode()).intValue();
                XeroxLogger.LogDbg("RegisterDeviceHandler", CommonUtils.newBuilder("RegisterDevice Response  : ").append(handler.registerResponse.toString()).toString());
                if (statusCode == 0) {
                    // Writes the status through AppHelper.activity, which must be set for the
                    // preference write to work.
                    AppPrefs.setFcmRegIdMasStatus(AppHelper.activity, "1");
                    XeroxLogger.LogDbg("RegisterDeviceHandler", "PushNotification registration success");
                    RegisterDeviceTask.appSettings.onUiAction(0, ApiRequestType.REGISTER_DEVICE_DONE, null);
                } else {
                    // A body status of "302" rotates here; the later block checks only the HTTP
                    // code and 2001, so this case rotates once.
                    if (handler.registerResponse.getData().getStatusCode().equalsIgnoreCase("302")) {
                        AppConfig.rotateUrlIndex();
                    }
                    XeroxLogger.LogDbg("RegisterDeviceHandler", CommonUtils.newBuilder("PushNotification registration failed - ").append(handler.registerResponse.getData().getStatusMsg()).toString());
                }
            } else {
                XeroxLogger.LogDbg("RegisterDeviceHandler", "Server Error,,");
            }
        } catch (RuntimeException e) {
            XeroxLogger.LogDbg("RegisterDeviceHandler", "PushNotification registration failed - invalid response");
        }
        // Examples: HTTP 404, 302, 1000 or 1001 rotates; HTTP 200 with body status 2001 rotates;
        // HTTP 500 leaves statusCode at 0 and does not rotate.
        int responseCode = handler.retryCount;
        if (responseCode != 1000 && responseCode != 1001) {
            if (responseCode == 302 || responseCode == 404) {
                AppConfig.rotateUrlIndex();
            } else if (statusCode == 2001) {
                XeroxLogger.LogDbg("RegisterDeviceHandler", "MAS_CONNECTION_TIMEOUT/MAS_SERVER_TIMEOUT");
                AppConfig.rotateUrlIndex();
            }
        } else {
            XeroxLogger.LogDbg("RegisterDeviceHandler", "MAS_CONNECTION_TIMEOUT/MAS_SERVER_TIMEOUT");
            AppConfig.rotateUrlIndex();
        }
        // Reached on every path that does not throw, because the earlier try catches runtime
        // errors.
        RegisterDeviceTask.registrationInProgress = false;
    }

    @Override
    public void onFailure(final Call<RegisterDeviceResData> call, final Throwable t) {
        XeroxLogger.LogDbg("RegisterDeviceHandler", CommonUtils.newBuilder("registerDeviceForPushNotification onFailure ").append(String.valueOf(t.getMessage())).toString());
        // Every transport failure rotates the URL index before the flag is cleared.
        AppConfig.rotateUrlIndex();
        RegisterDeviceTask.registrationInProgress = false;
    }
}
