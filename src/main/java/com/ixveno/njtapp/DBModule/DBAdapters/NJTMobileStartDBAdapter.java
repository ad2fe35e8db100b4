/*
 * Serves JSON-described requests against an encrypted SQLite database, using the SQLCipher API,
 * and answers each one with a JSON string built by hand. initialize must run first. It loads the
 * native libraries, stores the context and key, lets the nested helper check the database file or
 * copy it from the app assets, and then opens the file. buildQuery reopens the database whenever
 * it is closed and then dispatches on the action field. logout closes the helper and the
 * connection, and executeUpdate re-encrypts the file with a new key and keeps that key for later
 * reopening.
 */
package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.client.ApiClient;
import app.db.action.ActionHandlerImpl;
import app.db.action.DbErrorHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJTMobileStartDBAdapter extends ActionHandlerImpl {

    private static final String TAG = "NJTMobileStartDBAdapter";
    private static final String DB_NAME = "NJTMobileStart.db";
    private static final int DATABASE_VERSION = 1;
    public MobileStartDbHelper dbHelper;
    public Context context = null;
    /**
     * This key is used for every open. executeUpdate replaces it, so later reopens in buildQuery
     * use the new key.
     */
    public String dbKey = "";

    @Override
    public String buildQuery(JSONObject dataObj) {
        String action = "unknown";
        String status_msg = "Success";
        int status_code = 0;
        JSONObject result_obj = new JSONObject();
        // This is sent as the result when no branch fills it, for example on logout or on an
        // update action.
        String result_str = "[{}]";
        String extKey;

        // All the queries must be here to open the DB correctly
        if (this.database == null || !this.database.isOpen())
            openDatabase(dbKey);
        // status_code ends as 0 on success, as 1 when an SQL statement fails, and as 2 when the
        // request JSON is malformed or another error escapes the branches.
        try {
            action = dataObj.getString("action");
            if ((action.equals("app_init")) || (action.equals("getDeviceState"))) {
                JSONArray querys = dataObj.getJSONArray("query");
                // Statements run in order, and the loop stops at the first failure. Every
                // statement writes into the same result_obj, so a later column with the same name
                // overwrites an earlier value, and result_str holds the object as it was after the
                // last statement that succeeded.
                for (int i = 0; i < querys.length(); i++) {
                    String sql = querys.getString(i);
                    Cursor result = null;
                    try {
                        result = rawQuery(sql, null);
                        String[] tableResultCols = result.getColumnNames();
                        int j = 0;
                        // Only the first row is copied. j is declared outside the row loop and is
                        // never reset, so once the first row has been read the column loop does
                        // not run again.
                        while (result.moveToNext()) {
                            for (int k = 0; j < tableResultCols.length; j++) {
                                result_obj.put(tableResultCols[k++], result.getString(j));
                            }
                        }
                        result_str = result_obj.toString();
                        result.close();
                    } catch (SQLiteConstraintException ex) {
                        status_code = 1;
                        status_msg = "column USERNAME is not unique";
                        break;
                    } catch (SQLException ex) {
                        status_code = 1;
                        status_msg = ex.getMessage();
                        break;
                    } catch (Exception ex) {
                        status_code = 1;
                        status_msg = ex.getMessage();
                        break;
                    }
                }
            } else if (action.equals("get_barcode_data")) {
                // The first three characters of barcodedata are kept as they are, and the rest is
                // decrypted with the stored key. For a 10-character value, characters 3 to 9 are
                // decrypted and the 3-character prefix is put back in front of the result.
                String qrCodeData = dataObj.getString("barcodedata");

                String secretKey = "";
                Cursor result = null;
                try {
                    // Only the first row's public_key is used, because j is not reset after the
                    // first row.
                    result = database.rawQuery("select public_key from keys;", null);
                    String[] tableResultCols = result.getColumnNames();
                    int j = 0;
                    while (result.moveToNext()) {
                        for (; j < tableResultCols.length; j++) {
                            secretKey = result.getString(j);
                        }
                    }
                    result.close();

                    String qrCodeValue = qrCodeData.substring(3, qrCodeData.length());
                    extKey = ApiClient.decrypt(qrCodeValue, secretKey);
                    result_obj.put("BARCODEDATA", qrCodeData.substring(0, 3) + extKey);

                    // The month value names a column of COLOR_CODES, so it is quoted as an
                    // identifier, while day and ttid are bound as parameters. If no row matches,
                    // getString on the cursor fails and the catch below reports status 1 with that
                    // message.
                    result = database.rawQuery("select " + quoteIdentifier(dataObj.getString("month")) + " from COLOR_CODES where DAY_OF_MONTH = ? and TT_ID = ?",
                            new String[]{dataObj.getString("day"), dataObj.getString("ttid")});
                    result.moveToNext();
                    String colorCode = result.getString(0);
                    result.close();
                    result_obj.put("COLOR_CODE", colorCode);
                    result_obj.put("BAND_KEY", "EXAMPLE-BAND");
                    result_str = result_obj.toString();
                } catch (SQLiteConstraintException ex) {
                    status_code = 1;
                    status_msg = "column USERNAME is not unique";
                } catch (SQLException ex) {
                    status_code = 1;
                    status_msg = ex.getMessage();
                } catch (Exception ex) {
                    status_code = 1;
                    status_msg = ex.getMessage();
                }
            } else if (action.equals("logout")) {

                // The helper is closed first and then this adapter's connection. The next
                // buildQuery call reopens the database with dbKey.
                dbHelper.close();
                if (this.database != null && this.database.isOpen())
                    this.database.close();
            } else if (action.equals("update_device_token") || action.equals("update_timestamp") || action.equals("update_device_state")) {

                // Java passes these locals by value, so the call cannot change them. Unless it
                // throws, this response reports Success.
                JSONArray queryArray = dataObj.getJSONArray("query");
                executeQueryArray(queryArray, status_msg, status_code);
            }
        } catch (JSONException ex) {// get data obj
            ex.printStackTrace();
            Log.w(TAG, ex.getMessage());
            status_code = 2;
            status_msg = ex.getMessage();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(TAG, ex.getMessage());
            XeroxLogger.LogDbg("NJTMobileStart", "DB : '" + ex.getMessage() + "'");
            status_code = 2;
            status_msg = ex.getMessage();
        }
        // result_str is inserted as raw JSON, while action and the two status values become quoted
        // strings, so status_code arrives as text such as "1".
        return "{\"data\": {\"action\": \"" + action + "\", \"status_code\": \"" + status_code + "\", \"status_msg\": \"" + status_msg + "\", \"result\":" + result_str + "}}";
    }

    /**
     * The name is wrapped in double quotes and any inner quote is doubled. A month value of ab"c
     * therefore becomes "ab""c" and is read as a single column name.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    @Override
    public void executeUpdate(String key) {
        database.execSQL("PRAGMA rekey = '" + key + "'");
        this.dbKey = key;
        System.gc();
    }

    @Override
    public void initialize(Object[] objs) {
        // objs[0] must be a Context and objs[1] the key as a String. The native SQLCipher
        // libraries are loaded before any database call.
        SQLiteDatabase.loadLibs((Context)objs[0]);
        context = (Context) objs[0];
        this.dbKey = (String) objs[1];
        dbHelper = new MobileStartDbHelper(context,dbKey, null, DATABASE_VERSION);
        try {
            // If the check throws an IOException, the database is left unopened, and buildQuery
            // tries to open it again on its first call.
            dbHelper.checkDatabase();
        } catch (IOException e) {
            e.printStackTrace();
            XeroxLogger.LogWarn(TAG, e.getMessage());
            return;
        }
        this.openDatabase(dbKey);
    }

    /**
     * Open failures are only logged, and database keeps its previous value. Either way the adapter
     * returns itself so calls can be chained.
     */
    public NJTMobileStartDBAdapter openDatabase(String key) {
        try {
            this.database = dbHelper.getWritableDatabase(key);
        } catch (SQLiteException e) {
            XeroxLogger.LogDbg(TAG, e.getMessage());
        } catch (Exception e) {
            XeroxLogger.LogDbg(TAG, e.getMessage());
        }
        System.gc();
        return this;
    }

    public static class MobileStartDbHelper extends SQLiteOpenHelper {
        public String password = "";
        public final Context context;

        public MobileStartDbHelper(Context context, String dbKey, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, DB_NAME, null, version, new DbErrorHandler(context));
            password = dbKey;
            this.context = context;
        }

        /**
         * The method probes the file by opening it read-only with the key. If the probe fails,
         * because the file is missing or the key does not match, the bundled asset is copied over
         * it. If the probe works, getWritableDatabase runs the helper's version handling.
         */
        public void checkDatabase() throws IOException {
            SQLiteDatabase db = null;
            try {
                String path = context.getDatabasePath(DB_NAME).getPath();
                // When no key is set, the helper's own connection is closed before the probe.
                if(password == null || "".equalsIgnoreCase(password))
                    close();
                db = SQLiteDatabase.openDatabase(path, password, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                | SQLiteDatabase.OPEN_READONLY, null);
            } catch (SQLiteException e) {
                XeroxLogger.LogDbg(TAG, "checkDB" + e.getMessage());
            }

            if (db != null) {

                db.close();

            }

            boolean dbExist = db != null;

            if (dbExist) {
                getWritableDatabase(password);
            }

            if (!dbExist) {
                try {
                    // A failed copy ends in an Error, not an IOException, so the IOException catch
                    // in initialize does not handle it.
                    copyDatabase();
                } catch (IOException e) {
                    throw new Error("Error copying database");
                }
            }
        }

        /**
         * The method streams the asset into the app's database path in 1 KB chunks and overwrites
         * any existing file. A failure after the asset has opened, including failure to create the
         * output file, is caught here and not reported. A failure to open the asset reaches the
         * caller.
         */
        public final void copyDatabase() throws IOException {
            InputStream myInput = context.getAssets().open(DB_NAME);
            String outFileName = context.getDatabasePath(DB_NAME).getPath();

            OutputStream myOutput;
            try {
                myOutput = new FileOutputStream(outFileName);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();

            } catch (IOException e) {

            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * When the requested version is higher than the file's, the file is deleted. onCreate is
         * empty, so nothing rebuilds it at this point.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
            if (arg2 > arg1) {
                context.deleteDatabase(DB_NAME);
            }

        }

        @Override
        public synchronized void close() {
            super.close();
        }
    }
}
