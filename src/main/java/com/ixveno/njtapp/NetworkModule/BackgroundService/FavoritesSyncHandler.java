/*
 * Runs as a WorkManager job that syncs the user's saved favorites with a server in one of three
 * modes, picked by the "ui_action" input: upload favorites flagged locally, send ref ids queued
 * for deletion, or download the server's list and store it locally. doWork hands the action to
 * sendRequestToServer, which builds a subscription_mgmt request through getFavoritesRequestObject,
 * posts it with SyncUrlHandler and then updates local rows according to the action_type the server
 * echoes back. For uploads, buildFavoritesPayload groups nine favorite modules under Rail, Bus and
 * Lr, and each get*Array helper records the ref ids it serialized in the shared refIds list, which
 * sendRequestToServer resets before building the request and reads after a successful reply. For
 * downloads, storeSubDetails walks the same Rail/Bus/Lr groups and uses the matching build*Item
 * method to turn each server item back into locally stored JSON before inserting it.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.departure.adapter.DvStationContent;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.lightrail.station.LightRailStationContent;
import app.request.handler.SyncUrlHandler;
import app.startup.AppConfig;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesSyncHandler extends Worker {
    /**
     * Kept for the whole run: context feeds the preference, base URL, device id and SyncUrlHandler
     * calls, and workerParams is where doWork reads the "ui_action" input.
     */
    public final Context context;
    public final WorkerParameters workerParams;
    /**
     * Ref ids of the favorites serialized into an upload payload, filled by the get*Array helpers
     * and passed to updateStationItems once the server accepts the add. It stays null until
     * sendRequestToServer assigns it, so the helpers must not run before that.
     */
    public ArrayList<String> refIds;

    public FavoritesSyncHandler(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        this.workerParams = params;
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            XeroxLogger.LogDbg("FavoritesSyncHandler", "Favorites sync back ground process");
            // A missing "ui_action" gives null here; getFavoritesRequestObject then throws on
            // uiAction.equalsIgnoreCase, and sendRequestToServer's catch turns that into Failure
            // before any request is sent.
            return sendRequestToServer(workerParams.getInputData().getString("ui_action"));
        } catch (Exception e) {
            XeroxLogger.LogErr("FavoritesSyncHandler", CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
            return new ListenableWorker.Result.Failure();
        }
    }

    /**
     * Returns Success only in two cases: status_code 0 with any handled action_type, or
     * status_code 63 when the action_type is "get". Every other reply, a reply that is not JSON,
     * or a reply lacking "data", "status_code" or "action_type" ends in Failure.
     */
    public ListenableWorker.Result sendRequestToServer(String uiAction) {
        Map<String, JSONObject> switchCaseDetails = new HashMap<>();
        JSONObject respObj = new JSONObject();
        try {
            XeroxLogger.LogDbg("FavoritesSyncHandler", "Enter  FavoriteSyncHandler sendRequestToServer ");
            JSONObject failedDataObj = new JSONObject();
            failedDataObj.put("status_msg", "We are unable to process your request. Please try again later.");
            failedDataObj.put("status_code", 1);
            respObj.put("data", failedDataObj);
            // Reset before the request is built, because buildFavoritesPayload fills this list
            // while serializing; a fresh list per run keeps ref ids from a previous run from being
            // marked again.
            refIds = new ArrayList<>();
            JSONObject requestObject = getFavoritesRequestObject(uiAction);
            FavoriteStationContent favoriteStationContent = new FavoriteStationContent();
            SyncUrlHandler syncUrlHandler = new SyncUrlHandler();
            syncUrlHandler.context = this.context;
            // The reply is parsed as a JSON object with a nested "data" object; any parse or key
            // error jumps to the catch below and yields Failure.
            String response = syncUrlHandler.handleUrlRequest(requestObject);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject respData = jsonObject.getJSONObject("data");
            // The branch is chosen by the action_type the server returns, not by uiAction, so the
            // local update always follows what the server says it did.
            if (respData.getLong("status_code") == 0) {
                if (respData.getString("action_type").equalsIgnoreCase("add")) {
                    // Marks with status 2 exactly the ref ids that the get*Array helpers
                    // collected, that is, the items that made it into the payload; items skipped
                    // while serializing keep their old status and are offered again on the next
                    // upload.
                    favoriteStationContent.updateStationItems(refIds, 2);
                } else if (respData.getString("action_type").equalsIgnoreCase("delete")) {
                    // The server returns the deleted ids as one comma-joined string, for example
                    // "12,15" becomes ["12", "15"]. If "sub_details" is absent, getString throws
                    // and the run ends in Failure even though status_code was 0.
                    List<String> refIdList = Arrays.asList(respData.getString("sub_details").split(","));
                    favoriteStationContent.updateStatusAsToBeDeleted(new ArrayList<>(refIdList));
                } else if (respData.getString("action_type").equalsIgnoreCase("get")) {
                    // A "get" reply without sub_details still returns Success, but the
                    // import-finished preference is left unset, so only a reply that carried data
                    // or one with status 63 marks the import as done.
                    if (respData.has("sub_details")) {
                        storeSubDetails(respData);
                        AppPrefs.setFavoritesImportFinished(this.context, true);
                    }

                }
                XeroxLogger.LogDbg("FavoritesSyncHandler", "Sync Success");
                return new ListenableWorker.Result.Success();
            } else if (respData.getLong("status_code") == 63) {
                XeroxLogger.LogDbg("FavoritesSyncHandler", "User favorites not available");
                if (respData.getString("action_type").equalsIgnoreCase("get")) {
                    AppPrefs.setFavoritesImportFinished(this.context, true);
                    return new ListenableWorker.Result.Success();
                }
            } else {
                XeroxLogger.LogDbg("FavoritesSyncHandler", "Sync Failed");
                return new ListenableWorker.Result.Failure();
            }
        } catch (Exception e) {
            XeroxLogger.LogDbg("FavoritesSyncHandler", CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
            return new ListenableWorker.Result.Failure();
        }
        // Reached only by a status 63 reply whose action_type is not "get".
        return new ListenableWorker.Result.Failure();
    }

    /**
     * Builds the envelope posted by SyncUrlHandler: an outer object with action, url, version and
     * a data object carrying device identity, the action type and, for add or delete, a
     * sub_details payload. A JSONException is printed and the object built so far is returned, so
     * the request may go out incomplete.
     */
    public final JSONObject getFavoritesRequestObject(String uiAction) {
        XeroxLogger.LogDbg("FavoritesSyncHandler", "Enter getFavoritesRequestObject");
        JSONObject respObj = new JSONObject();
        JSONObject dataObj = null;
        JSONObject sendGet = null;
        String url = AppConfig.selectBaseUrl(context);
        String tokenKey = AppConfig.deviceKey;
        String userToken = AppConfig.deviceKey;
        try {
            dataObj = new JSONObject();
            dataObj.put("token_id", tokenKey);
            dataObj.put("email", AppPrefs.getEmailId(context));
            dataObj.put("device_id", DeviceEnvParameters.getDeviceId(context));
            // user_token carries AppConfig.lastSyncKey, while token_id carries
            // AppConfig.deviceKey.
            dataObj.put("user_token", AppConfig.lastSyncKey);
            dataObj.put("agency_id", "0");
            dataObj.put("sub_type", "favorites");
            // An unrecognized uiAction matches none of the three branches, so the request goes out
            // with no action_type and no sub_details.
            if (uiAction.equalsIgnoreCase("add_fav_items")) {
                dataObj.put("action_type", "add");
                // Also fills refIds as a side effect; the result is never null, so an add always
                // sends sub_details, which is an empty object when no favorite carries flag 1.
                sendGet = buildFavoritesPayload();

            } else if (uiAction.equalsIgnoreCase("delete_fav_items")) {
                dataObj.put("action_type", "delete");
                String sendDel = null;
                try {
                    String refid = TicketSqlQueries.selectFavRefIdsWithStatus3;
                    // String.format with no arguments still processes the template, so any percent
                    // sign in the query text must be written as %%.
                    refid = String.format(refid);
                    ActionHandlerImpl
                            actionhandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
                    JSONArray jsonArray = new JSONArray();
                    // Fills jsonArray with one JSON object per result row; each row must carry a
                    // "ref_id" column or getString throws and the catch below stops collecting.
                    actionhandler.executeMultiSelectQuery(refid, "success", 0, jsonArray);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String ref_id = jsonObject.getString("ref_id");
                        // Joins the ids with commas and no spaces: rows with ref_id "7" and "9"
                        // give "7,9". If the query fails midway, the ids already joined are still
                        // sent.
                        if (sendDel == null) {
                            sendDel = ref_id;
                        } else {
                            sendDel += "," + ref_id;
                        }
                    }
                } catch (Exception e) {
                    XeroxLogger.LogErr("FavoriteStationContent", "getFavoritesModuleDataByFlag - Exception  : " + e.getMessage());
                }
                // When no row is found or the query fails before the first row, no sub_details key
                // is sent with the delete.
                if (sendDel != null) {
                    dataObj.put("sub_details", sendDel);
                }

            } else if (uiAction.equalsIgnoreCase("get_fav_items")) {
                dataObj.put("action_type", "get");
            }
            // Only the add branch sets sendGet, so this never overwrites the sub_details placed by
            // the delete branch.
            if (sendGet != null) {
                dataObj.put("sub_details", sendGet);
            }
            dataObj.put("site_id", AppPrefs.getDeviceSiteId(context));
            respObj.put("action", "subscription_mgmt");
            respObj.put("url", url);
            respObj.put("data", dataObj);
            respObj.put("version", "23.2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return respObj;
    }

    /**
     * Walks the downloaded favorites as three nested levels: a category key ("Rail", "Bus", "Lr"),
     * a group key inside it, then an array of items. Each item is turned into local JSON by the
     * matching build*Item method and inserted as a new row with status 2. Errors are contained at
     * each level, so one bad category, group or item does not stop the rest of the import.
     */
    public final void storeSubDetails(JSONObject dataObj) {

        try {
            // getString coerces a nested object to its JSON text, so sub_details may arrive either
            // as an object or as a JSON-encoded string; both are re-parsed here.
            String SubDetails = dataObj.getString("sub_details");
            JSONObject sub_details = new JSONObject(SubDetails);
            Iterator<String> iterator = sub_details.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                try {
                    // A category whose value is not a JSON object is logged and skipped, and the
                    // loop moves on to the next category.
                    JSONObject mod_obj = sub_details.getJSONObject(key);
                    Iterator<String> iterator1 = mod_obj.keys();

                    while (iterator1.hasNext()) {
                        String key1 = iterator1.next();

                        try {
                            // A group whose value is not an array is logged and skipped; rule,
                            // module and favData are declared per group, so each group starts with
                            // none set.
                            JSONArray mod_item_array = mod_obj.getJSONArray(key1);

                            String rule = "";
                            String module = "";
                            String favData = "";


                            for (int mod_item_counter = 0; mod_item_counter < mod_item_array.length(); ++mod_item_counter) {
                                try {
                                    JSONObject obj = mod_item_array.getJSONObject(mod_item_counter);
                                    // Every item must carry ref_id; it becomes the stored row's
                                    // ref id, which later upload, delete and status updates use to
                                    // address the row.
                                    String ref_id = obj.getString("ref_id");

                                    // Keys match case-insensitively, so "Stop", sent by the upload
                                    // payload, matches the "stop" test below. Each pair maps to
                                    // the same module name the upload side reads with
                                    // getFavoritesModuleDataByFlag, so a favorite round-trips into
                                    // the module it came from; module and rule always get the same
                                    // value.
                                    if (key.equalsIgnoreCase("Rail") && key1.equalsIgnoreCase("Schedule")) {
                                        favData = buildRailScheduleItem(obj);
                                        module = "RailSchedule";
                                        rule = "RailSchedule";
                                    } else if (key.equalsIgnoreCase("Rail") && key1.equalsIgnoreCase("Route")) {
                                        favData = buildRailRouteItem(obj);
                                        module = "RailDVModule";
                                        rule = "RailDVModule";
                                    } else if (key.equalsIgnoreCase("Rail") && key1.equalsIgnoreCase("Train")) {
                                        favData = buildTrainItem(obj);
                                        module = "MyTrainsModule";
                                        rule = "MyTrainsModule";
                                    } else if (key.equalsIgnoreCase("Bus") && key1.equalsIgnoreCase("Schedule")) {
                                        favData = buildBusScheduleItem(obj);
                                        module = "BusSchedule";
                                        rule = "BusSchedule";
                                    } else if (key.equalsIgnoreCase("Bus") && key1.equalsIgnoreCase("Route")) {
                                        favData = buildBusRouteItem(obj);
                                        module = "BusRoutePurchase";
                                        rule = "BusRoutePurchase";
                                    } else if (key.equalsIgnoreCase("Bus") && key1.equalsIgnoreCase("stop")) {
                                        favData = buildBusStopItem(obj);
                                        module = "MyBus";
                                        rule = "MyBus";
                                    } else if (key.equalsIgnoreCase("Bus") && key1.equalsIgnoreCase("Station")) {
                                        favData = buildBusStationItem(obj);
                                        module = "BusOrgDestPurchase";
                                        rule = "BusOrgDestPurchase";
                                    } else if (key.equalsIgnoreCase("Lr") && key1.equalsIgnoreCase("Schedule")) {
                                        favData = buildLightRailScheduleItem(obj);
                                        module = "LightRailSchedule";
                                        rule = "LightRailSchedule";
                                    } else if (key.equalsIgnoreCase("Lr") && key1.equalsIgnoreCase("Route")) {
                                        favData = buildLightRailRouteItem(obj);
                                        module = "LightRailRoutes";
                                        rule = "LightRailRoutes";
                                    }

                                    // Every build*Item method catches its own exceptions and
                                    // returns "", so an item whose builder failed, or one of an
                                    // unhandled category or group, is skipped here. A failed
                                    // insert is logged and the loop goes on with the next item.
                                    if (module.isEmpty() || favData.isEmpty()) {
                                        continue;
                                    }
                                    try {
                                        ActionHandlerImpl actionhandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
                                        // Single quotes are doubled because the values are spliced
                                        // into the SQL text by String.format; favData is JSON and
                                        // routinely holds names with apostrophes, and one left
                                        // undoubled would end the literal early and make the
                                        // insert fail.
                                        String escapedFavData = favData.replace("'", "''");
                                        String escapedRefId = ref_id.replace("'", "''");
                                        // The template's arguments are, in order, module, rule,
                                        // the stored JSON, the status value 2 and the ref id; the
                                        // same status 2 is what updateStationItems writes after a
                                        // successful upload.
                                        String qry = String.format(TicketSqlQueries.insertFavStation, module, rule, escapedFavData, 2, escapedRefId);
                                        actionhandler.executeSql(qry);

                                    } catch (Exception e) {
                                        XeroxLogger.LogErr("FavoriteStationContent", "insertStationItem - Exception  : " + e.getMessage());
                                    }
                                } catch (JSONException e) {
                                    XeroxLogger.LogErr("FavoritesSyncHandler", "Exception: " + e.getMessage());
                                    // a malformed item skips the rest of this group
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            XeroxLogger.LogErr("FavoritesSyncHandler", "Exception: " + e.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    XeroxLogger.LogErr("FavoritesSyncHandler", "Exception: " + e.getMessage());
                }
            }

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
    }

    /**
     * Rebuilds a rail schedule favorite by renaming the server's fr/to fields to the local keys
     * that getRailSchedulesArray reads back (OriginAtis, DestAtis, OriginCode, DestCode), then
     * adds each station's short name and line from the local station table.
     */
    public final String buildRailScheduleItem(JSONObject obj) {
        try {
            String sOrigin = null;
            String dOrigin = null;
            String dest_id = null;
            String orig_id = null;
            String ref_id = obj.getString("ref_id");

            sOrigin = obj.getString("fr_atis_id");
            dOrigin = obj.getString("to_atis_id");
            dest_id = obj.getString("to_code");
            orig_id = obj.getString("fr_code");

            JSONObject favItem = new JSONObject();
            favItem.put("OriginAtis", sOrigin);
            favItem.put("DestAtis", dOrigin);
            favItem.put("DestCode", dest_id);
            favItem.put("OriginCode", orig_id);
            DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(AppHelper.activity);
            // Lookups are by the fr_code and to_code values; if either lookup yields null, the
            // field access throws and the method returns an empty string, so the item is not
            // stored.
            DvStationContent.Station fromstn = dbCommonUtils.getStationInfo(orig_id);
            favItem.put("OriginDescription", fromstn.nameShort);
            favItem.put("OriginLine", fromstn.lineCode);
            DvStationContent.Station tostn = dbCommonUtils.getStationInfo(dest_id);
            favItem.put("DestDescription", tostn.nameShort);
            favItem.put("DestLine", tostn.lineCode);
            return favItem.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }


    /**
     * Resolves a rail route favorite to the local stations for its code and name pair, marks each
     * as a favorite, and stores code, penta_id and a display name.
     */
    public final String buildRailRouteItem(JSONObject obj) {
        try {
            DvStationContent dataHelper = new DvStationContent();
            // When several stations match, route_name ends up as the short name of the last one;
            // an empty list leaves it as an empty string while the item is still built.
            List<DvStationContent.Station> list = dataHelper.getDVStationsForPair(obj.getString("code"), obj.getString("name"));
            String station_name = "";

            for (int i = 0; i < list.size(); i++) {
                DvStationContent.Station station = list.get(i);
                station_name = station.nameShort;
                // This write happens before penta_id is read below, so an item without penta_id
                // still marks its stations as favorites even though the method returns an empty
                // string and no row is inserted.
                dataHelper.updateFavoriteItemRemote(station, true);
            }

            String ref_id = obj.getString("ref_id");
            String penta_id = obj.getString("penta_id");
            String code = obj.getString("code");

            JSONObject favItem = new JSONObject();
            favItem.put("code", code);
            favItem.put("penta_id", penta_id);
            favItem.put("route_name", station_name);
            return favItem.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * Copies the train fields as they are; the server's "line" value is stored under both
     * "lineAbbrevation" and "line", and getRailTrainsArray reads "lineAbbrevation" when sending
     * the train back.
     */
    public final String buildTrainItem(JSONObject obj) {
        try {
            String org_name = null;
            String dest_name = null;
            String line = null;
            String org_id = null;
            String dest_id = null;
            String train_id = null;
            String ref_id = null;


            org_name = obj.getString("org_station_name");
            dest_name = obj.getString("dest_station_name");
            org_id = obj.getString("org_penta_id");
            dest_id = obj.getString("dest_penta_id");
            train_id = obj.getString("train_id");
            line = obj.getString("line");

            JSONObject favorate_item = new JSONObject();

            favorate_item.put("org_station_name", org_name);
            favorate_item.put("dest_station_name", dest_name);
            favorate_item.put("org_penta_id", org_id);
            favorate_item.put("dest_penta_id", dest_id);
            favorate_item.put("train_id", train_id);
            favorate_item.put("lineAbbrevation", line);
            favorate_item.put("line", line);


            return favorate_item.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * All six coordinate and description fields are required; the local keys it writes (originLat,
     * destDesc and so on) are the ones getBusSchedulesArray maps back to fr_/to_ names.
     */
    public final String buildBusScheduleItem(JSONObject obj) {
        try {
            String fr_lat = null;
            String fr_long = null;
            String to_lat = null;
            String to_long = null;
            String fr_desc = null;
            String to_desc = null;
            String ref_id = null;


            fr_lat = obj.getString("fr_lat");
            fr_long = obj.getString("fr_long");
            to_lat = obj.getString("to_lat");
            to_long = obj.getString("to_long");
            fr_desc = obj.getString("fr_desc");
            to_desc = obj.getString("to_desc");
            ref_id = obj.getString("ref_id");

            JSONObject favorate_item = new JSONObject();

            favorate_item.put("originDesc", fr_desc);
            favorate_item.put("destDesc", to_desc);
            favorate_item.put("originLat", fr_lat);
            favorate_item.put("originLong", fr_long);
            favorate_item.put("destLat", to_lat);
            favorate_item.put("destLong", to_long);
            // Both station ids are written as the fixed string "-1" because the server item
            // carries no station ids for a bus schedule.
            favorate_item.put("orgstationid", "-1");
            favorate_item.put("deststationid", "-1");

            return favorate_item.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * Stores the route id from the server's "rt" field together with a route name looked up in the
     * local ticket database; a failed or empty lookup leaves the name empty but the item is still
     * returned and stored.
     */
    public final String buildBusRouteItem(JSONObject obj) {
        try {
            String route_id = null;
            String ref_id = null;
            String route_name = "";

            route_id = obj.getString("rt");
            ref_id = obj.getString("ref_id");
            new ArrayList<>();

            try {
                Object[] objs = {AppHelper.activity};
                AbstractDbActionHandler actionHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), objs);
                JSONArray jsonArray = new JSONArray();
                // The route id is quote-escaped before being spliced into the query text, for the
                // same reason as in storeSubDetails.
                actionHandler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectBusRouteName, route_id.replace("'", "''")), "success", 0, jsonArray);

                // Only the first row is used, and it must hold both ROUTE_ID and ROUTE_NAME; if
                // either is missing, the inner catch leaves route_name empty.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    jsonObject.getString("ROUTE_ID");
                    route_name = jsonObject.getString("ROUTE_NAME");

                }
            } catch (Exception e) {
                XeroxLogger.LogErr("MyBusRoutesRecyclerViewAdapter", "getBusRoutesForRidersInfo - Exception: " + e.getMessage());
            }

            JSONObject favorate_item = new JSONObject();

            favorate_item.put("route_id", route_id);
            favorate_item.put("route_name", route_name);

            return favorate_item.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * Stores the server's "code" as route_id and takes route_name from the first origin stop whose
     * code matches it case-insensitively; with no match the name stays empty and the item is still
     * stored.
     */
    public final String buildBusStationItem(JSONObject obj) {
        try {
            String route_id = null;
            String ref_id = null;
            String route_name = "";

            route_id = obj.getString("code");
            ref_id = obj.getString("ref_id");

            BusRouteRepository bn = new BusRouteRepository();
            AppConfig.getVersionG4();
            // The whole list of origin stops is fetched and scanned linearly for each downloaded
            // item.
            List<BusRouteRepository.BusStop> busStops = bn.getOriginStationsWithFavorites();

            for(int i=0;i< busStops.size();i++) {
                BusRouteRepository.BusStop busStop = busStops.get(i);
                if(busStop.code.equalsIgnoreCase(route_id)){
                    route_name= busStop.name;
                    break;
                }
            }

            JSONObject favorate_item = new JSONObject();
            favorate_item.put("route_id", route_id);
            favorate_item.put("route_name", route_name);

            return favorate_item.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }


    /**
     * Only "code" and "ref_id" are required; direction, name and route are copied only when the
     * server sends them, and each goes under the local key that getBusStopsArray maps back
     * (direction to dir, stpnm to name).
     */
    public final String buildBusStopItem(JSONObject obj) {
        try {
            String rt = null;
            String stoppid = null;
            String direction = null;
            String stpnm = null;
            String ref_id = null;

            stoppid = obj.getString("code");
            ref_id = obj.getString("ref_id");

            JSONObject favorate_item = new JSONObject();

            favorate_item.put("stopid", stoppid);

            // has() is checked first because getString throws on a missing key, and that would
            // turn an optional field into a failed item.
            if (obj.has("dir"))
                direction = obj.getString("dir");
            if (direction != null)
                favorate_item.put("direction", direction);
            if (obj.has("name"))
                stpnm = obj.getString("name");
            if (stpnm != null)
                favorate_item.put("stpnm", stpnm);
            if (obj.has("rt"))
                rt = obj.getString("rt");
            if (rt != null)
                favorate_item.put("rt", rt);

            return favorate_item.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * Maps the four server ids to the light rail schedule keys that getLightRailSchedulesArray
     * reads back, then adds stop names and line details looked up by atis id and code.
     */
    public final String buildLightRailScheduleItem(JSONObject obj) {
        try {
            String fr_atis = null;
            String to_atis_id = null;
            String to_code = null;
            String fr_code = null;
            String ref_id = null;

            fr_atis = obj.getString("fr_atis_id");
            to_atis_id = obj.getString("to_atis_id");
            to_code = obj.getString("to_code");
            fr_code = obj.getString("fr_code");

            JSONObject favorate_item = new JSONObject();
            favorate_item.put("selOrigin", fr_atis);
            favorate_item.put("selDestination", to_atis_id);
            favorate_item.put("deststationcode", to_code);
            favorate_item.put("orgstationcode", fr_code);
            LightRailStationContent lightRailStationContent = new LightRailStationContent();
            // The line code, description and short name come from the origin station only; a null
            // lookup for either end makes the method return an empty string.
            LightRailStationContent.Station fromstn = lightRailStationContent.getScheduleStationByCode(fr_atis, fr_code);
            favorate_item.put("OriginDescription", fromstn.stopName);
            favorate_item.put("selLineCode", fromstn.lineCode);
            favorate_item.put("selLineDescription", fromstn.lineDesc);
            favorate_item.put("selLineShortName", fromstn.lineShortName);
            LightRailStationContent.Station tostn = lightRailStationContent.getScheduleStationByCode(to_atis_id, to_code);
            favorate_item.put("DestDescription", tostn.stopName);

            return favorate_item.toString();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * Looks up the local light rail station for the atis id and code pair, marks it as a favorite,
     * and stores the whole station object as Gson JSON; getLightRailRoutesArray later reads
     * "station_code" and "atis_id" from this stored text.
     */
    public final String buildLightRailRouteItem(JSONObject obj) {
        try {
            String code = null;
            String atis_id = null;
            String ref_id = null;

            code = obj.getString("code");
            atis_id = obj.getString("atis_id");
            ref_id = obj.getString("ref_id");

            LightRailStationContent model = new LightRailStationContent();
            LightRailStationContent.Station station = model.getScheduleStation(atis_id, code);
            // The flag is set on the object before it is serialized, so the stored JSON records
            // the station as a favorite as well as the master table updated by
            // updateMasterFavorite.
            station.favorite = true;
            model.updateMasterFavorite(station, true);
            String jsonString = (new Gson()).toJson(station);
            return jsonString;

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "FavoritesSyncHandler");
        }
        return "";
    }

    /**
     * Turns local train favorites into server items keyed by ref_id; an item whose stored JSON is
     * malformed or missing a field is printed and skipped, and its ref id is not collected.
     */
    public final JSONArray getRailTrainsArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray trainsArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject trainObj;
            FavoriteStationContent.FavoriteItem item = items.get(i);

            try {
                trainObj = new JSONObject();
                trainObj.put("ref_id", item.refId);

                // favInfo holds the JSON written by buildTrainItem or by the app when the favorite
                // was saved, so the key names read here must match those writers.
                JSONObject jobj = new JSONObject(item.favInfo);
                trainObj.put("train_id", jobj.getString("train_id"));
                trainObj.put("line", jobj.getString("lineAbbrevation"));
                trainObj.put("org_station_name", jobj.getString("org_station_name"));
                trainObj.put("org_penta_id", jobj.getString("org_penta_id"));
                trainObj.put("dest_station_name", jobj.getString("dest_station_name"));
                trainObj.put("dest_penta_id", jobj.getString("dest_penta_id"));

                XeroxLogger.LogDbg("FavoritesSyncHandler", "getFavTrainsArray " + trainObj.toString());
                trainsArray.put(trainObj);
                // Added only after the item is in the array, so refIds lists exactly the ref ids
                // that were sent.
                refIds.add(item.refId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return trainsArray;
    }

    /**
     * Reverses buildBusScheduleItem's renaming: originLat becomes fr_lat, destDesc becomes to_desc
     * and so on. The "-1" station ids stored locally are not sent.
     */
    public final JSONArray getBusSchedulesArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray stopsArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject stopobj;
            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;

            try {
                JSONObject jobj = new JSONObject(favInfo);
                stopobj = new JSONObject();
                stopobj.put("ref_id", item.refId);

                stopobj.put("fr_lat", jobj.getString("originLat"));
                stopobj.put("fr_long", jobj.getString("originLong"));
                stopobj.put("fr_desc", jobj.getString("originDesc"));
                stopobj.put("to_lat", jobj.getString("destLat"));
                stopobj.put("to_long", jobj.getString("destLong"));
                stopobj.put("to_desc", jobj.getString("destDesc"));
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getBusSchedulesArray " + stopobj.toString());

                stopsArray.put(stopobj);
                refIds.add(item.refId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return stopsArray;
    }

    /**
     * Sends each bus route favorite as its ref_id plus the stored route_id under the server's "rt"
     * key; a favorite without route_id is skipped and its ref id is not collected.
     */
    public final JSONArray getBusRoutesArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray routesArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject routeobj;
            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;

            try {
                JSONObject jobj = new JSONObject(favInfo);
                routeobj = new JSONObject();
                routeobj.put("ref_id", item.refId);
                routeobj.put("rt", (jobj.getString("route_id")));
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getBusRoutesArray " + routeobj.toString());
                routesArray.put(routeobj);
                refIds.add(item.refId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return routesArray;
    }

    /**
     * Only favorites whose stored JSON has "code" are sent; others are left out silently without a
     * log line, and their ref ids are not collected.
     */
    public final JSONArray getBusStationsArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray stopsArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {

            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;

            try {
                JSONObject jobj = new JSONObject(favInfo);
                if (jobj.has("code")) {
                    JSONObject stopobj = new JSONObject();
                    refIds.add(item.refId);
                    stopobj.put("ref_id", item.refId);
                    stopobj.put("code", jobj.getString("code"));
                    XeroxLogger.LogDbg("FavoritesSyncHandler", "getBusRoutesArray " + stopobj.toString());
                    stopsArray.put(stopobj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return stopsArray;
    }

    /**
     * Reverses buildBusStopItem: rt and stopid are required, so an item missing either is skipped
     * and its ref id not collected, while name and direction are sent only when stored.
     */
    public final JSONArray getBusStopsArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray stopsArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject stopobj;
            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;

            try {
                JSONObject jobj = new JSONObject(favInfo);
                stopobj = new JSONObject();
                stopobj.put("ref_id", item.refId);
                stopobj.put("rt", jobj.getString("rt"));
                stopobj.put("code", jobj.getString("stopid"));
                if (jobj.has("stpnm"))
                    stopobj.put("name", jobj.getString("stpnm"));
                if (jobj.has("direction"))
                    stopobj.put("dir", jobj.getString("direction"));
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getBusStopsArray " + stopobj.toString());

                stopsArray.put(stopobj);
                refIds.add(item.refId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return stopsArray;
    }

    /**
     * Sends the four rail schedule ids under the server's fr_/to_ names, the reverse of
     * buildRailScheduleItem; stored descriptions and line codes stay local.
     */
    public final JSONArray getRailSchedulesArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray schedulesArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject scheduleobj;
            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;

            try {
                JSONObject jobj = new JSONObject(favInfo);
                scheduleobj = new JSONObject();
                scheduleobj.put("ref_id", item.refId);

                scheduleobj.put("fr_atis_id", (jobj.getString("OriginAtis")));
                scheduleobj.put("fr_code", (jobj.getString("OriginCode")));

                scheduleobj.put("to_atis_id", (jobj.getString("DestAtis")));
                scheduleobj.put("to_code", (jobj.getString("DestCode")));
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getRailSchedulesArray  " + scheduleobj.toString());

                schedulesArray.put(scheduleobj);
                refIds.add(item.refId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return schedulesArray;
    }

    /**
     * Builds rail route items from stored JSON that may use either station_code or stationCode;
     * penta_id is required, while the code and short name are optional and are left out when
     * absent.
     */
    public final JSONArray getRailRoutesArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray routesArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject routeobj;
            FavoriteStationContent.FavoriteItem item = items.get(i);

            try {
                routeobj = new JSONObject();
                routeobj.put("ref_id", item.refId);
                String favInfo = item.favInfo;
                JSONObject jobj = new JSONObject(favInfo);
                routeobj.put("penta_id", jobj.getString("penta_id"));
                String code;
                // station_code wins when both keys are present; with neither, the item is still
                // sent with no "code" field.
                if (jobj.has("station_code")) {
                    code = jobj.getString("station_code");
                    routeobj.put("code", code);
                } else if (jobj.has("stationCode")) {
                    code = jobj.getString("stationCode");
                    routeobj.put("code", code);
                }
                if (jobj.has("name_short"))
                    routeobj.put("name", jobj.getString("name_short"));
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getRoutesArray " + routeobj.toString());

                routesArray.put(routeobj);
                refIds.add(item.refId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return routesArray;
    }

    /**
     * Reads station_code and atis_id from the stored light rail route JSON and sends them as code
     * and atis_id; both are required.
     */
    public final JSONArray getLightRailRoutesArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray stopsArray = new JSONArray();

        for (int i = 0; i < items.size(); i++) {
            JSONObject stopobj;
            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;

            try {
                JSONObject jobj = new JSONObject(favInfo);
                stopobj = new JSONObject();
                stopobj.put("ref_id", item.refId);
                stopobj.put("code", jobj.getString("station_code"));
                stopobj.put("atis_id", jobj.getString("atis_id"));
                stopsArray.put(stopobj);
                refIds.add(item.refId);
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getLRSchedulesArray " + stopobj.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stopsArray;
    }

    /**
     * Reverses buildLightRailScheduleItem's keys back to fr_code, fr_atis_id, to_code and
     * to_atis_id; the stop names and line fields stored locally are not sent.
     */
    public final JSONArray getLightRailSchedulesArray(ArrayList<FavoriteStationContent.FavoriteItem> items) {
        JSONArray schedulesArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject obj;
            FavoriteStationContent.FavoriteItem item = items.get(i);
            String favInfo = item.favInfo;
            try {
                JSONObject jobj = new JSONObject(favInfo);
                obj = new JSONObject();
                obj.put("ref_id", item.refId);
                obj.put("fr_code", jobj.getString("orgstationcode"));
                obj.put("fr_atis_id", jobj.getString("selOrigin"));
                obj.put("to_code", jobj.getString("deststationcode"));
                obj.put("to_atis_id", jobj.getString("selDestination"));
                schedulesArray.put(obj);
                refIds.add(item.refId);
                XeroxLogger.LogDbg("FavoritesSyncHandler", "getLRSchedulesArray " + obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return schedulesArray;
    }

    /**
     * Builds the upload sub_details by reading favorites with flag 1 for each of nine modules and
     * nesting them as Rail {Train, Schedule, Route}, Bus {Schedule, Route, Stop, Station} and Lr
     * {Schedule, Route}. It relies on refIds already being a list, since every helper adds to it.
     */
    public final JSONObject buildFavoritesPayload() {
        JSONObject trans_obj = new JSONObject();
        JSONObject rail_obj = new JSONObject();
        JSONObject bus_obj = new JSONObject();
        JSONObject lightrail_obj = new JSONObject();
        FavoriteStationContent contentModel = new FavoriteStationContent();
        ArrayList<FavoriteStationContent.FavoriteItem> fav_items = null;

        try {
            // A module with no flagged favorites adds no key, so, for example, a user with only
            // bus stops gets {"Bus": {"Stop": [...]}}.
            fav_items = contentModel.getFavoritesModuleDataByFlag("MyTrainsModule", 1);
            if (fav_items.size() > 0) {
                rail_obj.put("Train", getRailTrainsArray(fav_items));
            }

            fav_items = contentModel.getFavoritesModuleDataByFlag("RailSchedule", 1);
            if (fav_items.size() > 0) {
                rail_obj.put("Schedule", getRailSchedulesArray(fav_items));
            }

            fav_items = contentModel.getFavoritesModuleDataByFlag("RailDVModule", 1);
            if (fav_items.size() > 0) {
                rail_obj.put("Route", getRailRoutesArray(fav_items));
            }

            fav_items = contentModel.getFavoritesModuleDataByFlag("BusSchedule", 1);
            if (fav_items.size() > 0) {
                bus_obj.put("Schedule", getBusSchedulesArray(fav_items));
            }

            fav_items = contentModel.getFavoritesModuleDataByFlag("BusRoutePurchase", 1);
            if (fav_items.size() > 0) {
                bus_obj.put("Route", getBusRoutesArray(fav_items));
            }
            fav_items = contentModel.getFavoritesModuleDataByFlag("MyBus", 1);
            if (fav_items.size() > 0) {
                bus_obj.put("Stop", getBusStopsArray(fav_items));
            }
            fav_items = contentModel.getFavoritesModuleDataByFlag("BusOrgDestPurchase", 1);
            if (fav_items.size() > 0) {
                bus_obj.put("Station", getBusStationsArray(fav_items));
            }

            fav_items = contentModel.getFavoritesModuleDataByFlag("LightRailSchedule", 1);
            if (fav_items.size() > 0) {
                lightrail_obj.put("Schedule", getLightRailSchedulesArray(fav_items));
            }
            fav_items = contentModel.getFavoritesModuleDataByFlag("LightRailRoutes", 1);
            if (fav_items.size() > 0) {
                lightrail_obj.put("Route", getLightRailRoutesArray(fav_items));
            }
            // Empty groups are left out, so with nothing flagged the result is an empty object,
            // which the add request still sends as sub_details.
            if (rail_obj.length() > 0) {
                trans_obj.put("Rail", rail_obj);
            }
            if (bus_obj.length() > 0) {
                trans_obj.put("Bus", bus_obj);
            }
            if (lightrail_obj.length() > 0) {
                trans_obj.put("Lr", lightrail_obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return trans_obj;
    }
}
