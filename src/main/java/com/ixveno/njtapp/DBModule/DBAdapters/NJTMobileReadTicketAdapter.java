/*
 * Serves JSON requests against a bundled SQLite file, "read_ticket.db". init creates the
 * DatabaseHelper, prepareDatabase copies the asset over the installed file when the stored version
 * preference is below 49, and openDatabase opens it. buildQuery then dispatches on the request's
 * "action", runs SQL through inherited helpers and wraps whatever rows they add into a JSON string
 * carrying a status code and message. The database and context fields are inherited and shared by
 * all these methods, and a "logout" action closes the database until the next request reopens it.
 */
package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.AbstractDbActionHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJTMobileReadTicketAdapter extends AbstractDbActionHandler {

    /**
     * Created in init, which must run before buildQuery opens the database.
     */
    public NJTMobileReadTicketAdapter.DatabaseHelper dbHelper;
    /**
     * Passed to the helper as its key; prepareDatabase closes the helper before probing the file
     * when the key is null or empty.
     */
    public String dbKey = "";

    /**
     * An unknown action or "app_init" still reports status 0 with an empty result. A success for
     * "getStations" looks like {"data": {"action": "getStations", "status_code": "0",
     * "status_msg": "Success", "result":[...]}}, with status_code written as a quoted string.
     */
    @Override
    public String buildQuery(JSONObject jsonRequest) {
        JSONArray responseData = new JSONArray();
        String statusMsg = "Success";
        int statusCode = 0;
        String action = "unknown";
        // Reopens the database after a previous "logout" closed it.
        if (database == null || !database.isOpen()) {
            openDatabase();
        }
        try {
            // A missing "action" throws JSONException, so the response reports status 2 with the
            // action still "unknown".
            action = jsonRequest.getString("action");

            if (action.equals("insertQuery")) {
                // Only the first element of the query array is executed.
                executeSql(jsonRequest.getJSONArray("query").getString(0));
            }
            else if (action.equals("app_init")) {
                // nothing to do for app_init
            }
            else if (action.equals("getHolidays") || action.equals("getZipGroup") || action.equals("getProducts") || action.equals("getStations")){
                // The whole array and the shared responseData go to the inherited
                // executeRawQueryArray; only what it adds to responseData reaches the result.
                JSONArray query = jsonRequest.getJSONArray("query");
                executeRawQueryArray(query,responseData);
            }
            else if (action.equals("get_via_code")){
                String viaCode = jsonRequest.getString("viaCode");
                // The current timestamp selects the tariff version whose
                // START_VALIDITY..END_VALIDITY window contains now, and the stations are ordered
                // by VS_ORDER.
                String todayDate = AppHelper.formatNow("yyyy-MM-dd HH:mm:ss");
                String requiredQuery = "['select a.STATION_CODE, b.ABBREV_2 from VIA_STATIONS a, STATIONS b, APP_TARIFF_VERSIONS C  where a.ROUTE_ID = "
                        + viaCode
                        + " and a.STATION_CODE = b.CODE  AND \""
                        + todayDate
                        + "\" BETWEEN C.START_VALIDITY AND C.END_VALIDITY AND C.ID = b.VERSION_ID order by a.VS_ORDER']";
                // The text is a single-quoted JSON array literal, which org.json parses leniently
                // into a one-element array, so the existing array executor can be reused.
                JSONArray query = new JSONArray(requiredQuery);
                executeRawQueryArray(query,responseData);
            }
            else if (action.equals("get_bus_zone")){
                // For ticketAmt 5.50 and ttId 3, this builds "select ZONES from ZONE_LOOKUP where
                // 5.50 BETWEEN MIN_PRICE and MAX_PRICE and TICKET_TYPE = 3".
                JSONArray query = new JSONArray(
                        "['select ZONES from ZONE_LOOKUP where "
                        + jsonRequest.getString("ticketAmt")
                        + " BETWEEN MIN_PRICE and MAX_PRICE and TICKET_TYPE = "
                        + jsonRequest.getString("ttId")
                        + "']");

                executeRawQueryArray(query,responseData);
            }
            else if(action.equals("db_barcode_data")){
                JSONArray query = jsonRequest.getJSONArray("query");
                // statusMsg is an immutable String and statusCode an int, both passed by value, so
                // the callee cannot change the status this method reports.
                executeMultiSelectQueryArray(query,statusMsg,statusCode,responseData);
                String xxx = responseData.toString();
            }
            else if(action.equals("singlequery_multiresult")){
                // Here "query" is a single SQL string, not an array.
                String singleQuery = jsonRequest.getString("query");

                executeSingleQueryMultiResult(singleQuery,statusMsg,statusCode,responseData);
                String xxx = responseData.toString();
            }
            else if (action.equals("logout")){
                // The helper and the database are both closed; the next buildQuery reopens them
                // through openDatabase.
                if(dbHelper != null){
                    dbHelper.close();
                }

                if (database != null && database.isOpen()) {
                    database.close();
                }
            }
        } catch (final JSONException e) {
            // Status 2 marks any failure, and responseData keeps whatever rows were added before
            // the exception.
            statusCode = 2;
            statusMsg = e.getMessage();
            e.printStackTrace();
            XeroxLogger.LogDbg("NJTMobileReadTicketAdapter",e.getMessage());
        } catch (final Exception e) {
            statusCode = 2;
            statusMsg = e.getMessage();
            e.printStackTrace();
            XeroxLogger.LogDbg("NJTMobileReadTicketAdapter",e.getMessage());
        }

        final String result = "{\"data\": {\"action\": \"" + action + "\", \"status_code\": \"" + statusCode
                + "\", \"status_msg\": \"" + statusMsg + "\", \"result\":" + responseData + "}}";
        return result;
    }

    /**
     * Returns this so a call can be chained.
     */
    public NJTMobileReadTicketAdapter openDatabase() {
        database = dbHelper.getWritableDatabase();
        System.gc(); // Forces GC

        return this;
    }


    /**
     * args[0] must be a Context and args[1] a String, because both casts run. If prepareDatabase
     * throws IOException, init returns without opening, and buildQuery opens the database lazily.
     * Error thrown from prepareDatabase is not caught here.
     */
    @Override
    public void init(Object[] args) {
        context = (Context) args[0];

        // Version 49 matches the threshold in prepareDatabase; an on-disk file with a lower
        // user_version triggers onUpgrade when it is opened.
        dbHelper = new NJTMobileReadTicketAdapter.DatabaseHelper(context,dbKey,null,49);

        try {
            dbHelper.prepareDatabase(dbHelper);
        } catch (IOException e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("NJTMobileReadTicketAdapter",e.getMessage());
            return;
        }

        String argument = (String) args[1];
        openDatabase();
    }

    @Override
    public void executeUpdate(String query) {
        // updates are ignored by this adapter
    }

    @Override
    public void setTransactionSuccessful() {
        if(database != null) {
            database.setTransactionSuccessful();
        }
    }

    @Override
    public void endTransaction() {
        if(database != null) {
            database.endTransaction();
        }
    }


    /**
     * onCreate is empty because the tables come from the file copied out of assets, not from SQL
     * run here.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public final Context context;
        public String key = "";

        public DatabaseHelper(Context context, String key, SQLiteDatabase.CursorFactory factory,int version) {
            super(context, "read_ticket.db", null, version);
            this.key = key;
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion >  oldVersion){
                context.deleteDatabase("read_ticket.db"); // newer version: drop the old copy
            }
        }

        /**
         * Works in two phases. First it refreshes the file from assets if the stored version is
         * below 49. Then it probes the file read-only: a file that opens is opened through the
         * helper, and a missing or unreadable one is copied again.
         */
        public static void prepareDatabase(DatabaseHelper dbHelper) throws IOException {
            try {

                int nPrevDbVer = 0;
                XeroxLogger pLogger = XeroxLogger.getInstance(dbHelper.context);

                // A null or empty preference counts as version 0 and forces a copy. A stored "48"
                // also copies, "49" skips the copy, and a non-numeric value throws
                // NumberFormatException, which becomes the Error below.
                if (null != AppPrefs.getReadTicketDbVer(dbHelper.context)&&!"".equals(AppPrefs.getReadTicketDbVer(dbHelper.context))) { // We have a DB version
                    String installedVerNo = AppPrefs.getReadTicketDbVer(dbHelper.context);
                    pLogger.LogDebug("NJTMobileReadTicketAdapter","getInstalledReadTktDBVer() ver: " + installedVerNo);
                    nPrevDbVer = Integer.parseInt(installedVerNo);
                } else {
                    pLogger.LogDebug("NJTMobileReadTicketAdapter","createDataBase() getInstalledReadTktDBVer() returned null");
                    nPrevDbVer = 0;
                }
                pLogger.LogDebug( "NJTMobileReadTicketAdapter","DATABASE_VERSION: 49");
                pLogger.LogDebug( "NJTMobileReadTicketAdapter","nPrevDbVer: " + nPrevDbVer);


                if (nPrevDbVer < 49) {
                    // installed copy is older than this build: copy the bundled database
                    pLogger.LogDebug( "NJTMobileReadTicketAdapter","prevDbVer less than this version.  Upgrade...");
                    pLogger.LogDebug( "NJTMobileReadTicketAdapter", "calling copyDataBase() ");
                    dbHelper.copyFromAssets();
                    String dbVer = String.valueOf(49);
                    pLogger.LogDebug( "NJTMobileReadTicketAdapter", "calling setInstalledReadTktDBVer() " + dbVer);
                    // commit writes the new version string synchronously before the file check
                    // that follows.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(dbHelper.context);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("READTICKET_DB_VER", dbVer);
                    editor.commit();
                } else {
                    pLogger.LogDebug( "NJTMobileReadTicketAdapter", "prevDbVer not less than this version. Do Not Upgrade...");
                }

            } catch (Exception ex) {
                // Any failure in the version phase, including an asset that cannot be opened in
                // copyFromAssets, becomes an unchecked Error.
                throw new Error("Error while upgrading database");
            }

            SQLiteDatabase checkDB = null;

            try {
                String myPath = dbHelper.context.getDatabasePath("read_ticket.db").getPath();
                if (null == dbHelper.key || "".equalsIgnoreCase(dbHelper.key)) {
                    dbHelper.close();
                }
                // A missing or corrupt file throws SQLiteException, which leaves checkDB null and
                // leads to the copy branch below.
                checkDB = SQLiteDatabase.openDatabase(myPath,null,SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                XeroxLogger.LogDbg("NJTMobileReadTicketAdapter",e.getMessage());
            }

            if (checkDB != null) {
                checkDB.close();
            }

            boolean dbExist = checkDB != null;

            if (dbExist) {
                // database already exists: just open it
                dbHelper.getWritableDatabase();
            } else {
                try {
                    dbHelper.copyFromAssets();
                } catch (IOException e) {
                    throw new Error("Error copying database");
                }
            }
        }
        /**
         * Streams the asset to the database path in 1 KB chunks, overwriting any existing file.
         * Failure to open the asset propagates as IOException, while write failures are only
         * logged.
         */
        public final void copyFromAssets() throws IOException {
            InputStream fis = context.getAssets().open("read_ticket.db");
            String outFileName = context.getDatabasePath("read_ticket.db").getPath();
            try {

                OutputStream output = new FileOutputStream(outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

                output.flush();
                output.close();
                fis.close();

            } catch (IOException e) {
                XeroxLogger.LogDbg("NJTMobileReadTicketAdapter",e.getMessage());
            }
        }

        /**
         * Synchronized and delegates straight to SQLiteOpenHelper.close.
         */
        @Override
        public synchronized void close() {
            super.close();
        }
    }

}
