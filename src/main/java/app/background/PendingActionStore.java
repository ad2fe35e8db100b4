/*
 * Stores, reads and prunes pending background actions in a local database table. Each method gets
 * an ActionHandler for the "db_adapter" service and runs SQL built with String.format from a
 * TicketSqlQueries template. The methods share no state and can be called in any order. Each one
 * catches every exception, logs it under "DataSyncContent", and then returns nothing, null or a
 * fallback value. Before formatting, the data text passed to insert and update goes through
 * escapeSqlText.
 */
package app.background;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandler;
import app.helpers.CommonUtils;

public class PendingActionStore {
  /**
   * Deletes rows of the given action once their payload's trx_time is at least cutoffDays old.
   * Rows are matched by the selectDataSynchJobsForAction template and deleted one by one by
   * ACTION_ID.
   */
  public void clearOldPendingRecords(String actionName, int cutoffDays) {
    try {
      ActionHandler actionService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      String sqlPayload = String.format(TicketSqlQueries.selectDataSynchJobsForAction, actionName);
      JSONArray resultRows = new JSONArray();
      // The handler appends the matching rows to resultRows. An empty result returns at once,
      // before any parsing.
      actionService.executeSingleQueryReturnsArray(sqlPayload, "", 0, resultRows);

      if (resultRows.length() == 0) {
        return;
      }

      String deletionSql;
      for (int idx = 0; idx < resultRows.length(); idx++) {
        JSONObject existInfo = resultRows.getJSONObject(idx);
        String dataContent = existInfo.getString("DATA");
        // DATA holds a JSON string whose "data" member is the object that carries trx_time.
        String innerPayload = new JSONObject(dataContent).getJSONObject("data").toString();
        JSONObject innerData = new JSONObject(innerPayload);
        String actionIdentifer = existInfo.getString("ACTION_ID");

        // Rows without trx_time are never deleted here.
        if (innerData.has("trx_time")) {
          int ageInDays = 0;
          String entryDate = innerData.getString("trx_time");
          try {
            Date date1 = AppHelper.parseTimestamp(entryDate);
            Date date2 =
                AppHelper.parseTimestamp(AppHelper.getCurrentTimestamp());
            long ageInMs = date2.getTime() - date1.getTime();
            // toDays truncates toward zero. For example, an entry 36 hours old is 1 day, and one
            // 23 hours old is 0.
            long diffDays = TimeUnit.MILLISECONDS.toDays(ageInMs);
            // A trx_time in the future gives a negative difference, so the age stays 0.
            if (diffDays > 0L) {
              ageInDays = (int) diffDays;
            }
          } catch (Exception e) {
            // An unparseable timestamp counts as age 0, so that row is kept.
            ageInDays = 0;
          }
          // With a cutoff of 45, an entry exactly 45 days old is deleted and one 44 days old
          // stays. A cutoff of zero or less never deletes anything.
          if (cutoffDays > 0 && ageInDays >= cutoffDays) {
            deletionSql = String.format(TicketSqlQueries.deleteDataSynchById, actionIdentifer);
            actionService.execSQLStatement(deletionSql);
          }
        }
      }
    } catch (Exception e) {
      // A malformed row, such as one missing DATA or "data", throws out of the loop, so the rows
      // after it are not checked in this call.
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("clearOldPendingRecords -  Exception: "), "DataSyncContent");
    }
  }

  /**
   * Returns the ACTION_ID from the selectMaxActionId query, "" when the result has no ACTION_ID,
   * and null when the query fails. Callers must handle both "" and null.
   */
  public String getPendingActionId(String actionName) {
    String actionId = "";
    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      String sqlQuery = String.format(TicketSqlQueries.selectMaxActionId, actionName);
      String dataContent = "";
      JSONObject info = new JSONObject();
      dbService.executeSingleQueryReturnsJsonObject(sqlQuery, dataContent, 0, info);
      if (info.has("ACTION_ID")) {
        actionId = info.getString("ACTION_ID");
      }
      return actionId;
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("getPendingAction -  Exception: "), "DataSyncContent");
      return null;
    }
  }

  /**
   * Returns the single row filled in by the selectNextDataSynchJob query, or null when the query
   * throws. It may be empty if the handler adds no columns.
   */
  public JSONObject getPendingActions() {
    JSONObject pendingData = new JSONObject();

    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      String sqlQuery = TicketSqlQueries.selectNextDataSynchJob;
      String dataContent = "";
      dbService.executeSingleQueryReturnsJsonObject(sqlQuery, dataContent, 0, pendingData);
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("getPendingAction -  Exception: "), "DataSyncContent");
      pendingData = null;
    }
    return pendingData;
  }

  public void insertPendingAction(String actionKey, String actionData, String actionId) {
    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      // Template arguments go in the order key, id, escaped data.
      String insertQuery =
          String.format(TicketSqlQueries.insertDataSynchService, actionKey, actionId,
              escapeSqlText(actionData));
      dbService.execSQLStatement(insertQuery);
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("insertPendingAction -  Exception: "), "DataSyncContent");
    }
  }

  public void removePendingOperationForAction(String actionKey) {
    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      // Deletes by action key through deleteDataSynchAction, while
      // removePendingOperationForActionId deletes one row by its id.
      String deleteQuery = String.format(TicketSqlQueries.deleteDataSynchAction, actionKey);
      dbService.execSQLStatement(deleteQuery);
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("removePendingOperationForAction -  Exception: "), "DataSyncContent");
    }
  }

  public void removePendingOperationForActionId(String actionId) {
    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      String deleteQuery = String.format(TicketSqlQueries.deleteDataSynchById, actionId);
      dbService.execSQLStatement(deleteQuery);
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("removePendingOperationForActionId -  Exception: "), "DataSyncContent");
    }
  }

  public void resetDataSyncConfigPriority(String configKey, String priorityValue) {
    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      // Template arguments go in the order configKey, then priorityValue.
      String updateQuery =
          String.format(TicketSqlQueries.updateDataSynchPriority, configKey, priorityValue);
      dbService.execSQLStatement(updateQuery);
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("resetDataSyncConfigPriority -  Exception: "), "DataSyncContent");
    }
  }

  public void updateRecordForPendingOperation(String actionKey, String updatedData) {
    try {
      ActionHandler dbService =
          ActionHandlerFactory.getHandler(
              AdapterRegistry.serviceClassMap.get("db_adapter"), null);
      String updateSql =
          String.format(TicketSqlQueries.updateDataSynchData, escapeSqlText(updatedData), actionKey);
      dbService.execSQLStatement(updateSql);
    } catch (Exception e) {
      CommonUtils.logErrorMessage(e,
          CommonUtils.newBuilder("updateRecordForPendingOperation -  Exception: "), "DataSyncContent");
    }
  }

  /**
   * Doubles each single quote so the text can sit inside a quoted SQL literal: it's becomes it''s.
   * Null passes through unchanged.
   */
  private static String escapeSqlText(String value) {
    return value == null ? null : value.replace("'", "''");
  }
}
