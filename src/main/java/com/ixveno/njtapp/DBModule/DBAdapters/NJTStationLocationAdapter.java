/*
 * Answers JSON-described requests against an unencrypted station database using the platform
 * SQLite API; the file is shipped in the app assets and stored as station_locations.db. init must
 * run first. It builds the helper, lets upgradeDatabase copy the asset when the version saved in
 * preferences is older than DATABASE_VERSION or the file cannot be opened, and then opens a
 * writable connection. buildQuery reopens the connection when it is closed, dispatches on the
 * action field to inherited execute helpers that fill one JSON array, and returns a JSON response
 * built by hand. logout closes the helper and the connection.
 */
package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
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

public class NJTStationLocationAdapter extends AbstractDbActionHandler {

    private static final String TAG = "NJTStationLocationAdapter";
    private static final int DATABASE_VERSION = 1;
    public StationLocationDbHelper dbHelper;
    /**
     * Nothing in this class assigns a value here, so the helper always receives the initial value.
     */
    public String dbKey = "";

    @Override
    public void endTransaction() {
        // The call is skipped when no connection has been opened yet, so a null database does not
        // cause a failure here.
        if(database != null)
            database.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        // Like endTransaction, this does nothing before a connection exists.
        if(database != null)
            database.setTransactionSuccessful();
    }

    @Override
    public String buildQuery(JSONObject data) {

        String action = "unknown";
        String status_msg = "Success";
        int status_code = 0;
        // Every query branch appends to this one array, and it is sent as the result. It stays as
        // [] for insertQuery, app_init and logout.
        JSONArray result_obj = new JSONArray();

        // All the queries must be here to open the DB correctly
        if (this.database == null || !this.database.isOpen())
            this.openDatabase();

        try {
            action = data.getString("action");
            if (action.equals("insertQuery")) {

                JSONArray queryArray = data.getJSONArray("query");
                // Only the first statement in the query array is run; any others are ignored.
                executeSql(queryArray.getString(0));
            } else if (action.equals("app_init")) {

            } else if (action.equals("getHolidays") || action.equals("getZipGroup") || action.equals("getProducts") || action.equals("getStations")) {
                JSONArray queryArray = data.getJSONArray("query");
                executeRawQueryArray(queryArray, result_obj);

            } else if (action.equals("get_via_code")) {

                // The current time, as formatted by AppHelper, selects the tariff version whose
                // validity range contains it. Each user value is escaped as an SQL string literal
                // before it is concatenated, so a viaCode of 12 appears as '12'.
                String currentVersion = AppHelper.formatNow("yyyy-MM-dd HH:mm:ss");
                JSONArray queryArray = new JSONArray();
                queryArray.put("select a.STATION_CODE, b.ABBREV_2 from VIA_STATIONS a, STATIONS b, APP_TARIFF_VERSIONS C  where a.ROUTE_ID = "
                        + DatabaseUtils.sqlEscapeString(data.getString("viaCode"))
                        + " and a.STATION_CODE = b.CODE  AND "
                        + DatabaseUtils.sqlEscapeString(currentVersion)
                        + " BETWEEN C.START_VALIDITY AND C.END_VALIDITY AND C.ID = b.VERSION_ID order by a.VS_ORDER");
                executeRawQueryArray(queryArray, result_obj);

            } else if (action.equals("get_bus_zone")) {
                JSONArray queryArray = new JSONArray();
                // ticketAmt becomes an escaped literal that is tested against the MIN_PRICE to
                // MAX_PRICE range for the given ticket type. An amount of 5.50 is sent as '5.50'.
                queryArray.put("select ZONES from ZONE_LOOKUP where "
                                + DatabaseUtils.sqlEscapeString(data.getString("ticketAmt"))
                                + " BETWEEN MIN_PRICE and MAX_PRICE and TICKET_TYPE = "
                                + DatabaseUtils.sqlEscapeString(data.getString("ttId")));
                executeRawQueryArray(queryArray, result_obj);
            } else if (action.equals("db_barcode_data")) {

                JSONArray queryArray = data.getJSONArray("query");
                // status_msg and status_code are passed by value, so the helper cannot change what
                // this response reports. The toString call that follows leaves result_obj
                // unchanged.
                executeMultiSelectQueryArray(queryArray, status_msg, status_code, result_obj);
                result_obj.toString();
            } else if (action.equals("singlequery_multiresult")) {

                // In this branch query is a single SQL string rather than an array as in the other
                // branches.
                String sql = data.getString("query");
                executeSingleQueryMultiResult(sql, status_msg, status_code, result_obj);
                result_obj.toString();
            } else if (action.equals("logout")) {

                // dbHelper is null if init never ran. Closing both the helper and the connection
                // lets the next buildQuery call reopen the connection.
                if (dbHelper != null) {
                    dbHelper.close();
                }
                if (this.database != null && this.database.isOpen())
                    database.close();
            }
        } catch (JSONException jsone) {
            jsone.printStackTrace();
            XeroxLogger.LogDbg("NJTStationLocationAdapter", jsone.getMessage());
            status_code = 2;
            status_msg = jsone.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("NJTStationLocationAdapter", e.getMessage());
            status_code = 2;
            status_msg = e.getMessage();
        }

        // result_obj is inserted as raw JSON, while the status values become quoted strings.
        // status_code is 2 when the request JSON or an inner call fails.
        return "{\"data\": {\"action\": \"" + action + "\", \"status_code\": \"" + status_code + "\", \"status_msg\": \"" + status_msg + "\", \"result\":" + result_obj + "}}";
    }

    @Override
    public void executeUpdate(String key) {

    }

    @Override
    public void init(Object[] objs) {
        // objs[0] must be a Context. An IOException from upgradeDatabase leaves the connection
        // unopened until buildQuery reopens it.
        this.context = (Context) objs[0];
        dbHelper = new StationLocationDbHelper(context,dbKey, null,DATABASE_VERSION);
        try {
            StationLocationDbHelper.upgradeDatabase(dbHelper);
        } catch (IOException e) {
            e.printStackTrace();
            XeroxLogger.LogDbg("NJTStationLocationAdapter", e.getMessage());
            return;
        }
        // The key is read but not used by this unencrypted database
        String key = (String) objs[1];
        this.openDatabase();
    }

    public NJTStationLocationAdapter openDatabase() {
        // getWritableDatabase creates or opens the file and runs the version callbacks. Exceptions
        // from it are not caught here and reach the caller.
        this.database = dbHelper.getWritableDatabase();
        System.gc();
        return this;
    }

    public static class StationLocationDbHelper extends SQLiteOpenHelper  {

        public String password = "";
        public final Context context;

        public StationLocationDbHelper(Context context, String key, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, "station_locations.db", null, version);
            password = key;
            this.context = context;
        }

        /**
         * The method works in two stages. First, the version saved in preferences decides whether
         * the bundled copy replaces the installed file. Then the file is probed read-only and
         * copied again if it cannot be opened. For example, with nothing saved, nPrevDbVer stays
         * 0; since 0 < 1, the asset is copied and "1" is saved. On the next start 1 < 1 is false,
         * so the copy is skipped.
         */
        public static void upgradeDatabase(StationLocationDbHelper dbHelper) throws IOException {
            try {
                XeroxLogger logger= XeroxLogger.getInstance(dbHelper.context);
                int nPrevDbVer = 0;

                String verApk = AppPrefs.getStationLocationDbVer(dbHelper.context);

                if (verApk != null && (AppPrefs.getStationLocationDbVer(dbHelper.context) != "")) {
                    String verDb = AppPrefs.getStationLocationDbVer(dbHelper.context);
                    logger.LogDebug(TAG,"getInstalledStationLocationDBVer() ver: "+verDb);
                    // A saved value that is not a number makes parseInt throw, and the catch below
                    // turns that into an Error.
                    nPrevDbVer = Integer.parseInt(verDb);
                } else {
                    logger
                            .LogDebug(TAG,"createDataBase() getInstalledStationLocationDBVer() returned null");
                }

                String nCurrentDbVer = String.valueOf(DATABASE_VERSION);
                logger.LogDebug(TAG,"DATABASE_VERSION: "+DATABASE_VERSION);
                logger.LogDebug(TAG,"nPrevDbVer: "+nPrevDbVer);

                if (nPrevDbVer < DATABASE_VERSION) {
                    logger
                            .LogDebug(TAG,"prevDbVer less than this version.  Upgrade...");
                    logger
                            .LogDebug(TAG,"calling copyDataBase() ");
                    dbHelper.copyDatabase();

                    logger
                            .LogDebug(TAG,"calling setInstalledStationLocationDBVer() "
                                    + nCurrentDbVer);
                    // The new version is written to the default shared preferences under
                    // STATION_LOCATION_DB_VER. commit writes it synchronously before the probe
                    // stage.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(dbHelper.context);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("STATION_LOCATION_DB_VER", nCurrentDbVer);
                    editor.commit();
                } else {
                    logger
                            .LogDebug(TAG,
                                    "prevDbVer not less than this version. Do Not Upgrade...");
                }
            } catch (Exception e) {
                // Every failure in the version stage, including a failed copy, becomes an Error,
                // which the IOException catch in init does not handle.
                throw new Error("Error while upgrading database");
            }

            SQLiteDatabase db = null;
            try {
                String path = dbHelper.context.getDatabasePath("station_locations.db").getPath();
                if(dbHelper.password == null || "".equalsIgnoreCase(dbHelper.password))
                    dbHelper.close();
                // The probe opens the file read-only and closes it straight away. If the file is
                // missing or cannot be read, db stays null and the asset is copied.
                db = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                | SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                XeroxLogger.LogDbg(TAG, e.getMessage());
            }

            if (db != null) {

                db.close();

            }

            boolean dbExist = db != null;

            if (dbExist) {

                // Opening writable here lets the helper run its version callbacks before init
                // opens the connection itself.
                dbHelper.getWritableDatabase();

            }

            if (!dbExist) {
                try {
                    dbHelper.copyDatabase();
                } catch (IOException e) {
                    throw new Error("Error copying database");
                }
            }
        }

        /**
         * Any file at the target path is overwritten. Errors after the asset is opened are only
         * logged and are not passed to the caller.
         */
        public final void copyDatabase() throws IOException {

            // Open your local db as the input stream
            InputStream myInput = context.getAssets().open("station_locations.db");
            // Path of the database file
            String outFileName = context.getDatabasePath("station_locations.db").getPath();

            OutputStream myOutput;
            try {
                // open the empty db as the output stream
                myOutput = new FileOutputStream(outFileName);

                // transfer byte to inputfile to outputfile
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream, which ends the loop. Each pass writes
                // exactly the bytes read, for example 1024 and then a final 300 for a 1324-byte
                // file.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                // close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch (IOException e) {
                XeroxLogger.LogDbg(TAG, e.getMessage());
            }

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            if (arg2 > arg1) {
                context.deleteDatabase("station_locations.db");
            }
        }

        @Override
        public synchronized void close() {
            super.close();
        }
    }
}
