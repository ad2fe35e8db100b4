/*
 * Keeps a local table of transit alert subscriptions in step with a mobile server and reports
 * results through a shared static UI callback. Work enters through doInBackground, which reads a
 * ui_action from the first parameter map. A fetch action runs fetchSubscriptions, which pulls the
 * server's list and rebuilds the table. Add and delete actions build an update_subscriptions
 * request, post it through SyncUrlHandler, and then apply only the items the server confirmed,
 * using processSubscriptionData. Before an add, filterNewSubscriptions drops anything already
 * stored, and the static syncInProgress flag allows one server round trip at a time across all
 * instances.
 */
package app.request.handler;



import androidx.fragment.app.FragmentActivity;
import java.util.Arrays;
import android.content.Context;
import android.os.AsyncTask;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.AlertModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import com.google.gson.Gson;

/**
 * Runs as an AsyncTask, but fetchSubscriptions and the query helpers are public and can also be
 * called directly on any thread that may block on the network and database.
 */
public class AlertSubscriptionHandler extends AsyncTask
{
    /**
     * Shared by every instance. It is set just before a server request and cleared on each exit
     * path, including the catch blocks. A fetch or update started in the meantime reports -1 at
     * once instead of waiting.
     */
    public static boolean syncInProgress = false;
    /**
     * Static handle reassigned by openDatabase in every database method except
     * filterNewSubscriptions, which reads it as left by the previous call.
     */
    public static ActionHandler dbSession;
    /**
     * Used for preferences, the device id and SyncUrlHandler; getSubscribedAlerts overwrites it
     * with its own argument, and later calls on the same object use that one.
     */
    public Context context = null;
    /**
     * Receives each result: code 0 with the server's own response on success, -1 with a locally
     * built status object otherwise. It must be assigned before any sync runs, since even the
     * catch blocks call it.
     */
    public static UiActionCallback uiCallback;

    public AlertSubscriptionHandler(Context context)
    {
        this.context = context;
    }

    //Check with server if there are any changes in subscription list. If there are subscriptions, get them
    public void fetchSubscriptions()
    {
        // Failure payload prepared up front with status_code 1, so every non-success branch and
        // the catch block report the same object; only the 63 branch changes its code.
        JSONObject resultJson = new JSONObject();
        try
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Get subscription data back ground process");

            JSONObject dataJson = new JSONObject();
            dataJson.put("status_code", 1);
            dataJson.put("action", " get_subscriptions");
            dataJson.put("status_msg", "Failed to fetch version information.");
            resultJson.put("data", dataJson);


            JSONObject urlRequest = buildAlertsRequest();
            if (syncInProgress == false)
            {
                // The flag is claimed before the blocking handleUrlRequest call. It is cleared on
                // the success return, after the other status branches, or in the catch.
                syncInProgress = true;
                SyncUrlHandler si = new SyncUrlHandler();
                si.context = context;
                // Blocks until the server answers. The reply must parse as a JSON object with a
                // data member holding a numeric status_code; otherwise parsing throws into the
                // catch, which reports -1 and clears the flag.
                String resultStr = si.handleUrlRequest(urlRequest);
                JSONObject resultJsonObj = new JSONObject(resultStr);
                JSONObject jsObj = resultJsonObj.getJSONObject("data");

                long statusCode = jsObj.getLong("status_code");
                // Status 0 replaces the table as a whole. createTable makes sure the table exists,
                // deleteAllRecords clears rows with a positive app_ref_id, and the server's
                // sub_list is inserted. GetAlertSubscription is then set to 1 when DBKEYS has no
                // default user and to 2 when it has one.
                if (statusCode == 0)
                {

                    createTable();
                    deleteAllRecords();

                    //Process the list of subscriptions
                    String subscriptionId = null;
                    if (jsObj.has("sub_details"))
                    {
                        JSONObject subDetails = jsObj.getJSONObject("sub_details");
                        if (subDetails.has("sub_id"))
                        {
                            subscriptionId = subDetails.getString("sub_id");
                            // The id is saved before the list is stored, so
                            // buildSubscriptionRequest later sends it as sub_id.
                            AppPrefs.putString(context, "AlertSubscription_id", subscriptionId);
                            JSONArray subLists = subDetails.getJSONArray("sub_list");
                            // An empty sub_list leaves the table empty after the delete above.
                            if (subLists != null && subLists.length() > 0)
                            {
                                addSubscriptionData(subLists);
                            }
                        } //end if
                    }

                    //If no default user present, change flag in preferences to 1
                    if (hasDefaultUser() != true)
                        AppPrefs.putString(context, "GetAlertSubscription", "1");
                    else
                        AppPrefs.putString(context, "GetAlertSubscription", "2");

                    // Cleared before the callback, so work that the callback starts is not
                    // rejected as busy.
                    syncInProgress = false;
                    uiCallback.onUiAction(0, ApiRequestType.ALERTS_ADVISORIES, resultJsonObj);
                    return;
                }
                else if (jsObj.getLong("status_code") == 63)
                {
                    // Status 63 clears the stored rows without creating the table and sets the
                    // same GetAlertSubscription flag as success. It then reports -1 with
                    // status_code 63 in place of 1.
                    deleteAllRecords();

                    //If no default user present, change flag in preferences to 1
                    if (hasDefaultUser() != true)
                        AppPrefs.putString(context, "GetAlertSubscription", "1");
                    else
                        AppPrefs.putString(context, "GetAlertSubscription", "2");

                    dataJson.put("status_code", 63);
                    resultJson.put("data", dataJson);
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                }
                else if(jsObj.getString("status_code").equalsIgnoreCase("302"))
                {
                    // getString returns the numeric status as text, so a numeric 302 matches here.
                    // This branch only advances AppConfig's URL index and reports -1; nothing is
                    // retried in this method.
                    FragmentActivity activity = AppHelper.activity;
                    AppConfig.rotateUrlIndex();
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                }
                else if(jsObj.getString("status_code").equalsIgnoreCase("3"))
                {
                    // Status 3 deletes the security data, marks the device blocked, clears
                    // lastSyncKey and signs the user out in both preferences and AppConfig before
                    // reporting -1. It depends on AppHelper.activity being set.
                    FragmentActivity activity = AppHelper.activity;
                    DBCommonUtils commUtil = DBCommonUtils.getInstance(activity);
                    commUtil.deleteSecurityData();
                    AppPrefs.setDeviceBlocked(activity, true);
                    AppConfig.lastSyncKey = "";
                    AppPrefs.setUserLoggedIn(activity, false);
                    AppConfig.isSignedIn = false;
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                }
                else if (jsObj.getString("status_code").equalsIgnoreCase("9"))
                {
                    // Status 9 only records in preferences that the user switched device, then
                    // reports -1.
                    FragmentActivity activity = AppHelper.activity;
                    AppPrefs.setUserSwitchedDevice(activity, true);
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                }
                else //Bad status code from sync
                {
                    // Any other status reports the prepared status 1 payload unchanged.
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                }
                // Reached by every non-success status branch; the success branch already cleared
                // the flag and returned.
                syncInProgress = false;
            }
            else //Sync in progress
            {
                // Another sync holds the flag: report -1 without contacting the server or touching
                // the table.
                uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
            }
        } //end try
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.startTrace(e, "Exception: ");
            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");
            // Network, parse and database failures all end here. The flag is cleared after the
            // callback, so the callback still sees it set.
            uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
            syncInProgress = false;
        } //end catch
    }


    /**
     * Expects params[0] to be a HashMap whose data entry is a JSONObject with ui_action and, for
     * add and delete, a ui_data array. Every element must be a HashMap, or copyOf throws an
     * ArrayStoreException before the try and no callback fires. It always returns null; results go
     * only through uiCallback.
     */
    @Override
    public Object doInBackground(Object[] params)
    {
        JSONObject resultJson = new JSONObject();
        HashMap[] hashMaps = Arrays.copyOf(params, params.length, HashMap[].class);
        try
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter sendSubscriptionDataToServer");
            JSONObject paramsJson = (JSONObject) hashMaps[0].get("data");
            String uiAction = paramsJson.getString("ui_action");
            JSONObject resultDataJson = new JSONObject();
            JSONObject dataJson = null;

            //Objects for building request object for mobile server
            JSONArray uiData = null;
            JSONArray dataForServer;
            //Fetch values based on the action
            if (0 == uiAction.compareToIgnoreCase("add_new_mta_alerts"))
            {
                uiData = paramsJson.getJSONArray("ui_data");

                //Build the output result... need to do it here for using in return statements.
                resultDataJson.put("action", "update_subscriptions");

                //Check if any new subscriptions at all
                dataForServer = filterNewSubscriptions(uiData);
                // null means a query or JSON error inside filterNewSubscriptions, not an empty
                // result.
                if (dataForServer == null)
                {
                    resultDataJson.put("status_code", 1);
                    resultDataJson.put("status_msg", "We are unable to process your request. Please try again later.");
                    resultJson.put("data", resultDataJson);
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                    return null;
                }
                // Everything selected is already stored, so report success with no network call.
                // For example, three selected alerts that all match stored rows give an empty
                // filtered array, and status 0 with "All alerts subscribed earlier." is returned.
                // An empty ui_data skips this check and still sends an empty list.
                if (uiData.length() > 0 && dataForServer.length() < 1)
                {
                    resultDataJson.put("status_code", 0);
                    resultDataJson.put("status_msg", "All alerts subscribed earlier.");
                    resultJson.put("data", resultDataJson);
                    uiCallback.onUiAction(0, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                    return null;
                }
            }
            else if (0 == uiAction.compareToIgnoreCase("getAllSubscribedMyAlerts"))
            {
                // The fetch path hands off entirely to fetchSubscriptions, which does its own busy
                // check and reporting.
                fetchSubscriptions();
                return null;
            }
            else if (0 == uiAction.compareToIgnoreCase("delete_mta_alerts"))
            {
                //Get the data for server
                dataForServer = paramsJson.getJSONArray("ui_data");
            }
            else
            {
                dataForServer = uiData;
            }

            //Build the output result... need to do it here for using in return statements.
            resultDataJson.put("status_msg", "We are unable to process your request. Please try again later.");
            // Default failure payload for the update path; the success branch reports the server's
            // response instead.
            resultDataJson.put("status_code", 1);
            resultJson.put("data", resultDataJson);

            // Built before the busy check. The request holds a copy without org_name and
            // dest_name, so dataForServer keeps both names for the later insert.
            JSONObject jsonObj = buildSubscriptionRequest(dataForServer, uiAction);

            if (syncInProgress == false)
            {
                SyncUrlHandler si = null;
                syncInProgress = true;
                si = new SyncUrlHandler();
                si.context = context;
                String resultStr = si.handleUrlRequest(jsonObj);
                JSONObject resultJsonObj = new JSONObject(resultStr);
                dataJson = resultJsonObj.getJSONObject("data");

                long statusCode = dataJson.getLong("status_code");
                if (statusCode == 0)
                {
                    // On success the reply must hold sub_details with sub_id and sub_list; if
                    // either is missing, getJSONObject or getString throws into the catch.
                    createTable();
                    JSONObject subDetails = dataJson.getJSONObject("sub_details");
                    String subId = subDetails.getString("sub_id");
                    JSONArray subList = subDetails.getJSONArray("sub_list");
                    String tempSubId = AppPrefs.getStringPref(context, "AlertSubscription_id");
                    // If a stored id differs from the server's, GetAlertSubscription is set to 0
                    // (no default user) or 1, and the new id is saved. With no stored id, the new
                    // one is saved and the flag is left alone. A matching id changes nothing.
                    if (null != tempSubId && tempSubId.length() >= 1)
                    {
                        if (subId.compareToIgnoreCase(tempSubId) != 0)
                        {
                            //Update the subscription flag in preferences
                            if (hasDefaultUser() == false)
                            {
                                AppPrefs.putString(this.context, "GetAlertSubscription", "0");
                            }
                            else
                            {
                                AppPrefs.putString(this.context, "GetAlertSubscription", "1");
                            }

                            //Save the subscription Id
                            AppPrefs.putString(this.context, "AlertSubscription_id", subId);
                        }
                    }
                    else
                    {
                        AppPrefs.putString(this.context, "AlertSubscription_id", subId);
                    }
                    // Only items whose app_ref_id appears in the server's sub_list are inserted or
                    // deleted, so items the server did not confirm never reach the table.
                    processSubscriptionData(dataForServer, subList, uiAction);
                    uiCallback.onUiAction(0, ApiRequestType.ALERTS_ADVISORIES, resultJsonObj);
                }
                else
                {
                    // Any nonzero status on the update path reports the status 1 payload; the 63,
                    // 302, 3 and 9 handling exists only in fetchSubscriptions.
                    uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
                }
                syncInProgress = false;
            }
            else //Sync in progress
            {
                uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
            }
        } //end try
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.startTrace(e, "Exception: ");
            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");            uiCallback.onUiAction(-1, ApiRequestType.ALERTS_ADVISORIES, resultJson);
            syncInProgress = false;
        } //end catch
        return null;
    }

    /**
     * Builds the get_subscriptions envelope: the url from AppConfig.selectBaseUrl, a data object
     * with token_id, device_id and site_id, a fixed version, and the action name. A JSONException
     * is logged and the partly filled object is returned, so callers still get a non-null request.
     */
    public final JSONObject buildAlertsRequest()
    {
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getAlertsRequestObject");

        //Build the output result.
        JSONObject retVal = new JSONObject();

        try
        {
            String selServer = AppConfig.selectBaseUrl(context);
            String deviceKey = AppConfig.deviceKey;
            String adminKey = AppConfig.deviceKey;
            //Build the data for server
            JSONObject ifExists = new JSONObject();
            ifExists.put("token_id", deviceKey);
            String deviceId = DeviceEnvParameters.getDeviceId(this.context);
            ifExists.put("device_id", deviceId);
            String siteId = AppPrefs.getDeviceSiteId(this.context);
            ifExists.put("site_id", siteId);
            retVal.put("url", selServer);
            retVal.put("data", ifExists);
            // Both request builders send the same fixed protocol version.
            retVal.put("version", "23.2");
            retVal.put("action", "get_subscriptions");
        } //end try
        catch (JSONException je)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ je.getMessage());
            je.printStackTrace();
        }//end catch
        return retVal;
    }

    /**
     * Builds the update_subscriptions envelope around data. action_type is create or delete
     * depending on uiAction and is left out for any other action. On JSONException the partly
     * built object is returned.
     */
    public final JSONObject buildSubscriptionRequest(JSONArray data, String uiAction)
    {
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getSubscriptionRequestObject");
        //Build the output result.
        JSONObject retVal = new JSONObject();

        try
        {
            String selServer = AppConfig.selectBaseUrl(context);
            String deviceKey = AppConfig.deviceKey;
            String adminKey = AppConfig.deviceKey;
            //Build the data for server
            JSONObject ifExists = new JSONObject();
            ifExists.put("token_id", deviceKey);
            ifExists.put("api_key", "YOUR_API_KEY");
            String deviceId = DeviceEnvParameters.getDeviceId(this.context);
            ifExists.put("device_id", deviceId);
            String subscriptionId = AppPrefs.getStringPref(this.context, "AlertSubscription_id");
            // No stored id yet, for example before the first successful fetch: send "0".
            if (subscriptionId == null || subscriptionId.length() < 1)
                subscriptionId = "0";

            //Add the remaining attributes
            ifExists.put("agency_id", "0");
            ifExists.put("sub_id", subscriptionId);
            if (0 == uiAction.compareToIgnoreCase("add_new_mta_alerts"))
            {
                ifExists.put("action_type", "create");
            }

            else if (0 == uiAction.compareToIgnoreCase("delete_mta_alerts"))
            {
                ifExists.put("action_type", "delete");
            }

            //Copy the array so that any changes will not affect original
            JSONArray dataCopy = new JSONArray(data.toString());
            for (int i = 0; i < dataCopy.length(); i++)
            {
                JSONObject jo = dataCopy.getJSONObject(i);
                jo.remove("org_name");
                jo.remove("dest_name");
            }

            // The stripped copy is sent as sub_details, each item keeping its app_ref_id, which
            // the server echoes back for matching.
            ifExists.put("sub_details", dataCopy);
            String siteId = AppPrefs.getDeviceSiteId(this.context);
            ifExists.put("site_id", siteId);
            retVal.put("url", selServer);
            retVal.put("data", ifExists);
            retVal.put("version", "23.2");
            retVal.put("action", "update_subscriptions");
        } //end try
        catch (JSONException je)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ je.getMessage());
            je.printStackTrace();
        }//end catch
        return retVal;
    }

    //Insert the subscription data
    public final boolean addSubscriptionData(JSONArray dataJsonArr)
    {
        // Inserts each server item into MtaAlertsSubscriptions and looks up display names by
        // category: cat 1 from rail_station_master by station code, and cat 4 from
        // light_rail_station_master by stop id. Cat 2, cat 3 and any other category keep "0". It
        // returns false at the first JSON or database failure, and rows inserted before that stay
        // in place.
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter addSubscriptionData");
        try
        {
            {
                for (int i = 0; i < dataJsonArr.length(); i++)
                {
                    JSONObject alertObj = dataJsonArr.getJSONObject(i);
                    // A missing app_ref_id, cat_id, transit_no, origin, dest, line or cal_pattern
                    // throws JSONException and stops the loop; only departure and arrival fall
                    // back to "0".
                    String subId = alertObj.getString("app_ref_id");
                    String catId = alertObj.getString("cat_id");
                    String transitNumber = alertObj.getString("transit_no");
                    String origin = alertObj.getString("origin");
                    String dest = alertObj.getString("dest");
                    String line = alertObj.getString("line");
                    String departure = "0";
                    if (alertObj.has("departure"))
                        departure = alertObj.getString("departure");
                    String arrival = "0";
                    if (alertObj.has("arrival"))
                        arrival = alertObj.getString("arrival");
                    String calPattern = alertObj.getString("cal_pattern");


                    String insertStr = null;
                    String orgName = "0";
                    String destName = "0";
                    //for Rail type, get the station names from rail master table
                    if (catId.equalsIgnoreCase("1"))
                    {
                        //Get the full station names for rail trains
                        String stringQueryParams = String.format("%s,%s", origin, dest);
                        // Both codes go into one IN query, and each returned row fills whichever
                        // of origin or dest it matches. A code with no row keeps the name "0", and
                        // when origin and dest are the same code only orgName is set.
                        JSONArray stationDetailsArr = getRailStationNames(stringQueryParams);
                        for (int k = 0; k < stationDetailsArr.length(); k++)
                        {

                            JSONObject stationObj = stationDetailsArr.getJSONObject(k);
                            String compStr = stationObj.getString("station_code");
                            if (0 == compStr.compareToIgnoreCase(origin))
                            {
                                orgName = stationObj.getString("name_short");
                            }
                            else if (0 == compStr.compareToIgnoreCase(dest))
                            {
                                destName = stationObj.getString("name_short");
                            }
                        }

                        //Append '1' to the time values before storing into DB.
                        arrival = "1" + arrival;
                        // The leading '1' keeps leading zeros once the text lands in the integer
                        // departure and arrival columns, and it makes ORDER BY departure follow
                        // the time. For a time like "0715", the stored value is 10715 rather than
                        // 715, and substring(1) gives "0715" back. A missing time, "0", becomes
                        // "10".
                        departure = "1" + departure;
                    } //end for rail

                    else if (catId.equalsIgnoreCase("2") || catId.equalsIgnoreCase("3"))
                    {
                        //No name lookup for these categories
                    }
                    //for light rail, get the stop names from light rail master table
                    else if (catId.equalsIgnoreCase("4"))
                    {
                        //Get the full names for the stop ids from the DB
                        String stringQueryParams = String.format("%s,%s", origin, dest);
                        // Same pairing as rail, but keyed on stop_id; light-rail times are stored
                        // without the '1' prefix.
                        JSONArray stopDetailsArr = getLightRailStationNames(stringQueryParams);
                        for (int k = 0; k < stopDetailsArr.length(); k++)
                        {
                            JSONObject stopObj = stopDetailsArr.getJSONObject(k);
                            String compStr = stopObj.getString("stop_id");
                            if (0 == compStr.compareToIgnoreCase(origin))
                            {
                                orgName = stopObj.getString("stop_name");
                            }
                            else if (0 == compStr.compareToIgnoreCase(dest))
                            {
                                destName = stopObj.getString("stop_name");
                            }
                        }
                    }

                    // insert or ignore, together with UNIQUE(app_ref_id), silently skips an item
                    // whose id is already stored. Every value goes through escapeSqlValue before
                    // it is placed in a quoted literal.
                    insertStr = String.format("insert or ignore into %s(cat_id,app_ref_id,transit_no,origin,dest,org_name,dest_name,line,departure,arrival,cal_pattern) values('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s')",
                            "MtaAlertsSubscriptions", escapeSqlValue(catId),
                            escapeSqlValue(subId), escapeSqlValue(transitNumber), escapeSqlValue(origin),
                            escapeSqlValue(dest), escapeSqlValue(orgName), escapeSqlValue(destName), escapeSqlValue(line), escapeSqlValue(departure), escapeSqlValue(arrival), escapeSqlValue(calPattern));

                    // A handler is fetched from the factory again for each row.
                    dbSession = openDatabase();

                    ((ActionHandlerImpl) dbSession).executeSql(insertStr);
                }
            }
        } //end try
        catch (JSONException je)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ je.getMessage());
            je.printStackTrace();
            return false;
        }//end catch
        catch (Exception e)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ e.getMessage());
            e.printStackTrace();
            return false;
        }//end catch
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Exit addSubscriptionData");
        return true;
    }


    //Create Table subscriptions table
    public final void createTable()
    {
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter createTable");
        try
        {
            String alertTableColumn = AppPrefs.getStringPref(this.context,"AlertSubscriptionTable");
            // The preference, not the database, decides whether CREATE runs. It becomes "Yes"
            // after one successful run and "No" after a failure, so the next call tries again.
            if (alertTableColumn != null && 0 == alertTableColumn.compareTo("Yes"))
            {
                return;
            }

            // The table schema makes app_ref_id unique, which the insert or ignore statements and
            // the deletes by id rely on.
            dbSession = openDatabase();
            //Create the table
            dbSession.executeQuery("CREATE TABLE IF NOT EXISTS " + "MtaAlertsSubscriptions" +
                    "  (" +
                    "cat_id integer NOT NULL DEFAULT \"0\", " +
                    "app_ref_id integer NOT NULL DEFAULT \"0\", " +
                    "transit_no TEXT NOT NULL DEFAULT \"0\", " +
                    "origin integer NOT NULL DEFAULT \"0\", " +
                    "dest integer NOT NULL DEFAULT \"0\", " +
                    "org_name TEXT NOT NULL DEFAULT \"\", " +
                    "dest_name TEXT NOT NULL DEFAULT \"\", " +
                    "line TEXT NOT NULL DEFAULT \"\", " +
                    "departure integer NOT NULL DEFAULT \"0\", " +
                    "arrival integer NOT NULL DEFAULT \"0\", " +
                    "cal_pattern TEXT NOT NULL DEFAULT \"\", " +
                    "UNIQUE(" + "app_ref_id" + ")" + ");");
            AppPrefs.putString(this.context, "AlertSubscriptionTable", "Yes");
        }
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.startTrace(e, "Exception: ");
            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");
            AppPrefs.putString(this.context, "AlertSubscriptionTable", "No");
        } //end catch
    } //end createTables






    //Delete all previous subscription records from DB
    public final boolean deleteAllRecords()
    {
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter deleteAllPreviousRecords");
        JSONArray tableRecords = new JSONArray();
        try
        {
            dbSession = openDatabase();
            // Only rows with a positive app_ref_id are removed, so rows at the column default of 0
            // remain. The method returns true even when the delete throws.
            String deleteStr = String.format("delete from %s where app_ref_id > 0", "MtaAlertsSubscriptions");
            dbSession.executeSingleQueryReturnsArray(deleteStr, "Success", 0, tableRecords);
        } //end try
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.newBuilder("Exception: ");

            CommonUtils.logDebugMessage(e, sb, "AlertSubscriptionHandler");
        } //end catch
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Exit deleteAllPreviousRecords");
        return true;
    } //end deleteAllPreviousRecords

    //Count the subscribed items stored in DB
    public int countSubscriptions()
    {
        // Counts by loading every row into a JSONArray and taking its length; any failure gives 0,
        // the same as an empty table.
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getJSONDataForUI for AlertMessageHandler");

        try
        {
            dbSession = openDatabase();

            JSONArray uiData = new JSONArray();
            String selectStr = "SELECT cat_id, app_ref_id,transit_no, origin,dest, org_name,dest_name, line, departure, arrival," +
                            "cal_pattern FROM MtaAlertsSubscriptions order by cat_id ASC,departure ASC,app_ref_id ASC";
            dbSession.executeSingleQueryReturnsArray(selectStr, "Success", 0, uiData);
            return uiData.length();
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    //Get all the subscribed items whenever the UI is opened
    public ArrayList<AlertModel> getSubscribedAlerts(Context context)
    {
        ArrayList<AlertModel> alertModels = new ArrayList<>();
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getJSONDataForUI for AlertMessageHandler");

        try
        {
            // Replaces the instance context with the caller's; later calls on this object use it
            // too.
            this.context = context;
            dbSession = openDatabase();

            JSONArray uiData = new JSONArray();
            String selectStr = "SELECT cat_id, app_ref_id,transit_no, origin,dest, org_name,dest_name, line, departure, arrival," +
                            "cal_pattern FROM MtaAlertsSubscriptions order by cat_id ASC,departure ASC,app_ref_id ASC";
            dbSession.executeSingleQueryReturnsArray(selectStr, "Success", 0, uiData);
            Gson jsonMapper = new Gson();
            //Extract the object
            for (int i = 0; i < uiData.length(); i++)
            {
                JSONObject alertJSon = uiData.getJSONObject(i);
                String catId = alertJSon.getString("cat_id");

                // Rail rows carry the '1' prefix added on insert. The first character is dropped
                // and the rest is converted to 12-hour text; for example, "10715" becomes "0715"
                // before convertTimeTo12Hour.
                if (catId.equalsIgnoreCase("1"))
                {
                    String deptTime = alertJSon.getString("departure");
                    String arrTime = alertJSon.getString("arrival");

                    //Remove the prepending '1' used for sorting, before sending to client
                    String tempDeptStr = deptTime.substring(1);
                    String tempArrTime = arrTime.substring(1);

                    //Convert it to 12 hour format for rendering it in UI.
                    String convertedDeptTime = AppHelper.convertTimeTo12Hour(tempDeptStr);
                    String convertedArrTime = AppHelper.convertTimeTo12Hour(tempArrTime);
                    //Put it back to JSON object
                    alertJSon.put("departure", convertedDeptTime);
                    alertJSon.put("arrival", convertedArrTime);
                }
                // Gson maps the row's column names onto AlertModel fields. An exception on any row
                // ends the loop, and the models built so far are returned.
                alertModels.add(jsonMapper.fromJson(alertJSon.toString(),AlertModel.class));

            }

        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ e.getMessage());
            e.printStackTrace();
        }
        return alertModels;
    }

    //Get the stop names for light rail stops
    public final JSONArray getLightRailStationNames(String stopIds)
    {
        // stopIds goes into the IN clause as given, for example two ids joined by a comma. On
        // failure the empty array is returned, so callers keep their default names.
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getLightRailStationName");

        JSONArray returnData = new JSONArray();
        try
        {
            dbSession = openDatabase();

            String selStr = "SELECT stop_name,stop_id FROM light_rail_station_master where stop_id in (%s)";
            String selQuery = String.format(selStr, stopIds);
            dbSession.executeSingleQueryReturnsArray(selQuery, "Success", 0, returnData);
        }
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.newBuilder("Exception: ");
            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");
        }
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Exit getLightRailStationName");

        return returnData;
    }

    //Get the station codes for rail trains - variation of station names array
    public final JSONArray getRailStationCodesFromAtisIds(String atisIds)
    {
        // Maps ATIS ids to station codes for filterNewSubscriptions; each row holds atis_id and
        // station_code. Errors are logged and an empty array is returned.
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getRailStationCodesFromATSID");

        JSONArray returnData = new JSONArray();
        try
        {
            dbSession = openDatabase();
            String selStr = "SELECT atis_id, station_code FROM rail_station_master where atis_id in (%s)";
            String selQuery = String.format(selStr, atisIds);
            dbSession.executeSingleQueryReturnsArray(selQuery, "Success", 0, returnData);
        }
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.newBuilder("Exception: ");
            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");
        }
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Exit getRailStationCodesFromATSID");

        return returnData;
    }

    //Get the full station names for rail trains
    public final JSONArray getRailStationNames(String stationCodes)
    {
        // Returns name_short and station_code rows for the comma-joined codes, or an empty array
        // on error.
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter getRailStationNames");

        JSONArray returnData = new JSONArray();
        try
        {
            dbSession = openDatabase();

            String selStr = "SELECT name_short,station_code FROM rail_station_master where station_code in (%s)";
            String selQuery = String.format(selStr, stationCodes);
            dbSession.executeSingleQueryReturnsArray(selQuery, "Success", 0, returnData);
        }
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.newBuilder("Exception: ");
            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");
        }
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Exit getRailStationNames");

        return returnData;
    }


    public final ActionHandler openDatabase()
    {
        // The handler class name is looked up in AdapterRegistry under db_session. The result is
        // also stored in the static dbSession, which the next caller overwrites.
        String dbClass = AdapterRegistry.serviceClassMap.get("db_session");
        return dbSession = ActionHandlerFactory.getHandler(dbClass, null);
    }

    public boolean hasDefaultUser()
    {

        // Returns true only when DBKEYS yields a non-empty DEFAULT_USER. A missing value makes
        // getString throw JSONException, which returns false; other exceptions reach the caller.
        JSONObject resultset = new JSONObject();

        try
        {
            dbSession = openDatabase();
            dbSession.executeSingleQueryReturnsJsonObject("select DEFAULT_USER from DBKEYS", "", 0, resultset);
            String userName = resultset.getString("DEFAULT_USER");
            if (userName == null || userName.length() <= 0)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (JSONException e)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ e.getMessage());
            return false;

        }

    }

    public final boolean processSubscriptionData(JSONArray uiData, JSONArray serverData, String uiAction)
    {
        // Each uiData item is compared with every serverData item by app_ref_id, ignoring case, so
        // the work is the size of uiData times the size of serverData. Add inserts the UI fields
        // under the server's id, and delete removes that id. Any other uiAction changes nothing
        // and returns true; a failure returns false, with earlier rows already changed.
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Enter processSubscriptionData");

        try
        {
            if (0 == uiAction.compareToIgnoreCase("add_new_mta_alerts"))
            {
                for (int i = 0; i < uiData.length(); i++)
                {
                    //Get the ui data object
                    JSONObject uiObj = uiData.getJSONObject(i);
                    // For add, uiData is the array from filterNewSubscriptions, so rail items
                    // already hold station codes and 24-hour times.
                    String uiAppRefId = uiObj.getString("app_ref_id");
                    for (int k = 0; k < serverData.length(); k++)
                    {
                        JSONObject serverObj = serverData.getJSONObject(k);
                        String serverAppRefId = serverObj.getString("app_ref_id");
                        if (0 == uiAppRefId.compareToIgnoreCase(serverAppRefId))
                        {
                            //add an entry to DB
                            String catId = uiObj.getString("cat_id");
                            String transitNumber = uiObj.getString("transit_no");
                            String origin = uiObj.getString("origin");
                            String dest = uiObj.getString("dest");
                            String orgName = uiObj.getString("org_name");
                            String destName = uiObj.getString("dest_name");
                            String line = uiObj.getString("line");
                            String departure = uiObj.getString("departure");
                            String arrival = uiObj.getString("arrival");
                            String calPattern = uiObj.getString("cal_pattern");

                            //Append '1' to the time values before storing into DB.
                            if (catId.equalsIgnoreCase("1"))
                            {
                                // Rail times get the same '1' prefix as in addSubscriptionData, so
                                // rows from both paths sort and match the same way.
                                arrival = "1" + arrival;
                                departure = "1" + departure;
                            }

                            // The server's copy of app_ref_id is stored, since that is the unique
                            // key later deletes use.
                            String insertStr = String.format("insert or ignore into %s(cat_id,app_ref_id,transit_no,origin,dest,org_name,dest_name,line,departure,arrival,cal_pattern) values('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s')",
                                    "MtaAlertsSubscriptions", escapeSqlValue(catId),
                                    escapeSqlValue(serverAppRefId), escapeSqlValue(transitNumber), escapeSqlValue(origin),
                                    escapeSqlValue(dest), escapeSqlValue(orgName), escapeSqlValue(destName), escapeSqlValue(line), escapeSqlValue(departure), escapeSqlValue(arrival), escapeSqlValue(calPattern));

                            dbSession = openDatabase();

                            ((ActionHandlerImpl) dbSession).executeSql(insertStr);
                        } //end if there is match
                    } //end for server items
                }
            }
            else if (0 == uiAction.compareToIgnoreCase("delete_mta_alerts"))
            {
                for (int i = 0; i < uiData.length(); i++)
                {
                    //Get the ui data object
                    JSONObject uiObj = uiData.getJSONObject(i);
                    String uiAppRefId = uiObj.getString("app_ref_id");
                    for (int k = 0; k < serverData.length(); k++)
                    {
                        JSONObject serverObj = serverData.getJSONObject(k);
                        String serverAppRefId = serverObj.getString("app_ref_id");
                        if (0 == uiAppRefId.compareToIgnoreCase(serverAppRefId))
                        {
                            // The id is placed unquoted, as a number; the matching row, if any, is
                            // removed.
                            String deleteQuery = String.format("delete from %s where app_ref_id = %s", "MtaAlertsSubscriptions", serverAppRefId);
                            dbSession = openDatabase();
                            ((ActionHandlerImpl) dbSession).executeSql(deleteQuery);
                        } //end if there is match
                    } //end for server items
                }
            }
        }
        catch (Exception e)
        {
            XeroxLogger.LogDbg("AlertSubscriptionHandler","Exception: "+ e.getMessage());
            e.printStackTrace();
            return false;
        }
        XeroxLogger.LogDbg("AlertSubscriptionHandler","Exit processSubscriptionData");

        return true;
    }

    public final JSONArray filterNewSubscriptions(JSONArray data)
    {
        // Returns the items of data that have no identical row in the table, or null on any
        // failure. Rail items are rewritten in place first: origin and dest ATIS ids become
        // station codes and times become 24-hour values. The returned array holds these same
        // changed objects.
        try
        {

            JSONArray newSubParams = new JSONArray();
            int count = 0;
            for (int i = 0; i < data.length(); i++)
            {
                JSONObject alertObj = data.getJSONObject(i);
                String catId = alertObj.getString("cat_id");
                String transitNumber = alertObj.getString("transit_no");
                String origin = alertObj.getString("origin");
                String dest = alertObj.getString("dest");
                String orgName = alertObj.getString("org_name");
                String destName = alertObj.getString("dest_name");
                String line = alertObj.getString("line");
                String departure = alertObj.getString("departure");
                String arrival = alertObj.getString("arrival");
                String calPattern = alertObj.getString("cal_pattern");
                // Rail items arrive with ATIS ids and display times, while stored rows hold
                // station codes and prefixed 24-hour times, so both are converted before
                // comparing.
                if (catId.equalsIgnoreCase("1"))
                {
                    //we need to get back the station codes

                    String stringQueryParams = String.format("%s,%s", origin, dest);

                    // Ids with no matching row keep their original values, for example when the
                    // lookup fails and returns an empty array.
                    JSONArray stationDetailsArr = this.getRailStationCodesFromAtisIds(stringQueryParams);

                    for (int k = 0; k < stationDetailsArr.length(); k++)
                    {

                        JSONObject stationObj = stationDetailsArr.getJSONObject(k);
                        String compStr = stationObj.getString("atis_id");
                        if (0 == compStr.compareToIgnoreCase(origin))
                        {
                            origin = stationObj.getString("station_code");
                        }
                        else if (0 == compStr.compareToIgnoreCase(dest))
                        {
                            dest = stationObj.getString("station_code");
                        }
                    }
                    //Update the JsonObject
                    alertObj.put("origin", origin);
                    alertObj.put("dest", dest);


                    //Convert time to 24 hour format
                    String convDeptTime = AppHelper.convertTimeTo24Hour(departure);
                    String convArrTime = AppHelper.convertTimeTo24Hour(arrival);
                    alertObj.put("departure", convDeptTime);
                    alertObj.put("arrival", convArrTime);
                    //prepend 1 so that sorting will work, when sending to UI we will remove it.
                    arrival = "1" + convArrTime;
                    // Only the local strings used in the query get the '1' prefix, to match stored
                    // rail rows; the object sent to the server keeps the bare 24-hour times.
                    departure = "1" + convDeptTime;
                }

                //Form Query String to verify if the subscription is already available
                String queryStr = String.format("select count(*) from %s where cat_id = '%s' and transit_no = '%s' and origin = '%s' " +
                                "and dest = '%s' and org_name = '%s' and dest_name = '%s' and line = '%s' " +
                                "and departure = '%s' and arrival='%s' and cal_pattern='%s'",
                        "MtaAlertsSubscriptions", escapeSqlValue(catId), escapeSqlValue(transitNumber), escapeSqlValue(origin), escapeSqlValue(dest),
                        escapeSqlValue(orgName), escapeSqlValue(destName), escapeSqlValue(line), escapeSqlValue(departure), escapeSqlValue(arrival), escapeSqlValue(calPattern));


                JSONArray resultJsonArr = new JSONArray();
                // Uses the static dbSession without reopening it. For rail items the lookup above
                // has just set it; other items rely on the handle left by an earlier call, and a
                // null handle ends in the catch.
                dbSession.executeSingleQueryReturnsArray(queryStr, "Success", 0, resultJsonArr);
                if (resultJsonArr.length() > 0)
                {
                    JSONObject resultJsonObj = resultJsonArr.getJSONObject(0);
                    // Reads the count under its column label "count(*)". A match on all ten
                    // columns means the subscription exists. An empty result array also leaves the
                    // item out.
                    int rows = resultJsonObj.getInt("count(*)");
                    if (rows < 1)
                    {
                        //New entry... append this row to update
                        newSubParams.put(count, data.get(i));
                        // newSubParams is filled densely at positions 0, 1, 2 and so on, and holds
                        // the same objects as data, not copies.
                        count++;
                    }
                }
            } //end processing
            return newSubParams;
        } //end try
        catch (Exception e)
        {
            StringBuilder sb = CommonUtils.newBuilder("Exception: ");

            CommonUtils.logDebugMessage(e, sb , "AlertSubscriptionHandler");
            return null;
        } //end catch
    }

    //Double single quotes so values can be embedded in SQL string literals
    private static String escapeSqlValue(String value)
    {
        // For example, St. John's becomes St. John''s, so the quote stays inside the '%s' literal.
        // null passes through, and String.format then writes the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
