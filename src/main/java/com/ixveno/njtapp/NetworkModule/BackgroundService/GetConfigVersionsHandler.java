/*
 * Runs as a WorkManager background job that sends a get_config_versions request, compares the
 * server's per-table versions with the local DBVERSION rows, and returns a set of "Y"/"N" flags as
 * the worker's output Data. doWork fills the shared mRequest from the input data and from app-wide
 * settings through BuildRequestData. sendRequestToServer then makes a blocking Retrofit call and
 * passes a 200 response to processConfigResponse. Besides building flags, processConfigResponse
 * can set device flags, advance the base URL index, insert a product version row, delete products,
 * update stored versions, start a tariff download and save a payment setting. diffNotificationIds
 * finds the server notification ids not yet held locally, and these go out as
 * pending_notification_ids.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetConfigResData;
import com.ixveno.njtapp.NetworkModule.Model.GetConfigVersionsRequestData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.DBCommonUtils;
import app.request.handler.TariffDownloadHandler;
import app.request.handler.NotificationStore;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/*
* This class creates an API request to retrieve GET_CONFIG_VERSION information.
* This class extends Worker so that this request can run in the background.
*/
public class GetConfigVersionsHandler extends Worker {

    /**
     * mRequest, mRequestData and mService are shared between doWork, BuildRequestData and
     * sendRequestToServer, so sendRequestToServer only works after doWork has filled them.
     */
    public SendRequest mRequest = new SendRequest();
    public GetConfigVersionsRequestData mRequestData;
    public ApiService mService;

    public GetConfigVersionsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /*
    * Builds the payload to be sent to the API and sends a get_config_versions
    * request via a background worker.
    */
    @NonNull
    @Override
    public Result doWork() {
        try {
            XeroxLogger.LogDbg("GetConfigVersionsHandler", "get config back ground process");
            // The service has to be set here because sendRequestToServer calls it with no null
            // check.
            mService = ApiClient.getApiService();

            mRequest.setAction("get_config_versions");
            // The target URL comes from the worker input under "URL"; if the enqueuer leaves it
            // out, getString returns null and that null becomes the request URL.
            mRequest.setUrl(getInputData().getString("URL"));
            mRequest.setVersion("23.2");

            //Build request data from settings
            this.BuildRequestData();
            XeroxLogger.LogDbg("GetConfigVersionsHandler", "Enter getRequestObject");
            // BuildRequestData must run first because it is the only place mRequestData is
            // created; otherwise this line throws and the catch below reports failure.
            mRequest.setData(mRequestData.GetJsonData());

            return this.sendRequestToServer();

        } catch (Exception ex) {
            // Only errors raised while building the request reach this catch, because
            // sendRequestToServer catches its own errors; Result.failure marks the work as failed
            // and does not ask WorkManager for a retry.
            ex.printStackTrace();
            XeroxLogger.LogErr("GetConfigVersionsHandler", "Exception: " + ex.getMessage());
        }
        return Result.failure();
    }

    /**
     * Build get config versions request object
     */
    public final void BuildRequestData() {
        // Each call replaces mRequestData with a new object, so no value carries over from an
        // earlier run.
        mRequestData = new GetConfigVersionsRequestData();

        mRequestData.setTokenId(AppConfig.deviceKey);
        mRequestData.setTrxTime(AppHelper.getNowTimestamp());
        mRequestData.setUserToken(AppConfig.lastSyncKey);
        // The site id is read from preferences through the static AppHelper.activity, so that
        // field must be set when the worker runs.
        mRequestData.setSiteId(AppPrefs.getUserSiteId(AppHelper.activity));

        mRequestData.setTicket_version("0");
    }

    /**
     * Returns Data with one "Y"/"N" entry per table key, where "Y" means the server's version
     * differs from the local one; if an exception occurs, the flags set up to that point are still
     * returned.
     */
    public final Data processConfigResponse(GetConfigResData resData) {
        Map<String,Object> map = new HashMap<>();

        try {
            // Every key starts at "N", so readers always find each key even when the response has
            // no version list or processing stops part way.
            map.put("account", "N");
            map.put("deactivate", "N");
            map.put("tariff", "N");
            map.put("payments", "N");
            map.put("dv_refresh", "N");
            map.put("tickets", "N");
            map.put("config", "N");
            map.put("purchase", "N");
            map.put("paymethod", "N");
            map.put("refund", "N");
            map.put("notification_ids", "N");
            map.put("disable_payment", "N");
            map.put("product", "N");
            map.put("app_tariff", "N");

            DBCommonUtils dbCommon = DBCommonUtils.getInstance(null);

            // Each local row is a JSON object whose TABLE_NAME and TABLE_VERSION are read with
            // getString, so a row missing either key throws and ends processing with a partial
            // map.
            JSONArray table_version_list = dbCommon.getAllConfigTableVersions();

            NotificationStore ns = new NotificationStore();
            String notification_ids = ns.getNotificationIds();

            GetConfigResData.Data data = resData.getData();
            // Status codes are compared as strings. "9" sets the switched-device flag, "3" blocks
            // the device and deletes security data, and "302" advances the URL index; in all three
            // cases processing goes on, so the version flags are still computed.
            if (data.getStatusCode().equalsIgnoreCase("9")) {
                AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
            } else if (data.getStatusCode().equalsIgnoreCase("3")) {
                AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                DBCommonUtils dbcommon = DBCommonUtils.getInstance(AppHelper.activity);
                dbcommon.deleteSecurityData();
            } else if (data.getStatusCode().equalsIgnoreCase("302")) {
                AppConfig.rotateUrlIndex();
            }

            // Check if product table is already in local
            boolean isNewProductTable = true;
            // Looks for a "product" row, ignoring case, so that a missing one can be created with
            // version "0".
            for(int counter = 0; counter < table_version_list.length(); counter++) {
                JSONObject local_table_obj = table_version_list.getJSONObject(counter);
                String table_name = local_table_obj.getString("TABLE_NAME");
                if(table_name.equalsIgnoreCase("product")) {
                    isNewProductTable = false;
                    break;
                }
            }

            // If product table is not in the local yet
            if (isNewProductTable) {
                JSONObject newProduct = new JSONObject();
                newProduct.put("TABLE_NAME", "product");
                newProduct.put("TABLE_VERSION", "0");
                // The new row is also added to the in-memory list, so the loop below compares it
                // like a stored row; for example, a server product version "5" against "0" sets
                // product to "Y".
                table_version_list.put(newProduct);

                // Add the product table version row in local
                ActionHandler dbActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

                // Builds: insert into DBVERSION ( USER_NAME, TABLE_NAME, TABLE_VERSION,
                // VERSION_STATUS ) values ( "<userName>", "product", 0, 0 ); with the user name
                // placed between double quotes exactly as stored.
                StringBuilder sb = new StringBuilder();
                sb.append("insert into ");
                sb.append("DBVERSION");
                sb.append(" ( ");

                sb.append(
                        "USER_NAME").append(", ").append(
                        "TABLE_NAME").append(", ").append(
                        "TABLE_VERSION").append(", ").append(
                        "VERSION_STATUS");
                sb.append(" ) values ( ");
                sb.append("\"").append(AppConfig.userName);
                sb.append("\", ");
                sb.append("\"").append("product");
                sb.append("\", ");
                sb.append("0").append(", ").append("0");
                sb.append(" );");
                // Saving the row means later runs find "product" locally and skip this branch.
                dbActionHandler.execSQLStatement(sb.toString());
            }

            GetConfigResData.Versionlist ver_server = data.getVersionlist();

            // Without a version list, every flag stays "N", and neither the payment setting nor
            // the notification ids are checked.
            if (ver_server != null) {
                // Iterate through local table
                for (int counter = 0; counter < table_version_list.length(); counter++) {
                    JSONObject local_table_obj = table_version_list.getJSONObject(counter);
                    String table_name = local_table_obj.getString("TABLE_NAME");
                    String table_version = local_table_obj.getString("TABLE_VERSION");

                    // Versions are compared as case-insensitive strings, so "10" and "10.0" count
                    // as different. Example: local account "4" against server "5" gives account
                    // "Y". Each row matches at most one branch.
                    if (table_name.equalsIgnoreCase("account") && !table_version.equalsIgnoreCase(ver_server.getAccount())) {
                        map.put("account", "Y");
                    } else if (table_name.equalsIgnoreCase("deactivate") && !table_version.equalsIgnoreCase(ver_server.getDeactivate())) {
                        map.put("deactivate", "Y");
                    } else if (table_name.equalsIgnoreCase("config") && !table_version.equalsIgnoreCase(ver_server.getConfig())) {
                        map.put("config", "Y");
                    } else if (table_name.equalsIgnoreCase("payments") && !table_version.equalsIgnoreCase(ver_server.getPayments())) {
                        map.put("payments", "Y");
                    } else if (table_name.equalsIgnoreCase("tariff") && !table_version.equalsIgnoreCase(ver_server.getTariff())) {
                        map.put("tariff", "Y");

                        // Only the tariff and product branches delete products and write the new
                        // version back in this method, so those flags go back to "N" on the next
                        // run; the other tables' versions are not updated here.
                        dbCommon.deleteAllProducts();
                        dbCommon.updateConfigVersion("tariff", ver_server.getTariff());
                    } else if (table_name.equalsIgnoreCase("product") && !table_version.equalsIgnoreCase(ver_server.getProduct())) {
                        map.put("product", "Y");

                        dbCommon.deleteAllProducts();
                        dbCommon.updateConfigVersion("product", ver_server.getProduct());
                    } else if (table_name.equalsIgnoreCase("app_tariff")) {
                        try {
                            // app_tariff is compared with the AppTariff id, and a difference sets
                            // the "tariff" flag rather than "app_tariff". The download URL is the
                            // current base URL plus the relative path. The inner catch stops a
                            // null appTariff or a failed download start from ending the whole
                            // loop.
                            GetConfigResData.AppTariff appTariff = ver_server.getAppTariff();
                            if (!table_version.equalsIgnoreCase(appTariff.getAppTariffId())) {
                                map.put("tariff", "Y");
                                if (appTariff.getUrl() != null)
                                    new TariffDownloadHandler().execute(AppConfig.getCurrentBaseUrl() + appTariff.getUrl(), appTariff.getAppTariffId(), appTariff.getEffectiveDate());
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (table_name.equalsIgnoreCase("dv_refresh") && !table_version.equalsIgnoreCase(ver_server.getDvRefresh())) {
                        map.put("dv_refresh", "Y");
                    } else if (table_name.equalsIgnoreCase("purchase") && !table_version.equalsIgnoreCase(ver_server.getPurchase())) {
                        map.put("purchase", "Y");
                    } else if (table_name.equalsIgnoreCase("tickets") && !table_version.equalsIgnoreCase(ver_server.getTickets())) {
                        map.put("tickets", "Y");
                    } else if (table_name.equalsIgnoreCase("paymethod") && !table_version.equalsIgnoreCase(ver_server.getPaymethod())) {
                        map.put("paymethod", "Y");
                    } else if (table_name.equalsIgnoreCase("refund") && !table_version.equalsIgnoreCase(ver_server.getRefund())) {
                        map.put("refund", "Y");

                    }
                }

                // The value is saved under "disablePymnt" only when the server sends it; commit
                // writes synchronously, which is allowed on the worker thread.
                if (ver_server.getDisablePymnt() != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).edit();
                    editor.putString("disablePymnt", ver_server.getDisablePymnt());
                    editor.commit();
                }

                // Example: local "1,2" and server "2,3" give pending "3" and notification_ids "Y".
                // Local "1,2" and server "2" give an empty difference, so nothing is flagged.
                if (!notification_ids.equalsIgnoreCase(ver_server.getNotificationIds())) {
                    String pending_notification_ids = this.diffNotificationIds(notification_ids, ver_server.getNotificationIds());

                    if (pending_notification_ids.length() > 0) {
                        map.put("notification_ids", "Y");
                        map.put("pending_notification_ids", pending_notification_ids);
                    }
                }

            }

            Data d = new Data(map);
            // Serialises the Data inside the try block so that any conversion error is caught
            // here; the byte array is thrown away.
            Data.toByteArrayInternal(d);

            return d;

        } catch (Exception ex) {
            XeroxLogger.LogErr("GetConfigVersionsHandler", "processGetConfigResponse - Exception: " + ex.getMessage());
            // After an exception the caller still gets a success result with this partial map, so
            // the Data alone does not show that processing was cut short.
            Data errorData = new Data(map);
            Data.toByteArrayInternal(errorData);
            return errorData;
        }

    }

    /**
     * Runs the call synchronously with execute(), which is allowed because doWork runs on a
     * background thread. Only HTTP 200 produces flag data; any other status falls through to
     * success with empty output, not failure.
     */
    public Result sendRequestToServer() {
        XeroxLogger.LogDbg("GetConfigVersionsHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("GetConfigVersionsHandler", "get config request : " + mRequest.toString());

            Response res = mService.getConfig(mRequest.getAction(), mRequest.getVersion(), mRequest.getData(), mRequest.getUrl()).execute();

            if (res.raw().code() == 200) {
                XeroxLogger.LogInfo("GetConfigVersionsHandler", "get config received successfully.");
                // The Response is a raw type, so the body has to be cast to the model.
                GetConfigResData designData = (GetConfigResData) res.body();
                Data outputData = processConfigResponse(designData);
                return Result.success(outputData);
            }
        } catch (Exception e) {
            // Any network or parsing error advances the base URL index before the work fails.
            AppConfig.rotateUrlIndex();
            XeroxLogger.LogErr("GetConfigVersionsHandler", "sendRequestToServer - Exception: " + e.getMessage());
            return Result.failure();
        }
        XeroxLogger.LogDbg("GetConfigVersionsHandler", "Exit sendRequestToServer");
        return Result.success();
    }


    /**
     * Returns the server ids missing from the local list as a comma-joined string in server order,
     * ignoring case. Example: local "4,7" and server "7,8,9" give "8,9". An empty local list
     * returns the server string unchanged, and any exception returns "".
     */
    public final String diffNotificationIds(String notification_ids, String notification_ids_to_compare) {

        try {
            // This check is needed because splitting "" gives [""], which would never match a
            // server id.
            if (notification_ids.length() < 1) {
                return notification_ids_to_compare;
            }

            String[] ids = notification_ids.split(",");  // Local ids
            String[] ids_to_compare = notification_ids_to_compare.split(","); // Server ids

            String diff_ids = ""; // Server ids missing locally
            for (int i = 0; i < ids_to_compare.length; i++) {
                boolean isFound = false;
                String s = ids_to_compare[i];
                // The inner loop keeps going after a match; only whether a match was found
                // matters.
                for (int j = 0; j < ids.length; j++) {
                    if (ids[j].equalsIgnoreCase(s)) {
                        isFound = true;
                    }
                }
                if (!isFound) {
                    if (diff_ids.length() < 1) {
                        diff_ids = ids_to_compare[i];
                    } else {
                        // The first missing id is stored bare and later ones are added after a
                        // comma, so the result never starts with a comma.
                        diff_ids = String.format("%s,%s", diff_ids, ids_to_compare[i]);
                    }
                }
            }

            return diff_ids;
        } catch (Exception ex) {
            XeroxLogger.LogErr("GetConfigVersionsHandler", "getPendingNotifications - Exception: " + ex.getMessage());
        }

        return "";
    }

}
