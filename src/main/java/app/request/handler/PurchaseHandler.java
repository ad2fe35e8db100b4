/*
 * Sends a ticket purchase to the server, applies a successful result through
 * PurchaseResponseHandler, and queues a payment reversal on several failure paths. onPreExecute
 * must run first to fetch apiService and serialize purchaseData into request. purchaseRecord and
 * context must also be set, because the response path and the reversal builders read them.
 * sendRequestToServer enqueues the call. Its callback sends code 0 after processPurchaseResponse
 * succeeds, -2 with the server's error JSON for a non-zero status, and -1 through notifyError for
 * other failures. Reversals are saved as pending actions and handed to ReversalSyncManager, and
 * failure paths advance AppConfig's base URL index.
 */
package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.background.PendingActionStore;
import app.background.ReversalSyncManager;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.data.queries.PurchaseResponseHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class PurchaseHandler sends a ticket purchase request to the server
 * and records the result.
 */
public class PurchaseHandler extends BaseRequestHandler {
    public ApiService apiService;
    /**
     * A new store replaces this each time a reversal is queued, so it holds only the store used
     * for the latest insert.
     */
    public PendingActionStore reversalRequest;
    /**
     * Holds the HTTP code of the latest reply; it is set in the callback and passed to notifyError
     * when it is not 200.
     */
    public int responseCode;
    public Context context = null;
    public SendRequest request = new SendRequest();
    /**
     * This is serialized into request in onPreExecute and read again by both reversal builders for
     * the purchase number, product id, reversal id and first payment.
     */
    public PurchaseRequestData purchaseData = new PurchaseRequestData();
    /**
     * Must be set before the reply arrives: processPurchaseResponse takes its ticketList and
     * stores the server data on it, and a null record makes that method return false, which
     * triggers a reversal.
     */
    public RailSelectionViewModel purchaseRecord;

    /**
     * override asynchandler's doinbackground method
     * perform the request task in background
     */
    @Override
    public Object doInBackground(Object[] params) {
        HashMap<String, String>[] purchaseData = Arrays.copyOf(params, params.length, HashMap[].class);
        try {
            XeroxLogger.LogDbg("PurchaseHandler", "Get purchase background process");
            sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "PurchaseHandler");
        }

        return null;
    }

    /**
     * queues a reversal for the current purchase and starts the reversal process
     */
    public final void sendReversal() {
        try {
            JSONObject data = new JSONObject();
            JSONObject post = new JSONObject();
            String userId, usrSiteId, usrDeviceKey, usrToken;
            Date date = new Date();
            SimpleDateFormat txFormat = AppHelper.getDateTimeFormat();
            String txTime = txFormat.format(date);
            // User and site come from preferences for this.context; the device key and sync key
            // are AppConfig's current values.
            userId = AppPrefs.getUserId(this.context);
            usrSiteId = AppPrefs.getUserSiteId(this.context);
            usrDeviceKey = AppConfig.deviceKey;
            usrToken = AppConfig.lastSyncKey;
            String appPurchaseId = purchaseData.getPurchaseNo();
            data.put("user_id", userId);
            data.put("trx_time", txTime);
            data.put("site_id", usrSiteId);
            data.put("token_id", usrDeviceKey);
            data.put("user_token", usrToken);
            data.put("app_purchase_id", appPurchaseId);
            data.put("productId", purchaseData.getProductId());
            List<Object> paymentList = purchaseData.getPaymentList();
            // Only the first payment decides the extra fields; an empty list throws here, the
            // catch logs it, and no reversal is queued.
            Object payment = paymentList.get(0);

            if (payment instanceof PaymentList) {
                PaymentList firstPayment = (PaymentList) payment;
                // Payment type "9" adds the void-transaction fields; any other type still queues a
                // reversal, carrying only the user and purchase fields.
                if ("9".equals(firstPayment.getPaymentType())) {
                    data.put("transaction_tag", ((PaymentList) payment).getTransactionTag());
                    data.put("transaction_type", "void");
                    data.put("google_pay", true);
                    data.put("g_pay_reversal_pending_at", "pending_at_gpay_and_mas");
                    data.put("amount", firstPayment.getAmt());
                    data.put("currency_code", "USD");
                    data.put("reversal_id", purchaseData.getReversalID());
                    data.put("g-pay-header-info", purchaseData.getGPayExtras());
                }
            }
            // The payload is wrapped as {"data": {...}} and stored under the "reversal" action
            // before ReversalSyncManager is asked to start processing.
            post.put("data", data);
            String dataStr = post.toString();
            reversalRequest = new PendingActionStore();
            reversalRequest.insertPendingAction("reversal", dataStr, "1");
            ReversalSyncManager rsm = ReversalSyncManager.getInstance();
            rsm.initiateReversalProcess(false);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "PurchaseHandler");
        }
    }

    /**
     * builds the request object before the request is sent
     */
    public void onPreExecute() {
        super.onPreExecute();
        try {
            apiService = ApiClient.getApiService();
            request.setAction("purchase");
            // The base URL that AppConfig selects for context is built into the url argument sent
            // with the call.
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            request.setData(purchaseData.GetJsonData());

        } catch (Exception e) {
            // This is only logged; a null apiService then makes sendRequestToServer fail at once,
            // which queues a reversal and reports 404.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on onPreExecute : "), "PurchaseHandler");
        }
    }

    /**
     * builds an error response from the given code and message
     * and dispatches it to the sender
     */
    public final void notifyError(int responseType, String responseMessage) {
        try {
            // The error JSON comes from the base class's buildResponse, tagged with the purchase
            // action, and goes out with code -1.
            JSONObject output = buildResponse(responseType, responseMessage, "purchase");
            sender.onUiAction(-1, ApiRequestType.PURCHASE, output);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "PurchaseHandler");
        }
    }

    /**
     * sending request to server using for getting response
     * response is stringify to json object
     * processed and pass data to activity
     */
    public void sendRequestToServer() {
        XeroxLogger.LogDbg("PurchaseHandler","Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("PurchaseHandler", "Purchase details request : " + request.toString());
            final Call<PurchaseResponseData> cb = apiService.purchaseTicket(request.getAction(), request.getVersion(), request.getData(), request.getUrl());
            // Executing async call to backend using enqueue method
            cb.enqueue(new Callback<PurchaseResponseData>() {
                @Override
                public void onResponse(Call<PurchaseResponseData> call, Response<PurchaseResponseData> response) {
                    try {
                        responseCode  = response.raw().code();
                        PurchaseResponseData purchaseResponse = response.body();
                        if (responseCode == 200) {
                            XeroxLogger.LogInfo("PurchaseHandler", "Get Purchase response received.");
                            // Status "0" leads to storing the purchase; any other status takes the
                            // error branch below.
                            if (purchaseResponse.getData().getStatusCode().equalsIgnoreCase("0")) {
                                String purchaseResponseString = response.body().getData().GetJsonData();
                                XeroxLogger.LogDbg("PurchaseHandler", "Purchase Response : " + purchaseResponseString);
                                XeroxLogger.LogInfo("PurchaseHandler", "Get purchase response received successfully.");

                                // send response object to purchase response handler
                                if (processPurchaseResponse(PurchaseHandler.this, purchaseResponse)) {
                                    sender.onUiAction(0, ApiRequestType.PURCHASE, null);
                                } else {
                                    // When processPurchaseResponse returns false, sendReversal
                                    // queues a reversal whatever the payment type, and the sender
                                    // gets -1 with 404 instead of the code-0 reply.
                                    sendReversal();
                                    notifyError(404, "Failed to connect to server. Please try again later.");
                                }
                            } else {
                                String errorPurchaseString = response.body().getData().GetJsonData();
                                JSONObject errorPurchaseJson = new JSONObject(errorPurchaseString);
                                // getString throws if status_msg is missing, which sends control
                                // to the JSONException catch; that path reverses, rotates and
                                // reports 404 in place of the -2 reply.
                                XeroxLogger.LogInfo("PurchaseHandler", "Error purchase response : " + errorPurchaseJson.getString("status_msg"));
                                if(response.body().getData().getStatusCode().equalsIgnoreCase("302")) {
                                    AppConfig.rotateUrlIndex();
                                }
                                // On this path only a first payment of type "9" is reversed;
                                // sendReversalForPayment does nothing for other types.
                                sendReversalForPayment(PurchaseHandler.this);

                                // Code -2 carries the server's own error JSON, unlike the -1
                                // replies built by notifyError.
                                sender.onUiAction(-2, ApiRequestType.PURCHASE, errorPurchaseJson);
                            }

                        } else {
                            XeroxLogger.LogInfo("PurchaseHandler", "Get purchase request failed with invalid server response.");
                            // A non-200 HTTP reply rotates the URL and reports its code, so 503
                            // becomes notifyError(503, ...), but no reversal is queued.
                            AppConfig.rotateUrlIndex();
                            notifyError(responseCode, "Failed to connect to server. Please try again later.");


                        }
                    }   catch (JSONException e) {
                            CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(e, "Exception: "), "PurchaseHandler");
                            // Parse failures reverse the purchase through sendReversal, then
                            // rotate the URL and report 404.
                            sendReversal();
                            AppConfig.rotateUrlIndex();
                            notifyError(404, "Failed to connect to server. Please try again later.");
                        }
                }

                @Override
                public void onFailure(Call<PurchaseResponseData> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Get purchase request failed with error "), "PurchaseHandler");
                    AppConfig.rotateUrlIndex();
                    // SocketTimeoutException is an IOException, so any IOException queues a
                    // reversal; other throwables only rotate the URL and report 1001.
                    if(t instanceof SocketTimeoutException || t instanceof IOException){
                        sendReversal();
                    }
                    notifyError(1001, "Failed to connect to server. Please try again later.");

                }
            });

        } catch (Exception e) {
            XeroxLogger.LogErr("PurchaseHandler", CommonUtils.newBuilder("sendRequestToServer Exception ").append(e.getMessage()).toString());

            // This is reached when building or enqueuing the call throws, for example when
            // apiService is null, and the purchase is still reversed.
            sendReversal();
            AppConfig.rotateUrlIndex();
            notifyError(404, "Failed to connect to server. Please try again later.");

        }
        XeroxLogger.LogDbg("PurchaseHandler","Exit sendRequestToServer");
    }

    /**
     * Feeds the reply into a new PurchaseResponseHandler and runs its query builders. It returns
     * true only when all four builders succeed and the collected queries run without throwing. Any
     * exception yields false, which the caller answers with a reversal.
     */
    public static boolean processPurchaseResponse(PurchaseHandler purchaseHandler, PurchaseResponseData serverresponse) {
        PurchaseResponseHandler prs = new PurchaseResponseHandler();
        prs.context = AppHelper.activity;
        boolean response = false;
        RailSelectionViewModel purchaseRecord = purchaseHandler.purchaseRecord;

        try {
            // pass data to PurchaseResponseHandler Class
            XeroxLogger.LogDbg("PurchaseResponseHandler", "processPurchaseResponse Enter");
            prs.sessionRecord = purchaseRecord;
            prs.responseData = serverresponse.getData();
            // The server data is also kept on the session record, so it stays there even when this
            // method later returns false.
            prs.sessionRecord.purchaseResponse = prs.responseData;
            // serverClient, sessionDb and queries are static on PurchaseResponseHandler, so they
            // are reset here before this run adds its own queries.
            PurchaseResponseHandler.serverClient = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            PurchaseResponseHandler.sessionDb = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            PurchaseResponseHandler.queries.clear();
            prs.requestTickets = prs.sessionRecord.ticketList;

            // Move the first free pass ticket to the end of the request ticket list
            for (int i = 0; i < prs.requestTickets.size(); i++) {
                PurchaseReqTicket ticket = prs.requestTickets.get(i);
                // For example, [A, X, B], where only X passes isFpFare, becomes [A, B, X]. The
                // break stops after the first match, so any later matching ticket stays in place
                // and the moved ticket is not visited again.
                if (TariffUtils.isFpFare(ticket.getTtId())) {
                    prs.requestTickets.remove(i);
                    prs.requestTickets.add(ticket);
                    break;
                }
            }

            prs.tripId = AppHelper.getNowTimestamp();
            prs.responseData.getResponselist();
            prs.ticketList = prs.responseData.getTicketlist();
            prs.responseData.getSiteId();
            prs.fetchActiveTicketInfo = false;

            // Activation details start the update procedure and set fetchActiveTicketInfo, which
            // otherwise stays false for this run.
            if (prs.responseData.getActivationDetails() != null) {  // information about new active tickets
                prs.activationDetails = prs.responseData.getActivationDetails();
                prs.startUpdateProcedure();
                prs.fetchActiveTicketInfo = true;
            }

            // Update the device db with the transaction info from the server
            if ((true == prs.generateTrxTicketQuery())
                    && (true == prs.generateTrxTableQuery())
                    && (true == prs.insertTrxPayments())
                    && (true == prs.insertPaymentProfiles())) {

                // This is reached only when all four builders return true; the && chain skips the
                // later builders once one fails, and then nothing is executed.
                prs.updateDbVersion();

                // The collected queries run as one list; if this throws, processActiveTickets is
                // skipped and the method returns false.
                PurchaseResponseHandler.serverClient.executeQueryArrayList(PurchaseResponseHandler.queries);
                prs.processActiveTickets();
                response = true;
            }

        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.startTrace(e, "processPurchaseResponse Exception"), "PurchaseResponseHandler");
        }

        return response;
    }

    /**
     * Builds the same reversal payload as sendReversal, but only when the first payment has type
     * "9"; for any other type, or an empty list, nothing is queued.
     */
    public static void sendReversalForPayment(PurchaseHandler purchaseHandler) {
        try {
            List<Object> paymentList = purchaseHandler.purchaseData.getPaymentList();
            Object payment = paymentList.get(0);

            if (payment instanceof PaymentList) {
                PaymentList firstPayment = (PaymentList) payment;
                if ("9".equals(firstPayment.getPaymentType())) {
                    JSONObject data = new JSONObject();
                    JSONObject post = new JSONObject();
                    String userId, usrSiteId, usrDeviceKey, usrToken;
                    Date date = new Date();
                    SimpleDateFormat txFormat = AppHelper.getDateTimeFormat();
                    String txTime = txFormat.format(date);
                    userId = AppPrefs.getUserId(purchaseHandler.context);
                    usrSiteId = AppPrefs.getUserSiteId(purchaseHandler.context);
                    usrDeviceKey = AppConfig.deviceKey;
                    usrToken = AppConfig.lastSyncKey;
                    String appPurchaseId = purchaseHandler.purchaseData.getPurchaseNo();
                    data.put("user_id", userId);
                    data.put("trx_time", txTime);
                    data.put("site_id", usrSiteId);
                    data.put("token_id", usrDeviceKey);
                    data.put("user_token", usrToken);
                    data.put("app_purchase_id", appPurchaseId);
                    data.put("productId", purchaseHandler.purchaseData.getProductId());

                    data.put("transaction_tag", ((PaymentList) firstPayment).getTransactionTag());
                    data.put("transaction_type", "void");
                    data.put("google_pay", true);
                    data.put("g_pay_reversal_pending_at", "pending_at_gpay_and_mas");
                    data.put("amount", firstPayment.getAmt());
                    data.put("currency_code", "USD");
                    data.put("reversal_id", purchaseHandler.purchaseData.getReversalID());
                    data.put("g-pay-header-info", purchaseHandler.purchaseData.getGPayExtras());

                    post.put("data", data);
                    String dataStr = post.toString();
                    // The new PendingActionStore is stored on the given handler, as sendReversal
                    // does for its own instance.
                    purchaseHandler.reversalRequest = new PendingActionStore();
                    purchaseHandler.reversalRequest.insertPendingAction("reversal", dataStr, "1");
                    ReversalSyncManager rsm = ReversalSyncManager.getInstance();
                    rsm.initiateReversalProcess(false);
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "PurchaseHandler");
        }
    }
}
