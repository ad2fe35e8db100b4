package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandlerImpl;
import app.core.common.db.action.CustomDatabaseErrorHandler;
import app.helpers.CommonUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * This class holds the helper and context for one session database. dbHelper starts null and
 * context null until assigned.
 */
public class SessionManagerDBAdapter extends ActionHandlerImpl {

    ///////////////////////////////////////////////////////////////////////////
    // DatabaseHelper
    ///////////////////////////////////////////////////////////////////////////

    public SessionDatabaseHelper dbHelper;
    public String dbName = "";
    public Context context = null;

    /**
     * This is the SQLCipher open helper for the session database. Most onUpgrade steps either test
     * previousVersion or fail, are logged, and are ignored when their change is already present.
     */
    public static class SessionDatabaseHelper extends SQLiteOpenHelper {
        private static final String TAG = "DatabaseHelper";
        /**
         * onUpgrade runs for any stored version below this value. A schema change needs this
         * bumped together with a matching "previousVersion < new" block. Unguarded steps in
         * onUpgrade run on every upgrade.
         */
        private static final int DATABASE_VERSION = 32;

        /**
         * After the default insert, URL_ID 1 is the only row with PRIMARY_URL set to 1.
         */
        private static final String CREATE_TABLE_URL_MANAGER = "CREATE TABLE IF NOT EXISTS URL_MANAGER (URL_ID INTEGER NOT NULL DEFAULT \"0\" PRIMARY KEY, URL TEXT NOT NULL DEFAULT \"\", PRIMARY_URL INTEGER NOT NULL DEFAULT \"0\");";
        private static final String DEFAULT_ROLLBACK_URL = "INSERT INTO URL_MANAGER (URL_ID, URL, PRIMARY_URL) VALUES (1, 'https://primary.server.example', 1), (2, 'https://backup.server.example', 0)";

        /**
         * A new ACTIVE_TICKETS column must appear both in this statement and as an ALTER run from
         * onUpgrade. Fresh tables get this full list, but upgraded tables get only what the ALTERs
         * add.
         */
        private static final String CREATE_TABLE_ACTIVEPASS = "CREATE TABLE IF NOT EXISTS ACTIVE_TICKETS (ACTIVATION_ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, SEQUENCE_NO NUMERIC, TRX_NO NUMERIC, TICKET_AMOUNT NUMERIC, TERMINAL_NO NUMERIC, ORIGIN_ABBREV_1 TEXT, ORIGIN_CODE NUMERIC DEFAULT 0, DESTINATION_ABBREV_1 TEXT, DESTINATION_CODE NUMERIC DEFAULT 0, VIA_STATIONS TEXT, RYDER_TYPE TEXT, DISCOUNT_TYPE TEXT, ACTIVATION_START_TIME NUMERIC, ACTIVATION_END_TIME NUMERIC, MAS_ACTIVATION_ID NUMERIC, TT_ID NUMERIC, ADDITIONAL_DATA_FLAG NUMERIC, ADDITIONAL_DATA TEXT,  VIA_SELECTED TEXT, BARCODE TEXT, BUS_ZONE TEXT, VALID_MONTH TEXT, VALID_YEAR TEXT, REFUND_STATUS TEXT, ORIGIN_PENTA_ID TEXT DEFAULT \"\", ORIGIN_ATIS_ID NUMERIC DEFAULT 0, DESTINATION_PENTA_ID TEXT DEFAULT \"\", DESTINATION_ATIS_ID NUMERIC DEFAULT 0, SITE_ID TEXT NOT NULL DEFAULT \"0\", TRX_DATE TEXT NOT NULL DEFAULT \"0\", EXCEPTION_DATA TEXT NOT NULL DEFAULT \"\",UNIQUE(ACTIVATION_ID));";
        private static final String CREATE_TABLE_COLOR_CALENDAR = "CREATE TABLE IF NOT EXISTS COLOR_CALENDAR (CALENDAR_ID integer NOT NULL , START_DATE NUMERIC, END_DATE NUMERIC, COLOR_CODE NUMERIC, COLOR_BAND NUMERIC, PRIMARY KEY(CALENDAR_ID));";
        private static final String CREATE_TABLE_DEVICE = "CREATE TABLE IF NOT EXISTS DEVICE (OS_SDK_VERSION TEXT NOT NULL DEFAULT \"0\", APP_VERSION TEXT NOT NULL DEFAULT \"0\", DEVICE_TOKEN TEXT NOT NULL DEFAULT \"0\", DEVICE_TOKEN_EXPIRY TEXT NOT NULL DEFAULT \"0\", ROOTED TEXT NOT NULL DEFAULT \"y\",SITE_ID TEXT NOT NULL DEFAULT \"0\");";
        /**
         * Unlike the others, this has no IF NOT EXISTS. The create is only attempted from versions
         * below 7, and a failure is logged and ignored.
         */
        private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE NOTIFICATIONS (NOTIFICATION_ID TEXT NOT NULL DEFAULT \"\", PRIORITY TEXT NOT NULL DEFAULT \"\", SUBJECT TEXT NOT NULL DEFAULT \"\", BODY TEXT NOT NULL DEFAULT \"\", COLOR TEXT NOT NULL DEFAULT \"\", BAND_KEY TEXT NOT NULL DEFAULT \"\", CATEGORY TEXT NOT NULL DEFAULT \"\", SCHEDULED TEXT NOT NULL DEFAULT \"\", EXPIRY TEXT NOT NULL DEFAULT \"\", VIEWED TEXT NOT NULL DEFAULT \"\", UNIQUE( NOTIFICATION_ID ));";
        private static final String CREATE_TABLE_DBKEYS = "CREATE TABLE IF NOT EXISTS DBKEYS(DBKEY_ID TEXT NOT NULL DEFAULT \"0\",OLD_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER', NEW_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER', DEFAULT_USER TEXT NOT NULL );";
        private static final String ALTER_TABLE_DBKEYS_OLD_DBKEY = "ALTER TABLE DBKEYS ADD COLUMN OLD_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER';";
        private static final String ALTER_TABLE_DBKEYS_NEW_DBKEY = "ALTER TABLE DBKEYS ADD COLUMN NEW_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER';";
        /**
         * DEFAULT_USER is NOT NULL with no default, so every insert into DBKEYS must supply it;
         * here it is the empty string.
         */
        private static final String INSERT_TABLE_DBKEYS = "INSERT INTO DBKEYS ( DBKEY_ID, DEFAULT_USER,OLD_DBKEY,NEW_DBKEY) VALUES ('0', '','DB_KEY_PLACEHOLDER','DB_KEY_PLACEHOLDER')";
        /**
         * SITE_ID is not listed, so it takes its column default "0".
         */
        private static final String INSERT_TABLE_DEVICE = "INSERT INTO DEVICE (OS_SDK_VERSION, APP_VERSION, ROOTED, DEVICE_TOKEN, DEVICE_TOKEN_EXPIRY) VALUES ('0', '0', 'y', '0', '0')";
        private static final String ALTER_TABLE_ACTIVEPASS_ADDITIONAL_DATA_FLAG = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN ADDITIONAL_DATA_FLAG NUMERIC;";
        private static final String ALTER_TABLE_ACTIVEPASS_ADDITIONAL_DATA = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN ADDITIONAL_DATA TEXT;";
        private static final String ALTER_TABLE_ACTIVEPASS_VIA_SELECTED = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN VIA_SELECTED TEXT;";
        private static final String ALTER_TABLE_ACTIVEPASS_1 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN ORIGIN_PENTA_ID TEXT DEFAULT \"\";";
        private static final String ALTER_TABLE_ACTIVEPASS_2 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN ORIGIN_ATIS_ID NUMERIC DEFAULT 0;";
        private static final String ALTER_TABLE_ACTIVEPASS_3 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN DESTINATION_PENTA_ID TEXT DEFAULT \"\";";
        private static final String ALTER_TABLE_ACTIVEPASS_4 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN DESTINATION_ATIS_ID NUMERIC DEFAULT 0;";
        private static final String ALTER_TABLE_ACTIVEPASS_5 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN ORIGIN_CODE NUMERIC DEFAULT 0;";
        private static final String ALTER_TABLE_ACTIVEPASS_6 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN DESTINATION_CODE NUMERIC DEFAULT 0;";
        /**
         * Unlike the create statement, these columns are added without NOT NULL. Upgraded tables
         * can therefore hold NULL in SITE_ID, TRX_DATE and EXCEPTION_DATA, while freshly created
         * ones cannot.
         */
        private static final String ALTER_TABLE_ACTIVEPASS_7 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN SITE_ID TEXT DEFAULT \"0\";";
        private static final String ALTER_TABLE_ACTIVEPASS_8 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN TRX_DATE TEXT DEFAULT \"0\";";
        private static final String ALTER_TABLE_ACTIVEPASS_9 = "ALTER TABLE ACTIVE_TICKETS ADD COLUMN EXCEPTION_DATA TEXT DEFAULT \"\";";
        private static final String ALTER_TABLE_DEVICE_1 = "ALTER TABLE DEVICE ADD COLUMN SITE_ID TEXT NOT NULL DEFAULT \"0\";";
        private static final String UPDATE_TABLE_DBKEYS_SET = "update DBKEYS set DEFAULT_USER=''";
        private static final String ALTER_TABLE_ALERT_1 = "ALTER TABLE AppCommuMessages ADD COLUMN module_info TEXT NOT NULL DEFAULT \"\";";
        public Context context = null;

        private static final String CREATE_TABLE_ALERT_CATEGORIES = "CREATE TABLE g_alert_categories (ID integer NOT NULL DEFAULT \"0\", name TEXT NOT NULL DEFAULT \"\", parent_id integer NOT NULL DEFAULT \"-1\", ext_name TEXT NOT NULL DEFAULT \"\", type TEXT NOT NULL DEFAULT \"\", version TEXT NOT NULL DEFAULT \"\", app_version TEXT NOT NULL DEFAULT \"\", level TEXT NOT NULL DEFAULT \"\", type_id integer NOT NULL DEFAULT \"0\", UNIQUE(ID));";

        public SessionDatabaseHelper(Context context, String dbName) {
            // The version passed here is what SQLiteOpenHelper compares against the stored one to
            // decide whether onUpgrade runs.
            super(context, dbName, null, DATABASE_VERSION, new CustomDatabaseErrorHandler(context));
            this.context = context;
        }

        // Every step is guarded on its own so that one failing statement does not stop the rest of the upgrade.
        @Override
        public void onUpgrade(SQLiteDatabase db, int previousVersion, int currentVersion) {
            XeroxLogger.LogDbg(TAG, "onUpgrade Enter...");
            try {
                // All three use IF NOT EXISTS and leave existing tables untouched. They share one
                // try, so a failure in one skips those after it.
                db.execSQL(CREATE_TABLE_ACTIVEPASS);
                db.execSQL(CREATE_TABLE_COLOR_CALENDAR);
                db.execSQL(CREATE_TABLE_URL_MANAGER);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }

            try {
                // This runs on every upgrade. URL_ID is the primary key, so once ids 1 and 2 exist
                // the insert throws and is ignored, leaving stored URLs as they are. Both rows go
                // in one statement, so a conflict on either keeps both out.
                db.execSQL(DEFAULT_ROLLBACK_URL);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }

                    try {
                        // These ALTERs run on every upgrade. When the column already exists, for
                        // instance because ACTIVE_TICKETS was just created above with the full
                        // list, SQLite rejects the duplicate column and the catch logs it. That is
                        // why each ALTER needs its own try.
                        db.execSQL(ALTER_TABLE_ACTIVEPASS_ADDITIONAL_DATA_FLAG);
                    } catch (Exception ignore) {
                        CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                    }
                    try {
                        db.execSQL(ALTER_TABLE_ACTIVEPASS_ADDITIONAL_DATA);
                    } catch (Exception ignore) {
                        CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                    }
                    try {
                        db.execSQL(ALTER_TABLE_ACTIVEPASS_VIA_SELECTED);
                    } catch (Exception ignore) {
                        CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                    }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_1);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_2);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_3);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_4);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_5);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_6);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_7);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_8);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_9);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                // Creating DEVICE is unconditional, but its default row is inserted only in the <5
                // block below.
                db.execSQL(CREATE_TABLE_DEVICE);
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            // Below 5, the key table and both default rows are set up. Exactly 5 only has
            // DEFAULT_USER cleared. Above 5, neither branch runs.
            if (previousVersion < 5) {
                try {
                    db.execSQL(CREATE_TABLE_DBKEYS);
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
                try {
                    // DBKEYS has no key or unique column, so each run of this insert adds another
                    // row. The <5 guard limits it to the one upgrade that crosses version 5.
                    db.execSQL(INSERT_TABLE_DBKEYS);
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
                try {
                    db.execSQL(INSERT_TABLE_DEVICE);
                } catch (Exception ignore) {
                    XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + ignore.getMessage() + "'");
                }
            } else if(previousVersion ==5){
                try {
                    db.execSQL(UPDATE_TABLE_DBKEYS_SET);
                } catch (Exception ignore) {
                    XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + ignore.getMessage() + "'");
                }
            }
            if (previousVersion < 7) {
                XeroxLogger.LogDbg(TAG, "onUpgrade " + "CREATE_TABLE_NOTIFICATIONS");
                try {
                    db.execSQL(CREATE_TABLE_NOTIFICATIONS);
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }

            if (previousVersion < 10) {
                XeroxLogger.LogDbg(TAG, "onUpgrade create table for alerts" );
                try {
                    db.execSQL(CREATE_TABLE_ALERT_CATEGORIES);
                    // Population shares the try with a CREATE that has no IF NOT EXISTS. When the
                    // table already exists, the CREATE throws and populateAlertCategories is
                    // skipped, so it only runs against a freshly created table.
                    populateAlertCategories(db);
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }

            if(previousVersion < 12) {
                try {
                    // This must run after ALTER_TABLE_ACTIVEPASS_8, which adds TRX_DATE to older
                    // tables; without that column the update throws. Every existing ticket gets
                    // its ACTIVATION_ID copied into TRX_DATE.
                    db.execSQL("update ACTIVE_TICKETS set TRX_DATE = ACTIVATION_ID;");
                } catch (Exception ignore) {
                    CommonUtils.logExceptionError(ignore, CommonUtils.newBuilder("execSQL - Exception: '"), "'", TAG );
                }

                 try {
                     db.execSQL(ALTER_TABLE_DEVICE_1);
                 } catch (Exception ignore) {
                     CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                 }
             }

            if (previousVersion < 13) {
                try {
                    // This is an inner try: a failed DROP is only logged, so the CREATE is still
                    // attempted. A failed CREATE skips onCreate2. Drop-and-create discards every
                    // existing row, is_fav_station flags included.
                    try {
                        db.execSQL("DROP TABLE IF EXISTS rail_station_master");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE rail_station_master (station_code integer NOT NULL DEFAULT -1, penta_id TEXT NOT NULL DEFAULT \"\", atis_id integer NOT NULL DEFAULT -1, name_short TEXT NOT NULL DEFAULT \"\", stop_name TEXT NOT NULL DEFAULT \"\", name TEXT NOT NULL DEFAULT \"\", mytix_available integer NOT NULL DEFAULT -1, dv_available integer NOT NULL DEFAULT -1, tp_available integer NOT NULL DEFAULT -1, line_code TEXT NOT NULL DEFAULT \"\", is_fav_station integer NOT NULL DEFAULT 0 );");
                    onCreate2(db);
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
            }
            if (previousVersion < 18) {
                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS light_rail_lines");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE light_rail_lines (line_code TEXT NOT NULL DEFAULT \"\", line_desc TEXT NOT NULL DEFAULT \"\", name_short TEXT NOT NULL DEFAULT \"\" );");
                    XeroxLogger.FunctionEnter();
                    // These inserts share the try with the CREATE, so they run only when the table
                    // was just recreated.
                    db.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('343','River Line','RVLN');");
                    db.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('7','Newark','NLR');");
                    db.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('HBLR','HBLR', 'HBLR');");
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }

                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS light_rail_station_master");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }
                    db.execSQL("CREATE TABLE light_rail_station_master (line_code TEXT NOT NULL DEFAULT \"\", atis_id integer NOT NULL DEFAULT -1, stop_name TEXT NOT NULL DEFAULT \"\", stop_id integer NOT NULL DEFAULT -1, is_fav_station integer NOT NULL DEFAULT 0, ADA_ACCESSIBLE integer NOT NULL DEFAULT 0 );");
                    // The load runs only if the CREATE succeeds, so it always writes into an empty
                    // table.
                    loadLightRailMasterTable(db);
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS bus_routes");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE bus_routes (ROUTE_ID integer NOT NULL DEFAULT \"-1\" PRIMARY KEY, ROUTE_NAME TEXT NOT NULL DEFAULT \"\", is_fav_station integer NOT NULL DEFAULT 0, SUBSCRIPTION_ALERT integer NOT NULL DEFAULT 0);");
                    insertBusRoutes(db);
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
            }

            // Blocks are not in version order (26 comes before 25, and 21 after 24). What matters
            // is that a block runs after any block that creates the tables it uses. Here, the
            // rail_station_master update follows the <13 recreate.
            if (previousVersion < 26) {

                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS tp_station_master");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE tp_station_master (atis_id integer NOT NULL DEFAULT 0 , name_short TEXT NOT NULL DEFAULT \"\", name TEXT NOT NULL DEFAULT \"\", LATITUDE TEXT NOT NULL DEFAULT \"0\", LONGITUDE TEXT NOT NULL DEFAULT \"0\", LOC_TYPE integer NOT NULL DEFAULT 0, is_fav_station integer NOT NULL DEFAULT 0, ADA_ACCESSIBLE integer NOT NULL DEFAULT 0, station_code integer DEFAULT 0, penta_id TEXT );");
                    loadTripPlannerStations(db);
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }

                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS bus_station_master");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE bus_station_master (station_code integer NOT NULL DEFAULT \"-1\" PRIMARY KEY, line_code integer NOT NULL DEFAULT 0, ADDRESS TEXT NOT NULL DEFAULT \"\", DESCRIPTION TEXT NOT NULL DEFAULT \"\", LATITUDE REAL NOT NULL DEFAULT 0, LONGITUDE REAL NOT NULL DEFAULT 0, ADA_ACCESSIBLE integer NOT NULL DEFAULT 0, is_fav_station integer NOT NULL DEFAULT 0 );");
                    loadBusStations(db);
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }


                try {
                    // This patches station 410 for devices whose rail_station_master already
                    // existed. The values match those STATION_ADA gives code 410.
                    db.execSQL("update rail_station_master set PENTA_ID = 'XU', STOP_NAME = 'MEADOWLANDS', LINE_CODE = 'MEADOWLANDS', DV_AVAILABLE = '1' where STATION_CODE = '410';");
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
                }

            }

            if (previousVersion < 25) {

                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS FAQ");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE FAQ (faq_topic_id integer NOT NULL DEFAULT 0 , faq_topic TEXT NOT NULL DEFAULT \"\", faq_id integer NOT NULL DEFAULT 0, faq_question TEXT NOT NULL DEFAULT \"\", faq_answer TEXT NOT NULL DEFAULT \"\" );");
                    // The FAQ table is dropped and recreated before loadFaqs, so existing FAQ rows
                    // are discarded.
                    loadFaqs(db);
                } catch (Exception e) {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
            }

            try {
                // There is no IF NOT EXISTS and no version guard. On every upgrade after the table
                // exists, the CREATE throws, the error is logged, and existing rows are left as
                // they are.
                db.execSQL("CREATE TABLE FAVORITE_STATIONS (station_code integer NOT NULL DEFAULT -1, penta_id TEXT NOT NULL DEFAULT \"\", atis_id integer NOT NULL DEFAULT -1, name_short TEXT NOT NULL DEFAULT \"\", stop_name TEXT NOT NULL DEFAULT \"\", product_id integer NOT NULL DEFAULT -1, module_id integer NOT NULL DEFAULT -1 );");
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
            }

            try {
                    // This table is created with upload_status and ref_id already in place. Like
                    // FAVORITE_STATIONS, it is attempted on every upgrade and is only logged when
                    // it already exists.
                    db.execSQL("CREATE TABLE RIDER_TOOLS_FAV_STATIONS (id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, module TEXT NOT NULL DEFAULT \"\", submodule TEXT NOT NULL DEFAULT \"\", favinfo TEXT NOT NULL DEFAULT \"\", upload_status integer NOT NULL DEFAULT -1, ref_id integer NOT NULL DEFAULT -1, UNIQUE(id));");
            } catch (Exception ignore) {
                CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
            }

            try {
                // Both ALTERs share one try, so if OLD_DBKEY already exists the NEW_DBKEY ALTER is
                // skipped too.
                db.execSQL(ALTER_TABLE_DBKEYS_OLD_DBKEY);
                db.execSQL(ALTER_TABLE_DBKEYS_NEW_DBKEY);
            } catch (Exception ignore) {
                CommonUtils.logExceptionMessage(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG);
            }

            if (previousVersion < 19) {
                try {
                    // The two preference flags are written only after both ALTERs succeed. If the
                    // first ALTER throws, the second ALTER and both flags are skipped.
                    db.execSQL("ALTER TABLE RIDER_TOOLS_FAV_STATIONS ADD COLUMN upload_status NUMERIC DEFAULT 1;") ;
                    db.execSQL("ALTER TABLE RIDER_TOOLS_FAV_STATIONS ADD COLUMN ref_id NUMERIC DEFAULT -1;") ;
                    AppPrefs.putString(AppHelper.myContext, "fav_db_upgraded", "1");
                    AppPrefs.putString(AppHelper.myContext, "fav_bus_org_dest_purchase_upgraded", "1");
                } catch (Exception e)
                {
                    CommonUtils.logExceptionMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
            }

            if (previousVersion < 23) {
                try {
                    db.execSQL(ALTER_TABLE_ALERT_1);
                } catch (Exception ignore) {
                    CommonUtils.logExceptionError(ignore, CommonUtils.newBuilder("execSQL - Exception: '"), "'", TAG );
                }

                try {
                    // ALTER_TABLE_DEVICE_1 also runs in the <12 block. Coming from below 12, this
                    // second attempt finds SITE_ID already present, throws and is only logged.
                    db.execSQL(ALTER_TABLE_DEVICE_1);
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
                }
            }

            if (previousVersion < 24) {
                try {
                    // SQLite requires a non-null default when ADD COLUMN uses NOT NULL, hence
                    // DEFAULT "E". Existing rows read "E".
                    db.execSQL("ALTER TABLE AppCommuMessages ADD COLUMN link_type TEXT NOT NULL DEFAULT \"E\";");
                } catch (Exception ignore) {
                    CommonUtils.logExceptionError(ignore, CommonUtils.newBuilder("execSQL - Exception: '"), "'", TAG );
                }
            }
            if (previousVersion < 21) {

                try {
                    try {
                        db.execSQL("DROP TABLE IF EXISTS APP_RESOURCES");
                    } catch (Exception e) {
                        XeroxLogger.LogDbg(TAG, "open - Exception: Ignore'" + e.getMessage() + "'");
                    }

                    db.execSQL("CREATE TABLE APP_RESOURCES (app_res_version integer NOT NULL DEFAULT 0 , app_res_module TEXT NOT NULL DEFAULT \"\", app_res_sub_module TEXT NOT NULL DEFAULT \"\", app_res_additional_data TEXT NOT NULL DEFAULT \"\", app_res_type TEXT NOT NULL DEFAULT \"\", app_res_data TEXT NOT NULL DEFAULT \"\" );");
                    // APP_RESOURCES is dropped and recreated before loadAppResources, so existing
                    // rows are discarded.
                    loadAppResources(db);
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
                }
            }

            if(previousVersion <27){
                try {
                    // NAME_SHORT is UNIQUE while STATION_CODE repeats: code 0 has three names and
                    // 522 has two. Lookups and updates by STATION_CODE can therefore touch several
                    // rows.
                    db.execSQL("CREATE TABLE IF NOT EXISTS STATION_ADA (\"STATION_CODE\"    INTEGER, \"PENTA_ID\"    TEXT, \"ATIS_ID\"    TEXT, \"ADA_ACCESSIBLE\"    INTEGER, \"NAME_SHORT\"    TEXT UNIQUE );");
                    // This is a plain INSERT. If any NAME_SHORT is already present, the whole
                    // multi-row statement fails and no row is added. Since the table is created
                    // only when missing, rows left from an earlier run turn this into a logged
                    // no-op.
                    db.execSQL("insert into STATION_ADA values (0,'NY',105,1,'NY PENN STATION'), (0,'NY',105,1,'NEW YORK PENN'), (0,'NY',105,1,'PENN STATION NY'), (1,NULL,NULL,1,'SECAUCUS VIA STATION'), (10,'SE',38174,1,'SECAUCUS JUNCTION'), (10,'TS',38187,1,'SECAUCUS LOWER LVL'), (10,'SE',38174,1,'SECAUCUS UPPER LVL'), (100,'NP',107,1,'NEWARK PENN STATION'), (100,'NP',107,1,'PENN STATION NEWARK'), (101,'NA',37953,1,'EWR'), (101,'NA',37953,1,'NEWARK AIRPORT'), (101,'NA',37953,1,'NEWARK LIBERTY INTL AIRPORT'), (102,'NZ',109,1,'N. ELIZABETH'), (102,'NZ',109,1,'NORTH ELIZABETH'), (104,'EZ',41,1,'ELIZABETH'), (110,'LI',70,1,'LINDEN'), (116,'RH',127,1,'RAHWAY'), (126,'MP',83,1,'METROPARK'), (134,'MU',84,1,'METUCHEN'), (140,'ED',38,1,'EDISON'), (144,'NB',103,1,'NEW BRUNSWICK'), (146,'JA',32906,0,'JERSEY AVE.'), (164,'PJ',125,1,'PRINCETON JCT.'), (172,'PR',124,1,'PRINCETON'), (176,'HL',32905,1,'HAMILTON'), (180,'TR',148,1,'TRENTON'), (182,'PH',1,1,'30TH ST. PHILA'), (182,'PH',1,1,'PHILA 30TH ST.'), (183,'PN',43298,1,'PENNSAUKEN TRANSIT CENTER'), (184,'CY',28,1,'CHERRY HILL'), (188,'LW',71,1,'LINDENWOLD'), (190,'AO',9,1,'ATCO'), (192,'HN',55,1,'HAMMONTON'), (194,'EH',39,1,'EGG HARBOR CITY'), (196,'AB',2,1,'ABSECON'), (198,'AC',10,1,'ATLANTIC CITY'), (200,NULL,NULL,0,'SEPTA - TUNNEL VIA CCP'), (200,NULL,NULL,0,'TUNNEL VIA CCP - SEPTA'), (201,NULL,NULL,0,'INTERMEDIATE NOT VALID TO CCP - SEPTA'), (201,NULL,NULL,0,'SEPTA- INTERMEDIATE NOT VALID TO CCP'), (220,'AV',11,0,'AVENEL'), (226,'WB',158,1,'WOODBRIDGE'), (238,'PE',119,0,'PERTH AMBOY'), (240,'CH',139,1,'SOUTH AMBOY'), (250,'AM',37169,1,'ABERDN-MATAWAN'), (252,'HZ',59,1,'HAZLET'), (254,'MI',85,1,'MIDDLETOWN, NJ'), (260,'RB',130,1,'RED BANK'), (264,'LS',73,0,'LITTLE SILVER'), (266,'MK',31696,0,'MONMOUTH PK.'), (268,'LB',74,1,'LONG BRANCH'), (270,'EL',40,1,'ELBERON'), (274,'AH',4,0,'ALLENHURST'), (276,'AP',8,1,'ASBURY PARK'), (278,'BB',22,0,'BRADLEY BEACH'), (280,'BS',15,0,'BELMAR'), (282,'LA',141,0,'SPRING LAKE'), (284,'SQ',79,0,'MANASQUAN'), (286,'PP',122,1,'POINT PLEASANT'), (288,'BH',13,0,'BAY HEAD'), (304,'US',38105,1,'UNION TOWNSHIP'), (306,'RL',31,0,'ROSELLE PARK'), (310,'XC',32,1,'CRANFORD'), (314,'GW',47,0,'GARWOOD'), (316,'WF',155,1,'WESTFIELD'), (320,'FW',44,0,'FANWOOD'), (326,'NE',102,0,'NETHERWOOD'), (334,'PF',120,1,'PLAINFIELD'), (338,'DN',36,0,'DUNELLEN'), (344,'BK',21,0,'BOUND BROOK'), (350,'BW',24,0,'BRIDGEWATER'), (352,NULL,NULL,0,'FINDERNE'), (354,'SM',138,0,'SOMERVILLE'), (356,'RA',129,0,'RARITAN'), (360,'OR',108,0,'NORTH BRANCH'), (364,'WH',157,0,'WHITE HOUSE'), (368,'ON',68,0,'LEBANON'), (370,'AN',6,0,'ANNANDALE'), (374,'HG',60,0,'HIGH BRIDGE'), (410,'XU',40570,1,'MEADOWLANDS'), (412,'WR',160,0,'WOOD RIDGE'), (418,'TE',146,0,'TETERBORO'), (422,'EX',43,1,'ESSEX STREET'), (424,'AS',5,0,'ANDERSON ST'), (430,'NH',110,0,'NEW BRDGE LNDNG'), (432,'RG',132,0,'RIVER EDGE'), (436,'OD',111,0,'ORADELL'), (438,'EN',42,0,'EMERSON'), (440,'WW',156,1,'WESTWOOD'), (442,'HD',62,0,'HILLSDALE'), (444,'WL',159,0,'WOODCLIFF LAKE'), (446,'PV',114,0,'PARK RIDGE'), (448,'ZM',90,1,'MONTVALE'), (455,'PQ',118,0,'PEARL RIVER'), (457,'NN',100,1,'NANUET'), (459,'SV',142,1,'SPRING VALLEY'), (500,NULL,NULL,0,'FERRY EAST'), (501,NULL,NULL,0,'FERRY WEST'), (508,'ND',106,1,'NEWARK (BROAD ST.)'), (508,'ND',106,1,'BROAD ST NEWARK'), (514,'EO',37,1,'EAST ORANGE'), (516,'BU',23,0,'BRICK CHURCH'), (518,'OG',112,0,'ORANGE'), (520,'HI',61,0,'HIGHLAND AV.'), (522,'MS',95,0,'MOUNTAIN STA.'), (522,'MT',97,0,'MOUNTAIN STATION'), (524,'SO',140,1,'SOUTH ORANGE'), (532,'MW',81,0,'MAPLEWOOD'), (534,'MB',87,0,'MILLBURN'), (536,'RT',136,0,'SHORT HILLS'), (542,'ST',145,1,'SUMMIT'), (548,'CM',27,0,'CHATHAM'), (550,'MA',77,1,'MADISON'), (552,'CN',30,0,'CONVENT STA.'), (558,'MR',92,1,'MORRISTOWN'), (560,'MX',91,0,'MORRIS PLAINS'), (562,'TB',94,0,'MOUNT TABOR'), (563,'DV',34,1,'DENVILLE'), (566,'DO',35,1,'DOVER'), (614,'WT',154,0,'WATSESSING AVE.'), (616,'BM',19,0,'BLOOMFIELD'), (618,'GG',50,0,'GLEN RIDGE'), (624,'MC',14,1,'BAY ST. (MNTCLR.)'), (649,NULL,NULL,1,'WALTER RAND'), (650,NULL,NULL,1,'CAMDEN WATER'), (651,NULL,NULL,1,'CAMDEN AQUARIUM'), (652,NULL,NULL,1,'COOPER STREET'), (653,NULL,NULL,1,'36TH STREDET CMDN'), (654,NULL,NULL,1,'PENNSAUKEN'), (655,NULL,NULL,1,'PALMYRA'), (656,NULL,NULL,1,'RIVERTON'), (657,NULL,NULL,1,'CINNAMINSON'), (658,NULL,NULL,1,'RIVERSIDE'), (659,NULL,NULL,1,'DELANCO'), (660,NULL,NULL,1,'BEVERLY / EDGEWATER'), (661,NULL,NULL,1,'BURLINGTN SOUTH'), (662,NULL,NULL,1,'BURLINGTON TC'), (663,NULL,NULL,1,'FLORENCE'), (664,NULL,NULL,1,'ROEBLING'), (665,NULL,NULL,1,'BORDENTOWN'), (666,NULL,NULL,1,'CASS STREET TRNTN'), (667,NULL,NULL,1,'HAMILTON AVE TRTN'), (668,NULL,NULL,1,'TRENTON LIGHT RAIL'), (704,NULL,NULL,0,'HARMON COVE'), (706,'KG',66,0,'KINGSLAND'), (708,'LN',75,0,'LYNDHURST'), (710,'DL',33,0,'DELAWANNA'), (712,'RF',134,0,'RUTHERFORD'), (714,'WM',43599,1,'WESMONT'), (716,'PS',115,0,'PASSAIC'), (718,'GD',46,0,'GARFIELD'), (722,'IF',29,0,'CLIFTON'), (724,'PL',121,1,'PLAUDERVILLE'), (728,'RN',116,1,'PATERSON'), (730,'BF',25,0,'BRDWAY FAIRLAWN'), (732,'FZ',126,0,'RADBURN'), (736,'HW',58,0,'HAWTHORNE'), (738,'RS',52,0,'GLEN ROCK'), (739,'GK',51,1,'GLEN RK BORO HL'), (742,'RW',131,1,'RIDGEWOOD'), (746,'UF',64,0,'HO HO KUS'), (748,'WK',151,0,'WALDWICK'), (750,'AZ',3,0,'ALLENDALE'), (752,'RY',128,1,'RAMSEY'), (754,'17',38417,1,'RAMSEY ROUTE 17'), (755,NULL,NULL,NULL,'HACKENSACK BUS TERM'), (756,'MZ',78,0,'MAHWAH'), (758,'SF',144,0,'SUFFERN'), (790,'XG',137,0,'SLOATSBURG'), (791,'TC',149,0,'TUXEDO'), (792,'RM',57,1,'HARRIMAN'), (793,'CW',135,1,'SALISBURY MILLS'), (794,'CB',26,1,'CAMPBELL HALL'), (795,'MD',86,1,'MIDDLETOWN, NY'), (796,'OS',113,0,'OTISVILLE'), (797,'PO',123, 1,'PORT JERVIS'), (820,'WA',152,0,'WALNUT ST.'), (822,'WG',153,0,'WATCHUNG AVE'), (824,'UM',150,0,'UPPER MONTCLAIR'), (834,'UV',38081,1,'MONTCLAIR STATE'), (830,'MS',95,0,'MOUNTAIN AVE'), (832,'HS',89,1,'MONTCLAIR HTS.'), (838,'FA',72,0,'LITTLE FALLS'), (840,'23',39635,1,'WAYNE/ROUTE 23'), (842,'MV',98,1,'MOUNTAIN VIEW'), (848,'LP',69,0,'LINCOLN PARK'), (850,'TO',147,1,'TOWACO'), (856,'BN',20,1,'BOONTON'), (858,'ML',96,0,'MOUNTAIN LAKES'), (874,'HV',39472,1,'MOUNT ARLINGTON'), (876,'HP',67,0,'LAKE HOPATCONG'), (878,'NT',101,0,'NETCONG'), (880,'OL',93,1,'MOUNT OLIVE'), (882,'HQ',54,1,'HACKETTSTOWN'), (942,'NV',104,0,'NEW PROVIDENCE'), (948,'MH',99,0,'MURRAY HILL'), (950,'BY',17,0,'BERKELEY HEIGHTS'), (952,'GI',48,0,'GILLETTE'), (954,'SG',143,0,'STIRLING'), (956,'GO',88,0,'MILLINGTON'), (958,'LY',76,1,'LYONS'), (960,'BI',12,0,'BASKING RIDGE'), (962,'BV',18,0,'BERNARDSVILLE'), (966,'FH',45,0,'FAR HILLS'), (968,'PC',117,0,'PEAPACK'), (970,'GL',49,1,'GLADSTONE'), (999,'HB', 63, 1, 'HOBOKEN');");
                } catch (Exception e) {
                    CommonUtils.logException(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);

                }

            }

            if(previousVersion<28){
                try {
                    // Coming from version 27, this adds HOBOKEN. Coming from below 27, the big
                    // insert already added it, so the row conflicts on the UNIQUE NAME_SHORT and
                    // OR IGNORE skips it.
                    db.execSQL("insert or ignore into STATION_ADA values (999, 'HB', 63, 1, 'HOBOKEN'); ");
                } catch (Exception e) {
                    CommonUtils.logException(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }

            if(previousVersion<29){
                // The deletes, ALTERs and reloads run in order inside one try. Any throw skips
                // every later statement, including both reloads.
                try{

                    db.execSQL("delete from light_rail_station_master");
                    db.execSQL("delete from tp_station_master");
                    // These ALTERs run after the deletes, so the column additions apply to emptied
                    // tables before the reloads.
                    db.execSQL("ALTER TABLE tp_station_master ADD COLUMN ADA_ACCESSIBLE integer NOT NULL DEFAULT 0;");
                    db.execSQL("ALTER TABLE tp_station_master ADD COLUMN station_code integer DEFAULT 0;");
                    db.execSQL("ALTER TABLE tp_station_master ADD COLUMN penta_id TEXT DEFAULT \"\";");
                    db.execSQL("ALTER TABLE light_rail_station_master ADD COLUMN ADA_ACCESSIBLE integer NOT NULL DEFAULT 0;");
                    loadLightRailMasterTable(db);
                    loadTripPlannerStations(db);
                } catch (Exception e) {
                    CommonUtils.logException(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }
            if(previousVersion<30){
                try {
                    db.execSQL("update rail_station_master set NAME_SHORT = 'GLEN RCK BORO HLL' where STATION_CODE = '739';");
                } catch (Exception ignore) {
                    CommonUtils.logException(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
                }
            }

            if(previousVersion <31){
                try{
                    // SQLite table names are case-insensitive, so BUS_ROUTES is the bus_routes
                    // table. ROUTE_ID is its primary key, so OR IGNORE leaves an existing route
                    // row unchanged.
                    db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES(101, 'West Orange - New York',0,0);");
                    db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES(102, 'Bloomfield - New York',0,0);");
                    db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES(105, 'West Caldwell - New York',0,0);");
                    db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES(109, 'North Newark - Kearny - New York',0,0);");

                    // ID is UNIQUE in g_alert_categories and these are plain INSERTs, so an
                    // existing ID throws and skips the inserts after it. The bus route rows above
                    // are already written by then. parent_id is passed as '5' and stored as
                    // integer 5 through the column's integer affinity.
                    db.execSQL("insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (271,'101 West Orange - New York','BUS 99','5','Service','1.0','17.1','2',99)");
                    db.execSQL("insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (272,'102 Bloomfield - New York','BUS 99','5','Service','1.0','17.1','2',99)");
                    db.execSQL("insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (273,'105 West Caldwell - New York','BUS 99','5','Service','1.0','17.1','2',99)");
                    db.execSQL("insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (274,'109 North Newark - Kearny - New York','BUS 99','5','Service','1.0','17.1','2',99)");
                } catch (Exception e) {
                    CommonUtils.logException(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }
            if(previousVersion <32){
                try{
                    // STATION_CODE is not unique in STATION_ADA, so this sets every row carrying
                    // code 797.
                    db.execSQL("update STATION_ADA set ADA_ACCESSIBLE = 1 where STATION_CODE = 797;");
                    // If this throws, the STATION_ADA update above has already been applied and
                    // stays.
                    db.execSQL("update tp_station_master set ADA_ACCESSIBLE = 1 where STATION_CODE = 172;");
                } catch (Exception e) {
                    CommonUtils.logException(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }

            Context context = this.context;

            String deviceSiteId = AppPrefs.deviceSiteId;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // This is set on every upgrade, whichever steps above failed. commit() writes
            // synchronously, so the flag is stored before onUpgrade returns.
            editor.putBoolean("update_session_active_tickets_table", true);
            editor.commit();
            XeroxLogger.LogDbg(TAG, "onUpgrade " + "Exit...");
        } //---end of onUpgrade---
    }
}
