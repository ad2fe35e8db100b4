/*
 * Stores pushed notifications in the session database and reads them back for listing and
 * counting. handleNotificationReceived maps an incoming Bundle's keys onto the NOTIFICATIONS
 * column names and passes the resulting JSON to saveNotification, which runs an INSERT OR IGNORE
 * statement. It then asks the home screen to refresh its notification count. Each read and write
 * first calls openSessionDb, which stores a fresh handler in sessionDb. The read methods catch
 * every exception and return whatever they had gathered before it, which is empty or zero if the
 * failure came first.
 */
package app.request.handler;

import android.content.Context;
import android.os.Bundle;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Defines the Notification store handler
 */
public class NotificationStore {

    public static final String logTag = "i0";

    /**
     * Replaced by openSessionDb at the start of every operation, so it holds the handler from the
     * most recent call.
     */
    public ActionHandler sessionDb;

    public NotificationStore() {
        ApiRequestType notificationRequestType = ApiRequestType.GET_RECENT_NOTIFICATIONS;
        new SendRequest();
    }


     /**
      * Every listed key must be present in jsonObject; a missing key makes getString throw, which
      * is logged, and nothing is written. The method returns true on both paths, so its result
      * does not show whether a row was stored.
      */
     public boolean saveNotification ( JSONObject jsonObject) {

       XeroxLogger.LogDbg(logTag, "addNotificationToSessionDb Enter");
        try {
            // INSERT OR IGNORE is SQLite syntax: a row that would break a uniqueness constraint is
            // skipped without an error. Every new row starts with VIEWED set to 'N', and each
            // value is escaped so that quotes inside it cannot end the literal.
            String statement = "INSERT OR IGNORE INTO NOTIFICATIONS(NOTIFICATION_ID, PRIORITY, SUBJECT, BODY, COLOR, BAND_KEY, CATEGORY, SCHEDULED, EXPIRY, VIEWED)" + 
 " VALUES('"  + escapeSql(jsonObject.getString("NOTIFICATION_ID")) + "', '" + 
 escapeSql(jsonObject.getString("PRIORITY")) + "' ,'" + 
 escapeSql(jsonObject.getString("SUBJECT")) + "', '" + 
 escapeSql(jsonObject.getString("BODY")) + "' ,'" + 
 escapeSql(jsonObject.getString("COLOR")) + "' ,'" + 
 escapeSql(jsonObject.getString("BAND_KEY")) + "' ,'" + 
 escapeSql(jsonObject.getString("CATEGORY")) + "' ,'" + 
 escapeSql(jsonObject.getString("SCHEDULED")) + "' ,'" + 
 escapeSql(jsonObject.getString("EXPIRY")) + "' ,'N')";
            // Open session DB
            sessionDb = openSessionDb();
            ((ActionHandlerImpl) sessionDb).executeSql(statement);
            XeroxLogger.LogDbg(logTag, "addNotificationToSessionDb Exit");
        } catch (Exception ex) {
            CommonUtils.logErrorToString(ex, CommonUtils.newBuilder("addNotificationToSessionDb Exception"), logTag);
          
        }
        return true;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal
     */
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, which SQLite reads back as it's when inside quotes.
        return value.replace("'", "''");
    }

    public ArrayList<NotificationsModel> getNotifications(Context context) {
        ArrayList<NotificationsModel> listData = new ArrayList<>();
        try {
            sessionDb = openSessionDb();
            TicketSqlQueries sqlQueries = new TicketSqlQueries();
            // The query text comes from TicketSqlQueries. Each returned row must be a JSON object
            // whose keys Gson can map onto NotificationsModel fields.
            String statement = sqlQueries.selectNotificationsSql;
            JSONArray dbResponse = new JSONArray();
            
          
            // The handler fills dbResponse in place, and the loop below reads it afterwards.
            sessionDb.executeSingleQueryReturnsArray(statement,"Success", 0, dbResponse);

            Gson JM = new Gson();
            for (int countData =0; countData<dbResponse.length(); countData++)
            {
                JSONObject jsonObject = dbResponse.getJSONObject(countData);
                // Each row is turned into a JSON string so that Gson can build the model. A row
                // that fails to convert stops the loop, and the list keeps only the rows before
                // it.
                NotificationsModel notification = JM.fromJson(jsonObject.toString(),NotificationsModel.class);
                listData.add(notification);
      
            }


        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "Exception: " + ex.getMessage());
            ex.printStackTrace();
        }
        return listData;
    }

    public String getNotificationIds() {

        String resultVal="";

        try {
            XeroxLogger.LogDbg(logTag, "getNotificationIDs Enter");
            sessionDb = openSessionDb();
            JSONArray dbResponse = new JSONArray();
            TicketSqlQueries sqlQueries = new TicketSqlQueries();

            sessionDb.executeSingleQueryReturnsArray(sqlQueries.selectNotificationIds, "success", 0, dbResponse);


              // Builds a comma-separated list; for example, rows with ids 12, 15 and 20 give
              // "12,15,20", and no rows leave the empty string.
              for (int s = 0; s < dbResponse.length(); s++) {
            	    
            	  JSONObject jsonObject = dbResponse.getJSONObject(s);
            	
            	  if (s==0)
            	  {
            		  resultVal=jsonObject.getString("NOTIFICATION_ID");
            	  }
            	  else
            	  {
            		  resultVal= String.format("%s,%s",resultVal, jsonObject.getString("NOTIFICATION_ID") );
            	  }
            	
              }

        } catch (Exception ex) {
            CommonUtils.logErrorToString(ex, CommonUtils.newBuilder("getNotificationIDs Exception: "), logTag);
        }

        return resultVal;
    }


    /**
     * Reads the same Bundle keys as handleNotificationReceived but stores nothing.
     * Bundle.getString returns null for an absent key, so missing fields stay null in the model.
     */
    public NotificationsModel buildNotification(Bundle data) {

        NotificationsModel notification = new NotificationsModel();
        notification.setNotificationId(data.getString("id"));
        notification.setPriority(data.getString("priority"));
        notification.setSubject(data.getString("subject"));
        notification.setBody(data.getString("message"));
        notification.setColor(data.getString("colorCode"));
        notification.setColorBand(data.getString("colorBand"));
        notification.setCategory(data.getString("category"));
        notification.setScheduled(data.getString("scheduleDate"));
        notification.setExpiry(data.getString("expireDate"));
        return notification;
    }



    /**
     * Opens the session db
     *
     * @return the session db
     */

    public final ActionHandler openSessionDb() {
        // Looks up the handler class registered under "db_session" and asks the factory for a
        // handler; the result also replaces sessionDb.
        sessionDb = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
        return sessionDb;
    }
    
    public int getActiveNotificationCount()
    {
        String strSql = ""; 

        JSONArray dbResultRc = new JSONArray();
        int totalNotifications=0;
         try
         {
         	
        	 // Selects rows whose EXPIRY is greater than the current timestamp. The count is the
        	 // number of rows returned, not the result of a COUNT query.
        	 strSql = "select * from NOTIFICATIONS  where EXPIRY > " + AppHelper.getCurrentTimestamp() +" ";
        	
        	
        	 sessionDb = openSessionDb();
         	 
        	 
        	 sessionDb.executeSingleQueryReturnsArray(strSql,"Success", 0, dbResultRc);
         	 
        	 
        	 totalNotifications = dbResultRc.length();

       	 	 return totalNotifications;
       	 	   
         }
         catch(Exception ex)
         {
             XeroxLogger.LogErr(logTag, "getActiveNotificationCount " + ex.getMessage());
             ex.printStackTrace();
        	 XeroxLogger.LogDbg(logTag, "Exit getActiveNotificationCount()");    
         }
         
         return totalNotifications;
    }
    
    /**
     * Stores a received notification and refreshes the notification count
     *
     * @param data the notification payload
     */

    public void handleNotificationReceived(Bundle data) {
        XeroxLogger.FunctionEnter();
        try {

            // A null or empty Bundle skips storing, but the home-screen count is still refreshed
            // afterwards.
            if (data != null && !data.isEmpty()) {
                JSONObject jo = new JSONObject();
    
               
                String id =data.getString("id");
                String priority = data.getString("priority");
                String subject = data.getString("subject");
                String body = data.getString("message");
                String color = data.getString("colorCode");
                String band = data.getString("colorBand");
                String category = data.getString("category");
                String scheduled = data.getString("scheduleDate");
                String expiry = data.getString("expireDate");

                // Bundle keys are renamed to the column keys that saveNotification expects; for
                // example, "message" becomes BODY and "colorBand" becomes BAND_KEY.
                jo.put("NOTIFICATION_ID", id);
                jo.put("PRIORITY", priority);
                jo.put("SUBJECT", subject);
                jo.put("BODY", body);
                jo.put("COLOR", color);
                jo.put("BAND_KEY", band);
                jo.put("CATEGORY", category);
                jo.put("SCHEDULED", scheduled);
                jo.put("EXPIRY", expiry);
                String msg = data.getString("message");
                XeroxLogger.LogDbg(logTag, msg);
                
                saveNotification(jo);
            }
          
            ((HomeActivity)AppHelper.activity).updateNotificationCount();
            XeroxLogger.LogDbg(logTag,"onReceive::Exit");  
        } catch (
                Exception ex) {
            // Any failure, including the cast of AppHelper.activity to HomeActivity, is logged
            // here and not rethrown.
            XeroxLogger.LogErr("mLogName" + " " + "could not start service", ex.toString());
        }
        XeroxLogger.FunctionExit();
    }


}
