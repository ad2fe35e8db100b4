/*
 * Reports device and app status to a WebView's JavaScript through @JavascriptInterface methods on
 * one shared instance. getDeviceStatus reads APP_STATE from the Device table in three steps: it
 * builds a start-database adapter, runs raw SQL through it, then closes both the cursor and the
 * database. getDeviceStatusFromDB reaches the same column through an action handler looked up by
 * key, which answers with a JSON envelope. Other methods check the system auto-time setting and
 * the platform version, and hold a settable offline flag.
 */
package com.cymelia;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;

import com.ixveno.njtapp.DBModule.DBAdapters.NJTMobileStartDBAdapter;

/**
 * Reports application and device status to the web app
 */
public class NJTApplicationStatus {

    private static final String mLogName = "NJTApplicationStatus";
    /**
     * Created on the first getIntance call; the context passed then is kept, and contexts from
     * later calls are ignored.
     */
    public static NJTApplicationStatus mThis = null;
    private boolean mOffline = false;
    private Context mContext = null;

    private NJTApplicationStatus(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    private String getDeviceStatusFromDB() {

        String deviceStatus = "";
        try {
            // org.json accepts the single-quoted form, giving a request with action getDeviceState
            // and a one-element query array.
            String query = "{"
                    + "'action':'getDeviceState', "
                    + "'query':['select APP_STATE from Device'] }";

            JSONObject request = new JSONObject(query);
            String response = getActionHandler("db_start").buildQuery(request);

            JSONObject jo = new JSONObject(response);
            JSONObject data = jo.getJSONObject("data");

            // The handler's reply must look like {"data":{"status_code":0,"result":"<JSON
            // text>"}}. Only status 0 is read, and result is itself JSON text parsed again for
            // APP_STATE. Any parse failure leaves the empty string.
            long status_code = data.getLong("status_code");
            if (status_code == 0) {
                JSONObject obj = new JSONObject(data.getString("result"));
                deviceStatus = obj.getString("APP_STATE");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return deviceStatus;

    }

    static public NJTApplicationStatus getIntance(Context context) {

        if (mThis == null) {
            mThis = new NJTApplicationStatus(context);
        }

        return mThis;
    }

    @JavascriptInterface
    private NJTMobileStartDBAdapter getStartDbAdapter() {

        NJTMobileStartDBAdapter dbStart = new NJTMobileStartDBAdapter();
        Object[] objects = new Object[]{mContext, AppInfo.getDbName()};
        // initialize takes the context and database name as an Object array, in that order.
        dbStart.initialize(objects);

        return dbStart;
    }

    @JavascriptInterface
    private Cursor queryStartDBForResult(NJTMobileStartDBAdapter adapter, String query) {

        Cursor c = null;
        try {
            // If rawQuery throws, c is still null, so null is returned and callers must test for
            // it.
            c = adapter.rawQuery(query, null);
        } catch (Exception ex) {
            if (c != null) {
                c.close();
            }
        }
        return c;
    }

    @JavascriptInterface
    public void clearApplicationStatusFlags() {
        mOffline = false;
    }

    @JavascriptInterface
    public boolean getCommunicationStatusOffline() {

        return false; // the web app is always reported online
    }

    @JavascriptInterface
    public String getDeviceStatus() {

        String deviceStatus = "";

        NJTMobileStartDBAdapter dbAdapter = getStartDbAdapter();
        Cursor c1 = queryStartDBForResult(dbAdapter,
                "select APP_STATE from Device");
        // With several rows the last row's APP_STATE wins; with no rows or a failed query the
        // empty string is returned.
        while (c1 != null && c1.moveToNext()) {
            deviceStatus = c1.getString(0);
        }
        if (c1 != null) {
            c1.close();
        }
        // A fresh adapter is made on each call, so its database is closed here, after the cursor.
        dbAdapter.database.close();
        return deviceStatus;
    }

    @JavascriptInterface
    public boolean isAutoDateTimeEnabled() {

        String auto_time = Settings.System.getString(
                mContext.getContentResolver(), Settings.System.AUTO_TIME);

        // Any setting value other than "0" counts as automatic time being on.
        boolean autoTimeDisabled = auto_time.equals("0");

        return !autoTimeDisabled;

    }

    @JavascriptInterface
    public boolean isThisOSVersionSupported() {

        // True on API level 9 (GINGERBREAD) and above.
        boolean rc = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);

        return rc;

    }

    @JavascriptInterface
    public void setCommunicationStatusOffline(boolean offline) {
        mOffline = offline;
    }

    @JavascriptInterface
    public ActionHandler getActionHandler(String key) {
        Object[] objects = new Object[]{mContext, AppInfo.getDbName()};

        // key must be registered in AdapterRegistry.serviceClassMap. A new handler object is made
        // on each call.
        String handlerClassName = AdapterRegistry.serviceClassMap.get(key);
        ActionHandlerFactory.getHandler(handlerClassName, objects);
        ActionHandler handler = ActionHandlerFactory.getHandler(handlerClassName, objects);

        return handler;
    }
}
