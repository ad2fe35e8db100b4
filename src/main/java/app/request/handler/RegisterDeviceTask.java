/*
 * Registers the device for push notifications on a background thread. It builds a SendRequest
 * holding the action, version and target URL, plus a JSON payload with the stored device token,
 * device id, FCM registration id, device type and transaction time. It then enqueues a Retrofit
 * call whose response goes to a RegisterDeviceCallback given this task. A static flag shared by
 * all instances stops a new registration from starting while one is marked in progress.
 */
package app.request.handler;


import app.network.ApiClient;
import android.content.Context;
import android.os.AsyncTask;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.RegisterDeviceReqData;
import com.ixveno.njtapp.NetworkModule.Model.RegisterDeviceResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RegisterDeviceTask extends AsyncTask<HashMap<String, String>, String, HashMap<String, String>>
{
	public Context context = null;
	public ApiService registerService;
	public static DeviceEnvParameters deviceIdentity;
	public RegisterDeviceResData registerResponse = new RegisterDeviceResData();

	public static UiActionCallback appSettings;
	/**
	 * Static, so it is shared across every task instance. It is set before the request is built
	 * and cleared here only when an exception is caught.
	 */
	public static boolean registrationInProgress = false;

	// Variable to store request data
	public SendRequest request = new SendRequest();

	public int retryCount;

	@Override
	public HashMap<String, String> doInBackground(final HashMap<String, String>... params)
	{
		try
		{
			XeroxLogger.LogDbg("RegisterDeviceHandler", "RegisterPushNotiService() Enter");

			registerService = ApiClient.getApiService();

			deviceIdentity = DeviceEnvParameters.getInstance(context);
			// When a registration is already marked in progress, this returns null without
			// building or sending anything.
			if (true == registrationInProgress)
			{
				XeroxLogger.LogDbg("RegisterDeviceHandler", "Push notification request already in progress");
				return null;
			}

			registrationInProgress = true;

			XeroxLogger.LogDbg("RegisterDeviceHandler", "Set Action = register_device");
			// The base URL comes from AppConfig.selectBaseUrl(context), so context must be
			// assigned before the task executes.
			request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
			request.setAction("register_device");
			request.setVersion("23.2");

			// Stays empty when AppConfig.deviceKey is null or empty, so the request then carries
			// an empty token id.
			String deviceTokenId = "";
			// Use the stored device token when one is present
			if (AppConfig.deviceKey != null && !AppConfig.deviceKey.equalsIgnoreCase(""))
			{
				deviceTokenId = AppConfig.deviceKey;
			}

			SimpleDateFormat sdf = AppHelper.getTimestampFormat();
			Date currentTime = new Date();
			String timeStamp = sdf.format(currentTime);

			RegisterDeviceReqData request_param = new RegisterDeviceReqData();

			request_param.setTokenID(deviceTokenId);
			request_param.setDeviceId(DeviceEnvParameters.getDeviceId(AppHelper.activity));
			request_param.setUserToken("");
			request_param.setUserId("");
			request_param.setRegistrationId(AppPrefs.getRegIdFcm(AppHelper.activity));
			request_param.setDeviceType(deviceIdentity.GetDeviceType());
			request_param.setTrxTime(AppHelper.getNowTimestamp());
			request.setData(request_param.GetJsonData());
			String siteId = AppPrefs.getDeviceSiteId(AppHelper.activity);

			XeroxLogger.LogDbg("RegisterDeviceHandler",
					"RegisterDevice Request : " + request.toString() + "site_id=" + siteId);

			Call<RegisterDeviceResData> call = registerService.registerDevice(request.getAction(), request.getVersion(),
					request.getData(), request.getUrl());
			// enqueue runs the call asynchronously, so this method finishes before any response
			// arrives. The outcome reaches the callback, which holds a reference to this task.
			call.enqueue(new RegisterDeviceCallback(this));
		}
		catch (Exception ex)
		{
			// Clearing the flag lets a later task attempt registration again;
			// AppConfig.rotateUrlIndex is called before the exception is logged.
			registrationInProgress = false;
			AppConfig.rotateUrlIndex();
			CommonUtils.logDebugMessage(ex, new StringBuilder().append("Exception "), "RegisterDeviceHandler");
		}

		XeroxLogger.LogDbg("RegisterDeviceHandler", "registerDeviceForPushNotification() Exit");
		// The return value is always null, because the result is delivered through the callback
		// instead.
		return null;
	}
}
