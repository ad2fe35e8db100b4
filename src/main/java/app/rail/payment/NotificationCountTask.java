/*
 * Runnable that asks a session-database handler for a count and posts it to the web view. The
 * handler comes from ActionHandlerFactory, called with the session manager and with the device id
 * twice. Its JSON reply is unwrapped through data, status_code and the first row of result.
 */
package app.rail.payment;

import com.ixveno.njtapp.Activity.MyTix.NotificationActivity;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.DBModule.DBAdapters.SessionManagerDBAdapter;
import com.ixveno.njtapp.IxveNo;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.DeviceEnvParameters;
import app.db.action.ActionHandlerFactory;
import app.db.action.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Counts unexpired notifications in the local session database and sends the count to the web app
 * as a NOTIFICATION_UPDATED event, as the push receiver does. The count stays 0 on any failure.
 */
public class NotificationCountTask implements Runnable {

    public final NotificationActivity activity;

    public NotificationCountTask(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays 0 when the query fails, reports a non-zero status_code or lacks COUNT; the event
        // is sent in every case.
        int notifCount = 0;
        SessionManager sessionManager = SessionManager.getInstance(this.activity.getBaseContext());
        // Single-quoted JSON, which org.json's JSONObject accepts. The current timestamp is
        // concatenated into the SQL, so only rows whose EXPIRY is greater are counted.
        String query = "{'action':'notifications_query', 'query':['select count(*) as COUNT from NOTIFICATIONS where EXPIRY > " + AppHelper.getCurrentTimestamp() + " '] }";
        try {
            Object[] handlerArgs = new Object[3];
            handlerArgs[0] = sessionManager;
            // Chained assignment: slots 1 and 2 both get the device id, and slot 0 holds the
            // session manager.
            handlerArgs[2] = handlerArgs[1] = DeviceEnvParameters.getDeviceId(sessionManager.context);
            SessionManagerDBAdapter sessionManagerDBAdapter = (SessionManagerDBAdapter) ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), handlerArgs);
            String queryResult = sessionManagerDBAdapter.buildQuery(new JSONObject(query));
            JSONObject jsonObject1 = new JSONObject(queryResult).getJSONObject("data");
            // Only status_code 0 counts as success; any other value skips reading the count.
            if (jsonObject1.getLong("status_code") == 0L) {
                JSONArray res = jsonObject1.getJSONArray("result");
                JSONObject itemObject = res.getJSONObject(0);
                if (itemObject.has("COUNT")) {
                    // COUNT arrives as a string; a non-numeric value throws NumberFormatException,
                    // which is caught below and leaves 0.
                    notifCount = Integer.valueOf(itemObject.getString("COUNT"));
                }
                XeroxLogger.LogDbg("SessionManager ", "notifCount: " + notifCount);
            }
        } catch (Exception e) {
            XeroxLogger.LogDbg("SessionManager", "getActiveNotificationCount " + e.getMessage());
            e.printStackTrace();
        }
        XeroxLogger.LogDbg("SessionManager", "Exit getActiveNotificationCount()");
        // The count is quoted, so 3 active notifications give {"notif_count": "3"} as the single
        // element of data.
        String notifData = "{\"notif_count\": \"" + notifCount + "\"}";
        IxveNo.sendEventToWebView("{\"event\": \"NOTIFICATION_UPDATED\", \"data\":[" + notifData + "]}");
    }
}
