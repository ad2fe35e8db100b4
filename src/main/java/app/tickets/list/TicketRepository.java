/*
 * Reads and reshapes purchased-ticket rows from the app database through the handler registered as
 * "db_adapter", mapping JSON rows to PurchasedTickets with Gson. Both active-ticket readers first
 * run the expire-started-tickets statement, then select active rows and collapse rows that share
 * an activation id into one entry carrying a ticket count. The filtered reader also drops rows
 * whose refund status is anything other than rejected. The quick-buy reader keeps one row per
 * route, and eliminateSeptaRTExtraTickets removes one of two chained legs of the same sale.
 * Failures are logged and whatever was built so far is returned.
 */
package app.tickets.list;

import com.google.gson.Gson;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;

import app.common.utils.AdapterRegistry;
import app.common.utils.TariffUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteConstraintException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provides a single access point to ticket data operations.
 *
 * Serves as an abstraction layer between business logic regarding the MyTickets page and
 * subsequent data-related operations.
 */

public class TicketRepository {

    private static final String LOG_TAG = "MyTicketsContent";

    public static TicketRepository instance;

    /**
     * Creates the shared instance on first call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static TicketRepository getInstance() {
        if (instance == null) {
            synchronized (TicketRepository.class) {
                if (instance == null) {
                    instance = new TicketRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Walks rows in order, comparing each with the previous row read. One row of the pair is
     * removed when four things hold: both share TRX_NO and SALE_NO, the previous destination
     * equals this origin, and either end of this row is a special route. The removed row is the
     * one with the higher SEQUENCE_NO, or the current row on a tie. Legs of one sale must be
     * adjacent, and the array is changed in place as well as returned.
     */
    public final JSONArray eliminateSeptaRTExtraTickets(JSONArray jsonArray) {
        String sOrgCode = "";
        String sPrevOrgCode = "";
        String sPrevTrxNum = "";
        String sTrxNum = "";
        String sSaleNum = "";
        String sPrevSaleNum = "";
        String sPrevDestCode = "";
        String sDestCode = "";
        long sPrevOrderSq = 0;
        long nOrderSq = 0;
        try {
            for (int i = 0; i < jsonArray.length(); i++) { // eliminate extra tickets
                JSONObject obj = jsonArray.getJSONObject(i);
                sTrxNum = obj.getString("TRX_NO");
                sSaleNum = obj.getString("SALE_NO");
                sOrgCode = obj.getString("ORIGIN_CODE");
                sDestCode = obj.getString("DESTINATION_CODE");
                nOrderSq = obj.getLong("SEQUENCE_NO");
                if ((i != 0 && sPrevTrxNum.equalsIgnoreCase(sTrxNum)) && sPrevSaleNum.equalsIgnoreCase(sSaleNum)) {
                    String sOrigin1 = obj.getString("ORIGIN");
                    String sDestination2 = obj.getString("DESTINATION");
                    if (sPrevDestCode.equalsIgnoreCase(sOrgCode)) {
                        if (TariffUtils.isSpecialRoute(sOrgCode) || TariffUtils.isSpecialRoute(sDestCode)) {
                            if (sPrevOrderSq <= nOrderSq) {
                                // Removing the current row shifts the next row into index i, so i
                                // steps back to read that index again on the next pass.
                                jsonArray.remove(i);
                                i = i - 1;
                            } else {
                                // Removing the previous row moves the current one to i - 1, so
                                // after the loop increment the following row is read.
                                i = i - 1;
                                jsonArray.remove(i);
                            }
                        } else if (sPrevOrgCode.equalsIgnoreCase(sDestCode)) {
                            if (TariffUtils.isSpecialRoute(sOrgCode) || TariffUtils.isSpecialRoute(sDestCode)) {
                                if (sPrevOrderSq <= nOrderSq) {
                                    jsonArray.remove(i);
                                    i = i - 1;
                                } else {
                                    i = i - 1;
                                    jsonArray.remove(i);
                                }
                            }
                        }
                    }
                }
                // These are taken from the row just read even when that row was removed, so the
                // next comparison uses it. A missing key anywhere stops the walk, and the rows
                // handled so far are kept.
                sPrevTrxNum = sTrxNum;
                sPrevSaleNum = sSaleNum;
                sPrevOrgCode = sOrgCode;
                sPrevDestCode = sDestCode;
                sPrevOrderSq = nOrderSq;
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, "eliminateSeptaRTExtraTicket - Exception : ", LOG_TAG);
        }
        return jsonArray;
    }

    public ArrayList<PurchasedTickets> getActiveTicketsFiltered() {

        JSONArray listResults = null;
        ArrayList<PurchasedTickets> activeTickets = new ArrayList<>();
        int groupID = 0;

        try {
            ActionHandlerImpl handler = (ActionHandlerImpl)
                    ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

            // Runs before the select so ticket states changed by that statement are already
            // reflected in the rows read.
            updateActiveTicketStatus();

            listResults = new JSONArray();

            String query = (new TicketSqlQueries()).selectActiveTicketsSql;
            handler.executeSingleQueryReturnsArray(query, "Success", 0, listResults);
            // Walks backwards so removing index i cannot shift rows not yet visited. A row is
            // dropped when its refund status is longer than one character and is neither the text
            // "null" nor "REJECT", so a rejected refund keeps the ticket listed.
            for(int i=listResults.length()-1; i>=0; i--) {
                JSONObject obj = listResults.getJSONObject(i);
                if(obj.has("REFUND_STATUS")) {
                    String refund_st = obj.getString("REFUND_STATUS");
                    if(refund_st != null && refund_st.length() > 1 && !refund_st.equalsIgnoreCase("null")) {
                        if(!refund_st.equalsIgnoreCase("REJECT")) {
                            listResults.remove(i);
                        }
                    }
                }
            }
            // Only rows with GROUP_ID below 1 start an entry. Each later row with the same
            // MAS_ACTIVATION_ID has GROUP_ID set to 1 in the JSON, so it is skipped when reached,
            // and adds one to the entry's group. Three rows sharing an id give one entry with
            // group 3 and multi-ticket set, while rows stored with GROUP_ID 1 or more never start
            // an entry.
            for (int j = 0; j < listResults.length(); j++) {
                JSONObject obj = listResults.getJSONObject(j);
                Gson jsonMapper = new Gson();
                groupID = obj.getInt("GROUP_ID");
                if (groupID < 1) {
                    PurchasedTickets objPassEx = jsonMapper.fromJson(obj.toString(), PurchasedTickets.class);
                    objPassEx.setGroupID(1);
                    objPassEx.setActiveTicket(true);
                    activeTickets.add(objPassEx);
                    for (int k = j + 1; k < listResults.length(); k++) {
                        JSONObject obj1 = listResults.getJSONObject(k);
                        if (obj1.getString("MAS_ACTIVATION_ID").equalsIgnoreCase(obj.getString("MAS_ACTIVATION_ID"))) {
                            obj1.put("GROUP_ID", 1);
                            objPassEx.setGroupID(objPassEx.getGroupID() + 1);
                            objPassEx.setMultiTicket(true);
                        }
                    }
                }

            }
            return activeTickets;

        } catch (SQLiteConstraintException sex) {
            CommonUtils.logErrorMessage(sex, "getAllActiveTickets - SQLiteConstraintException : ", LOG_TAG);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getAllActiveTickets - Exception ", LOG_TAG);
        }
        return activeTickets;
    }
    /**
     * Same reading and grouping as getActiveTicketsFiltered, without dropping rows that carry a
     * refund status.
     */
    public ArrayList<PurchasedTickets> getActiveTickets() {

        JSONArray listResults = null;
        ArrayList<PurchasedTickets> activeTickets = new ArrayList<>();
        int groupID = 0;

        try {
            ActionHandlerImpl handler = (ActionHandlerImpl)
                    ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

            updateActiveTicketStatus();

            listResults = new JSONArray();

            String query = (new TicketSqlQueries()).selectActiveTicketsSql;
            handler.executeSingleQueryReturnsArray(query, "Success", 0, listResults);

            for (int j = 0; j < listResults.length(); j++) {
                JSONObject obj = listResults.getJSONObject(j);
                Gson jsonMapper = new Gson();
                groupID = obj.getInt("GROUP_ID");
                if (groupID < 1) {
                    PurchasedTickets objPassEx = jsonMapper.fromJson(obj.toString(), PurchasedTickets.class);
                    objPassEx.setGroupID(1);
                    objPassEx.setActiveTicket(true);
                    activeTickets.add(objPassEx);
                    for (int k = j + 1; k < listResults.length(); k++) {
                        JSONObject obj1 = listResults.getJSONObject(k);
                        if (obj1.getString("MAS_ACTIVATION_ID").equalsIgnoreCase(obj.getString("MAS_ACTIVATION_ID"))) {
                            obj1.put("GROUP_ID", 1);
                            objPassEx.setGroupID(objPassEx.getGroupID() + 1);
                            objPassEx.setMultiTicket(true);
                        }
                    }
                }

            }
            return activeTickets;

        } catch (SQLiteConstraintException sex) {
            CommonUtils.logErrorMessage(sex, "getAllActiveTickets - SQLiteConstraintException : ", LOG_TAG);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getAllActiveTickets - Exception ", LOG_TAG);
        }
        return activeTickets;
    }

    /**
     * True when any row in jsonArray has the same ORIGIN_CODE and DESTINATION_CODE, compared
     * case-insensitively, and an equal VIA_CODE as obj1. A missing or non-integer field stops the
     * scan, is logged, and gives false.
     */
    public final boolean isDuplicateRecord(JSONArray jsonArray, JSONObject obj1) {

        try {
            String sOrigin, sDestination;
            int viacode;
            sOrigin = obj1.getString("ORIGIN_CODE");
            sDestination = obj1.getString("DESTINATION_CODE");
            viacode = obj1.getInt("VIA_CODE");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String sOrigin1, sDestination1;
                int viacode1;
                sOrigin1 = obj.getString("ORIGIN_CODE");
                sDestination1 = obj.getString("DESTINATION_CODE");
                viacode1 = obj.getInt("VIA_CODE");

                if (sOrigin1.equalsIgnoreCase(sOrigin) && sDestination1.equalsIgnoreCase(sDestination) && (viacode1 == (viacode))) {
                    return true;
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, "isDuplicateRecord - Exception : ", LOG_TAG);
        }
        return false;
    }

    /**
     * Failures are logged, not thrown, so callers go on to read whatever state the table is in.
     */
    public final void updateActiveTicketStatus() {
        try {

            ActionHandlerImpl handler = (ActionHandlerImpl)
                    ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

            String query = (new TicketSqlQueries()).expireStartedTicketsSql;
            handler.execSQLStatement(query);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, "updateActiveTicketStatus - Exception : ", LOG_TAG);
        }
    }

    /**
     * The earlier tickets offered for quick re-buy, newest first: the supported ticket types, one
     * per origin, destination and via (isDuplicateRecord). Empty when none or on a read failure.
     */
    public ArrayList<PurchasedTickets> getTicketsForQuickBuy() {
        ArrayList<PurchasedTickets> tickets = new ArrayList<>();
        try {
            ActionHandlerImpl handler = (ActionHandlerImpl)
                    ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            JSONArray rows = new JSONArray();
            // Newest purchases come first, so the row kept for each route is the most recent one.
            handler.executeSingleQueryReturnsArray("select a.ORIGIN_CODE, a.ORIGIN, a.DESTINATION_CODE, a.DESTINATION, a.VIA_CODE, a.VIA, a.TT_ID, a.RYDER_TYPE, a.DISCOUNT_TYPE, a.ORIGIN_ABBREV_1, a.DESTINATION_ABBREV_1, a.VIA_ABBREV_1, a.ADDITIONAL_DATA, a.BUS_ZONE from TRX_TICKETS a order by a.TRX_DATE DESC, a.ID DESC",
                    "Success", 0, rows);
            // offered holds only accepted rows, so isDuplicateRecord compares against routes
            // already kept; unsupported ticket types are neither returned nor used for
            // deduplication.
            JSONArray offered = new JSONArray();
            Gson jsonMapper = new Gson();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (TariffUtils.isSupportedTicket(row.getString("TT_ID")) && !isDuplicateRecord(offered, row)) {
                    offered.put(row);
                    tickets.add(jsonMapper.fromJson(row.toString(), PurchasedTickets.class));
                }
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, "getTicketsForQuickBuy - Exception ", LOG_TAG);
        }
        return tickets;
    }
}
