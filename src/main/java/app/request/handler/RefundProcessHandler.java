/*
 * Sends a refund request for one purchased ticket and records the pending refund in the local
 * database. The caller must set context and ticket, and the static resultBus, before the task
 * runs. onPreExecute builds sendRequest (action, URL, version and JSON data from
 * getRequestObject), and doInBackground then queues it through sendRequestToServer. On HTTP 200
 * with status "0", processRefundResponseData writes the pending rows and resultBus gets status 0.
 * A different server status gives -2, and every failure path gives -1 through notifyRefundFailure.
 * httpCode, refundRequest and the database handles are shared between the request-building code
 * and the callbacks.
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.NetworkModule.Model.RefundRequestData;
import com.ixveno.njtapp.NetworkModule.Model.RefundResData;
import com.ixveno.njtapp.NetworkModule.Model.RefundTicketInfo;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

public class RefundProcessHandler extends BaseRequestHandler {

    /**
     * Used for the base URL and the user site id, so it must be non-null before onPreExecute.
     */
    public Context context = null;
    /**
     * Each getRequestObject call appends a ticket to this list; processRefundResponseData reads
     * only index 0.
     */
    public RefundRequestData refundRequest = new RefundRequestData();
    public ApiService api;
    /**
     * Static and shared by every instance; it must be assigned before a response arrives, since
     * every outcome is reported through it.
     */
    public static UiActionCallback resultBus;
    public SendRequest sendRequest = new SendRequest();
    /**
     * Set from the raw HTTP status at the start of onResponse, before the body is examined.
     */
    public int httpCode;
    public PurchasedTickets ticket;
    /**
     * Both database handles stay null until processRefundResponseData fills them.
     */
    public ActionHandler dbAdapter = null;
    public ActionHandler dbSession = null;

    @Override
    public Object doInBackground(Object[] params) {
        HashMap<String,String>[] requestMaps = Arrays.copyOf(params, params.length, HashMap[].class);
        try {
            XeroxLogger.LogDbg("RefundProcessHandler", "Update payment back ground process");
            sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "RefundProcessHandler");
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try{
            // If any step here throws, the remaining setters are skipped and sendRequest keeps its
            // earlier values; for example, a null ticket makes getRequestObject throw and leaves
            // the data unset.
            api = ApiClient.getApiService();

            this.sendRequest.setAction("process_refund");
            this.sendRequest.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(this.context)));
            this.sendRequest.setVersion("23.2");
            this.sendRequest.setData(getRequestObject());

        }catch (Exception ex){
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Error on onPreExecute : "), "RefundProcessHandler");
        }
    }

    public String getRequestObject() {
        XeroxLogger.LogDbg("RefundProcessHandler", "Enter getRequestObject");
        RefundTicketInfo refundTicketInfo = new RefundTicketInfo();

        // A null id, the literal text "null" in any case, or an empty string is all sent as an
        // empty activation id.
        if(this.ticket.getMASACTIVATIONID() == null || this.ticket.getMASACTIVATIONID().equalsIgnoreCase("null") || this.ticket.getMASACTIVATIONID().length() < 1) {
            refundTicketInfo.setMas_activation_id("");
        }else {
            refundTicketInfo.setMas_activation_id(this.ticket.getMASACTIVATIONID());
        }

        refundTicketInfo.setPrinted_srno(this.ticket.getPRINTEDSERIALNO());
        refundTicketInfo.setSale_no(this.ticket.getSALENO());
        refundTicketInfo.setSite_id(this.ticket.getSITEID());
        refundTicketInfo.setTerm_no(this.ticket.getTERMINALNO());
        refundTicketInfo.setTicket_seq_id(this.ticket.getSEQUENCENO());
        refundTicketInfo.setTrx_no(this.ticket.getTRXNO());
        refundTicketInfo.setTt_id(this.ticket.getTTID());
        // Appended rather than replaced, so calling this twice on one instance sends two entries.
        this.refundRequest.getTicketlist().add(refundTicketInfo);
        this.refundRequest.setTokenId(AppConfig.deviceKey);
        this.refundRequest.setTrxTime(AppHelper.getNowTimestamp());
        this.refundRequest.setUserToken(AppConfig.lastSyncKey);
        this.refundRequest.setSiteId(AppPrefs.getUserSiteId(this.context));

        // The request data is the JSON built by RefundRequestData from the list and the token,
        // time and site fields set above.
        return this.refundRequest.GetJsonData();
    }
    public void sendRequestToServer() {
        XeroxLogger.LogDbg("RefundProcessHandler", "Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("RefundProcessHandler", "Refund request : " + this.sendRequest.toString());
            // api comes from onPreExecute; if that step failed, api is null and the call here
            // throws into the catch below.
            Call<RefundResData> call = api.requestRefund(this.sendRequest.getAction(), this.sendRequest.getVersion(), this.sendRequest.getData(), this.sendRequest.getUrl());
            call.enqueue(new Callback<RefundResData>() {
                @Override
                public void onResponse(Call<RefundResData> call, Response<RefundResData> response) {
                    try {
                        // Stored on the outer instance so the value survives after this callback
                        // returns.
                        RefundProcessHandler.this.httpCode = response.raw().code();
                        RefundResData responseData = (RefundResData) response.body();
                        if (RefundProcessHandler.this.httpCode == 200) {
                            XeroxLogger.LogInfo("RefundProcessHandler", "Refund response received.");
                            // A null body or missing data throws NullPointerException here, which
                            // the catch turns into a 404 failure after rotating the URL index.
                            if (responseData.getData().getStatusCode().equalsIgnoreCase("0")) {
                                // The helper rechecks status "0"; if the local database update
                                // returns false, the UI gets a failure even though the server
                                // accepted the refund.
                                if (RefundProcessHandler.processRefundResponseData(RefundProcessHandler.this, responseData)) {
                                    // On success the server's data object is turned into JSON with
                                    // Gson and passed on with status 0.
                                    RefundProcessHandler.resultBus.onUiAction(0, ApiRequestType.REFUND_METHOD, new JSONObject(new com.google.gson.Gson().toJson(responseData.getData())));
                                } else {
                                    RefundProcessHandler.this.notifyRefundFailure(404, "Failed to connect to server. Please try again later.");
                                }
                            } else {
                                // A non-zero server status is reported as -2 with the server's own
                                // data, keeping it separate from transport failures (-1).
                                RefundProcessHandler.resultBus.onUiAction(-2, ApiRequestType.REFUND_METHOD, new JSONObject(new com.google.gson.Gson().toJson(responseData.getData())));
                            }
                        } else {
                            // Passes the real HTTP code; unlike the exception paths, this branch
                            // does not call rotateUrlIndex.
                            RefundProcessHandler.this.notifyRefundFailure(RefundProcessHandler.this.httpCode, "Failed to connect to server. Please try again later.");
                        }
                    } catch (Exception e) {
                     CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "RefundProcessHandler");
                        // Rotates the URL index here, in onFailure and in the outer catch, but not
                        // for a non-200 response.
                        AppConfig.rotateUrlIndex();
                        RefundProcessHandler.this.notifyRefundFailure(404, "Failed to connect to server. Please try again later.");
                    }
                }

                public void onFailure(Call<RefundResData> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Refund request failed with error "), "RefundProcessHandler");
                    AppConfig.rotateUrlIndex();
                    // Uses 1001 for transport failures, while the other failure paths use 404 or
                    // the HTTP code.
                    RefundProcessHandler.this.notifyRefundFailure(1001, "Failed to connect to server. Please try again later.");
                }
            });
        } catch (Exception e) {
            XeroxLogger.LogErr("RefundProcessHandler", CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
            AppConfig.rotateUrlIndex();
            notifyRefundFailure(404, "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("RefundProcessHandler", "Exit sendRequestToServer");
    }

    public final void notifyRefundFailure(int errorCode, String errorDesc) {
        try {
            // Every failure reaches the UI as status -1 with a response built for the
            // "process_refund" action; if resultBus itself throws, the error is only logged.
            RefundProcessHandler.resultBus.onUiAction(-1, ApiRequestType.REFUND_METHOD, buildResponse(errorCode, errorDesc, "process_refund"));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "RefundProcessHandler");
        }
    }

    /**
     * Static, but works only on the given handler's fields; returns false only when the activation
     * update fails or an exception is thrown.
     */
    public static boolean processRefundResponseData(RefundProcessHandler handler, RefundResData responseData) {
        boolean isSuccess = false;
        try {
            XeroxLogger.LogDbg("RefundProcessHandler", "Enter processRefundResponseData");
            if (responseData.getData().getStatusCode().equalsIgnoreCase("0")) {
                handler.dbAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                handler.dbSession = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
                // The id read here is the one getRequestObject stored, so a missing id arrives as
                // "".
                String masActivationID = ((RefundTicketInfo) handler.refundRequest.getTicketlist().get(0)).getMas_activation_id();
                // An id of length 0 or 1, or "undefined", "null" or "(null)" in any case, skips
                // the ACTIVE_TICKETS update; for example, "" and "7" both skip it.
                if (!(masActivationID == null || masActivationID.length() <= 1 || masActivationID.equalsIgnoreCase("undefined") || masActivationID.equalsIgnoreCase("null") || masActivationID.equalsIgnoreCase("(null)"))) {
                    // If the update reports failure, the method returns false before writing any
                    // TRX_REFUNDS row.
                    if (!handler.dbSession.execSQLStatement("UPDATE ACTIVE_TICKETS SET REFUND_STATUS = 'Pending' WHERE MAS_ACTIVATION_ID = " + masActivationID)) {
                        return false;
                    }
                }
                // The first ticket's serial and transaction numbers are inserted into the SQL text
                // unquoted.
                String strSql = String.format("select SEQUENCE_NO, TRX_NO, TICKET_STATE, ACTIVATION_START_TIME, ACTIVATION_END_TIME, END_VALIDITY from TRX_TICKETS where PRINTED_SERIAL_NO = %s AND TRX_NO = %s", new Object[]{((RefundTicketInfo) handler.refundRequest.getTicketlist().get(0)).getPrinted_srno(), ((RefundTicketInfo) handler.refundRequest.getTicketlist().get(0)).getTrx_no()});
                JSONArray ticketInfoArray = new JSONArray();
                // Rows are appended to ticketInfoArray as JSON objects keyed by column name.
                handler.dbAdapter.executeSingleQueryReturnsArray(strSql, "", -1, ticketInfoArray);
                JSONArray queryArray = new JSONArray();
                // Three multi-trip discount types take the per-row loop; every other type handles
                // only the first row.
                TariffUtils.DiscountType discType = TariffUtils.getDiscountType(((RefundTicketInfo) handler.refundRequest.getTicketlist().get(0)).getTt_id());
                if (discType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP || discType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS || discType == TariffUtils.DiscountType.DISCOUNT_TYPE_LR_TENTRIP) {
                    for (int i = 0; i < ticketInfoArray.length(); i++) {
                        JSONObject ticket = ticketInfoArray.getJSONObject(i);
                        String ticketStatus = ticket.getString("TICKET_STATE");
                        String startValidity = ticket.getString("ACTIVATION_START_TIME");
                        String insertSql = String.format("INSERT OR IGNORE INTO TRX_REFUNDS(TRX_NO, TICKET_SEQ_NO, REFUND_STATUS) VALUES(%s, %s, 'pending')", new Object[]{ticket.getString("TRX_NO"), ticket.getString("SEQUENCE_NO")});
                        String updateSql = String.format("UPDATE TRX_REFUNDS SET REFUND_STATUS = '%s' WHERE TICKET_SEQ_NO = %s", new Object[]{"pending", ticket.getString("SEQUENCE_NO")});
                        // A row qualifies if its state is "1", its activation start is null or
                        // shorter than 2 characters, and it has not expired; for the bus type, an
                        // expired row with state "1" also qualifies. Example: state "1", start ""
                        // and a future end validity qualifies.
                        if ((ticketStatus.equalsIgnoreCase("1") && (startValidity == null || startValidity.length() < 2) && !AppHelper.isExpired(ticket.getString("END_VALIDITY"))) || (discType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS && ticketStatus.equalsIgnoreCase("1") && AppHelper.isExpired(ticket.getString("END_VALIDITY")))) {
                            strSql = String.format("select * from TRX_REFUNDS where TICKET_SEQ_NO = %s", new Object[]{ticket.getString("SEQUENCE_NO")});
                            // An existing refund row for the sequence number gets an update to
                            // pending; otherwise a new row is inserted.
                            if (handler.dbAdapter.isQueryContainsRecords(strSql)) {
                                queryArray.put(updateSql);
                            } else {
                                queryArray.put(insertSql);
                            }
                        }
                    }
                } else {
                    // If the query returned no rows, getJSONObject(0) throws and the method
                    // returns false.
                    JSONObject ticket = ticketInfoArray.getJSONObject(0);
                    strSql = String.format("select * from TRX_REFUNDS where TICKET_SEQ_NO = %s", new Object[]{ticket.getString("SEQUENCE_NO")});
                    if (handler.dbAdapter.isQueryContainsRecords(strSql)) {
                        queryArray.put(String.format("UPDATE TRX_REFUNDS SET REFUND_STATUS = '%s' WHERE TICKET_SEQ_NO = %s", new Object[]{"pending", ticket.getString("SEQUENCE_NO")}));
                    } else {
                        queryArray.put(String.format("INSERT OR IGNORE INTO TRX_REFUNDS(TRX_NO, TICKET_SEQ_NO, REFUND_STATUS) VALUES(%s, %s, 'pending')", new Object[]{ticket.getString("TRX_NO"), ticket.getString("SEQUENCE_NO")}));
                    }
                }
                // Every queued statement runs in one call; if no row qualified, the array is
                // empty.
                handler.dbAdapter.executeQueryArray(queryArray, "", -1);
            }
            // Also returns true when the status is not "0", in which case no database work was
            // done.
            isSuccess = true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("processRefundResponseData - Exception: "), "RefundProcessHandler");
            isSuccess = false;
        }
        return isSuccess;
    }
}
