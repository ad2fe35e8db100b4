/*
 * Runs as a WorkManager worker that fetches the device's purchase history from the server and
 * copies it into local SQL tables. doWork fills the shared SendRequest (action, URL, fixed
 * version, JSON body from buildRequestData), resolves the database action handler, then
 * sendRequestToServer runs the call synchronously. On status "0", processServerResponse imports
 * tickets first (each purchase's payments, then the table versions), then refunds, and for
 * "sync_tickets_data" also deactivations. The actionHandler field must be set in doWork before any
 * import method runs, and requestName is static, so every instance shares it. Local failures
 * become Result.Failure data built by buildFailureResult.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;




import retrofit2.Retrofit;
import app.network.ApiClient;
import app.request.handler.ApiService;
import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseHistoryRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseHistoryResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.startup.AppConfig;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.helpers.CommonUtils;
import app.request.handler.ApiRequestType;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PurchaseHistoryHandler extends Worker {

    /**
     * Assigned at the start of each doWork run; sendRequestToServer dereferences it, so calling
     * that method before doWork throws and ends in a 2000 failure.
     */
    public ApiService apiService;
    /**
     * Created empty in the constructor and filled in doWork; its four getters become the four
     * arguments of the purchase history call.
     */
    public SendRequest sendRequest;
    /**
     * Resolved in doWork from the class name registered under "db_adapter"; every SQL statement in
     * the import methods, except the deactivation delete, goes through it, so it is null until
     * doWork reaches that step.
     */
    public ActionHandler actionHandler;
    /**
     * Static, so it holds the action of whichever run set it last. It is compared with
     * "sync_tickets_data" in sendRequestToServer and processServerResponse; with no "ui_action"
     * input it is null, the first such check throws, and the catch returns a 2000 failure.
     */
    public static String requestName;
    /**
     * Kept so doWork can read the "ui_action" input.
     */
    public WorkerParameters mWorkParams;
    /**
     * HTTP status of the last response; only 200 leads to any import.
     */
    public int statusCode;

    /**
     * Called by WorkManager for each run, so SendRequest starts empty every time.
     */
    public PurchaseHistoryHandler(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        sendRequest = new SendRequest();
        mWorkParams = workerParams;
    }

    /**
     * Sends the purchase history request and returns success, or a failure result
     * carrying the error code and message.
     */

    @NonNull
    @Override
    public Result doWork() {
        // Any exception thrown while building the request or resolving handlers is turned into a
        // failure with code 2000 and the exception message.
        try {
            apiService = ApiClient.getApiService();

            // Null when the input data has no "ui_action" key.
            String action = mWorkParams.getInputData().getString("ui_action");
            requestName = action;

            sendRequest.setAction(action);

            // Read per run, so a URL rotation done by an earlier failed run is picked up here.
            String appVersion = AppConfig.activeBaseUrl;
            sendRequest.setUrl(ApiClient.buildUrl(appVersion));
            String deviceKey = AppConfig.deviceKey;
            // Fixed version string sent with every request from this worker.
            sendRequest.setVersion("23.2");

            //form request with requisite data
            String requestData = buildRequestData();
            // Body JSON built from device prefs and optional "tickets" input.
            sendRequest.setData(requestData);

            // Start of Adapters Config
            String seviceClass =  AdapterRegistry.serviceClassMap.get("db_adapter");
            // Must run before sendRequestToServer because the import methods it triggers use
            // actionHandler.
            actionHandler = ActionHandlerFactory.getHandler(seviceClass, null);
            String processor =  AdapterRegistry.serviceClassMap.get("db_read_ticket");
            ActionHandlerFactory.getProcessor(processor, null);

            // The network and import outcome becomes the worker's result.
            return sendRequestToServer();

        } catch (Exception e) {
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", CommonUtils.startTrace(e, "Error on onPreExecute : ").append(e.getMessage()).toString());
            String errorMessage;
            errorMessage = e.getMessage();
            // 2000 is the code this class uses for every locally detected failure, as opposed to
            // codes taken from the server response.
            return buildFailureResult(2000, errorMessage);
        }
    }

    /*
    * Form request object to send it to server based on the request type
    * */
    public String buildRequestData() {
        XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter getRequestObject");

        // Site id comes from preferences, tokenId from the device key and userToken from the last
        // sync key, all read at call time.
        PurchaseHistoryRequestData requestData = new PurchaseHistoryRequestData();
        try {
                requestData.setSiteId(AppPrefs.getDeviceSiteId(getApplicationContext()));
                requestData.setTokenId(AppConfig.deviceKey);
                requestData.setUserToken(AppConfig.lastSyncKey);
                // When the input carries a "tickets" value, it is sent as both seq_no and
                // ticket_seq_no.
                if(null !=getInputData())
                {
                    final Data inputData = getInputData();
                    String ticketNo = inputData.getString("tickets");
                    // Any non-null value, including an empty string, passes this check.
                    if(ticketNo!=null && ticketNo.length()>=0)
                    {
                        requestData.setSeq_no(ticketNo);
                        requestData.setTicket_seq_no(ticketNo);
                    }
                }
        } catch (Exception e) {
            // Exceptions are only logged, so the JSON of whatever fields were set before the
            // failure is still returned and sent.
            e.printStackTrace();
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", requestName + " request creation failed with error " + e.getMessage());

            buildFailureResult(2000, e.getMessage());
        }

        // Serialization is done by the request model's GetJsonData.
        String jsonData = requestData.GetJsonData();
        return jsonData;
    }

    /*
    * Leverage Retrofit/OKtthp for network call to the server
    * */
    public Result sendRequestToServer() {
        XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter sendRequestToServer");
        String errorMsg = "Network call failure";

        try {
            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", requestName + " request details : " + sendRequest.toString());
            XeroxLogger.LogInfo("PurchaseHistoryBackGroundServiceHandler", "SENDING REQUEST TO GET PURCHASE HISTORY DATA");
            // Action, version, JSON data and URL are passed as separate call arguments in that
            // order.
            Call<PurchaseHistoryResponseData> call = apiService.getPurchaseHistory(sendRequest.getAction(),
                                                                              sendRequest.getVersion(),
                    sendRequest.getData(),
                                                                              sendRequest.getUrl());

            // execute blocks the calling thread; this is acceptable because WorkManager runs
            // doWork off the main thread.
            final retrofit2.Response<PurchaseHistoryResponseData> response = call.execute();
            statusCode = response.raw().code();
            // Retrofit returns a null body for non-2xx responses, so body fields are read only
            // inside the 200 branch below.
            PurchaseHistoryResponseData responseData = response.body();

            // The sync time is stored right after any HTTP response arrives, before the HTTP
            // status or the body status code is checked.
            if(requestName.equalsIgnoreCase("sync_tickets_data")) {
                String syncTicketTime = AppHelper.getCurrentTimestamp();
                AppPrefs.putString(AppHelper.activity, "sync_ticket_time", syncTicketTime);
            }

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    XeroxLogger.LogInfo("PurchaseHistoryBackGroundServiceHandler", "RECEIVED SUCCESSFUL RESPONSE FOR " + requestName + " REQUEST.");
                    // The server's own status code inside the body; only "0" leads to importing
                    // data.
                    String responseCode = responseData.getData().getStatusCode();

                    if (!responseCode.contentEquals("0")) {

                        // Code "9" sets the user-switched-device flag, "3" sets the device-blocked
                        // flag and deletes security data, and "302" rotates the URL index; every
                        // non-zero code then ends in a failure.
                        if (responseCode.equalsIgnoreCase("9")) {
                            AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                        } else if (responseCode.equalsIgnoreCase("3")) {
                            AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                            DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                        }
                        else if (responseCode.equalsIgnoreCase("302")) {
                            AppConfig.rotateUrlIndex();
                        }

                        // The server's status message becomes the failure message.
                        errorMsg = responseData.getData().getStatusMsg();

                        XeroxLogger.LogWarn("PurchaseHistoryBackGroundServiceHandler", requestName + " error response : " + errorMsg);

                        // The body status code is reused as the numeric error code, e.g. "3" gives
                        // errorCode 3; a non-numeric code throws NumberFormatException, which the
                        // catch below turns into a 2000 failure after rotating the URL.
                        return buildFailureResult(Integer.parseInt(responseCode), errorMsg);

                    } else {
                        // Import errors inside processServerResponse are logged there and do not
                        // change the result returned here.
                        processServerResponse(responseData);
                    }
                }
            }
        catch (Exception e)
        {
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", CommonUtils.startTrace(e, "sendRequestToServer Exception: ").append(e.getMessage()).toString());
            // Any exception here, whether a network error, a null body or a failed parse, rotates
            // the URL index so a later run reads the next base URL.
            AppConfig.rotateUrlIndex();
            errorMsg = e.getMessage();
            return buildFailureResult(2000, errorMsg);
        }

        XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Exit sendRequestToServer");

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }


    /* Interpret server response to take necessary actions*/
    public void processServerResponse(PurchaseHistoryResponseData responseData) {
        try {
            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter processServerResponse");

            // Read again from the body, so this method can also be called on its own with any
            // response.
            String responseCode = responseData.getData().getStatusCode();

            // Order matters: refunds are imported only after tickets succeed, because refund
            // updates look up ticket rows and the TRX_REFUNDS rows created during ticket import.
            if (responseCode.contentEquals("0")) {

                // Import ticket information
                if (true == processTicketInformation(responseData)) {
                    // Import Refund information
                    if (true != processRefundInformation(responseData)) {
                        buildFailureResult(2000, "Failed to process purchase history response");
                    }
                    // Deactivation runs for "sync_tickets_data" even when refund import returned
                    // false.
                    if (requestName.equalsIgnoreCase("sync_tickets_data")) {
                        processDeActivateInformation(responseData);
                    }
                } else {
                    buildFailureResult(2000, "Failed to process purchase history response");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", requestName + " request failed with error " + e.getMessage());

            buildFailureResult(2000, e.getMessage());
        }

    }


    /**
     * This Method Import Refund Information Received in get purshase history response
     * */
    public final boolean processRefundInformation(PurchaseHistoryResponseData responseData) {
        // Stops at the first refund whose database write fails and returns false; rows already
        // written for earlier refunds stay in place.
        try {
            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter processRefundInformation");

            // Null or empty lists skip all refund work and the method returns true.
            ArrayList<PurchaseHistoryResponseData.ResponseData.RefundItem> refundslist = responseData.getData().getRefundslist();

            //Refund processing
            if (refundslist!=null && refundslist.size() > 0) {
                // Both the list and the server's refund_list_size must be positive; a null or
                // non-numeric size throws and is caught below, returning false.
                String refundCount = responseData.getData().getRefund_list_size();
                if (Integer.parseInt(refundCount) > 0) {

                    for (int j = 0; j < refundslist.size(); j++) {
                        boolean refundResult = true;
                        PurchaseHistoryResponseData.ResponseData.RefundItem refundItem = refundslist.get(j);

                        // A null serial becomes "" so the length check below cannot throw.
                        String serial = refundItem.getPrinted_serial_number();
                        String ttId = "";
                        if (serial != null)
                            serial = refundItem.getPrinted_serial_number();
                        else
                            serial = "";

                        // A null tt id stays "", which fails the length check and routes the
                        // refund to the single-ticket branch.
                        if (refundItem.getTt_id() != null)
                            ttId = refundItem.getTt_id();

                        // Multi-ride fares are refunded for each ticket sequence of the transaction
                        if (ttId.length() > 1
                                && (true == TariffUtils.isTenTripRail(ttId)
                                    || true == TariffUtils.isRoundTrip(ttId)
                                    || true == TariffUtils.isFpFare(ttId))
                                && serial.length() > 1) {

                            // The refund's transaction number selects the local ticket rows of the
                            // same transaction and tt id.
                            String trxRefId = refundItem.getTrx_no();
                            String ticketQuery = TicketSqlQueries.completedRefundActivationIds;

                            // TICKET_STATE 2 is the state processTicketInformation stores for a
                            // ticket whose activation window contains the import time, so tickets
                            // active at import get no refund write here. Tt id and transaction
                            // number go in unquoted, so both must be numeric strings for the query
                            // to parse.
                            ticketQuery = String.format("select SEQUENCE_NO from TRX_TICKETS where TT_ID = %s AND TRX_SEQUENCE_NO = %s AND TICKET_STATE <> 2", ttId, trxRefId);

                            JSONArray tickerJsonArray = new JSONArray();
                            // Each matching row is appended to tickerJsonArray as an object
                            // holding SEQUENCE_NO; no match leaves it empty, and nothing is
                            // written for that refund.
                            actionHandler.executeMultiSelectQuery(ticketQuery, "Success", 0, tickerJsonArray);

                            if (null != tickerJsonArray && tickerJsonArray.length() > 0) {
                                for (int i = 0; i < tickerJsonArray.length(); i++) {
                                    JSONObject jsonObject = tickerJsonArray.getJSONObject(i);

                                    String ticketSequence = jsonObject.getString("SEQUENCE_NO");

                                    // The same refund item is reused with each sequence, so each
                                    // handleRefRequest call writes the row for one ticket; e.g. a
                                    // transaction with three matching rows gives three writes with
                                    // the same amount and status.
                                    refundItem.setTicket_seq_no(ticketSequence);

                                    refundResult = handleRefRequest(refundItem);
                                    if(refundResult==false)
                                        return false;
                                }
                            }
                        }
                        else
                        {
                            // Single-ticket refunds use the ticket_seq_no the server sent.
                            refundResult = handleRefRequest(refundItem);
                            if(refundResult==false)
                                return false;

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", requestName + " request failed with error " + e.getMessage());
            // Any exception, such as a missing SEQUENCE_NO key, makes the whole refund import
            // report failure.
            return false;
        }

        return true;
    }

    /**
     * This Method performs server response post processing tasks on ticket data
     * */
    @SuppressLint("DefaultLocale")
    public final boolean processTicketInformation(PurchaseHistoryResponseData responseData) {
        try {
            // Obtained with a null context; it supplies the station, route and ticket type text
            // lookups below.
            DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(null);
            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter processTicketInformation");
            String responseCode = responseData.getData().getStatusCode();
            if (responseCode.contentEquals("0")) {
                // A null purchase list throws, and the catch below returns false.
                ArrayList<PurchaseHistoryResponseData.ResponseData.PurchaseItem> purArray = responseData.getData().getPrchsList();
                // Current time as a Date, used below to classify each ticket as active or expired.
                Date dateFromMillis = AppHelper.parseTimestamp(AppHelper.getCurrentTimestamp());
                // Stored as USERID in ticket rows and in payment profile rows.
                String currentSessionTimeStamp = AppConfig.getSessionTimestamp();
                // Starts at 100 and grows by one per ticket across all purchases, so the first
                // ticket uses 101, the next 102, and so on; the per-ticket value goes into the
                // ACTIVATION_ID derivation.
                int databaseKey = 100;

                for (int i = 0; i < purArray.size(); i++) {
                    PurchaseHistoryResponseData.ResponseData.PurchaseItem purObj = purArray.get(i);
                    String purchaseDate = "";
                    // Purchases without a purchase date are skipped entirely, including their
                    // payments; otherwise the date is converted to a millisecond string used as
                    // the ID of both ticket and payment rows.
                    if (purObj.getPurchase_date() != null) {
                        purchaseDate = AppHelper.timestampToMillisString(purObj.getPurchase_date());
                    } else
                        continue;

                    ArrayList<PurchaseHistoryResponseData.ResponseData.PurchaseItem.Ticket> ticketArray = purObj.getTicketList();
                    // Declared outside the ticket loop, so the last ticket's transaction and
                    // terminal numbers reach processPaymentInformation; a purchase with no tickets
                    // passes empty strings.
                    String trxno = "", terminal_no = "";
                    for (int j = 0; j < ticketArray.size(); j++) {
                        databaseKey = databaseKey + 1;
                        PurchaseHistoryResponseData.ResponseData.PurchaseItem.Ticket ticketObj = ticketArray.get(j);

                        trxno = ticketObj.getTrxNo();
                        terminal_no = ticketObj.getTermNo();
                        String ticketno = ticketObj.getTicketNo();
                        String ticket_fare = ticketObj.getTicketAmount();
                        String start_valid = ticketObj.getStartValidity();
                        String end_valid = ticketObj.getEndValidity();
                        String ttId = ticketObj.getTtId();
                        String jt_id = ticketObj.getJt_id();

                        String via = ticketObj.getVia();
                        String faretable = ticketObj.getFaretable();
                        String seqno = ticketObj.getSeqNo();
                        String tseqId = ticketObj.getTrxSeqId();
                        String sale_no = ticketObj.getSaleNo();
                        String printed_sr_no = ticketObj.getPrintedSerialNumber();
                        String special_HANDLING_FLAG = ticketObj.getSPECIAL_HANDLING_FLAG();
                        String additional_data_flag = ticketObj.getAdditionalDataFlag();
                        String additional_data = ticketObj.getAdditionalData();
                        String origin = ticketObj.getOrigin();
                        String destination = ticketObj.getDestination();
                        String activation_time = ticketObj.getActivation_time();
                        String deActivation_time = ticketObj.getDeactivation_time();
                        // trx_date_db keeps the server value for the TRX_DATE column, while
                        // trx_date may be rewritten below and then fills ACTIVATION_ID.
                        String trx_date_db = ticketObj.getTrx_date();
                        String trx_date = ticketObj.getTrx_date();
                        String masterActivationId = ticketObj.getMas_activation_id();
                        String exeptionData = ticketObj.getExceptionData();
                        String siteId = ticketObj.getSite_id();
                        // A missing site id is stored as "0".
                        if (siteId == null ) {
                            siteId = "0";
                        }

                        String refund_status = ticketObj.getStatus();
                        // "INIT" is stored as "Pending", the same mapping handleRefRequest uses.
                        if (refund_status != null && refund_status.contentEquals("INIT")) {
                            refund_status = "Pending";
                        }

                        // A literal "null" string from the server becomes an empty via.
                        if(via!=null && via.contentEquals("null"))
                            via = "";

                        // Bus zone from the server; the zone branch below replaces it.
                        String busZone = ticketObj.getBusZone();
                        String activeTicketDuration = ticketObj.getActiveTicketDuration();
                        // Throws for a non-numeric duration, which aborts the import
                        if (activeTicketDuration.length() > 0) {
                            Integer.parseInt(activeTicketDuration);
                        }

                        // Each array holds two strings: element 0 fills the name column and
                        // element 1 the matching _ABBREV_1 column of the insert.
                        String routeNoTexts[] = null;
                        String origNoTexts[]  = null;
                        String destNoTexts[]  = null;
                        String ticketTypeTexts[] = null;

                        // This tt id gets fixed texts and skips the fare override, the trx_date
                        // rewrite and the ticket type lookup.
                        if (ttId.equals("512300")) {
                            origNoTexts = new String[]{"Any Origin", "Any Orig"};
                            destNoTexts = new String[]{"Any Destination", "Any Dest"};
                            routeNoTexts = new String[]{"Any Via", "Any Via"};
                            ticketTypeTexts = new String[]{"Special", "Promo"};
                        } else {
                            // The product code chooses which lookup fills the texts below; the
                            // discount type stays unknown for unsupported tickets.
                            int ticketCategory = TariffUtils.getProductCode(ttId);
                            TariffUtils.DiscountType discountType = TariffUtils.DiscountType.DISCOUNT_TYPE_UNKNOWN;
                            if (TariffUtils.isSupportedTicket(ttId)) {
                                discountType = TariffUtils.getDiscountType(ttId);
                            }
                            // && binds tighter than ||, so the fare is replaced when the category
                            // is 6, or when jt_id is non-empty and not 503 to 506; e.g. category 1
                            // with jt_id "504" keeps the ticket amount.
                            if (ticketCategory == 6 || jt_id != null && !jt_id.equalsIgnoreCase("") && !isSpecialJtId(jt_id)) {
                                ticket_fare = ticketObj.getTicket_fare();
                            }

                            // e.g. trx_date "5000" with key 101 gives addToLong "5101", which goes
                            // to buildTimestampKey with 101, so two tickets with the same trx_date
                            // give different inputs.
                            if (trx_date != null && trx_date.length() > 0) {
                                trx_date = AppHelper.buildTimestampKey(addToLong(trx_date, databaseKey), databaseKey);
                            }

                            // Destination texts depend on the discount type; any other discount
                            // type leaves both entries null, and they are written as the text
                            // "null".
                            if (TariffUtils.isParkPromotion(ttId)) {
                                routeNoTexts = dbCommonUtils.getRouteButtonText(via);
                                origNoTexts = dbCommonUtils.getStationNameByCode(origin);
                                destNoTexts = new String[2];
                                if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {
                                    destNoTexts[0] = "MP SPEC";
                                    destNoTexts[1] = "MP SPEC";
                                } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE) {
                                    destNoTexts[0] = "Beach";
                                    destNoTexts[1] = "Beach";
                                } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP) {
                                    destNoTexts[0] = "Six Flags Hurricane Harbor";
                                    destNoTexts[1] = "Six Flags Hurricane Harbor";
                                } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP) {
                                    destNoTexts[0] = "Six Flags Great Adventure";
                                    destNoTexts[1] = "Six Flags Great Adventure";
                                }
                            } else if (ticketCategory == 1 || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL) {
                                routeNoTexts = dbCommonUtils.getRouteButtonText(via);
                                origNoTexts = dbCommonUtils.getStationNameByCode(origin);
                                destNoTexts = dbCommonUtils.getStationNameByCode(destination);
                            } else if (ticketCategory == 6) {
                                routeNoTexts = dbCommonUtils.getFareRouteButtonText(via);
                                origNoTexts = dbCommonUtils.getStationNameAndAbbrev(origin);
                                destNoTexts = dbCommonUtils.getStationNameAndAbbrev(destination);
                            } else {
                                // Zone count between origin and destination, route taken from the fare table
                                int zoneCount = Math.abs(Integer.parseInt(origin) - Integer.parseInt(destination)) + 1;
                                // Overrides the server's bus zone, e.g. origin 3 and destination 7
                                // give "5"; a non-numeric origin or destination throws and aborts
                                // the whole import.
                                busZone = String.format("%d", Integer.valueOf(zoneCount));
                                String routeText = String.format("Route No. %s", faretable);
                                // Categories 9, 3 and 8 show a light rail name instead of the
                                // "Route No." text.
                                if (ticketCategory == 9 || ticketCategory == 3 || ticketCategory == 8) {
                                    routeText = TariffUtils.getLightRailName(faretable);
                                }
                                routeNoTexts = new String[2];
                                routeNoTexts[0] = routeText;
                                routeNoTexts[1] = faretable;
                                // Origin texts stay blank except for the two fixed cases below;
                                // destination shows "Any Dest" only in the abbreviation column.
                                origNoTexts = new String[]{"", ""};
                                destNoTexts = new String[]{"", "Any Dest"};
                                if (faretable.equalsIgnoreCase("308")) {
                                    if (zoneCount == 13) {
                                        origNoTexts[0] = "Newark Penn (Bus Lanes)";
                                        origNoTexts[1] = "Newark Penn (Bus Lanes)";
                                    } else if (zoneCount == 16) {
                                        origNoTexts[0] = "New York (PABT)";
                                        origNoTexts[1] = "New York (PABT)";
                                    }
                                }
                                // The fare table number is stored as VIA_CODE for these tickets.
                                via = faretable;
                            }

                            ticketTypeTexts = dbCommonUtils.getTicketTypeTexts(ttId);
                            // An unknown type is stored with placeholder texts, e.g. tt id "123"
                            // gives "unknown-123" and "123".
                            if (ticketTypeTexts == null) {
                                ticketTypeTexts = new String[2];
                                ticketTypeTexts[0] = "unknown-" + ttId;
                                ticketTypeTexts[1] = ttId;
                            }
                        }

                        // 1 by default; 2 when activation is before now and deactivation after
                        // now; 3 when deactivation is already past. Empty or "null" times keep 1,
                        // but a Java null time throws and aborts the import.
                        long status = 1;
                        if (!activation_time.equalsIgnoreCase("null")) {
                            if (!deActivation_time.equalsIgnoreCase("null")) {
                                if (activation_time.length() > 0 && deActivation_time.length() > 0) {
                                    Date activation = AppHelper.parseTimestamp(activation_time);
                                    Date deactivation = AppHelper.parseTimestamp(deActivation_time);
                                    if (activation.before(dateFromMillis) && deactivation.after(dateFromMillis)) {
                                        status = 2;
                                        // An active ten-trip rail ticket has its refund status
                                        // cleared before storing.
                                        if (true == TariffUtils.isTenTripRail(ttId)) {
                                            if (null != refund_status && refund_status.length() > 1) {
                                                refund_status = "";
                                            }
                                        }
                                        // Set whenever an active ticket is imported.
                                        AppConfig.needsTicketRefresh = true;

                                        //If the ticket has expired
                                    } else
                                        if (deactivation.before(dateFromMillis)) {
                                            status = 3;
                                        }
                                }
                            }
                        }

                        // Remove an existing row for the same ticket before inserting it again
                        JSONObject jsonObject = new JSONObject();
                        // A ticket is identified by its sequence number together with its
                        // transaction sequence number.
                        String query = "SELECT TRX_NO from TRX_TICKETS WHERE SEQUENCE_NO = '" + seqno + "'" + " and TRX_SEQUENCE_NO = '" + tseqId + "';";

                        try {
                            actionHandler.executeSingleQueryReturnsJsonObject(query, "", 0, jsonObject);
                            String trxNo = "";
                            if (jsonObject.has("TRX_NO")) {
                                trxNo = jsonObject.getString("TRX_NO");
                            }
                            // Deleting first means a ticket that is imported again ends up with
                            // one row holding the new values rather than the stored ones.
                            if (null != trxNo && trxNo.length() > 0) {
                                String deleteSQL = "DELETE from TRX_TICKETS where SEQUENCE_NO = '" + seqno + "'" + " and TRX_SEQUENCE_NO = '" + tseqId + "';";
                                actionHandler.executeSql(deleteSQL);
                            }
                        } catch (JSONException e) {
                            // A JSON error is only logged, and the insert still runs.
                            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Exception: "+e.getMessage());
                        }

                        // Inserting ticket details info
                        String rowValue = "insert or ignore into TRX_TICKETS (\"ID\", \"ORIGIN_CODE\", \"ORIGIN\", \"ORIGIN_ABBREV_1\", \"DESTINATION_CODE\", \"DESTINATION\", \"DESTINATION_ABBREV_1\", \"VIA_CODE\", \"VIA\", \"VIA_ABBREV_1\", \"TT_ID\", \"TICKET_AMOUNT\", " + "\"ACTIVATION_ID\", \"COMMUNICATION_STATUS\",  \"RYDER_TYPE\", \"DISCOUNT_TYPE\", \"USERID\", \"START_VALIDITY\", \"END_VALIDITY\", \"TRX_NO\", " + "\"TRX_SEQUENCE_NO\", \"TERMINAL_NO\", \"SALE_NO\", \"SPECIAL_HANDLING_FLAG\", \"MAS_ACTIVATION_ID\",\"TICKET_NO\", \"SEQUENCE_NO\", \"PRINTED_SERIAL_NO\", " + "\"TICKET_STATE\", \"ACTIVATION_START_TIME\", \"ACTIVATION_END_TIME\", \"ACTIVATION_COUNTER\", \"REFUND_STATUS\", \"BUS_ZONE\", \"ADDITIONAL_DATA\", " +
                                        "\"ADDITIONAL_DATA_FLAG\",\"ACTIVE_TICKET_DURATION\",\"JT_ID\",\"SITE_ID\",\"TRX_DATE\",\"EXCEPTION_DATA\") " + "values (" + purchaseDate + ", " + origin + ", \"" + origNoTexts[0] + "\", \"" + origNoTexts[1] + "\", " + destination +
                                        ", \"" + destNoTexts[0] + "\", \"" + destNoTexts[1] + "\", " + via + ", \"" + routeNoTexts[0] + "\", \"" + routeNoTexts[1] + "\", " + ttId + ", " + ticket_fare + ", " + trx_date + ", " + 0 +
                                        ", \"" + ticketTypeTexts[0] + "\", \"" + ticketTypeTexts[1] + "\", \"" + currentSessionTimeStamp + "\", \"" + start_valid + "\", " + "\"" + end_valid + "\", \"" + trxno +
                                        "\", \"" + tseqId + "\", \"" + terminal_no + "\", \"" + sale_no + "\", \"" + special_HANDLING_FLAG + "\", \"" + masterActivationId + "\", \"" + ticketno + "\", \"" + seqno + "\", \"" + printed_sr_no + "\", \"" + status +
                                        "\", \"" + activation_time + "\", \"" + deActivation_time + "\", \"" + 0 + "\", \"" + refund_status + "\", \"" + busZone + "\", \"" + additional_data + "\", \"" + additional_data_flag + "\", " + activeTicketDuration + ", \"" + jt_id + "\", \"" + siteId + "\", " +   "\"" +  trx_date_db   + "\",'" + exeptionData  +"');";
                        // ID gets the purchase millis, ACTIVATION_ID the derived trx_date, USERID
                        // the session timestamp, TICKET_STATE the status, and COMMUNICATION_STATUS
                        // and ACTIVATION_COUNTER get 0; numeric fields are unquoted. A failed
                        // insert returns false, and earlier rows are not undone here.
                        boolean success = actionHandler.execSQLStatement(rowValue);
                        if (!success) {
                            XeroxLogger.LogWarn("PurchaseHistoryBackGroundServiceHandler", "Insert purchased tickets data during import: " + rowValue);
                            return false;
                        }

                        String refundRow = TicketSqlQueries.completedRefundActivationIds;
                        // A refund row with an empty amount is added for every imported ticket;
                        // INSERT OR IGNORE leaves alone any row that conflicts with a table
                        // constraint, and handleRefRequest later finds this row and updates it.
                        refundRow = String.format("INSERT OR IGNORE INTO TRX_REFUNDS (TRX_NO, TICKET_SEQ_NO, REFUND_STATUS, REFUND_AMOUNT) VALUES (%s, %s, '%s', '%s')", trxno, seqno, refund_status, "");

                        success = actionHandler.execSQLStatement(refundRow);

                        if (!success) {
                            XeroxLogger.LogWarn("PurchaseHistoryBackGroundServiceHandler", "Adding refund ticket failed during import: " + rowValue);
                            return false;
                        }

                    } //for end j

                    //Update payment tables
                    ArrayList<PurchaseHistoryResponseData.ResponseData.PurchaseItem.PaymentInfo> payArray = purObj.getPaymentList();
                    // Payments are written once per purchase, after all its tickets, using the
                    // last ticket's transaction and terminal numbers.
                    if (false == processPaymentInformation(payArray, purchaseDate, trxno, terminal_no, currentSessionTimeStamp)) {
                        XeroxLogger.LogWarn("PurchaseHistoryBackGroundServiceHandler", "processPaymentInformation returned false.");
                        return false;
                    }

                } //for i end

                // Reached only when every purchase imported; an early return false leaves the
                // stored versions unchanged.
                updateDbVersions(responseData);

            } // end if statuscode 0


        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", requestName + " request failed with error " + e.getMessage());

            // Any exception, such as a null ticket list, null duration or non-numeric code, makes
            // the import report failure.
            return false;
        }
        return true;
    }

    /**
     * Stores the purchase, refund and ticket table versions from the response
     * */
    public final void updateDbVersions(PurchaseHistoryResponseData responseData) {
        try {

            // Each of the three versions is written unquoted; a null version produces
            // "TABLE_VERSION = null".
            if (responseData.getData().getStatusCode().contentEquals("0")) {
                String purchase_version = "";
                String refund_version = "";
                String ticket_version = "";
                purchase_version = responseData.getData().getPurchase_version();
                refund_version = responseData.getData().getRefund_version();
                ticket_version = responseData.getData().getTicket_version();

                // Update Purchase DB Version
                String versionUpdate = TicketSqlQueries.completedRefundActivationIds;
                versionUpdate = String.format("update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'", purchase_version, "purchase");
                boolean updateSuccess = actionHandler.execSQLStatement(versionUpdate);
                // Each version failure is only logged, and the next update still runs.
                if (!updateSuccess) {
                    XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "DB Version update failed for purchase");
                }

                // Update Refund DB Version
                versionUpdate = String.format("update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'", refund_version, "refund");
                updateSuccess = actionHandler.execSQLStatement(versionUpdate);
                if (!updateSuccess) {
                    XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "DB Version update failed for refund");
                }

                // Update Ticket DB Version
                versionUpdate = String.format("update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'", ticket_version, "tickets");
                updateSuccess = actionHandler.execSQLStatement(versionUpdate);
                if (!updateSuccess) {
                    XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "DB Version update failed for tickets");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", requestName + " request failed with error " + e.getMessage());
        }
    }

    /**
     * This Method Import PaymentInformation from PurchaseHistoryResponseData.ResponseData
     * */
    public final boolean processPaymentInformation(ArrayList<PurchaseHistoryResponseData.ResponseData.PurchaseItem.PaymentInfo> payArray, String purchaseId, String trxNo, String terminalNo, String currentSessionTimeStamp) {

        // Writes one TRX_PAYMENTS row per payment and returns false at the first failed write; a
        // null list writes nothing and returns true.
        try {
            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter processPaymentInformation");

            if (null != payArray) {
                //Process data to insert into DB
                for (int k = 0; k < payArray.size(); k++) {
                    PurchaseHistoryResponseData.ResponseData.PurchaseItem.PaymentInfo pom_data = payArray.get(k);
                    String paymentAmount = pom_data.getAmount();
                    String authcode = "";
                    String bankResponsecode = pom_data.getBank_resp_code();
                    // A missing auth code is stored as an empty string.
                    if (pom_data.getAuth_code() != null)
                        authcode = pom_data.getAuth_code();
                    String seq_No = pom_data.getSeq_no();
                    String paymentIdentifier = pom_data.getPaymethod_id();
                    String paymentType = pom_data.getPayment_type();
                    String siteId = "";
                    if (pom_data.getSite_id() != null)
                        siteId = pom_data.getSite_id();

                    // PAYMENT_NO is the 0-based list index, so the second payment gets "1"; ID is
                    // the purchase millis and USERID is 0. Payment type is unquoted and must be
                    // numeric.
                    String rowValue = "insert or ignore into TRX_PAYMENTS (\"ID\", \"PAYMENT_TYPE\", \"PAYMENT_AMOUNT\", \"USERID\", \"TRX_NO\", \"TERMINAL_NO\", \"BANK_RESPONSE_CODE\", \"AUTH_CODE\", \"SEQUENCE_NO\", \"PAYMENT_NO\", \"PAYMENT_IDENTIFIER\") values (" + purchaseId + ", " + paymentType + ", \"" + paymentAmount + "\", 0, \"" + trxNo + "\", \"" + terminalNo + "\", \"" + bankResponsecode + "\", \"" + authcode + "\", \"" + seq_No + "\", \"" + k + "\", \"" + paymentIdentifier + "\");";
                    boolean is_success = actionHandler.execSQLStatement(rowValue);
                    if (!is_success) {
                        XeroxLogger.LogWarn("PurchaseHistoryBackGroundServiceHandler", "Insert into TRX_PAYMENTS failed during import: " + rowValue);
                        return false;
                    }

                    // Types "8" and "9" also get a payment profile that stores the identifier as
                    // both name and identifier, the session timestamp as USERID, and an empty zip
                    // and expiry.
                    if ((paymentType != null) && (paymentType.equalsIgnoreCase("8") || paymentType.equalsIgnoreCase("9"))) {
                        String insertQuery = "INSERT OR IGNORE INTO PAYMENT_PROFILES ('PAYMENT_NAME', 'USERID', 'PAYMENT_IDENTIFIER', 'ZIPCODE', 'EXPDATE', 'PAYMENT_TYPE', 'SITE_ID') VALUES " + "('" + paymentIdentifier + "', '" + currentSessionTimeStamp + "', '" + paymentIdentifier + "', '', " + "'', '" + paymentType + "','" + siteId + "')";
                        is_success = actionHandler.execSQLStatement(insertQuery);
                        if (!is_success) {
                            XeroxLogger.LogWarn("PurchaseHistoryBackGroundServiceHandler", "INSERT INTO PAYMENT_PROFILES failed while doing 'get_purchase_history: " + insertQuery);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "processPaymentInformation failed with error "), "PurchaseHistoryBackGroundServiceHandler");
            // Any exception makes the caller stop importing and return false.
            return false;
        }
        return true;
    }

    /**
     * This Method inserts or updates the TRX_REFUNDS row for the item passed
     * */
    public final boolean handleRefRequest(PurchaseHistoryResponseData.ResponseData.RefundItem refunditem) {
        try {
            XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "enter handleRefRequest");

            // The ticket sequence may have been set by processRefundInformation from a local
            // ticket row.
            String trxRef = refunditem.getTrx_no();
            String refundAmount = refunditem.getRefund_amt();
            String refundStatus = refunditem.getStatus();
            String ticketSeq = refunditem.getTicket_seq_no();

            if (refundStatus != null && refundStatus.equalsIgnoreCase("INIT"))
                refundStatus = "Pending";

            String updateRefund;
            String resultCheck = TicketSqlQueries.completedRefundActivationIds;
            boolean result;
            //Check if record exists if yes update db else insert in db

            resultCheck = String.format("select * from TRX_REFUNDS where TICKET_SEQ_NO = %s", ticketSeq);
            // Existence is checked by ticket sequence alone, so a TRX_REFUNDS row added during
            // ticket import for the same sequence is updated here rather than duplicated.
            result = actionHandler.isQueryContainsRecords(resultCheck);
            if (result) {
                // Update quotes the amount; the insert below writes it unquoted, so there it must
                // be numeric, e.g. "2.50".
                updateRefund = String.format("UPDATE TRX_REFUNDS SET REFUND_STATUS = '%s', REFUND_AMOUNT = '%s' WHERE TICKET_SEQ_NO = %s", refundStatus, refundAmount, ticketSeq);
            } else {
                updateRefund = String.format("INSERT INTO TRX_REFUNDS (TRX_NO, TICKET_SEQ_NO, REFUND_STATUS, REFUND_AMOUNT) VALUES (%s, %s, '%s', %s)", trxRef, ticketSeq, refundStatus, refundAmount);
            }

            boolean successUpdate = actionHandler.execSQLStatement(updateRefund);
            if (!successUpdate) {
                XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", "Update/Insert to TRX_REFUNDS failed");
                // A failed write makes processRefundInformation stop and return false.
                return false;
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", CommonUtils.newBuilder("handleRefRequest Exception: '").append(e.getMessage()).append("'").toString());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns true for the JT_ID values 503 to 506
     * */
    public final boolean isSpecialJtId(String jtId) {
        // A null argument would throw in the switch; the one caller checks for null first.
        switch (jtId) {
            case "503":
            case "504":
            case "505":
            case "506":
                return true;
            default:
                return false;
        }
    }


    /**
     * This Method return add amount to long value
     * */
    public final String addToLong(String value, int addAmount) {
        // A non-numeric value throws NumberFormatException, which processTicketInformation
        // catches, returning false; e.g. "5000" with 101 gives "5101".
        long tempVal =  Long.parseLong(value);
        tempVal = tempVal + addAmount;
        value = Long.toString(tempVal);
        return value;
    }
    /**
     * Wraps a code and message into failure output data so callers of the worker can read
     * "errorCode" and "error_msg".
     */
    public final Result buildFailureResult(final int respCode, final String respMsg)
    {
        try
        {
            Map<String, Object> responseDetails = new HashMap<>();
            // Stored as an int, so readers must use getInt for errorCode.
            responseDetails.put("errorCode", respCode);
            responseDetails.put("error_msg", respMsg);
            Data data = new Data(responseDetails);
            // Serializing here makes a payload over WorkManager's Data size limit throw inside
            // this try, so the catch falls back to a failure without data.
            Data.toByteArrayInternal(data);
            Result failureResult = new Result.Failure(data);
            return failureResult;

        } catch (Exception ex) {
            XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", CommonUtils.startTrace(ex, "Exception: ").append(ex.getMessage()).toString());
        }
        // Reached only when building the data failed.
        return new Result.Failure();
    }
    /**
     * This Method ProcessDeActivateInformation From response
     * */
    public final boolean processDeActivateInformation(PurchaseHistoryResponseData responseData)
    {
        // Returns true without writing when the count is null or not positive, or the list is null
        // or empty; a non-numeric count throws here, outside the try, and processServerResponse
        // catches it.
        String deactivateCount  = responseData.getData().getDeactiveListSize();
        if(deactivateCount==null || Integer.parseInt(deactivateCount)<=0 || responseData.getData().getDeactivateList()==null || responseData.getData().getDeactivateList().size()<=0)
            return true;
        else{
            try {
                XeroxLogger.LogDbg("PurchaseHistoryBackGroundServiceHandler", "Enter processDeActivateInformation");
                // The delete below uses this session handler, while the reset uses actionHandler,
                // so the two statements go through separate handlers.
                String serviceClass = AdapterRegistry.serviceClassMap.get("db_session");
                ActionHandlerImpl dbSessionActionHandler = ActionHandlerFactory.getHandler(serviceClass, null);
                List<PurchaseHistoryResponseData.ResponseData.DeactivateList> deactivateList = responseData.getData().getDeactivateList();
                if(deactivateList!=null && deactivateList.size()>0 )
                {
                    for (int i = 0; i < deactivateList.size(); i++) {
                        PurchaseHistoryResponseData.ResponseData.DeactivateList deActivateListObj = deactivateList.get(i);
                        // Resets the ticket's validity to the start and end sent by the server,
                        // matched by sequence number.
                        String query = String.format(TicketSqlQueries.resetTicketActivation, deActivateListObj.getStartValidity(), deActivateListObj.getEndValidity(), deActivateListObj.getSeqNo());
                        boolean success = actionHandler.execSQLStatement(query);
                        if (true == success) {
                            //Delete from the active tickets table
                            String deleteQuery = String.format(TicketSqlQueries.deleteActiveTicketBySequence, deActivateListObj.getMasActivationId(), deActivateListObj.getSeqNo());
                            success = dbSessionActionHandler.execSQLStatement(deleteQuery);

                            if (false == success) {
                               // The first failed reset or delete stops the loop, so later entries
                               // are not processed.
                               break;
                            }
                        } else {
                           break;
                        }
                    }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "processDeActivateInformation - Exception "), "PurchaseHistoryBackGroundServiceHandler");
            }

            String versionUpdate = TicketSqlQueries.completedRefundActivationIds;
            // The deactivate version is written even when the loop stopped early or threw.
            versionUpdate = String.format("update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'", responseData.getData().getDeactivateVersion(), "deactivate");
            boolean updateSuccess = actionHandler.execSQLStatement(versionUpdate);
            if (!updateSuccess) {
                XeroxLogger.LogErr("PurchaseHistoryBackGroundServiceHandler", "DB Version update failed for deactivate");
            }
        }
        // Returns true whenever the method does not throw.
        return true;
    }

}
