/*
 * Downloads the app's communication messages, keeps them in the local AppCommuMessages table and
 * answers lookups from that table. The caller sets context and the static handler, then executes
 * the task. doInBackground builds a SendRequest, sendRequestToServer enqueues it with Retrofit,
 * and the callback passes the parsed reply to processServerResponse, which replaces the stored
 * rows and records the message version. Every outcome reaches the static handler through
 * onUiAction: action id 0 on success, an error payload otherwise. The read methods filter the same
 * table by expiry, module and element, and onUiAction points a row's image at a downloaded local
 * path.
 */
package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.CommuMessageRequestData;
import com.ixveno.njtapp.NetworkModule.Model.CommuMessageResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home2.HomeFragment;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the app communication messages from the server and keeps them in the local database.
 */
public class AppCommuHandler extends AsyncTask implements UiActionCallback {

    /**
     * Static, so the session most recently opened by any instance through openDbSession is shared
     * by all instances.
     */
    public static ActionHandler dbSession;
    /**
     * Receives every result of this class. It is static, so it is shared by all instances and must
     * be assigned before the task runs.
     */
    public static UiActionCallback handler;
    /**
     * Needed by the preferences, the database factory and base URL selection, so it must be set
     * before execute.
     */
    public Context context = null;
    public SendRequest request = new SendRequest();
    /**
     * Replaced by the response body when a 200 reply arrives.
     */
    public CommuMessageResponseData responseData = new CommuMessageResponseData();
    public ApiService apiService;
    /**
     * Last HTTP status seen by the callback; for a non-200 reply it also becomes the error code
     * sent to the handler.
     */
    public int responseCode;
    public ApiRequestType requestType = ApiRequestType.APP_COMMUNICATION;

    /**
     * Applies a parsed server reply. Status "0" makes sure the table exists, clears the old rows,
     * inserts each entry of app_msgs, copies app_comm_version into both version preferences, and
     * sends the whole reply to the handler with id 0. Any other status first runs the side effects
     * for 302, 3 or 9 and is then reported through notifyError with that status as the code. A
     * non-numeric status makes Integer.parseInt throw, which lands in the generic catch and is
     * reported as 404.
     */
    public static void processServerResponse(AppCommuHandler dynamicCommunicationAlert, JSONObject jObjData) {
        XeroxLogger.LogDbg("AppCommuHandler", "Enter processServerResponse");

        try {
            String statusCode = jObjData.getString("status_code");

            // contentEquals is an exact match, so "00" or " 0" take the error path.
            if (statusCode.contentEquals("0")) {
                XeroxLogger.LogInfo("AppCommuHandler", "CommuMessage details response received successfully." + jObjData.toString());
                dynamicCommunicationAlert.createCommuMessageTable();
                JSONArray jsonArray = null;
                if (jObjData.has("app_msgs")) {
                    // The old rows are removed before inserting, so each reply replaces the stored
                    // set instead of adding to it.
                    dynamicCommunicationAlert.deletePreviousRecords();
                    jsonArray = jObjData.getJSONArray("app_msgs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dynamicCommunicationAlert.storeAlertData(jsonArray.getJSONObject(i));
                    }
                } else {
                    // A success reply without app_msgs still clears the stored messages.
                    dynamicCommunicationAlert.deletePreviousRecords();
                }

                // This is read after the inserts, so a missing app_comm_version throws only once
                // the rows are already replaced; the catch then reports 404 and the success call
                // is never made.
                String version = jObjData.getString("app_comm_version");
                AppPrefs.putString(dynamicCommunicationAlert.context, "AppCommuVerInServer", version);
                AppPrefs.putString(dynamicCommunicationAlert.context, "AppCommuVerInApp", version);

                dynamicCommunicationAlert.handler.onUiAction(0, ApiRequestType.APP_COMMUNICATION, jObjData);
            } else {
                if (jObjData.getString("status_code").equalsIgnoreCase("302")) {
                    // 302 moves AppConfig to its next base URL, so the following attempt goes to
                    // another server.
                    AppConfig.rotateUrlIndex();
                } else if (jObjData.getString("status_code").equalsIgnoreCase("3")) {
                    // Device blocked: clear the security data and the login state
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                    AppPrefs.setDeviceBlocked(AppHelper.activity, Boolean.TRUE);

                    // Clearing the sync key and both login flags, after the blocked flag is set,
                    // leaves the app signed out.
                    AppConfig.lastSyncKey = "";
                    AppPrefs.setUserLoggedIn(AppHelper.activity, false);
                    AppConfig.isSignedIn = false;

                } else if (jObjData.getString("status_code").equalsIgnoreCase("9")) {
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                }
                String statusMsg = jObjData.getString("status_msg");
                // Example: status_code "302" arrives here after the URL rotation and calls
                // notifyError(302, status_msg), so the handler sees action id 302. If status_msg
                // is missing, getString throws and the reply is reported as 404 instead.
                dynamicCommunicationAlert.notifyError(Integer.parseInt(statusCode), statusMsg);
            }
        } catch (JSONException e) {
            CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(e, "Exception: "), "AppCommuHandler");
            // Rotate url index to try with other url
            AppConfig.rotateUrlIndex();
            dynamicCommunicationAlert.notifyError(404, "Failed to connect to server. Please try again later.");
        } catch (Exception e) {
            // Also catches NumberFormatException from a non-numeric status code and any exception
            // thrown by the handler during the success call.
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            dynamicCommunicationAlert.notifyError(404, "Failed to connect to server. Please try again later.");
        }

        XeroxLogger.LogDbg("AppCommuHandler", "Exit processServerResponse");
    }

    /**
     * Runs on the AsyncTask worker thread, where it builds the request and enqueues it. The reply
     * arrives later through the Retrofit callback, so this returns null before any response
     * exists.
     */
    @Override
    public Object doInBackground(Object[] params) {

        HashMap<String, String>[] Requestinfo = Arrays.copyOf(params, params.length, HashMap[].class);
        JSONObject errorObj = new JSONObject();
        try {
            XeroxLogger.LogDbg("AppCommuHandler", "App Communication back ground process");
            XeroxLogger.LogInfo("AppCommuHandler", "Initiate AppCommunication request");
            apiService = ApiClient.getApiService();
            request.setAction("get_com_messages_type_uri");
            // The base URL comes from AppConfig's current index, which the error paths rotate, so
            // a retry after a failure targets the next server.
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            // If building the payload fails, an empty string comes back and the request is still
            // sent with empty data.
            request.setData(buildCommuMessageRequest());

            sendRequestToServer();

        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "AppCommuHandler");
            // Reached when setting up the request throws, because sendRequestToServer catches its
            // own exceptions. The handler then gets action id 0 with an empty JSON object.
            handler.onUiAction(0, requestType, errorObj);
        }

        return null;

    }

    /**
     * Serializes the token, the site id and the stored app message version. A missing or empty
     * version is sent as "0" and saved, so a device with no stored version reports version 0. Any
     * exception returns an empty string.
     */
    public String buildCommuMessageRequest() {
        try {
            XeroxLogger.LogDbg("AppCommuHandler", "Enter getCommunMessageData");
            CommuMessageRequestData commuMessageRequestData = new CommuMessageRequestData();
            String appCommuVersion = AppPrefs.getStringPref(context, "AppCommuVerInApp");
            if (appCommuVersion == null || appCommuVersion.length() < 1) {
                appCommuVersion = "0";
                AppPrefs.putString(context, "AppCommuVerInApp", "0");
            }

            commuMessageRequestData.setApiKey("API_KEY_PLACEHOLDER");
            commuMessageRequestData.setTokenId(AppConfig.deviceKey);
            commuMessageRequestData.setSiteId(AppPrefs.getDeviceSiteId(context));
            commuMessageRequestData.setAppCommVersion(appCommuVersion);

            XeroxLogger.LogDbg("AppCommuHandler", "Communication message Request : "+commuMessageRequestData.toString());

            XeroxLogger.LogDbg("AppCommuHandler", " Exit: getCommunMessageData");
            return commuMessageRequestData.GetJsonData();
        } catch (Exception e) {
            XeroxLogger.LogErr("AppCommuHandler", e.toString());
        }

        return "";
    }

    /**
     * Wraps the status under a data key. Example: (404, "Failed...") gives
     * {"data":{"status_code":404,"action":"get_com_messages_type_uri","status_msg":"Failed..."}}.
     * If a put fails before data is attached, the outer object comes back empty.
     */
    public final JSONObject getErrorResponse(int statusCode, String statusMsg) {
        XeroxLogger.LogDbg("AppCommuHandler", "Enter getErrorResponse");
        JSONObject errorObj = new JSONObject();
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("status_code", statusCode);
            dataObj.put("action", "get_com_messages_type_uri");
            dataObj.put("status_msg", statusMsg);

            errorObj.put("data", dataObj);
            return errorObj;
        } catch (Exception e) {
            XeroxLogger.LogErr("AppCommuHandler", CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
        }
        XeroxLogger.LogDbg("AppCommuHandler", "Exit getErrorResponse");
        return errorObj;

    }

    /**
     * Creates the table once: when the preference AppCommuTableCreated is "Yes", later calls
     * return at once. A failure stores "No", so the next successful reply tries again. Every
     * column is TEXT, not null, with an empty string as default.
     */
    public final void createCommuMessageTable() {
        XeroxLogger.LogDbg("AppCommuHandler", "Enter create table for AppCommuHandler");

        try {
            String tableStatus = AppPrefs.getStringPref(context, "AppCommuTableCreated");
            if (tableStatus != null && tableStatus.compareTo("Yes") == 0)
                return;

            dbSession = openDbSession();
            String query = "CREATE TABLE AppCommuMessages (id TEXT NOT NULL DEFAULT \"\", module TEXT NOT NULL DEFAULT \"\", message TEXT NOT NULL DEFAULT \"\", element TEXT NOT NULL DEFAULT \"\", action_type TEXT NOT NULL DEFAULT \"\", title TEXT NOT NULL DEFAULT \"\", fontcolor TEXT NOT NULL DEFAULT \"\", link TEXT NOT NULL DEFAULT \"\", bgcolor TEXT NOT NULL DEFAULT \"\", image_url TEXT NOT NULL DEFAULT \"\", location TEXT NOT NULL DEFAULT \"\", expiry_date TEXT NOT NULL DEFAULT \"\", module_info TEXT NOT NULL DEFAULT \"\", link_type TEXT NOT NULL DEFAULT \"\" );";
            dbSession.executeSql(query);

            AppPrefs.putString(context, "AppCommuTableCreated", "Yes");
        } catch (Exception e) {
            e.printStackTrace();
            AppPrefs.putString(context, "AppCommuTableCreated", "No");
        }
    }

    /**
     * Always returns true, because SQL errors are only logged. Rows whose module is an empty
     * string survive the delete.
     */
    public final boolean deletePreviousRecords() {
        XeroxLogger.LogDbg("AppCommuHandler", "Enter deletePreviousRecords for AppCommuHandler");

        try {
            dbSession = openDbSession();
            String query = "delete from AppCommuMessages where module != ''";
            dbSession.executeSql(query);
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "AppCommuHandler");
        }

        return true;
    }

    /**
     * Returns the unexpired rows ordered by id as text, so "10" sorts before "9". An empty result
     * returns null, but an exception returns the array as filled so far, which may be empty.
     */
    public JSONArray getAllCommunicationData() {

        XeroxLogger.LogDbg("AppCommuHandler", "AppCommuHandler - Enter getAllCommunicationData");

        JSONArray commJsonArr = new JSONArray();

        try {
            // Keeps rows whose expiry_date compares at or above the current time written in
            // AppHelper's timestamp format.
            String smySqlQry = "select module,element,message,action_type,title,fontcolor,link,bgcolor,id,expiry_date,image_url,location from AppCommuMessages where expiry_date >= " + AppHelper.getTimestampFormat().format(new Date()) + " ORDER BY id ASC";
            dbSession = openDbSession();
            dbSession.executeSingleQueryReturnsArray(smySqlQry, "Success", 0, commJsonArr);

            if (commJsonArr.length() < 1)  // check whether data found or not
            {
                return null;
            }
        } catch (Exception ex) {

            XeroxLogger.LogDbg("AppCommuHandler", CommonUtils.newBuilder("Exception: ").append(ex.getMessage()).toString());
            ex.printStackTrace();
        }
        return commJsonArr;
    }


    /**
     * The unexpired "Marquee" rows by id, then the module's other elements placed at the 1-based
     * slot the first row's module_info names for each. Returns null when there are none.
     */
    public JSONArray getMarqueeImageDataWithCarouselOrder(Context context) {
        JSONArray imageObjectsArray = new JSONArray();
        try {
            String today = AppHelper.getTimestampFormat().format(new Date());
            String columns = "select module,element,message,action_type,title,fontcolor,link,bgcolor,id,expiry_date,image_url,location,module_info,link_type from AppCommuMessages where ";
            // First query: rows whose element is Marquee, ordered by id cast to integer, so "9"
            // comes before "10".
            openDbSession().executeSingleQueryReturnsArray(columns + "element in ('Marquee') and expiry_date >= " + today + " ORDER BY cast(id as integer) ASC", "Success", 0, imageObjectsArray);
            JSONArray carouselRows = new JSONArray();
            // Second query: the Marquee module's other elements, ordered by element name. These
            // become the carousel entries appended after the first set.
            openDbSession().executeSingleQueryReturnsArray(columns + "module in ('Marquee') and element <> 'Marquee' and expiry_date >= " + today + " ORDER BY element ASC", "Success", 0, carouselRows);
            JSONArray orderedCarouselRows = new JSONArray();
            for (int rowIdx = 0; rowIdx < carouselRows.length(); rowIdx++) {
                JSONObject row = carouselRows.getJSONObject(rowIdx);
                // The slot map is always taken from the first carousel row, whichever row is being
                // placed.
                String moduleInfo = carouselRows.getJSONObject(0).getString("module_info");
                if (moduleInfo.length() > 0) {
                    // JSONArray.put at an index pads any gap with nulls, and a row given an
                    // occupied slot overwrites the earlier one. Example: module_info
                    // {"B1":"2","B2":"1"} with rows B1, B2 puts B1 at index 1, leaving index 0
                    // null, then B2 fills index 0, giving [B2, B1]. An element missing from the
                    // map, or a slot below 1, throws, and the result then holds only the Marquee
                    // rows.
                    orderedCarouselRows.put(Integer.parseInt(new JSONObject(moduleInfo).getString(row.getString("element"))) - 1, row);
                } else {
                    // With no slot map, rows are appended and keep their element-name order.
                    orderedCarouselRows.put(row);
                }
            }
            for (int rowIdx = 0; rowIdx < orderedCarouselRows.length(); rowIdx++) {
                // Skips the null padding left by slots no row filled.
                if (!orderedCarouselRows.isNull(rowIdx)) {
                    imageObjectsArray.put(orderedCarouselRows.getJSONObject(rowIdx));
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "AppCommuHandler");
        }
        // Null when neither query produced a row.
        return imageObjectsArray.length() < 1 ? null : imageObjectsArray;
    }

    /**
     * Consults the table only once the db key preference holds a value other than "N". Otherwise,
     * or when no row matches, it returns an empty object rather than null.
     */
    public JSONObject getFirstMessageForModule(Context context, String moduleName) {

        String dbVersion = AppPrefs.getDbKeyReceived(context);
        if (dbVersion.length() > 0 && !dbVersion.equalsIgnoreCase("N")) {
            JSONArray currArray = getMessagesForModule(moduleName, context);

            if (currArray.length() > 0) {
                try {
                    return currArray.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return new JSONObject();

    }

    /**
     * Filters getAllCommunicationData by an exact, case-sensitive module match and keeps its text
     * order of id. Returns an empty array when nothing is stored or nothing matches.
     */
    public JSONArray getMessagesForModule(String moduleName, Context context) {
        XeroxLogger.LogDbg("AppCommuHandler", "Enter getMessageForModule for AppCommuHandler");
        JSONArray retArray = new JSONArray();

        try {
            JSONArray commJsonList = getAllCommunicationData();

            if (commJsonList != null) {


                for (int i = 0; i < commJsonList.length(); i++) {
                    JSONObject tJson = commJsonList.getJSONObject(i);

                    String currModuleName = tJson.getString("module");
                    if (currModuleName.compareTo(moduleName) == 0)
                    {
                        retArray.put(tJson);
                    }

                }

            }

        } catch (Exception ex) {

            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception: "), "AppCommuHandler");
        }

        return retArray;
    }

    /**
     * Same gate and lookup as getFirstMessageForModule, but it returns null instead of an empty
     * object when nothing is found, so callers must check for null.
     */
    public JSONObject findFirstMessageForModule(Context context, String moduleName) {

        String dbVersion = AppPrefs.getDbKeyReceived(context);
        if (dbVersion.length() > 0 && !dbVersion.equalsIgnoreCase("N")) {
            JSONArray currArray = getMessagesForModule(moduleName, context);

            if (currArray.length() > 0) {
                try {
                    return currArray.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    /**
     * Returns the link of the first unexpired NewsLink row, by text order of id. Returns an empty
     * string when the db key is missing or "N", when no row exists, or when the row lacks a link.
     */
    public String getNewsLink(Context mContext) {
        String dbVersion = AppPrefs.getDbKeyReceived(mContext);
        if (dbVersion.length() > 0 && !dbVersion.equalsIgnoreCase("N")) {
            JSONArray currArray = getMessagesForModule("NewsLink", mContext);

            if (currArray.length() > 0) {
                try {
                    JSONObject tJson = currArray.getJSONObject(0);
                    return tJson.getString("link");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }


    /**
     * Builds a new handler from the class registered under "db_session", passing the context as
     * its single parameter, and records it in the shared static dbSession.
     */
    public final ActionHandler openDbSession() {
        Object[] db_params = new Object[1];
        db_params[0] = context;
        ActionHandler dbHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), db_params);
        dbSession = dbHandler;
        return dbHandler;
    }

    /**
     * The error code doubles as the action id, so the handler can tell errors from the success
     * call, which uses 0. Exceptions from building or delivering the payload are logged, not
     * rethrown.
     */
    public final void notifyError(int errorCode, String errorMessage) {
        try {
            JSONObject errorObj = getErrorResponse(errorCode, errorMessage);

            handler.onUiAction(errorCode, requestType, errorObj);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "AppCommuHandler");
        }
    }

    /**
     * Inserts one server message. The nine keys from module to expiry_date are required: a missing
     * one throws JSONException and the row is skipped. module_info, image_url, link and type are
     * optional and default to empty; type is stored in link_type. location starts as external
     * until onUiAction records a downloaded copy.
     */
    public void storeAlertData(JSONObject currObj) {
        XeroxLogger.LogDbg("AppCommuHandler", "Enter manageAlertData");
        String sqlExpression;

        try {
            String module = currObj.getString("module");
            String element = currObj.getString("element");
            String msg = currObj.getString("message");
            String callType = currObj.getString("action_type");
            String title = currObj.getString("title");
            String fontColor = currObj.getString("fontcolor");
            String bgColor = currObj.getString("bgcolor");
            String id = currObj.getString("id");
            String expiryDate = currObj.getString("expiry_date");
            String moduleInfo = "";
            String image = "";
            String link = "";
            String link_type = "";
            if (currObj.has("module_info")) {
                moduleInfo = currObj.getString("module_info");
            }
            if (currObj.has("image_url")) {
                image = currObj.getString("image_url");
            }
            if (currObj.has("link")) {
                link = currObj.getString("link");
            }
            if (currObj.has("type")) {
                link_type = currObj.getString("type");
            }

            String option = "insert or ignore into AppCommuMessages(module,element,message,action_type,title,fontcolor,link,bgcolor,id,expiry_date,image_url,location,module_info,link_type) values('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','external','%s','%s')";
            // Single quotes are doubled so each value stays one SQL literal. Example: the title
            // "Rider's note" becomes 'Rider''s note'.
            sqlExpression = String.format(option, module.replaceAll("'", "''"), element.replaceAll("'", "''"), msg.replaceAll("'", "''"), callType.replaceAll("'", "''"), title.replaceAll("'", "''"),
                    fontColor.replaceAll("'", "''"), link.replaceAll("'", "''"), bgColor.replaceAll("'", "''"), id.replaceAll("'", "''"),
                    expiryDate.replaceAll("'", "''"),
                    image.replaceAll("'", "''"), moduleInfo.replaceAll("'", "''"), link_type.replaceAll("'", "''"));

            ((ActionHandlerImpl) openDbSession()).executeSql(sqlExpression);

            // Each stored row whose module is Special Promo, in any letter case, starts its own
            // SpecialPromotionHandler, so a reply with two such rows starts two tasks.
            if (module.equalsIgnoreCase("Special Promo")) {
                SpecialPromotionHandler specialPromotionHandler = new SpecialPromotionHandler();
                specialPromotionHandler.execute(new Void[0]);
            }

        } catch (JSONException ex) {
            XeroxLogger.LogErr("AppCommuHandler", CommonUtils.newBuilder("Exception: ").append(ex.getMessage()).toString());
            ex.printStackTrace();
        } catch (Exception e) {
            XeroxLogger.LogErr("AppCommuHandler", CommonUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Enqueues the call and returns at once. Failures reach the handler with the standard message:
     * a non-200 reply uses its HTTP code, a transport failure uses 1001, and JSON or other errors
     * use 404. Every path except the generic exception inside onResponse also rotates the base
     * URL.
     */
    public final void sendRequestToServer() {

        XeroxLogger.LogDbg("AppCommuHandler", "Enter sendRequestToServer");

        XeroxLogger.LogDbg("AppCommuHandler", "CommuMessage  request : "+request.toString());

        try {

            apiService.getCommuterMessages(request.getAction(), request.getVersion(), request.getData(), request.getUrl()).enqueue(new Callback<CommuMessageResponseData>() {
                @Override
                public void onResponse(
                        Call<CommuMessageResponseData> call,
                        Response<CommuMessageResponseData> response) {
                    try {
                        responseCode = response.raw().code();
                        XeroxLogger.LogDbg("AppCommuHandler", "CommuMessage response Code: " + responseCode);

                        if (responseCode == HttpURLConnection.HTTP_OK) {

                            responseData = response.body();
                            // A 200 reply with no body leaves responseData null, which throws here
                            // and ends in the generic catch below.
                            String jsonResponse = responseData.getData().GetJsonData();
                            XeroxLogger.LogInfo("AppCommuHandler", "Appcommunication details response received."+ jsonResponse);

                            JSONObject jObjData = new JSONObject(jsonResponse);
                            // processServerResponse runs on the callback's thread, so its database
                            // writes happen there too.
                            processServerResponse(AppCommuHandler.this, jObjData);

                            // The carousel refresh is posted whatever status the reply carried,
                            // and it requires the current activity to be a HomeActivity. It
                            // reloads images only when the visible fragment in the frame layout is
                            // the HomeFragment.
                            AppHelper.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Activity currentScreen = AppHelper.activity;
                                    HomeActivity homeActivity = ((HomeActivity) currentScreen);
                                    FragmentManager mFragmentManager = homeActivity.getSupportFragmentManager();
                                    Fragment mFragment = mFragmentManager.findFragmentById(homeActivity.binding.frameLayout.getId());

                                    if (mFragment != null && mFragment.isVisible()) {
                                        if (mFragment instanceof HomeFragment) {
                                            ((HomeFragment) mFragment).loadCarouselImages();
                                        }
                                    }
                                }
                            });

                        } else {

                            XeroxLogger.LogInfo("AppCommuHandler", "CommuMessage details request failed with invalid server response.");
                            notifyError(responseCode, "Failed to connect to server. Please try again later.");

                            AppConfig.rotateUrlIndex();
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(e, "Exception: "), "AppCommuHandler");
                        // Rotate url index to try with other url
                        AppConfig.rotateUrlIndex();
                        notifyError(404, "Failed to connect to server. Please try again later.");
                    } catch (Exception exception) {
                        // Other exceptions are logged and reported to the handler as 404.
                        CommonUtils.logErrorMessage(exception, CommonUtils.startTrace(exception, "Exception: "), "AppCommuHandler");
                        notifyError(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(
                        Call<CommuMessageResponseData> call,
                        Throwable exception) {

                    CommonUtils.logDebugThrowable(exception, CommonUtils.newBuilder("CommuMessage request failed with error "), "AppCommuHandler");
                    // Rotate url index to try with other url
                    AppConfig.rotateUrlIndex();

                    // 1001 marks a call that failed without a usable HTTP response.
                    notifyError(1001, "Failed to connect to server. Please try again later.");

                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
            // Rotate url index to try with other url
            AppConfig.rotateUrlIndex();

            notifyError(404, "Failed to connect to server. Please try again later.");

        }
        XeroxLogger.LogDbg("AppCommuHandler", "Exit sendRequestToServer");
    }

    /**
     * Receives image download results for this class's rows. Action id 0 carrying id and path
     * points the row with that id at the local file and marks its location internal;
     * getMarqueeImageDataWithCarouselOrder then returns those values. Other action ids are
     * ignored, and a missing key is only logged.
     */
    @Override
    public void onUiAction(int actionId, ApiRequestType requestType, JSONObject result) {
        if (actionId == 0) {
            try {
                String id = result.getString("id");
                String path = result.getString("path");
                XeroxLogger.LogDbg("AppCommuHandler", "Carousel image downloaded - ID: " + id);
                XeroxLogger.LogDbg("AppCommuHandler", "Carousel image downloaded - Path: " + path);

                String query = "update AppCommuMessages set image_url = '%s'," +
                        "location = 'internal' " +
                        "where id = '%s'";

                query = String.format(query, path.replaceAll("'", "''"), id.replaceAll("'", "''"));

                ((ActionHandlerImpl) openDbSession()).executeSql(query);

            } catch (JSONException ex) {
                XeroxLogger.LogErr("AppCommuHandler", CommonUtils.newBuilder("Exception: ").append(ex.getMessage()).toString());
                ex.printStackTrace();
            } catch (Exception e) {
                XeroxLogger.LogErr("AppCommuHandler", CommonUtils.newBuilder("Exception: ").append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }
    }
}
