/*
 * Sends the user's edited profile to the server as an update_account request and, on success,
 * writes the same values into the local USER table. The caller fills userRequest and sets context
 * and listener, then runs the task. onPreExecute builds the SendRequest and API client on the UI
 * thread, and doInBackground enqueues the call with an UpdateUserCallback. That callback writes
 * responseCode and response back into this object. A successful reply runs processServerResponse,
 * which updates the local database before telling the listener with code 0; failures reach the
 * listener through notifyFailure with code -1.
 */
package app.request.handler;




import java.util.Arrays;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import app.common.utils.AdapterRegistry;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.UpdateUserReqData;
import com.ixveno.njtapp.NetworkModule.Model.UpdateUserResponseData;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateUserTask extends BaseRequestHandler {
    /**
     * Written by UpdateUserCallback for each reply.
     */
    public int responseCode;
    /**
     * Filled by the caller before execute. onPreExecute serialises it into the request, and
     * updateAccountDatabase reads it again after the reply.
     */
    public UpdateUserReqData userRequest;
    public SendRequest request;
    public UpdateUserResponseData response;
    public Context context = null;
    /**
     * Set in onPreExecute. If that method throws first, api stays null, so the call below throws
     * and the task reports a 404.
     */
    public ApiService api;

    /**
     * Must be set before execute, because every outcome is reported through it.
     */
    public UiActionCallback listener;

    public UpdateUserTask() {
        request = new SendRequest();
        response = new UpdateUserResponseData();
        userRequest = new UpdateUserReqData();
        ApiRequestType requestType = ApiRequestType.UPDATE_USER_PROFILE;
    }

    /**
     * Always resolves the "db_adapter" registry entry; the argument does not affect the lookup.
     * context and AppConfig.authToken must already be set.
     */
    public ActionHandler getDbAdapter(String activityName) {
        Object[] argList= {this.context, AppConfig.authToken};
        return ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), argList);
    }

    @Override
    public Object doInBackground(Object[] urlObjects) {

        HashMap<String, String>[] params = Arrays.copyOf(urlObjects, urlObjects.length, HashMap[].class);

        XeroxLogger.LogDbg("UpdateUserHandler", "Enter sendRequestToServer");
        XeroxLogger.LogDbg("UpdateUserHandler", "Update user  request : " + request.toString());
        try {
            // The four request values were prepared in onPreExecute, which AsyncTask runs before
            // this method.
            Call<UpdateUserResponseData> call = api.updateUser(
                    request.getAction(),
                    request.getVersion(),
                    request.getData(),
                    request.getUrl()
            );

            call.enqueue(new UpdateUserCallback(this));
        } catch (Exception ex) {

            ex.printStackTrace();
            // The URL index is rotated before the failure is reported, the same order as the
            // callback's exception path.
            AppConfig.rotateUrlIndex();
            notifyFailure(404, "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("UpdateUserHandler", "Exit sendRequestToServer");
        return null;
    }

    /**
     * Called only from UpdateUserCallback for HTTP 200 with status code "0". resPayload is not
     * read here.
     */
    protected void processServerResponse(UpdateUserResponseData responseData, String resPayload) {

        XeroxLogger.LogDbg("UpdateUserHandler", "Start: processServerResponse");
        boolean localSaved = false;
        try {
            // Success is reported after the local update finishes. If the update throws, the
            // listener still hears success, since the server accepted the change.
            updateAccountDatabase();
            localSaved = true;
            listener.onUiAction(0, ApiRequestType.UPDATE_USER_PROFILE, null);
        } catch (Exception ex) {
            // errors while saving the profile locally are ignored
            if (!localSaved) {
                listener.onUiAction(0, ApiRequestType.UPDATE_USER_PROFILE, null);
            }
        }
        XeroxLogger.LogDbg("UpdateUserHandler", "End: processServerResponse");
    }

    /**
     * Update the user information in the database with the
     * submitted profile data and the account version from the server.
     */
    public final void updateAccountDatabase() {

        // A null phone number throws here. processServerResponse catches it, and the rest of the
        // local update is skipped.
        String phoneNo = userRequest.getPhoneNo();
        String[] phoneData = phoneNo.split(" ");
        // Keeps only the second space-separated token, so "+1 555-123-4567" becomes "555-123-4567"
        // and then "5551234567". A value without spaces is used whole.
        if (phoneData.length > 1) {
            phoneNo = phoneData[1];
        } else {
            phoneNo = phoneData[0];
        }
        phoneNo = phoneNo.replace("-", "");
        ActionHandler adapter = getDbAdapter("db_adapter");
        String refundQuery = TicketSqlQueries.completedRefundActivationIds;
        // There is no WHERE clause, so every row in USER is set. USERNAME and EMAIL both take the
        // email, and STATE takes the country code. A null field is formatted as the text 'null'.
        String sql= String.format("UPDATE USER SET USERNAME = '%s', EMAIL = '%s', PHONE_NO = '%s', ZIPCODE = '%s', STATE = '%s', DOB = '%s'",
        escapeSql(userRequest.getEmail()), escapeSql(userRequest.getEmail()),
        escapeSql(phoneNo),escapeSql(userRequest.getZipCode()),escapeSql(userRequest.getCountryCode()), escapeSql(userRequest.getDob()));
        // The cast needs the registry entry to build an ActionHandlerImpl. Any other type throws
        // ClassCastException before any SQL runs.
        ActionHandlerImpl dbHandler = (ActionHandlerImpl) adapter;
        dbHandler.executeSql(sql);
        SessionManager.getInstance(context).updateDefaultUser(userRequest.getEmail());
        String updateVersionSql = "update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'";
        // The account version goes in unquoted and comes from the response the callback stored. It
        // must therefore be numeric text for the statement to parse.
        updateVersionSql = String.format(updateVersionSql, response.getData().getAccountVersion(), "account");
        dbHandler.executeSql(updateVersionSql);
        DBCommonUtils.getInstance(context).fetchGroupInformation(AppConfig.userName);
    }

    // Doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil. null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onPostExecute(Object result) {

        super.onPostExecute(result);
    }

    public final void notifyFailure(int errorCode, String message) {
        try {
            // Any exception here, including one from a null listener, is logged and swallowed, so
            // notifyFailure never throws to its callers.
            JSONObject errObj = buildResponse(errorCode, message, "update_account");
            listener.onUiAction(-1, ApiRequestType.UPDATE_USER_PROFILE, errObj);
        }catch (Exception ex){
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "UpdateUserHandler");
        }
    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();
        JSONObject data = new JSONObject();

        try {
            XeroxLogger.LogDbg("UpdateUserHandler", "Update user back ground process");
            api = ApiClient.getApiService();
            request.setAction("update_account");
            // The base URL is chosen from the context on each run, so context must be set before
            // execute.
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            String deviceKey = AppConfig.deviceKey;
            request.setVersion("23.2");
            request.setData(userRequest.GetJsonData());
        } catch (Exception ex) {
            CommonUtils.logDebugMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "UpdateUserHandler");

        }
    }
}
