/*
 * Turns the device's pending reversal and event-send rows into WorkManager jobs, driven by a
 * repeating two-minute Timer. initiateReversalProcess starts or restarts the timer. Each tick, or
 * an immediate call, runs initiateDataSyncRequest. That method checks device and sync
 * preconditions, prunes expired "reversal" rows through PendingActionStore, reads one pending row,
 * and picks a worker class from its ACTION and payload. The work is enqueued under the unique name
 * "reversalrequest" with KEEP, and the run time is saved to preferences for the next delay
 * calculation. The singleton holds the WorkManager, Timer and Activity that these paths share.
 */
package app.background;








import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Data;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.BackgroundService.ActivationReversalHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.GooglePayReversalHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.PurchaseReversalHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.SendEventHandler;


import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandler;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

public class ReversalSyncManager {
  public static ReversalSyncManager instance;
  public WorkManager workManager;
  public Timer syncTimer;
  public static Activity appActivity;

  /**
   * Creates the singleton on first call, without locking. AppHelper.activity must already be set,
   * because the WorkManager is taken from that Activity's Application.
   */
  public static ReversalSyncManager getInstance() {
    if (instance == null) {
      instance = new ReversalSyncManager();
      appActivity = AppHelper.activity;
      instance.workManager = WorkManager.getInstance(appActivity.getApplication());
    }
    return instance;
  }

  /**
   * Called from Timer threads and directly. Only the precondition checks run on the calling
   * thread; everything else is posted to the main thread.
   */
  public final void initiateDataSyncRequest() {
    XeroxLogger.LogDbg("ReversalDataSyncManager", "initiateDataSyncRequest Enter");
    // Each guard returns before any database access or scheduling, so nothing is queued and no run
    // time is recorded.
    if (AppPrefs.isDeviceBlocked(AppHelper.activity)) {
      return;
    }
    if (AppPrefs.isUserSwitchedDevice(AppHelper.activity)) {
      return;
    }
    if (DBCommonUtils.getInstance(AppHelper.activity).isSecurityDataDownloadRequired()) {
      return;
    }
    // A null or one-character lastSyncKey also stops the run.
    if (AppConfig.lastSyncKey == null || AppConfig.lastSyncKey.length() < 2) {
      return;
    }
    // Posted to the main thread because LiveData.observe, used below, must be called there. Timer
    // callbacks arrive on a background thread.
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          PendingActionStore pendingActionStore = new PendingActionStore();
          JSONObject pendingActionObject = null;
          List<OneTimeWorkRequest> workRequestList = new ArrayList<>();
          int expiryDuration = 0;
          String maxExpiryDurationValue =
              AppPrefs.getStringPref(appActivity, "reversal_cutoff_date");
          // An empty "reversal_cutoff_date" preference means a 45-day cutoff. A non-numeric value
          // throws NumberFormatException, which the outer catch logs, and the whole run is
          // skipped.
          if (maxExpiryDurationValue.isEmpty()) {
            expiryDuration = 45;
          } else {
            expiryDuration = Integer.parseInt(maxExpiryDurationValue);
          }
          // A cutoff of zero or less turns pruning off but still lets the pending row be
          // scheduled.
          if (expiryDuration > 0) {
            pendingActionStore.clearOldPendingRecords("reversal", expiryDuration);
          }
          // Null here means the query failed, and no work is queued.
          pendingActionObject = pendingActionStore.getPendingActions();
          // The row must have more than two keys, so an empty object is skipped.
          if (pendingActionObject != null && pendingActionObject.length() > 2) {
            if (pendingActionObject.has("ACTION")
                && pendingActionObject.getString("ACTION").equalsIgnoreCase("reversal")) {
              XeroxLogger.LogInfo("ReversalDataSyncManager", "SCHEDULING PURCHASE REVERSAL REQUEST");
              String pendingActionStr = pendingActionObject.toString();
              // DATA is a JSON string whose "data" object carries the google_pay flag and the
              // stage key.
              JSONObject innerData = new JSONObject(pendingActionObject.getString("DATA"));
              JSONObject requestData = innerData.getJSONObject("data");

              // Only a google_pay value of true goes through stage routing. If the flag is absent
              // or false, the row falls to the PurchaseReversalHandler branch below.
              if (requestData.has("google_pay") && requestData.getBoolean(
                  "google_pay")) {
                // If the stage key is missing or holds any value other than the three checked,
                // nothing is queued and the row stays as it is.
                if (requestData.has("g_pay_reversal_pending_at")) {
                  String pendingResource =
                      requestData.getString("g_pay_reversal_pending_at");
                  // Stage "pending_onlyGPay" runs GooglePayReversalHandler alone.
                  if (pendingResource.equalsIgnoreCase("pending_onlyGPay")) {
                    OneTimeWorkRequest.Builder reversalRequestBuilder = new OneTimeWorkRequest.Builder(GooglePayReversalHandler.class);
                    Data paramsData_1 = createInputData(pendingActionStr);
                    reversalRequestBuilder.setInputData(paramsData_1);
                    OneTimeWorkRequest reversalRequest_1 = reversalRequestBuilder.build();
                    // Live state is looked up by request id, so the observer can be attached
                    // before the request is enqueued at the end of run.
                    LiveData<WorkInfo> runStateStream_1 = workManager.getWorkInfoByIdLiveData(reversalRequest_1.getId());
                    // ProcessLifecycleOwner keeps the observer active for the life of the process
                    // rather than an Activity, so the observer detaches itself.
                    LifecycleOwner lifecycleOwner_1 = ProcessLifecycleOwner.get();
                    Observer<WorkInfo> workInfoObserver_1 = new Observer<WorkInfo>() {
                      @Override
                      public void onChanged(WorkInfo workStatus) {
                        // isFinished is true for SUCCEEDED, FAILED and CANCELLED. Removing the
                        // observer then stops any further callbacks.
                        if (workStatus != null && workStatus.getState().isFinished()) {
                          runStateStream_1.removeObserver(this);
                        }
                        if (workStatus != null
                            && workStatus.getState() == WorkInfo.State.SUCCEEDED) {
                          try {
                            ActionHandler actionService =
                                ActionHandlerFactory.getHandler(
                                    AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                            // On success, deletes the pending rows for action "reversal". On
                            // failure or cancel, the row stays in the table.
                            String sqlQuery =
                                String.format(TicketSqlQueries.deleteDataSynchAction, "reversal");
                            actionService.execSQLStatement(sqlQuery);
                          } catch (Exception e) {
                            CommonUtils.logErrorMessage(e,
                                CommonUtils.newBuilder(
                                    "removePendingOperationForAction -  Exception: "),
                                "DataSyncContent");
                          }
                        }
                      }
                    };
                    runStateStream_1.observe(lifecycleOwner_1, workInfoObserver_1);
                    workRequestList.add(reversalRequest_1);
                  } else if (pendingResource.equalsIgnoreCase("pending_at_mas")) {
                    OneTimeWorkRequest.Builder reversalRequestBuilder = new OneTimeWorkRequest.Builder(PurchaseReversalHandler.class);
                    Data paramsData_2 = createInputData(pendingActionStr);
                    reversalRequestBuilder.setInputData(paramsData_2);
                    OneTimeWorkRequest reversalRequest_2 = reversalRequestBuilder.build();
                    LiveData<WorkInfo> runStateStream_2 = workManager.getWorkInfoByIdLiveData(reversalRequest_2.getId());
                    LifecycleOwner lifecycleOwner_2 = ProcessLifecycleOwner.get();
                    Observer<WorkInfo> work_info_observer_2 = new Observer<WorkInfo>() {
                      @Override
                      public void onChanged(WorkInfo workStatus) {
                        if (workStatus != null && workStatus.getState().isFinished()) {
                          runStateStream_2.removeObserver(this);
                        }
                        if (workStatus != null
                            && workStatus.getState() == WorkInfo.State.SUCCEEDED) {
                          // Nothing to do
                        }
                      }
                    };
                    runStateStream_2.observe(lifecycleOwner_2, work_info_observer_2);
                    workRequestList.add(reversalRequest_2);
                  } else if (pendingResource.equalsIgnoreCase(
                      "pending_at_gpay_and_mas")) {
                    // Instantiate the worker class we want to run as a worker thread
                    OneTimeWorkRequest.Builder reversalRequestBuilder = new OneTimeWorkRequest.Builder(GooglePayReversalHandler.class);
                    // Create a data object to be forwarded to the Worker thread
                    Data paramsData_3 = createInputData(pendingActionStr);
                    // Pass the data object to the request builder
                    reversalRequestBuilder.setInputData(paramsData_3);
                    // Construct the WorkRequest
                    OneTimeWorkRequest reversalRequest_3 = reversalRequestBuilder.build();
                    // Observe the state of the work request
                    LiveData<WorkInfo> runStateStream_3 =
                        workManager.getWorkInfoByIdLiveData(reversalRequest_3.getId());
                    LifecycleOwner lifecycleOwner_3 = ProcessLifecycleOwner.get();
                    Observer<WorkInfo> workInfoObserver_3 = new Observer<WorkInfo>() {
                      @Override
                      public void onChanged(WorkInfo workStatus) {
                        if (workStatus != null && workStatus.getState().isFinished()) {
                          runStateStream_3.removeObserver(this);
                        }
                        if (workStatus != null
                            && workStatus.getState() == WorkInfo.State.SUCCEEDED) {
                          // Runs after the first step succeeds. Setting the stage to
                          // "pending_at_mas" means a later run that reads this row takes the
                          // PurchaseReversalHandler-only branch instead of repeating the first
                          // step.
                          try {
                            requestData.put("g_pay_reversal_pending_at",
                                "pending_at_mas");
                            // Rewritten DATA keeps the {"data": {...}} shape that is read back at
                            // the start of run.
                            JSONObject updatedJsonContainer = new JSONObject();
                            updatedJsonContainer.put("data", requestData);
                            String pendingActionUp = updatedJsonContainer.toString();
                            try {

                              ActionHandler actionService =
                                  ActionHandlerFactory.getHandler(
                                      AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                              // The update is keyed by action "reversal", and its single quotes
                              // are doubled the same way escapeSqlText does.
                              String sqlQueryUp =
                                  String.format(TicketSqlQueries.updateDataSynchData,
                                      pendingActionUp.replace("'", "''"), "reversal");
                              actionService.execSQLStatement(sqlQueryUp);
                            } catch (Exception e) {
                              // If the update fails it is only logged, and the second worker is
                              // still queued.
                              XeroxLogger.LogErr("DataSyncContent",
                                  "updateRecordForPendingOperation -  Exception: "
                                      + e.getMessage());
                            }
                            OneTimeWorkRequest.Builder reversalRequestBuilder_1 =
                                new OneTimeWorkRequest.Builder(PurchaseReversalHandler.class);
                            // The second worker receives pendingActionStr, the row text captured
                            // before the stage change above.
                            Data paramsData_4 = createInputData(pendingActionStr);
                            reversalRequestBuilder_1.setInputData(paramsData_4);
                            OneTimeWorkRequest reversalRequest_4 = reversalRequestBuilder_1.build();
                            LiveData<WorkInfo> runStateStream_4 =
                                workManager.getWorkInfoByIdLiveData(reversalRequest_4.getId());
                            LifecycleOwner lifecycleOwner_4 = ProcessLifecycleOwner.get();
                            Observer<WorkInfo> workInfoObserver_4 = new ReversalObserver();
                            runStateStream_4.observe(lifecycleOwner_4, workInfoObserver_4);
                            // Same unique name and KEEP policy: this request is dropped if
                            // unfinished work already holds "reversalrequest".
                            workManager.enqueueUniqueWork("reversalrequest", ExistingWorkPolicy.KEEP,
                                reversalRequest_4);
                          } catch (JSONException j) {
                            // A JSON failure here only prints a stack trace, and the second step
                            // is not queued.
                            j.printStackTrace();
                          }
                        }
                      }
                    };
                    runStateStream_3.observe(lifecycleOwner_3, workInfoObserver_3);
                    workRequestList.add(reversalRequest_3);
                  }
                }
              }
              else {

                // Rows that are not google_pay run PurchaseReversalHandler directly. The observer
                // only detaches when the work finishes.
                OneTimeWorkRequest.Builder reversalRequestBuilder = new OneTimeWorkRequest.Builder(PurchaseReversalHandler.class);
                Data paramsData_5 = createInputData(pendingActionStr);
                reversalRequestBuilder.setInputData(paramsData_5);
                OneTimeWorkRequest reversalRequest_5 = reversalRequestBuilder.build();
                LiveData<WorkInfo> runStateStream_5 =
                    workManager.getWorkInfoByIdLiveData(reversalRequest_5.getId());
                LifecycleOwner lifecycleOwner_5 = ProcessLifecycleOwner.get();
                Observer<WorkInfo> work_info_observer_5 = new Observer<WorkInfo>() {
                  @Override
                  public void onChanged(WorkInfo workStatus) {
                    if (workStatus != null && workStatus.getState().isFinished()) {
                      runStateStream_5.removeObserver(this);
                    }
                    if (workStatus != null
                        && workStatus.getState() == WorkInfo.State.SUCCEEDED) {
                      // Nothing to do
                    }
                  }
                };
                runStateStream_5.observe(lifecycleOwner_5, work_info_observer_5);
                workRequestList.add(reversalRequest_5);
              }
            } else if (pendingActionObject.has("ACTION")
                && pendingActionObject.getString("ACTION")
                .equalsIgnoreCase("activation_reversal")) {
              // ACTION matching is case-insensitive, so "Activation_Reversal" also lands here and
              // runs ActivationReversalHandler.
              XeroxLogger.LogInfo("ReversalDataSyncManager",
                  "SCHEDULING ACTIVATION REVERSAL REQUEST");
              String pendingActionStr = pendingActionObject.toString();
              // Instantiate the worker class we want to run as a worker thread
              OneTimeWorkRequest.Builder reversalRequestBuilder = new OneTimeWorkRequest.Builder(ActivationReversalHandler.class);
              // Create a data object to be forwarded to the Worker thread
              Data paramsData_6 = createInputData(pendingActionStr);
              // Pass the data object to the request builder
              reversalRequestBuilder.setInputData(paramsData_6);
              // Construct the WorkRequest
              OneTimeWorkRequest reversalRequest_6 = reversalRequestBuilder.build();
              // Observe the state of the work request
              LiveData<WorkInfo> runStateStream_6 =
                  workManager.getWorkInfoByIdLiveData(reversalRequest_6.getId());
              LifecycleOwner lifecycleOwner_6 = ProcessLifecycleOwner.get();
              Observer<WorkInfo> workInfoObserver_6 = new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workStatus) {
                  if (workStatus != null && workStatus.getState().isFinished()) {
                    runStateStream_6.removeObserver(this);
                  }
                  if (workStatus != null
                      && workStatus.getState() == WorkInfo.State.SUCCEEDED) {
                    // Nothing to do
                  }
                }
              };
              runStateStream_6.observe(lifecycleOwner_6, workInfoObserver_6);
              workRequestList.add(reversalRequest_6);
            } else if (pendingActionObject.has("ACTION")
                && pendingActionObject.getString("ACTION").equalsIgnoreCase("flash")) {
              String pendingActionStr = pendingActionObject.toString();
              XeroxLogger.LogInfo("ReversalDataSyncManager", "SCHEDULING FLASH SEND REQUEST");
              // A "flash" row is sent through SendEventHandler with no state observer attached.
              workRequestList.add(new OneTimeWorkRequest.Builder(SendEventHandler.class).setInputData(createInputData(pendingActionStr)).build());

            }
          }
          // The list holds at most one request, because each branch adds a single one. An empty
          // list means no enqueue and no recorded run time.
          if (workRequestList.size() > 0) {
            String currentDateTime = AppHelper.getCurrentTimestamp();
            // KEEP leaves any unfinished "reversalrequest" work in place and drops this list.
            workManager.enqueueUniqueWork("reversalrequest", ExistingWorkPolicy.KEEP,
                workRequestList);
            SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(appActivity);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("reversal_request_run_time", currentDateTime);
            // commit writes synchronously, so the time initiateReversalProcess reads for its delay
            // is already stored.
            editor.commit();
          }
        } catch (Exception e) {
          // Any JSON, database or parse failure in run ends up here. It is logged, and nothing
          // more happens until the next call.
          CommonUtils.logErrorMessage(e,
              CommonUtils.startTrace(e, "initiateDataSyncRequest - Exception: "),
              "ReversalDataSyncManager");
        }
      }
    });
  }

  /**
   * Wraps the whole serialized row under the key "JSONData" and builds the worker's Data through
   * CommonUtils.createWithMap.
   */
  private Data createInputData(String pendingActionStr) {
    HashMap inputData = new HashMap();
    inputData.put("JSONData", pendingActionStr);
    return CommonUtils.createWithMap(inputData);
  }

  /**
   * Schedule a new data synchronization request
   */
  public void initiateReversalProcess(boolean runImmediate) {
    XeroxLogger.LogDbg("ReversalDataSyncManager", "initiateReversalProcess Enter");
    try {
      // The non-immediate path spaces runs two minutes apart, measured from the last recorded run
      // time.
      if (!runImmediate) {
        long secMsTime = 2 * 60 * 1000;
        String siteId = AppPrefs.deviceSiteId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
            AppHelper.activity);
        String lastRunStr = prefs.getString("reversal_request_run_time", "");
        long initialDelay = 0;

        // Example: a run recorded 30 seconds ago gives diffMs 30000, so the first tick waits 90000
        // ms. A run 5 minutes ago gives no delay.
        if (lastRunStr != null && !lastRunStr.equals("")) {
          Date lastRunTime = AppHelper.parseTimestamp(lastRunStr);
          Date currentTime = new Date();
          long currentTimeMs = currentTime.getTime();
          long diffMs = currentTimeMs - lastRunTime.getTime();
          if (diffMs < secMsTime) {
            initialDelay = secMsTime - diffMs;
          }
        }

        // If a timer already exists, this branch does nothing, so repeated calls never stack
        // schedules.
        if (this.syncTimer == null) {
          this.syncTimer = new Timer();
          this.syncTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              initiateDataSyncRequest();
            }
          }, initialDelay, secMsTime);
        }
      } else {
        // Runs once now, then restarts the timer so the next tick comes a full 120000 ms later.
        initiateDataSyncRequest();
        if (this.syncTimer == null) {
          this.syncTimer = new Timer();
          this.syncTimer.schedule(new SyncTask(this), 120000, 120000);
        } else {
          // The old timer is cancelled and purged before it is replaced, so only one timer keeps
          // firing.
          this.syncTimer.cancel();
          this.syncTimer.purge();
          this.syncTimer = null;
          this.syncTimer = new Timer();
          this.syncTimer.schedule(new SyncTask(this), 120000, 120000);
        }
      }
    } catch (Exception ex) {
      // A stored run time that fails to parse lands here and leaves the timer unset.
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("initiateBackgroundProcess: "), "ReversalDataSyncManager");
    }

  }
}
