/*
 * Keeps the process-wide session state for the app database and reads and writes its key, user and
 * session-time rows. getInstance creates the single instance on first use, refreshes its context
 * and rebuilds the static actionHandler for the "db_session" entry of the adapter registry. The
 * SQL helpers then send their statements through that handler, so getInstance must run before any
 * of them. updateDataBaseKey and refreshDatabases obtain further handlers and a processor through
 * the factory, passing the context and a key, and keep AppConfig.authToken on the key in use.
 */
package app.db.action;

import android.content.Context;
import android.database.SQLException;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteConstraintException;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    static {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

	/**
	 * Static, so these values and the handler are shared by every caller in the process and not
	 * held per instance.
	 */
	public static String currentKey = "";
    public static String nextReAuthTime = "";
    public static ActionHandler actionHandler = null;
    public static SessionManager instance = null;
    /**
     * Set to true only by the equal-keys branch of updateDataBaseKey.
     */
    public static boolean dbReady = false;


    public SessionManager(Context ctx) {
    	this.context = ctx;
    }

    public Context context = null;
    
    /**
     * The handler is rebuilt on every call, not just the first, so each call sets the static
     * actionHandler to a new "db_session" handler.
     */
    public static SessionManager getInstance(Context ctx) {
    	if (instance == null) {
    		instance = new SessionManager(ctx);
    	}
        // A null context keeps the one stored earlier, so later calls may pass null once an
        // instance exists.
        if (ctx != null)
            instance.context = ctx;

    	Object[] params = new Object[3];
        params[0] = instance.context;
        params[1] = DeviceEnvParameters.getDeviceId(instance.context);
        // The device id is passed in both the second and third slots.
        params[2] = params[1];
        // When the registry map has not been set up yet, a new AdapterRegistry is created before
        // the "db_session" lookup.
        if (AdapterRegistry.serviceClassMap == null) { new AdapterRegistry(); }
        actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), params);

    	return instance;
    }
    
    public void refreshDatabases() {
    	Object[] params = new Object[2];	        
        // Uses the stored context and the current AppConfig.authToken, so the handlers are built
        // with whatever key the last updateDataBaseKey left there.
        params[0] = instance.context;
        params[1] = AppConfig.authToken;
        ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), params);
        
        ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), params);
    }
    
    public void updateDataBaseKey(String firstKey, String nextKey) {
        XeroxLogger.LogDbg("SessionManager", "Enter - updateDataBaseKey");
        try {        	
        	Object[] params;
            // The check ignores case, so "abc" and "ABC" take the same-key branch; a null firstKey
            // throws here and ends in the catch block.
            if (!firstKey.equalsIgnoreCase(nextKey)) {
            	params = new Object[2];
        		params[0] = context;
        		// authToken holds firstKey while the handlers are obtained and only moves to
        		// nextKey after both executeUpdate calls return.
        		AppConfig.authToken = firstKey;
        		params[1] = firstKey;
            	
	        	ActionHandler adapterHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), params);
	        	ActionHandler rhandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_start"), params);
	        	ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), params);	        	

        		// If either executeUpdate throws, the catch block logs the error, authToken stays
        		// on firstKey and the preference flag is not set.
        		adapterHandler.executeUpdate(nextKey);
	        	rhandler.executeUpdate(nextKey);
	        	AppConfig.authToken = nextKey;
	        	AppPrefs.setDbKeyReceived(this.context, "Y");
			} else {
				AppConfig.authToken = firstKey;

				params = new Object[2];
	        	params[0] = context;
        		params[1] = firstKey;
				ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"),params);
				ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_start"), params);
				ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), params);
				dbReady = true;
			}
		} catch (Exception e) {
			CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "updateDataBaseKey DBException: "), "SessionManager");
		}

        XeroxLogger.LogDbg("SessionManager", "Exit - updateDataBaseKey");
    }
    
	
    public static boolean execQuery(String sQuery) {
        XeroxLogger.LogDbg("SessionManager", "execQuery - sQuery '" + sQuery+"'");
        try {
			// Uses the static handler, so this fails with an exception, logged here and turned
			// into false, if getInstance has never run.
			actionHandler.executeSql(sQuery);
		} catch (SQLiteConstraintException e) {
            XeroxLogger.LogDbg("SessionManager", "execQuery - SQLiteConstraintException: '" + e.getMessage() + "'");
			return false;
		} catch (SQLException e) {
            XeroxLogger.LogDbg("SessionManager", "execQuery - SQLException: '" + e.getMessage() + "'");
			return false;
		} catch (Exception e) {
            XeroxLogger.LogDbg("SessionManager", "execQuery - Exception: '" + e.getMessage() + "'");
			return false;
		}
        XeroxLogger.LogDbg("SessionManager", " after execQuery ");
		return true;
	}

    
    public void clearTables() {
    	boolean status = true;
    	String tableName = "User";
    	// Each statement runs on its own, so a failure in one table does not stop the rest; the
    	// status values are not read.
    	status  = executeStatement("delete from "+tableName);

    	tableName = "DEVICE";
    	// This step adds a DEVICE row with fixed values instead of deleting rows.
    	status = executeStatement("INSERT INTO DEVICE (OS_SDK_VERSION, APP_VERSION, ROOTED, DEVICE_TOKEN, DEVICE_TOKEN_EXPIRY) VALUES ('0', '0', 'y', '0', '0')");

    	tableName = "TRX_TICKETS";
    	status = executeStatement("delete from "+tableName);
    	
    	tableName = "NOTIFICATIONS";
    	status = executeStatement("delete from "+tableName);
    	
    	tableName = "ACTIVATION_COLORS";
    	status = executeStatement("delete from "+tableName);
    	
    	tableName = "ACTIVE_TICKETS";
    	status = executeStatement("delete from "+tableName);
    	
    	tableName = "COLOR_CALENDAR";
    	status = executeStatement("delete from "+tableName);

        tableName = "FAVORITE_STATIONS";
        status = executeStatement("delete from "+tableName);

        tableName = "rider_tools_fav_stations";
        status = executeStatement("delete from "+tableName);

        tableName = "RAIL_STATION_MASTER";
        // Station rows are kept and only their favourite flag is set to 0.
        status = executeStatement("update "+tableName + " set IS_FAV_STATION = 0");
	}


    public final boolean executeStatement(String query) {
    	String qry = "";
    	try {
    		qry = query;
    		actionHandler.executeStatus(qry, "", 0);
    		return true;
    	} catch (JSONException e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    

    public boolean readDbKeys(StringBuilder dbKeyId, StringBuilder defaultUser) {
    	String sQuery = "select DBKEY_ID, DEFAULT_USER from DBKEYS";
    	JSONObject dbKey = new JSONObject();
    	try {
    		// Reads into one object, so if DBKEYS has several rows, the values of the last row are
    		// used.
    		actionHandler.executeSingleQueryReturnsJsonObject(sQuery, "", 0, dbKey);
    		dbKeyId.append(dbKey.getString("DBKEY_ID"));
    		// A missing column or empty table makes getString throw and returns false, possibly
    		// after dbKeyId was already appended, so callers should not use the builders on false.
    		defaultUser.append(dbKey.getString("DEFAULT_USER"));
    	} catch (JSONException e) {
    		e.printStackTrace();
    		return false;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
		}
    	return true;
    }
    

    public boolean updateDbKeyId(String dbKeyId, String oldDbKeyId, String newDbKeyId) {
    	boolean retVal = true;
    	String query = "";
    	XeroxLogger.LogDbg("SessionManager", "update DBKeyId ");
    	// With no WHERE clause every DBKEYS row is updated; a value such as it's is written as
    	// 'it''s', and a null argument becomes the text 'null'.
    	query = String.format("update DBKEYS set DBKEY_ID = '%s', OLD_DBKEY = '%s' , NEW_DBKEY = '%s'",  escapeSqlLiteral(dbKeyId), escapeSqlLiteral(oldDbKeyId), escapeSqlLiteral(newDbKeyId));
    	
    	try {
    		actionHandler.executeStatus(query, "", 0);
    	}catch (JSONException e) {
			CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(e, "Exception during updating device DB ID: "), "SessionManager");
			retVal = false;
		}
    	return retVal;
    }


    public boolean updateDefaultUser(String defaultUser) {
    	boolean retVal = true;
    	String query = "";
    	// single quotes are doubled so the value stays inside the SQL literal
    	String escapedUser = defaultUser == null ? null : defaultUser.replace("'", "''");
    	query = CommonUtils.concatTripleStrings("update DBKEYS set DEFAULT_USER = '",escapedUser, "'");
    	try {
    		actionHandler.executeStatus(query, "", 0);
    	} catch (JSONException e) {
			e.printStackTrace();
			retVal = false;
		}
    	return retVal;
    }

    
    public void setNextReauthTime(String timeStamp) {
        // Goes through the static execQuery, so the result is only logged, and every row of the
        // table gets the new time.
        SessionManager.execQuery("UPDATE ACTIVATION_SESSION_TIMES SET NEXT_REAUTH_TIME = '" + escapeSqlLiteral(timeStamp) + "'");
    }

    public void setSessionExpiry(String timeStamp) {
        SessionManager.execQuery("UPDATE ACTIVATION_SESSION_TIMES SET SESSION_EXPIRY = '" + escapeSqlLiteral(timeStamp) + "'");
    }

    // single quotes are doubled so the value stays inside the SQL literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
