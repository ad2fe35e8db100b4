package app.request.handler;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.ChalResResposeData;

import java.util.Date;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import net.sqlcipher.database.SQLiteException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeResponseCallback implements Callback<ChalResResposeData> {

    public final DeviceAuthTask handler;
    public ChallengeResponseCallback(DeviceAuthTask call) {
        this.handler = call;
    }

    @Override
    public void onResponse(Call<ChalResResposeData> call, Response<ChalResResposeData> response) {
        handler.challengeResponse = response.body();
        handler.responseCode = response.raw().code();
        String methodName = "DeviceAuthHandler";
        XeroxLogger.LogDbg(methodName, CommonUtils.newBuilder("Challenge_Response request Response Code: ")
                .append(handler.responseCode).toString());
        if (handler.responseCode == 200) {
            // The response carries the token and database keys, so its content is not logged
            XeroxLogger.LogDbg(methodName, "Challenge_Response Response received");
            XeroxLogger.LogDbg(methodName, "OnChallengeResponse::Enter");
            try {
                ChalResResposeData.CResponseData data = handler.challengeResponse.getData();
                long statusCode = Long.valueOf(data.getStatusCode());
                String trxTimeStr = AppHelper.getTimestampFormat().format(new Date());
                Object[] confOb = new Object[2];
                confOb[0] = handler.context;
                if (statusCode == 0L) {
                    String tokenId = data.getTokenId();
                    String expiryTime = data.getExpiryTime();
                    String siteId;
                    if (data.getSiteId() == null || data.getSiteId().length() <= 0) {
                        siteId = "";
                    } else {
                        siteId = data.getSiteId();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(handler.context).edit();
                        editor.putString("DEVICE_SITE_ID", siteId);
                        editor.commit();
                    }
                    handler.updateDeviceDetails(tokenId, expiryTime, siteId);
                    String currentDbKey = data.getCurrentDbKey();
                    String newDbKey = data.getNewDbKey();
                    String newDbKeyId = data.getNewDbKeyId();
                    if (newDbKeyId.length() > 0) {
                        handler.dbHelper.updateDbKeyId(newDbKeyId, currentDbKey, newDbKey);
                    }
                    String devicePhoneNumber = DeviceEnvParameters.getPhoneNumber(handler.context);
                    String deviceImeiNumber = DeviceEnvParameters.getDeviceId(handler.context);
                    AppPrefs.getUserId(handler.context);
                    AppPrefs.getEmailId(handler.context);
                    PreferenceManager.getDefaultSharedPreferences(handler.context).getString("keep_signed_in", "");
                    AppPrefs.isUserLoggedIn(handler.context);
                    AppPrefs.setUserLoggedIn(handler.context, false);
                    AppPrefs.getAppId(handler.context);
                    if (!"".equals(AppPrefs.getAppId(handler.context))) {
                        AppPrefs.getAppId(handler.context);
                    } else {
                        String appId = deviceImeiNumber + "_" + devicePhoneNumber + "_" + trxTimeStr;
                        AppPrefs.setAppId(handler.context, appId);
                    }
                    if (!currentDbKey.equalsIgnoreCase(newDbKey)) {
                        AppConfig.authToken = currentDbKey;
                        confOb[1] = currentDbKey;
                        try {
                            XeroxLogger.LogDbg(methodName, "DeviceAuthencticateHandler db_adapter");
                            handler.dbHelper.updateDataBaseKey(currentDbKey, newDbKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                            XeroxLogger.LogDbg(methodName, "DeviceAuthencticateHandler DBException: " + e.getMessage());
                            data.setStatusCode("1");
                            data.setStatusMsg("Data got corrupted, Please reinstall the app and try again.");
                            handler.challengeResponse.setData(data);
                        }
                        AppConfig.authToken = newDbKey;
                        AppPrefs.setDbKeyReceived(handler.context, "Y");
                    } else {
                        confOb[1] = newDbKey;
                        String dbProcessor = AdapterRegistry.serviceClassMap.get("db_read_ticket");
                        try {
                            ActionHandlerFactory.getProcessor(dbProcessor, confOb);
                        } catch (SQLiteException e) {
                            // Retry with the fallback database key
                            confOb[1] = "DB_FALLBACK_KEY_PLACEHOLDER";
                            ActionHandlerFactory.getProcessor(dbProcessor, confOb);
                        }
                        AppConfig.authToken = newDbKey;
                    }
                    AppConfig.deviceKey = tokenId;
                    handler.updateTokenAndTimestamp();
                    DeviceAuthTask.resultListener.onUiAction(0, handler.challengeAction, null);
                } else {
                    AppPrefs.setDbKeyReceived(handler.context, "N");
                    data.setStatusCode("1");
                    data.setStatusMsg("Data got corrupted, Please reinstall the app and try again.");
                    handler.challengeResponse.setData(data);
                    DeviceAuthTask.resultListener.onUiAction(-1, handler.challengeAction, null);
                }
            } catch (Exception e) {
                XeroxLogger.LogDbg(methodName, CommonUtils.newBuilder(" JSONException: ").append(e.getMessage()).toString());
                AppConfig.rotateUrlIndex();
                DeviceAuthTask.resultListener.onUiAction(-1, handler.challengeAction, null);
            }
            XeroxLogger.LogDbg(methodName, "OnChallengeResponse::Exit");
        } else {
            AppConfig.rotateUrlIndex();
            DeviceAuthTask.resultListener.onUiAction(-1, handler.challengeAction, null);
        }
    }

    @Override
    public void onFailure(Call<ChalResResposeData> call, Throwable t) {
        CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder(" Challenge_Responserequest Error Message "),
                "DeviceAuthHandler");

        AppConfig.rotateUrlIndex();

        DeviceAuthTask.resultListener.onUiAction(-1, handler.authAction, null);
    }
}
