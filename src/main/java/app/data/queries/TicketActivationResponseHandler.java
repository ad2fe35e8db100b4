/*
 * Writes the result of a ticket activation response into the local database.
 * processActiveTicketResponse runs the steps in order: it stores the session expiry and reauth
 * times, marks each listed TRX_TICKETS row as activated, reads those rows back by sequence number,
 * and inserts ACTIVE_TICKETS rows enriched with via stations and station ids. It then records
 * activation colors, barcodes and color calendars. The static handlers and sessionData are set at
 * the start of processActiveTicketResponse and read by the other methods. A step that returns
 * false skips all later steps and makes the overall result false.
 */
package app.data.queries;

import android.content.Context;
import android.database.DatabaseUtils;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.SessionManager;
import app.helpers.CommonUtils;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.TicketlistItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketActivationResponseHandler {
    private static ArrayList queries = new ArrayList();
    /**
     * These stay null until processActiveTicketResponse assigns them. A helper called before that
     * gets a NullPointerException, which most helpers catch and turn into false, null or an empty
     * result.
     */
    public static ActionHandler dbSession = null;
    public static ActionHandler adapter = null;
    public static ActionHandler dbReadTicket = null;
    public static SessionManager sessionData = null;
    /**
     * Used only to obtain the SessionManager instance.
     */
    public Context context = null;

    public TicketActivationResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * Turns the value into a quoted SQL string literal with inner quotes doubled, so O'Hare
     * becomes 'O''Hare'. A null String becomes the quoted text 'null', not SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Chooses how a value is placed into SQL. Null, or the text "null" in any case after trimming,
     * becomes NULL. Text that parses as a BigDecimal goes in trimmed and unquoted, so " 42 "
     * becomes 42 and "1.5E3" stays 1.5E3. Anything else is quoted like sqlText, so "A12" becomes
     * 'A12'. Callers pass String.valueOf(field), so a null field arrives as "null" and maps to
     * NULL.
     */
    private static String sqlNumber(String value) {
        if (value == null || value.trim().equalsIgnoreCase("null")) {
            return "NULL";
        }
        try {
            new BigDecimal(value.trim());
            return value.trim();
        } catch (NumberFormatException e) {
            return DatabaseUtils.sqlEscapeString(value);
        }
    }

    /**
     * The handlers are fetched again on every call and shared through static fields with the
     * helper methods, so this must run before any of them. The method returns false when session
     * times are missing, the ticket update fails, no rows come back, an insert fails, or the
     * security data fails. A missing "ticketlist" or "activation_details" key also gives false
     * through the catch. Writes made by earlier steps are not undone by this method.
     */
    public boolean processActiveTicketResponse(JSONObject response) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - processActiveTicketResponse");
        dbSession = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
        adapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
        dbReadTicket = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"),null);
        sessionData = SessionManager.getInstance(context);
        boolean status = true;
        if (!updateSessionData(response)) {
            status = false;
        } else {
            JSONArray ticketArray = null;
            try {
                ticketArray = response.getJSONArray("ticketlist");
                if (!updateTrxTicketsWithActivatedTickets(ticketArray)) {
                    status = false;
                } else {
                    JSONArray activeTickets = getNewlyActivatedTickets(ticketArray);
                    // Zero rows read back counts as failure. An empty ticketlist therefore gives
                    // false, and so does any error, which getNewlyActivatedTickets swallows and
                    // reports as an empty array.
                    if (activeTickets.length() < 1) {
                        status = false;
                    } else {
                        if (!addActiveTickets(activeTickets)) {
                            status = false;
                        } else if (!processSecurityData(response.getJSONObject("activation_details"))) {
                            status = false;
                        }
                    }
                }
            } catch (Exception e) {
                status = false;
            }
        }
        return status;
    }

    /**
     * Builds one select per ticket from its seq_no, runs all of them as a single batch, and
     * flattens the nested results into one array. For example, two tickets matching one row each
     * give [[r1],[r2]], which becomes [r1,r2]. On any error it logs and returns whatever was
     * collected, which may be empty.
     */
    public final JSONArray getNewlyActivatedTickets(JSONArray ticketArray) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - getNewlyActivatedTickets");
        JSONArray newlyActivatedArray = new JSONArray();
        JSONArray queryArray = new JSONArray();
        try {
            for (int i = 0; i < ticketArray.length(); i++) {
                JSONObject ticket = ticketArray.getJSONObject(i);
                String query = String.format(TicketSqlQueries.selectTicketBySequenceNo, ticket.getString("seq_no"));
                queryArray.put(query);
            }

            JSONArray resultArray = new JSONArray();
            // The loops below expect each entry of resultArray to be an array of row objects.
            adapter.executeMultiSelectQueryArray(queryArray, "Success", 0, resultArray);
            for (int i = 0; i < resultArray.length(); i++) {
                JSONArray rowArray = resultArray.getJSONArray(i);
                for (int j = 0; j < rowArray.length(); j++) {
                    newlyActivatedArray.put(rowArray.getJSONObject(j));
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getNewlyActivatedTickets Exception"), "TicketActivationResponseHandler");
        }
        return newlyActivatedArray;
    }

    /**
     * The expiry time is stored before next_reauth_time is read. A response missing only
     * next_reauth_time therefore still updates the expiry, but this method returns false.
     */
    public final boolean updateSessionData(JSONObject response) {
        boolean noException = true;
        try {
            XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - updateSessionData");
            String expiryTime = response.getString("expiry_time");
            String nextReauthTime = "";
            sessionData.setSessionExpiry(expiryTime);
            nextReauthTime = response.getString("next_reauth_time");
            sessionData.setNextReauthTime(nextReauthTime);
        } catch (Exception e) {
            noException = false;
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "updateSessionData - Exception: "), "TicketActivationResponseHandler");
        }
        return noException;
    }

    /**
     * Maps each ticketlist entry to a TicketlistItem with Gson and updates the matching
     * TRX_TICKETS row by sequence number: TICKET_STATE becomes 2 and ACTIVATION_COUNTER goes back
     * to 0. An empty array returns true without any update. Rows updated before a failing one keep
     * their changes.
     */
    public final boolean updateTrxTicketsWithActivatedTickets(JSONArray ticketArray) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - updateTrxTicketsWithActivatedTickets");
        TicketlistItem ticketItem = null;
        JSONObject ticketlistData = null;
        boolean noException = false;
        try {
            for (int i = 0; i < ticketArray.length(); i++) {
                ticketlistData = ticketArray.getJSONObject(i);
                Gson mapper = new Gson();
                ticketItem = mapper.fromJson(ticketlistData.toString(), TicketlistItem.class);
                // The activation start time is the current timestamp taken here, which replaces
                // any activation time that came in the response.
                String activationTime = AppHelper.getCurrentTimestamp();
                ticketItem.setActivationTime(activationTime);
                // A null field becomes "null" through String.valueOf, and sqlNumber turns that
                // into SQL NULL. A missing sequence number gives WHERE SEQUENCE_NO = NULL, which
                // in SQL matches no row.
                String updateQuery = "UPDATE TRX_TICKETS SET "
                        + "MAS_ACTIVATION_ID = " + sqlNumber(String.valueOf(ticketItem.getMasActivationId())) + ", "
                        + "ACTIVATION_START_TIME = " + sqlNumber(String.valueOf(ticketItem.getActivationTime())) + ", "
                        + "ACTIVATION_END_TIME = " + sqlNumber(String.valueOf(ticketItem.getDeactivationTime())) + ", "
                        + "START_VALIDITY = " + sqlNumber(String.valueOf(ticketItem.getStartValidity())) + ", "
                        + "END_VALIDITY = " + sqlNumber(String.valueOf(ticketItem.getEndValidity())) + ", "
                        + "TICKET_STATE = 2, "
                        + "ACTIVATION_COUNTER = 0 "
                        + "WHERE SEQUENCE_NO = " + sqlNumber(String.valueOf(ticketItem.getseqNo()));
                XeroxLogger.LogDbg("TicketActivationResponseHandler", "UPDATE TRX_TICKETS: " + updateQuery);
                // A failed update stops the loop and is reported as failure
                if (!adapter.execSQLStatement(updateQuery)) {
                    return false;
                }
            }
            noException = true;
        } catch (Exception e) {
            noException = false;
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateTrxTicketsWithActivatedTickets Exception"), "TicketActivationResponseHandler");
        }
        return noException;
    }

    /**
     * Inserts one ACTIVE_TICKETS row for each TRX_TICKETS row read back, whose keys are the
     * upper-case column names. VIA_CODE, BUS_ZONE and every non-optional column must be present,
     * or getString throws and the method returns false. The "insert or ignore" form skips a row
     * that would break a uniqueness constraint instead of failing.
     */
    public boolean addActiveTickets(JSONArray jArray) {
        boolean status = true;
        try {
            XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - addActiveTicketsToSession");
            String viaAbbrev = "";
            String busZone = "";
            String additionalDataFlag = "";
            String additionalDataField = "";
            String exceptionField = "";
            JSONObject ticket = null;
            JSONObject pentaID;
            for (int i = 0; i < jArray.length(); i++) {
                ticket = jArray.getJSONObject(i);
                viaAbbrev = ticket.getString("VIA_CODE");
                // Resolves the via code to a comma-joined list of station codes. Any lookup error
                // gives an empty string.
                String viaStations = getViaStation(viaAbbrev);
                // Optional columns that are absent fall back to an empty string.
                additionalDataFlag = ticket.has("ADDITIONAL_DATA_FLAG") ? ticket.getString("ADDITIONAL_DATA_FLAG") : "";
                additionalDataField = ticket.has("ADDITIONAL_DATA") ? ticket.getString("ADDITIONAL_DATA") : "";
                exceptionField = ticket.has("EXCEPTION_DATA") ? ticket.getString("EXCEPTION_DATA") : "";
                busZone = ticket.getString("BUS_ZONE");
                // An empty bus zone becomes "01" only for monthly, weekly and promotional
                // superpass rail discount types; all other tickets keep the empty value.
                if (busZone == null || busZone.length() < 1) {
                    TariffUtils.DiscountType discTypeEnum = TariffUtils.getDiscountType(ticket.getString("TT_ID"));
                    if (discTypeEnum == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY || discTypeEnum == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY || discTypeEnum == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL) {
                        busZone = "01";
                    }
                }

                pentaID = new JSONObject();
                int productCode = TariffUtils.getProductCode(ticket.getString("TT_ID"));
                // Only product codes 1 and 6 look up station ids. All others, and any lookup that
                // throws (null result), get empty penta ids and atis id 0.
                if (productCode == 1 || productCode == 6) {
                    pentaID = getPentaIds(ticket.getString("ORIGIN_CODE"), ticket.getString("DESTINATION_CODE"));
                    if (pentaID == null || pentaID.length() < 1) {
                        pentaID = new JSONObject();
                        pentaID.put("origin_penta_id", "");
                        pentaID.put("origin_atis_id", 0);
                        pentaID.put("destination_penta_id", "");
                        pentaID.put("destination_atis_id", 0);
                    }
                } else {
                    pentaID.put("origin_penta_id", "");
                    pentaID.put("origin_atis_id", 0);
                    pentaID.put("destination_penta_id", "");
                    pentaID.put("destination_atis_id", 0);
                }

                // The 26 columns and 26 placeholders pair up by position, so the argument order
                // must follow the column list. MAS_ACTIVATION_ID is stored as quoted text, which
                // matches the quoted value that processSecurityData uses in its WHERE clause for
                // barcodes.
                String insertQuery = String.format("insert or ignore into ACTIVE_TICKETS"
                                + "(ACTIVATION_ID, TT_ID, TICKET_AMOUNT, ORIGIN_ABBREV_1, DESTINATION_ABBREV_1,"
                                + " VIA_STATIONS, RYDER_TYPE, DISCOUNT_TYPE, ACTIVATION_START_TIME, ACTIVATION_END_TIME"
                                + ", MAS_ACTIVATION_ID, BUS_ZONE, TERMINAL_NO, SEQUENCE_NO, TRX_NO, ADDITIONAL_DATA_FLAG, ADDITIONAL_DATA,"
                                + " VIA_SELECTED, ORIGIN_PENTA_ID, ORIGIN_ATIS_ID, DESTINATION_PENTA_ID, DESTINATION_ATIS_ID"
                                + ", ORIGIN_CODE, DESTINATION_CODE, TRX_DATE, EXCEPTION_DATA) "
                                + "values (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s" +
                                ", %s, %s, %s, %s, %s, %s, %s, %s, %s, %s)",

                        sqlNumber(ticket.getString("ACTIVATION_ID")), sqlNumber(ticket.getString("TT_ID")), sqlNumber(ticket.getString("TICKET_AMOUNT"))
                        , sqlText(ticket.getString("ORIGIN_ABBREV_1")), sqlText(ticket.getString("DESTINATION_ABBREV_1"))
                        , sqlText(viaStations), sqlText(ticket.getString("RYDER_TYPE")), sqlText(ticket.getString("DISCOUNT_TYPE"))
                        , sqlNumber(ticket.getString("ACTIVATION_START_TIME")), sqlNumber(ticket.getString("ACTIVATION_END_TIME"))
                        , sqlText(ticket.getString("MAS_ACTIVATION_ID")), sqlText(busZone), sqlNumber(ticket.getString("TERMINAL_NO"))
                        ,sqlNumber(ticket.getString("SEQUENCE_NO")), sqlNumber(ticket.getString("TRX_NO")), sqlText(additionalDataFlag), sqlText(additionalDataField), sqlText(ticket.getString("VIA_ABBREV_1")),  sqlText(pentaID.getString("origin_penta_id")), sqlText(pentaID.getString("origin_atis_id"))
                        , sqlText(pentaID.getString("destination_penta_id")), sqlText(pentaID.getString("destination_atis_id"))
                        , sqlText(ticket.getString("ORIGIN_CODE")), sqlText(ticket.getString("DESTINATION_CODE")),
                        sqlText(ticket.getString("TRX_DATE")), sqlText(exceptionField));


                XeroxLogger.LogDbg("TicketActivationResponseHandler", "Insert Active ticket: " + insertQuery);
                // The first failed insert stops the loop. Rows already inserted in this call
                // remain.
                if (!dbSession.execSQLStatement(insertQuery)) {
                    status = false;
                    break;
                }
            }

        } catch (Exception e) {
            status = false;
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("addActiveTicketsToSession Exception"), "TicketActivationResponseHandler");
        }
        return status;
    }

    /**
     * For each of the two station codes, this reads the distinct penta/atis id pairs where
     * dv_available = 1 and joins each kind of id with ", ". Rows (P1,11) and (P2,12) give "P1, P2"
     * and "11, 12". One row gives "P1" and "11", and no rows give "" and "0". Both lists are built
     * from the same row order, so their positions line up. Any exception returns null.
     */
    public JSONObject getPentaIds(String originCode, String destinationCode) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "getPentaID Enter");
        JSONObject pentaIdObject = null;
        JSONArray pentaArray = null;
        try {
            pentaArray = new JSONArray();
            pentaIdObject = new JSONObject();
            StringBuilder pentaIds = new StringBuilder();
            StringBuilder atisIds = new StringBuilder();
            String query = "select distinct penta_id, atis_id from rail_station_master where station_code = " +
                    sqlText(originCode) + " and dv_available = 1;";
            dbSession.executeSingleQueryReturnsArray(query, "", -1, pentaArray);

            if (pentaArray.length() == 1) {
                pentaIds.append(pentaArray.getJSONObject(0).getString("penta_id"));
                atisIds.append(pentaArray.getJSONObject(0).getString("atis_id"));
            } else if (pentaArray.length() > 1) {
                // The loop stops one row short, so the last id is appended below without a
                // trailing separator.
                for (int i = 0; i < pentaArray.length() - 1; i++) {
                    pentaIds.append(pentaArray.getJSONObject(i).getString("penta_id"));
                    pentaIds.append(", ");

                    atisIds.append(pentaArray.getJSONObject(i).getString("atis_id"));
                    atisIds.append(", ");
                }

                pentaIds.append(pentaArray.getJSONObject(pentaArray.length() - 1).getString("penta_id"));
                atisIds.append(pentaArray.getJSONObject(pentaArray.length() - 1).getString("atis_id"));
            } else {
                pentaIds.append("");
                atisIds.append("0");
            }

            pentaIdObject.put("origin_penta_id", pentaIds.toString());
            pentaIdObject.put("origin_atis_id", atisIds.toString());

            // The builders and the result array are reset so the destination ids do not mix with
            // the origin ids.
            pentaIds = new StringBuilder();
            atisIds = new StringBuilder();
            pentaArray = new JSONArray();

            query = "select distinct penta_id, atis_id from rail_station_master where station_code = " +
                    sqlText(destinationCode) + " and dv_available = 1;";
            dbSession.executeSingleQueryReturnsArray(query, "", -1, pentaArray);

            if (pentaArray.length() == 1) {
                pentaIds.append(pentaArray.getJSONObject(0).getString("penta_id"));
                atisIds.append(pentaArray.getJSONObject(0).getString("atis_id"));
            } else if (pentaArray.length() > 1) {
                for (int i = 0; i < pentaArray.length() - 1; i++) {
                    pentaIds.append(pentaArray.getJSONObject(i).getString("penta_id"));
                    pentaIds.append(", ");

                    atisIds.append(pentaArray.getJSONObject(i).getString("atis_id"));
                    atisIds.append(", ");
                }

                pentaIds.append(pentaArray.getJSONObject(pentaArray.length() - 1).getString("penta_id"));
                atisIds.append(pentaArray.getJSONObject(pentaArray.length() - 1).getString("atis_id"));
            } else {
                pentaIds.append("");
                atisIds.append("0");
            }

            pentaIdObject.put("destination_penta_id", pentaIds.toString());
            pentaIdObject.put("destination_atis_id", atisIds.toString());

        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("getPentaID Exception"), "TicketActivationResponseHandler");
            return null;
        }
        return pentaIdObject;
    }

    /**
     * Links each mas_activation_id to its calendar ids, one ACTIVATION_COLORS row per id. "C1,C2"
     * gives two rows, and "C1,,C2" also gives two, since StringTokenizer skips empty tokens.
     * Tokens are not trimmed, so "C1, C2" stores " C2" with its leading space. An empty calendar
     * id is skipped. The first failed insert returns false at once.
     */
    public static boolean addActivationColorDetails(JSONArray jArray) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "addActivationColorDetailsToSessionDb Enter");
        boolean status = true;
        try {
            String calendarId = "";
            JSONObject activationId = null;
            for (int i = 0; i < jArray.length(); i++) {
                activationId = jArray.getJSONObject(i);

                calendarId = activationId.getString("calendar_id");
                // A calendar id field may hold a comma-separated list of ids
                if (calendarId.indexOf(",") != -1) {
                    StringTokenizer strk = new StringTokenizer(calendarId, ",");
                    while (strk.hasMoreTokens()) {
                        calendarId = strk.nextToken();
                        String query = "INSERT OR IGNORE INTO ACTIVATION_COLORS(MAS_ACTIVATION_ID,  CALENDAR_ID) VALUES(" + sqlText(activationId.getString("mas_activation_id")) + ", " + sqlText(calendarId) + ")";
                        XeroxLogger.LogDbg("TicketActivationResponseHandler", "INSERT ACTIVATION_COLORS: " + query);

                        if (!dbSession.execSQLStatement(query)) {
                            return false;
                        }
                    }
                } else if (!calendarId.equalsIgnoreCase("")) {
                    String query = "INSERT OR IGNORE INTO ACTIVATION_COLORS(MAS_ACTIVATION_ID,  CALENDAR_ID) VALUES(" + sqlText(activationId.getString("mas_activation_id")) + ", " + sqlText(calendarId) + ")";
                    XeroxLogger.LogDbg("TicketActivationResponseHandler", "INSERT ACTIVATION_COLORS: " + query);

                    if (!dbSession.execSQLStatement(query)) {
                        return false;
                    }
                }
            }

            XeroxLogger.LogDbg("TicketActivationResponseHandler", "addActivationColorDetailsToSessionDb Exit");
        } catch (Exception e) {
            status = false;
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("addActivationColorDetailsToSessionDb Exception"), "TicketActivationResponseHandler");
        }
        return status;
    }

    /**
     * Stores one COLOR_CALENDAR row for each entry. All five fields are required, and a missing
     * field leads to false through the catch. An empty array returns true.
     */
    public boolean addColorCalendarDetails(JSONArray jArray) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "addColorCalendarDetails Enter");
        String calendarId = "";
        String colorCode = "";
        String colorBand = "";
        String startDate = "";
        String endDate = "";

        try {
            JSONObject calendar = null;
            for (int i = 0; i < jArray.length(); i++) {
                calendar = jArray.getJSONObject(i);
                calendarId = calendar.getString("calendar_id");
                colorCode = calendar.getString("color_code");
                colorBand = calendar.getString("color_band");
                startDate = calendar.getString("start");
                endDate = calendar.getString("end");

                String query = "INSERT OR IGNORE INTO COLOR_CALENDAR(CALENDAR_ID, COLOR_CODE, COLOR_BAND, START_DATE, END_DATE)"
                        + " VALUES(" + sqlText(calendarId) + ", " + sqlText(colorCode) + " ," + sqlText(colorBand) + ", " + sqlText(startDate) + " ," + sqlText(endDate) + ")";

                XeroxLogger.LogDbg("TicketActivationResponseHandler", "INSERT COLOR_CALENDAR: " + query);
                if (!dbSession.execSQLStatement(query)) {
                    return false;
                }
            }
            XeroxLogger.LogDbg("TicketActivationResponseHandler", "addColorCalendarDetails Exit");
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("AddColorCalendarDetails Exception"), "TicketActivationResponseHandler");
            return false;
        }
        return true;
    }

    /**
     * Runs three steps in order: activation colors, then barcodes, then color calendars. A false
     * result from the color step is kept but does not stop the barcode step. A failed barcode
     * update returns false at once and skips the calendars. An empty activation_colors array makes
     * getJSONObject(0) throw, so the result is false.
     */
    public boolean processSecurityData(JSONObject securityData) {
        XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - processSecurityData");
        boolean status = true;
        try {
            XeroxLogger.LogDbg("TicketActivationResponseHandler", "processSecurityData Enter");
            JSONArray activationColors = securityData.getJSONArray("activation_colors");
            status = addActivationColorDetails(activationColors);
            JSONArray barcode = securityData.getJSONArray("barcodes");
            String masActivationId = activationColors.getJSONObject(0).getString("mas_activation_id");
            for (int i = 0; i < barcode.length(); i++) {
                JSONObject barcodeObject = barcode.getJSONObject(i);
                String barcodeString = barcodeObject.getString("barcode");
                String masActId = barcodeObject.getString("barcode_id");
                boolean known = false;
                // Matching is case-insensitive. For example, barcode_id "ab1" matches an
                // activation color whose id is "AB1".
                for (int j = 0; j < activationColors.length(); j++)
                    known = known || masActId.equalsIgnoreCase(activationColors.getJSONObject(j).getString("mas_activation_id"));
                // A barcode whose id names none of the activation colors is stored under the first one's id
                if (!known)
                    masActId = masActivationId;

                // Sets the barcode on every ACTIVE_TICKETS row that carries this activation id.
                String query = "UPDATE ACTIVE_TICKETS SET BARCODE = " + sqlText(barcodeString) + " where MAS_ACTIVATION_ID = " + sqlText(masActId);

                if (!dbSession.execSQLStatement(query)) {
                    return false;
                }
            }

            JSONArray calendarArray = securityData.getJSONArray("color_calendars");
            boolean calendarStatus = addColorCalendarDetails(calendarArray);
            // A failure in either the color step or the calendar step makes the overall result
            // false.
            status = status && calendarStatus;
            XeroxLogger.LogDbg("TicketActivationResponseHandler", "processSecurityData Exit");
        } catch (Exception e) {
            status = false;
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("processSecurityData Exception"), "TicketActivationResponseHandler");
        }
        return status;
    }

    /**
     * Reads the via stations for the route that are valid at the current time and joins their
     * VIA_STATION values with a bare comma. Rows A and B give "A,B", unlike the ", " separator
     * used by getPentaIds. No rows, or any error, give an empty string.
     */
    public String getViaStation(String viaId) {
        String viaStation = "";
        try {
            XeroxLogger.LogDbg("TicketActivationResponseHandler", "Enter - getViaStation");
            final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
            // The current time, formatted with this pattern, is substituted into the query
            // template together with viaId.
            String currentTime = AppHelper.formatNow(DATE_FORMAT);
            JSONArray viaStationsArray = new JSONArray();

            String query = String.format(TicketSqlQueries.selectViaStationsForRoute, viaId, currentTime);
            dbReadTicket.executeSingleQueryReturnsArray(query, "", 0, viaStationsArray);

            String viaCode = "";
            for (int i = 0; i < viaStationsArray.length(); i++) {
                JSONObject jObject = viaStationsArray.getJSONObject(i);
                String viaStationCode = jObject.getString("VIA_STATION");
                if (i == 0) {
                    viaCode = viaStationCode;
                } else {
                    viaCode = String.format("%s,%s", viaCode, viaStationCode);
                }
            }
            viaStation = viaCode;
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("getViaStation Exception"), "TicketActivationResponseHandler");

        }
        return viaStation;
    }
}
