/*
 * Keeps the app's data in a SQLCipher-encrypted database, builds and migrates its schema, and
 * answers JSON requests that name an action and usually carry SQL. The adapter's initialize loads
 * the native libraries, stores the context and password, and opens the database through the nested
 * helper, which calls onCreate for a new file or onUpgrade for an older one from inside
 * getWritableDatabase. buildQuery reopens the database with the stored password when it is closed.
 * It then branches on the request's "action" string, runs the statements or queries through
 * inherited helpers or inline cursor loops, and wraps the outcome in a {"data": …} envelope.
 * executeUpdate rekeys the file and replaces the stored password, so later reopens use the new
 * key. initialize has to run first, because openDatabase hands the stored context to the helper.
 */
package com.ixveno.njtapp.DBModule.DBAdapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerImpl;
import app.db.action.DbErrorHandler;
import app.helpers.CommonUtils;
import app.startup.MainFragment;

import java.util.Date;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for the app's encrypted database using sqlcipher.
 */
public class NJTMobileDBAdapter extends ActionHandlerImpl {
    /**
     * Set only by initialize from extras[0]; openDatabase passes it to every new helper, so
     * opening before initialize gives the helper a null context.
     */
    public Context context = null;
    /**
     * Replaced with a new helper each time openDatabase gets past its password check;
     * closeDatabase closes whichever helper is current.
     */
    public NJTMobileDatabaseHelper dbHelper;
    /**
     * Key that buildQuery uses to reopen a closed database and that executeUpdate replaces after a
     * rekey; until initialize sets it, openDatabase rejects it because its length is zero.
     */
    public String password = "";
    public final ReentrantReadWriteLock lock =
            new ReentrantReadWriteLock();

    /**
     * Shared by onCreate and onUpgrade; IF NOT EXISTS turns a second run into a no-op, so
     * onUpgrade can issue it on every path without an error when the table already exists.
     */
    public static final StringBuffer createProductsSql = new StringBuffer("CREATE TABLE IF NOT EXISTS PRODUCTS (" +
            "PRODUCT_ID NUMERIC(5,0) NOT NULL, " +
            "PRODUCT_LONG_NAME VARCHAR2(50) NOT NULL, " +
            "PRODUCT_SHORT_NAME VARCHAR2(50) NOT NULL, " +
            "APP_TEXT_ID VARCHAR2(9) NOT NULL DEFAULT \"\");");

    /**
     * Used only by onUpgrade for files older than version 30, so that the following
     * createProductsSql rebuilds PRODUCTS with the current column list, including APP_TEXT_ID.
     */
    public static final StringBuffer dropProductsSql = new StringBuffer("DROP TABLE IF EXISTS PRODUCTS;");

    /**
     * The log tag set here is the inherited field used by this adapter's debug output in
     * buildQuery.
     */
    public NJTMobileDBAdapter() {
        lock.writeLock();
        logTag = "NJTMobileDBAdapter";
    }

    /**
     * Opens the "NJTMobile" database at schema version 32. getWritableDatabase(password) calls
     * onCreate when the file has no schema yet and onUpgrade when its stored version is below 32,
     * so both must end with the same tables and columns.
     */
    public static class NJTMobileDatabaseHelper extends SQLiteOpenHelper {
        /**
         * Tag for the helper's migration error logs, separate from the adapter's own logTag.
         */
        public String logTag = "DatabaseHelper";

        public NJTMobileDatabaseHelper(Context context) {
            // Raising the 32 here is what makes existing installs run onUpgrade. Because this
            // constant is the only version ever passed, onUpgrade always receives newVersion 32.
            super(context, "NJTMobile", null, 32,new DbErrorHandler(context));
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // UNIQUE(USERNAME) is what makes a second insert of the same name raise
            // SQLiteConstraintException, which buildQuery's createUser and guestUser branches turn
            // into status_code 2.
            String defaultUserTable = "CREATE TABLE USER" +
                    " (" +
                    "USERID integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, " +
                    "USERNAME text not null , " +
                    "PASSWORD text not null, " +
                    "EMAIL text not null, " +
                    "ZIPCODE text not null, " +
                    "PHONE_NO integer, " +
                    "DOB text, " +
                    "FIRSTNAME text, " +
                    "MIDDLENAME text, " +
                    "LASTNAME text, " +
                    "NAMEPREFIX text, " +
                    "NAMESUFFIX text, " +
                    "ADDRESS text, " +
                    "CITY text, " +
                    "STATE text, " +
                    "USERTOKEN text, " +
                    "SITE_ID text NOT NULL DEFAULT \"0\", " +
                    "TERM_NO text, " +
                    "UNIQUE(USERNAME)" +
                    ");";

            // UNIQUE(TRX_NO, SEQUENCE_NO) rejects a second ticket row with the same pair. SITE_ID,
            // TRX_DATE, EXCEPTION_DATA, JT_ID, ADDITIONAL_DATA_FLAG, ADDITIONAL_DATA,
            // MAS_ACTIVATION_ID, BUS_ZONE and ACTIVE_TICKET_DURATION are declared here directly
            // and are added to older files by onUpgrade.
            String defaultTrxTicketsTable = "CREATE TABLE TRX_TICKETS" +
                    " (" +
                    "ACTIVATION_ID integer NOT NULL DEFAULT \"0\", " +
                    "ID NUMERIC, " +
                    "TRX_NO NUMERIC, " +
                    "TRX_SEQUENCE_NO NUMERIC, " +
                    "TERMINAL_NO NUMERIC, " +
                    "SEQUENCE_NO NUMERIC, " +
                    "SALE_NO NUMERIC, " +
                    "JT_ID NUMERIC, " +
                    "TICKET_NO NUMERIC, " +
                    "TICKET_AMOUNT NUMERIC, " +
                    "START_VALIDITY DATETIME, " +
                    "END_VALIDITY DATETIME, " +
                    "TT_ID NUMERIC, " +
                    "ORIGIN_CODE NUMERIC, " +
                    "ORIGIN TEXT, " +
                    "ORIGIN_ABBREV_1 TEXT, " +
                    "DESTINATION_CODE NUMERIC, " +
                    "DESTINATION TEXT, " +
                    "DESTINATION_ABBREV_1 TEXT, " +
                    "VIA_CODE NUMERIC, " +
                    "VIA TEXT, " +
                    "VIA_ABBREV_1 TEXT, " +
                    "FARE_TABLE NUMERIC, " +
                    "TICKET_FARE NUMERIC, " +
                    "PRINTED_SN NUMERIC, " +
                    "COMMUNICATION_STATUS NUMERIC, " +
                    "RYDER_TYPE TEXT, " +
                    "DISCOUNT_TYPE TEXT, " +
                    "USERID NUMERIC, " +
                    "ACTIVATION_START_TIME NUMERIC, " +
                    "ACTIVATION_END_TIME NUMERIC, " +
                    "ACTIVATION_COUNTER NUMERIC, " +
                    "TICKET_STATE NUMERIC, " +
                    "SPECIAL_HANDLING_FLAG TEXT, " +
                    "PRINTED_SERIAL_NO TEXT, " +
                    "REFUND_DATE DATETIME, " +
                    "REFUND_STATUS TEXT, " +
                    "MAS_ACTIVATION_ID NUMERIC, " +
                    "BUS_ZONE TEXT NOT NULL DEFAULT \"\", " +
                    "ACTIVE_TICKET_DURATION INTEGER NOT NULL DEFAULT \"165\", " +
                    "ADDITIONAL_DATA_FLAG NUMERIC, " +
                    "ADDITIONAL_DATA TEXT, " +
                    "SITE_ID TEXT NOT NULL DEFAULT \"0\", " +
                    "TRX_DATE TEXT NOT NULL DEFAULT \"0\", " +
                    "EXCEPTION_DATA TEXT NOT NULL DEFAULT \"\", " +
                    "UNIQUE(TRX_NO, SEQUENCE_NO)" +
                    ");";

            // Transaction header rows keyed on ID; UNIQUE(ID) repeats what the primary key already
            // enforces.
            String defaultTrxTable = "CREATE TABLE TRX" +
                    " (" +
                    "ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                    "TRX_NO NUMERIC, " +
                    "TERMINAL_NO NUMERIC, " +
                    "AGENCY NUMERIC, " +
                    "DATE TEXT, " +
                    "AMOUNT NUMERIC, " +
                    "USERID NUMERIC, " +
                    "UNIQUE(ID)" +
                    ");";

            // PAYMENT_IDENTIFIER is also added by onUpgrade for files created before the column
            // existed.
            String defaultTrxPayments = "CREATE TABLE TRX_PAYMENTS" +
                    " (" +
                    "ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                    "TRX_NO NUMERIC, " +
                    "TERMINAL_NO NUMERIC, " +
                    "PAYMENT_NO NUMERIC, " +
                    "REVENUE_AGENCY TEXT, " +
                    "PAYMENT_TYPE NUMERIC, " +
                    "PAYMENT_AMOUNT NUMERIC, " +
                    "AUTH_CODE TEXT, " +
                    "VOID_AUTH_CODE TEXT, " +
                    "RET_REF_NO TEXT, " +
                    "VOID_RET_REF_NO TEXT, " +
                    " PAYMENT_IDENTIFIER TEXT, " +
                    "BANK_RESPONSE_CODE NUMERIC, " +
                    "USERID NUMERIC, " +
                    "SEQUENCE_NO NUMERIC, " +
                    "UNIQUE(ID)" +
                    ");";

            // One refund row per ticket, keyed by TICKET_SEQ_NO. The active-ticket queries in
            // buildQuery join it to TRX_TICKETS.SEQUENCE_NO and read REFUND_STATUS.
            String defaultTrxRefunds = "CREATE TABLE TRX_REFUNDS" +
                    " (" +
                    "TRX_NO integer , " +
                    "TICKET_SEQ_NO NUMERIC NOT NULL PRIMARY KEY, " +
                    "REFUND_STATUS TEXT, " +
                    "REFUND_AMOUNT NUMERIC, " +
                    "REFUND_DATE TEXT, " +
                    "UNIQUE(TICKET_SEQ_NO)" +
                    ");";


            // UNIQUE(PAYMENT_NAME) applies to the whole table, not per USERID, so two users cannot
            // store profiles under the same name. onUpgrade rebuilds older files' copy of this
            // table with exactly this definition.
            String defaultPaymentProfile = "CREATE TABLE PAYMENT_PROFILES" +
                    " (" +
                    "_id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, " +
                    "USERID NUMERIC, " +
                    "PAYMENT_NAME text not null, " +
                    "PAYMENT_IDENTIFIER text not null, " +
                    "ZIPCODE text, " +
                    "EXPDATE text, " +
                    "PAYMENT_TYPE text, " +
                    "SITE_ID TEXT NOT NULL DEFAULT \"0\", " +
                    "UNIQUE(PAYMENT_NAME)" +
                    ");";

            // Per-table version rows; onUpgrade sets TABLE_VERSION on the 'app_tariff' row and,
            // for files older than 27, adds a 'deactivate' row when none exists.
            String defaultDBVersion = "CREATE TABLE DBVERSION" +
                    " (" +
                    "_id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, " +
                    "USER_NAME text not null , " +
                    "TABLE_NAME text not null , " +
                    "TABLE_VERSION integer, " +
                    "VERSION_STATUS integer" +
                    ");";

            String defaultServiceAction = "CREATE TABLE SERVICE_ACTION" +
                    " (" +
                    "_id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, " +
                    "SERVICE_ACTION_NAME text not null, " +
                    "SERVICE_ACTION_MESSAGE text not null, " +
                    "SERVICE_ACTION_VERSION integer not null, " +
                    "UNIQUE(_id)" +
                    ");";

            // ACTION_ID is assigned by AUTOINCREMENT; ACTION, DATA and COUNT must all be supplied
            // because they are NOT NULL without defaults.
            String defaultDataSycServiceTable = "CREATE TABLE DATA_SYNCH_SERVICE" +
                    " (" +
                    "ACTION_ID  integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, " +
                    "ACTION text not null, " +
                    "DATA text not null, " +
                    "COUNT integer not null, " +
                    " UNIQUE(ACTION_ID)" +
                    ");";

            // UNIQUE(ACTION) allows one configuration row per action name, so inserting an
            // existing ACTION raises a constraint error.
            String defaultDataSycConfigTable = "CREATE TABLE DATA_SYNCH_CONFIG" +
                    " (" +
                    "ACTION text not null, " +
                    "COUNT integer not null, " +
                    "PRIORITY integer not null, " +
                    "PERSIST integer not null, " +
                    "INTERVAL integer not null, " +
                    " UNIQUE(ACTION)" +
                    ");";

            // The four seed rows differ only in ACTION and PRIORITY: activate 2, reversal 1,
            // activation_reversal 1, flash 3, each with COUNT 30, PERSIST 1 and INTERVAL 1.
            String defaultActivateDataSyncConfig = "INSERT INTO DATA_SYNCH_CONFIG" +
                    "(ACTION,COUNT,PRIORITY ,PERSIST ,INTERVAL) " +
                    "VALUES(\"activate\",30, 2, 1, 1);";

            String defaultReversalDataSyncConfig = "INSERT INTO DATA_SYNCH_CONFIG" +
                    "(ACTION,COUNT,PRIORITY ,PERSIST ,INTERVAL) " +
                    "VALUES(\"reversal\",30, 1, 1, 1);";

            String defaultActivationReversalDataSyncConfig = "INSERT INTO DATA_SYNCH_CONFIG" +
                    "(ACTION,COUNT,PRIORITY ,PERSIST ,INTERVAL) " +
                    "VALUES(\"activation_reversal\",30, 1, 1, 1);";

            String defaultFlashDataSyncConfig = "INSERT INTO DATA_SYNCH_CONFIG" +
                    "(ACTION,COUNT,PRIORITY ,PERSIST ,INTERVAL) " +
                    "VALUES(\"flash\",30, 3, 1, 1);";

            // No primary key or unique constraint, so the same MAS_ACTIVATION_ID may appear in
            // several rows.
            String defaultActivationColorTable = "CREATE TABLE ACTIVATION_COLORS (" +
                    "MAS_ACTIVATION_ID integer NOT NULL , " +
                    "CALENDAR_ID NUMERIC, " +
                    "BARCODE_ID NUMERIC " +
                    ");";

            // One row per CALENDAR_ID.
            String defaultColorCalendarTable = "CREATE TABLE COLOR_CALENDAR (" +
                    "CALENDAR_ID integer NOT NULL , " +
                    "START_DATE NUMERIC, " +
                    "END_DATE NUMERIC, " +
                    "COLOR_CODE_ID NUMERIC, " +
                    "COLOR_BAND_ID NUMERIC, " +
                    "PRIMARY KEY(CALENDAR_ID)" +
                    ");";

         // CODE is the only key, so a station appears at most once here whatever its USERID;
         // adding it again raises a constraint error.
         String  defaultFavStationTable = "CREATE TABLE FAV_STATIONS (" +
                    "CODE integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                    "NAME_SHORT TEXT NOT NULL, " +
                    "ABBREV_1 TEXT NOT NULL, " +
                    "USERID NUMERIC, " +
                    "UNIQUE(CODE)" +
                     ");";

            // Same layout and key rule as FAV_STATIONS, kept in a separate table.
            String  defaultFavBusStationTable = "CREATE TABLE FAV_STATIONS_BUS (" +
                    "CODE integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                    "NAME_SHORT TEXT NOT NULL, " +
                    "ABBREV_1 TEXT NOT NULL, " +
                    "USERID NUMERIC, " +
                    "UNIQUE(CODE)" +
                    ");";

            String defaultBusFavRoutesTable = "CREATE TABLE BUS_FAV_ROUTES ("+
                    "ROUTE_ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                    "ROUTE_NAME TEXT NOT NULL" +
                    ");";

            // Has no primary key or unique constraint; every column is NOT NULL.
            String updateDBTariffTable = "CREATE TABLE TARIFF_UPDATE (" +
                    "ID NUMERIC( 5, 0 ) NOT NULL," +
                    "UPDATE_STATUS TEXT NOT NULL," +
                    "EFFECTIVE_DATE datetime NOT NULL," +
                    "FILENAME TEXT NOT NULL)";



            // The statements go to CommonUtils.execAllSql in groups of four. DATA_SYNCH_CONFIG is
            // created in the third group ahead of its seed INSERTs, which need the table to exist.
            CommonUtils.execAllSql(database,
                    defaultUserTable,
                    defaultTrxTicketsTable,
                    defaultTrxTable,
                    defaultTrxPayments);

            CommonUtils.execAllSql(database,
                    defaultTrxRefunds,
                    defaultPaymentProfile,
                    defaultDBVersion,
                    defaultServiceAction);

            CommonUtils.execAllSql(database,
                    defaultDataSycServiceTable,
                    defaultDataSycConfigTable,
                    defaultActivateDataSyncConfig,
                    defaultReversalDataSyncConfig);

            CommonUtils.execAllSql(database,
                    defaultActivationReversalDataSyncConfig,
                    defaultFlashDataSyncConfig,
                    defaultActivationColorTable,
                    defaultColorCalendarTable);

            // These five run directly through execSQL without a catch, so a failure here
            // propagates out of onCreate and out of getWritableDatabase.
            database.execSQL(defaultFavStationTable);
            database.execSQL(defaultFavBusStationTable);
            database.execSQL(defaultBusFavRoutesTable);
                    // Reuses the shared PRODUCTS definition so new installs match what onUpgrade
                    // builds.
                    database.execSQL(createProductsSql.toString());
            database.execSQL(updateDBTariffTable);


        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


            Log.w("DbAdapter", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");

            try {
                // Reads the activity held statically by MainFragment. If getting preferences from
                // it throws, the exception is logged and the upgrade goes on.
                final Activity act = MainFragment.activity;
                // commit() writes the removal synchronously, so the AUTO_REFRESH_TIME key is gone
                // before any schema step runs.
                PreferenceManager.getDefaultSharedPreferences(act).edit().remove("AUTO_REFRESH_TIME").commit();
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // Runs before the version branches, so the early-returning 30 and 31 paths also
                // get it; it changes nothing when DBVERSION has no 'app_tariff' row.
                db.execSQL(
                        "update DBVERSION set TABLE_VERSION=34 " +
                                "where TABLE_NAME='app_tariff'");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }



            // A file at version 31 only lacks the DOB column. Returning here skips the general
            // list, which would otherwise repeat every older migration.
            if (oldVersion == 31 && newVersion == 32) {
                try {
                    db.execSQL("ALTER TABLE USER ADD COLUMN DOB TEXT;");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
                }
                return;
            }
            // Because newVersion is always 32, this branch is taken exactly when oldVersion is 30.
            // For example, 30→32 clears PRODUCTS rows while keeping the table, adds DOB and
            // returns; 29→32 fails both tests and falls through.
            if (oldVersion == 30 && (newVersion == 31 || newVersion == 32)) {
                try {
                    db.execSQL("delete from PRODUCTS");
                    XeroxLogger.LogErr(logTag, "PRODUCTS table data deleted");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("delete from PRODUCTS execSQL - Exception: '"), "'", logTag);
                }
                try {
                    db.execSQL("ALTER TABLE USER ADD COLUMN DOB TEXT;");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
                }
                return;
            }


            /* Table for getting update status*/
            try {
                // Reached only when oldVersion is neither 30 nor 31. This plain CREATE has no IF
                // NOT EXISTS, so on a file that already has TARIFF_UPDATE it fails, and the
                // failure is only logged.
                db.execSQL("CREATE TABLE TARIFF_UPDATE (" +
                        "ID NUMERIC( 5, 0 ) NOT NULL," +
                        "UPDATE_STATUS TEXT NOT NULL," +
                        "EFFECTIVE_DATE datetime NOT NULL," +
                        "FILENAME TEXT NOT NULL)");

            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given;
                // existing USER rows receive "0" here.
                db.execSQL("ALTER TABLE USER ADD COLUMN SITE_ID TEXT NOT NULL DEFAULT \"0\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // Same default rule as the USER.SITE_ID step: existing profiles get "0", and the
                // column is carried into the rebuilt table for files older than 27.
                db.execSQL("ALTER TABLE PAYMENT_PROFILES ADD COLUMN SITE_ID TEXT NOT NULL DEFAULT \"0\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }


            try {
                // A nullable column needs no default, so existing rows simply hold NULL.
                db.execSQL("ALTER TABLE USER ADD COLUMN TERM_NO TEXT;");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }


            try {
                // Also run in the 30 and 31 branches; if DOB already exists, the duplicate column
                // error is only logged.
                db.execSQL("ALTER TABLE USER ADD COLUMN DOB TEXT;");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // The three TRX_TICKETS NOT NULL columns that follow each get a default ("0", "0"
                // and an empty string) so that SQLite accepts adding them to a table that already
                // holds rows.
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN SITE_ID TEXT NOT NULL DEFAULT \"0\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN TRX_DATE TEXT NOT NULL DEFAULT \"0\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN EXCEPTION_DATA TEXT NOT NULL DEFAULT \"\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // JT_ID is nullable, so older ticket rows keep NULL in it.
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN JT_ID NUMERIC;");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // Only the rows are removed here; for files older than 30 the table itself is
                // dropped and recreated further down.
                db.execSQL("delete from PRODUCTS;");
                XeroxLogger.LogErr(logTag, "delete from PRODUCTS done ");

            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("delete from PRODUCTS execSQL - Exception: '"), "'", logTag);
            }

            try {
                // The three PAYMENT_PROFILES columns added here all default to an empty string for
                // existing profiles; each success writes a log line, and a failure logs the error
                // with its own prefix.
                db.execSQL("ALTER TABLE PAYMENT_PROFILES ADD COLUMN PAYMENT_TYPE TEXT DEFAULT \"\";");
                XeroxLogger.LogErr(logTag, "ALTER_PAYMENTS_PAYMENT_TYPE done ");
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("ALTER_PAYMENTS_PAYMENT_TYPE code execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("ALTER TABLE PAYMENT_PROFILES ADD COLUMN ZIPCODE TEXT DEFAULT \"\";");
                XeroxLogger.LogErr(logTag, "ZIP code created ");

            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("ZIP code execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("ALTER TABLE PAYMENT_PROFILES ADD COLUMN EXPDATE TEXT DEFAULT \"\";");
                XeroxLogger.LogErr(logTag, "ALTER_PAYMENTS_EXPIRATION code created ");
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("ALTER_PAYMENTS_EXPIRATION code execSQL - Exception: '"), "'", logTag);
            }

            try {
                // Nullable, so older tickets get NULL rather than a default.
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN ADDITIONAL_DATA_FLAG NUMERIC;");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // Gives older TRX_PAYMENTS tables the column that onCreate declares directly.
                db.execSQL("ALTER TABLE TRX_PAYMENTS  ADD COLUMN PAYMENT_IDENTIFIER TEXT ;");
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }


            try {
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN ADDITIONAL_DATA TEXT;");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // The tables created in this group use plain CREATE TABLE, so any of them that
                // already exists makes that step fail and be logged without touching its data.
                db.execSQL("CREATE TABLE ACTIVATION_COLORS (" +
                        "MAS_ACTIVATION_ID integer NOT NULL , " +
                        "CALENDAR_ID NUMERIC, " +
                        "BARCODE_ID NUMERIC " +
                        ");");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("CREATE TABLE COLOR_CALENDAR (" +
                        "CALENDAR_ID integer NOT NULL , " +
                        "START_DATE NUMERIC, " +
                        "END_DATE NUMERIC, " +
                        "COLOR_CODE_ID NUMERIC, " +
                        "COLOR_BAND_ID NUMERIC, " +
                        "PRIMARY KEY(CALENDAR_ID)" +
                        ");");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("CREATE TABLE FAV_STATIONS (" +
                        "CODE integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                        "NAME_SHORT TEXT NOT NULL, " +
                        "ABBREV_1 TEXT NOT NULL, " +
                        "USERID NUMERIC, " +
                        "UNIQUE(CODE)" +
                        ");");
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("CREATE TABLE FAV_STATIONS_BUS (" +
                        "CODE integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                        "NAME_SHORT TEXT NOT NULL, " +
                        "ABBREV_1 TEXT NOT NULL, " +
                        "USERID NUMERIC, " +
                        "UNIQUE(CODE)" +
                        ");");
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("CREATE TABLE BUS_FAV_ROUTES ("+
                        "ROUTE_ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, " +
                        "ROUTE_NAME TEXT NOT NULL" +
                        ");");
            } catch (Exception ex) {
                CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }


            try {
                // MAS_ACTIVATION_ID is the column the active-ticket queries sort by and the
                // masActvID filter matches on.
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN MAS_ACTIVATION_ID NUMERIC;");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                // Empty-string default so the NOT NULL column can be added to existing rows.
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN BUS_ZONE TEXT NOT NULL DEFAULT \"\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);

            }

            try {
                // Same default as the onCreate definition, so upgraded and new installs agree.
                db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN ACTIVE_TICKET_DURATION INTEGER NOT NULL DEFAULT \"165\";");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            // Insert the activation reversal entry into the data synch config table
            try {
                // UNIQUE(ACTION) keeps one activation_reversal row: when the row already exists,
                // this insert raises a constraint error and is only logged.
                db.execSQL("INSERT INTO DATA_SYNCH_CONFIG" +
                        "(ACTION,COUNT,PRIORITY ,PERSIST ,INTERVAL) " +
                        "VALUES(\"activation_reversal\",30, 1, 1, 1);");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL("INSERT INTO DATA_SYNCH_CONFIG" +
                        "(ACTION,COUNT,PRIORITY ,PERSIST ,INTERVAL) " +
                        "VALUES(\"activation_reversal\",30, 1, 1, 1);");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }


            // Files older than 30 lose PRODUCTS entirely, so the next step recreates it with the
            // current definition instead of keeping an older layout.
            if (oldVersion < 30) {
                try {
                    db.execSQL(dropProductsSql.toString());
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
                }
            }

            try {
                // After the drop above this builds a fresh table; otherwise IF NOT EXISTS leaves
                // the existing PRODUCTS as it is.
                db.execSQL(createProductsSql.toString());
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            try {
                db.execSQL(
                        "update DBVERSION set TABLE_VERSION=34 " +
                                "where TABLE_NAME='app_tariff'");
            } catch (Exception e) {
                CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
            }

            // Extra steps for files older than 27, which also ran every step above. Only the
            // number of 'deactivate' rows matters here: the JSON built from the cursor is used
            // only to count them, and a missing row is inserted with TABLE_VERSION 0 and
            // VERSION_STATUS 0.
            if (oldVersion < 27) {
                JSONArray result = new JSONArray();
                try {
                    Cursor cur = db.rawQuery("select TABLE_NAME from DBVERSION where TABLE_NAME = \"deactivate\"", null);
                    String[] columns = cur.getColumnNames();

                    while (cur.moveToNext()) {
                        JSONObject row = new JSONObject();
                        for (int i = 0; i < columns.length; i++) {
                            row.put(columns[i], cur.getLong(i));
                        }
                        result.put(row);
                    }
                    cur.close();

                    if (result.length() <= 0) {
                        db.execSQL("insert into DBVERSION (USER_NAME, TABLE_NAME, TABLE_VERSION, VERSION_STATUS) values (\"\", \"deactivate\", 0, 0)");
                    }
                } catch (SQLiteConstraintException sqlce) {
                    sqlce.printStackTrace();
                } catch (SQLException se) {
                    se.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Rebuilds PAYMENT_PROFILES by copying into a new table, dropping the old one and
                // renaming, because SQLite's ALTER TABLE cannot change an existing table's
                // constraints. _id is copied, so profile ids survive. The four statements share
                // one catch, so a failure stops the remaining ones; for example, if the INSERT
                // fails, the old table is neither dropped nor replaced.
                try {
                    db.execSQL("CREATE TABLE PAYMENT_PROFILES_2" +
                            " (" +
                            "_id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, " +
                            "USERID NUMERIC, " +
                            "PAYMENT_NAME text not null, " +
                            "PAYMENT_IDENTIFIER text not null, " +
                            "ZIPCODE text, " +
                            "EXPDATE text, " +
                            "PAYMENT_TYPE text, " +
                            "SITE_ID TEXT NOT NULL DEFAULT \"0\", " +
                            "UNIQUE(PAYMENT_NAME)" +
                            ");");
                    db.execSQL("INSERT INTO PAYMENT_PROFILES_2 (_id, USERID, PAYMENT_NAME, PAYMENT_IDENTIFIER, ZIPCODE, EXPDATE, PAYMENT_TYPE,SITE_ID) " +
                            "SELECT _id, USERID, PAYMENT_NAME, PAYMENT_IDENTIFIER, ZIPCODE, EXPDATE, PAYMENT_TYPE,SITE_ID " +
                            "FROM PAYMENT_PROFILES;");
                    db.execSQL("DROP TABLE PAYMENT_PROFILES;");
                    db.execSQL("ALTER TABLE PAYMENT_PROFILES_2 RENAME TO PAYMENT_PROFILES;");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
                }

                try {
                    // Fills TRX_DATE for every existing ticket from its ACTIVATION_ID value.
                    db.execSQL("update TRX_TICKETS set TRX_DATE = ACTIVATION_ID;");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
                }

                try {
                    db.execSQL("ALTER TABLE TRX_TICKETS ADD COLUMN EXCEPTION_DATA TEXT NOT NULL DEFAULT \"\";");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("execSQL - Exception: '"), "'", logTag);
                }
            }
        }

    }


    /**
     * Open a database connection.
     *
     * @param password String
     * @return true if the database was opened
     */
    public boolean openDatabase(String password) {
        // A null or empty password returns false before any helper is created. Otherwise
        // getWritableDatabase(password) may run onCreate or onUpgrade before returning. Any
        // exception, such as a key the file does not accept, gives false, and the database field
        // keeps its previous value because the assignment never happens.
        try {
            if ((password == null)||
                    (password.length() <= 0))
                return false;
            dbHelper = new NJTMobileDatabaseHelper(context);
            database = dbHelper.getWritableDatabase(password);
            System.gc();
            return true;
        }
        catch(Exception ex){
            return false;
        }
    }

    /**
     * Close the database helper and connection.
     */
    public void closeDatabase() {
        // Both closes are null-checked, so calling this before any open, or twice, does nothing
        // harmful. The next buildQuery reopens the database with the stored password.
        if (dbHelper != null)
            dbHelper.close();
        if (isDatabaseOpen()) {
            database.close();
        }
    }

    /**
     * False when no database was ever assigned as well as when one exists but has been closed;
     * buildQuery uses this to decide whether to reopen.
     */
    public boolean isDatabaseOpen() {
        if (database != null) {
            return database.isOpen();
        }
        return false;
    }


    /**
     * Initialize the connection to the database.
     *
     * @param extras Object[]
     */
    @Override
    public void initialize(Object[] extras) {
        // extras[0] must be a Context and extras[1] a String, or the casts throw. loadLibs has to
        // run before SQLCipher opens any database. The boolean from openDatabase is ignored here,
        // and buildQuery tries again on its first request.
        SQLiteDatabase.loadLibs((Context) extras[0]);
        context = (Context) extras[0];
        password = (String)extras[1];
        openDatabase((String)extras[1]);
    }

    @Override
    public String buildQuery(JSONObject jsonObj) {
        // Default result for actions that set no json of their own, so the envelope's "result" is
        // still a JSON value.
        String json = "[{}]";
        String status_msg = "", action = "unknown";
        int status_code = 0;
        JSONArray result = new JSONArray();

        /* Check if DB is opened or not */
        if(!isDatabaseOpen()) {
            if(!openDatabase(password)) {
                String response = "";
                try {
                    return AppHelper.buildResponseJson(jsonObj.getString("action"), "5000", "No DB Key", response).toString();
                } catch (JSONException je) {
                    je.printStackTrace();
                    return "";
                }
            }
        }

        try {
            // A missing "action" throws JSONException here and reaches the outer catch with
            // status_code 2, while action stays "unknown" in the envelope.
            action = jsonObj.getString("action");
            XeroxLogger.LogDbg(logTag, "Action in process db: " + action);
            status_msg = "Success";

            // Statements run in array order and the loop stops at the first failure. Statements
            // before it stay applied, as this branch opens no transaction. A constraint failure
            // gives status_code 2 with a fixed message; any other failure gives status_code 1 with
            // the exception's message.
            if (action.equals("createUser")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");

                status_msg = "Success";
                status_code = 0;

                for (int i = 0; i < query_arr.length(); i++) {
                    String sql = query_arr.getString(i);
                    try {
                        executeSql(sql);
                    } catch (SQLiteConstraintException sqlce) {
                        status_msg = "column USERNAME is not unique";
                        status_code = 2;
                        break;
                    } catch (SQLException se) {
                        status_msg = se.getMessage();
                        status_code = 1;
                        break;
                    } catch (Exception e) {
                        status_msg = e.getMessage();
                        status_code = 1;
                        break;
                    }
                }
            } else if (action.equals("guestUser")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");

                status_msg = "Success";
                status_code = 0;

                for(int i=0; i<query_arr.length(); i++) {
                    String sql = query_arr.getString(i);
                    try {
                        executeSql(sql);
                    } catch (SQLiteConstraintException sqlce) {
                        // The guest user already exists: report it with its stored record
                        try {
                            JSONObject record = new JSONObject();
                            Cursor cur = rawQuery("select USERNAME, EMAIL, ZIPCODE, PHONE_NO, USERID " +
                                    "from user " +
                                    "where USERNAME is \"annonymous\"", null);
                            String[] columns = cur.getColumnNames();
                            // With no matching row, status_msg becomes NO_USER and json stays at
                            // its default "[{}]".
                            if (cur.getCount() <= 0)
                                status_msg = "NO_USER";
                            else {
                                // idx is declared outside the row loop and USERNAME is unique, so
                                // the single matching row fills record once with all five columns
                                // as strings.
                                int idx = 0;
                                while (cur.moveToNext()) {
                                    for ( ; idx < columns.length; idx++) {
                                        record.put(columns[idx], cur.getString(idx));
                                    }
                                }
                                json = record.toString();
                            }
                            cur.close();
                            status_code = 2;
                        } catch (SQLiteConstraintException sqlce2) {
                            status_msg = "column USERNAME is not unique";
                            status_code = 2;
                        } catch (SQLException se) {
                            status_msg = sqlce.getMessage();
                            status_code = 1;
                        }
                        break;
                    } catch (SQLException se) {
                        status_msg = se.getMessage();
                        status_code = 1;
                        break;
                    } catch (Exception e) {
                        status_msg = e.getMessage();
                        status_code = 1;
                        break;
                    }
                }
            } else if (action.equals("setupPayment") ||
                    action.equals("insertTRX") ||
                    action.equals("updateTRX")) {
                // What executeQueryArray reports is not read here, so the envelope keeps "Success"
                // and code 0 unless an exception reaches the outer catch. The same holds for every
                // branch below that only calls it.
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if (action.equals("getUserAccount")) {

                JSONObject record = new JSONObject();

                status_msg = "Success";
                status_code = 0;

                // The first query has to return rows or the branch stops with NO_USER and code 1.
                // For example, with queries [userSql, paymentsSql] and userSql matching nothing,
                // paymentsSql never runs and result is "[]". Later queries are appended even when
                // they return nothing.
                JSONArray query_arr = jsonObj.getJSONArray("query");
                for(int i=0; i<query_arr.length(); i++) {
                    String sql = query_arr.getString(i);
                    try {
                        Cursor cur = rawQuery(sql, null);
                        String[] columns = cur.getColumnNames();
                        if (i != 0 || (i == 0 && cur.getCount() > 0)) {
                            int col_count = 0;
                            while (cur.moveToNext()) {
                                record = new JSONObject();
                                for (; col_count < columns.length; col_count++) {
                                    record.put(columns[col_count], cur.getString(col_count));
                                }
                            }
                            result.put(record);
                            cur.close();
                        }
                        else {
                            status_msg = "NO_USER";
                            status_code = 1;
                            break;
                        }
                    } catch (SQLiteConstraintException sqlce) {
                        status_msg = "column USERNAME is not unique";
                        status_code = 1;
                        break;
                    } catch (SQLException se) {
                        status_msg = se.getMessage();
                        status_code = 1;
                        break;
                    } catch (Exception e) {
                        status_msg = e.getMessage();
                        status_code = 1;
                        break;
                    }
                }
                // Set after the loop whatever the outcome, so an early stop still returns the
                // records collected so far.
                json = result.toString();

            } else if (action.equals("getProducts")) {
                // The request's query array is run by the inherited executeRawQueryArray, which
                // fills result, and the array is returned as the result. getUser,
                // getPaymentMethods, getPendingCount, getNextAutoActivationTime and
                // getFavoriteStations follow the same pattern.
                executeRawQueryArray(jsonObj.getJSONArray("query"), result);
                json = result.toString();
            } else if (action.equals("insertQuery")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if (action.equals("getUser")) {
                executeRawQueryArray(jsonObj.getJSONArray("query"), result);
                json = result.toString();
            } else if (action.equals("getPaymentMethods")) {
                executeRawQueryArray(jsonObj.getJSONArray("query"), result);
                json = result.toString();

            } else if (action.equals("singleSelect")) {
                // Here "query" is a single value, not an array; get(...).toString() accepts either
                // a string or another JSON value.
                String sql = jsonObj.get("query").toString();


                JSONObject response = new JSONObject();
                executeSingleQueryReturnsJsonObject(sql, "Success", 0, response);
                json = response.toString();
            } else if (action.equals("getPurchasedTickets")) {
                // Ignores any SQL in the request and runs the fixed non-active-tickets query from
                // TicketSqlQueries.
                TicketSqlQueries ticketSqlQueries =  new TicketSqlQueries();
                JSONArray queryArray = new JSONArray();
                queryArray.put(ticketSqlQueries.selectNonActiveTicketsSql);
                executeRawQueryArray(queryArray, result);
                json = result.toString();
            } else if (action.equals("getPreviousTickets")) {
                // Runs the caller's several selects through executeMultiSelectQueryArray, which
                // adds their rows to result.
                executeMultiSelectQueryArray(jsonObj.getJSONArray("query"), "Success", 0, result);
                json = result.toString();
            } else if (action.equals("getHistoryTickets")) {
                // Three fixed queries in this order: expired, used, then special-promotion used
                // tickets.
                TicketSqlQueries ticketSqlQueries =  new TicketSqlQueries();
                JSONArray queryArray = new JSONArray();
                queryArray.put(ticketSqlQueries.selectExpiredTicketsSql);
                queryArray.put(ticketSqlQueries.selectUsedTicketsSql);
                queryArray.put(ticketSqlQueries.selectUsedSpecialPromotionTicketsSql);
                executeMultiSelectQueryArray(queryArray, "Success", 0, result);
                json = result.toString();
            } else if (action.equals("updateActivatedTicket")){
                executeQueryArray(jsonObj.getJSONArray("query"), "Success", 0);

            } else if (action.equals("refundTicket")){
                executeQueryArray(jsonObj.getJSONArray("query"), "Success", 0);
            } else if (action.equals("updateUser")) {
                executeQueryArray(jsonObj.getJSONArray("query"), "Success", 0);
            } else if (action.equals("updateUserPassword")) {
                executeQueryArray(jsonObj.getJSONArray("query"), "Success", 0);
            } else if (action.equals("getActivatedTickets")) {
                TicketSqlQueries ticketSqlQueries =  new TicketSqlQueries();
                JSONArray queryArray = new JSONArray();
                queryArray.put(ticketSqlQueries.selectActiveTicketsSql);
                executeRawQueryArray(queryArray, result);
                json = result.toString();
            } else if (action.equals("getPendingCount")) {
                executeRawQueryArray(jsonObj.getJSONArray("query"), result);
                json = result.toString();
            }
            else if (action.equals("getNextAutoActivationTime")) {
                executeRawQueryArray(jsonObj.getJSONArray("query"), result);
                json = result.toString();
            } else if (action.equals("logout")) {
                // Only closes the database; the next request reopens it with the stored password,
                // and this reply carries the default "[{}]".
                closeDatabase();
            } else if (action.equals("get_active_tickets_list")) {
                JSONObject response = new JSONObject();
                try {
                    // Selects tickets with TICKET_STATE 2 whose activation window contains the
                    // current time and that have no refund row or a rejected refund. The LEFT
                    // OUTER JOIN keeps tickets without any TRX_REFUNDS row, which is why
                    // REFUND_STATUS IS NULL is accepted.
                    String sql = "select "+
                            "a.MAS_ACTIVATION_ID, "+
                            "a.ORIGIN_CODE, "+
                            "a.ORIGIN, "+
                            "a.DESTINATION_CODE, "+
                            "a.DESTINATION, "+
                            "a.VIA_CODE, "+
                            " a.VIA_ABBREV_1, "+
                            "a.VIA, "+
                            "a.TT_ID, "+
                            "a.RYDER_TYPE, "+
                            "a.DISCOUNT_TYPE, "+
                            "a.TERMINAL_NO, "+
                            " a.ID, "+
                            "a.SEQUENCE_NO, "+
                            "a.ACTIVATION_ID, "+
                            "a.TRX_NO, "+
                            "a.START_VALIDITY, "+
                            "a.END_VALIDITY, "+
                            "a.ORIGIN_ABBREV_1, "+
                            "a.DESTINATION_ABBREV_1, "+
                            "a.VIA_ABBREV_1, "+
                            "a.ACTIVATION_START_TIME, "+
                            "a.ACTIVATION_END_TIME, "+
                            "a.TICKET_AMOUNT, "+
                            "a.TICKET_STATE, "+
                            "a.SPECIAL_HANDLING_FLAG, "+
                            "a.ADDITIONAL_DATA_FLAG, "+
                            "a. ADDITIONAL_DATA, "+
                            "a.BUS_ZONE, "+
                            "a.SITE_ID," +
                            "a.EXCEPTION_DATA " +
                            " from TRX_TICKETS a LEFT OUTER JOIN TRX_REFUNDS c ON a.SEQUENCE_NO = c.TICKET_SEQ_NO " +
                            " where a.TICKET_STATE = 2 AND ";
                    // The timestamp is written into the SQL as a literal. BETWEEN is inclusive, so
                    // with start 900 and end 1100, current times 900 and 1100 both match and 1101
                    // does not.
                    sql = sql + AppHelper.getCurrentTimestamp() + " BETWEEN a.ACTIVATION_START_TIME and a.ACTIVATION_END_TIME ";
                    sql = sql +" and (c.REFUND_STATUS IS NULL OR c.REFUND_STATUS = 'REJECT') ";
                    sql = sql +" order by  a.MAS_ACTIVATION_ID ASC";
                    Cursor cur = rawQuery(sql, null);
                    String[] columns = cur.getColumnNames();
                    while (cur.moveToNext()) {
                        // One object per row; every column is read with getString, so numbers
                        // reach the caller as strings.
                        response = new JSONObject();
                        for (int i = 0; i < columns.length; i++) {
                            response.put(columns[i], cur.getString(i));
                        }
                        result.put(response);
                    }
                    cur.close();
                    json = result.toString();
                } catch (SQLiteConstraintException sqlce) {
                    status_msg = "column USERNAME is not unique";
                    status_code = 1;
                } catch (SQLException se) {
                    status_msg = se.getMessage();
                    status_code = 1;
                } catch (Exception e) {
                    status_msg = e.getMessage();
                    status_code = 1;
                }
            } else if (action.equals("get_active_tickets_count")) {
                JSONObject response = new JSONObject();
                try {
                    // Same filter as the list branch, reduced to count(*), which always yields
                    // exactly one row.
                    String sql = "select count(*) "+
                            " from TRX_TICKETS a LEFT OUTER JOIN TRX_REFUNDS c ON a.SEQUENCE_NO = c.TICKET_SEQ_NO " +
                            " where a.TICKET_STATE = 2 AND ";
                    sql = sql + AppHelper.getCurrentTimestamp() + " BETWEEN a.ACTIVATION_START_TIME and a.ACTIVATION_END_TIME ";
                    sql = sql +" and (c.REFUND_STATUS IS NULL OR c.REFUND_STATUS = 'REJECT') ";
                    sql = sql +" order by  a.MAS_ACTIVATION_ID ASC";
                    XeroxLogger.LogDbg(logTag, "get_active_tickets_count: " + sql);
                    Cursor cur = rawQuery(sql, null);
                    while (cur.moveToNext()) {
                        String tcount=cur.getString(0);
                        XeroxLogger.LogDbg(logTag, "get_active_tickets_count: TICKET_COUNT: " + tcount);
                        // The count is returned as a string under TICKET_COUNT in a single object
                        // rather than an array.
                        response.put("TICKET_COUNT", tcount);
                    }
                    cur.close();
                    // On any failure json stays "[{}]", and the error is reported only through
                    // status_code 1 and status_msg.
                    json = response.toString();
                } catch (SQLiteConstraintException sqlce) {
                    status_msg = "column USERNAME is not unique";
                    status_code = 1;
                    XeroxLogger.LogDbg(logTag, "get_active_tickets_count: Exception: " + status_msg);
                } catch (SQLException se) {
                    status_msg = se.getMessage();
                    status_code = 1;
                    XeroxLogger.LogDbg(logTag, "get_active_tickets_count: Exception: " + status_msg);
                } catch (Exception e) {
                    status_msg = e.getMessage();
                    status_code = 1;
                    XeroxLogger.LogDbg(logTag, "get_active_tickets_count: Exception: " + status_msg);
                }
            } else if (action.equals("get_active_ticket_details")){
                // Without a "filter" key, or with an unknown value, the details query falls back
                // to the current-time window; "seqNo" and "masActvID" are matched
                // case-insensitively.
                String filter_type = "";
                if(jsonObj.has("filter")){
                    filter_type = jsonObj.getString("filter");
                }
                JSONObject response = new JSONObject();

                try {
                    String[] selectionArgs = null;
                    String sql = "select "+
                            "a.ACTIVATION_ID, "+
                            "a.TERMINAL_NO, "+
                            "a.SEQUENCE_NO, "+
                            "a.TRX_NO, "+
                            "a.ORIGIN_ABBREV_1, "+
                            "a.ORIGIN_CODE, "+
                            "a.DESTINATION_ABBREV_1, "+
                            "a.DESTINATION_CODE, "+
                            "a.VIA_CODE, "+
                            "a.VIA_ABBREV_1, "+
                            "a.TT_ID, "+
                            "a.TICKET_AMOUNT, "+
                            "a.DISCOUNT_TYPE, "+
                            "a.RYDER_TYPE, "+
                            "a.ACTIVATION_START_TIME, "+
                            "a.ACTIVATION_END_TIME, "+
                            "a.MAS_ACTIVATION_ID, "+
                            "a.SPECIAL_HANDLING_FLAG, "+
                            "a.BUS_ZONE, "+
                            "a.ADDITIONAL_DATA_FLAG, "+
                            "a.ADDITIONAL_DATA, "+
                            "a.SITE_ID, " +
                            "a.TRX_DATE, "+
                            "a.EXCEPTION_DATA " +
                            " from TRX_TICKETS a LEFT OUTER JOIN TRX_REFUNDS c ON a.SEQUENCE_NO = c.TICKET_SEQ_NO " +
                            " where ";

                    if (filter_type.equalsIgnoreCase("seqNo")){
                        sql = "select "+
                            "a.ACTIVATION_ID, "+
                            "a.TERMINAL_NO, "+
                            "a.SEQUENCE_NO, "+
                            "a.TRX_NO, "+
                            "a.ORIGIN_ABBREV_1, "+
                            "a.ORIGIN_CODE, "+
                            "a.DESTINATION_ABBREV_1, "+
                            "a.DESTINATION_CODE, "+
                            "a.VIA_CODE, "+
                            "a.VIA_ABBREV_1, "+
                            "a.TT_ID, "+
                            "a.TICKET_AMOUNT, "+
                            "a.DISCOUNT_TYPE, "+
                            "a.RYDER_TYPE, "+
                            "a.ACTIVATION_START_TIME, "+
                            "a.ACTIVATION_END_TIME, "+
                            "a.MAS_ACTIVATION_ID, "+
                            "a.SPECIAL_HANDLING_FLAG, "+
                            "a.BUS_ZONE, "+
                            "a.ADDITIONAL_DATA_FLAG, "+
                            "a.ADDITIONAL_DATA, "+
                            "a.SITE_ID, " +
                            "a.TRX_DATE, "+
                            "a.EXCEPTION_DATA "+
                            " from TRX_TICKETS a LEFT OUTER JOIN TRX_REFUNDS c ON a.SEQUENCE_NO = c.TICKET_SEQ_NO " +
                            " where SEQUENCE_NO = ?";
                        // The sequence number is bound as a parameter rather than concatenated
                        // into the SQL; a missing "seqNo" key throws JSONException, which the
                        // generic catch turns into code 1.
                        selectionArgs = new String[] { jsonObj.getString("seqNo") };
                    }
                    else if (filter_type.equalsIgnoreCase("masActvID")){
                        sql = "select "+
                            "a.ACTIVATION_ID, "+
                            "a.TERMINAL_NO, "+
                            "a.SEQUENCE_NO, "+
                            "a.TRX_NO, "+
                            "a.ORIGIN_ABBREV_1, "+
                            "a.ORIGIN_CODE, "+
                            "a.DESTINATION_ABBREV_1, "+
                            "a.DESTINATION_CODE, "+
                            "a.VIA_CODE, "+
                            "a.VIA_ABBREV_1, "+
                            "a.TT_ID, "+
                            "a.TICKET_AMOUNT, "+
                            "a.DISCOUNT_TYPE, "+
                            "a.RYDER_TYPE, "+
                            "a.ACTIVATION_START_TIME, "+
                            "a.ACTIVATION_END_TIME, "+
                            "a.MAS_ACTIVATION_ID, "+
                            "a.SPECIAL_HANDLING_FLAG, "+
                            "a.BUS_ZONE, "+
                            "a.ADDITIONAL_DATA_FLAG, "+
                            "a.ADDITIONAL_DATA, "+
                            "a.SITE_ID, " +
                            "a.TRX_DATE, "+
                            "a.EXCEPTION_DATA "+
                            " from TRX_TICKETS a LEFT OUTER JOIN TRX_REFUNDS c ON a.SEQUENCE_NO = c.TICKET_SEQ_NO " +
                            " where MAS_ACTIVATION_ID = ?";
                        selectionArgs = new String[] { jsonObj.getString("masActvID") };
                    }
                    else {
                        // Completes the "where " of the default query with the time-window test,
                        // mirroring the active-ticket list.
                        sql = sql + AppHelper.getCurrentTimestamp() + " BETWEEN a.ACTIVATION_START_TIME and a.ACTIVATION_END_TIME ";
                    }
                    // Appended on every path, so each filter also excludes tickets with a refund
                    // status other than missing, empty or REJECT.
                    sql = sql +" and (c.REFUND_STATUS IS NULL OR c.REFUND_STATUS = 'REJECT' OR c.REFUND_STATUS = '' OR c.REFUND_STATUS = \"\")";
                    Cursor cur = rawQuery(sql, selectionArgs);
                    String[] columns = cur.getColumnNames();
                    // The do-while reads the first row before testing for more. With no matching
                    // row, getString runs on an empty cursor and throws, and the generic catch
                    // reports code 1 with that message.
                    cur.moveToFirst();
                    do {
                        response = new JSONObject();
                        for (int i = 0; i < columns.length; i++) {
                            response.put(columns[i], cur.getString(i));
                        }
                        result.put(response);
                    } while (cur.moveToNext());
                    cur.close();
                    json = result.toString();
                } catch (SQLiteConstraintException sqlce) {
                    status_msg = "column USERNAME is not unique";
                    status_code = 1;
                } catch (SQLException se) {
                    status_msg = se.getMessage();
                    status_code = 1;
                } catch (Exception e) {
                    status_msg = e.getMessage();
                    status_code = 1;
                }
            } else if (action.equals("get_refunded_tickets")){
                if(jsonObj.has("filter")){
                    jsonObj.getString("filter");
                }

                try {
                    // Returns distinct MAS_ACTIVATION_ID values for tickets whose refund is
                    // COMPLETE and whose activation end is still after the current time; the inner
                    // join drops tickets without a refund row.
                    String sql = "select DISTINCT "+
                            "MAS_ACTIVATION_ID " +
                            " from TRX_TICKETS a, TRX_REFUNDS b"+
                            " where a.SEQUENCE_NO = b.TICKET_SEQ_NO and b.REFUND_STATUS = 'COMPLETE' AND ";
                    sql = sql + AppHelper.getCurrentTimestamp() + " < ACTIVATION_END_TIME";

                    Cursor cur = rawQuery(sql, null);
                    String[] columns = cur.getColumnNames();
                    while (cur.moveToNext()) {
                        JSONObject response = new JSONObject();
                        for (int i = 0; i < columns.length; i++) {
                            response.put(columns[i], cur.getString(i));
                        }
                        result.put(response);
                    }
                    cur.close();
                    json = result.toString();
                } catch (SQLiteConstraintException sqlce) {
                    status_msg = "column USERNAME is not unique";
                    status_code = 1;
                } catch (SQLException se) {
                    status_msg = se.getMessage();
                    status_code = 1;
                } catch (Exception e) {
                    status_msg = e.getMessage();
                    status_code = 1;
                }
            } else if (action.equals("updateDBVersionTable")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if (action.equals("updateQuery")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if (action.equals("updateQueryReversal")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");
                // Only the second statement is changed, and only when at least two are sent. Its
                // first "replace_me" becomes the current time in AppHelper's format; for example,
                // ["A", "update X set T='replace_me'"] sends "A" unchanged and the second with the
                // formatted time in its place.
                if (query_arr.length() > 1) {
                    String sql = query_arr.getString(1);
                    sql = sql.replaceFirst("replace_me", AppHelper.getTimestampFormat().format(new Date()));
                    query_arr.put(1, sql);
                }
                executeQueryArray(query_arr, "Success", 0);
            } else if (action.equals("updateTktStatusBeforeShowingActiveTkts")) {
                TicketSqlQueries ticketSqlQueries =  new TicketSqlQueries();
                try {
                    // Runs the fixed expiry update from TicketSqlQueries; a failure gives code 1
                    // with the exception's message and json stays "[{}]".
                    executeSql(ticketSqlQueries.expireStartedTicketsSql);
                } catch (SQLiteConstraintException sqlce) {
                    status_msg = sqlce.getMessage();
                    status_code = 1;
                } catch (SQLException se) {
                    status_msg = se.getMessage();
                    status_code = 1;
                } catch (Exception e) {
                    status_msg = e.getMessage();
                    status_code = 1;
                }
            } else if (action.equals("updateDataSynch") || action.equals("updateFlashDataSynch")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if(action.equals("addFavStation")){
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if(action.equals("deleteFavStation")){
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            }else if(action.equals("getFavoriteStations")){
                executeRawQueryArray(jsonObj.getJSONArray("query"), result);
                json = result.toString();
            }else if(action.equals("deleteQuery")) {
                JSONArray query_arr = jsonObj.getJSONArray("query");
                executeQueryArray(query_arr, "Success", 0);
            } else if (action.equals("updateTicketStatusPrchsTkt")) {
                TicketSqlQueries ticketSqlQueries =  new TicketSqlQueries();
                try {
                    // Same handling as updateTktStatusBeforeShowingActiveTkts, with the basic
                    // expiry statement instead.
                    executeSql(ticketSqlQueries.expireStartedTicketsBasicSql);
                } catch (SQLiteConstraintException sqlce) {
                    status_msg = sqlce.getMessage();
                    status_code = 1;
                } catch (SQLException se) {
                    status_msg = se.getMessage();
                    status_code = 1;
                } catch (Exception e) {
                    status_msg = e.getMessage();
                    status_code = 1;
                }
            }

        } catch (JSONException je) {
            // Failures that escape a branch, such as a missing "query" key, end here with
            // status_code 2 while any json already set is kept.
            je.printStackTrace(); Log.w("DbAdapter", je.getMessage());
            status_msg = je.getMessage();
            status_code = 2;
        } catch (Exception e) {
            e.printStackTrace(); Log.w("DbAdapter", e.getMessage());
            status_msg = e.getMessage();
            status_code = 2;
        }

        // The envelope is built by concatenation: status_code is sent as a quoted string and json
        // is inserted as it is, so it has to be JSON already. For example: {"data": {"action":
        // "getUser", "status_code": "0", "status_msg": "Success", "result":[…]}}.
        String response = "{\"data\": {\""
                + "action\": \""
                + action
                + "\", \""
                + "status_code\": \""
                + status_code
                + "\", \""
                + "status_msg\": \""
                + status_msg
                + "\", "
                + "\"result\":"
                + json
                + "}}";

        return response;
    }

    @Override
    public void executeUpdate(String password) {
        // When the database is closed it is opened with the password passed in, so the file must
        // already accept that key for the rekey to run; if opening fails, database is not set and
        // execSQL cannot run.
        if(!isDatabaseOpen()){
            openDatabase(password);
        }
        String pragma = "PRAGMA rekey = '"+password+"'";
        database.execSQL(pragma);
        // Storing the new key lets buildQuery reopen the rekeyed file after a logout or close.
        NJTMobileDBAdapter.this.password = password;
        System.gc();
    }

}
