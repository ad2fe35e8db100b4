/*
 * Runs as a WorkManager background job that asks the server for ticket refund and deactivation
 * updates and writes them into the local database. doWork builds a get_ticket_updates request from
 * device keys, the site id, and the refund and deactivate versions passed in the worker input,
 * then sendRequest executes it synchronously through the API client. A status code of "0" hands
 * the body to processResponse, which applies refunds first and then deactivations, and records
 * each new table version in DBVERSION. Other status codes set device flags or rotate the base URL.
 * doWork must fill the fields request, requestData, apiClient and dbAdapter before sendRequest
 * runs.
 */
package com.ixveno.njtapp.NetworkModule.BackgroundService;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetTicketUpdateRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetTicketUpdateResData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.startup.AppConfig;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Response;

/**
 * WorkManager creates a new worker instance for each run, so these fields hold only the current
 * run's state.
 */
public class GetTicketUpdatesHandler extends Worker {

    ApiService apiClient;
    /**
     * Carries the action, version, JSON data and URL that sendRequest passes to getTicketUpdates.
     */
    SendRequest request = new SendRequest();
    GetTicketUpdateRequestData requestData;
    /**
     * Created lazily in doWork and used for every read and write, except the active-ticket delete,
     * which goes through a separate db_session handler.
     */
    ActionHandler dbAdapter;

    public GetTicketUpdatesHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String tag = "GetTicketUpdatesHandler";
        try {
            XeroxLogger.LogDbg(tag, "get config back ground process");

            // Must be set before sendRequest, which calls through it without a null check.
            apiClient = ApiClient.getApiService();

            request.setAction("get_ticket_updates");
            // The base URL is read from AppConfig on every run rather than kept in the worker.
            request.setUrl(ApiClient.buildUrl(AppConfig.activeBaseUrl));
            request.setVersion("23.2");

            // Must run before getRequestObject, which serialises requestData and would throw
            // NullPointerException if it were unset.
            initRequestData();

            request.setData(getRequestObject());

            // The handler is looked up by the "db_adapter" key only when not already set;
            // processResponse and the process methods depend on it.
            if (dbAdapter == null) {
                dbAdapter = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            }
            dbAdapter = dbAdapter;

            return sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogDbg(tag, "Exception: " + e.getMessage());
            return ListenableWorker.Result.failure();
        }

    }

    /**
     * getString returns null when a key is absent from the worker input, and that null is passed
     * on unchanged as the version.
     */
    private void initRequestData() {
        requestData = new GetTicketUpdateRequestData();
        requestData.setTokenId(AppConfig.deviceKey);
        requestData.setUserToken(AppConfig.lastSyncKey);
        // The site id is read from preferences, with AppHelper.activity as the context.
        requestData.setSiteId(AppPrefs.getUserSiteId(AppHelper.activity));

        requestData.setDeactivate_version(getInputData().getString("deactivate"));
        requestData.setRefund_version(getInputData().getString("refund"));
    }

    private String getRequestObject() {
        XeroxLogger.LogDbg("GetTicketUpdatesHandler", "Enter getRequestObject");
        return requestData.GetJsonData();
    }

    /**
     * On success it returns output Data holding only account=N. It returns null when any step
     * throws, and sendRequest maps null to failure. Refunds are applied before deactivations, so a
     * refund failure means deactivations are not attempted.
     */
    private Data processResponse(GetTicketUpdateResData gResponeData) {
        XeroxLogger.LogDbg("GetTicketUpdatesHandler", "Enter processTicketUpdateResponse");

        Data response;
        Map<String, String> data = new HashMap<>();

        try {
            data.put("account", "N");


            String refundCount = gResponeData.getData().getRefundListSize();
            // A null count counts as zero, and non-numeric text throws NumberFormatException,
            // which ends in a null return. For example, "3" gives 3 and the list is processed.
            int count = (refundCount != null) ? Integer.parseInt(refundCount) : 0;
            if (count > 0) {
                // The list must also be present and non-empty; a positive count with a null list
                // skips processing and leaves the stored version unchanged.
                if (gResponeData.getData().getRefundslist() != null && gResponeData.getData().getRefundslist().size() > 0) {
                    if (!processRefunds(gResponeData)) {
                        throw new Exception("Refund processing failed");
                    }

                    // store the new refund table version
                    String versionNo = gResponeData.getData().getRefundVersion();
                    // A version of "12" gives: update DBVERSION SET TABLE_VERSION = 12 WHERE
                    // TABLE_NAME = 'refund'. A failed write is only logged and processing
                    // continues.
                    String strVersionUpdateSql = "update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'";
                    strVersionUpdateSql = String.format(strVersionUpdateSql, versionNo, "refund");
                    if (!dbAdapter.execSQLStatement(strVersionUpdateSql)) {
                        XeroxLogger.LogErr("GetTicketUpdatesHandler", "DB Version update failed for refund");
                    }
                }
            }

            // Uses the same count handling as refunds: null counts as zero, and a positive count
            // still needs a non-empty list.
            String deactventeCount = gResponeData.getData().getDeactiveListSize();
            int deactventcount = (deactventeCount != null) ? Integer.parseInt(deactventeCount) : 0;
            if (deactventcount > 0) {
                if (gResponeData.getData().getDeactivateList() != null && gResponeData.getData().getDeactivateList().size() > 0) {
                    if (!processDeactivations(gResponeData)) {
                        throw new Exception("Deactivation processing failed");
                    }

                    // store the new deactivate table version
                    String versionNo = gResponeData.getData().getDeactivateVersion();
                    // The same version write as for refunds, keyed by the table name 'deactivate'.
                    String strVersionUpdateSql = "update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'";
                    strVersionUpdateSql = String.format(strVersionUpdateSql, versionNo, "deactivate");
                    if (!dbAdapter.execSQLStatement(strVersionUpdateSql)) {
                        XeroxLogger.LogErr("GetTicketUpdatesHandler", "DB Version update failed for deactivate");
                    }
                }
            }

            // Wraps the map in the output Data that sendRequest returns on success.
            response = new Data(data);
            // checks the serialized size limit of the output data
            Data.toByteArrayInternal(response);


            return response;

        } catch (Exception e) {

            XeroxLogger.LogErr("GetTicketUpdatesHandler", "processTicketUpdateResponse - Exception:" + e.getMessage());
            cleanupAfterError();

            return null;
        }
    }

    private void cleanupAfterError() {

    }

    /*
        Sends the get ticket updates request to the server
     */
    public ListenableWorker.Result sendRequest() {
        XeroxLogger.LogDbg("GetTicketUpdatesHandler", "Enter sendRequestToServer ");

        try {
            XeroxLogger.LogDbg("GetTicketUpdatesHandler", "get ticket update request : " + request.toString());

            Response<GetTicketUpdateResData> response = apiClient.getTicketUpdates(request.getAction(), request.getVersion(), request.getData(), request.getUrl()).execute();

            if (response.code() == 200) {
                XeroxLogger.LogInfo("GetTicketUpdatesHandler", "get ticket update received successfully. ");

                // The status is compared as text ignoring case. A null body or status throws
                // NullPointerException, which the catch below turns into a URL rotation and
                // failure.
                if (response.body().getData().getStatusCode().equalsIgnoreCase("0")) {
                    Data response1 = processResponse(response.body());
                    if (response1 == null) {
                        return ListenableWorker.Result.failure();
                    }

                    ListenableWorker.Result c = ListenableWorker.Result.success(response1);
                    return c;
                } else if (response.body().getData().getStatusCode().equalsIgnoreCase("9")) {
                    // Status "9" flags that the user switched device.
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                } else if (response.body().getData().getStatusCode().equalsIgnoreCase("3")) {
                    // Status "3" marks the device blocked and then deletes stored security data.
                    AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                } else if (response.body().getData().getStatusCode().equalsIgnoreCase("302")) {
                    // Status "302" advances the URL index used for later requests.
                    AppConfig.rotateUrlIndex();
                }
            }

        } catch (Exception ex) {
            // Every exception, including network I/O errors from execute, rotates the URL index
            // before failing.
            AppConfig.rotateUrlIndex();
            cleanupAfterError();
            return ListenableWorker.Result.failure();
        }

        XeroxLogger.LogDbg("GetTicketUpdatesHandler", "Exit sendRequestToServer");

        //success
        return ListenableWorker.Result.success();
    }

    /**
     * For each entry it first resets the ticket's activation window through dbAdapter, then
     * deletes the matching active-ticket row through the db_session handler. It stops at the first
     * failed statement and returns false, and entries already written stay written. An empty list
     * returns true.
     */
    private boolean processDeactivations(GetTicketUpdateResData gResponeData) {
        try {
            XeroxLogger.LogDbg("GetTicketUpdatesHandler", "Enter processDeActivateInformation");

            // A fresh session handler is obtained on each call; only the delete statements use it.
            ActionHandlerImpl dbSession = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            List<GetTicketUpdateResData.DeactivateList> deactivateList = gResponeData.getData().getDeactivateList();

            if (deactivateList != null && deactivateList.size() > 0) {
                for (int i = 0; i < deactivateList.size(); i++) {
                    //update ticket
                    GetTicketUpdateResData.DeactivateList de = deactivateList.get(i);

                    // The argument order (start validity, end validity, sequence number) must
                    // match the placeholders in the resetTicketActivation template.
                    String strUpdateEntry = String.format(TicketSqlQueries.resetTicketActivation, de.getStartValidity(), de.getEndValidity(), de.getSeqNo());

                    if (!dbAdapter.execSQLStatement(strUpdateEntry)) {
                        return false;
                    }

                    //delete from active tickets
                    strUpdateEntry = String.format(TicketSqlQueries.deleteActiveTicketBySequence, de.getMasActivationId(), de.getSeqNo());
                    // The delete is keyed by master activation id and sequence number. The
                    // activation reset above has already been applied when this fails.
                    if (!dbSession.execSQLStatement(strUpdateEntry)) {
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogErr("GetTicketUpdatesHandler", "processDeActivateInformation - Exception " + ex.getMessage());

            return false;
        }
    }

    /**
     * When a ttId counts as ten-trip rail, round trip or isFpFare and a printed serial is present,
     * one refund entry can match several ticket rows. Each matching sequence number is set on the
     * entry and written separately. Any other entry is written once, using whatever ticket
     * sequence number the response carried.
     */
    private boolean processRefunds(GetTicketUpdateResData gResponeData) {

        try {
            XeroxLogger.LogDbg("GetTicketUpdatesHandler", "Enter processRefundInformation");

            List<GetTicketUpdateResData.Refundslist> refundsList = gResponeData.getData().getRefundslist();

            if (refundsList != null && refundsList.size() > 0) {
                // db insertion handling
                for (int i = 0; i < refundsList.size(); i++) {
                    GetTicketUpdateResData.Refundslist re = refundsList.get(i);

                    String ttId = "";
                    String serialNo = "";

                    // Null serial and ttId become empty strings, so the length checks below cannot
                    // throw.
                    serialNo = (re.getPrintedSerialNumber() != null) ? re.getPrintedSerialNumber() : "";
                    ttId = (re.getTtId() != null) ? re.getTtId() : "";

                    // look up the ticket sequence numbers of this transaction
                    if ((ttId.length() > 1) && (TariffUtils.isTenTripRail(ttId) || TariffUtils.isRoundTrip(ttId) || TariffUtils.isFpFare(ttId)) && (serialNo.length() > 1)) {
                        // Rows with TICKET_STATE 2 are excluded. For ttId 5 and transaction 100
                        // the query becomes: ... where TT_ID = 5 AND TRX_SEQUENCE_NO = 100 AND
                        // TICKET_STATE <> 2.
                        String sql = "select SEQUENCE_NO from TRX_TICKETS where TT_ID = %s AND TRX_SEQUENCE_NO = %s AND TICKET_STATE <> 2";

                        sql = String.format(sql,
                                ttId, re.getTrxNo());

                        JSONArray result = new JSONArray();

                        // Matching rows are appended to result as objects with a SEQUENCE_NO
                        // field. If no rows match, no refund is written for this entry and the
                        // outer loop moves on.
                        dbAdapter.executeMultiSelectQuery(sql, "Success", 0, result);

                        for (int iter = 0; iter < result.length(); iter++) {
                            // The entry is mutated so that processRefund picks up this sequence
                            // number through getTicketSeqNo.
                            re.setTicketSeqNo(result.getJSONObject(iter).getString("SEQUENCE_NO"));
                            if (!processRefund(re)) {
                                return false;
                            }
                        }
                    } else {
                        if (!processRefund(re)) {
                            return false;
                        }
                    }
                }
            }

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            XeroxLogger.LogErr("GetTicketUpdatesHandler", "get_ticket_updates request failed with error " + ex.getMessage());

            return false;
        }
    }

    /**
     * Upserts one TRX_REFUNDS row keyed by ticket sequence number: it updates status and amount
     * when a row exists, otherwise it inserts. A status of "INIT" in any case is stored as
     * "Pending".
     */
    private boolean processRefund(GetTicketUpdateResData.Refundslist re) {
        // db insertion handling
        try {
            XeroxLogger.LogDbg("GetTicketUpdatesHandler", "enter handleRefRequest");

            String trxNo = re.getTrxNo();

            String refAmount = re.getRefundAmt();
            String refStatus = re.getStatus();

            String seqNo = re.getTicketSeqNo();

            if (refStatus != null && refStatus.equalsIgnoreCase("INIT")) {
                refStatus = "Pending";
            }

            String strRecordCountSql = String.format("select * from TRX_REFUNDS where TICKET_SEQ_NO = %s", seqNo);

            // With seqNo 42, status Pending and amount 5.00, an existing row gives UPDATE
            // TRX_REFUNDS SET REFUND_STATUS = 'Pending', REFUND_AMOUNT = '5.00' WHERE
            // TICKET_SEQ_NO = 42. With no row, an INSERT with trxNo, 42, 'Pending' and 5.00 is
            // built instead.
            strRecordCountSql = dbAdapter.isQueryContainsRecords(strRecordCountSql) ? String.format("UPDATE TRX_REFUNDS SET REFUND_STATUS = '%s', REFUND_AMOUNT = '%s' WHERE TICKET_SEQ_NO = %s", refStatus, refAmount, seqNo)
                    : String.format("INSERT INTO TRX_REFUNDS (TRX_NO, TICKET_SEQ_NO, REFUND_STATUS, REFUND_AMOUNT) VALUES (%s, %s, '%s', %s)", trxNo, seqNo, refStatus, refAmount);

            if (!dbAdapter.execSQLStatement(strRecordCountSql)) {
                XeroxLogger.LogErr("GetTicketUpdatesHandler", "Update/Insert to TRX_REFUNDS failed");
                return false;
            }

        } catch (Exception e) {
            XeroxLogger.LogErr("GetTicketUpdatesHandler", "handleRefRequest Exception: '" + e.getMessage() + "'");
            e.printStackTrace();

            return false;
        }

        return true;
    }
}
