/*
 * Runs as a WorkManager background job that fetches the notifications whose ids arrive in the
 * input under "pending_notification_ids", stores them in the NOTIFICATIONS table, and writes a
 * viewed row for each requested id the server did not return. doWork builds the request through
 * buildRequestData, resolves the database handler, and calls sendRequestToServer, which makes a
 * blocking call. When the status is "0", that method hands the reply to
 * processNotificationsResponse, which calls addNotification for each item. buildRequestData must
 * run before processing, because processing reads the requested ids back from the requestData
 * field. getNotificationDb creates the handler on first use and caches it in notificationDb.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetNotificationsReqData;
import com.ixveno.njtapp.NetworkModule.Model.GetNotificationsResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.DBCommonUtils;
import app.request.handler.ApiRequestType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import retrofit2.Response;

public class GetNotificationsHandler extends Worker {

    public SendRequest sendRequest = new SendRequest();
    public ApiService notificationApi;
    public GetNotificationsReqData requestData;
    private ApiRequestType _apiRequestType = ApiRequestType.GET_RECENT_NOTIFICATIONS;
    public ActionHandler notificationDb;

    public GetNotificationsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    /*
     * Queries the server for any recent notifications.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            XeroxLogger.LogDbg("GetNotificationsHandler", "get recent notification ground process");
            notificationApi = ApiClient.getApiService();

            sendRequest.setAction("get_recent_notification");
            // Unlike the config worker, the URL here comes from AppConfig.activeBaseUrl, not from
            // the worker input.
            sendRequest.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            sendRequest.setVersion("23.2");

            //Build request data from settings
            String requestData = this.buildRequestData();

            sendRequest.setData(requestData);
            // The handler is resolved before the call, so processing reuses the cached instance.
            notificationDb = getNotificationDb();
            return sendRequestToServer();

        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogDbg("GetNotificationsHandler", "Exception: " + ex.getMessage());
        }

        return Result.failure();
    }

    /**
     * Besides returning the JSON payload, this method stores requestData, which
     * processNotificationsResponse later reads for the requested ids.
     */
    public String buildRequestData() {
        XeroxLogger.LogDbg("GetNotificationsHandler", "Enter getRequestObject");

        requestData = new GetNotificationsReqData();

        requestData.setTokenId(AppConfig.deviceKey);
        requestData.setUserToken(AppConfig.lastSyncKey);
        requestData.setSiteId(AppPrefs.getUserSiteId(AppHelper.activity));

        // This is null when the enqueuer supplies no such key.
        String notificationIds = getInputData().getString("pending_notification_ids");
        requestData.setNotificationIds(notificationIds);

        return requestData.GetJsonData();
    }

    public Result sendRequestToServer() {
        XeroxLogger.LogDbg("GetNotificationsHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("GetNotificationsHandler", "get recent notifications request : " + sendRequest.toString());

            // A synchronous call, which is allowed because doWork already runs on a background
            // thread.
            Response res = notificationApi.getNotifications(
                    sendRequest.getAction(),
                    sendRequest.getVersion(),
                    sendRequest.getData(),
                    sendRequest.getUrl()).execute();

            // Only status "0" returns the processing result. Statuses "9", "3" and "302" trigger
            // the same device and URL actions as the config worker, then log and return success
            // with no output; a non-200 HTTP code also ends in success.
            if (res.raw().code() == 200) {
                XeroxLogger.LogInfo("GetNotificationsHandler", "get recent notifications response received. " + res.body().toString());

                // The body is cast again in each branch; a null body throws, which leads to the
                // catch below.
                if (((GetNotificationsResData) res.body()).getData().getStatusCode().equalsIgnoreCase("0")) {
                    return processNotificationsResponse((GetNotificationsResData) res.body());
                } else if (((GetNotificationsResData) res.body()).getData().getStatusCode().equalsIgnoreCase("9")) {
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                } else if (((GetNotificationsResData) res.body()).getData().getStatusCode().equalsIgnoreCase("3")) {
                    AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                    DBCommonUtils dbcommon = DBCommonUtils.getInstance(AppHelper.activity);
                    dbcommon.deleteSecurityData();
                } else if (((GetNotificationsResData) res.body()).getData().getStatusCode().equalsIgnoreCase("302")) {
                    AppConfig.rotateUrlIndex();
                }

                XeroxLogger.LogInfo("GetNotificationsHandler", "get recent notifications response error code: " + ((GetNotificationsResData) res.body()).getData().getStatusCode());

            } else {
                XeroxLogger.LogInfo("GetNotificationsHandler", "get server response error code: " + res.raw().code());
            }

        } catch (Exception e) {
            // Network or parsing errors advance the URL index and fail the work.
            AppConfig.rotateUrlIndex();
            return Result.failure();
        }
        XeroxLogger.LogDbg("GetNotificationsHandler", "Exit sendRequestToServer");
        return Result.success();
    }

    /****************************************************************************************************************************
     * addNotification for adding notifications to the database
     ****************************************************************************************************************************/
    public boolean addNotification(GetNotificationsResData.NotificationResponseList notificationObj) {
        // Each value is single-quoted through escapeSql, and VIEWED is always 'N'. getId and
        // getPriority are converted with toString, so a null there throws and returns false. The
        // other fields use String.valueOf, so a null is stored as the text "null". INSERT OR
        // IGNORE makes SQLite skip a row that a constraint rejects instead of raising an error.
        XeroxLogger.LogDbg("GetNotificationsHandler", "addNotification Enter");

        try {
            /***********************************************************************
             * Compile all of the fields into a SQL query to be inserted to the database.
             */
            String notification = "INSERT OR IGNORE INTO NOTIFICATIONS" + "(" +
                    "NOTIFICATION_ID" + ", " +
                    "PRIORITY" + ", " +
                    "SUBJECT" + ", " +
                    "BODY" + ", " +
                    "COLOR" + ", " +
                    "BAND_KEY" + ", " +
                    "CATEGORY" + ", " +
                    "SCHEDULED" + ", " +
                    "EXPIRY" + ", " +
                    "VIEWED" + ") VALUES(" +
                    "'" + escapeSql(notificationObj.getId().toString()) + "', " +
                    "'" + escapeSql(notificationObj.getPriority().toString()) + "' ," +
                    "'" + escapeSql(notificationObj.getTitle()) + "', " +
                    "'" + escapeSql(notificationObj.getMessage()) + "' ," +
                    "'" + escapeSql(String.valueOf(notificationObj.getColorCode())) + "' ," +
                    "'" + escapeSql(String.valueOf(notificationObj.getColorBand())) + "' ," +
                    "'" + escapeSql(String.valueOf(notificationObj.getCategory())) + "' ," +
                    "'" + escapeSql(String.valueOf(notificationObj.getScheduleDate())) + "' ," +
                    "'" + escapeSql(String.valueOf(notificationObj.getExpireDate())) + "' ," +
                    "'" + "N" + "'" + /*viewed*/ ")";

            /***********************************************************************
             * Execute the SQL statement to add the notification.
             */
            getNotificationDb().execSQLStatement(notification);
        } catch (Exception ex) {
            // The caller ignores this result, so one bad item does not stop the others from being
            // stored.
            XeroxLogger.LogErr("GetNotificationsHandler", "addNotification Exception" + ex.toString());
            return false;
        }

        XeroxLogger.LogDbg("GetNotificationsHandler", "addNotification Exit");
        return true;
    }

    /****************************************************************************************************************************
     * processNotificationsResponse deciphers the notifications object returned from the server
     * and calls addNotification to add the notifications to the database
     ****************************************************************************************************************************/
    public final Result processNotificationsResponse(GetNotificationsResData notificationResp) {
        XeroxLogger.LogDbg("GetNotificationsHandler", "Enter processTicketUpdateResponse");

        Map<String,Object> map = new HashMap<>();
        try {
            // The only output key is "account", and it is always "N".
            map.put("account", "N");

            String notificationIds = "";
            /********************************************************************************************
             * Iterate through the returned notifications response and call addNotification for all
             * notifications returned from the server not just the unviewed, active notifications in our db.
             * Pull out the notification id from the list for future reference.
             *******************************************************************************************/
            List<GetNotificationsResData.NotificationResponseList> notificationList = notificationResp.getData().getNotificationResponseList();
            // Builds a comma list of the returned ids while inserting each item; for example,
            // items 11 and 12 give "11,12".
            for (int i = 0; i < notificationList.size(); i++) {
                GetNotificationsResData.NotificationResponseList notificationObj = notificationList.get(i);
                if (i == 0) {
                    notificationIds = notificationObj.getId().toString();
                } else {
                    notificationIds = notificationIds + "," + notificationObj.getId().toString();
                }
                this.addNotification(notificationObj);
            }

            /********************************************************************************************
             * Iterate through the active user notifications, pull out the id and compare it to the
             * list of active notifications from the server. If the id is an active
             * notification still then there is no reason to mark the notification as read.
             *******************************************************************************************/
            String notificationIdsUserActive = requestData.getNotificationIds();
            // Goes through the ids this worker requested; any id the server did not return gets a
            // viewed row.
            StringTokenizer tokenizer = new StringTokenizer(notificationIdsUserActive, ",");
            while (tokenizer.hasMoreTokens()) {
                String notificationId = tokenizer.nextToken();

                // Wrapping both strings in commas matches whole ids only: ",11,12," does not
                // contain ",1,", so id 1 still counts as missing. An empty reply gives ",,", so
                // every requested id is marked.
                if (!("," + notificationIds + ",").contains("," + notificationId + ",")) {
                    //Mark notification as read

                    //viewed = 1
                    String notification = "INSERT OR IGNORE INTO NOTIFICATIONS" + "(" +
                            "NOTIFICATION_ID" + ", " +
                            "PRIORITY" + ", " +
                            "SUBJECT" + ", " +
                            "BODY" + ", " +
                            "COLOR" + ", " +
                            "CATEGORY" + ", " +
                            "SCHEDULED" + ", " +
                            "EXPIRY" + ", " +
                            "VIEWED" + ") VALUES(" +
                            "'" + escapeSql(notificationId) + "', " +
                            "'" + "2" + "' ," + //priority
                            "'" + "Test message" + "', " + //subject
                            "'" + "Test message" + "' ,"  + //body
                            "'" + "#B366B3" + "' ," + //color code
                            "'" + "M" + "' ,"  + //category
                            "'" + "20170419144100" + "' ,"  + //scheduled date
                            "'" + "20170519144100" + "' ,"  + //expire date
                            "'" + "1" + "'" + /*viewed*/ ")";

                    // The row uses fixed priority, text, colour, category and dates with VIEWED
                    // '1'. Because it is an INSERT OR IGNORE and not an update, it never changes a
                    // row already stored.
                    ActionHandler dbActionHandler = getNotificationDb();
                    dbActionHandler.execSQLStatement(notification);
                }
            }
        } catch (Exception ex) {
            // Any error fails the work, even though rows written before the error stay in the
            // table.
            XeroxLogger.LogErr("GetNotificationsHandler", "processTicketUpdateResponse - Exception:" + ex.getMessage());
            return Result.failure();
        }
        Data d = new Data(map);
        // Serialises inside this method; the resulting bytes are not kept.
        Data.toByteArrayInternal(d);
        return Result.success(d);
    }

    /**
     * Creates the handler on first call using the "db_session" adapter and reuses it after that;
     * there is no locking, so it assumes a single thread.
     */
    public final ActionHandler getNotificationDb() {
        if(notificationDb == null) {
            notificationDb = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"),null);
        }
        return notificationDb;
    }

    // Doubles single quotes so the value can sit inside a SQL string literal
    private static String escapeSql(String value) {
        // Doubles single quotes so that text such as it's becomes it''s inside a SQL literal; null
        // is returned unchanged and becomes "null" when concatenated.
        return value == null ? null : value.replace("'", "''");
    }
}
