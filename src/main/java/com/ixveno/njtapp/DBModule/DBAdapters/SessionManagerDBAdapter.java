package com.ixveno.njtapp.DBModule.DBAdapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import app.db.action.ActionHandlerImpl;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.io.File;

import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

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
			executeSql(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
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
			CommonUtils.logExceptionWithContext(e, new StringBuilder().append("open - Exception: '"),"'","SessionManagerDBAdapter");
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
	public static class SessionDatabaseHelper extends SQLiteOpenHelper {

		public Context context = null;

	}
	
}
