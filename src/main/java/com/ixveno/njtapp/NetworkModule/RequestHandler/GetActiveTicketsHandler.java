/*
 * Fetches the user's active tickets and refreshes the ticket security data held in the session
 * database. doWork resolves the database handlers, optionally copies purchased tickets into the
 * session database, builds the get_active_tickets request and calls sendActiveTicketsRequest. When
 * the server status is "0", processServerResponse saves the new session times and deletes expired
 * activation data and refunded tickets. It then inserts activation colours, barcodes and colour
 * calendars through sessionDb and refreshes the home badge on the UI thread. Statuses "9" and "3"
 * set device preferences instead, and "3" also deletes security data. An exception during the
 * request rotates AppConfig's URL index and returns failure.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;




import app.network.ApiClient;
import app.request.handler.ApiService;
import app.request.handler.ApiRequestType;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.ActivationColorsItem;
import com.ixveno.njtapp.NetworkModule.Model.ActivationDetails;
import com.ixveno.njtapp.NetworkModule.Model.BarcodesItem;
import com.ixveno.njtapp.NetworkModule.Model.ColorCalendarsItem;
import com.ixveno.njtapp.NetworkModule.Model.GetActiveTicketsRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetActiveTicketsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandler;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class GetActiveTicketsHandler extends Worker {

    /**
     * Read-side handler that is queried for refunded activation ids; sessionDb receives the
     * inserts, updates and deletes issued in this class.
     */
    public ActionHandler databaseAdapter;
    public ActionHandler sessionDb;
    public int responseCode;
    public ApiService apiClient;
    public SendRequest request = new SendRequest();
    public ApiRequestType requestType = ApiRequestType.GET_ACTIVETICKETS;

    public GetActiveTicketsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            // Both handlers are looked up by key in AdapterRegistry.serviceClassMap. They must be
            // set before sendActiveTicketsRequest, because the processing methods it reaches use
            // them directly.
            databaseAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);
            sessionDb = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            Object receivedNewTickets = getInputData().getKeyValueMap().get("Received_New_Tickets");
            // The instanceof check makes a missing key or a non-Boolean value count as false, so
            // only an explicit true triggers the copy.
            boolean isNewTicket = receivedNewTickets instanceof Boolean && (Boolean) receivedNewTickets;
            if (isNewTicket) {
                // Runs before the network request, so the copy happens even if the request later
                // fails.
                DBCommonUtils.getInstance(AppHelper.activity).addPurchasedTicketsToSessionDb(true);
            }

            apiClient = ApiClient.getApiService();
            request.setAction("get_active_tickets");
            request.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            request.setVersion(AppConfig.deviceKey);
            // Overwrites the device key set on the line above, so the version sent is "23.2".
            request.setVersion("23.2");
            request.setData(buildRequestJson());
            return sendActiveTicketsRequest();
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "Error onPreExecute : " + e.getMessage());
            e.getMessage();
        }
        return Result.failure();
    }

    //Returns the json string needed for the request.
    public String buildRequestJson() {
        // Fills the request model with the site id, device key, last sync key, an empty security
        // end time and the current timestamp, then serialises it. If a setter throws, the fields
        // set so far are still serialised.
        XeroxLogger.LogDbg("GetActiveTicketsHandler","Enter getRequestObject");
        GetActiveTicketsRequestData getData = new GetActiveTicketsRequestData();

        try {
            getData.setSiteId(AppPrefs.deviceSiteId);
            getData.setTokenId(AppConfig.deviceKey);
            getData.setUserToken(AppConfig.lastSyncKey);
            getData.setSecurity_end_time("");
            getData.setTrx_time(AppHelper.getNowTimestamp());
        } catch (Exception exception) {
            exception.printStackTrace();
            exception.getMessage();
        }

        return getData.GetJsonData();
    }

    public Result sendActiveTicketsRequest() {
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("GetActiveTicketsHandler", "get_active_tickets Active Ticket request: " + request.getAction());
            XeroxLogger.LogInfo("GetActiveTicketsHandler", "SENDING REQUEST TO GET ACTIVE TICKET DETAILS");
            // The URL built in doWork is passed along with the action, version and data.
            Call<GetActiveTicketsResponseData> call = apiClient.getActiveTickets(request.getAction(), request.getVersion(), request.getData(), request.getUrl());
            retrofit2.Response<GetActiveTicketsResponseData> response = call.execute();
            responseCode = response.raw().code();
            // A non-200 status skips all processing yet still reaches the success return at the
            // end of the method.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                GetActiveTicketsResponseData GetTicketDetailsResponsedata = response.body();
                XeroxLogger.LogDbg("GetActiveTicketsHandler", "Get Active Ticket Details Response : " + GetTicketDetailsResponsedata.getData().GetJsonData());
                // contentEquals compares the exact text, so "0" matches but "00" does not.
                if (GetTicketDetailsResponsedata.getData().getStatusCode().contentEquals("0")) {
                    XeroxLogger.LogInfo("GetActiveTicketsHandler", "RECEIVED SUCCESSFUL RESPONSE FOR USER PROFILE REQUEST.");
                    //success
                    processServerResponse(GetTicketDetailsResponsedata);
                } else {
                    // Status "9" only sets the switched-device preference. Status "3" sets the
                    // blocked preference and deletes stored security data. Both still end in
                    // Result.success.
                    if (GetTicketDetailsResponsedata.getData().getStatusCode().equalsIgnoreCase("9")) {
                        AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);

                    } else if (GetTicketDetailsResponsedata.getData().getStatusCode().equalsIgnoreCase("3")) {
                        AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                        DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                    }
                    XeroxLogger.LogWarn("GetActiveTicketsHandler", "Error Active Ticket Details response : " + GetTicketDetailsResponsedata.getData().getStatusMsg());
                    // A non-numeric status code makes this parse throw, which sends control to the
                    // catch and turns the run into a failure.
                    int code = Integer.parseInt(GetTicketDetailsResponsedata.getData().getStatusCode());

                }

            }
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "Error sendRequestToServer : " + e.getMessage());
            // Every exception in this method, including network errors and a null body, rotates
            // the URL index before failure is returned; successful runs leave it unchanged.
            AppConfig.rotateUrlIndex();
            e.getMessage();
            return Result.failure();
        }
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "Exit sendRequestToServer");
        return Result.success();
    }

    /**
     * Inserts one activation-colour row per calendar id. A value like "12,15" is split into two
     * inserts for the same activation id, while "" inserts nothing. A null calendar id throws, and
     * the method returns false. The method stops at the first failed insert, and rows already
     * written stay in place.
     */
    public boolean addActivationColorDetails(List<ActivationColorsItem> p_activation_color_list) {
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "addActivationColorDetails Enter");
        try {
            for (int l_i = 0; l_i < p_activation_color_list.size(); l_i++) {
                ActivationColorsItem temp = (ActivationColorsItem) p_activation_color_list.get(l_i);
                String sql = "";

                String l_calendar_str = temp.getCalendarId();

                //Activation ID may be linked to multiple calendars.
                //If multiple calendars found in the Calendar_Id value, split and make individual db records.
                if (l_calendar_str.indexOf(",") != -1) {
                    // StringTokenizer skips empty tokens, so "12,,15" still yields only 12 and 15.
                    StringTokenizer l_tokens = new StringTokenizer(l_calendar_str, ",");
                    while (l_tokens.hasMoreTokens()) {
                        String l_individual_calendar_str = l_tokens.nextToken();

                        // Each value passes through sqlLiteral before being formatted into the
                        // query template.
                        sql = String.format(TicketSqlQueries.insertActivationColor, sqlLiteral(temp.getMasActivationId()), sqlLiteral(l_individual_calendar_str));
                        XeroxLogger.LogDbg("GetActiveTicketsHandler", "addActivationColorDetails Query -1 " + sql);
                        if (!sessionDb.execSQLStatement(sql)) {
                            return false;
                        }
                    }
                } else {
                    if (!l_calendar_str.equalsIgnoreCase("")) {
                        sql = String.format(TicketSqlQueries.insertActivationColor, sqlLiteral(temp.getMasActivationId()), sqlLiteral(l_calendar_str));
                        XeroxLogger.LogDbg("GetActiveTicketsHandler", "addActivationColorDetails Query -2 " + sql);
                        if (!sessionDb.execSQLStatement(sql)) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "addActivationColorDetails Exception" + e.getMessage());
            return false;
        }
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "addActivationColorDetails Exit");
        return true;
    }

    /**
     * Writes each barcode onto its ticket row, matched by barcode id. An empty list does nothing
     * and returns true; the first failed statement returns false.
     */
    public boolean addBarcodeDetails(List<BarcodesItem> p_barcodes_list) {
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "Enter addBarcodeDetailsToSessionDb");
        try {
            if (p_barcodes_list.size() > 0) {
                for (int l_i = 0; l_i < p_barcodes_list.size(); l_i++) {
                    BarcodesItem data = (BarcodesItem) p_barcodes_list.get(l_i);

                    String l_barcode = data.getBarcode();
                    String l_barcode_id = data.getBarcodeId();

                    String sql = String.format(TicketSqlQueries.updateActiveTicketBarcode, sqlLiteral(l_barcode), sqlLiteral(l_barcode_id));
                    XeroxLogger.LogDbg("GetActiveTicketsHandler", "addBarcodeDetailsToSessionDb Query -1 " + sql);

                    if (!sessionDb.execSQLStatement(sql)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "addBarcodeDetailsToSessionDb Exception: " + e.getMessage());
            return false;
        }
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "addBarcodeDetailsToSessionDb Exit");
        return true;
    }

    /**
     * Inserts one row per colour calendar with its code, band, start and end. It stops with false
     * at the first failed statement or exception.
     */
    public boolean addColorCalendarDetails(List<ColorCalendarsItem> p_colorcalendars_list) {
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "Enter addColorCalendarDetailsToSessionDb");
        try {
            int l_i;
            for (l_i = 0; l_i < p_colorcalendars_list.size(); l_i++) {

                ColorCalendarsItem temp = (ColorCalendarsItem) p_colorcalendars_list.get(l_i);
                String l_calendar_Id = temp.getCalendarId();
                String l_color_band = temp.getColorBand();
                String l_color_code = temp.getColorCode();
                String l_start = temp.getStart();
                String l_end = temp.getEnd();

                String sql = String.format(TicketSqlQueries.insertColorCalendar, sqlLiteral(l_calendar_Id), sqlLiteral(l_color_code),
                        sqlLiteral(l_color_band), sqlLiteral(l_start), sqlLiteral(l_end));

                XeroxLogger.LogDbg("GetActiveTicketsHandler", "addColorCalendarDetailsToSessionDb Query -1 " + sql);

                if (!sessionDb.execSQLStatement(sql)) {
                    return false;
                }
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "addColorCalendarDetailsToSessionDb Exception" + e.getMessage());
            return false;
        }
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "addColorCalendarDetailsToSessionDb Exit");
        return true;
    }

    //Escapes single quotes so the value stays inside its SQL string literal.
    private static String sqlLiteral(String value) {
        // Example: O'Hare becomes O''Hare. A null passes through unchanged, and String.format then
        // writes it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    //Delete activation_colors, color_calendars, and active ticket records which have end time BEFORE current date.
    public void deleteActivationDetails() {
        // All three deletes compare against AppHelper.getCurrentTimestamp(), which is read afresh
        // for each statement. Their results are ignored, and an exception skips the remaining
        // deletes.
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "Enter deleteActivationDetails");

        try {
            String sql = String.format(TicketSqlQueries.deleteActivationColorsBeforeDate, AppHelper.getCurrentTimestamp());
            sessionDb.execSQLStatement(sql);

            sql = String.format(TicketSqlQueries.deleteColorCalendarBeforeDate, AppHelper.getCurrentTimestamp());
            sessionDb.execSQLStatement(sql);

            sql = String.format(TicketSqlQueries.deleteActiveTicketsEndedBefore, AppHelper.getCurrentTimestamp());
            sessionDb.execSQLStatement(sql);
            XeroxLogger.LogDbg("GetActiveTicketsHandler", "deleteActivationDetails Exit");
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "deleteActivationDetails Exception" + e.getMessage());
        }
    }

    public void deleteRefundTickets() {
        XeroxLogger.LogDbg("GetActiveTicketsHandler", "Enter deleteRefundTickets");
        try {
            // The ids are read through databaseAdapter, while the deletes below go to sessionDb.
            JSONArray jsonArray = new JSONArray();
            //step 1. get the activation ids from db
            databaseAdapter.executeSingleQueryReturnsArray(TicketSqlQueries.completedRefundActivationIds, "success", 0, jsonArray);

            if (jsonArray.length() > 0) {
                JSONObject jsonobj = null;
                String activation_id = "";
                String sql = "";

                //step 2. loop through all activation_ids and delete them from session db.
                for (int l_activation = 0; l_activation < jsonArray.length(); l_activation++) {
                    jsonobj = jsonArray.getJSONObject(l_activation);
                    // A row without MAS_ACTIVATION_ID makes getString throw, which abandons the
                    // remaining rows; deletions already run stay done.
                    activation_id = jsonobj.getString("MAS_ACTIVATION_ID");
                    sql = String.format(TicketSqlQueries.deleteActiveTicketByActivationId, sqlLiteral(activation_id));
                    // Uses executeSql rather than execSQLStatement, and its outcome is not
                    // checked.
                    sessionDb.executeSql(sql);
                }
            }

            XeroxLogger.LogDbg("GetActiveTicketsHandler", "deleteRefundTickets Exit");
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "deleteRefundTickets Exception" + e.getMessage());
        }
    }

    /**
     * Returns true only when the activation-colour list was stored: l_response starts false, and
     * each later list is attempted only while it is true. Example: with no activation colours,
     * barcodes and calendars are skipped too and false is returned, even if those lists are
     * non-empty. Null activation details also return false.
     */
    public boolean processSecurityData(GetActiveTicketsResponseData p_active_ticket_data) {
        boolean l_response = false;
        List<ActivationColorsItem> l_activation_colors_list = null;
        List<BarcodesItem> l_barcodes_list = null;
        List<ColorCalendarsItem> l_colorcalendars_list = null;
        try {
            XeroxLogger.LogDbg("GetActiveTicketsHandler", "Enter processSecurityData");

            // A null getData() throws here, and the catch returns false.
            ActivationDetails temp = (ActivationDetails) p_active_ticket_data.getData().getActivation_details();
            if (temp != null) {
                l_activation_colors_list = temp.getActivationColors();
                if (l_activation_colors_list != null && l_activation_colors_list.size() > 0) {
                    l_response = addActivationColorDetails(l_activation_colors_list);
                }

                // Later lists are stored only while the earlier inserts succeeded
                l_barcodes_list = temp.getBarcodes();
                if (l_response && l_barcodes_list != null && l_barcodes_list.size() > 0) {
                    l_response = addBarcodeDetails(l_barcodes_list);
                }

                l_colorcalendars_list = temp.getColorCalendars();
                if (l_response && l_colorcalendars_list != null && l_colorcalendars_list.size() > 0) {
                    l_response = addColorCalendarDetails(l_colorcalendars_list);
                }
            }
            XeroxLogger.LogDbg("GetActiveTicketsHandler", "ProcessResponse Exit");
            return l_response;
        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "ProcessResponse Exception" + e.getMessage());
            return false;
        }
    }

    public void processServerResponse(GetActiveTicketsResponseData GetTicketDetailsResponsedata) {
        try {
            // Re-checks the status and returns early when activation details are missing. In that
            // case no session times are saved and no data is deleted.
            if (!GetTicketDetailsResponsedata.getData().getStatusCode().contentEquals("0")
                    || GetTicketDetailsResponsedata.getData().getActivation_details() == null)
                return;
            //update new session times

            String nextReauthTime = GetTicketDetailsResponsedata.getData().getNext_reauth_time();
            String expiryTime = GetTicketDetailsResponsedata.getData().getExpiry_time();
            // Session times are saved before any delete, so they persist even if the later steps
            // fail.
            DBCommonUtils.getInstance(AppHelper.activity).saveSessionTimes(nextReauthTime, expiryTime);

            // Expired and refunded rows are removed before the new security data is inserted. The
            // result of processSecurityData is ignored, so the badge refresh runs either way.
            this.deleteActivationDetails();
            this.deleteRefundTickets();
            this.processSecurityData(GetTicketDetailsResponsedata);
            ((HomeActivity)AppHelper.activity).runOnUiThread(new Runnable() {
                // runOnUiThread executes this on the main thread, which is needed because the
                // worker runs off it. If AppHelper.activity is not a HomeActivity, the cast throws
                // before anything is posted and the error is only logged.
                @Override
                public void run() {
                    ((HomeActivity)AppHelper.activity).updateTicketBadge();
                }
            });

        } catch (Exception e) {
            XeroxLogger.LogErr("GetActiveTicketsHandler", "Error processServerResponse : " + e.getMessage());
            e.getMessage();
        }
    }
};
