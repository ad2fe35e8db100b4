/*
 * Fetches per-module version numbers and feature settings from the server, stores them in app
 * preferences and triggers follow-up downloads. sendRequestToServer builds and enqueues the
 * request. On status "0", processServerResponse writes each versionlist entry to AppPrefs, records
 * lastFetchTime and notifies the static sender. It then compares FAQ and app-resource versions and
 * starts a download task when the server's number is higher. isVersionConfigExpired uses
 * lastFetchTime to limit refetches to one per 15 minutes. isModuleVersionChanged compares the
 * stored server and in-app versions for alerts and app communication.
 */
package app.request.handler;



import retrofit2.Retrofit;
import app.network.ApiClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetAppVerRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetAppVerResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

import static com.ixveno.njtapp.AppUtils.XeroxLogger.LogDbg;
import static com.ixveno.njtapp.AppUtils.XeroxLogger.LogErr;
import static com.ixveno.njtapp.AppUtils.XeroxLogger.LogInfo;

public class VersionCommunicationHandler extends AsyncTask<HashMap, Void, Void> {
    private static final String TAG = "VersionCommunicationHandler";
    public Context context = null;
    public int statusCode;
    /**
     * Passed as the request type in every onUiAction call this class makes.
     */
    public ApiRequestType requestType = ApiRequestType.GET_APP_VERSIONS;
    public SendRequest sendRequest = new SendRequest();
    public GetAppVerResponseData responseData = new GetAppVerResponseData();
    public ApiService apiService;
    /**
     * Static and shared by all instances; both the success path and sendErrorResponse call
     * onUiAction on it.
     */
    public static UiActionCallback sender;
    /**
     * Timestamp text of the last successful fetch; it starts as "Failed" and is updated only by
     * processServerResponse. isVersionConfigExpired treats null, empty or "Failed" as expired.
     */
    public static String lastFetchTime = "Failed";

    @Override
    public Void doInBackground(HashMap... hashMaps) {
        LogDbg(TAG, "Enter doInBackground");
        try {
            LogInfo(TAG, "Initiating get version details request");
            sendRequestToServer();
        } catch (Exception e) {
            LogErr(TAG, CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
            sendErrorResponse(1000, "Failed to connect to server. Please try again later.");
        }

        LogDbg(TAG, "Exit doInBackground");
        return null;
    }

    /**
     * Returns true when no usable fetch time exists or when more than 900000 ms (15 minutes) have
     * passed. For example, a fetch 10 minutes ago gives 600000 ms and false; exactly 15 minutes
     * still counts as fresh. A parse failure is logged and true is returned, so a bad timestamp
     * leads to a refetch rather than blocking one.
     */
    public static boolean isVersionConfigExpired()
    {
        boolean isTimeToGetAppCommu = true;
        try
        {
            XeroxLogger.LogDbg("VersionCommunicationHandler", "Enter isVersionConfigExpired");
            if (lastFetchTime != null && !lastFetchTime.equals("") && !lastFetchTime
                    .equals("Failed"))
            {
                Date dateTime = AppHelper.parseTimestamp(lastFetchTime);
                Date currentDateTime = AppHelper.parseTimestamp(AppHelper.getCurrentTimestamp());
                long diffTime = currentDateTime.getTime() - dateTime.getTime();
                XeroxLogger.LogDbg("VersionCommunicationHandler",
                        "DiffTime isNextGetAppCommuTime: " + diffTime);
                if (diffTime > 15 * 60 * 1000)
                {
                    isTimeToGetAppCommu = true;
                }
                else
                {
                    XeroxLogger.LogDbg("VersionCommunicationHandler", "Version information got recently.");
                    return false;
                }
            }
            else
            {
                isTimeToGetAppCommu = true;
            }
        }
        catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "VersionCommunicationHandler");
        }

        XeroxLogger.LogDbg("VersionCommunicationHandler", "Exit isVersionConfigExpired");
        return isTimeToGetAppCommu;
    }

    /**
     * Compares, without case, the server version saved by processServerResponse with the version
     * the app last recorded. Equal values, or server "0" with no in-app value, mean unchanged.
     * Every other combination falls through to the default true, including unequal values, a null
     * server value, an unknown module name or an exception.
     */
    public boolean isModuleVersionChanged(String moduleName, Context context) {
        boolean result = true;

        try {
            LogDbg(TAG, "Enter isModuleVersionChanged");
            if (moduleName.compareTo("alerts") == 0) {
                String serverModuleVersion = AppPrefs.getStringPref(context, "AlertVerInServer");
                String inAppModuleVersion = AppPrefs.getStringPref(context, "AlertVerInApp");

                if (serverModuleVersion != null && inAppModuleVersion != null && serverModuleVersion.equalsIgnoreCase(inAppModuleVersion)) {
                    return false;
                } else if (serverModuleVersion != null && serverModuleVersion.equalsIgnoreCase("0") && (inAppModuleVersion == null || inAppModuleVersion.length() < 1)) {
                    return false;
                } else if (serverModuleVersion != null && inAppModuleVersion == null) {
                    return true;
                }
            } else if (moduleName.compareTo("app_communication") == 0) {
                String serverModuleVersion = AppPrefs.getStringPref(context, "AppCommuVerInServer");
                String inAppModuleVersion = AppPrefs.getStringPref(context, "AppCommuVerInApp");

                if (serverModuleVersion != null && inAppModuleVersion != null && true == serverModuleVersion.equalsIgnoreCase(inAppModuleVersion)) {
                    return false;
                } else if (serverModuleVersion != null && serverModuleVersion.equalsIgnoreCase("0") && (inAppModuleVersion == null || inAppModuleVersion.length() < 1)) {
                    return false;
                } else if (serverModuleVersion != null && inAppModuleVersion == null) {
                    return true;
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), TAG);
        }

        LogDbg(TAG, "Exit isModuleVersionChanged");
        return result;
    }

    /**
     * Builds the request on the calling thread, the worker thread when reached from
     * doInBackground, and enqueues it; the callback handles the result later. context is passed to
     * both the base URL and the site id lookups.
     */
    public final void sendRequestToServer() {
        LogDbg(TAG, "Enter sendRequestToServer");
        try {
            apiService = ApiClient.getApiService();
            sendRequest.setAction("get_app_versions");
            sendRequest.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));

            sendRequest.setVersion("23.2");
            sendRequest.setData(getRequestObject());
            LogDbg(TAG, "Get app version details request : " + sendRequest.toString());

            Call<GetAppVerResponseData> getAppVersionTask = apiService.getAppVersion(sendRequest.getAction(), sendRequest.getVersion(), sendRequest.getData(), sendRequest.getUrl());
            getAppVersionTask.enqueue(new retrofit2.Callback<GetAppVerResponseData>() {
                @Override
                public void onResponse(Call<GetAppVerResponseData> call, Response<GetAppVerResponseData> response) {
                    try
                    {
                        statusCode = response.raw().code();
                        responseData = response.body();

                        LogDbg(TAG, "Get version info response Code: " + statusCode);
                        if (statusCode == 200) {
                            LogInfo(TAG, "Get version details response received.");

                            String jsonData = responseData.getData().GetJsonData();
                            JSONObject jsonObject =new JSONObject(jsonData);
                            String status_code = jsonObject.getString("status_code");
                            // Server status "0" means success. Any other value goes through the
                            // special cases below and is then reported with the server's message.
                            if (status_code.contentEquals("0")) {
                                LogInfo(TAG, "Get version details response received successfully." + jsonObject);
                                processServerResponse(VersionCommunicationHandler.this, jsonObject);
                            } else {

                                // 302 advances AppConfig's URL index so the next request uses
                                // another entry; the error is still reported afterwards.
                                if(jsonObject.getString("status_code").equalsIgnoreCase("302")) {
                                    AppConfig.rotateUrlIndex();
                                }
                                else if (jsonObject.getString("status_code").equalsIgnoreCase("3")) {
                                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();

                                    AppPrefs.setDeviceBlocked(AppHelper.activity,true);
                                    AppConfig.lastSyncKey = "";
                                    AppPrefs.setUserLoggedIn(AppHelper.activity,false);
                                    AppConfig.isSignedIn = false;
                                }
                                else if (jsonObject.getString("status_code").equalsIgnoreCase("9")) {
                                    AppPrefs.setUserSwitchedDevice(AppHelper.activity,true);
                                }

                                String errorMessage = jsonObject.getString("status_msg");
                                // The server status itself becomes the callback code, for example
                                // 3 or 9, rather than a fixed error number.
                                sendErrorResponse(Integer.parseInt(status_code),errorMessage);
                            }
                        }
                        else {
                            // Any HTTP status other than 200 rotates the URL and is reported with
                            // that HTTP code, for example 500.
                            LogInfo(TAG, "Get app version details request failed with invalid server response.");
                            AppConfig.rotateUrlIndex();
                            sendErrorResponse(statusCode, "Failed to connect to server. Please try again later.");
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(
                                e, "Exception: "), TAG);
                        AppConfig.rotateUrlIndex();
                        sendErrorResponse(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<GetAppVerResponseData> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder(
                            "Get version detail request failed with error "), TAG);
                    AppConfig.rotateUrlIndex();
                    sendErrorResponse(1001, "Failed to connect to server. Please try again later.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        }

        LogDbg(TAG, "Exit sendRequestToServer");
    }

    /**
     * Serializes the device key and the stored site id into the request data. On failure it logs
     * and returns an empty string, so the request is still sent, with empty data.
     */
    public final String getRequestObject() {
        LogDbg(TAG, "Enter getRequestObject");
        String reqObject = "";

        try {
            String sessionToken = AppConfig.deviceKey;
            final GetAppVerRequestData getAppVerRequest = new GetAppVerRequestData();

            getAppVerRequest.setTokenId(sessionToken);
            getAppVerRequest.setSiteId(AppPrefs.getDeviceSiteId(context));

            return getAppVerRequest.GetJsonData();
        } catch (Exception e) {
            LogErr(TAG, CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
        }

        LogDbg(TAG, "Exit getRequestObject");
        return reqObject;
    }

    /**
     * Static and given the handler explicitly, so the callback passes
     * VersionCommunicationHandler.this. alerts and app_communication entries go to the
     * *VerInServer keys that isModuleVersionChanged reads. advertisement goes to advMode. Every
     * other type, whether listed or not, is stored under its own name.
     */
    public static void processServerResponse(VersionCommunicationHandler versionCommunicationHandler, JSONObject jsonObject) {
        LogDbg(TAG, "Enter processServerResponse");

        try {
            long statusCode = jsonObject.getLong("status_code");

            // org.json's getLong accepts a number or a numeric string, so both 0 and "0" match
            // here.
            if (statusCode == 0) {
                JSONArray versionInfoRequest = jsonObject.getJSONArray("versionlist");

                for (int requestIndex = 0; requestIndex < versionInfoRequest.length(); requestIndex++) {
                    String moduleVersion = "";
                    JSONObject moduleInfo = versionInfoRequest.getJSONObject(requestIndex);
                    String moduleName = moduleInfo.getString("version_type");
                    moduleVersion = moduleInfo.getString("version_no");

                    // Repeated types overwrite one another, because each entry of the same type
                    // writes the same key; the last one in the array wins.
                    if (moduleName.compareTo("alerts") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "AlertVerInServer" ,moduleVersion);
                    } else if (moduleName.compareTo("app_communication") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "AppCommuVerInServer" ,moduleVersion);
                    }
                    else if (moduleName.compareTo("advertisement") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "advMode" ,moduleVersion);
                    }
                    else if (moduleName.compareTo("dv_refresh") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "dv_refresh" ,moduleVersion);
                    }
                    else if (moduleName.compareTo("confirm_zipcode") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "confirm_zipcode",moduleVersion);
                    }
                    else if (moduleName.compareTo("confirm_cvv") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "confirm_cvv",moduleVersion);
                    }
                    else if (moduleName.compareTo("enable_dv_crwsrc") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "enable_dv_crwsrc",moduleVersion);
                    }
                    else if (moduleName.compareTo("enable_promo") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "enable_promo",moduleVersion);
                    }
                    else if (moduleName.compareTo("reversal_cutoff_date") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "reversal_cutoff_date",moduleVersion);
                    }
                    else if (moduleName.compareTo("enable_navilensgo") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "enable_navilensgo",moduleVersion);
                    }
                    else if (moduleName.compareTo("enable_survey") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "enable_survey",moduleVersion);
                    }
                    else if (moduleName.compareTo("enable_specialpromo") == 0) {
                        AppPrefs.putString(versionCommunicationHandler.context, "enable_specialpromo",moduleVersion);
                    }
                    else {
                        AppPrefs.putString(versionCommunicationHandler.context, moduleName,moduleVersion);
                    }
                }

                // lastFetchTime is set only after every entry has been stored, so a JSONException
                // partway through keeps the old time and the 15-minute limit does not hold back a
                // retry. The FAQ and resource checks run after the loop because they read the
                // faq_config and appresources values it just wrote.
                lastFetchTime = AppHelper.getCurrentTimestamp();
                sender.onUiAction(0, versionCommunicationHandler.requestType, jsonObject);
                versionCommunicationHandler.processFaqVersionInformation();
                versionCommunicationHandler.processAppResourceInformation();
                AppHelper.processTicketInfo();
            }
        } catch (JSONException e) {
            LogErr(TAG, CommonUtils.startJsonErrorTrace(e, "Exception: ").append(e.getMessage()).toString());
            AppConfig.rotateUrlIndex();
            versionCommunicationHandler.sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            versionCommunicationHandler.sendErrorResponse(404, "Failed to connect to server. Please try again later.");
        }

        LogDbg(TAG, "Exit processServerResponse");
    }

    /**
     * Same nested shape as BaseRequestHandler.buildResponse, with the action fixed to
     * get_app_versions. If a put fails, the possibly empty envelope is returned instead of null.
     */
    public final JSONObject getErrorResponse(int statusCode, String statuseMessage) {
        LogDbg(TAG, "Enter getErrorResponse");

        JSONObject errorResponse = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            data.put("status_code", statusCode);
            data.put("action", "get_app_versions");
            data.put("status_msg",statuseMessage);
            errorResponse.put("data",data);
            return errorResponse;
        } catch (Exception e) {
            LogErr(TAG, CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
        }

        LogDbg(TAG, "Exit getErrorResponse");
        return errorResponse;
    }

    /**
     * The status code is used both as the callback code and inside the envelope. Exceptions,
     * including one from a null sender, are logged and not rethrown.
     */
    public final void sendErrorResponse(int statusCode, String statuseMessage)
    {
        try
        {
            JSONObject errorResponse = getErrorResponse(statusCode,statuseMessage);
            sender.onUiAction(statusCode,requestType, errorResponse);
        }
        catch(Exception e)
        {
            CommonUtils.logErrorMessage(e, CommonUtils. startTrace(e, "Exception: "), TAG);
        }
    }
    /**
     * Compares the in-app resource version from the default SharedPreferences (default "0") with
     * the server's appresources value, and downloads only when the server's number is higher. For
     * example, 4 in the app and 5 on the server fetches app_resource_v_5.json. A server value that
     * parseInt rejects throws; the exception is logged and no download starts.
     */
    public final void processAppResourceInformation()
    {
        try
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            String appResourcesVersionInApp = pref.getString("app_resources_version_in_app","0");
            String serverVersionStr = AppPrefs.getStringPref(AppHelper.activity, "appresources");
            int applicationVersion = Integer.parseInt(appResourcesVersionInApp);
            int serverVersion = Integer.parseInt(serverVersionStr);

            if (applicationVersion < serverVersion)
            {
                String appResourceUrl = AppConfig.getCurrentBaseUrl()+ "//mytix_resources//" + "app_resource_v_"+ serverVersionStr+".json";
                String fileName = "app_resource_v_"+ serverVersionStr+".json";
                // Execution parameters are URL, target file name, server version string and a type
                // label; the task gets sender so it can report through the same callback.
                AppResourcesDownloadTask task = new AppResourcesDownloadTask(sender);
                task.context = AppHelper.activity;
                task.execute(appResourceUrl,fileName ,serverVersionStr,"Image");
            }
        } catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(
                    "processAppResourceInformation failed with error "), TAG);
        }
    }

    /**
     * Same comparison for FaqVersionInApp against faq_config, but the file name is fixed as
     * mytix_faqs.json whatever the version. For example, app 2 and server 3 downloads it and
     * passes "3" along as the version.
     */
    public final void processFaqVersionInformation()
    {
        try
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
            String faqVersionInApp = pref.getString("FaqVersionInApp","0");
            String serverVersionStr = AppPrefs.getStringPref(AppHelper.activity, "faq_config");
            int applicationVersion = Integer.parseInt(faqVersionInApp);
            int serverVersion = Integer.parseInt(serverVersionStr);

            if (applicationVersion < serverVersion)
            {
                String faqUrl = AppConfig.getCurrentBaseUrl() + "//mytix_resources//" +"mytix_faqs.json";
                FaqDownloadTask task = new FaqDownloadTask(sender);
                task.context = AppHelper.activity;
                task.execute(faqUrl, "mytix_faqs.json", serverVersionStr,"Image");
            }
        } catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(
                    "processFAQVersionInformation failed with error "), TAG);
        }
    }
}
