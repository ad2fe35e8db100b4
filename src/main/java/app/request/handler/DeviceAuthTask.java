/*
 * Runs device authentication off the UI thread and hands the server's reply to
 * DeviceAuthenticateCallback. doInBackground first loads the API service, device info and session
 * singletons, then fills the shared sendRequest with action, URL and version, and
 * deviceAuthenticate enqueues the call with a body from buildAuthRequestData. That body records
 * each device value it sends in AppConfig.requestCache under keys "1" to "12", so the callback can
 * answer the server's challenge with one of them. Results and errors reach the UI through the
 * static resultListener, and the static authInProgress flag turns away a second run.
 * updateTokenAndTimestamp and updateDeviceDetails write to the DEVICE table through ActionHandler
 * instances from ActionHandlerFactory.
 */
package app.request.handler;


import app.network.ApiClient;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AuthDeviceRequestData;
import com.ixveno.njtapp.NetworkModule.Model.AuthDeviceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.ChalResResposeData;
import com.ixveno.njtapp.NetworkModule.Model.RegisterDeviceResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppKeyStore;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.UiActionCallback;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import retrofit2.Call;

public class DeviceAuthTask extends AsyncTask<HashMap<String, Object>, Void, Void> {

    /**
     * Must be set before execute, because the singletons, prefs and key file are all reached
     * through it.
     */
    public Context context = null;
    /**
     * Static, so every task shares one listener. The error paths call it without a null check, so
     * it must be assigned before any run.
     */
    public static UiActionCallback resultListener;
    public ApiRequestType authAction = ApiRequestType.DEVICE_AUTHENTICATE;
    public ApiRequestType challengeAction = ApiRequestType.CHALLENGE_RESPONSE;

    public SendRequest sendRequest;
    /**
     * Replaced by DeviceAuthenticateCallback with response.body(), which may be null on a non-200
     * reply.
     */
    public AuthDeviceResponseData authResponse;
    public ChalResResposeData challengeResponse;
    /**
     * Written by the callback when the reply arrives. deviceAuthenticate returns it before then,
     * so it is 0 on a fresh task unless the send failed and set 404.
     */
    public int responseCode;
    public static boolean authInProgress = false;
    public ApiService authApi;
    /**
     * Static and set by updateDeviceDetails to the last session handler it created.
     */
    public static ActionHandler dbConnection;
    public static DeviceEnvParameters deviceInfo;
    /**
     * Stays null until doInBackground runs. The callback calls setSessionExpiry and readDbKeys on
     * it, so a reply can only be handled after this assignment.
     */
    public SessionManager dbHelper;

    public DeviceAuthTask() {
        authResponse = new AuthDeviceResponseData();
        challengeResponse = new ChalResResposeData();
        new RegisterDeviceResData();
        sendRequest = new SendRequest();
        dbHelper = null;
    }

    /**
     * Calls AppConfig.rotateUrlIndex for 1000 or 1001 (1000 is what onFailure passes), for HTTP
     * 302 or 404, and for errorCode 2001. Any other pair leaves the index alone. The listener
     * receives -1 in every case; for example respCode 500 with errorCode 0 matches no branch and
     * only reports -1.
     */
    public static void handleAuthError(DeviceAuthTask handler, int respCode, int errorCode) {
        if (respCode == 1000 || respCode == 1001) {
            XeroxLogger.LogDbg("DeviceAuthHandler", "MAS_CONNECTION_TIMEOUT/MAS_SERVER_TIMEOUT");
            AppConfig.rotateUrlIndex();
        } else if (respCode == 302 || respCode == 404) {
            AppConfig.rotateUrlIndex();
        } else if (errorCode == 2001) {
            XeroxLogger.LogDbg("DeviceAuthHandler", "MAS_CONNECTION_TIMEOUT/MAS_SERVER_TIMEOUT");
            AppConfig.rotateUrlIndex();
        }

        handler.resultListener.onUiAction(-1, handler.authAction, null);
    }

    @Override
    public Void doInBackground(HashMap<String, Object>... param) {
        String methodName = "DeviceAuthHandler";
        XeroxLogger.LogDbg(methodName, " Enter doInBackground");
        try {
            authApi = ApiClient.getApiService();

            // Stored in the static field before deviceAuthenticate, because buildAuthRequestData
            // reads deviceInfo and would fail if this ran later.
            deviceInfo = DeviceEnvParameters.getInstance(context);

            dbHelper = SessionManager.getInstance(context);

            // The flag is cleared right after the call is enqueued, not when the reply arrives, so
            // it only guards the setup and send step.
            if (!authInProgress) {
                authInProgress = true;
                param.toString();

                String baseUrl = AppConfig.selectBaseUrl(context);
                // The callback reuses this same sendRequest for challenge_response, changing only
                // action and data, so the URL and version set here apply to both calls.
                sendRequest.setAction("authenticate");
                sendRequest.setUrl(ApiClient.buildUrl(baseUrl));
                sendRequest.setVersion("23.2");
                deviceAuthenticate();
                // Runs right after enqueue, so it reads whatever authResponse holds at that
                // moment, which the callback may not have replaced yet.
                if (authResponse.getData() != null)
                    XeroxLogger.LogDbg(methodName, " Response Data: " + authResponse.getData().toString());
                authInProgress = false;
            } else {
                // A busy task sends no request. It reports 1000 with a status_code 5555 JSON to
                // the listener instead.
                JSONObject errObj = new JSONObject();
                errObj.put("status_code", 5555);
                errObj.put("status_msg", "Device Authentication request already in process");
                this.resultListener.onUiAction(1000, this.authAction, errObj);
            }
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception in doInBackground: "), methodName);
            // Cleared before reporting so that a later run is not rejected as busy.
            authInProgress = false;
            this.handleException(e);
        }
        XeroxLogger.LogDbg(methodName, " Exit doInBackground");
        return null;
    }

    /**
     * Reports 6001 with a status_code 5555 JSON. If the listener call itself throws, the error is
     * caught here and only logged.
     */
    private void handleException(Exception e) {
        XeroxLogger.LogDbg("DeviceAuthHandler", "Device Authentication - handleException" );
        JSONObject errObj;
        try {
            errObj = new JSONObject();
            errObj.put("status_code", 5555);
            errObj.put("status_msg", "Exception occurred during authentication.");
            this.resultListener.onUiAction(6001, this.authAction, errObj );
        } catch (Exception ex) {
            ex.printStackTrace();
            authInProgress = false;
            CommonUtils.logDebugMessage(ex, CommonUtils.newBuilder("Exception: "), "DeviceAuthHandler");
        }
    }

    /**
     * Returns as soon as the call is queued; the result arrives later in
     * DeviceAuthenticateCallback. The returned responseCode reflects only what is known at that
     * moment.
     */
    public int deviceAuthenticate() {
        String methodName = "DeviceAuthHandler";
        XeroxLogger.LogDbg(methodName, "Enter deviceAuthenticate");
        XeroxLogger.LogInfo(methodName, "Initiate Device Authenticate request");
        try {
            sendRequest.setData(buildAuthRequestData());
            XeroxLogger.LogDbg(methodName, "DeviceAuthenticate Request : " + sendRequest.toString());

            Call<AuthDeviceResponseData> deviceAuthenticateRequest = authApi.authenticateDevice(
                    sendRequest.getAction(), sendRequest.getVersion(), sendRequest.getData(), sendRequest.getUrl());

            // The callback keeps this task to store responseCode and authResponse and to reuse
            // sendRequest, authApi and dbHelper.
            deviceAuthenticateRequest.enqueue(new DeviceAuthenticateCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or queuing the request rotates the URL index, records 404
            // and reports -1.
            AppConfig.rotateUrlIndex();

            responseCode = 404;
            resultListener.onUiAction(-1, this.authAction, null);
        }
        XeroxLogger.LogDbg(methodName, "Exit deviceAuthenticate");
        return this.responseCode;
    }

    /**
     * Resolves the app id in order: prefs, then the key file (copied into prefs), then a new id
     * such as "<deviceId>_<phone>_<time>" saved to both. If that lookup throws, appId stays empty
     * and the request is still built.
     */
    public String buildAuthRequestData() {
        String methodName = "DeviceAuthHandler";
        XeroxLogger.LogDbg(methodName, "Enter : getAuthRequestData");

        String trxTimeStr;
        String appId = "";
        String deviceImeiNumber = DeviceEnvParameters.getDeviceId(this.context);
        String devicePhoneNumber = DeviceEnvParameters.getPhoneNumber(this.context);

        trxTimeStr = CommonUtils.formatNow(AppHelper.getTimestampFormat());

        AppPrefs.getAppId(this.context);
        if (!"".equals(AppPrefs.getAppId(this.context))) {
            appId = AppPrefs.getAppId(this.context);
        } else {
            try {
                if (AppKeyStore.readAppKeyFile(this.context) == null || AppKeyStore.readAppKeyFile(this.context) == "") {
                    String unEncAppKey = deviceImeiNumber + "_" + devicePhoneNumber + "_" + trxTimeStr;
                    // put generated appId in Prefs
                    AppPrefs.setAppId(this.context, unEncAppKey);
                    appId = unEncAppKey;
                    AppKeyStore.writeAppKeyFile(appId, this.context);
                } else {
                    appId = AppKeyStore.readAppKeyFile(this.context);
                    // put file appId in Prefs
                    AppPrefs.setAppId(this.context, appId);
                }

            } catch (Exception e) {
                CommonUtils.logDebugMessage(e, CommonUtils.newBuilder(" Exception @ getting appId : "), methodName);
            }
        }

        String tokenId = AppConfig.deviceKey;
        // Each value stored here matches the field sent below, because the callback sends back
        // requestCache.get(request) for the key the server names. For example, an empty
        // manufacturer becomes "0" in both key "7" and the request.
        AppConfig.requestCache.put("1", deviceImeiNumber);
        AppConfig.requestCache.put("2", deviceInfo.getDeviceOs());
        AppConfig.requestCache.put("3", trxTimeStr);
        String appInterfaceVersion = "23.2";
        AppConfig.requestCache.put("4", appInterfaceVersion);
        AppConfig.requestCache.put("5", devicePhoneNumber);
        String osSdkVersion = deviceInfo.getOsVersion();
        AppConfig.requestCache.put("6", osSdkVersion);
        // A null or empty manufacturer, model or carrier name is sent as "0".
        String dManufacturerVersion = ((deviceInfo.manufacturer != null ) && (!deviceInfo.manufacturer.equalsIgnoreCase(""))) ? deviceInfo.manufacturer : "0";
        AppConfig.requestCache.put("7", dManufacturerVersion);
        String dModel = ((deviceInfo.model != null ) && (!deviceInfo.model.equalsIgnoreCase(""))) ? deviceInfo.model : "0";
        AppConfig.requestCache.put("8", dModel);
        String dCarrierName = ((deviceInfo.networkOperatorName != null ) && (!deviceInfo.networkOperatorName.equalsIgnoreCase(""))) ? deviceInfo.networkOperatorName : "0";
        AppConfig.requestCache.put("9", dCarrierName);
        String networkType = "unknown";
        // The network type is always the literal "unknown", both in the cache and in the request.
        AppConfig.requestCache.put("10", networkType);
        String countryCode = deviceInfo.getSimCountry();
        AppConfig.requestCache.put("11", countryCode);
        String rooted = deviceInfo.rooted;
        AppConfig.requestCache.put("12", rooted);

        AuthDeviceRequestData filterObj = new AuthDeviceRequestData();
        filterObj.setAPPSTATE("ENABLED");
        filterObj.setDevicePhoneNumber(devicePhoneNumber);
        filterObj.setDeviceImeiNumber(deviceImeiNumber);
        filterObj.setDeviceId(deviceImeiNumber);
        filterObj.setTrxTime(trxTimeStr);
        filterObj.setAppVersion(deviceInfo.appVersion);
        filterObj.setAppId(appId);
        filterObj.setAppInterfaceVersion(appInterfaceVersion);
        filterObj.setOsSdkVersion(deviceInfo.getOsVersion());
        filterObj.setDeviceManufacturerVersion(((deviceInfo.manufacturer != null ) && (!deviceInfo.manufacturer.equalsIgnoreCase(""))) ? deviceInfo.manufacturer: "0");
        filterObj.setDeviceModel(((deviceInfo.model != null ) && (!deviceInfo.model.equalsIgnoreCase(""))) ? deviceInfo.model: "0");
        filterObj.setCarrierName(((deviceInfo.networkOperatorName != null ) && (!deviceInfo.networkOperatorName.equalsIgnoreCase(""))) ? deviceInfo.networkOperatorName:"0");
        filterObj.setNetworkType("unknown");
        filterObj.setCountryCode(deviceInfo.getSimCountry());
        filterObj.setRooted(deviceInfo.rooted);
        filterObj.setDeviceOs(deviceInfo.getDeviceOs());
        XeroxLogger.LogDbg(methodName, "Authenticate Request Data : " + filterObj.toString());
        // The JSON string returned here becomes sendRequest's data for the authenticate call.
        return filterObj.GetJsonData();
    }

    /**
     * The UPDATE has no WHERE clause, so it writes the time and AppConfig.deviceKey to every
     * DEVICE row. It is passed as {"action":"update_timestamp","query":[sql]} to the "db_start"
     * handler, built with the context and AppConfig.authToken. Errors are only printed.
     */
    public void updateTokenAndTimestamp() {
        String methodName = "DeviceAuthHandler";
        XeroxLogger.LogDbg(methodName, "Enter updateTokenAndCommunicationTimestamp");
        // Update the Session Token and communication time stamp
        Object[] confOb = new Object[2];
        confOb[0] = this.context;
        confOb[1] = AppConfig.authToken;
        SimpleDateFormat  simpleDateFormat = AppHelper.getTimestampFormat();
        try {
            Date date = new Date();
            String tokenTimeStamp = simpleDateFormat.format(date);
            ActionHandler updateTrans = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_start"), confOb);
            String updateSql = "UPDATE DEVICE SET " +
                    "LAST_COMMUNICATION_TIME = " +
                    tokenTimeStamp +
                    ", TOKEN_ID = " + sqlLiteral(AppConfig.deviceKey) + " ";
            JSONObject query = new JSONObject();
            query.put("action", "update_timestamp");
            query.put("query", new JSONArray().put(updateSql));
            updateTrans.buildQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XeroxLogger.LogDbg(methodName, "Exit updateTokenAndCommunicationTimestamp");


    }

    /**
     * Writes the OS version, a fixed app version, the rooted flag, token, expiry and site id to
     * every DEVICE row. Each variable value goes through sqlLiteral. Only JSONException is caught,
     * so other failures reach the caller.
     */
    public final void updateDeviceDetails(final String tokenId, final String expiryTime, final String siteId) {
        String methodName = "DeviceAuthHandler";
        XeroxLogger.LogDbg(methodName, "updateDeviceDetails ");
        DeviceEnvParameters deviceParams = DeviceEnvParameters.getInstance(this.context);
        String dOsVersion = deviceParams.getOsVersion();
        String dRooted = deviceParams.rooted;
        String userUpdateQuery = "UPDATE DEVICE SET OS_SDK_VERSION=" + sqlLiteral(dOsVersion) + ", APP_VERSION='" + "2024.1.1A" + "', ROOTED=" +
                 sqlLiteral(dRooted) + ", DEVICE_TOKEN=" + sqlLiteral(tokenId) + ", DEVICE_TOKEN_EXPIRY=" + sqlLiteral(expiryTime) + ",SITE_ID=" + sqlLiteral(siteId);
        try {
            Object[] conOb = new Object[1];
            conOb[0] = context;
            final String dbProcessor = AdapterRegistry.serviceClassMap.get("db_session");
            ActionHandlerImpl sessionHandler = ActionHandlerFactory.getHandler(dbProcessor, conOb);
            // The new session handler replaces the shared static dbConnection.
            dbConnection = sessionHandler;
            sessionHandler.executeStatus(userUpdateQuery, "", 0);
        } catch (JSONException e) {
            XeroxLogger.LogDbg(methodName, CommonUtils.newBuilder("update query throws excepction due to - ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * sqlEscapeString quotes the value and doubles inner quotes, so O'Hare becomes 'O''Hare'.
     * String.valueOf turns null into the text 'null', not SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
