/*
 * Sends an "activate_ticket" request and reports the outcome to the UiActionCallback stored in
 * sender. The caller supplies context, request data and callback, and calls
 * createActivationReversalRequest to queue a reversal. onPreExecute then fills the shared
 * SendRequest, and doInBackground enqueues it through Retrofit. The asynchronous reply decides
 * what happens to the queued reversal, using the id kept in pendingId. A processed success or an
 * explicit server rejection removes it; an unknown outcome (HTTP error, bad JSON, I/O failure)
 * hands it to ReversalSyncManager.
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketReqData;
import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.background.PendingActionStore;
import app.background.ReversalSyncManager;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.TicketActivationResponseHandler;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateTicketHandler extends BaseRequestHandler {

    public Context context = null;
    /**
     * Filled in onPreExecute and read by sendRequestToServer, so onPreExecute must run first.
     */
    public SendRequest request = new SendRequest();
    public ActivateTicketReqData reqData = new ActivateTicketReqData();
    public ApiService mApiService;
    /**
     * HTTP code of the latest reply; inside onResponse a local String with the same name holds the
     * JSON status instead.
     */
    public int statusCode;
    /**
     * Stays empty until createActivationReversalRequest stores the queued row's id; the success
     * and rejection paths use it to delete that row.
     */
    public String pendingId = "";


    public ActivateTicketHandler() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReqData(ActivateTicketReqData reqData) {
        this.reqData = reqData;
    }

    public void setFragment(UiActionCallback fragment) {
        // sender is inherited; every outcome of this handler goes through sender.onUiAction.
        this.sender = fragment;
    }

    /**
     * Queues the reversal of this activation in DATA_SYNCH_SERVICE before the request is sent; a
     * successful reply removes it again (pendingId), otherwise the reversal sync sends it.
     */
    public void createActivationReversalRequest() {
        try {
            JSONObject reversal = new JSONObject();
            reversal.put("user_id", AppPrefs.getUserId(context));
            reversal.put("trx_time", reqData.getTrxTime());
            reversal.put("category", "activation");
            // The ticket list is serialized by Gson into a string, so it is stored as a JSON
            // string value inside the reversal object rather than as a nested array.
            reversal.put("activation_sequence_list", new com.google.gson.Gson().toJson(reqData.getTicketlist()));
            PendingActionStore pendingActionStore = new PendingActionStore();
            pendingActionStore.insertPendingAction("activation_reversal", new JSONObject().put("data", reversal).toString(), "0");
            // The id is looked up by action name after the insert; if the insert or lookup throws,
            // pendingId keeps its previous value.
            pendingId = pendingActionStore.getPendingActionId("activation_reversal");
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("createActivationReversalRequest - Exception: "), "ActivateTicketHandler");
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // If getApiService throws, mApiService stays null and sendRequestToServer fails into
            // its catch block, which reports a 404 error.
            mApiService = ApiClient.getApiService();
            request.setAction("activate_ticket");
            // The base URL is chosen here for each request; error paths call
            // AppConfig.rotateUrlIndex before a later request reaches this line.
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            request.setData(reqData.GetJsonData());
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on onPreExecute : "), "ActivateTicketHandler");
        }
    }

    @Override
    public Object doInBackground(Object[] params) {

        // Arrays.copyOf throws ArrayStoreException if any element is not a HashMap, and this line
        // is outside the try.
        HashMap[] inputMap = Arrays.copyOf(params, params.length, HashMap[].class);
        try {
            XeroxLogger.LogDbg("ActivateTicketHandler", "Start Activate Ticket background process");
            // Only enqueues the call, so doInBackground returns null before the reply arrives.
            sendRequestToServer();

        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "ActivateTicketHandler");
        }
        return null;
    }



    /**
     * Errors built here reach the callback with code -1, while server rejections use -2 and
     * successes 0.
     */
    public final void sendErrorResponse(int code, String msg) {
        try {
            JSONObject errorRes = buildResponse(code, msg, "activate_ticket");
            sender.onUiAction(-1, ApiRequestType.ACTIVATE_TICKET, errorRes);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "ActivateTicketHandler");
        }
    }

    /**
     * Runs TicketSqlQueries.updateDataSynchPriority with "2" and "activation_reversal" through the
     * db_adapter handler; any failure is only logged.
     */
    public final void clearActivationReversal() {
        try {
            String updateDataSyncConfigCommand = String.format(TicketSqlQueries.updateDataSynchPriority, "2", "activation_reversal");
            ActionHandlerImpl liActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            liActionHandler.execSQLStatement(updateDataSyncConfigCommand);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("resetDataSyncConfigPriority -  Exception: "), "DataSyncContent");
        }
    }

    /**
     * Used where the server's outcome is unknown: the queued reversal stays and the reversal
     * process is started with false.
     */
    public final void finishActivation() {
        try {
            clearActivationReversal();
            ReversalSyncManager.getInstance().initiateReversalProcess(false);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "ActivateTicketHandler");
        }
    }

    public void sendRequestToServer() {

        XeroxLogger.LogDbg("ActivateTicketHandler", "Enter sendRequestToServer ");


        try {

            XeroxLogger.LogDbg("ActivateTicketHandler", "Activate Ticket details request : " + request.toString());
            Call<ActivateTicketResData> call = mApiService.activateTicket(request.getAction(), request.getVersion(),
                    request.getData(),
                    request.getUrl());

            call.enqueue(new Callback<ActivateTicketResData>() {
                @Override
                public void onResponse(Call<ActivateTicketResData> call, Response<ActivateTicketResData> response) {
                    try {

                        statusCode = response.raw().code();


                        // Only HTTP 200 bodies are parsed; any other code takes the else branch at
                        // the bottom.
                        if (statusCode == 200) {

                            ActivateTicketResData resData = response.body();
                            String jsonResponse = resData.getData().GetJsonData();

                            XeroxLogger.LogDbg("ActivateTicketHandler", "Activate Ticket Response : " + jsonResponse);
                            XeroxLogger.LogInfo("ActivateTicketHandler", "Activate Ticket response received.");

                            XeroxLogger.LogDbg("ActivateTicketHandler", resData.toString());

                            JSONObject jsonObj = new JSONObject(jsonResponse);

                            // Application status from the JSON body; "0" means success, and
                            // getString throws JSONException when the key is missing.
                            String statusCode = jsonObj.getString("status_code");
                            if (statusCode.contentEquals("0")) {
                                XeroxLogger.LogInfo("ActivateTicketHandler", "Activate Ticket response received successfully.".concat(jsonObj.toString()));
                                TicketActivationResponseHandler processActiveTicketResponse = new TicketActivationResponseHandler(AppHelper.activity);
                                processActiveTicketResponse.context = AppHelper.activity;
                                // The response is processed against AppHelper.activity; only a
                                // true result counts as a completed activation.
                                boolean processedOrder = processActiveTicketResponse.processActiveTicketResponse(jsonObj);
                                if (processedOrder) {
                                    XeroxLogger.LogDbg("ActivateTicketHandler", "DELETING ACTIVATION ITEM REVERSAL " + pendingId);
                                    PendingActionStore pendingActionStore = new PendingActionStore();
                                    // The activation is confirmed, so the queued reversal is
                                    // deleted by pendingId before the UI is told of success.
                                    pendingActionStore.removePendingOperationForActionId(pendingId);
                                    clearActivationReversal();
                                    sender.onUiAction(0, ApiRequestType.ACTIVATE_TICKET, jsonObj);
                                } else {
                                    // Processing failed locally, so the reversal is kept and sent
                                    // instead of deleted.
                                    finishActivation();
                                    sendErrorResponse(404, "Failed to connect to server. Please try again later.");
                                }
                            } else {
                                try {
                                    // The server rejected the activation, so the queued reversal
                                    // row is deleted directly by id and the UI receives the
                                    // server's own object with -2.
                                    String deleteItemPending = String.format(TicketSqlQueries.deleteDataSynchById, pendingId);
                                    ActionHandlerImpl liActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                                    liActionHandler.execSQLStatement(deleteItemPending);
                                } catch (Exception e) {
                                    XeroxLogger.LogErr("DataSyncContent", "removePendingOperationForActionId -  Exception: " + e.getMessage());
                                }
                                clearActivationReversal();
                                // A "302" status also moves to the next base URL; other rejections
                                // keep the current one.
                                if (statusCode.equalsIgnoreCase("302")) {
                                    AppConfig.rotateUrlIndex();
                                }

                                String statusMessage = jsonObj.getString("status_msg");
                                XeroxLogger.LogInfo("ActivateTicketHandler", "Error purchase response : " + statusMessage);
                                sender.onUiAction(-2, ApiRequestType.ACTIVATE_TICKET, jsonObj);
                            }
                        } else {
                            // Non-200 HTTP: e.g. a 500 rotates the URL, starts the reversal and
                            // reports error code 500 with code -1.
                            XeroxLogger.LogInfo("ActivateTicketHandler", "Activate ticket request failed with invalid server response.");
                            AppConfig.rotateUrlIndex();
                            finishActivation();
                            sendErrorResponse(statusCode, "Failed to connect to server. Please try again later.");
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(e, "Exception: "), "ActivateTicketHandler");
                        AppConfig.rotateUrlIndex();
                        finishActivation();
                        sendErrorResponse(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<ActivateTicketResData> call, Throwable t) {

                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Activate ticket request failed with error "), "ActivateTicketHandler");

                    AppConfig.rotateUrlIndex();

                    // SocketTimeoutException is a subclass of IOException, so this starts the
                    // reversal for any I/O failure; other throwables only report error 1001.
                    if (t instanceof SocketTimeoutException || t instanceof IOException) {
                        finishActivation();
                    }

                    sendErrorResponse(1001, "Failed to connect to server. Please try again later.");
                }
            });

        } catch (Exception exp) {
            exp.printStackTrace();
            AppConfig.rotateUrlIndex();
            sendErrorResponse(404, "Failed to connect to server. Please try again later.");
            finishActivation();
        }

        XeroxLogger.LogDbg("ActivateTicketHandler", "Exit sendRequestToServer");
    }
}
