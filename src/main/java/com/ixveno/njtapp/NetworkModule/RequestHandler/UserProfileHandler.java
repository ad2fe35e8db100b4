/*
 * A WorkManager worker that fetches the user's profile from the server and stores it in the local
 * USER table. doWork fills the SendRequest field with the action, endpoint URL, version and the
 * JSON built by buildRequestData, then calls sendProfileRequest. sendProfileRequest executes the
 * call synchronously and passes a 200 response with status code "0" to storeProfileData. The catch
 * blocks, and the non-success branches of sendProfileRequest, call onRequestFailed, which sets the
 * flag doWork reads afterwards to choose Success or Failure. Server codes "9", "3" and "302" also
 * change device state or rotate the server URL.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;




import app.network.ApiClient;
import app.request.handler.ApiService;
import app.request.handler.ApiRequestType;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.UserProfileRequestData;
import com.ixveno.njtapp.NetworkModule.Model.UserProfileResponseData;

import app.startup.AppConfig;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import retrofit2.Response;

public class UserProfileHandler extends Worker {

    public ApiService apiClient;
    public int responseCode;
    /**
     * Nothing in this class sets it back to false. One failure in buildRequestData,
     * storeProfileData or sendProfileRequest is enough to make doWork return Failure.
     */
    private boolean requestFailed;
    public SendRequest request = new SendRequest();

    public UserProfileHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        ApiRequestType pending = ApiRequestType.USERPROFILE;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        try {
            apiClient = ApiClient.getApiService();
            request.setAction("user_profile");
            String endPointUrl = ApiClient.buildUrl(AppConfig.activeBaseUrl);
            request.setUrl(endPointUrl);
            request.setVersion("23.2");
            // The request fields must all be set before sendProfileRequest runs, because it reads
            // action, version, data and URL from this object.
            String requestObject = buildRequestData();
            request.setData(requestObject);
            // sendProfileRequest catches all of its own exceptions. Failures are reported through
            // onRequestFailed, which makes the run fail.
            sendProfileRequest();
            return requestFailed ? new ListenableWorker.Result.Failure() : new ListenableWorker.Result.Success();
        } catch (Exception ex) {
            XeroxLogger.LogErr("UserProfileHandler", "Error on onPreExecute : " + ex.getMessage());
            String msg = ex.getMessage();
            // This is reached when something outside sendProfileRequest throws, such as getting
            // the API service or building the URL. The method then falls through to the Failure
            // below.
            onRequestFailed();
        }
        return new ListenableWorker.Result.Failure();
    }

    /**
     * Copies the site id, device key and last sync key from static config into the request model
     * and serializes it. If setting a field fails, the run is marked failed, but the JSON for
     * whatever fields were set is still returned.
     */
    public final String buildRequestData() {

        XeroxLogger.LogDbg("UserProfileHandler", "Enter getRequestObject");
        UserProfileRequestData requestData = new UserProfileRequestData();
        try {

            requestData.setSiteId(AppPrefs.deviceSiteId);
            requestData.setTokenId(AppConfig.deviceKey);
            requestData.setUserToken(AppConfig.lastSyncKey);
        } catch (Exception exception) {
            exception.printStackTrace();
            String msg = exception.getMessage();
            onRequestFailed();
        }
        return requestData.GetJsonData();
    }

    public void storeProfileData(UserProfileResponseData responseData) {

        try {
            // The status is checked again here, so a body whose status is not "0" writes nothing.
            // It does not mark the run failed either.
            if (responseData.getData().getStatusCode().contentEquals("0")) {
                ActionHandlerImpl adapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                UserProfileResponseData.ResponseData profileData = responseData.getData();
                String sqlString = "";
                // Whether any USER row exists decides between update and insert. The UPDATE has no
                // WHERE clause, so it rewrites every row. The STATE column receives the country
                // code in both branches.
                if (adapter.isQueryContainsRecords("select USERNAME from user")) {

                    sqlString = String.format("UPDATE USER SET ZIPCODE = '%s', PHONE_NO = '%s', ADDRESS = '%s', STATE = '%s', DOB = '%s'", escapeSql(profileData.getZip_code()), escapeSql(profileData.getPhone_no()), escapeSql(profileData.getAddress()), escapeSql(profileData.getCountryCode()), escapeSql(profileData.getDob()));
                    adapter.executeSql(sqlString);
                    XeroxLogger.LogDbg("UserProfileHandler", "Update user profile data: " + sqlString);
                } else {

                    String p_no = profileData.getPhone_no();
                    // For example, "+1 555-123-4567" splits into two parts. The second part is
                    // kept and its dashes are removed, giving "5551234567"; "555-1234" becomes
                    // "5551234". A null phone number throws here, and the catch marks the run
                    // failed.
                    String[] split = p_no.split(" ");
                    if (split.length > 1)
                        p_no = split[1];
                    else
                        p_no = split[0];
                    p_no = p_no.replace("-", "");
                    String ts = AppConfig.getSessionTimestamp();
                    // USERNAME and EMAIL both receive the email, PASSWORD receives the raw phone
                    // number, and PHONE_NO receives the trimmed one. The session timestamp goes
                    // into USERID unquoted, as a numeric literal.
                    sqlString = String.format("insert into USER (USERNAME, PASSWORD, EMAIL, ZIPCODE, PHONE_NO, USERID, SITE_ID, STATE,DOB) VALUES ('%s', '%s', '%s', '%s', '%s', %s, '%s', '%s','%s')", escapeSql(profileData.getEmail()), escapeSql(profileData.getPhone_no()),
                            escapeSql(profileData.getEmail()), escapeSql(profileData.getZip_code()), escapeSql(p_no), ts, escapeSql(profileData.getSiteId()), escapeSql(profileData.getCountryCode()), escapeSql(profileData.getDob()));
                    XeroxLogger.LogDbg("UserProfileHandler", "Inserting user profile data: " + sqlString);
                    adapter.executeSql(sqlString);
                }

                // This runs after either branch and records the profile's user_version as the
                // table version for "account".
                sqlString = String.format("update DBVERSION SET TABLE_VERSION = '%s' WHERE TABLE_NAME = '%s'",
                        escapeSql(profileData.getUser_version()), "account");
                adapter.executeSql(sqlString);
                XeroxLogger.LogDbg("UserProfileHandler", "Update user table version data: " + sqlString);

            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
            onRequestFailed();
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // For example, O'Brien becomes O''Brien. A null value passes through, and String.format
        // then writes the text null between the quotes.
        return value == null ? null : value.toString().replace("'", "''");
    }
    
    /**
     * Marks the run as failed so that doWork does not report success.
     */
    public final void onRequestFailed() {
        requestFailed = true;
    }

    /**
     * sending request to the server
     */
    public final void sendProfileRequest() {
        XeroxLogger.LogDbg("UserProfileHandler", "Enter sendRequestToServer ");

        try {
            XeroxLogger.LogDbg("UserProfileHandler", "User profile request details : " + request.toString());
            XeroxLogger.LogInfo("UserProfileHandler", "SENDING REQUEST TO GET PAYMENT PROFILE DATA");
            // execute() blocks on the worker's background thread. Network errors throw into the
            // catch below, which rotates the URL and marks the run failed.
            Response<UserProfileResponseData> response = apiClient.getUserProfile(request.getAction(), request.getVersion(), request.getData(), request.getUrl()).execute();
            responseCode = response.raw().code();

            if (responseCode == 200) {
                // The body is read only on HTTP 200. A null body throws a NullPointerException on
                // the next line and ends in the catch.
                UserProfileResponseData purchaseResponse = response.body();
                XeroxLogger.LogDbg("UserProfileHandler", "User profile details Response : " + purchaseResponse.getData().GetJsonData());

                if (purchaseResponse.getData().getStatusCode().contentEquals("0")) {
                    XeroxLogger.LogInfo("UserProfileHandler", "RECEIVED SUCCESSFUL RESPONSE FOR USER PROFILE REQUEST.");
                    storeProfileData(purchaseResponse);
                } else {

                    // These codes only change device state: "9" flags that the user switched
                    // devices, "3" blocks the device and deletes security data, and "302" rotates
                    // the base URL. Every non-"0" code still fails the run.
                    if (purchaseResponse.getData().getStatusCode().equalsIgnoreCase("9")) {
                        AppPrefs.setUserSwitchedDevice(getApplicationContext(), true);
                    } else if (purchaseResponse.getData().getStatusCode().equalsIgnoreCase("3")) {
                        AppPrefs.setDeviceBlocked(getApplicationContext(), Boolean.TRUE);
                        DBCommonUtils.getInstance(null).deleteSecurityData();
                    } else if (purchaseResponse.getData().getStatusCode().equalsIgnoreCase("302")) {
                        AppConfig.rotateUrlIndex();
                    }
                    XeroxLogger.LogWarn("UserProfileHandler", "Error purchase response : " + purchaseResponse.getData().getStatusMsg());
                    // A non-numeric status code makes parseInt throw. The catch then also rotates
                    // the URL before marking the run failed.
                    int e = Integer.parseInt(purchaseResponse.getData().getStatusCode());
                    onRequestFailed();
                }
            } else {
                XeroxLogger.LogWarn("UserProfileHandler", "User profile request failed with invalid server code: " + responseCode);
                // Any HTTP code other than 200 moves to the next base URL before failing, so a
                // later run targets a different server entry.
                AppConfig.rotateUrlIndex();
                String msg = response.raw().message();
                onRequestFailed();

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            String msg = e.getMessage();
            onRequestFailed();
        }
        XeroxLogger.LogDbg("UserProfileHandler", "Exit sendRequestToServer");
    }
}
