/*
 * Reads ticket state for the flash screens from the local database and from PurchasedTickets
 * items. Each query method gets a handler from ActionHandlerFactory, using the class name
 * registered under a key in AdapterRegistry.serviceClassMap. It fills a fresh JSON object or array
 * through that handler, and on an exception it logs and returns a default. isTicketActive is plain
 * logic over an item's times and refund status and gates getActiveTicketDetails. getColorCodeInfo
 * feeds the colour and barcode updates in BusOneWayTicketRefreshTask.
 */
package app.ticket.flash;

import androidx.annotation.NonNull;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;

public class TicketDataSource {

    public boolean isTicketActive(PurchasedTickets item) {

        // Starts false, so a null item is never active.
        boolean isActive = false;

        if (item != null) {
            String tic_start_time = item.getACTIVATIONSTARTTIME();
            ActionHandler actionHandler = AppHelper.dbSession;
            // If either timestamp fails to parse, isStarted stays true and the check falls through
            // to the expiry test.
            boolean isStarted = true;
            try {
                Date startTime = AppHelper.parseTimestamp(tic_start_time);
                String today = AppHelper.getCurrentTimestamp();
                Date fromTime = AppHelper.parseTimestamp(today);
                long timeDiff = (startTime.getTime() - fromTime.getTime());
                // Started when the start time is at or before now; a start one minute ahead gives
                // a positive difference and an inactive ticket.
                isStarted = timeDiff <= 0;
            } catch (Exception e) {
            }

            if (isStarted) {
                isActive = AppHelper.isNotExpired(item.getACTIVATIONENDTIME());
                if (isActive) {
                    String status = item.getRefundStatus();
                    // A null status or one shorter than 2 characters is ignored. Otherwise
                    // pending, Completed or Approved, in any letter case, mark the ticket
                    // inactive, and any other status keeps it active.
                    if (status != null && status.length() > 1) {
                        isActive = (!status.equalsIgnoreCase("pending") &&
                                !status.equalsIgnoreCase("Completed") &&
                                !status.equalsIgnoreCase("Approved"));
                    }
                }
            }
        }

        return isActive;
    }

    public int getActiveTicketCount() {

        int ticketCount = 0;
        try {

            final HashMap<String, String> handlerMap = AdapterRegistry.serviceClassMap;
            ActionHandler actionHandler = ActionHandlerFactory.getHandler(handlerMap.get("db_session"), null);
            JSONObject jsTicketCount = new JSONObject();
            TicketSqlQueries sqlQueries = new TicketSqlQueries();
            String schQry = sqlQueries.countActiveTicketsSql;
            actionHandler.executeSingleQueryReturnsJsonObject(schQry, "success", 0, jsTicketCount);
            // An empty result leaves the count at 0. A result without a count key throws, is
            // logged, and also gives 0.
            if (jsTicketCount.length() > 0)
                ticketCount = jsTicketCount.getInt("count");

        } catch (Exception e) {
            XeroxLogger.LogErr("SelviVanContent", "getActiveTicketCount - Exception  : " + e.getMessage());
        }

        return ticketCount;
    }

    public JSONArray getActiveTicketDetails(@NonNull final PurchasedTickets active_purchased_item) {

        JSONArray activeTicketDetails = null;
        try {
            // Returns null when the ticket is inactive or a query fails, and otherwise an array
            // that may be empty, so callers must tell the two apart.
            if (isTicketActive(active_purchased_item)) {

                final HashMap<String, String> handlerMap = AdapterRegistry.serviceClassMap;
                ActionHandler actionHandler = ActionHandlerFactory.getHandler(handlerMap.get("db_session"), null);
                activeTicketDetails = new JSONArray();
                TicketSqlQueries sqlQueries = new TicketSqlQueries();
                // The activation id is substituted into the query template with String.format.
                String schQry = String.format(sqlQueries.selectActiveTicketsForActivationNowSql, active_purchased_item.getMASACTIVATIONID());
                actionHandler.executeSingleQueryReturnsArray(schQry, "success", 0, activeTicketDetails);
            }
        } catch (Exception e) {
            activeTicketDetails = null;
            XeroxLogger.LogErr("SelviVanContent", "getActiveTicketDetails - Exception  : " + e.getMessage());
        }

        return activeTicketDetails;
    }

    /**
     * Returns whatever object the query filled, which may be empty. Null only on an exception.
     * BusOneWayTicketRefreshTask treats fewer than 5 fields as no data.
     */
    public JSONObject getColorCodeInfo(String masActivationId) {

        try {

            final HashMap<String, String> handlerMap = AdapterRegistry.serviceClassMap;
            ActionHandler actionHandler = ActionHandlerFactory.getHandler(handlerMap.get("db_session"), null);
            JSONObject colorCodeDetails = new JSONObject();
            TicketSqlQueries sqlQueries = new TicketSqlQueries();
            String schQry = String.format(sqlQueries.selectTicketBarcodeColorsSql, masActivationId);
            actionHandler.executeSingleQueryReturnsJsonObject(schQry, "success", 0, colorCodeDetails);

            return colorCodeDetails;
        } catch (Exception e) {
            XeroxLogger.LogErr("SelviVanContent", "getColorCodeInfo - Exception  : " + e.getMessage());
        }

        return null;
    }

    public int getSecurityDataCount() {
        int dataCount = 0;
        try {

            JSONObject jsObjData = new JSONObject();
            final HashMap<String, String> classMap = AdapterRegistry.serviceClassMap;
            ActionHandler actionHandler = ActionHandlerFactory.getHandler(classMap.get("db_session"), null);
            TicketSqlQueries sqlQueries = new TicketSqlQueries();
            String schQry = sqlQueries.countSecurityDataSql;
            actionHandler.executeSingleQueryReturnsJsonObject(schQry, "success", 0, jsObjData);
            // Both checks keep getInt from throwing on a missing key, so the count defaults to 0.
            if (jsObjData.length() > 0 && jsObjData.has("security_data_count"))
                dataCount = jsObjData.getInt("security_data_count");

        } catch (Exception e) {
            XeroxLogger.LogErr("SelviVanContent", "getSecurityDataCount - Exception  : " + e.getMessage());
        }

        return dataCount;
    }

    public boolean isFaregateGifEnabled(String routeId) {
        try {

            // Uses the processor registered under db_read_ticket rather than db_session, with a
            // two-element argument array of nulls.
            AbstractDbActionHandler actionHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), new Object[2]);
            final JSONObject responseObject = new JSONObject();

            String query = String.format("select SHOW_FAREGATE_GIF from ROUTES WHERE ID = %s", routeId);

            actionHandler.executeSingleQueryReturnsJsonObject(query, "Success", 0, responseObject);

            // A missing column, as when no route matches, counts as "0"; only "1" returns true,
            // and a failure is logged and returns false.
            String showGifVal = responseObject.has("SHOW_FAREGATE_GIF") ? responseObject.getString("SHOW_FAREGATE_GIF"): "0";

            return showGifVal.equalsIgnoreCase("1");

        } catch (Exception e) {
            XeroxLogger.LogErr("SelviVanContent", "getColorCodeInfo - Exception  : " + e.getMessage());
        }

        return false;
    }
}
