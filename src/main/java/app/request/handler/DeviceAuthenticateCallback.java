/*
 * Handles the reply to the device-authentication call and chains the challenge-response call. The
 * HTTP code and body go into the shared DeviceAuthTask first, since handleAuthError and later
 * steps read them there. On HTTP 200 the body's status code picks the path. Status 0 saves the
 * session expiry, rebuilds authManager.sendRequest as a "challenge_response" request and queues it
 * with ChallengeResponseCallback. Status 3 forwards the error data to resultListener. Any other
 * status reports -1. A non-200 reply rotates the server URL before handleAuthError, and a
 * transport failure goes straight to handleAuthError.
 */
package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AuthDeviceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.ChalResRequestData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceAuthenticateCallback implements Callback<AuthDeviceResponseData>
{
	/**
	 * Shared task state: this callback writes responseCode and authResponse into it and reuses its
	 * dbHelper, sendRequest and authApi for the next call.
	 */
	public final DeviceAuthTask authManager;

	public DeviceAuthenticateCallback(DeviceAuthTask _authManager)
	{
		authManager = _authManager;
	}


	@Override
	public void onResponse(Call<AuthDeviceResponseData> call, Response<AuthDeviceResponseData> response)
	{
		authManager.responseCode = response.code();
		authManager.authResponse = response.body();

		XeroxLogger.LogDbg("DeviceAuthHandler",
				"deviceAuthenticate response Code: " + authManager.responseCode);
		if (authManager.responseCode == 200)
		{
			XeroxLogger.LogDbg("DeviceAuthHandler",
					"AuthDeviceResponseData status : " + authManager.authResponse.getData().getStatusCode());
			// The status arrives as a decimal string; 0 continues, 3 carries error details, any
			// other value is reported as -1.
			long statusCode = Long.parseLong(authManager.authResponse.getData().getStatusCode());

			if (statusCode == 0)
			{
				XeroxLogger.LogInfo("DeviceAuthHandler", "Device authenticate completed successfully.");

				String tempToken = authManager.authResponse.getData().getTempTokenId();
				String request = authManager.authResponse.getData().getRequest();

				authManager.dbHelper
						.setSessionExpiry(authManager.authResponse.getData().getExpiryTime());

				// Call Challenge Response API
				XeroxLogger.LogDbg("DeviceAuthHandler", " Enter : initiateChallengeResponse");
				authManager.sendRequest.setAction("challenge_response");
				// This is the same object as authManager.sendRequest, so the data set on it below
				// is what the queued call reads back.
				SendRequest challengeRequest = authManager.sendRequest;
				XeroxLogger.LogDbg("DeviceAuthHandler", "Enter: getChallengeRequestData");
				String trxTime = CommonUtils.formatNow(AppHelper.getTimestampFormat());
				StringBuilder dbKeyId = new StringBuilder();
				StringBuilder dbKey = new StringBuilder();
				// readDbKeys fills both builders as out-parameters; a false result is only logged,
				// and the request is still built and sent.
				if (!authManager.dbHelper.readDbKeys(dbKeyId, dbKey))
				{
					XeroxLogger.LogDbg("DeviceAuthHandler", "readDbKeys returned false");
				}
				ChalResRequestData challengeData = new ChalResRequestData();
				challengeData.setTempTokenId(tempToken);
				// The server's request value picks the answer from AppConfig.requestCache.
				challengeData.setChallengeResponse(AppConfig.requestCache.get(request).toString());
				challengeData.setTrxTime(trxTime);
				challengeData.setDbKeyId(dbKeyId.toString());
				XeroxLogger.LogDbg("DeviceAuthHandler", " Getting Exit Function : getChallengeRequestData");
				challengeRequest.setData(challengeData.GetJsonData());
				XeroxLogger.LogDbg("DeviceAuthHandler", "Enter - challenge Response");
				try
				{
					XeroxLogger.LogDbg("DeviceAuthHandler", "challenge Response Request : "
							+ authManager.sendRequest.getAction() + " " + authManager.sendRequest.getVersion());
					// Queuing returns at once; ChallengeResponseCallback gets the same authManager
					// and carries the flow on.
					authManager.authApi.challengeResponse(authManager.sendRequest.getAction(),
							authManager.sendRequest.getVersion(), authManager.sendRequest.getData(),
							authManager.sendRequest.getUrl())
							.enqueue(new ChallengeResponseCallback(authManager));
				}
				catch (Exception e)
				{
					XeroxLogger.LogDbg("DeviceAuthHandler", " Exception in device auth: " + e.getMessage());
					// An exception while queuing switches to the next server URL and reports -1 to
					// the listener.
					AppConfig.rotateUrlIndex();
					DeviceAuthTask.resultListener.onUiAction(-1, authManager.authAction, null);
				}
				XeroxLogger.LogDbg("DeviceAuthHandler", " Getting Exit Function : challengeRespose");
				XeroxLogger.LogDbg("DeviceAuthHandler", "initiateChallengeResponse::Exit");
			}
			else
			{
				if (statusCode == 3) // Error details returned in data section
				{
					try
					{
						// The data section is turned back into JSON and sent with code 3; the
						// return skips the -1 report, which is reached only if this parse fails.
						JSONObject json = new JSONObject(authManager.authResponse.getData().GetJsonData());
						DeviceAuthTask.resultListener.onUiAction((int) statusCode, authManager.authAction, json);
						return;
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
				DeviceAuthTask.resultListener.onUiAction(-1, authManager.authAction, null);
			}
		}
		else
		{
			XeroxLogger.LogInfo("DeviceAuthHandler", "Device authenticate failed with invalid server response.");
			XeroxLogger.LogDbg("DeviceAuthHandler",
					"deviceAuthenticate Server Error ");
			// Switches to the next server URL before the error is handled, then passes the real
			// HTTP code, e.g. 503.
			AppConfig.rotateUrlIndex();

			DeviceAuthTask.handleAuthError(authManager, authManager.responseCode, 0);
		}
	}

	@Override
	public void onFailure(Call<AuthDeviceResponseData> call, Throwable t)
	{
		XeroxLogger.LogInfo("DeviceAuthHandler", "Device authenticate failed.");
		CommonUtils.logDebugThrowable(t, new StringBuilder().append("AuthDevice Response: Error Message ="),
				"DeviceAuthHandler");

		// Passes the fixed code 1000 where the non-200 branch passes the HTTP code; unlike that
		// branch, the server URL is not rotated here.
		DeviceAuthTask.handleAuthError(authManager, 1000, 0);
	}
}
