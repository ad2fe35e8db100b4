package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerImpl;
import app.db.action.DbErrorHandler;
import app.helpers.CommonUtils;

import java.io.File;

import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * Database Adapter class for the session database <br>
 *         Purpose:<br>
 *         <ul>
 *         <li>Initialize and manage the database</li>
 *         <li>Provide Q & A functionality</li>
 *         <li>Manage standard opearations like create, delete, Update etc.,</li>
 *         </ul>
 ***/

public class SessionManagerDBAdapter extends ActionHandlerImpl {

	public SessionDatabaseHelper dbHelper;
	public String dbName = "";
	public String databaseName = "NJTSessionDB";
	public Context context = null;

	@Override
	public boolean executeQuery(String sql) {
		try {
			return execSQLStatement(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public String buildQuery(JSONObject json) {
		String action = "unknown";
		String status_msg = "Success";
		int status_code = 0;
		String result = "[{}]";
		
		JSONArray records = new JSONArray();
		
		if (!isDatabaseOpen()) {
			openDatabase(dbName, databaseName);
		}

		try {
			action = json.getString("action");
			if (action.equals("app_init")) {
				// nothing to query on init
			} else if (action.equals("get_barcode_data")) {
				String activation_id = json.getString("mas_activation_id");
				
				JSONObject jResult = new JSONObject();
				try {

					Cursor c = rawQuery("select a.barcode, c.color_code, c.color_band from active_tickets a, activation_colors b, color_calendar c where  a.mas_activation_id = b.mas_activation_id and b.calendar_id = c.calendar_id and a.mas_activation_id = ?"
							+ " AND " 
							+ AppHelper.getCurrentTimestamp() + " BETWEEN  c.START_DATE AND c.END_DATE", new String[] { activation_id });
					while (c.moveToNext()) {
						String barcode = c.getString(0);
						String colorcode = c.getString(1);
						String bandkey = c.getString(2);
						jResult.put("BARCODEDATA", barcode);
						jResult.put("COLOR_CODE", colorcode);
						jResult.put("BAND_KEY", bandkey);
					}
					c.close();
					result = jResult.toString();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			} else if (action.equals("get_color_data")) {
				JSONObject jResult = new JSONObject();
				try {
					Cursor c = rawQuery("select c.color_code, c.color_band from activation_colors b, color_calendar c where "
							+ AppHelper.getCurrentTimestamp() 
							+ " BETWEEN  c.START_DATE AND c.END_DATE", null);
					while (c.moveToNext()) {
						String colorcode = c.getString(0);
						String bandkey = c.getString(1);
						jResult.put("COLOR_CODE", colorcode);
						jResult.put("BAND_KEY", bandkey);
					}
					c.close();
					result = jResult.toString();	
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			} else if (action.equals("get_active_tickets_from_session")) {

				String activation_id = json.getString("mas_activation_id");
				JSONObject jObj = new JSONObject();
				try {

					Cursor c = rawQuery("select A.TRX_NO, A.SEQUENCE_NO, A.TERMINAL_NO, A.ORIGIN_ABBREV_1, A.DESTINATION_ABBREV_1, A.VIA_STATIONS, A.VIA_SELECTED, A.RYDER_TYPE, A.DISCOUNT_TYPE, A.ACTIVATION_START_TIME, A.ACTIVATION_END_TIME, A.MAS_ACTIVATION_ID, A.BUS_ZONE, A.ADDITIONAL_DATA_FLAG, A.ADDITIONAL_DATA, A.TT_ID from ACTIVE_TICKETS A, COLOR_CALENDAR B, ACTIVATION_COLORS C where A.MAS_ACTIVATION_ID = C.MAS_ACTIVATION_ID and B.CALENDAR_ID=C.CALENDAR_ID and A.MAS_ACTIVATION_ID = ?"
							+ " AND " 
							+ AppHelper.getCurrentTimestamp() + " BETWEEN  b.START_DATE AND b.END_DATE", new String[] { activation_id });
					String[] col_names = c.getColumnNames();
					while (c.moveToNext()) {
						JSONObject jREsult = new JSONObject();
						for (int i = 0; i < col_names.length; i++)
							jREsult.put(col_names[i], c.getString(i));
						records.put(jREsult);
					}
					c.close();
					result = records.toString();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			}else if (action.equals("get_security_data_count")) {
				JSONObject jResult = new JSONObject();
				try {
					Cursor c = rawQuery("select count(a.mas_activation_id) as security_data_count from active_tickets a, activation_colors b, color_calendar c where a.mas_activation_id = b.mas_activation_id and b.calendar_id = c.calendar_id AND " 
							+ AppHelper.getCurrentTimestamp() + " BETWEEN c.START_DATE AND c.END_DATE", null);
					while (c.moveToNext()) {
						String count = c.getString(0);
						jResult.put("SECURITY_COUNT", count);
					}
					c.close();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
				// the count object is returned even when the query failed
				result = jResult.toString();
		
			} else if (action.equals("get_active_tickets_count")) {
				JSONObject jResult = new JSONObject();
				try {
					Cursor c = rawQuery("select count(*) from active_tickets a", null);
					while (c.moveToNext()) {
						String count = c.getString(0);
						jResult.put("TICKET_COUNT", count);
					}
					c.close();
					result = jResult.toString();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			} else if (action.equals("get_session_times")) {
				JSONObject jResult = new JSONObject();
				try {
					Cursor c = rawQuery("select SESSION_EXPIRY, NEXT_REAUTH_TIME, SECURITY_END_TIME from ACTIVATION_SESSION_TIMES", null);
					String[] col_names = c.getColumnNames();
					while (c.moveToNext()) {
						JSONObject jREsult = new JSONObject();
						for (int i = 0; i < col_names.length; i++)
							jREsult.put(col_names[i], c.getString(i));
						records.put(jREsult);
					}
					c.close();
					result = records.toString();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			} 
			else if (action.equals("get_expired_notifications")) {
				
				JSONObject jResult = new JSONObject();
				try {
					Cursor c = rawQuery("SELECT NOTIFICATION_ID FROM NOTIFICATIONS where EXPIRY < " 
							+ AppHelper.getCurrentTimestamp(), null);
					String[] col_names = c.getColumnNames();
					while (c.moveToNext()) {
						JSONObject jREsult = new JSONObject();
						for (int i = 0; i < col_names.length; i++)
							jREsult.put(col_names[i], c.getString(i));
						records.put(jREsult);
					}
					c.close();
					result = records.toString();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			
			} else if (action.equals("get_active_tickets_list")) {

				JSONObject jObj = new JSONObject();
				try {

					Cursor c = rawQuery("select a.MAS_ACTIVATION_ID, a.ORIGIN_ABBREV_1, a.ORIGIN_PENTA_ID, a.ORIGIN_ATIS_ID, a.DESTINATION_ABBREV_1, a.DESTINATION_PENTA_ID, a.DESTINATION_ATIS_ID, a.VIA_STATIONS, A.VIA_SELECTED,  a.RYDER_TYPE, a.DISCOUNT_TYPE, a.TT_ID,  a.ACTIVATION_ID, a.ACTIVATION_START_TIME, a.ACTIVATION_END_TIME,  a.TICKET_AMOUNT, a.BUS_ZONE, a.SEQUENCE_NO, a.TERMINAL_NO, a.TRX_NO, a.ADDITIONAL_DATA_FLAG, a. ADDITIONAL_DATA   from ACTIVE_TICKETS a, activation_colors b, color_calendar c where " 
							+ AppHelper.getCurrentTimestamp() + " BETWEEN a.ACTIVATION_START_TIME and a.ACTIVATION_END_TIME AND  a.mas_activation_id = b.mas_activation_id and b.calendar_id = c.calendar_id AND "
							+ AppHelper.getCurrentTimestamp() + " BETWEEN c.START_DATE AND c.END_DATE AND ( (a.TT_ID IN ('13201','23001') AND (a.REFUND_STATUS IS NULL OR A.REFUND_STATUS = '' OR a.REFUND_STATUS <> 'COMPLETE'))  OR ((a.REFUND_STATUS IS NULL OR a.REFUND_STATUS = '' OR a.REFUND_STATUS = 'REJECT')) )"
							+ " ORDER BY a.MAS_ACTIVATION_ID ASC", null);
					String[] col_names = c.getColumnNames();
					while (c.moveToNext()) {
						JSONObject jREsult = new JSONObject();
						for (int i = 0; i < col_names.length; i++)
							jREsult.put(col_names[i], c.getString(i));
						records.put(jREsult);
					}
					c.close();
					result = records.toString();
				} catch (SQLiteConstraintException sqlCE) {
					status_code = 1;
					status_msg = "column USERNAME is not unique";
				} catch (SQLException sqlE) {
					status_code = 1;
					status_msg = sqlE.getMessage();
				} catch (Exception e) {
					status_code = 1;
					status_msg = e.getMessage();
				}				
			} else if (action.equals("update_query")) {
				executeQueryArray(json.getJSONArray("query"), "Success", 0);	
				
			}  else if (action.equals("notifications_query")) {
				JSONObject jObj = new JSONObject();
				try {
					executeRawQueryArray(json.getJSONArray("query"), records);
					result = records.toString();
				} catch (Exception e) {
					status_msg = e.getMessage();
					status_code = 1;
				}				
			} 
		} catch (JSONException je) {
			je.printStackTrace();
			Log.w("SessionManagerDbAdapter", je.getMessage());
			status_msg = je.getMessage();
			status_code = 2;
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("SessionManagerDbAdapter", e.getMessage());
			status_msg = e.getMessage();
			status_code = 2;
		}		
		
		String outputJSON = "{\"data\": {\"action\": \"" + action + "\", "	
				+"\"status_code\": \"" + status_code + "\", "
				+"\"status_msg\": \"" + status_msg + "\", "
				+"\"result\":" + result + "}}";
		return outputJSON;
	}

	@Override
	public void executeUpdate(String actionString) {
		database.execSQL("PRAGMA rekey = '"+actionString+"'");
		dbName = actionString;
		System.gc();
	}

	@Override
	public void initialize(Object[] initializeObjects) {
		SQLiteDatabase.loadLibs((Context) initializeObjects[0]);
		context = (Context) initializeObjects[0];
		dbName = (String) initializeObjects[1];
		databaseName = (String) initializeObjects[2];	
		
		openDatabase((String) initializeObjects[1], databaseName);		
	}
	
	public boolean isDatabaseOpen() {
		boolean isDbOpen = false;
		if (database!= null) {
			isDbOpen = database.isOpen();
		}
		return isDbOpen;
	}

	
	/***
	 * Returns Object of Database Adapter with all the initializations <br>
	 * Open the Database for Read/Write operations
	 **/
	public SessionManagerDBAdapter openDatabase(String dbPasskey, String dbName) {
		
		try {
			ContextWrapper cw = new ContextWrapper(context);
			String DatabasePath = cw.getFilesDir().getPath();			
			DatabasePath = DatabasePath.substring(0,(DatabasePath.lastIndexOf("/")))+"/databases";
			
			File f = new File(DatabasePath);
			File[] files = f.listFiles(); 
			int dbNamelen = dbName.length();
			int FileNameLen = 0;
			int slen = 0;
			for (int iter0 = 0; iter0 < files.length; iter0++) {
				FileNameLen = files[iter0].getName().length();
				slen = dbNamelen;
				if (dbNamelen >= FileNameLen) {
					slen = FileNameLen;
				}
				if (dbName.regionMatches(0, files[iter0].getName(), 0, slen)) {
					dbName = files[iter0].getName();
					dbPasskey = files[iter0].getName();
					break;
				}
			}
		} catch (Exception e) {
			XeroxLogger.LogErr("SessionManagerDBAdapter", "open - Exception/Failed");
			CommonUtils.logErrorWithPrefix(e, new StringBuilder().append("open - Exception: '"),"'","SessionManagerDBAdapter");
		}
		
		dbHelper = new SessionDatabaseHelper(context,dbName);
		database = dbHelper.getWritableDatabase(dbPasskey);
		
		// Calling garbage collector
		System.gc();
		
		return this;
	}

	
	/****************************************************
	 * DATABASE HELPER
	 ***********************************************************/
    /**
     * SQLCipher open helper for the session database. onCreate builds and seeds the schema of a
     * fresh file once; most onUpgrade steps either test previousVersion or fail, are logged, and
     * are ignored when their change is already present. The loaders take the database as a
     * parameter, so they run on whatever handle the caller passes in.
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
            super(context, dbName, null, DATABASE_VERSION, new DbErrorHandler(context));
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
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }

            try {
                // This runs on every upgrade. URL_ID is the primary key, so once ids 1 and 2 exist
                // the insert throws and is ignored, leaving stored URLs as they are. Both rows go
                // in one statement, so a conflict on either keeps both out.
                db.execSQL(DEFAULT_ROLLBACK_URL);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }

                    try {
                        // These ALTERs run on every upgrade. When the column already exists, for
                        // instance because ACTIVE_TICKETS was just created above with the full
                        // list, SQLite rejects the duplicate column and the catch logs it. That is
                        // why each ALTER needs its own try.
                        db.execSQL(ALTER_TABLE_ACTIVEPASS_ADDITIONAL_DATA_FLAG);
                    } catch (Exception ignore) {
                        CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                    }
                    try {
                        db.execSQL(ALTER_TABLE_ACTIVEPASS_ADDITIONAL_DATA);
                    } catch (Exception ignore) {
                        CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                    }
                    try {
                        db.execSQL(ALTER_TABLE_ACTIVEPASS_VIA_SELECTED);
                    } catch (Exception ignore) {
                        CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                    }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_1);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_2);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_3);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_4);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_5);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_6);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_7);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_8);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                db.execSQL(ALTER_TABLE_ACTIVEPASS_9);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            try {
                // Creating DEVICE is unconditional, but its default row is inserted only in the <5
                // block below.
                db.execSQL(CREATE_TABLE_DEVICE);
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
            }
            // Below 5, the key table and both default rows are set up. Exactly 5 only has
            // DEFAULT_USER cleared. Above 5, neither branch runs.
            if (previousVersion < 5) {
                try {
                    db.execSQL(CREATE_TABLE_DBKEYS);
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
                try {
                    // DBKEYS has no key or unique column, so each run of this insert adds another
                    // row. The <5 guard limits it to the one upgrade that crosses version 5.
                    db.execSQL(INSERT_TABLE_DBKEYS);
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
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
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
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
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }

            if(previousVersion < 12) {
                try {
                    // This must run after ALTER_TABLE_ACTIVEPASS_8, which adds TRX_DATE to older
                    // tables; without that column the update throws. Every existing ticket gets
                    // its ACTIVATION_ID copied into TRX_DATE.
                    db.execSQL("update ACTIVE_TICKETS set TRX_DATE = ACTIVATION_ID;");
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("execSQL - Exception: '"), "'", TAG );
                }

                 try {
                     db.execSQL(ALTER_TABLE_DEVICE_1);
                 } catch (Exception ignore) {
                     CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }


                try {
                    // This patches station 410 for devices whose rail_station_master already
                    // existed. The values match those STATION_ADA gives code 410.
                    db.execSQL("update rail_station_master set PENTA_ID = 'XU', STOP_NAME = 'MEADOWLANDS', LINE_CODE = 'MEADOWLANDS', DV_AVAILABLE = '1' where STATION_CODE = '410';");
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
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
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
            }

            try {
                // There is no IF NOT EXISTS and no version guard. On every upgrade after the table
                // exists, the CREATE throws, the error is logged, and existing rows are left as
                // they are.
                db.execSQL("CREATE TABLE FAVORITE_STATIONS (station_code integer NOT NULL DEFAULT -1, penta_id TEXT NOT NULL DEFAULT \"\", atis_id integer NOT NULL DEFAULT -1, name_short TEXT NOT NULL DEFAULT \"\", stop_name TEXT NOT NULL DEFAULT \"\", product_id integer NOT NULL DEFAULT -1, module_id integer NOT NULL DEFAULT -1 );");
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
            }

            try {
                    // This table is created with upload_status and ref_id already in place. Like
                    // FAVORITE_STATIONS, it is attempted on every upgrade and is only logged when
                    // it already exists.
                    db.execSQL("CREATE TABLE RIDER_TOOLS_FAV_STATIONS (id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, module TEXT NOT NULL DEFAULT \"\", submodule TEXT NOT NULL DEFAULT \"\", favinfo TEXT NOT NULL DEFAULT \"\", upload_status integer NOT NULL DEFAULT -1, ref_id integer NOT NULL DEFAULT -1, UNIQUE(id));");
            } catch (Exception ignore) {
                CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
            }

            try {
                // Both ALTERs share one try, so if OLD_DBKEY already exists the NEW_DBKEY ALTER is
                // skipped too.
                db.execSQL(ALTER_TABLE_DBKEYS_OLD_DBKEY);
                db.execSQL(ALTER_TABLE_DBKEYS_NEW_DBKEY);
            } catch (Exception ignore) {
                CommonUtils.logErrorMessage(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG);
            }

            if (previousVersion < 19) {
                try {
                    // The two preference flags are written only after both ALTERs succeed. If the
                    // first ALTER throws, the second ALTER and both flags are skipped.
                    db.execSQL("ALTER TABLE RIDER_TOOLS_FAV_STATIONS ADD COLUMN upload_status NUMERIC DEFAULT 1;") ;
                    db.execSQL("ALTER TABLE RIDER_TOOLS_FAV_STATIONS ADD COLUMN ref_id NUMERIC DEFAULT -1;") ;
                    AppPrefs.putString(AppHelper.activity, "fav_db_upgraded", "1");
                    AppPrefs.putString(AppHelper.activity, "fav_bus_org_dest_purchase_upgraded", "1");
                } catch (Exception e)
                {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("open - Exception: Ignore'"), TAG );
                }
            }

            if (previousVersion < 23) {
                try {
                    db.execSQL(ALTER_TABLE_ALERT_1);
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("execSQL - Exception: '"), "'", TAG );
                }

                try {
                    // ALTER_TABLE_DEVICE_1 also runs in the <12 block. Coming from below 12, this
                    // second attempt finds SITE_ID already present, throws and is only logged.
                    db.execSQL(ALTER_TABLE_DEVICE_1);
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
                }
            }

            if (previousVersion < 24) {
                try {
                    // SQLite requires a non-null default when ADD COLUMN uses NOT NULL, hence
                    // DEFAULT "E". Existing rows read "E".
                    db.execSQL("ALTER TABLE AppCommuMessages ADD COLUMN link_type TEXT NOT NULL DEFAULT \"E\";");
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("execSQL - Exception: '"), "'", TAG );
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
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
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
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);

                }

            }

            if(previousVersion<28){
                try {
                    // Coming from version 27, this adds HOBOKEN. Coming from below 27, the big
                    // insert already added it, so the row conflicts on the UNIQUE NAME_SHORT and
                    // OR IGNORE skips it.
                    db.execSQL("insert or ignore into STATION_ADA values (999, 'HB', 63, 1, 'HOBOKEN'); ");
                } catch (Exception e) {
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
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
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
                }
            }
            if(previousVersion<30){
                try {
                    db.execSQL("update rail_station_master set NAME_SHORT = 'GLEN RCK BORO HLL' where STATION_CODE = '739';");
                } catch (Exception ignore) {
                    CommonUtils.logErrorWithPrefix(ignore, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG );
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
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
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
                    CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("open - Exception: Ignore'"), "'", TAG);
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


        // Create database schema and seed data
        @Override
        public void onCreate(SQLiteDatabase database) {
            XeroxLogger.LogDbg("DatabaseHelper", "onCreate Enter...");

            // ACTIVATION_ID is declared "integer ... PRIMARY KEY", so it becomes the rowid alias
            // and a second ticket with the same id is rejected. SQLite reads a double-quoted
            // default such as "0" that names no column as the string literal '0', so SITE_ID and
            // TRX_DATE default to the text '0' and EXCEPTION_DATA to an empty string.
            database.execSQL("CREATE TABLE IF NOT EXISTS ACTIVE_TICKETS"
                    + " (" + "ACTIVATION_ID integer NOT NULL DEFAULT \"0\" PRIMARY KEY, "
                    + "SEQUENCE_NO NUMERIC, "
                    + "TRX_NO NUMERIC, "
                    + "TICKET_AMOUNT NUMERIC, "
                    + "TERMINAL_NO NUMERIC, "
                    + "ORIGIN_ABBREV_1 TEXT, "
                    + "ORIGIN_CODE NUMERIC DEFAULT 0, "
                    + "DESTINATION_ABBREV_1 TEXT, "
                    + "DESTINATION_CODE NUMERIC DEFAULT 0, "
                    + "VIA_STATIONS TEXT, "
                    + "RYDER_TYPE TEXT, "
                    + "DISCOUNT_TYPE TEXT, "
                    + "ACTIVATION_START_TIME NUMERIC, "
                    + "ACTIVATION_END_TIME NUMERIC, "
                    + "MAS_ACTIVATION_ID NUMERIC, "
                    + "TT_ID NUMERIC, "
                    + "ADDITIONAL_DATA_FLAG NUMERIC, "
                    + "ADDITIONAL_DATA TEXT, "
                    + " VIA_SELECTED TEXT, "
                    + "BARCODE TEXT, "
                    + "BUS_ZONE TEXT, "
                    + "VALID_MONTH TEXT, "
                    + "VALID_YEAR TEXT, "
                    + "REFUND_STATUS TEXT, "
                    + "ORIGIN_PENTA_ID TEXT DEFAULT \"\", "
                    + "ORIGIN_ATIS_ID NUMERIC DEFAULT 0, "
                    + "DESTINATION_PENTA_ID TEXT DEFAULT \"\", "
                    + "DESTINATION_ATIS_ID NUMERIC DEFAULT 0, "
                    + "SITE_ID TEXT NOT NULL DEFAULT \"0\", "
                    + "TRX_DATE TEXT NOT NULL DEFAULT \"0\", "
                    + "EXCEPTION_DATA TEXT NOT NULL DEFAULT \"\","
                    + "UNIQUE(ACTIVATION_ID));");


            // The table-level PRIMARY KEY on an "integer" column still makes CALENDAR_ID the rowid
            // alias, so each calendar id can appear only once.
            database.execSQL("CREATE TABLE IF NOT EXISTS COLOR_CALENDAR" +
                    " (" + "CALENDAR_ID integer NOT NULL , " +
                    "START_DATE NUMERIC, " +
                    "END_DATE NUMERIC, " +
                    "COLOR_CODE NUMERIC, " +
                    "COLOR_BAND NUMERIC, " +
                    "PRIMARY KEY(CALENDAR_ID));");

            // Links an activation to its calendar entries. The UNIQUE pair rejects a repeated
            // (MAS_ACTIVATION_ID, CALENDAR_ID) link, while one activation may still map to several
            // calendars.
            database.execSQL("CREATE TABLE IF NOT EXISTS ACTIVATION_COLORS" +
                    " (" + "MAS_ACTIVATION_ID integer NOT NULL , " +
                    "CALENDAR_ID NUMERIC, " +
                    "UNIQUE(MAS_ACTIVATION_ID, CALENDAR_ID));");

            // Has no key at all. It is meant to hold the single row inserted with empty strings in
            // the next batch, so any code that adds rows here would leave more than one set of
            // session times.
            database.execSQL("CREATE TABLE IF NOT EXISTS ACTIVATION_SESSION_TIMES" +
                    " (" + "SESSION_EXPIRY TEXT, " +
                    "SECURITY_END_TIME TEXT, " +
                    "NEXT_REAUTH_TIME TEXT );");


            // The inserts in this list need ACTIVATION_SESSION_TIMES from the previous step and
            // URL_MANAGER from earlier in this same list, so creates must stay ahead of inserts.
            // URL_MANAGER is seeded with ids 1 and 2, and only id 1 gets PRIMARY_URL 1. DEVICE
            // defaults ROOTED to 'y' until real device data replaces it.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE IF NOT EXISTS URL_MANAGER"
                            + " (" + "URL_ID INTEGER NOT NULL DEFAULT \"0\" PRIMARY KEY, "
                            + "URL TEXT NOT NULL DEFAULT \"\", "
                            + "PRIMARY_URL INTEGER NOT NULL DEFAULT \"0\");",

                    "CREATE TABLE IF NOT EXISTS DEVICE"
                            + " (" + "OS_SDK_VERSION TEXT NOT NULL DEFAULT \"0\", "
                            + "APP_VERSION TEXT NOT NULL DEFAULT \"0\", "
                            + "DEVICE_TOKEN TEXT NOT NULL DEFAULT \"0\", "
                            + "DEVICE_TOKEN_EXPIRY TEXT NOT NULL DEFAULT \"0\", "
                            + "ROOTED TEXT NOT NULL DEFAULT \"y\","
                            + "SITE_ID TEXT NOT NULL DEFAULT \"0\");",

                    "INSERT INTO ACTIVATION_SESSION_TIMES(SESSION_EXPIRY, SECURITY_END_TIME, NEXT_REAUTH_TIME) VALUES ('', '', '')"

                    , "INSERT INTO URL_MANAGER (URL_ID, URL, PRIMARY_URL) VALUES (1, 'https://test.server.example', 1), (2, 'https://prod.server.example', 0)");


            // The DEVICE insert relies on the table created in the previous call. It leaves out
            // SITE_ID, so that column takes its '0' default. DBKEYS gets one seed row with
            // DBKEY_ID '0' and an empty DEFAULT_USER. DEFAULT_USER has no default, so every later
            // insert must supply it. From NOTIFICATIONS onward the CREATE statements lack IF NOT
            // EXISTS and throw if the table already exists, so this sequence is only fit for an
            // empty database. NOTIFICATION_ID is unique, so the same notification cannot be stored
            // twice.
            CommonUtils.execAllSql(database,

                    "INSERT INTO DEVICE (OS_SDK_VERSION, APP_VERSION, ROOTED, DEVICE_TOKEN, DEVICE_TOKEN_EXPIRY) VALUES ('0', '0', 'y', '0', '0')",

                    "CREATE TABLE IF NOT EXISTS DBKEYS"
                            + "(" + "DBKEY_ID TEXT NOT NULL DEFAULT \"0\","
                            + "OLD_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER', "
                            + "NEW_DBKEY TEXT NOT NULL DEFAULT 'DB_KEY_PLACEHOLDER', "
                            + "DEFAULT_USER TEXT NOT NULL );",

                    "INSERT INTO DBKEYS ( DBKEY_ID, DEFAULT_USER," + "OLD_DBKEY,NEW_DBKEY) VALUES ('0', '',"
                            + "'DB_KEY_PLACEHOLDER','DB_KEY_PLACEHOLDER')",

                    "CREATE TABLE NOTIFICATIONS ("
                            + "NOTIFICATION_ID TEXT NOT NULL DEFAULT \"\", "
                            + "PRIORITY TEXT NOT NULL DEFAULT \"\", "
                            + "SUBJECT TEXT NOT NULL DEFAULT \"\", "
                            + "BODY TEXT NOT NULL DEFAULT \"\", "
                            + "COLOR TEXT NOT NULL DEFAULT \"\", "
                            + "BAND_KEY TEXT NOT NULL DEFAULT \"\", "
                            + "CATEGORY TEXT NOT NULL DEFAULT \"\", "
                            + "SCHEDULED TEXT NOT NULL DEFAULT \"\", "
                            + "EXPIRY TEXT NOT NULL DEFAULT \"\", "
                            + "VIEWED TEXT NOT NULL DEFAULT \"\", UNIQUE( NOTIFICATION_ID ));");

            // g_alert_categories rejects a duplicate ID. The station and light-rail tables have no
            // key or UNIQUE constraint, so loading the same rows twice duplicates them rather than
            // failing.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE g_alert_categories ("
                            + "ID integer NOT NULL DEFAULT \"0\", "
                            + "name TEXT NOT NULL DEFAULT \"\", "
                            + "parent_id integer NOT NULL DEFAULT \"-1\", "
                            + "ext_name TEXT NOT NULL DEFAULT \"\", "
                            + "type TEXT NOT NULL DEFAULT \"\", "
                            + "version TEXT NOT NULL DEFAULT \"\", "
                            + "app_version TEXT NOT NULL DEFAULT \"\", "
                            + "level TEXT NOT NULL DEFAULT \"\", "
                            + "type_id integer NOT NULL DEFAULT \"0\", UNIQUE(ID));",
                    "CREATE TABLE rail_station_master ("
                            + "station_code integer NOT NULL DEFAULT -1, "
                            + "penta_id TEXT NOT NULL DEFAULT \"\", "
                            + "atis_id integer NOT NULL DEFAULT -1, "
                            + "name_short TEXT NOT NULL DEFAULT \"\", "
                            + "stop_name TEXT NOT NULL DEFAULT \"\", "
                            + "name TEXT NOT NULL DEFAULT \"\", "
                            + "mytix_available integer NOT NULL DEFAULT -1, "
                            + "dv_available integer NOT NULL DEFAULT -1, "
                            + "tp_available integer NOT NULL DEFAULT -1, "
                            + "line_code TEXT NOT NULL DEFAULT \"\", "
                            + "is_fav_station integer NOT NULL DEFAULT 0 );",
                    "CREATE TABLE light_rail_lines ("
                            + "line_code TEXT NOT NULL DEFAULT \"\", "
                            + "line_desc TEXT NOT NULL DEFAULT \"\", "
                            + "name_short TEXT NOT NULL DEFAULT \"\" );",
                    "CREATE TABLE light_rail_station_master ("
                            + "line_code TEXT NOT NULL DEFAULT \"\", "
                            + "atis_id integer NOT NULL DEFAULT -1, "
                            + "stop_name TEXT NOT NULL DEFAULT \"\", "
                            + "stop_id integer NOT NULL DEFAULT -1, "
                            + "is_fav_station integer NOT NULL DEFAULT 0, "
                            + "ADA_ACCESSIBLE integer NOT NULL DEFAULT 0 );");

            // ROUTE_ID is the rowid alias, so a repeated route id fails the insert.
            // FAVORITE_STATIONS has no key and accepts duplicates. The AUTOINCREMENT id in
            // RIDER_TOOLS_FAV_STATIONS is never handed out again, even after the row holding it is
            // deleted.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE bus_routes ("
                            + "ROUTE_ID integer NOT NULL DEFAULT \"-1\" PRIMARY KEY, "
                            + "ROUTE_NAME TEXT NOT NULL DEFAULT \"\", "
                            + "is_fav_station integer NOT NULL DEFAULT 0, "
                            + "SUBSCRIPTION_ALERT integer NOT NULL DEFAULT 0);",
                    "CREATE TABLE tp_station_master ("
                            + "atis_id integer NOT NULL DEFAULT 0 , "
                            + "name_short TEXT NOT NULL DEFAULT \"\", "
                            + "name TEXT NOT NULL DEFAULT \"\", "
                            + "LATITUDE TEXT NOT NULL DEFAULT \"0\", "
                            + "LONGITUDE TEXT NOT NULL DEFAULT \"0\", "
                            + "LOC_TYPE integer NOT NULL DEFAULT 0, "
                            + "is_fav_station integer NOT NULL DEFAULT 0, "
                            + "ADA_ACCESSIBLE integer NOT NULL DEFAULT 0, "
                            + "station_code integer DEFAULT 0, "
                            + "penta_id TEXT );",
                    "CREATE TABLE FAVORITE_STATIONS ("
                            + "station_code integer NOT NULL DEFAULT -1, "
                            + "penta_id TEXT NOT NULL DEFAULT \"\", "
                            + "atis_id integer NOT NULL DEFAULT -1, "
                            + "name_short TEXT NOT NULL DEFAULT \"\", "
                            + "stop_name TEXT NOT NULL DEFAULT \"\", "
                            + "product_id integer NOT NULL DEFAULT -1, "
                            + "module_id integer NOT NULL DEFAULT -1 );",
                    "CREATE TABLE RIDER_TOOLS_FAV_STATIONS ("
                            + "id integer NOT NULL DEFAULT \"0\" PRIMARY KEY AUTOINCREMENT, "
                            + "module TEXT NOT NULL DEFAULT \"\", "
                            + "submodule TEXT NOT NULL DEFAULT \"\", "
                            + "favinfo TEXT NOT NULL DEFAULT \"\", "
                            + "upload_status integer NOT NULL DEFAULT -1, "
                            + "ref_id integer NOT NULL DEFAULT -1, UNIQUE(id));");
            // NAME_SHORT in STATION_ADA is UNIQUE, and the seed insert at the end of onCreate
            // gives one station several names. For example, code 0 appears as three separate
            // names. A repeated name fails that whole multi-row statement. ATIS_ID has TEXT
            // affinity, so the numbers inserted into it are stored as text, such as 105 stored as
            // '105', and lookups must compare it as text.
            CommonUtils.execAllSql(database,
                    "CREATE TABLE bus_station_master ("
                            + "station_code integer NOT NULL DEFAULT \"-1\" PRIMARY KEY, "
                            + "line_code integer NOT NULL DEFAULT 0, "
                            + "ADDRESS TEXT NOT NULL DEFAULT \"\", "
                            + "DESCRIPTION TEXT NOT NULL DEFAULT \"\", "
                            + "LATITUDE REAL NOT NULL DEFAULT 0, "
                            + "LONGITUDE REAL NOT NULL DEFAULT 0, "
                            + "ADA_ACCESSIBLE integer NOT NULL DEFAULT 0, "
                            + "is_fav_station integer NOT NULL DEFAULT 0 );",
                    "CREATE TABLE FAQ (" + "faq_topic_id integer NOT NULL DEFAULT 0 , "
                            + "faq_topic TEXT NOT NULL DEFAULT \"\", "
                            + "faq_id integer NOT NULL DEFAULT 0, "
                            + "faq_question TEXT NOT NULL DEFAULT \"\", "
                            + "faq_answer TEXT NOT NULL DEFAULT \"\" );",
                    "CREATE TABLE APP_RESOURCES ("
                            + "app_res_version integer NOT NULL DEFAULT 0 , "
                            + "app_res_module TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_sub_module TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_additional_data TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_type TEXT NOT NULL DEFAULT \"\", "
                            + "app_res_data TEXT NOT NULL DEFAULT \"\" );",
                    "CREATE TABLE IF NOT EXISTS STATION_ADA (\"STATION_CODE\"    INTEGER, \"PENTA_ID\"    TEXT, \"ATIS_ID\"    TEXT, \"ADA_ACCESSIBLE\"    INTEGER, \"NAME_SHORT\"    TEXT UNIQUE );");

            // These run only after every table above exists, because they read from or write into
            // those tables.
            loadBusStations(database);
            insertBusRoutes(database);
            onCreate2(database);

            XeroxLogger.FunctionEnter();

            // Light Rail Lines
            database.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('343','River Line','RVLN');");
            // LINE_CODE is TEXT, so the numeric-looking codes and 'HBLR' are all compared as
            // strings.
            database.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('7','Newark','NLR');");
            database.execSQL("INSERT OR IGNORE INTO light_rail_lines(LINE_CODE,LINE_DESC,NAME_SHORT) VALUES('HBLR','HBLR', 'HBLR');");

            // Populate Light Rail station table.
            loadLightRailMasterTable(database);

            // Populate Trip Planner Stations
            loadTripPlannerStations(database);

            // Populate G_ALERT_CATEGORIES.

            populateAlertCategories(database);
            // Called after the APP_RESOURCES and FAQ tables are created in the batch above,
            // because these loaders need those tables to exist.
            loadAppResources(database);
            loadFaqs(database);

            // Populate STATION_ADA
            database.execSQL("insert into STATION_ADA values (0,'NY',105,1,'NY PENN STATION'), (0,'NY',105,1,'NEW YORK PENN'), (0,'NY',105,1,'PENN STATION NY'), (1,NULL,NULL,1,'SECAUCUS VIA STATION'), (10,'SE',38174,1,'SECAUCUS JUNCTION'), (10,'TS',38187,1,'SECAUCUS LOWER LVL'), (10,'SE',38174,1,'SECAUCUS UPPER LVL'), (100,'NP',107,1,'NEWARK PENN STATION'), (100,'NP',107,1,'PENN STATION NEWARK'), (101,'NA',37953,1,'EWR'), (101,'NA',37953,1,'NEWARK AIRPORT'), (101,'NA',37953,1,'NEWARK LIBERTY INTL AIRPORT'), (102,'NZ',109,1,'N. ELIZABETH'), (102,'NZ',109,1,'NORTH ELIZABETH'), (104,'EZ',41,1,'ELIZABETH'), (110,'LI',70,1,'LINDEN'), (116,'RH',127,1,'RAHWAY'), (126,'MP',83,1,'METROPARK'), (134,'MU',84,1,'METUCHEN'), (140,'ED',38,1,'EDISON'), (144,'NB',103,1,'NEW BRUNSWICK'), (146,'JA',32906,0,'JERSEY AVE.'), (164,'PJ',125,1,'PRINCETON JCT.'), (172,'PR',124,1,'PRINCETON'), (176,'HL',32905,1,'HAMILTON'), (180,'TR',148,1,'TRENTON'), (182,'PH',1,1,'30TH ST. PHILA'), (182,'PH',1,1,'PHILA 30TH ST.'), (183,'PN',43298,1,'PENNSAUKEN TRANSIT CENTER'), (184,'CY',28,1,'CHERRY HILL'), (188,'LW',71,1,'LINDENWOLD'), (190,'AO',9,1,'ATCO'), (192,'HN',55,1,'HAMMONTON'), (194,'EH',39,1,'EGG HARBOR CITY'), (196,'AB',2,1,'ABSECON'), (198,'AC',10,1,'ATLANTIC CITY'), (200,NULL,NULL,0,'SEPTA - TUNNEL VIA CCP'), (200,NULL,NULL,0,'TUNNEL VIA CCP - SEPTA'), (201,NULL,NULL,0,'INTERMEDIATE NOT VALID TO CCP - SEPTA'), (201,NULL,NULL,0,'SEPTA- INTERMEDIATE NOT VALID TO CCP'), (220,'AV',11,0,'AVENEL'), (226,'WB',158,1,'WOODBRIDGE'), (238,'PE',119,0,'PERTH AMBOY'), (240,'CH',139,1,'SOUTH AMBOY'), (250,'AM',37169,1,'ABERDN-MATAWAN'), (252,'HZ',59,1,'HAZLET'), (254,'MI',85,1,'MIDDLETOWN, NJ'), (260,'RB',130,1,'RED BANK'), (264,'LS',73,0,'LITTLE SILVER'), (266,'MK',31696,0,'MONMOUTH PK.'), (268,'LB',74,1,'LONG BRANCH'), (270,'EL',40,1,'ELBERON'), (274,'AH',4,0,'ALLENHURST'), (276,'AP',8,1,'ASBURY PARK'), (278,'BB',22,0,'BRADLEY BEACH'), (280,'BS',15,0,'BELMAR'), (282,'LA',141,0,'SPRING LAKE'), (284,'SQ',79,0,'MANASQUAN'), (286,'PP',122,1,'POINT PLEASANT'), (288,'BH',13,0,'BAY HEAD'), (304,'US',38105,1,'UNION TOWNSHIP'), (306,'RL',31,0,'ROSELLE PARK'), (310,'XC',32,1,'CRANFORD'), (314,'GW',47,0,'GARWOOD'), (316,'WF',155,1,'WESTFIELD'), (320,'FW',44,0,'FANWOOD'), (326,'NE',102,0,'NETHERWOOD'), (334,'PF',120,1,'PLAINFIELD'), (338,'DN',36,0,'DUNELLEN'), (344,'BK',21,0,'BOUND BROOK'), (350,'BW',24,0,'BRIDGEWATER'), (352,NULL,NULL,0,'FINDERNE'), (354,'SM',138,0,'SOMERVILLE'), (356,'RA',129,0,'RARITAN'), (360,'OR',108,0,'NORTH BRANCH'), (364,'WH',157,0,'WHITE HOUSE'), (368,'ON',68,0,'LEBANON'), (370,'AN',6,0,'ANNANDALE'), (374,'HG',60,0,'HIGH BRIDGE'), (410,'XU',40570,1,'MEADOWLANDS'), (412,'WR',160,0,'WOOD RIDGE'), (418,'TE',146,0,'TETERBORO'), (422,'EX',43,1,'ESSEX STREET'), (424,'AS',5,0,'ANDERSON ST'), (430,'NH',110,0,'NEW BRDGE LNDNG'), (432,'RG',132,0,'RIVER EDGE'), (436,'OD',111,0,'ORADELL'), (438,'EN',42,0,'EMERSON'), (440,'WW',156,1,'WESTWOOD'), (442,'HD',62,0,'HILLSDALE'), (444,'WL',159,0,'WOODCLIFF LAKE'), (446,'PV',114,0,'PARK RIDGE'), (448,'ZM',90,1,'MONTVALE'), (455,'PQ',118,0,'PEARL RIVER'), (457,'NN',100,1,'NANUET'), (459,'SV',142,1,'SPRING VALLEY'), (500,NULL,NULL,0,'FERRY EAST'), (501,NULL,NULL,0,'FERRY WEST'), (508,'ND',106,1,'NEWARK (BROAD ST.)'), (508,'ND',106,1,'BROAD ST NEWARK'), (514,'EO',37,1,'EAST ORANGE'), (516,'BU',23,0,'BRICK CHURCH'), (518,'OG',112,0,'ORANGE'), (520,'HI',61,0,'HIGHLAND AV.'), (522,'MS',95,0,'MOUNTAIN STA.'), (522,'MT',97,0,'MOUNTAIN STATION'), (524,'SO',140,1,'SOUTH ORANGE'), (532,'MW',81,0,'MAPLEWOOD'), (534,'MB',87,0,'MILLBURN'), (536,'RT',136,0,'SHORT HILLS'), (542,'ST',145,1,'SUMMIT'), (548,'CM',27,0,'CHATHAM'), (550,'MA',77,1,'MADISON'), (552,'CN',30,0,'CONVENT STA.'), (558,'MR',92,1,'MORRISTOWN'), (560,'MX',91,0,'MORRIS PLAINS'), (562,'TB',94,0,'MOUNT TABOR'), (563,'DV',34,1,'DENVILLE'), (566,'DO',35,1,'DOVER'), (614,'WT',154,0,'WATSESSING AVE.'), (616,'BM',19,0,'BLOOMFIELD'), (618,'GG',50,0,'GLEN RIDGE'), (624,'MC',14,1,'BAY ST. (MNTCLR.)'), (649,NULL,NULL,1,'WALTER RAND'), (650,NULL,NULL,1,'CAMDEN WATER'), (651,NULL,NULL,1,'CAMDEN AQUARIUM'), (652,NULL,NULL,1,'COOPER STREET'), (653,NULL,NULL,1,'36TH STREDET CMDN'), (654,NULL,NULL,1,'PENNSAUKEN'), (655,NULL,NULL,1,'PALMYRA'), (656,NULL,NULL,1,'RIVERTON'), (657,NULL,NULL,1,'CINNAMINSON'), (658,NULL,NULL,1,'RIVERSIDE'), (659,NULL,NULL,1,'DELANCO'), (660,NULL,NULL,1,'BEVERLY / EDGEWATER'), (661,NULL,NULL,1,'BURLINGTN SOUTH'), (662,NULL,NULL,1,'BURLINGTON TC'), (663,NULL,NULL,1,'FLORENCE'), (664,NULL,NULL,1,'ROEBLING'), (665,NULL,NULL,1,'BORDENTOWN'), (666,NULL,NULL,1,'CASS STREET TRNTN'), (667,NULL,NULL,1,'HAMILTON AVE TRTN'), (668,NULL,NULL,1,'TRENTON LIGHT RAIL'), (704,NULL,NULL,0,'HARMON COVE'), (706,'KG',66,0,'KINGSLAND'), (708,'LN',75,0,'LYNDHURST'), (710,'DL',33,0,'DELAWANNA'), (712,'RF',134,0,'RUTHERFORD'), (714,'WM',43599,1,'WESMONT'), (716,'PS',115,0,'PASSAIC'), (718,'GD',46,0,'GARFIELD'), (722,'IF',29,0,'CLIFTON'), (724,'PL',121,1,'PLAUDERVILLE'), (728,'RN',116,1,'PATERSON'), (730,'BF',25,0,'BRDWAY FAIRLAWN'), (732,'FZ',126,0,'RADBURN'), (736,'HW',58,0,'HAWTHORNE'), (738,'RS',52,0,'GLEN ROCK'), (739,'GK',51,1,'GLEN RK BORO HL'), (742,'RW',131,1,'RIDGEWOOD'), (746,'UF',64,0,'HO HO KUS'), (748,'WK',151,0,'WALDWICK'), (750,'AZ',3,0,'ALLENDALE'), (752,'RY',128,1,'RAMSEY'), (754,'17',38417,1,'RAMSEY ROUTE 17'), (755,NULL,NULL,NULL,'HACKENSACK BUS TERM'), (756,'MZ',78,0,'MAHWAH'), (758,'SF',144,0,'SUFFERN'), (790,'XG',137,0,'SLOATSBURG'), (791,'TC',149,0,'TUXEDO'), (792,'RM',57,1,'HARRIMAN'), (793,'CW',135,1,'SALISBURY MILLS'), (794,'CB',26,1,'CAMPBELL HALL'), (795,'MD',86,1,'MIDDLETOWN, NY'), (796,'OS',113,0,'OTISVILLE'), (797,'PO',123, 1,'PORT JERVIS'), (820,'WA',152,0,'WALNUT ST.'), (822,'WG',153,0,'WATCHUNG AVE'), (824,'UM',150,0,'UPPER MONTCLAIR'), (834,'UV',38081,1,'MONTCLAIR STATE'), (830,'MS',95,0,'MOUNTAIN AVE'), (832,'HS',89,1,'MONTCLAIR HTS.'), (838,'FA',72,0,'LITTLE FALLS'), (840,'23',39635,1,'WAYNE/ROUTE 23'), (842,'MV',98,1,'MOUNTAIN VIEW'), (848,'LP',69,0,'LINCOLN PARK'), (850,'TO',147,1,'TOWACO'), (856,'BN',20,1,'BOONTON'), (858,'ML',96,0,'MOUNTAIN LAKES'), (874,'HV',39472,1,'MOUNT ARLINGTON'), (876,'HP',67,0,'LAKE HOPATCONG'), (878,'NT',101,0,'NETCONG'), (880,'OL',93,1,'MOUNT OLIVE'), (882,'HQ',54,1,'HACKETTSTOWN'), (942,'NV',104,0,'NEW PROVIDENCE'), (948,'MH',99,0,'MURRAY HILL'), (950,'BY',17,0,'BERKELEY HEIGHTS'), (952,'GI',48,0,'GILLETTE'), (954,'SG',143,0,'STIRLING'), (956,'GO',88,0,'MILLINGTON'), (958,'LY',76,1,'LYONS'), (960,'BI',12,0,'BASKING RIDGE'), (962,'BV',18,0,'BERNARDSVILLE'), (966,'FH',45,0,'FAR HILLS'), (968,'PC',117,0,'PEAPACK'), (970,'GL',49,1,'GLADSTONE'), (999,'HB', 63, 1, 'HOBOKEN');");
        }


        /**
         * Replaces every row in the app resource table with the entries of the bundled asset file.
         * No failure leaves this method: JSON, SQL and other errors are all caught and logged, so
         * the caller cannot tell whether the load worked. No transaction is opened here. If an
         * insert fails after the delete, the table keeps only the rows inserted before the
         * failure, unless the caller wraps the call in a transaction.
         */
        public void loadAppResources(SQLiteDatabase database) {
            try {
                final AppHelper appHelper = new AppHelper();
                // The asset must be packaged under exactly this name. Nothing else chooses the
                // file.
                final String jsonString = appHelper.readAssetFile("app_resource_v_2.json");
                // Parsing and the lookup of "resources" both come before the delete. Text that is
                // not valid JSON, or a missing or non-array "resources" key, throws JSONException
                // while the old rows are still in place.
                JSONObject obj = new JSONObject(jsonString);
                JSONArray array = obj.getJSONArray("resources");

                // The delete runs after parsing and before the first insert, so a reload never
                // adds rows beside the old ones. An empty "resources" array leaves the table
                // empty.
                database.execSQL(TicketSqlQueries.deleteAllAppResources);

                // Rows are inserted in array order, one statement per element.
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jsonRes = array.getJSONObject(i);
                    // getString throws JSONException when a key is absent. All six keys are
                    // therefore required on every element. A missing key ends the loop at that
                    // element: earlier elements stay inserted and later ones are never read.
                    final String version = jsonRes.getString("version");
                    final String module = jsonRes.getString("module");
                    final String subModule = jsonRes.getString("submodule");
                    final String additionalData = jsonRes.getString("additionaldata");
                    final String type = jsonRes.getString("type");
                    // single quotes are doubled so the data fits into a SQL string literal
                    final String data = jsonRes.getString("data").replace("'", "''");

                    // insertAppResource must hold six placeholders in this order: version, module,
                    // submodule, additionaldata, type, data. Reordering either side moves values
                    // into the wrong columns with no error. The values are format arguments, not
                    // part of the format string, so a '%' inside them is copied as it stands.
                    // Example: data "it's" enters the statement as 'it''s' and is stored as it's.
                    database.execSQL(String.format(TicketSqlQueries.insertAppResource, version,
                            module, subModule, additionalData, type, data));
                }
            } catch (JSONException e) {
                // Parse errors go to standard error through printStackTrace, not through
                // XeroxLogger like the other two branches. Depending on where parsing stopped, the
                // table is either untouched or partly refilled.
                e.printStackTrace();
            } catch (SQLiteException ex) {
                // Covers a failing delete or insert. It is logged and not rethrown, so whatever
                // rows were written before the failure remain.
                XeroxLogger.LogErr("DatabaseHelper", "loadAppResData Exception: " + ex.getMessage());
            } catch (Exception e) {
                // Any other failure, including one while reading the asset, is swallowed here in
                // the same way.
                XeroxLogger.LogErr("DatabaseHelper", "loadAppResData Exception: " + e.getMessage());
            }
        }

        /**
         * Inserts a fixed tree of alert categories. Level '1' rows have parent_id -1: three
         * 'Category' rows (IDs 1 to 3) and three 'Product' rows (Rail 4, Bus 5, LightRail 6).
         * Level '2' rows are of type 'Service' and point at their product through parent_id. Each
         * row gives its ID explicitly, and the rows are not in ID order, so moving a statement
         * never changes an ID. Nothing is deleted first. All statements share one try block, so
         * the first failing insert ends the method: rows before it stay and every later row is
         * skipped. A SQLiteConstraintException, for example an ID that is already present, is
         * logged only at debug level and is not treated as an error. No exception leaves this
         * method.
         */
        public void populateAlertCategories(SQLiteDatabase database) {
            try {
                // Every statement repeats the same nine-column list. The VALUES must keep that
                // order: ID, name, ext_name, parent_id, type, version, app_version, level,
                // type_id. version '1.0' and app_version '17.1' are the same on every row.
                String sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (1,'TRAVEL_ALERTS','TRAVEL_ALERTS',-1,'Category','1.0','17.1','1',1)";

                // Each execSQL runs this one statement on its own, so a failure here does not undo
                // the rows already inserted.
                database.execSQL(sql);

                // For 'Category' rows, type_id matches ID (1, 2, 3).
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (2,'SERVICE_ADVISORY','SERVICE_ADVISORY',-1,'Category','1.0','17.1','1',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (3,'STATION_ADVISORY','STATION_ADVISORY',-1,'Category','1.0','17.1','1',3)";

                database.execSQL(sql);

                // 'Product' rows also use type_id 1 to 3 (Rail 1, Bus 2, LightRail 3), the same
                // values as the categories. A type_id is therefore only distinct together with
                // type. These three rows are inserted before any service row that names them as
                // parent.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (4,'Rail','Rail',-1,'Product','1.0','17.1','1',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (5,'Bus','Bus',-1,'Product','1.0','17.1','1',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (6,'LightRail','LightRail',-1,'Product','1.0','17.1','1',3)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (7,'Northeast Corridor','NEC','4','Service','1.0','17.1','2',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (8,'North Jersey Coast Line','NJCL','4','Service','1.0','17.1','2',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (9,'Raritan Valley Line','RARV','4','Service','1.0','17.1','2',3)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (10,'Morris & Essex Line','MNE','4','Service','1.0','17.1','2',4)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (11,'Main/Bergen/Port Jervis Line','MNBN','4','Service','1.0','17.1','2',5)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (12,'Montclair-Boonton Line','BNTN','4','Service','1.0','17.1','2',6)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (13,'Pascack Valley Line','PASC','4','Service','1.0','17.1','2',7)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (14,'Atlantic City Line','ATLC','4','Service','1.0','17.1','2',8)";

                database.execSQL(sql);

                // Light rail service rows use IDs 241 to 243, parent_id '6' (the LightRail row),
                // and type_id 1 to 3 within that product. Here ext_name equals name.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (241,'Hudson-Bergen Light Rail','Hudson-Bergen Light Rail','6','Service','1.0','17.1','2',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (242,'Newark Light Rail','Newark Light Rail','6','Service','1.0','17.1','2',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (243,'River Line','River Line','6','Service','1.0','17.1','2',3)";

                database.execSQL(sql);

                // Bus service rows all have parent_id '5' (the Bus row). type_id holds the route
                // number that starts the name, and ext_name is "BUS " followed by that number. The
                // ID has no link to the route number. Example: ID 109 is named '155
                // Bogota-Ridgefield Park-NY', with ext_name 'BUS 155' and type_id 155.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (109,'155 Bogota-Ridgefield Park-NY','BUS 155','5','Service','1.0','17.1','2',155)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (92,'128 North Bergen-Blvd East-NY','BUS 128','5','Service','1.0','17.1','2',128)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (230,'780 Passaic-Hackensack-Englewood','BUS 780','5','Service','1.0','17.1','2',780)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (95,'131 Sayreville - New York','BUS 131','5','Service','1.0','17.1','2',131)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (166,'409 Trenton-Willingboro-Phila','BUS 409','5','Service','1.0','17.1','2',409)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (162,'405 Camden-Merchantville-Cherry ','BUS 405','5','Service','1.0','17.1','2',405)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (60,'83 Hackensack-Jersy City-JournSQ','BUS 83','5','Service','1.0','17.1','2',83)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (143,'308 Six Flags Great Adv-New York','BUS 308','5','Service','1.0','17.1','2',308)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (85,'121 North Bergen - New York','BUS 121','5','Service','1.0','17.1','2',121)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (145,'315 Cape May-Wildwood-Phila','BUS 315','5','Service','1.0','17.1','2',315)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (41,'59 Plainfield - Newark','BUS 59','5','Service','1.0','17.1','2',59)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (18,'6 Ocean Avenue - Journal Square','BUS 6','5','Service','1.0','17.1','2',6)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (52,'73 Newark - Orange - Livingston','BUS 73','5','Service','1.0','17.1','2',73)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (53,'74 Paterson - Nutley - Newark','BUS 74','5','Service','1.0','17.1','2',74)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (57,'80 Greenville-JournalSq-Exchange','BUS 80','5','Service','1.0','17.1','2',80)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (154,'361 Newark Express','BUS 361','5','Service','1.0','17.1','2',361)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (223,'753 New Milford - Paramus','BUS 753','5','Service','1.0','17.1','2',753)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (183,'501 AtlanticCity-Brigantine Beac','BUS 501','5','Service','1.0','17.1','2',501)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (186,'505 Atl City-Margate-Longport','BUS 505','5','Service','1.0','17.1','2',505)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (100,'137 Toms River - New York','BUS 137','5','Service','1.0','17.1','2',137)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (171,'417 Mt. Holly-Willingboro-Phila','BUS 417','5','Service','1.0','17.1','2',417)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (211,'703 Haledon-Paterson-East Ruther','BUS 703','5','Service','1.0','17.1','2',703)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (219,'746 Ridgewood - Paterson','BUS 746','5','Service','1.0','17.1','2',746)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (160,'403 Camden-Lindenwold-Turnersvil','BUS 403','5','Service','1.0','17.1','2',403)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (174,'450 CherryHillMal-Audubon-Camden','BUS 450','5','Service','1.0','17.1','2',450)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (63,'86 Union City-JersyCity-NwprtMal','BUS 86','5','Service','1.0','17.1','2',86)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (206,'612 Lwrnce-WWindsor-Prnceton Jct','BUS 612','5','Service','1.0','17.1','2',612)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (209,'624 Pennington - East Trenton','BUS 624','5','Service','1.0','17.1','2',624)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (17,'5 Kinney','BUS 5','5','Service','1.0','17.1','2',5)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (231,'801 Metropark - JFK Hospital','BUS 801','5','Service','1.0','17.1','2',801)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (105,'148 Midland Park - New York','BUS 148','5','Service','1.0','17.1','2',148)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (99,'136 Lakewood-NY-Freehold Mall Ex','BUS 136','5','Service','1.0','17.1','2',136)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (140,'199 Clifton-Lyndhurst-New York','BUS 199','5','Service','1.0','17.1','2',199)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (65,'88 N Bergen-Jersey City-JournSq','BUS 88','5','Service','1.0','17.1','2',88)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (43,'63 Lakewood-JrsyCity-Weehawken X','BUS 63','5','Service','1.0','17.1','2',63)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (87,'123 Jersey City-Union City-NY','BUS 123','5','Service','1.0','17.1','2',123)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (177,'453 Ferry Avenue PATCO - Camden','BUS 453','5','Service','1.0','17.1','2',453)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (73,'99 Clifton Avenue Crosstown','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (271,'101 West Orange - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (272,'102 Bloomfield - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (273,'105 West Caldwell - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (274,'109 North Newark - Kearny - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (148,'319 NY-Atlantic City-Cape ','BUS 319','5','Service','1.0','17.1','2',319)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (159,'402 Pennsville - Philadelphia','BUS 402','5','Service','1.0','17.1','2',402)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (70,'95 Watchung - Newark','BUS 95','5','Service','1.0','17.1','2',95)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (79,'114 Bridgewater - New York','BUS 114','5','Service','1.0','17.1','2',114)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (115,'161 Paterson-Passaic-New York','BUS 161','5','Service','1.0','17.1','2',161)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (72,'97 East Orange - Montclair','BUS 97','5','Service','1.0','17.1','2',97)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (138,'197 Warwick - Wayne - New York','BUS 197','5','Service','1.0','17.1','2',197)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (210,'702 Paterson - Elmwood Park','BUS 702','5','Service','1.0','17.1','2',702)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (23,'22 N Bergen-Union City-Hoboken','BUS 22','5','Service','1.0','17.1','2',22)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (50,'71 Newark-West Caldwell','BUS 71','5','Service','1.0','17.1','2',71)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (26,'26 Irvington - Elizabeth','BUS 26','5','Service','1.0','17.1','2',26)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (47,'67 Toms River-Lakewood-Newark','BUS 67','5','Service','1.0','17.1','2',67)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (187,'507 Atlantic City - Ocean City','BUS 507','5','Service','1.0','17.1','2',507)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (240,'815 NBrnswick-EBrnswick-WdbrdgeC','BUS 815','5','Service','1.0','17.1','2',815)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (200,'605 Montgomery-Princeton-QBMall','BUS 605','5','Service','1.0','17.1','2',605)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (29,'29 Bloomfield Avenue','BUS 29','5','Service','1.0','17.1','2',29)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (168,'412 Sewell-Glassboro-Phila','BUS 412','5','Service','1.0','17.1','2',412)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (16,'2 Jersey City-JournalSq-Secaucus','BUS 2','5','Service','1.0','17.1','2',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (90,'126 Hoboken - New York','BUS 126','5','Service','1.0','17.1','2',126)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (136,'195 Willowbrook-Cedar Grove-NY','BUS 195','5','Service','1.0','17.1','2',195)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (238,'813 Perth Amboy-Middlesex CC','BUS 813','5','Service','1.0','17.1','2',813)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (149,'320 Mill Creek-N Bergen P/R-NY','BUS 320','5','Service','1.0','17.1','2',320)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (113,'159 Fort Lee-New York','BUS 159','5','Service','1.0','17.1','2',159)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (110,'156 Englewood Cliffs-Fort Lee-NY','BUS 156','5','Service','1.0','17.1','2',156)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (203,'608 Hamilton - West Trenton','BUS 608','5','Service','1.0','17.1','2',608)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (164,'407 Cmdn-Mrchntville-MorstwnMall','BUS 407','5','Service','1.0','17.1','2',407)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (235,'805 Metropark - Ford Ave.','BUS 805','5','Service','1.0','17.1','2',805)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (121,'167 Harrington Park-Teaneck-NY','BUS 167','5','Service','1.0','17.1','2',167)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (156,'378 Newark - Secaucus Express','BUS 378','5','Service','1.0','17.1','2',378)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (173,'419 Cmdn-Rt73/Pennsauken St-Burl','BUS 419','5','Service','1.0','17.1','2',419)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (233,'803 Metropark - Woodbridge Cente','BUS 803','5','Service','1.0','17.1','2',803)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (175,'451 Camden-Voorhees Town Center','BUS 451','5','Service','1.0','17.1','2',451)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (82,'117 Somerville - New York Exp','BUS 117','5','Service','1.0','17.1','2',117)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (15,'1 Newark','BUS 1','5','Service','1.0','17.1','2',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (31,'34 Market Street','BUS 34','5','Service','1.0','17.1','2',34)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (34,'40 Kearny - Jersey Gardens','BUS 40','5','Service','1.0','17.1','2',40)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (36,'48 Elizabeth-Woodbridge-Perth Am','BUS 48','5','Service','1.0','17.1','2',48)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (62,'85 Mill Crk-HarmonMeadow-Hbken','BUS 85','5','Service','1.0','17.1','2',85)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (122,'168 Paramus - New York','BUS 168','5','Service','1.0','17.1','2',168)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (161,'404 CherryHillMall-Pennsauken-Ph','BUS 404','5','Service','1.0','17.1','2',404)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (212,'704 Paterson - Willowbrook Mall','BUS 704','5','Service','1.0','17.1','2',704)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (124,'175 Ridgewood - New York (GWB)','BUS 175','5','Service','1.0','17.1','2',175)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (214,'707 Paterson - Paramus','BUS 707','5','Service','1.0','17.1','2',707)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (198,'601 Coll of NJ-Trenton-Ham MktPl','BUS 601','5','Service','1.0','17.1','2',601)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (208,'619 Ewing-Mercer County College','BUS 619','5','Service','1.0','17.1','2',619)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (135,'194 Stockholm-West Milford-NY','BUS 194','5','Service','1.0','17.1','2',194)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (229,'772 Paramus-Hackensack-Meadowlan','BUS 772','5','Service','1.0','17.1','2',772)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (37,'52 Morris Avenue','BUS 52','5','Service','1.0','17.1','2',52)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (134,'193 Willowbrook - New York','BUS 193','5','Service','1.0','17.1','2',193)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (24,'23 N Bergen-Weehawken-Hoboken','BUS 23','5','Service','1.0','17.1','2',23)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (157,'400 Sicklerville - Philadelphia','BUS 400','5','Service','1.0','17.1','2',400)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (67,'90 Grove Street Crosstown','BUS 90','5','Service','1.0','17.1','2',90)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (80,'115 Rahway - New York','BUS 115','5','Service','1.0','17.1','2',115)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (112,'158 Fort Lee-Edgewater-New York','BUS 158','5','Service','1.0','17.1','2',158)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (146,'316 Cape May-Wildwood-Phila Exp','BUS 316','5','Service','1.0','17.1','2',316)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (133,'192 Clifton - New York','BUS 192','5','Service','1.0','17.1','2',192)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (139,'198 Wayne-WilliamPatersonUniv-NY','BUS 198','5','Service','1.0','17.1','2',198)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (141,'GO25 Go Bus (Springfield Ave BR)','BUS 250','5','Service','1.0','17.1','2',250)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (28,'28 Nwk-MontclairUniv-Willowbrook','BUS 28','5','Service','1.0','17.1','2',28)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (165,'408 Millville - Philadelphia','BUS 408','5','Service','1.0','17.1','2',408)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (169,'413 Camden-MountHolly-Burlington','BUS 413','5','Service','1.0','17.1','2',413)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (77,'112 Clark - New York','BUS 112','5','Service','1.0','17.1','2',112)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (108,'154 Fort Lee-Palisades Park-NY','BUS 154','5','Service','1.0','17.1','2',154)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (142,'GO28 Nwk Airport-Nwk-Bloomfield','BUS 258','5','Service','1.0','17.1','2',258)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (76,'111 New York-IKEA-Jersey Gardens','BUS 111','5','Service','1.0','17.1','2',111)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (120,'166 Cresskill - Bergenfield - NY','BUS 166','5','Service','1.0','17.1','2',166)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (20,'11 Newark - Willowbrook','BUS 11','5','Service','1.0','17.1','2',11)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (188,'508 Atl City-StocktonColl-HamMal','BUS 508','5','Service','1.0','17.1','2',508)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (91,'127 Ridgefield-Union City-NY','BUS 127','5','Service','1.0','17.1','2',127)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (189,'509 Atl City-SomersPt-Ocean City','BUS 509','5','Service','1.0','17.1','2',509)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (215,'709 Bloomfield-Passaic-Paramus','BUS 709','5','Service','1.0','17.1','2',709)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (123,'171 Paterson - New York (GWB)','BUS 171','5','Service','1.0','17.1','2',171)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (237,'811 New Brunswick - South River','BUS 811','5','Service','1.0','17.1','2',811)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (125,'177 HarringtonPk-NewMilford-NY X','BUS 177','5','Service','1.0','17.1','2',177)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (205,'611 Trenton-RiverViewPlz-Circ','BUS 611','5','Service','1.0','17.1','2',611)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (55,'78 Newark - Secaucus','BUS 78','5','Service','1.0','17.1','2',78)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (93,'129 Secaucus-Union City-New York','BUS 129','5','Service','1.0','17.1','2',129)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (107,'153 Fairview - Fort Lee - NY','BUS 153','5','Service','1.0','17.1','2',153)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (152,'329 Harmon Cove-SecaucusJunction','BUS 329','5','Service','1.0','17.1','2',329)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (178,'455 CherryHillMall-Wdbury-Paulsb','BUS 455','5','Service','1.0','17.1','2',455)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (69,'94 Stuyvesant Crosstown','BUS 94','5','Service','1.0','17.1','2',94)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (117,'163 Ridgewood - New York','BUS 163','5','Service','1.0','17.1','2',163)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (228,'770 Paterson - Hackensack','BUS 770','5','Service','1.0','17.1','2',770)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (111,'157 Teaneck-Ridgefield Park-NY','BUS 157','5','Service','1.0','17.1','2',157)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (221,'751 Paramus-Cliffside Park-Edgew','BUS 751','5','Service','1.0','17.1','2',751)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (132,'191 Willowbrook-Montclair-NY','BUS 191','5','Service','1.0','17.1','2',191)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (197,'600 Trenton - Plainsboro ','BUS 600','5','Service','1.0','17.1','2',600)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (51,'72 Paterson-Bloomfield-Newark','BUS 72','5','Service','1.0','17.1','2',72)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (179,'457 Moorestown Mall - Camden','BUS 457','5','Service','1.0','17.1','2',457)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (170,'414 Philadelphia - Moorestown','BUS 414','5','Service','1.0','17.1','2',414)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (59,'82 Union City-Jersy City-Exch Pl','BUS 82','5','Service','1.0','17.1','2',82)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (224,'755 Paramus-Fort Lee-Edgewater','BUS 755','5','Service','1.0','17.1','2',755)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (181,'463 Woodbury-Avandale P/R','BUS 463','5','Service','1.0','17.1','2',463)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (94,'130 Lakewood-NY-Union Hill Exp','BUS 130','5','Service','1.0','17.1','2',130)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (144,'313 Cape May-Wildwood-Phila','BUS 313','5','Service','1.0','17.1','2',313)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (216,'712 Hackensack-Paterson-Willowbr','BUS 712','5','Service','1.0','17.1','2',712)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (239,'814 N Brunswick-NewBrnswck-MidCC','BUS 814','5','Service','1.0','17.1','2',814)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (86,'122 Secaucus - New York','BUS 122','5','Service','1.0','17.1','2',122)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (227,'762 Hackensack-NMilford-Paramus','BUS 762','5','Service','1.0','17.1','2',762)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (217,'722 Paterson - Paramus Park','BUS 722','5','Service','1.0','17.1','2',722)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (68,'92 Orange Crosstown','BUS 92','5','Service','1.0','17.1','2',92)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (106,'151 Paterson - New York Express','BUS 151','5','Service','1.0','17.1','2',151)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (45,'65 Newark - Somerville','BUS 65','5','Service','1.0','17.1','2',65)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (96,'132 Lakewood-NY-GordonsCornerExp','BUS 132','5','Service','1.0','17.1','2',132)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (207,'613 MercerMall-Yardville-Ham Mkt','BUS 613','5','Service','1.0','17.1','2',613)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (78,'113 Dunellen - New York','BUS 113','5','Service','1.0','17.1','2',113)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (38,'56 Elizabeth - Winfield','BUS 56','5','Service','1.0','17.1','2',56)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (204,'609 Ewing - Quaker Bridge Mall','BUS 609','5','Service','1.0','17.1','2',609)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (184,'502 Atl City-HamiltonMall-Atl/CC','BUS 502','5','Service','1.0','17.1','2',502)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (30,'30 North Arlington-Kearny-Newark','BUS 30','5','Service','1.0','17.1','2',30)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (114,'160 Elmwood Park-Wallington-NY','BUS 160','5','Service','1.0','17.1','2',160)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (192,'552 Cape May - Atlantic City','BUS 552','5','Service','1.0','17.1','2',552)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (33,'39 Irvington - Newark','BUS 39','5','Service','1.0','17.1','2',39)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (222,'752 Oakland-Ridgewood-Hackensack','BUS 752','5','Service','1.0','17.1','2',752)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (19,'10 Bayonne - Jersey City','BUS 10','5','Service','1.0','17.1','2',10)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (232,'802 Metropark - Rt. 1/Green St.','BUS 802','5','Service','1.0','17.1','2',802)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (88,'124 Secaucus - New York','BUS 124','5','Service','1.0','17.1','2',124)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (116,'162 Maywood - New York','BUS 162','5','Service','1.0','17.1','2',162)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (191,'551 Philadelphia - Atlantic City','BUS 551','5','Service','1.0','17.1','2',551)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (32,'37 Lyons Avenue','BUS 37','5','Service','1.0','17.1','2',37)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (21,'13 Broad Street - Clinton Avenue','BUS 13','5','Service','1.0','17.1','2',13)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (22,'21 Main Street','BUS 21','5','Service','1.0','17.1','2',21)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (39,'57 Tremley','BUS 57','5','Service','1.0','17.1','2',57)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (101,'138 Old Bridge-East Brunswick-NY','BUS 138','5','Service','1.0','17.1','2',138)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (44,'64 Lakewood-Jersey City-Weehawke','BUS 64','5','Service','1.0','17.1','2',64)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (48,'68 OldBridge-EBrunswick-JerseyC','BUS 68','5','Service','1.0','17.1','2',68)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (167,'410 Bridgeton - Philadelphia','BUS 410','5','Service','1.0','17.1','2',410)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (119,'165 Westwood - New York','BUS 165','5','Service','1.0','17.1','2',165)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (185,'504 BngalwPk-ChlseaHgts-VntrPlz','BUS 504','5','Service','1.0','17.1','2',504)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (42,'62 Newark-Nwk Airport-Elizabeth','BUS 62','5','Service','1.0','17.1','2',62)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (25,'25 Springfield Avenue','BUS 25','5','Service','1.0','17.1','2',25)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (236,'810 New Brunswick-Woodbridge Ctr','BUS 810','5','Service','1.0','17.1','2',810)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (153,'346 Princeton Rail Shuttle Servi','BUS 346','5','Service','1.0','17.1','2',346)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (199,'603 Mercer Mall-Ham Sq-Ham MktPl','BUS 603','5','Service','1.0','17.1','2',603)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (218,'744 Passaic - Paterson - Wayne','BUS 744','5','Service','1.0','17.1','2',744)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (58,'81 Bayonne - Jersey City','BUS 81','5','Service','1.0','17.1','2',81)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (71,'96 18th Street Crosstown','BUS 96','5','Service','1.0','17.1','2',96)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (163,'406 Berlin-Marlton-Philadelphia','BUS 406','5','Service','1.0','17.1','2',406)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (194,'554 Lindenwold-PATCO-Atl City','BUS 554','5','Service','1.0','17.1','2',554)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (35,'41 Park Avenue','BUS 41','5','Service','1.0','17.1','2',41)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (84,'120 Bayonne - New York Downtown','BUS 120','5','Service','1.0','17.1','2',120)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (225,'756 EnglewoodCliffs-FortLee-Para','BUS 756','5','Service','1.0','17.1','2',756)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (151,'324 Wayne Rt 23 Transit Ctr-NY X','BUS 324','5','Service','1.0','17.1','2',324)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (54,'76 Newark - Hackensack','BUS 76','5','Service','1.0','17.1','2',76)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (97,'133 Old Bridge-Aberdeen-New York','BUS 133','5','Service','1.0','17.1','2',133)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (118,'164 Midland Park-Fair Lawn-NY','BUS 164','5','Service','1.0','17.1','2',164)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (61,'84 N Bergen-Jersey City-JournSq','BUS 84','5','Service','1.0','17.1','2',84)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (176,'452 Camden - 36th St. Station','BUS 452','5','Service','1.0','17.1','2',452)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (193,'553 Upper Deerfield-Atl City','BUS 553','5','Service','1.0','17.1','2',553)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (75,'108 Newark - New York','BUS 108','5','Service','1.0','17.1','2',108)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (64,'87 Jersey City - Hoboken','BUS 87','5','Service','1.0','17.1','2',87)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (126,'178 Hackensack-Englewood-NY(GWB)','BUS 178','5','Service','1.0','17.1','2',178)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (131,'190 Paterson-Secaucus-New York','BUS 190','5','Service','1.0','17.1','2',190)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (201,'606 Princeton-Mrcrville-HamMktPl','BUS 606','5','Service','1.0','17.1','2',606)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (40,'58 Elizabeth - Kenilworth','BUS 58','5','Service','1.0','17.1','2',58)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (182,'468 Penns Grove-Salem-Woodstown','BUS 468','5','Service','1.0','17.1','2',468)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (220,'748 Paterson - Wayne','BUS 748','5','Service','1.0','17.1','2',748)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (81,'116 Perth Amboy - New York','BUS 116','5','Service','1.0','17.1','2',116)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (46,'66 Newark - Mountainside','BUS 66','5','Service','1.0','17.1','2',66)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (213,'705 Passaic - Willowbrook Mall','BUS 705','5','Service','1.0','17.1','2',705)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (130,'188 West New York-New York(GWB)','BUS 188','5','Service','1.0','17.1','2',188)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (127,'181 Union City - New York (GWB)','BUS 181','5','Service','1.0','17.1','2',181)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (190,'510 Cape May - Wildwood Shuttle','BUS 510','5','Service','1.0','17.1','2',510)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (98,'135 Freehold-Matawan-New York','BUS 135','5','Service','1.0','17.1','2',135)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (195,'555 Phila-Avandale Park&Ride','BUS 555','5','Service','1.0','17.1','2',555)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (49,'70 Newark - Livingston Mall','BUS 70','5','Service','1.0','17.1','2',70)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (150,'321 Vince Lombardi Park/Ride-NY','BUS 321','5','Service','1.0','17.1','2',321)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (196,'559 Lakewood - Atlantic City','BUS 559','5','Service','1.0','17.1','2',559)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (202,'607 Ewing-Trenton-Indep Plz','BUS 607','5','Service','1.0','17.1','2',607)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (234,'804 Metropark - Wood Ave.','BUS 804','5','Service','1.0','17.1','2',804)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (155,'375 Springfield Ave Line Express','BUS 375','5','Service','1.0','17.1','2',375)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (27,'27 Mount Prospect','BUS 27','5','Service','1.0','17.1','2',27)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (103,'144 Elmwood Park-Hackensack-NY','BUS 144','5','Service','1.0','17.1','2',144)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (172,'418 Trenton Express','BUS 418','5','Service','1.0','17.1','2',418)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (83,'119 Bayonne-Jersey City-NY','BUS 119','5','Service','1.0','17.1','2',119)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (147,'317 Asbury Park-Fort Dix-Phila','BUS 317','5','Service','1.0','17.1','2',317)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (66,'89 North Bergen - Hoboken','BUS 89','5','Service','1.0','17.1','2',89)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (74,'107 Irvington - New York','BUS 107','5','Service','1.0','17.1','2',107)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (158,'401 Salem - Philadelphia','BUS 401','5','Service','1.0','17.1','2',401)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (102,'139 Lakewood-Old Bridge-NY','BUS 139','5','Service','1.0','17.1','2',139)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (56,'79 Newark - Parsippany Express','BUS 79','5','Service','1.0','17.1','2',79)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (89,'125 Jersey City-Journal Sq-NY','BUS 125','5','Service','1.0','17.1','2',125)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (226,'758 Passaic - Paramus Park','BUS 758','5','Service','1.0','17.1','2',758)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (104,'145 Fair Lawn - New York','BUS 145','5','Service','1.0','17.1','2',145)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (137,'196 Warwick-Ringwood-New York','BUS 196','5','Service','1.0','17.1','2',196)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (129,'186 Dumont - New York (GWB)','BUS 186','5','Service','1.0','17.1','2',186)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (128,'182 Hackensack - New York (GWB)','BUS 182','5','Service','1.0','17.1','2',182)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (180,'459 VoorheesTC-CamdenCC-Avandale','BUS 459','5','Service','1.0','17.1','2',459)";

                database.execSQL(sql);

                // The apostrophe in the name is doubled because the value is a single-quoted SQL
                // literal; this is the same rule loadAppResources applies to its data field. A
                // lone quote would end the literal early. The resulting SQLException would be
                // caught below and would stop every insert after this one.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (244,'817 Perth Amboy-Campbell''s Junct','Bus 817','5','Service','1.0','17.1','2',817)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (245,'818 NBrnswick-EBrnswick-OldBrdg ','Bus 818','5','Service','1.0','17.1','2',818)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (246,'819 Piscataway-Plainfield-Metuch','Bus 819','5','Service','1.0','17.1','2',819)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (247,'822 Plainfield-North Plainfield','Bus 822','5','Service','1.0','17.1','2',822)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (248,'830 Asbury Prk-Pt Pleasant Beach','Bus 830','5','Service','1.0','17.1','2',830)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (249,'831 Red Bank-MonMall-LongBranch','Bus 831','5','Service','1.0','17.1','2',831)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (250,'832 Red Bank-MonMall-Asbury Prk','Bus 832','5','Service','1.0','17.1','2',832)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (251,'834 Red Bank - Highlands','Bus 834','5','Service','1.0','17.1','2',834)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (252,'836 AsbryPrk-Free-RaceMal-Centra','Bus 836','5','Service','1.0','17.1','2',836)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (253,'837 LongBranch-AsburyPrk-Seaview','Bus 837','5','Service','1.0','17.1','2',837)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (254,'838 Freehold-Red Bank-Sea Bright','Bus 838','5','Service','1.0','17.1','2',838)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (255,'871 Morristown-Boonton-Willowbro','Bus 871','5','Service','1.0','17.1','2',871)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (256,'872 Morristown-Rt.10-Livingston','Bus 872','5','Service','1.0','17.1','2',872)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (257,'873 Greystone-Morristown-Livings','Bus 873','5','Service','1.0','17.1','2',873)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (258,'874 Morristown - Willowbrook','Bus 874','5','Service','1.0','17.1','2',874)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (259,'875 Morristown-Dover-Roxbury','Bus 875','5','Service','1.0','17.1','2',875)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (260,'880 Morristown-Dover-Rockaway','Bus 880','5','Service','1.0','17.1','2',880)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (264,'835 Rumson - Red Bank','Bus 835','5','Service','1.0','17.1','2',835)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (270,'986 Murray Hill/Plainfield - Summit','Bus 986','5','Service','1.0','17.1','2',986)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (265,'655 Princeton - Plainsboro','Bus 655','5','Service','1.0','17.1','2',655)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (261,'460 CAMDEN SEASONAL SERVICE','Bus 460','5','Service','1.0','17.1','2',460)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (266,'878 Convent Station - Florham Park','Bus 878','5','Service','1.0','17.1','2',878)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (268,'890 Easton PA - Lopatcong','Bus 890','5','Service','1.0','17.1','2',890)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (269,'891 Easton PA - Warren Hospital','Bus 891','5','Service','1.0','17.1','2',891)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (262,'610 TRENTON SEASONAL SERVICE','Bus 610','5','Service','1.0','17.1','2',610)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (263,'833  Freehold - Red Bank','Bus 833','5','Service','1.0','17.1','2',833)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (264,'BUS 31','BUS 31','5','Service','1.0','17.1','2',31)";

                database.execSQL(sql);
            }
            catch (SQLiteConstraintException ex) {
                //ignore constraints
                XeroxLogger.LogDbg("DatabaseHelper", "executeRawQuery - SQLiteConstraintException: '" + ex.getMessage() + "'");
            } catch (SQLException ex) {
                // Any SQL error other than a constraint violation, such as a broken literal in one
                // of the statements, is logged as an error. The inserts after the failing
                // statement do not run.
                XeroxLogger.LogErr("DatabaseHelper", "executeRawQuery - SQLException: " + ex.getMessage());
            } catch (Exception ex) {
                // Catch-all, so no failure reaches the caller. Rows inserted before the failure
                // remain in the table.
                XeroxLogger.LogErr("DatabaseHelper", "executeRawQuery - Exception: " + ex.getMessage());
            }
        }


        /**
         * Inserts bus routes data
         */
        public final void insertBusRoutes(SQLiteDatabase db) {
            // Seeds BUS_ROUTES with 247 fixed rows, one execSQL call per row, in ascending
            // ROUTE_ID order. The caller must pass an open, writable database. A null or unusable
            // handle fails on the first statement, and the catch block below absorbs that failure.
            // Each row is its own statement, and this method opens no transaction. If statement N
            // fails, rows 1 to N-1 stay written, unless the caller has wrapped the call in a
            // transaction of its own. Running the method again is harmless only because of OR
            // IGNORE. Rows that clash with an existing key are skipped, not duplicated, so the
            // method can be called on an already-seeded table.
            try{
            // The column list fixes the value order as ROUTE_ID, ROUTE_NAME, IS_FAV_STATION,
            // SUBSCRIPTION_ALERT. Every tuple below must follow that order. The concatenation
            // yields "VALUES(1, ..." with no space, which SQLite accepts. OR IGNORE also means a
            // later edit to a ROUTE_NAME here never reaches devices that already hold that
            // ROUTE_ID. The old row wins, and with it any favourite or alert flags the user has
            // set. Changing a name for existing installs needs an UPDATE, not a change to this
            // line.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(1, 'Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(2, 'Jersey City - Journal Square - Secaucus',0,0);");
            // ROUTE_ID values are not contiguous. This row jumps from 2 to 5, and later rows jump
            // from 199 to 250 and from 624 to 702. Treat ROUTE_ID as a key, never as a position or
            // a count. For example, there are 247 rows but the highest id is 880.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(5, 'Kinney',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(6, 'Ocean Avenue - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(10, 'Bayonne - Jersey City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(11, 'Newark - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(13, 'Broad Street - Clinton Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(21, 'Main Street',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(22, 'North Bergen - Union City - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(23, 'North Bergen - Weehawken - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(25, 'Springfield Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(26, 'Irvington - Elizabeth',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(27, 'Mount Prospect',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(28, 'Newark - Montclair State - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(29, 'Bloomfield Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(30, 'North Arlington - Kearny - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(34, 'Market Street',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(37, 'Lyons Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(39, 'Irvington - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(40, 'Kearny - Jersey Gardens',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(41, 'Park Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(48, 'Elizabeth - Woodbridge - Perth Amboy',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(52, 'Morris Avenue',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(56, 'Elizabeth - Winfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(57, 'Tremley',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(58, 'Elizabeth - Kenilworth',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(59, 'Plainfield - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(62, 'Newark - Newark Airport - Elizabeth',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(63, 'Lakewood-Jersey City-Weehawken Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(64, 'Lakewood - Jersey City - Weehawken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(65, 'Newark - Somerville',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(66, 'Newark - Mountainside',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(67, 'Toms River - Lakewood - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(68, 'Old Bridge - East Brunswick - Jersey City - Weehawken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(70, 'Newark - Livingston Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(71, 'Newark - West Caldwell',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(72, 'Paterson - Bloomfield - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(73, 'Newark - Orange - Livingston',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(74, 'Paterson - Nutley - Newark',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(76, 'Newark - Hackensack',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(78, 'Newark - Secaucus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(79, 'Newark - Parsippany Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(80, 'Greenville - Journal Square - Exchange Place',0,0);");
            // This ROUTE_NAME is the same text as ROUTE_ID 10. Names are not unique in this table,
            // so a lookup by name can return more than one row. Select or join on ROUTE_ID.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(81, 'Bayonne - Jersey City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(82, 'Jersey City Heights - Exchange Place',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(83, 'Hackensack - Jersey City - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(84, 'North Bergen - Jersey City - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(85, 'Mill Creek - Harmon Meadow - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(86, 'Union City - Jersey City - Newport Centre Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(87, 'Jersey City - Hoboken',0,0);");
            // Same name as ROUTE_ID 84. This is another case where only ROUTE_ID tells the two
            // rows apart.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(88, 'North Bergen - Jersey City - Journal Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(89, 'North Bergen - Hoboken',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(90, 'Grove Street Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(92, 'Orange Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(94, 'Stuyvesant Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(96, '18th Street Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(97, 'East Orange - Montclair',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(99, 'Clifton Avenue Crosstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(101, 'West Orange - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(102, 'Bloomfield - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(105, 'West Caldwell - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(107, 'Irvington - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(108, 'Newark - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(109, 'North Newark - Kearny - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(111, 'New York - IKEA - Jersey Gardens',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(112, 'Clark - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(113, 'Dunellen - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(114, 'Bridgewater - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(115, 'Rahway - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(116, 'Perth Amboy - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(117, 'Somerville - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(119, 'Bayonne - Jersey City - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(120, 'Bayonne - New York Downtown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(121, 'North Bergen - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(122, 'Secaucus - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(123, 'Jersey City - Union City - New York',0,0);");
            // Same name as ROUTE_ID 122. A name-based match would not tell the two routes apart.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(124, 'Secaucus - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(125, 'Jersey City - Journal Square - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(126, 'Hoboken - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(127, 'Ridgefield - Union City - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(128, 'North Bergen - Boulevard East - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(129, 'Secaucus - Union City - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(130, 'Lakewood-New York-Union Hill Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(131, 'Sayreville - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(132, 'Lakewood-New York-Gordons Corner Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(133, 'Old Bridge - Aberdeen - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(135, 'Freehold - Matawan - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(136, 'Lakewood-New York-Freehold Mall Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(137, 'Toms River - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(138, 'Old Bridge - East Brunswick - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(139, 'Lakewood - Old Bridge - New York (via Route 9)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(144, 'Elmwood Park -Hackensack-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(145, 'Fair Lawn - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(148, 'Midland Park - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(151, 'Paterson - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(153, 'Fairview - Fort Lee - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(154, 'Fort Lee-Palisades Park-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(155, 'Bogota-Ridgefield Park-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(156, 'Englewood Cliffs - Fort Lee - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(157, 'Teaneck-Ridgefield Park-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(158, 'Fort Lee-Edgewater-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(159, 'Fort Lee-New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(160, 'Elmwood Park - Wallington - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(161, 'Paterson - Passaic - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(162, 'Maywood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(163, 'Ridgewood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(164, 'Midland Park - Fair Lawn - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(165, 'Westwood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(166, 'Cresskill - Bergenfield - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(167, 'Harrington Park -Teaneck - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(168, 'Paramus - Ridgefield Park - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(171, 'Paterson - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(175, 'Ridgewood - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(177, 'Harrington Park - New Milford - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(178, 'Hackensack - Englewood - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(181, 'Union City - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(182, 'Hackensack - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(186, 'Dumont - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(188, 'West New York - New York (GWB)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(190, 'Paterson - Secaucus - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(191, 'Willowbrook - Montclair - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(192, 'Clifton - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(193, 'Willowbrook - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(194, 'Stockholm - West Milford - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(195, 'Willowbrook - Cedar Grove - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(196, 'Warwick - Ringwood - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(197, 'Warwick - Wayne - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(198, 'Wayne-William Paterson University-NY',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(199, 'Clifton - Lyndhurst - New York',0,0);");
            // The parentheses and the "GO" prefix are part of the stored name text. They sit
            // inside the quoted literal, so SQL does not parse them.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(250, '(GO 25) Go Bus (Springfield Ave.)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(258, '(GO 28) Newark Airport - Newark - Bloomfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(313, 'Cape May - Wildwood - Philadelphia',0,0);");
            // Same name as ROUTE_ID 313. Three routes in this group (313, 315, 316) share the
            // 'Cape May - Wildwood - Philadelphia' prefix, and only 316 differs by its "Express"
            // suffix.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(315, 'Cape May - Wildwood - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(316, 'Cape May - Wildwood - Philadelphia Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(317, 'Asbury Park - Fort Dix - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(319, 'New York - Atlantic City - Cape May',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(320, 'Mill Creek - North Bergen Park/Ride - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(321, 'Vince Lombardi Park/Ride - New York',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(324, 'Wayne Rt. 23 Transit Center - New York Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(329, 'Harmon Cove - Secaucus Junction',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(355, 'American Dream \u2013 New York (PABT)',0,0);");
            // Uses the same en dash as the row above. Both rows differ from the hyphen convention
            // of the rest of the table.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(356, 'American Dream \u2013 Secaucus Junction',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(361, 'Newark Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(375, 'Springfield Avenue Line Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(378, 'Newark - Secaucus Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(400, 'Sicklerville - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(401, 'Salem - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(402, 'Pennsville - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(403, 'Camden - Lindenwold PATCO - Turnersville',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(404, 'Cherry Hill Mall - Pennsauken - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(405, 'Camden - Merchantville - Cherry Hill Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(406, 'Berlin - Marlton - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(407, 'Camden - Merchantville - Moorestown Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(408, 'Millville - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(409, 'Trenton - Willingboro - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(410, 'Bridgeton - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(412, 'Sewell - Glassboro - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(413, 'Camden - Mount Holly - Burlington',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(414, 'Philadelphia - Moorestown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(417, 'Mt. Holly - Willingboro - Philadelphia',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(418, 'Trenton Express',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(419, 'Camden - Pennsauken Transit Center - Riverside',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(450, 'Cherry Hill Mall - Audubon -Camden',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(451, 'Camden-Voorhees Town Center',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(452, 'Camden - 36th St. Station',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(453, 'Ferry Avenue PATCO - Camden',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(455, 'Cherry Hill Mall - Woodbury - Paulsboro',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(457, 'Moorestown Mall - Camden',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(459, 'Voorhees Town Center-Camden County College- Avandale P/R',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(463, 'Woodbury - Avandale Park/Ride',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(468, 'Carneys Point - Salem - Woodstown',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(501, 'Atlantic City - Brigantine Beach',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(502, 'Atlantic City - Hamilton Mall - Atlantic/Cape CC',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(504, 'Bungalow Park - Chelsea Heights - Ventnor Plaza',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(505, 'Atlantic City - Margate - Longport',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(507, 'Atlantic City - Ocean City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(508, 'Atlantic City - Stockton University - Hamilton Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(509, 'Atlantic City - Somers Point - Ocean City via New Road',0,0);");
            // The flag columns are 0 for every seeded row. User choices only ever come from later
            // updates, never from this seed.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(510, 'Cape May - Wildwood Shuttle',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(551, 'Philadelphia - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(552, 'Cape May - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(553, 'Upper Deerfield - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(554, 'Lindenwold - PATCO - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(555, 'Philadelphia - Avandale Park & Ride',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(559, 'Lakewood - Atlantic City',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(600, 'Trenton - Plainsboro (US 1 Corridor)',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(601, 'College of New Jersey-Trenton-Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(603, 'Mercer Mall-Hamilton Square-Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(605, 'Montgomery - Princeton - Quaker Bridge Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(606, 'Princeton - Mercerville - Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(607, 'Ewing - Trenton - Independence Plaza',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(608, 'Hamilton - West Trenton',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(609, 'Ewing - Quaker Bridge Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(610, 'Trenton Seasonal Service',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(611, 'Trenton - River View Plaza - Circulator',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(612, 'Lawrence - West Windsor - Princeton Junction Rail Station',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(613, 'Mercer Mall-Yardville-Hamilton Marketplace',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(619, 'Ewing - Mercer County College',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(624, 'Pennington - East Trenton',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(702, 'Paterson - Elmwood Park',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(703, 'Haledon - Paterson - East Rutherford',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(704, 'Paterson - Willowbrook Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(705, 'Passaic - Willowbrook Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(707, 'Paterson - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(709, 'Bloomfield - Passaic - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(712, 'Hackensack - Paterson - Willowbrook Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(722, 'Paterson - Paramus Park',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(744, 'Passaic - Paterson - Wayne',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(746, 'Ridgewood - Paterson',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(748, 'Paterson - Wayne',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(751, 'Paramus - Cliffside Park - Edgewater',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(752, 'Oakland - Ridgewood - Hackensack',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(753, 'New Milford - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(755, 'Paramus - Fort Lee - Edgewater',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(756, 'Englewood Cliffs - Fort Lee - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(758, 'Passaic - Paramus Park Mall',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(762, 'Hackensack - New Milford - Paramus',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(770, 'Paterson - Hackensack',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(772, 'Paramus - Hackensack - Meadowlands',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(780, 'Passaic - Hackensack - Englewood',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(801, 'Metropark - JFK Hospital',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(802, 'Metropark - Rt. 1/Green St.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(803, 'Metropark - Woodbridge Center Dr.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(804, 'Metropark - Wood Ave.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(805, 'Metropark - Ford Ave.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(810, 'New Brunswick - Woodbridge Center',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(811, 'New Brunswick - South River',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(813, 'Perth Amboy - Middlesex County College',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(814, 'N. Brunswick - New Brunswick - Middlesex C. C.',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(815, 'New Brunswick - East Brunswick - Woodbridge Center',0,0);");
            // The doubled quote in Campbell''s is the SQL escape for one apostrophe inside a
            // single-quoted literal. The stored name is "Campbell's Junction". A single quote here
            // would end the string early. The statement would then fail, and with it every row
            // after it in this method. Any new name containing an apostrophe needs the same
            // doubling.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(817, 'Perth Amboy - Campbell''s Junction',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(818, 'New Brunswick - East Brunswick - Old Bridge',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(819, 'Piscataway - Plainfield - Metuchen - South Plainfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(822, 'Plainfield - North Plainfield',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(830, 'Asbury Park - Point Pleasant Beach',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(831, 'Red Bank - Monmouth Mall - Long Branch',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(832, 'Brookdale Community College - Red Bank - Asbury Park',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(834, 'Red Bank - Highlands',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(836, 'Asbury Park - Freehold Raceway Mall - Centra State',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(837, 'Long Branch - Asbury Park - Seaview Square',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(838, 'Freehold - Red Bank - Sea Bright',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(871, 'Morristown - Boonton - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(872, 'Morristown - Parsippany Troy Hills',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(873, 'Greystone - Morristown - Livingston',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(874, 'Morristown - Willowbrook',0,0);");
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(875, 'Morristown - Dover - Roxbury',0,0);");
            // This is the last seeded row. New routes go after it with a ROUTE_ID not already
            // used, in the same four-column form. A reused id would be silently skipped by OR
            // IGNORE, not reported.
            db.execSQL("INSERT OR IGNORE INTO BUS_ROUTES (ROUTE_ID, ROUTE_NAME, IS_FAV_STATION, SUBSCRIPTION_ALERT) VALUES" + "(880, 'Morristown - Dover - Rockaway',0,0);");
            }
            catch(Exception ex){
                // Any failure above, including a malformed statement or a null db, ends up here.
                // It is logged and swallowed, so the method returns normally and the caller cannot
                // tell a full seed from a partial one. The rows after the failing statement are
                // not attempted. Because OR IGNORE skips rows that already exist, a later
                // successful call fills in only the missing ones.
                CommonUtils.logErrorMessage(ex,CommonUtils.newBuilder("loadBusStationsData - Exception: "),"DatabaseHelper");
            }
        }

        /**
         * Fills bus_station_master, which the bus schedule screens read for their origin and
         * destination stops. line_code is the bus route the stop is on.
         */
        public final void loadBusStations(SQLiteDatabase db) {
            try {
                db.execSQL("INSERT OR IGNORE INTO bus_station_master (STATION_CODE, LINE_CODE, ADDRESS, DESCRIPTION, LATITUDE, LONGITUDE, ADA_ACCESSIBLE, IS_FAV_STATION) VALUES "
                        + "(20001, 1, 'RAYMOND PLAZA WEST, NEWARK', 'NEWARK PENN STATION LANE 3', 40.734010, -74.163870, 1, 0), "
                        + "(20002, 1, 'BROAD ST AT MARKET ST, NEWARK', 'BROAD ST AT MARKET ST', 40.735790, -74.171600, 1, 0), "
                        + "(20003, 1, '1 PATH PLAZA, JERSEY CITY', 'JOURNAL SQUARE TRANSPORTATION CENTER', 40.732620, -74.062710, 1, 0), "
                        + "(20004, 1, 'EXCHANGE PL, JERSEY CITY', 'EXCHANGE PLACE', 40.716130, -74.033280, 0, 0), "
                        + "(20011, 101, 'MAIN ST AT VALLEY RD, WEST ORANGE', 'MAIN ST AT VALLEY RD WEST ORANGE', 40.793230, -74.257300, 0, 0), "
                        + "(20012, 101, 'MAIN ST AT DAY ST, ORANGE', 'MAIN ST AT DAY ST ORANGE', 40.771230, -74.232870, 0, 0), "
                        + "(20013, 101, 'BROAD ST AT LACKAWANNA AVE, NEWARK', 'BROAD ST STATION NEWARK', 40.747650, -74.171980, 1, 0), "
                        + "(20014, 101, '625 8TH AVE, NEW YORK', 'PORT AUTHORITY BUS TERMINAL', 40.756970, -73.990630, 1, 0);");
            } catch (Exception ex) {
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("loadBusStations - Exception: "), "DatabaseHelper");
            }
        }


        /**
         * Seeds light_rail_station_master with a fixed list of stops for line codes '343', '7' and
         * 'HBLR'. Every stop starts with IS_FAV_STATION = 0, and ADA_ACCESSIBLE is 1 or 0 per
         * stop. LINE_CODE is written as a quoted string even when it looks numeric, so lookups by
         * line code should compare it as text.
         */
        public void loadLightRailMasterTable(SQLiteDatabase db)
        {
            XeroxLogger.FunctionEnter();
            // The inserts are not wrapped in a transaction. If one fails, the rows before it stay,
            // the rest are skipped, and the catch below only logs it, so the caller cannot tell
            // the table is partly seeded.
            try
            {
                // INSERT OR IGNORE skips any row that collides with a unique or primary key
                // already in the table, so existing rows keep their values (including
                // IS_FAV_STATION) and running this again does not overwrite them.
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38302, 'Cinnaminson', 30866,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38296, 'Florence',30860,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38295, 'Roebling',30859,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38294, 'Bordentown',30858,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38293, 'Cass Street',30857,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38292, 'Hamilton Avenue',30856,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38291, 'Trenton Transit Center',30855,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38298, 'Burlington South',30862,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38299, 'Beverly/Edgewater Park',30863,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38300, 'Delanco',30864,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38301, 'Riverside',30865,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38297, 'Burlington Towne Centre',30861,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38303, 'Riverton',30867,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38304, 'Palmyra',30868,0, 0);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38305, 'Pennsauken/Route 73',30869,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38306, '36th Street (Camden)',30870,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38307, 'Walter Rand Trans. Center',30871,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 43288, 'Pennsauken Transit Center',31898,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38310, 'Entertainment Center',30874,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38309, 'Aquarium',30873,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38308, 'Cooper St/Rutgers',30872,0, 1);");
                // From here on the rows are for line code '7'. ATIS_ID and STOP_ID are given per
                // stop and do not follow a simple numeric sequence, so each pair has to be kept as
                // written.
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7',39130, 'Broad Street',30775,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6966, 'Park Ave',30765,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 26326, 'Newark Penn Station',30771,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 38065, 'Grove Street',30539,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 38064, 'Silver Lake',30540,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39131, 'Riverfront Stadium',30774,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39133, 'Atlantic Street',30773,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 14984, 'Bloomfield Ave',30764,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39132, 'Harriet Tubman Square',30776,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 26316, 'Branch Brook Park',30762,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6900, 'Military Park',30770,0, 0);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6907, 'Davenport Ave',30763,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6957, 'Norfolk St',30767,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 14986, 'Orange St',30766,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6995, 'Warren St',30768,0, 0);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6997, 'Washington St',30769,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39134, 'NJPAC/Center Street',30772,0, 0);");
                // From here on the rows are for line code 'HBLR'.
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 42673, '8th Street (Bayonne)',31145,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 39348, 'Hoboken',30829,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38442, '9th Street - Congress Street',30827,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38441, '2nd Street (Hoboken)',30828,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38229, '22nd Street (Bayonne)',30845,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37378, 'Newport',30830,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37377, 'Harsimus Cove',30831,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37376, 'Harborside',30832,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37005, '34th Street (Bayonne)',30844,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37004, '45th Street (Bayonne)',30843,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37003, 'Danforth Avenue',30842,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37002, 'Richard St',30841,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37001, 'West Side Avenue',30840,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37000, 'Martin Luther King Drive',30839,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36999, 'Garfield Avenue',30838,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36998, 'Liberty State Park',30837,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36997, 'Jersey Avenue',30836,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36996, 'Marin Boulevard',30835,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36995, 'Essex Street',30834,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36994, 'Exchange Place',30833,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 17699, 'Lincoln Harbor',30826,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38579, 'Tonnelle Avenue',30823,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 9878, 'Port Imperial',30825,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38578, 'Bergenline Avenue',30824,0, 1);");
            }
            catch (Exception ex)
            {
                // Only the first failing statement is logged, and the method returns normally
                // afterwards.
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("loadLightRailMasterTable - Exception: "), "DatabaseHelper");
            }
        }

        /**
         * Reloads the FAQ table from the bundled asset mytix_faqs.json. It expects {"Androidfaqs":
         * {"sections": [{"sec_id", "sec_name", "sec_data": [{"id", "q", "a"}]}]}} and writes one
         * row per entry, repeating its section's id and name on each row. Every exception is
         * caught here and nothing is rethrown, so callers never see a failure.
         */
        public void loadFaqs(SQLiteDatabase db)
        {
            try
            {
                AppHelper helper = new AppHelper();
                String FaqFiles = helper.readAssetFile("mytix_faqs.json");
                JSONObject Faqobj = new JSONObject(FaqFiles);
                JSONArray array = Faqobj.getJSONObject("Androidfaqs").getJSONArray("sections");
                // The old rows are deleted only after the asset has been read and the top-level
                // "Androidfaqs"/"sections" path has parsed, so a bad file at that level leaves the
                // previous FAQs in place. A failure inside the loops comes after this delete and
                // leaves only the rows inserted so far.
                db.execSQL(TicketSqlQueries.deleteAllFaqs);
                // An empty "sections" array is not an error. The table simply ends up empty after
                // the delete above.
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject sect = array.getJSONObject(i);
                    // getString throws JSONException when a key is missing. That ends the whole
                    // load at this entry and the exception is only printed, so later sections and
                    // entries are not inserted.
                    String sectionId = sect.getString("sec_id");
                    String sectionName = sect.getString("sec_name");
                    JSONArray faq_data = sect.getJSONArray("sec_data");
                    for (int d = 0; d < faq_data.length(); d++)
                    {
                        JSONObject faq = faq_data.getJSONObject(d);
                        String id = faq.getString("id");
                        String q = faq.getString("q");
                        String a = faq.getString("a");
                        // The argument order (sectionId, sectionName, id, q, a) must match the
                        // placeholder order in TicketSqlQueries.insertFaq, because String.format
                        // fills the placeholders by position.
                        db.execSQL(String.format(TicketSqlQueries.insertFaq, sectionId, sectionName, id, q, a));
                    }
                }
            }
            catch (JSONException e)
            {
                // A malformed asset is only printed here, not passed to CommonUtils logging like
                // the SQLite and general failures below.
                e.printStackTrace();
            }
            catch (SQLiteException ex)
            {
                CommonUtils.appendAndLogError(CommonUtils.newBuilder("loadFAQsData Exception: "), ex.getMessage(), "DatabaseHelper");
            }
            catch (Exception e)
            {
                CommonUtils.appendAndLogError(CommonUtils.newBuilder("loadFAQsData Exception: "), e.getMessage(), "DatabaseHelper");
            }
        }


        // Seeds rail_station_master with the rail stations; several ids appear more than once under alternate names.
        public void onCreate2(SQLiteDatabase db) {
            XeroxLogger.FunctionEnter();
            // Each execSQL commits on its own unless the caller has already opened a transaction
            // on db. If any row fails, control jumps to a catch: rows before it stay, and rows
            // after it are never inserted. The method returns normally either way, so a caller
            // cannot tell a full seed from a partial one. Calling it again on a filled table adds
            // another copy of every row, unless some constraint rejects a repeat; the first
            // rejected insert then ends the method.
            try {
                db.execSQL("insert into rail_station_master values(0, 'NY' ,'105' ,'NY PENN STATION' ,'New York Penn' ,'New York Penn Station' ,'1' ,'1' ,'1' ,'BNTN',0);");
                // Rows like this one set only the id and the upper-case name. Code, numeric code,
                // both display names and the line column are empty, and the flags are '1','0','0'.
                // A reader that shows display names gets empty text for these rows.
                db.execSQL("insert into rail_station_master values(1,'' ,'' ,'SECAUCUS VIA STATION' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(10,'' ,'' ,'SECAUCUS JUNCTION' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(100,'NP' ,'107' ,'NEWARK PENN STATION' ,'Newark Penn' ,'Newark Penn Station' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(101,'NA' ,'37953' ,'EWR' ,'EWR Newark Airport' ,'Newark Airport' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(102,'NZ' ,'109' ,'N. ELIZABETH' ,'North Elizabeth' ,'North Elizabeth' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(104,'EZ' ,'41' ,'ELIZABETH' ,'Elizabeth' ,'Elizabeth' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(110,'LI' ,'70' ,'LINDEN' ,'Linden' ,'Linden' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(116,'RH' ,'127' ,'RAHWAY' ,'Rahway' ,'Rahway' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(126,'MP' ,'83' ,'METROPARK' ,'Metropark' ,'Metropark' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(134,'MU' ,'84' ,'METUCHEN' ,'Metuchen' ,'Metuchen' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(140,'ED' ,'38' ,'EDISON' ,'Edison' ,'Edison' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(144,'NB' ,'103' ,'NEW BRUNSWICK' ,'New Brunswick' ,'New Brunswick' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(146,'JA' ,'32906' ,'JERSEY AVE.' ,'Jersey Avenue  (NEC)' ,'Jersey Avenue' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(164,'PJ' ,'125' ,'PRINCETON JCT.' ,'Princeton Junction' ,'Princeton Junction' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(172,'PR' ,'124' ,'PRINCETON' ,'Princeton' ,'Princeton' ,'1' ,'1' ,'1' ,'PRIN',0);");
                db.execSQL("insert into rail_station_master values(176,'HL' ,'32905' ,'HAMILTON' ,'Hamilton' ,'Hamilton' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(180,'TR' ,'148' ,'TRENTON' ,'Trenton Transit Center' ,'Trenton Transit Center' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(182,'PH' ,'1' ,'30TH ST. PHILA' ,'30th St Philadelphia' ,'Philadelphia 30th Street' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(184,'CY' ,'28' ,'CHERRY HILL' ,'Cherry Hill' ,'Cherry Hill' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(188,'LW' ,'71' ,'LINDENWOLD' ,'Lindenwold' ,'Lindenwold' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(190,'AO' ,'9' ,'ATCO' ,'Atco' ,'Atco' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(192,'HN' ,'55' ,'HAMMONTON' ,'Hammonton' ,'Hammonton' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(194,'EH' ,'39' ,'EGG HARBOR CITY' ,'Egg Harbor City' ,'Egg Harbor City ' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(196,'AB' ,'2' ,'ABSECON' ,'Absecon' ,'Absecon' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(198,'AC' ,'10' ,'ATLANTIC CITY' ,'Atlantic City Rail Terminal' ,'Atlantic City' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(200,'' ,'' ,'SEPTA - TUNNEL VIA CCP' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(200,'' ,'' ,'TUNNEL VIA CCP - SEPTA' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(201,'' ,'' ,'INTERMEDIATE NOT VALID TO CCP - SEPTA' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(201,'' ,'' ,'SEPTA- INTERMEDIATE NOT VALID TO CCP' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(220,'AV' ,'11' ,'AVENEL' ,'Avenel' ,'Avenel' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(226,'WB' ,'158' ,'WOODBRIDGE' ,'Woodbridge' ,'Woodbridge' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(238,'PE' ,'119' ,'PERTH AMBOY' ,'Perth Amboy' ,'Perth Amboy' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(250,'AM' ,'37169' ,'ABERDN-MATAWAN' ,'Aberdeen Matawan' ,'Aberdeen Matawan' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(252,'HZ' ,'59' ,'HAZLET' ,'Hazlet' ,'Hazlet' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(254,'MI' ,'85' ,'MIDDLETOWN, NJ' ,'Middletown NJ' ,'Middletown New Jersey' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(260,'RB' ,'130' ,'RED BANK' ,'Red Bank' ,'Red Bank' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(264,'LS' ,'73' ,'LITTLE SILVER' ,'Little Silver' ,'Little Silver' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(266,'MK' ,'31696' ,'MONMOUTH PK.' ,'Monmouth Park' ,'Monmouth Park' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(268,'LB' ,'74' ,'LONG BRANCH' ,'Long Branch' ,'Long Branch' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(270,'EL' ,'40' ,'ELBERON' ,'Elberon' ,'Elberon' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(274,'AH' ,'4' ,'ALLENHURST' ,'Allenhurst' ,'Allenhurst' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(276,'AP' ,'8' ,'ASBURY PARK' ,'Asbury Park' ,'Asbury Park' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(278,'BB' ,'22' ,'BRADLEY BEACH' ,'Bradley Beach' ,'Bradley Beach' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(280,'BS' ,'15' ,'BELMAR' ,'Belmar' ,'Belmar' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(282,'LA' ,'141' ,'SPRING LAKE' ,'Spring Lake' ,'Spring Lake' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(284,'SQ' ,'79' ,'MANASQUAN' ,'Manasquan' ,'Manasquan' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(286,'PP' ,'122' ,'POINT PLEASANT' ,'Point Pleasant Beach' ,'Point Pleasant Beach' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(288,'BH' ,'13' ,'BAY HEAD' ,'Bay Head' ,'Bay Head' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(304,'US' ,'38105' ,'UNION TOWNSHIP' ,'Union' ,'Union' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(306,'RL' ,'31' ,'ROSELLE PARK' ,'Roselle Park' ,'Roselle Park' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(310,'XC' ,'32' ,'CRANFORD' ,'Cranford' ,'Cranford' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(314,'GW' ,'47' ,'GARWOOD' ,'Garwood' ,'Garwood' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(316,'WF' ,'155' ,'WESTFIELD' ,'Westfield' ,'Westfield' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(320,'FW' ,'44' ,'FANWOOD' ,'Fanwood' ,'Fanwood' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(326,'NE' ,'102' ,'NETHERWOOD' ,'Netherwood' ,'Netherwood' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(334,'PF' ,'120' ,'PLAINFIELD' ,'Plainfield' ,'Plainfield' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(338,'DN' ,'36' ,'DUNELLEN' ,'Dunellen' ,'Dunellen   ' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(344,'BK' ,'21' ,'BOUND BROOK' ,'Bound Brook' ,'Bound Brook' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(350,'BW' ,'24' ,'BRIDGEWATER' ,'Bridgewater' ,'Bridgewater' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(352,'' ,'' ,'FINDERNE' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(354,'SM' ,'138' ,'SOMERVILLE' ,'Somerville' ,'Somerville' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(356,'RA' ,'129' ,'RARITAN' ,'Raritan' ,'Raritan' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(360,'OR' ,'108' ,'NORTH BRANCH' ,'North Branch' ,'North Branch' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(364,'WH' ,'157' ,'WHITE HOUSE' ,'White House' ,'White House' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(368,'ON' ,'68' ,'LEBANON' ,'Lebanon' ,'Lebanon' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(370,'AN' ,'6' ,'ANNANDALE' ,'Annandale' ,'Annandale' ,'1' ,'1' ,'1' ,'RARV',0);");
                db.execSQL("insert into rail_station_master values(374,'HG' ,'60' ,'HIGH BRIDGE' ,'High Bridge' ,'High Bridge' ,'1' ,'1' ,'1' ,'RARV',0);");
                // The line column here is 'MEADOWLANDS', longer than the three- and four-letter
                // values used elsewhere, so that column has no fixed width.
                db.execSQL("insert into rail_station_master values(410,'XU' ,'40570' ,'MEADOWLANDS' ,'MEADOWLANDS' ,'Meadowlands Sports Complex' ,'1' ,'1' ,'1' ,'MEADOWLANDS',0);");
                db.execSQL("insert into rail_station_master values(412,'WR' ,'160' ,'WOOD RIDGE' ,'Wood Ridge' ,'Wood Ridge' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(418,'TE' ,'146' ,'TETERBORO' ,'Teterboro' ,'Teterboro' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(422,'EX' ,'43' ,'ESSEX STREET' ,'Essex Street  (PVL)' ,'Essex Street' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(424,'AS' ,'5' ,'ANDERSON ST' ,'Anderson Street' ,'Anderson Street' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(430,'NH' ,'110' ,'NEW BRDGE LNDNG' ,'New Bridge Landing' ,'New Bridge Landing' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(432,'RG' ,'132' ,'RIVER EDGE' ,'River Edge' ,'River Edge' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(436,'OD' ,'111' ,'ORADELL' ,'Oradell' ,'Oradell' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(438,'EN' ,'42' ,'EMERSON' ,'Emerson' ,'Emerson' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(440,'WW' ,'156' ,'WESTWOOD' ,'Westwood' ,'Westwood' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(442,'HD' ,'62' ,'HILLSDALE' ,'Hillsdale' ,'Hillsdale' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(444,'WL' ,'159' ,'WOODCLIFF LAKE' ,'Woodcliff Lake' ,'Woodcliff Lake' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(446,'PV' ,'114' ,'PARK RIDGE' ,'Park Ridge' ,'Park Ridge' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(448,'ZM' ,'90' ,'MONTVALE' ,'Montvale' ,'Montvale' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(455,'PQ' ,'118' ,'PEARL RIVER' ,'Pearl River' ,'Pearl River' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(457,'NN' ,'100' ,'NANUET' ,'Nanuet' ,'Nanuet' ,'1' ,'1' ,'1' ,'PASC',0);");
                db.execSQL("insert into rail_station_master values(459,'SV' ,'142' ,'SPRING VALLEY' ,'Spring Valley' ,'Spring Valley' ,'1' ,'1' ,'1' ,'PASC',0);");
                // Both ferry rows leave the second and third flag columns as '' rather than '0',
                // so a filter such as = '0' on those columns does not select them.
                db.execSQL("insert into rail_station_master values(500,'' ,'' ,'FERRY EAST' ,'' ,'' ,'1' ,'' ,'' ,'',0);");
                db.execSQL("insert into rail_station_master values(501,'' ,'' ,'FERRY WEST' ,'' ,'' ,'1' ,'' ,'' ,'',0);");
                db.execSQL("insert into rail_station_master values(508,'ND' ,'106' ,'NEWARK (BROAD ST.)' ,'Broad Street  Newark' ,'Newark Broad Street' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(514,'EO' ,'37' ,'EAST ORANGE' ,'East Orange' ,'East Orange' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(516,'BU' ,'23' ,'BRICK CHURCH' ,'Brick Church' ,'Brick Church' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(518,'OG' ,'112' ,'ORANGE' ,'Orange' ,'Orange' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(520,'HI' ,'61' ,'HIGHLAND AV.' ,'Highland Avenue' ,'Highland Avenue' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(522,'MS' ,'95' ,'MOUNTAIN STA.' ,'Mountain Station' ,'Mountain Station' ,'1' ,'0' ,'0' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(524,'SO' ,'140' ,'SOUTH ORANGE' ,'South Orange' ,'South Orange' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(532,'MW' ,'81' ,'MAPLEWOOD' ,'Maplewood' ,'Maplewood' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(534,'MB' ,'87' ,'MILLBURN' ,'Millburn' ,'Millburn' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(536,'RT' ,'136' ,'SHORT HILLS' ,'Short Hills' ,'Short Hills' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(542,'ST' ,'145' ,'SUMMIT' ,'Summit' ,'Summit' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(548,'CM' ,'27' ,'CHATHAM' ,'Chatham' ,'Chatham' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(550,'MA' ,'77' ,'MADISON' ,'Madison' ,'MADISON' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(552,'CN' ,'30' ,'CONVENT STA.' ,'Convent' ,'Convent Station' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(558,'MR' ,'92' ,'MORRISTOWN' ,'Morristown' ,'Morristown' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(560,'MX' ,'91' ,'MORRIS PLAINS' ,'Morris Plains' ,'Morris Plains' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(562,'TB' ,'94' ,'MOUNT TABOR' ,'Mount Tabor' ,'Mount Tabor' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(563,'DV' ,'34' ,'DENVILLE' ,'Denville' ,'Denville' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(566,'DO' ,'35' ,'DOVER' ,'Dover' ,'Dover' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(614,'WT' ,'154' ,'WATSESSING AVE.' ,'Watsessing Avenue' ,'Watsessing Avenue' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(616,'BM' ,'19' ,'BLOOMFIELD' ,'Bloomfield Rail' ,'Bloomfield' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(618,'GG' ,'50' ,'GLEN RIDGE' ,'Glen Ridge' ,'Glen Ridge' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(624,'MC' ,'14' ,'BAY ST. (MNTCLR.)' ,'Bay Street' ,'Bay Street' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(649,'' ,'' ,'WALTER RAND' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(650,'' ,'' ,'CAMDEN WATER' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(651,'' ,'' ,'CAMDEN AQUARIUM' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(652,'' ,'' ,'COOPER STREET' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(653,'' ,'' ,'36TH STREDET CMDN' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(654,'' ,'' ,'PENNSAUKEN' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(655,'' ,'' ,'PALMYRA' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(656,'' ,'' ,'RIVERTON' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(657,'' ,'' ,'CINNAMINSON' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(658,'' ,'' ,'RIVERSIDE' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(659,'' ,'' ,'DELANCO' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(660,'' ,'' ,'BEVERLY / EDGEWATER' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(661,'' ,'' ,'BURLINGTN SOUTH' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(662,'' ,'' ,'BURLINGTON TC' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(663,'' ,'' ,'FLORENCE' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(664,'' ,'' ,'ROEBLING' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(665,'' ,'' ,'BORDENTOWN' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(666,'' ,'' ,'CASS STREET TRNTN' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(667,'' ,'' ,'HAMILTON AVE TRTN' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(668,'' ,'' ,'TRENTON LIGHT RAIL' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(704,'' ,'' ,'HARMON COVE' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(706,'KG' ,'66' ,'KINGSLAND' ,'Kingsland' ,'Kingsland' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(708,'LN' ,'75' ,'LYNDHURST' ,'Lyndhurst' ,'Lyndhurst' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(710,'DL' ,'33' ,'DELAWANNA' ,'Delawanna' ,'Delawanna' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(712,'RF' ,'134' ,'RUTHERFORD' ,'Rutherford' ,'Rutherford' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(716,'PS' ,'115' ,'PASSAIC' ,'Passaic' ,'Passaic' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(718,'GD' ,'46' ,'GARFIELD' ,'Garfield' ,'Garfield' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(722,'IF' ,'29' ,'CLIFTON' ,'Clifton' ,'Clifton' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(724,'PL' ,'121' ,'PLAUDERVILLE' ,'Plauderville' ,'Plauderville' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(728,'RN' ,'116' ,'PATERSON' ,'Paterson' ,'Paterson' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(730,'BF' ,'25' ,'BRDWAY FAIRLAWN' ,'Broadway  Fair Lawn' ,'Broadway' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(732,'FZ' ,'126' ,'RADBURN' ,'Radburn' ,'Radburn' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(736,'HW' ,'58' ,'HAWTHORNE' ,'Hawthorne' ,'Hawthorne' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(738,'RS' ,'52' ,'GLEN ROCK' ,'Glen Rock Main Line' ,'Glen Rock Main Line  ' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(739,'GK' ,'51' ,'GLEN RCK BORO HLL' ,'Glen Rock Boro Hall' ,'Glen Rock Boro Hall  ' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(742,'RW' ,'131' ,'RIDGEWOOD' ,'Ridgewood' ,'Ridgewood' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(746,'UF' ,'64' ,'HO HO KUS' ,'Ho-Ho-Kus' ,'Ho-Ho-Kus' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(748,'WK' ,'151','WALDWICK' ,'Waldwick' ,'Waldwick' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(750,'AZ' ,'3','ALLENDALE' ,'Allendale' ,'Allendale' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(752,'RY' ,'128' ,'RAMSEY' ,'Ramsey Main Street' ,'Ramsey' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(754,'17' ,'38417' ,'RAMSEY ROUTE 17' ,'Ramsey Route 17' ,'Ramsey Route 17' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(755,'' ,'' ,'HACKENSACK BUS TERM' ,'' ,'' ,'1' ,'0' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(756,'MZ' ,'78' ,'MAHWAH' ,'Mahwah' ,'Mahwah' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(758,'SF' ,'144' ,'SUFFERN' ,'Suffern' ,'Suffern' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(790,'XG' ,'137' ,'SLOATSBURG' ,'Sloatsburg' ,'Sloatsburg' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(791,'TC' ,'149' ,'TUXEDO' ,'Tuxedo' ,'Tuxedo' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(792,'RM' ,'57' ,'HARRIMAN' ,'Harriman' ,'Harriman' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(793,'CW' ,'135' ,'SALISBURY MILLS' ,'Salisbury Mills Cornwall' ,'Salisbury Mills Cornwall' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(794,'CB' ,'26' ,'CAMPBELL HALL' ,'Campbell Hall' ,'Campbell Hall' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(795,'MD' ,'86' ,'MIDDLETOWN, NY' ,'Middletown NY' ,'Middletown New York' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(796,'OS' ,'113' ,'OTISVILLE' ,'Otisville' ,'Otisville' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(797,'PO' ,'123' ,'PORT JERVIS' ,'Port Jervis' ,'Port Jervis' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(820,'WA' ,'152' ,'WALNUT ST.' ,'Walnut Street' ,'Walnut Street' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(822,'WG' ,'153' ,'WATCHUNG AVE' ,'Watchung Avenue' ,'Watchung Avenue' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(834,'UV' ,'38081' ,'MONTCLAIR STATE' ,'Montclair State University' ,'Montclair State University' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(830,'MS' ,'95' ,'MOUNTAIN AVE' ,'Mountain Avenue' ,'Mountain Avenue' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(832,'HS' ,'89' ,'MONTCLAIR HTS.' ,'Montclair Heights' ,'Montclair Heights' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(838,'FA' ,'72' ,'LITTLE FALLS' ,'Little Falls' ,'Little Falls' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(840,'23' ,'39635' ,'WAYNE/ROUTE 23' ,'Rt.23 Wayne Transit Center' ,'Wayne/Route 23 Transit Center' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(848,'LP' ,'69' ,'LINCOLN PARK' ,'Lincoln Park' ,'Lincoln Park' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(850,'TO' ,'147' ,'TOWACO' ,'Towaco' ,'Towaco' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(856,'BN' ,'20' ,'BOONTON' ,'Boonton' ,'Boonton' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(858,'ML' ,'96' ,'MOUNTAIN LAKES' ,'Mountain Lakes' ,'Mountain Lakes' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(874,'HV' ,'39472' ,'MOUNT ARLINGTON' ,'Mount Arlington' ,'Mount Arlington' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(876,'HP' ,'67' ,'LAKE HOPATCONG' ,'Lake Hopatcong' ,'Lake Hopatcong' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(878,'NT' ,'101' ,'NETCONG' ,'Netcong' ,'Netcong' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(880,'OL' ,'93' ,'MOUNT OLIVE' ,'Mount Olive' ,'Mount Olive' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(882,'HQ' ,'54' ,'HACKETTSTOWN' ,'Hackettstown' ,'Hackettstown' ,'1' ,'1' ,'1' ,'BNTN',0);");
                // Rows are not inserted in id order: 999 comes before 942, 834 before 830, and 240
                // and 183 come near the end. A reader that needs id order has to sort.
                db.execSQL("insert into rail_station_master values(999,'HB' ,'63' ,'HOBOKEN' ,'Hoboken Terminal' ,'Hoboken' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(942,'NV' ,'104' ,'NEW PROVIDENCE' ,'New Providence Station' ,'New Providence' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(968,'PC' ,'117' ,'PEAPACK' ,'Peapack Station' ,'Peapack' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(960,'BI' ,'12' ,'BASKING RIDGE' ,'Basking Ridge Station' ,'Basking Ridge' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(240,'CH' ,'139' ,'SOUTH AMBOY' ,'South Amboy Station' ,'South Amboy' ,'1' ,'1' ,'1' ,'NJCL',0);");
                db.execSQL("insert into rail_station_master values(954,'SG' ,'143' ,'STIRLING' ,'Stirling Station' ,'Stirling' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(824,'UM' ,'150' ,'UPPER MONTCLAIR' ,'Upper Montclair Station' ,'Upper Montclair' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(950,'BY' ,'17' ,'BERKELEY HEIGHTS' ,'Berkeley Heights Station' ,'Berkeley Heights' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(962,'BV' ,'18' ,'BERNARDSVILLE' ,'Bernardsville Station' ,'Bernardsville' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(952,'GI' ,'48' ,'GILLETTE' ,'Gillette Station' ,'Gillette' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(970,'GL' ,'49' ,'GLADSTONE' ,'Gladstone Station' ,'Gladstone' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(958,'LY' ,'76' ,'LYONS' ,'Lyons Station' ,'Lyons' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(183,'PN' ,'43298' ,'PENNSAUKEN TRANSIT CENTER' ,'Pennsauken Transit Center Station' ,'Pennsauken Transit Center' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(956,'GO' ,'88' ,'MILLINGTON' ,'Millington Station' ,'Millington' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(842,'MV' ,'98' ,'MOUNTAIN VIEW' ,'Mountain View Station' ,'Mountain View' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(948,'MH' ,'99' ,'MURRAY HILL' ,'Murray Hill Station' ,'Murray Hill' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(966,'FH' ,'45' ,'FAR HILLS' ,'Far Hills Station' ,'Far Hills' ,'1' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(10,'TS' ,'38187' ,'SECAUCUS LOWER LVL' ,'Secaucus Lower Level' ,'Secaucus Lower Lvl' ,'0' ,'1' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(10,'SE' ,'38174' ,'SECAUCUS UPPER LVL' ,'Secaucus Upper Level' ,'Secaucus Upper Lvl' ,'0' ,'1' ,'0' ,'',0);");
                db.execSQL("insert into rail_station_master values(522,'MT' ,'97' ,'MOUNTAIN STATION' ,'Mountain Station' ,'Mountain Station' ,'0' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(0, 'NY' ,'105' ,'NEW YORK PENN' ,'New York Penn' ,'New York Penn Station' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(0, 'NY' ,'105' ,'PENN STATION NY' ,'New York Penn' ,'New York Penn Station' ,'1' ,'1' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(100,'NP' ,'107' ,'PENN STATION NEWARK' ,'Newark Penn' ,'Newark Penn Station' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(182,'PH' ,'1' ,'PHILA 30TH ST.' ,'30th St Philadelphia' ,'Philadelphia 30th Street' ,'1' ,'1' ,'1' ,'ATLC',0);");
                db.execSQL("insert into rail_station_master values(508,'ND' ,'106' ,'BROAD ST NEWARK' ,'Newark Broad Street' ,'Newark Broad Street' ,'0' ,'1' ,'1' ,'MNE',0);");
                db.execSQL("insert into rail_station_master values(101,'NA' ,'37953' ,'NEWARK AIRPORT' ,'EWR Newark Airport' ,'Newark Airport' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(101,'NA' ,'37953' ,'NEWARK LIBERTY INTL AIRPORT' ,'EWR Newark Liberty Intl Airport' ,'Newark Liberty Intl Airport' ,'1' ,'1' ,'1' ,'NEC',0);");
                db.execSQL("insert into rail_station_master values(10,'SE' ,'38174' ,'SECAUCUS JUNCTION' ,'Secaucus Junction Station' ,'Secaucus Junction' ,'0' ,'0' ,'1' ,'BNTN',0);");
                db.execSQL("insert into rail_station_master values(714,'WM' ,'43599' ,'WESMONT' ,'Wesmont' ,'Wesmont' ,'1' ,'1' ,'1' ,'MNBN',0);");
                db.execSQL("insert into rail_station_master values(102,'NZ' ,'109' ,'NORTH ELIZABETH' ,'North Elizabeth' ,'North Elizabeth' ,'1' ,'1' ,'1' ,'NEC',0);");
            } catch (SQLiteException se) {
                // This catch must stay ahead of the catch of Exception, because Java rejects a
                // subclass catch placed after its superclass. Both branches only log under the tag
                // "DatabaseHelper" and do not rethrow.
                StringBuilder n = CommonUtils.newBuilder("Error Occurred: ");
                CommonUtils.appendAndLogError(n, se.getLocalizedMessage(), "DatabaseHelper");
            } catch (Exception e) {
                StringBuilder n2 = CommonUtils.newBuilder("Error Occurred: ");
                CommonUtils.appendAndLogError(n2, e.getLocalizedMessage(), "DatabaseHelper");
            }
        }


        // Seeds the trip planner station table; rows that already exist are left as they are.
        public final void loadTripPlannerStations(SQLiteDatabase sqLiteDatabase) {

            // The whole seed runs inside one try block, so the first statement that throws stops
            // every insert after it. Rows written before the failure stay in the table unless the
            // caller has a transaction open and rolls it back, because nothing here begins or ends
            // one. The table tp_station_master must already exist with all ten listed columns. If
            // it does not, the very first insert fails and the table stays empty, with only a log
            // entry to show for it. Outside a transaction, SQLite commits each of these 341
            // statements on its own.
            try {

                // Every statement names the same ten columns in the same order, so each value's
                // position decides its column. A column added to the table but not listed here
                // gets its default for seeded rows. LATITUDE and LONGITUDE are passed as quoted
                // text, while LOC_TYPE and ATIS_ID are bare integers; how the text is stored
                // depends on each column's declared affinity. LOC_TYPE is always 1 to 4 and
                // ADA_ACCESSIBLE always 0 or 1 in this list. IS_FAV_STATION is 0 in every row, so
                // seeded stations start as non-favourites. Rows without a STATION_CODE or PENTA_ID
                // pass '' rather than NULL, so a lookup written with IS NULL does not find them,
                // and STATION_CODE = 0 does not match them either.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('22ND STREET (BAYONNE)','22ND STREET (BAYONNE)','40.661968','-74.116641',2,38229,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('2ND STREET (HOBOKEN)','2ND STREET (HOBOKEN)','40.740827','-74.042511',2,38441,0, 1, '', '');");
                // 30TH STREET PHILADELPHIA near the end repeats this ATIS_ID, the coordinates,
                // STATION_CODE 182 and PENTA_ID 'PH', so a lookup by any of these returns two
                // rows.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('30TH ST. PHILA','30TH STREET PHILA','39.956567','-75.182327',1,1,0, 1, 182, 'PH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('33RD ST. PATH','33RD STREET PATH','40.749111','-73.988240',4,888,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('34TH ST. (BAYONNE)','34TH STREET (BAYONNE)','40.671932','-74.108095',2,37005,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('36TH ST. (CAMDEN)','36TH STREET (CAMDEN)','39.96144','-75.079222',2,38306,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('45TH ST. (BAYONNE)','45TH STREET (BAYONNE)','40.678670','-74.102511',2,37004,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('8TH ST. (BAYONNE)','8TH STREET (BAYONNE)','40.654298','-74.129142',2,42673,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('9TH ST. - CONGRESS ST (HBLR)','9TH STREET - CONGRESS STREET (HBLR)','40.748797','-74.038496',2,38442,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ABERDN-MATWAN','ABERDN-MATAWAN','40.420161','-74.223702',1,37169,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ABSECON','ABSECON','39.424333','-74.502091',1,2,0, 1, 196, 'AB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ALDRICH ROAD PRK & RD','ALDRICH ROAD PARK & RIDE','40.15616','-74.22714',3,38104,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ALLENDALE','ALLENDALE','41.030902','-74.130957',1,3,0, 0, 752, 'RY');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ALLENHURST','ALLENHURST','40.237659','-74.006769',1,4,0, 0, 274, 'AH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ALLWOOD ROAD PRK & RD','ALLWOOD ROAD PARK & RIDE','40.853828','-74.175212',3,4098,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ANDERSON ST','ANDERSON ST','40.894458','-74.043781',1,5,0, 0, 424, 'AS');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ANNANDALE','ANNANDALE','40.645173','-74.878569',1,6,0, 0, 370, 'AN');");
                // Names are stored exactly as written, including the double space before '(RIVER
                // LINE)'. Several names below contain the same double space, so text matching
                // against these rows has to use identical spacing.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('AQUARIUM  (RIVER LINE)','AQUARIUM  (RIVER LINE)','39.944548','-75.130022',2,38309,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ASBURY PARK','ASBURY PARK','40.215359','-74.014782',1,8,0, 1, 276, 'AP');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ATCO','ATCO','39.783549','-74.907588',1,9,0, 1, 190, 'AO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ATLANTIC CITY BUS TRML','ATLANTIC CITY BUS TERMINAL','39.36012','-74.43546',3,297,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ATLANTIC CITY','ATLANTIC CITY RAIL TERMINAL','39.3633','-74.44148',1,10,0, 1, 198, 'AC');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ATLANTIC ST  NEWARK','ATLANTIC STREET  NEWARK','40.744162','-74.168489',2,39133,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('AVANDALE PRK & RD','AVANDALE PARK & RIDE','39.71195','-74.97614',3,1582,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('AVENEL','AVENEL','40.577620','-74.277530',1,11,0, 0, 220, 'AV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BASKING RIDGE','BASKING RIDGE','40.711380','-74.555267',1,12,0, 0, 960, 'BI');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BAY HEAD','BAY HEAD','40.075843','-74.046931',1,13,0, 0, 288, 'BH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BAY ST (MNTCLR)','BAY ST. (MNTCLR.)','40.808178','-74.208681',1,14,0, 1, 706, 'KG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BELMAR','BELMAR','40.180590','-74.027301',1,15,0, 0, 280, 'BS');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BERGENLINE AVE','BERGENLINE AVENUE','40.782082','-74.021819',2,38578,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BERKELEY HEIGHTS','BERKELEY HEIGHTS','40.682345','-74.442649',1,17,0, 0, 950, 'BY');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BERNARDSVILLE','BERNARDSVILLE','40.716847','-74.571023',1,18,0, 0, 962, 'BV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BEVERLY/EDGEWATER PARK','BEVERLY/EDGEWATER PARK','40.061188','-74.915793',2,38299,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BLOOMFIELD AVE  (NEWARK)','BLOOMFIELD AVENUE  (NEWARK)','40.765978','-74.180212',2,14984,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BLOOMFIELD','BLOOMFIELD','40.792709','-74.200043',1,19,0, 0, 618, 'GG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BONNEL COURT - UNION TWP','BONNEL COURT - UNION TWP','40.696076','-74.272277',3,4643,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BOONTON','BOONTON','40.903378','-74.407733',1,20,0, 1, 856, 'BN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BORDENTOWN','BORDENTOWN','40.148088','-74.714751',2,38294,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BOUND BROOK','BOUND BROOK','40.560931','-74.530614',1,21,0, 0, 344, 'BK');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRADLEY BEACH','BRADLEY BEACH','40.203753','-74.018891',1,22,0, 0, 278, 'BB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRANCH BROOK PRK LT RAIL','BRANCH BROOK PARK LIGHT RAIL','40.780531','-74.175614',2,26316,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRDWAY FAIRLAWN','BROADWAY FAIRLAWN','40.922507','-74.115233',1,25,0, 0, 732, 'FZ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRICK CHURCH','BRICK CHURCH','40.765136','-74.218609',1,23,0, 0, 516, 'BU');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRICK TWP PRK & RD','BRICK TWP PARK & RIDE','40.09873','-74.140831',3,3625,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRIDGEWATER','BRIDGEWATER','40.559909','-74.551741',1,24,0, 0, 350, 'BW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BROAD ST LT RAIL  (NEWARK)','BROAD STREET LIGHT RAIL  (NEWARK)','40.747206','-74.171506',2,39130,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BRDWAY BUS TRML - PTRSON','BROADWAY BUS TERMINAL - PATERSON','40.918638','-74.17447',3,3897,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BURLINGTON SOUTH','BURLINGTON SOUTH','40.072878','-74.865361',2,38298,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('BURLINGTON TOWNE CTR','BURLINGTON TOWNE CENTRE','40.077679','-74.858171',2,38297,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CAMPBELL HALL','CAMPBELL HALL','41.450919','-74.266551',1,26,0, 1, 795, 'MD');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CAPE MAY BUS TRML','CAPE MAY BUS TERMINAL','38.93514','-74.92269',3,23216,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CARTERET PRK & RD','CARTERET PARK & RIDE','40.59084','-74.22844',3,37509,0, 1, '', '');");
                // CORNWALL carries ATIS_ID 135 and the exact coordinates of SALISBURY MILLS
                // further down. Only the SALISBURY MILLS row has STATION_CODE 542 and PENTA_ID
                // 'ST', so a lookup by code returns that row alone.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CORNWALL','CORNWALL','41.437078','-74.101871',1,135,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CASS STREET  TRENTON','CASS STREET  TRENTON','40.205959','-74.754642',2,38293,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CHATHAM','CHATHAM','40.740137','-74.384812',1,27,0, 0, 550, 'MA');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CHERRY HILL MALL','CHERRY HILL MALL','39.942839','-75.027001',4,20310,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CHERRY HILL','CHERRY HILL','39.928449','-75.041661',1,28,0, 1, 184, 'CY');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CINNAMINSON','CINNAMINSON','40.016859','-74.999302',2,38302,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CLIFTON COMMONS PRK & RD','CLIFTON COMMONS PARK & RIDE','40.827067','-74.141111',3,4137,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CLIFTON','CLIFTON','40.867998','-74.153199',1,29,0, 0, 724, 'PL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CONVENT STA.','CONVENT STA.','40.779043','-74.443435',1,30,0, 0, 558, 'MR');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('COOPER ST/RUTGERS  CAMDEN','COOPER STREET/RUTGERS  CAMDEN','39.947618','-75.124710',2,38308,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CRAIG ROAD PRK & RD','CRAIG ROAD PARK & RIDE','40.28746','-74.29654',3,27345,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CRANFORD','CRANFORD','40.655523','-74.303226',1,32,0, 1, 310, 'XC');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DANFORTH AVE  JERSEY CITY','DANFORTH AVENUE  JERSEY CITY','40.693588','-74.088971',2,37003,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DAVENPORT AVE NEWARK','DAVENPORT AVENUE  NEWARK','40.772658','-74.178761',2,6907,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DELANCO','DELANCO','40.048109','-74.950821',2,38300,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DELAWANNA','DELAWANNA','40.831369','-74.131262',1,33,0, 1, 712, 'RF');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DENVILLE','DENVILLE','40.883900','-74.481513',1,34,0, 1, 566, 'DO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DORADO PARK & RIDE','DORADO PARK & RIDE','40.0946','-74.14632',3,37008,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DOVER','DOVER','40.883417','-74.555884',1,35,0, 1, 614, 'WT');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DUMONT A','DUMONT A','40.94144','-73.99204',3,700,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DUMONT B - WEST SHORE','DUMONT B - WEST SHORE','40.94139','-73.9957',3,688,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('DUNELLEN','DUNELLEN','40.590869','-74.463043',1,36,0, 0, 338, 'DN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EAST ORANGE','EAST ORANGE','40.760979','-74.210461',1,37,0, 1, 514, 'EO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EDISON','EDISON','40.519148','-74.410972',1,38,0, 1, 140, 'ED');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EGG HARBOR CITY','EGG HARBOR CITY','39.526443','-74.648025',1,39,0, 1, 194, 'EH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ELBERON','ELBERON','40.265292','-73.997617',1,40,0, 1, 270, 'EL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ELIZABETH','ELIZABETH','40.667859','-74.215171',1,41,0, 1, 104, 'EZ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EMERSON','EMERSON','40.975038','-74.027467',1,42,0, 0, 438, 'EN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ENTERTAINMENT CTR  CAMDEN','ENTERTAINMENT CENTER  CAMDEN','39.941868','-75.129352',2,38310,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ESSEX STREET (HBLR)','ESSEX STREET (HBLR)','40.712948','-74.036420',2,36995,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ESSEX STREET','ESSEX STREET  (PVL)','40.878973','-74.051890',1,43,0, 1, 422, 'EX');");
                // The doubled quote in INT''L is SQL string escaping and stores one apostrophe,
                // giving NEWARK LIBERTY INT'L AIRPORT. Any name containing an apostrophe must be
                // written this way. A lone quote ends the literal early, execSQL throws, and the
                // catch below abandons every row after this one. This row and the next share
                // NAME_SHORT 'EWR NEWARK AIRPORT' with different NAMEs. If NAME_SHORT carries a
                // unique constraint, OR IGNORE keeps whichever runs first, so swapping these two
                // lines changes the stored NAME.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EWR NEWARK AIRPORT','NEWARK LIBERTY INT''L AIRPORT','40.704417','-74.190714',1,37953,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EWR NEWARK AIRPORT','EWR NEWARK AIRPORT','40.704417','-74.190714',1,37953,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('EXCHANGE PLACE','EXCHANGE PLACE','40.716277','-74.032866',2,36994,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FAIRLAWN DPW','FAIRLAWN DPW','40.94969','-74.10528',3,850,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FANWOOD','FANWOOD','40.641062','-74.385003',1,44,0, 0, 320, 'FW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FAR HILLS','FAR HILLS','40.685715','-74.633734',1,45,0, 0, 966, 'FH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FLORENCE','FLORENCE','40.101410','-74.795413',2,38296,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FORT LEE','FORT LEE','40.85211','-73.97125',3,1033,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FREEHOLD CENTER','FREEHOLD CENTER','40.25908','-74.27731',3,9729,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('FREEHOLD MALL','FREEHOLD MALL','40.24592','-74.28257',3,27394,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GSP EXIT 120','GARDEN STATE PARKWAY EXIT 120','40.43282','-74.25197',3,17392,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GSP EXIT 165 - PARAMUS','GARDEN STATE PARKWAY EXIT 165 - PARAMUS','40.96402','-74.0642',3,37234,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GS PLAZA','GARDEN STATE PLAZA','40.918238','-74.078131',3,26287,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GARFIELD AVE  (HBLR)','GARFIELD AVENUE  (HBLR)','40.708528','-74.072403',2,36999,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GARFIELD','GARFIELD','40.866669','-74.105560',1,46,0, 1, 722, 'IF');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GARWOOD','GARWOOD','40.652569','-74.324794',1,47,0, 0, 314, 'GW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GRG WSHNGTN BR BUS TRML','GEORGE WASHINGTON BRIDGE BUS TERMINAL','40.848833','-73.938540',3,3512,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GILLETTE','GILLETTE','40.678256','-74.468314',1,48,0, 0, 952, 'GI');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GLADSTONE','GLADSTONE','40.720284','-74.666368',1,49,0, 1, 970, 'GL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GLEN RIDGE','GLEN RIDGE','40.800590','-74.204652',1,50,0, 0, 624, 'MC');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GLEN ROCK BORO HALL','GLEN ROCK BORO HALL','40.961370','-74.129300',1,51,0, 1, 742, 'RW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GLEN ROCK','GLEN ROCK MAIN LINE','40.962208','-74.133485',1,52,0, 0, 739, 'GK');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GORDONS CORNER PRK & RD','GORDONS CORNER PARK & RIDE','40.31202','-74.30304',3,27349,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GREENWOOD LAKE - NY','GREENWOOD LAKE - NY','41.222465','-74.294358',3,3277,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GROVE ST PATH','GROVE STREET PATH','40.719535','-74.043016',4,31685,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GROVE ST LT RAIL BLOOMFLD','GROVE ST LIGHT RAIL STATION BLOOMFIELD','40.779186','-74.189311',2,38065,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HACKENSACK BUS TRML','HACKENSACK BUS TERMINAL','40.8818','-74.04201',3,1252,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HACKETTSTOWN','HACKETTSTOWN','40.851444','-74.835352',1,54,0, 1, 882, 'HQ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HMLTN AVE LT RAIL  TRENTON','HAMILTON AVENUE LIGHT RAIL  TRENTON','40.213388','-74.756413',2,38292,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HAMILTON','HAMILTON (MERCER COUNTY)','40.255309','-74.704120',1,32905,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HAMMONTON','HAMMONTON','39.631673','-74.799457',1,55,0, 1, 192, 'HN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HARBORSIDE FIN CTR','HARBORSIDE FINANCIAL CENTER','40.717417','-74.036246',2,37376,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HARRIMAN','HARRIMAN','41.293359','-74.139863',1,57,0, 1, 793, 'CW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HARRISON PATH','HARRISON PATH','40.740225','-74.155843',4,21065,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HARSIMUS COVE','HARSIMUS COVE','40.724778','-74.045592',2,37377,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HAWTHORNE','HAWTHORNE','40.942539','-74.152411',1,58,0, 0, 738, 'RS');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HAZLET','HAZLET','40.415385','-74.190393',1,59,0, 1, 252, 'HZ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HIGH BRIDGE','HIGH BRIDGE','40.666884','-74.895863',1,60,0, 0, 374, 'HG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HIGHLAND AV','HIGHLAND AV.','40.766865','-74.243740',1,61,0, 0, 520, 'HI');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HILLSDALE','HILLSDALE','41.002416','-74.041033',1,62,0, 0, 442, 'HD');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HO HO KUS','HO HO KUS','40.997369','-74.113521',1,64,0, 0, 748, 'WK');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HOBOKEN LT RAIL','HOBOKEN LIGHT RAIL','40.73545','-74.03034',2,39348,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HOBOKEN TRML BUS LANES','HOBOKEN TERMINAL BUS LANES','40.735611','-74.028985',3,17082,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HOBOKEN','HOBOKEN','40.734843','-74.028043',1,63,0, 1, 999, 'HB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('HOWELL PRK & RD','HOWELL PARK & RIDE','40.211307','-74.258007',3,27400,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('INVERNESS PRK & RD','INVERNESS PARK & RIDE','40.38673','-74.30704',3,27358,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('IRVINGTON BUS TRML','IRVINGTON BUS TERMINAL','40.726389','-74.22733',3,28555,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('JAKE BROWN PRK & RD','JAKE BROWN PARK & RIDE','40.416716','-74.303947',3,27363,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('JERSEY AVE.','JERSEY AVE.','40.476912','-74.467360',1,32906,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('JERSEY AVE LT RAIL (HBLR)','JERSEY AVENUE LIGHT RAIL (HBLR)','40.716568','-74.048893',2,36997,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('JOURNAL SQ TRANS CTR','JOURNAL SQUARE TRANSPORTATION CENTER','40.73205','-74.06199',3,2916,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('KINGSLAND','KINGSLAND','40.810121','-74.117334',1,66,0, 0, 708, 'LN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LAKE HOPATCONG','LAKE HOPATCONG','40.904219','-74.665694',1,67,0, 0, 876, 'HP');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LAKEWOOD TRML','LAKEWOOD TERMINAL','40.09077','-74.21264',3,37607,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LEBANON','LEBANON','40.636908','-74.835766',1,68,0, 0, 368, 'ON');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LIBERTY STATE PRK LT RAIL','LIBERTY STATE PARK LIGHT RAIL','40.707799','-74.058480',2,36998,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LINCOLN HRBR  WEEHAWKEN','LINCOLN HARBOR  WEEHAWKEN','40.759360','-74.023901',2,17699,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LINCOLN PARK','LINCOLN PARK','40.924138','-74.301823',1,69,0, 0, 848, 'LP');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LINDEN','LINDEN','40.629487','-74.251772',1,70,0, 1, 110, 'LI');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LINDENWOLD','LINDENWOLD','39.833811','-75.000314',1,71,0, 1, 188, 'LW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LITTLE FALLS','LITTLE FALLS','40.880669','-74.235372',1,72,0, 0, 838, 'FA');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LITTLE SILVER','LITTLE SILVER','40.326715','-74.041054',1,73,0, 0, 264, 'LS');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LLOYD RD PRK & RD - ABRDN','LLOYD ROAD PARK & RIDE - ABERDEEN','40.41643','-74.21318',3,38455,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LONG BRANCH','LONG BRANCH','40.297145','-73.988331',1,74,0, 1, 268, 'LB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LYNDHURST','LYNDHURST','40.816478','-74.124161',1,75,0, 0, 710, 'DL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('LYONS','LYONS','40.684849','-74.549467',1,76,0, 1, 958, 'LY');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MADISON SQ GARDEN','MADISON SQUARE GARDEN','40.750556','-73.993611',1,99902,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MADISON','MADISON','40.757028','-74.415102',1,77,0, 1, 552, 'CN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MAHWAH','MAHWAH','41.094416','-74.146617',1,78,0, 0, 758, 'SF');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MANASQUAN','MANASQUAN','40.120573','-74.047685',1,79,0, 0, 284, 'SQ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MAPLEWOOD','MAPLEWOOD','40.731149','-74.275424',1,81,0, 0, 534, 'MB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MARIN BLVD LT RAIL','MARIN BOULEVARD LIGHT RAIL','40.715880','-74.042662',2,36996,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MARLBORO PRK & RD','MARLBORO PARK & RIDE','40.313465','-74.249645',3,17360,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MLK DRIVE LT RAIL','MARTIN LUTHER KING DRIVE LIGHT RAIL','40.712340','-74.077504',2,37000,0, 1, '', '');");
                // This row and MEADOWLANDS RAIL STATION share ATIS_ID 40570 but have different
                // coordinates. The event rows near the end reuse 40570 as well, so that one
                // ATIS_ID maps to five names.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MEADOWLANDS','MEADOWLANDS (IZOD AND RACETRACK)','40.8207293','-74.0717451',1,40570,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MEADOWLANDS RAIL STATION','MEADOWLANDS RAIL STATION','40.813053','-74.072114',1,40570,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('METROPARK','METROPARK','40.568640','-74.329391',1,83,0, 1, 126, 'MP');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('METUCHEN','METUCHEN','40.540738','-74.360671',1,84,0, 1, 134, 'MU');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MIDDLETOWN, NJ','MIDDLETOWN','40.389780','-74.116131',1,85,0, 1, 254, 'MI');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MIDDLETOWN, NY','MIDDLETOWN, NY','41.457488','-74.370390',1,86,0, 1, 796, 'OS');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MIDLAND PARK - WORTENDYKE','MIDLAND PARK - WORTENDYKE','40.997538','-74.151753',3,29037,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MILITARY PARK LT RAIL','MILITARY PARK LIGHT RAIL','40.737429','-74.171133',2,6900,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MILLBURN','MILLBURN','40.725622','-74.303752',1,87,0, 0, 536, 'RT');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MILLINGTON','MILLINGTON','40.673518','-74.523603',1,88,0, 0, 956, 'GO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MONMOUTH PK','MONMOUTH PK.','40.313427','-74.015172',1,31696,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MONTCLAIR HTS','MONTCLAIR HTS.','40.857538','-74.202493',1,89,0, 1, 834, 'UV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MONTVALE','MONTVALE','41.040879','-74.029152',1,90,0, 1, 448, 'ZM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MORRIS PLAINS','MORRIS PLAINS','40.828642','-74.478194',1,91,0, 0, 562, 'TB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MORRISTOWN','MORRISTOWN','40.797118','-74.474086',1,92,0, 1, 560, 'MX');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOTHERS PRK & RD','MOTHERS PARK & RIDE','40.92231','-74.26771',3,38063,0, 1, '', '');");
                // MOUNT ARLINGTON, MOUNT OLIVE and MOUNT TABOR each get a 'MT.' spelling near the
                // end with the same ATIS_ID and coordinates. Those later rows carry '' codes, so
                // only the rows here hold STATION_CODE 880 and 563.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNT ARLINGTON','MOUNT ARLINGTON','40.896590','-74.632731',1,39472,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNT OLIVE','MOUNT OLIVE','40.907378','-74.730653',1,93,0, 1, 880, 'OL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNT TABOR','MOUNT TABOR','40.875906','-74.481912',1,94,0, 0, 563, 'DV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNTAIN CREEK','MOUNTAIN CREEK','41.19132','-74.505401',3,41433,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNTAIN LAKES','MOUNTAIN LAKES','40.885949','-74.433601',1,96,0, 0, 858, 'ML');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNTAIN AVE','MOUNTAIN AVE','40.848717','-74.205303',1,95,0, 0, 522, 'MT');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNTAIN STATION','MOUNTAIN STATION','40.755370','-74.253024',1,97,0, 0, 524, 'SO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MOUNTAIN VIEW','MOUNTAIN VIEW','40.914407','-74.268155',1,98,0, 1, 842, 'MV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MURRAY HILL','MURRAY HILL','40.695073','-74.403134',1,99,0, 0, 948, 'MH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NORTH ELIZABETH','N. ELIZABETH','40.680270','-74.206165',1,109,0, 1, 430, 'NH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NANUET','NANUET','41.090017','-74.014791',1,100,0, 1, 457, 'NN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NETCONG','NETCONG','40.897557','-74.707317',1,101,0, 0, 878, 'NT');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NETHERWOOD','NETHERWOOD','40.629148','-74.403455',1,102,0, 0, 326, 'NE');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEW BRDGE LNDNG','NEW BRIDGE LANDING','40.910856','-74.035044',1,110,0, 0, 436, 'OD');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEW BRUNSWICK','NEW BRUNSWICK','40.497278','-74.445751',1,103,0, 1, 144, 'NB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWARK PENN  BUS LANES','NEWARK PENN  BUS LANES','40.73416','-74.16348',3,2275,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWARK PENN  LT RAIL','NEWARK PENN  LIGHT RAIL','40.73481','-74.163603',2,26326,0, 1, '', '');");
                // NEWARK PENN and PENN STATION NEWARK both carry STATION_CODE 360 and PENTA_ID
                // 'OR'. PENN NEWARK on the next line shares ATIS_ID 107 and the coordinates but
                // has '' for both codes. A lookup by code 360 therefore returns two of the three
                // names.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWARK PENN','NEWARK PENN','40.734223','-74.164550',1,107,0, 1, 360, 'OR');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENN NEWARK','PENN NEWARK','40.734223','-74.164550',1,107,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWFNDLD PRK&RD-W MLFRD','NEWFOUNDLAND PARK/RIDE-WEST MILFORD NJ','41.04607','-74.43596',3,37801,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NJPAC/CTR ST','NJPAC/CENTER STREET','40.739501','-74.16558',2,39134,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NORFOLK ST LT RAIL','NORFOLK STREET LIGHT RAIL','40.745349','-74.183351',2,6957,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NORTH BERGEN PRK & RD','NORTH BERGEN PARK & RIDE','40.778135','-74.043366',3,2935,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NORTH BRANCH','NORTH BRANCH','40.592022','-74.683802',1,108,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWARK BROAD ST','NEWARK BROAD STREET','40.747626','-74.171940',1,106,0, 1, 100, 'NP');");
                // This is the third row with ATIS_ID 37953 at 40.704417, -74.190714. The terminal
                // A, B, C and north cargo rows further down reuse 37953, each with its own
                // coordinates. That gives seven rows under one ATIS_ID spread over five coordinate
                // pairs, so a nearest-point search can land on different names for the same
                // ATIS_ID.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWARK-INT AIRPORT','NEWARK LIBERTY INTERNATIONAL AIRPORT','40.704417','-74.190714',1,37953,0, 1, '', '');");
                // NY PENN, NEW YORK PENN, PENN NEW YORK and PENN STATION NEW YORK all carry
                // ATIS_ID 105 and the same coordinates. Only NEW YORK PENN carries STATION_CODE
                // 508 and PENTA_ID 'ND'. A search by code therefore reaches one of the four names,
                // while a search by ATIS_ID reaches all four.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NY PENN','NY PENN','40.750051','-73.992358',1,105,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEW YORK PENN','NEW YORK PENN','40.750051','-73.992358',1,105,0, 1, 508, 'ND');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENN NEW YORK','PENN NEW YORK','40.750051','-73.992358',1,105,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEW PROVIDENCE','NEW PROVIDENCE','40.712024','-74.386498',1,104,0, 0, 942, 'NV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('OCEAN CITY TRANS CTR','OCEAN CITY TRANSPORTATION CENTER','39.27914','-74.57808',3,1851,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('OLD BRIDGE PRK & RD','OLD BRIDGE PARK & RIDE','40.44685','-74.29936',3,27367,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ORADELL','ORADELL','40.953478','-74.029983',1,111,0, 0, 518, 'OG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ORANGE ST','ORANGE STREET','40.751328','-74.185822',2,14986,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ORANGE','ORANGE','40.771883','-74.233103',1,112,0, 0, 797, 'PO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('OTISVILLE','OTISVILLE','41.471789','-74.529211',1,113,0, 0, 446, 'PV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PALMYRA','PALMYRA','40.004040','-75.021713',2,38304,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PARK AVENUE LT RAIL','PARK AVENUE LIGHT RAIL','40.758538','-74.185061',2,6966,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PARK RIDGE','PARK RIDGE','41.032307','-74.036161',1,114,0, 1, 718, 'GD');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PASSAIC BUS TRML','PASSAIC BUS TERMINAL','40.863048','-74.12732',3,3942,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PASSAIC','PASSAIC','40.849416','-74.133926',1,115,0, 0, 730, 'BF');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PATERSON','PATERSON','40.914889','-74.167327',1,116,0, 1, 968, 'PC');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PAVONIA-NEWPORT LT RAIL','PAVONIA-NEWPORT LIGHT RAIL','40.726707','-74.034806',2,37378,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PEAPACK','PEAPACK','40.708796','-74.658469',1,117,0, 0, 455, 'PQ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PEARL RIVER','PEARL RIVER','41.058181','-74.022313',1,118,0, 0, 238, 'PE');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENNSAUKEN/RT 73','PENNSAUKEN/ROUTE 73','39.993404','-75.039083',2,38305,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PERTH AMBOY','PERTH AMBOY','40.509398','-74.273752',1,119,0, 0, 334, 'PF');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PHILA GREYHOUND BUS TRML','PHILADELPHIA GREYHOUND BUS TERMINAL','39.95304','-75.15725',3,237,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PINE AVENUE - UNION TWP','PINE AVENUE - UNION TWP','40.697766','-74.270541',3,4622,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PLAINFIELD','PLAINFIELD','40.618425','-74.420160',1,120,0, 1, 728, 'RN');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PLAUDERVILLE','PLAUDERVILLE','40.88492','-74.10269',1,121,0, 1, 286, 'PP');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PORT AUTHORITY BUS TRML','PORT AUTHORITY BUS TERMINAL','40.75737','-73.99284',3,3511,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PORT IMPERIAL  WEEHAWKEN','PORT IMPERIAL  WEEHAWKEN','40.775931','-74.012769',2,9878,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PORT JERVIS','PORT JERVIS','41.374899','-74.694622',1,123,0, 1, 172, 'PR');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PRINCETON JCT.','PRINCETON JCT.','40.316316','-74.623753',1,125,0, 1, 736, 'HW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PRINCETON','PRINCETON','40.342625','-74.659088',1,124,0, 1, 164, 'PJ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PRUDENTIAL CENTER','PRUDENTIAL CENTER','40.733611','-74.171111',1,99903,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PT PLEAS. BEACH','PT PLEAS. BEACH','40.092718','-74.048191',1,122,0, 1, 820, 'WA');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RADBURN','RADBURN','40.939919','-74.121613',1,126,0, 0, 116, 'RH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RAHWAY','RAHWAY','40.606338','-74.276692',1,127,0, 1, 754, 'RW');");
                // ATIS_ID 38417 appears here and again for RT. 17 RAMSEY STATION, RT. 17 RAMSEY
                // and ROUTE 17 RAMSEY STATION: four names at one point, 41.075130, -74.145485.
                // RAMSEY on the next line is a separate stop with its own ATIS_ID, 128, and its
                // own codes.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RAMSEY ROUTE 17','ROUTE 17 RAMSEY','41.075130','-74.145485',1,38417,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RAMSEY','RAMSEY','41.056422','-74.141877',1,128,0, 1, 356, 'RA');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RARITAN','RARITAN','40.571010','-74.634361',1,129,0, 1, 260, 'RB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RED BANK','RED BANK','40.348284','-74.074535',1,130,0, 1, 746, 'UF');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RICHARD ST LT RAIL','RICHARD STREET LIGHT RAIL','40.700159','-74.079880',2,37002,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RIDGEWOOD BUS TRML','RIDGEWOOD BUS TERMINAL','40.9785','-74.11842',3,37730,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RIDGEWOOD','RIDGEWOOD','40.980631','-74.120592',1,131,0, 0, 432, 'RG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RINGWOOD PRK & RD','RINGWOOD PARK & RIDE','41.08853','-74.26608',3,27578,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RIVER EDGE','RIVER EDGE','40.935148','-74.029140',1,132,0, 0, 174, 'WM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RIVERFRONT STADIUM','RIVERFRONT STADIUM','40.746015','-74.16966',2,39131,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RIVERSIDE','RIVERSIDE','40.038910','-74.959444',2,38301,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RIVERTON','RIVERTON','40.009748','-75.011992',2,38303,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ROEBLING','ROEBLING','40.115837','-74.786092',2,38295,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ROSELLE PARK','ROSELLE PARK','40.667155','-74.266319',1,31,0, 0, 306, 'RL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RUTGERS LN HSPTL - UN TWP','RUTGERS LANE HOSPITAL - UNION TWP','40.673928','-74.266296',3,16619,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RUTHERFORD','RUTHERFORD','40.828248','-74.100556',1,134,0, 0, 794, 'CB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SALISBURY MILLS','SALISBURY MILLS','41.437078','-74.101871',1,135,0, 1, 542, 'ST');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SAYREVILLE PRK & RD','SAYREVILLE PARK & RIDE','40.477599','-74.298288',3,40358,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SCHIBANOFF PRK & RD','SCHIBANOFF PARK & RIDE','40.27402','-74.29362',3,27344,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SEASIDE HEIGHTS','SEASIDE HEIGHTS','39.940087','-74.075613',3,17467,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SECAUCUS JCT','SECAUCUS JUNCTION RAIL ','40.761190','-74.075821',1,38174,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SHORT HILLS','SHORT HILLS','40.725249','-74.323751',1,136,0, 0, 791, 'TC');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SILVER LAKE LT RAIL','SILVER LAKE LIGHT RAIL','40.780893','-74.180800',2,38064,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SIX FLAGS GREAT ADV','SIX FLAGS GREAT ADVENTURE','40.140409','-74.444411',4,18975,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SLOATSBURG','SLOATSBURG','41.157138','-74.191304',1,137,0, 0, 354, 'SM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SOUTH ORANGE','SOUTH ORANGE','40.745952','-74.260538',1,140,0, 1, 282, 'LA');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SOMERVILLE','SOMERVILLE','40.566075','-74.613970',1,138,0, 1, 240, 'CH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SOUTH AMBOY','SOUTH AMBOY','40.48431','-74.28014',1,139,0, 1, 532, 'MW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SPRING LAKE','SPRING LAKE','40.150559','-74.035481',1,141,0, 1, 459, 'SV');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SPRING VALLEY','SPRING VALLEY','41.111978','-74.043991',1,142,0, 1, 954, 'SG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SPRINGGFIELD CTR','SPRINGFIELD CENTER - SPRINGFIELD TWP','40.71051','-74.31266',3,4575,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('STIRLING','STIRLING','40.674584','-74.493720',1,143,0, 0, 790, 'XG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('STOCKHLM PRK & RD - HARDYSTON','STOCKHOLM PARK & RIDE - HARDYSTON','41.09763','-74.53098',3,38360,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SUFFERN','SUFFERN','41.113540','-74.153442',1,144,0, 0, 548, 'CM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SUMMIT','SUMMIT','40.716549','-74.357807',1,145,0, 1, 418, 'TE');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SUSQUEHANNA BANK CTR','SUSQUEHANNA BANK CENTER','39.940845','-75.129822',1,99900,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SYMMES DR - MNLPN MALL','SYMMES DRIVE - MANALAPAN MALL','40.292883','-74.301645',3,27439,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TETRBR WILLS AVE','TETERBORO','40.864860','-74.062676',1,146,0, 0, 850, 'TO');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TEXAS ROAD PRK & RD','TEXAS ROAD PARK & RIDE','40.362033','-74.304553',3,27354,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TOMS RIVER PRK & RD','TOMS RIVER PARK & RIDE','39.95164','-74.20524',3,3603,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TONNELLE AVE  N BERGEN','TONNELLE AVENUE  NORTH BERGEN','40.787540','-74.031560',2,38579,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TOWACO','TOWACO','40.922809','-74.343839',1,147,0, 1, 180, 'TR');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TRENTON TC BUS STOP','TRENTON TRANSIT CENTER BUS STOP','40.218839','-74.754974',3,25104,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TRENTON TC RIVER LINE','TRENTON TRANSIT CENTER RIVER LINE','40.216282','-74.754523',2,38291,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TRENTON','TRENTON','40.218518','-74.753923',1,148,0, 1, 792, 'RM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('TUXEDO','TUXEDO','41.194208','-74.184460',1,149,0, 0, 830, 'MS');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('UNION CTR - UNION TWP','UNION CENTER - UNION TWP','40.695224','-74.265734',3,4633,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('UNION HILL PRK & RD','UNION HILL PARK & RIDE','40.339072','-74.304902',3,27427,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('UNION','UNION TOWNSHIP','40.683668','-74.238602',1,38105,0, 1, '', '');");
                // MSU STATION near the end repeats ATIS_ID 38081 and these coordinates under a
                // shorter name, and neither row carries a station code.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MONTCLAIR STATE UNIVERSITY','MONTCLAIR STATE','40.869782','-74.197436',1,38081,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('UPPER MONTCLAIR','UPPER MONTCLAIR','40.842006','-74.209365',1,150,0, 0, 750, 'AZ');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('VINCE LOMBARDI PRK & RD','VINCE LOMBARDI PARK & RIDE','40.82698','-74.02824',3,615,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('VINELAND TRML','VINELAND TERMINAL','39.48707','-75.03389',3,197,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WALDWICK','WALDWICK','41.012736','-74.123412',1,151,0, 0, 822, 'WG');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WALNUT ST','WALNUT ST.','40.817218','-74.209630',1,152,0, 0, 824, 'UM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WALTER RAND LT RAIL','WALTER RAND TRANS. CENTER LIGHT RAIL','39.942428','-75.119171',2,38307,0, 1, '', '');");
                // WALTER RAND LT RAIL on the line above is a separate stop with ATIS_ID 38307.
                // CAMDEN WALTER RAND TRANS CTR near the end repeats this row's 11519 and its
                // coordinates.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WALTER RAND TRANS CTR','WALTER RAND TRANSPORTATION CENTER','39.94336','-75.11843',3,11519,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WARREN ST LT RAIL','WARREN STREET LIGHT RAIL','40.742080','-74.181592',2,6995,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WARWICK NY PRK & RD','WARWICK NY PARK & RIDE','41.2479','-74.33877',3,27561,0, 1, '', '');");
                // This is the only mixed-case row. SQLite compares text with the BINARY collation
                // unless the column declares otherwise, so an upper-case search string does not
                // equal it. Under ORDER BY on the name, it sorts after every name that starts with
                // H followed by an upper-case letter, because 'a' (0x61) is greater than 'O'
                // (0x4F). That places it after HOWELL PRK & RD and before INVERNESS PRK & RD.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('Harriet Tubman Square','Harriet Tubman Square','40.743944','-74.169849',2,39132,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WASHINGTON ST LT RAIL','WASHINGTON STREET LIGHT RAIL','40.738249','-74.173811',2,6997,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WATC AV MNTCLR','WATCHUNG AVE','40.829519','-74.206931',1,153,0, 0, 616, 'BM');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WATSESSING AVE','WATSESSING AVE.','40.782743','-74.198451',1,154,0, 0, 316, 'WF');");
                // RT. 23 WAYNE TRANSIT CENTER near the end repeats ATIS_ID 39635 and these
                // coordinates.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WAYNE RT23 TC','WAYNE/ROUTE 23 TRANSIT CENTER RAIL','40.900259','-74.256971',1,39635,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WESMONT','WESMONT','40.854979','-74.096951',1,43599,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WEST MILFORD PRK/RD-GRNWD LK','WEST MILFORD PARK/RIDE-GREENWOOD LAKE','41.149641','-74.347410',3,38407,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WEST SIDE AVE','WEST SIDE AVENUE','40.714784','-74.087708',2,37001,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WESTFIELD','WESTFIELD','40.649453','-74.347629',1,155,0, 1, 440, 'WW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WESTWOOD','WESTWOOD','40.990817','-74.032693',1,156,0, 1, 364, 'WH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WHITE HOUSE','WHITE HOUSE','40.615616','-74.770660',1,157,0, 0, 226, 'WB');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WILDWOOD TRML','WILDWOOD TERMINAL','38.98593','-74.82303',3,2076,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WILLOWBROOK MALL','WILLOWBROOK MALL','40.887139','-74.261191',3,3921,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WOOD RIDGE','WOOD-RIDGE','40.843974','-74.078716',1,160,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WOODBRIDGE','WOODBRIDGE','40.553133','-74.276892',1,158,0, 1, 444, 'WL');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WOODCLIFF LAKE','WOODCLIFF LAKE','41.021078','-74.040772',1,159,0, 0, 412, 'WR');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WTC PATH','WORLD TRADE CENTER PATH','40.711787','-74.010525',4,999,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('YANKEE STADIUM','YANKEE STADIUM','40.826706','-73.92929',1,99901,0, 0, '', '');");
                // From here to the Wayne transit center entry, most rows repeat the ATIS_ID and
                // coordinates of a station inserted above under another spelling; this one reuses
                // ATIS_ID 1 from 30TH ST. PHILA. ATIS_ID therefore repeats across rows and cannot
                // be a unique key for this data. If a unique index is ever placed on it, OR IGNORE
                // will silently drop every alias after the first instead of failing.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('30TH STREET PHILADELPHIA','30TH STREET PHILADELPHIA','39.956567','-75.182327',1,1,0, 1, 182, 'PH');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GLEN ROCK BORO HALL','GLEN ROCK BORO HALL','40.961370','-74.129300',1,51,0, 1, 742, 'RW');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NEWARK BROAD ST','NEWARK BROAD STREET','40.747626','-74.171940',1,106,0, 1, 100, 'NP');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('CAMDEN WALTER RAND TRANS CTR','CAMDEN WALTER RAND TRANSPORTATION CENTER','39.94336','-75.11843',3,11519,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GREAT ADVENTURE','GREAT ADVENTURE','40.140409','-74.444411',4,18975,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('GREYHOUND BUS TRML PHILA','GREYHOUND BUS TERMINAL PHILADELPHIA','39.95304','-75.15725',3,237,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('IZOD CTR (EVENT SERVICE)','IZOD CENTER (EVENT SERVICE)','40.761190','-74.075821',1,40570,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MEADOWLANDS (STADIUM EVENTS)','MEADOWLANDS (STADIUM EVENTS)','40.813053','-74.072114',1,40570,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('METLIFE STADIUM','METLIFE STADIUM','40.813053','-74.072114',1,40570,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MATAWAN STATION','MATAWAN STATION','40.420161','-74.223702',1,37169,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MSU STATION','MSU STATION','40.869782','-74.197436',1,38081,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MT. ARLINGTON','MT. ARLINGTON STATION','40.896590','-74.632731',1,39472,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MT. OLIVE','MT. OLIVE STATION','40.907378','-74.730653',1,93,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('MT. TABOR','MT. TABOR STATION','40.875906','-74.481912',1,94,0, 0, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NWK AIRPORT TERMINAL A BUS STOP','NEWARK AIRPORT TERMINAL A BUS STOP','40.6891439','-74.1856123',1,37953,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NWK AIRPORT TERMINAL B BUS STOP','NEWARK AIRPORT TERMINAL B BUS STOP','40.6912399','-74.1788295',1,37953,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NWK AIRPORT TERMINAL C BUS STOP','NEWARK AIRPORT TERMINAL C BUS STOP','40.695088','-74.1786151',1,37953,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('NWK AIRPORT NORTH CARGO AREA','NEWARK AIRPORT NORTH CARGO AREA','40.7077059','-74.1714139',1,37953,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENN STATION NEW YORK','PENN STATION NEW YORK','40.750051','-73.992358',1,105,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENN STATION NEWARK','PENN STATION NEWARK','40.734223','-74.164550',1,107,0, 1, 360, 'OR');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RT. 17 RAMSEY STATION','RT. 17 RAMSEY STATION','41.075130','-74.145485',1,38417,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RT. 17 RAMSEY','RT. 17 RAMSEY','41.075130','-74.145485',1,38417,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('ROUTE 17 RAMSEY STATION','ROUTE 17 RAMSEY STATION','41.075130','-74.145485',1,38417,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('RT. 23 WAYNE TRANSIT CENTER','RT. 23 WAYNE TRANSIT CENTER','40.900259','-74.256971',1,39635,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENNSAUKEN TRANSIT CENTER BUS STOP','PENNSAUKEN TRANSIT CENTER BUS STOP','39.9781273','-75.0617401',1,43288,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENNSAUKEN TRANSIT CENTER','PENNSAUKEN TRANSIT CENTER','39.978379','-75.061949',1,43282,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PENNSAUKEN TRANSIT CENTER STATION','PENNSAUKEN TRANSIT CENTER STATION','39.978265','-75.0624177',1,107,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('WATCHUNG PARK & RIDE','WATCHUNG PARK & RIDE','40.6449308','-74.4106982',1,1813,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('AMERICAN DREAM','AMERICAN DREAM','40.810732','-74.067284',3,43881,0, 1, '', '');");
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('SOUTHERN OCEAN COUNTY PARK & RIDE','SOUTHERN OCEAN COUNTY PARK & RIDE','39.651718','-74.34363',3,43882,0, 1, '', '');");
                // This is the last insert. A new station needs one more full statement listing all
                // ten columns, placed before the catch. If the table has a unique constraint that
                // the new row collides with, OR IGNORE makes the statement a silent no-op rather
                // than an error.
                sqLiteDatabase.execSQL("INSERT OR IGNORE INTO tp_station_master (NAME_SHORT, NAME, LATITUDE, LONGITUDE, LOC_TYPE, ATIS_ID,IS_FAV_STATION, ADA_ACCESSIBLE, STATION_CODE, PENTA_ID) VALUES ('PLEASANTVILLE BUS TERMINAL','PLEASANTVILLE BUS TERMINAL','39.390775','-74.523354',3,170,0, 1, '', '');");

            } catch (Exception e) {
                // Any Exception is logged and swallowed, so the method returns normally even when
                // only part of the list was inserted. A caller cannot tell success from partial
                // failure from the call itself and has to query the table. Errors such as
                // OutOfMemoryError are not Exceptions and still propagate.
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("loadTripPlannerStations - Exception: "), "DatabaseHelper");
            }
        }

    }
	
}
