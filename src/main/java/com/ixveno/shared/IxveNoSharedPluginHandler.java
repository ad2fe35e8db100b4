/*
 * A Cordova plugin that routes station and favorite-station requests from the web UI to the shared
 * StationDbHelper and wraps each answer in a JSON envelope. execute picks a branch by action name
 * and passes the first argument, or fields parsed from it, to the helper. It reports success
 * through the callback with status "0", and any exception as an error with status "1" and the
 * exception message. getResponseJson builds the envelope by string concatenation, using quote for
 * each text value.
 */
package com.ixveno.shared;

import com.cymelia.XeroxLogger;

import app.db.action.StationDbHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handles all the calls from UI that require access to the NATIVE
 * layer
 */
public class IxveNoSharedPluginHandler extends CordovaPlugin {

    public static final String PROCESS_ACTION = "processAction";

    public static final String SET_FAVORITE_STATIONS = "setFavoriteStations";
    public static final String GET_FAVORITE_STATIONS = "getFavoriteStations";
    public static final String CLEAR_FAVORITE_STATIONS = "clearFavoriteStations";
    public static final String GET_STATIONS = "getStations";
    private static final String mLogName = "IxveNoSharedPluginHandler";

    /**
     * Example: ("getStations","0","Success","[1,2]") gives {"data":{"action":"getStations",
     * "status_code":"0", "status_msg":"Success", "result":[1,2]}}. data is inserted unquoted, so
     * it must already be valid JSON; null or empty data leaves out result. status_code is quoted,
     * so it arrives as a string.
     */
    public static String getResponseJson(String actionCalled,
                                         String statusCode, String statusMessage, String data) {

        // format a response
        {
            XeroxLogger.FunctionEnter();

            String json = "{" + "\"data\":{" + quote("action") + ":"
                    + quote(actionCalled) + ", " + quote("status_code") + ":"
                    + quote(statusCode) + ", " + quote("status_msg") + ":"
                    + quote(statusMessage);

            if (data != null && data.length() != 0) {
                json += ", ";
                json += quote("result") + ":" + data;
            }

            json += "}" + "}";

            XeroxLogger.FunctionExit();

            return json;
        }
    }

    /**
     * @param text text to escape
     * @return text escaped in quotes
     */
    public static String quote(String text) {
        // Wraps the text in double quotes, escaping it as a JSON string; null becomes "null".
        return JSONObject.quote(String.valueOf(text));
    }

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {

        XeroxLogger.FunctionEnter();
        try {
            XeroxLogger.FunctionLog( "action = " + action);

            // args[0] must be JSON of the form
            // {"ui_action":...,"ui_data":{"action":...,"data":[...]}}. getString throws if
            // ui_action is missing, so the key must be sent. ui_data.action names the helper
            // operation, and its data array is passed on as JSON text.
            if (PROCESS_ACTION.equals(action)) {

                StationDbHelper stationDataManager = StationDbHelper.getInstance(null);

                String uiData = args.getString(0);
                JSONObject jo = new JSONObject(uiData);
                JSONObject ui_data = new JSONObject();
                String ui_action = jo.getString("ui_action");
                ui_data = jo.getJSONObject("ui_data");

                String result = stationDataManager.handleAction(
                        ui_data.getString("action"),
                        ui_data.getJSONArray("data").toString());

                String response = getResponseJson(action, "0", "Success", result);

                callbackContext.success(response);

            } else if (GET_FAVORITE_STATIONS.equals(action)) {

                StationDbHelper stationDataManager = StationDbHelper.getInstance(null);

                // args[0] goes to the helper unchanged, and the helper's answer becomes result.
                String response = getResponseJson(action, "0", "Success",
                        stationDataManager.getFavorites(args.getString(0)));
                callbackContext.success(response);

            } else if (SET_FAVORITE_STATIONS.equals(action)) {

                StationDbHelper stationDataManager = StationDbHelper.getInstance(null);
                // Setting a favorite maps to the helper's addFavStation action, and its return
                // value becomes result.
                String response = getResponseJson(action, "0", "Success",
                        stationDataManager.handleAction("addFavStation", args.getString(0)));
                callbackContext.success(response);

            } else if (CLEAR_FAVORITE_STATIONS.equals(action)) {

                StationDbHelper stationDataManager = StationDbHelper.getInstance(null);
                // The helper's return value is dropped, so the success reply carries no result
                // field.
                stationDataManager.handleAction("deleteFavStation", args.getString(0));
                String response = getResponseJson(action, "0", "Success", null);
                callbackContext.success(response);

            } else if (GET_STATIONS.equals(action)) {

                StationDbHelper stationDataManager = StationDbHelper.getInstance(null);
                String response = getResponseJson(action, "0", "Success", stationDataManager.getStations(args.getString(0)));
                callbackContext.success(response);

            }

        } catch (Exception ex) {

            ex.printStackTrace();
            // Error replies use the same envelope with status "1" and the exception message in
            // status_msg.
            String response = getResponseJson(action, "1", ex.getMessage(), null);
            callbackContext.error(response);
        }

        XeroxLogger.FunctionExit();
        // Actions matching no branch also return true, but they get no callback reply.
        return true;
    }
}
