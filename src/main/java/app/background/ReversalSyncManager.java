package app.background;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.BackgroundService.ActivationReversalHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.GooglePayReversalHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.PurchaseReversalHandler;

import j.i0.f;
import j.i0.g_2;
import j.i0.o_2;
import j.i0.u;
import j.i0.v;
import j.u.x;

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
import app.db.action.ActionServiceIntf;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

public class ReversalSyncManager {
  public static ReversalSyncManager instance;
  public v workManager;
  public Timer syncTimer;
  public static Activity appActivity;

  public static ReversalSyncManager getInstance() {
    if (instance == null) {
      instance = new ReversalSyncManager();
      appActivity = AppHelper.activity;
      instance.workManager = j.i0.z.l_2.f(appActivity.getApplication());
    }
    return instance;
  }

  public final void initiateDataSyncRequest() {
    XeroxLogger.LogDbg("ReversalDataSyncManager", "initiateDataSyncRequest Enter");
    if (AppPrefs.isDeviceBlocked(AppHelper.activity)) {
      return;
    }
    if (AppPrefs.isUserSwitchedDevice(AppHelper.activity)) {
      return;
    }
    if (DBCommonUtils.getInstance(AppHelper.activity).isSecurityDataDownloadRequired()) {
      return;
    }
    if (AppConfig.lastSyncKey == null || AppConfig.lastSyncKey.length() < 2) {
      return;
    }
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          PendingActionStore pendingActionStore = new PendingActionStore();
          JSONObject pendingActionObject = null;
          List<o_2> workRequestList = new ArrayList<>();
          int expiryDuration = 0;
          String maxExpiryDurationValue =
              AppPrefs.getStringPref(appActivity, "reversal_cutoff_date");
          if (maxExpiryDurationValue.isEmpty()) {
            expiryDuration = 45;
          } else {
            expiryDuration = Integer.parseInt(maxExpiryDurationValue);
          }
          if (expiryDuration > 0) {
            pendingActionStore.clearOldPendingRecords("reversal", expiryDuration);
          }
          pendingActionObject = pendingActionStore.getPendingActions();
          if (pendingActionObject != null && pendingActionObject.length() > 2) {
            if (pendingActionObject.has("ACTION")
                && pendingActionObject.getString("ACTION").equalsIgnoreCase("reversal")) {
              XeroxLogger.LogInfo("ReversalDataSyncManager", "SCHEDULING PURCHASE REVERSAL REQUEST");
              String pendingActionStr = pendingActionObject.toString();
              JSONObject innerData = new JSONObject(pendingActionObject.getString("DATA"));
              JSONObject requestData = innerData.getJSONObject("data");

              if (requestData.has("google_pay") && requestData.getBoolean(
                  "google_pay")) {
                if (requestData.has("g_pay_reversal_pending_at")) {
                  String pendingResource =
                      requestData.getString("g_pay_reversal_pending_at");
                  if (pendingResource.equalsIgnoreCase("pending_onlyGPay")) {
                    o_2.a reversalRequestBuilder = new o_2.a(GooglePayReversalHandler.class);
                    f paramsData_1 = createInputData(pendingActionStr);
                    reversalRequestBuilder.b.e = paramsData_1;
                    o_2 reversalRequest_1 = reversalRequestBuilder.a();
                    LiveData<u> runStateStream_1 = workManager.e(reversalRequest_1.a);
                    x lifecycleOwner_1 = x.l;
                    j.u.v<u> workInfoObserver_1 = new j.u.v<u>() {
                      @Override
                      public void a(u workStatus) {
                        if (workStatus != null
                            && workStatus.b == u.a.SUCCEEDED) {
                          try {
                            ActionServiceIntf actionService =
                                ActionHandlerFactory.getHandler(
                                    AdapterRegistry.serviceClassMap.get("db_adapter"), null);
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
                    runStateStream_1.f(lifecycleOwner_1, workInfoObserver_1);
                    workRequestList.add(reversalRequest_1);
                  } else if (pendingResource.equalsIgnoreCase("pending_at_mas")) {
                    o_2.a reversalRequestBuilder = new o_2.a(PurchaseReversalHandler.class);
                    f paramsData_2 = createInputData(pendingActionStr);
                    reversalRequestBuilder.b.e = paramsData_2;
                    o_2 reversalRequest_2 = reversalRequestBuilder.a();
                    LiveData<u> runStateStream_2 = workManager.e(reversalRequest_2.a);
                    x lifecycleOwner_2 = x.l;
                    j.u.v<u> work_info_observer_2 = new j.u.v<u>() {
                      @Override
                      public void a(u workStatus) {
                        if (workStatus != null
                            && workStatus.b == u.a.SUCCEEDED) {
                          // Nothing to do
                        }
                      }
                    };
                    runStateStream_2.f(lifecycleOwner_2, work_info_observer_2);
                    workRequestList.add(reversalRequest_2);
                  } else if (pendingResource.equalsIgnoreCase(
                      "pending_at_gpay_and_mas")) {
                    // Instantiate the worker class we want to run as a worker thread
                    o_2.a reversalRequestBuilder = new o_2.a(GooglePayReversalHandler.class);
                    // Create a data object to be forwarded to the Worker thread
                    f paramsData_3 = createInputData(pendingActionStr);
                    // Pass the data object to the request builder
                    reversalRequestBuilder.b.e = paramsData_3;
                    // Construct the WorkRequest
                    o_2 reversalRequest_3 = reversalRequestBuilder.a();
                    // Observe the state of the work request
                    LiveData<u> runStateStream_3 =
                        workManager.e(reversalRequest_3.a);
                    x lifecycleOwner_3 = x.l;
                    j.u.v<u> workInfoObserver_3 = new j.u.v<u>() {
                      @Override
                      public void a(u workStatus) {
                        if (workStatus != null
                            && workStatus.b == u.a.SUCCEEDED) {
                          try {
                            requestData.put("g_pay_reversal_pending_at",
                                "pending_at_mas");
                            JSONObject updatedJsonContainer = new JSONObject();
                            updatedJsonContainer.put("data", requestData);
                            String pendingActionUp = updatedJsonContainer.toString();
                            try {

                              ActionServiceIntf actionService =
                                  ActionHandlerFactory.getHandler(
                                      AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                              String sqlQueryUp =
                                  String.format(TicketSqlQueries.updateDataSynchData,
                                      pendingActionUp, "reversal");
                              actionService.execSQLStatement(sqlQueryUp);
                            } catch (Exception e) {
                              XeroxLogger.LogErr("DataSyncContent",
                                  "updateRecordForPendingOperation -  Exception: "
                                      + e.getMessage());
                            }
                            o_2.a reversalRequestBuilder_1 =
                                new o_2.a(PurchaseReversalHandler.class);
                            f paramsData_4 = createInputData(pendingActionStr);
                            reversalRequestBuilder_1.b.e = paramsData_4;
                            o_2 reversalRequest_4 = reversalRequestBuilder_1.a();
                            LiveData<u> runStateStream_4 =
                                workManager.e(reversalRequest_4.a);
                            x lifecycleOwner_4 = x.l;
                            j.u.v<u> workInfoObserver_4 = new ReversalObserver();
                            runStateStream_4.f(lifecycleOwner_4, workInfoObserver_4);
                            workRequestList.add(reversalRequest_4);
                          } catch (JSONException j) {
                            j.printStackTrace();
                          }
                        }
                      }
                    };
                    runStateStream_3.f(lifecycleOwner_3, workInfoObserver_3);
                    workRequestList.add(reversalRequest_3);
                  }
                }
              }
              else {

                o_2.a reversalRequestBuilder = new o_2.a(PurchaseReversalHandler.class);
                f paramsData_5 = createInputData(pendingActionStr);
                reversalRequestBuilder.b.e = paramsData_5;
                o_2 reversalRequest_5 = reversalRequestBuilder.a();
                LiveData<u> runStateStream_5 =
                    workManager.e(reversalRequest_5.a);
                x lifecycleOwner_5 = x.l;
                j.u.v<u> work_info_observer_5 = new j.u.v<u>() {
                  @Override
                  public void a(u workStatus) {
                    if (workStatus != null
                        && workStatus.b == u.a.SUCCEEDED) {
                      // Nothing to do
                    }
                  }
                };
                runStateStream_5.f(lifecycleOwner_5, work_info_observer_5);
                workRequestList.add(reversalRequest_5);
              }
            } else if (pendingActionObject.has("ACTION")
                && pendingActionObject.getString("ACTION")
                .equalsIgnoreCase("activation_reversal")) {
              XeroxLogger.LogInfo("ReversalDataSyncManager",
                  "SCHEDULING ACTIVATION REVERSAL REQUEST");
              String pendingActionStr = pendingActionObject.toString();
              // Instantiate the worker class we want to run as a worker thread
              o_2.a reversalRequestBuilder = new o_2.a(ActivationReversalHandler.class);
              // Create a data object to be forwarded to the Worker thread
              f paramsData_6 = createInputData(pendingActionStr);
              // Pass the data object to the request builder
              reversalRequestBuilder.b.e = paramsData_6;
              // Construct the WorkRequest
              o_2 reversalRequest_6 = reversalRequestBuilder.a();
              // Observe the state of the work request
              LiveData<u> runStateStream_6 =
                  workManager.e(reversalRequest_6.a);
              x lifecycleOwner_6 = x.l;
              j.u.v<u> workInfoObserver_6 = new j.u.v<u>() {
                @Override
                public void a(u workStatus) {
                  if (workStatus != null
                      && workStatus.b == u.a.SUCCEEDED) {
                    // Nothing to do
                  }
                }
              };
              runStateStream_6.f(lifecycleOwner_6, workInfoObserver_6);
              workRequestList.add(reversalRequest_6);
            } else if (pendingActionObject.has("ACTION")
                && pendingActionObject.getString("ACTION").equalsIgnoreCase("flash")) {
              String pendingActionStr = pendingActionObject.toString();
              XeroxLogger.LogInfo("ReversalDataSyncManager", "SCHEDULING FLASH SEND REQUEST");

            }
          }
          if (workRequestList.size() > 0) {
            String currentDateTime = AppHelper.getCurrentTimestamp();
            workManager.d("reversalrequest", g_2.KEEP,
                workRequestList);
            SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(appActivity);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("reversal_request_run_time", currentDateTime);
            editor.commit();
          }
        } catch (Exception e) {
          CommonUtils.logErrorMessage(e,
              CommonUtils.startTrace(e, "initiateDataSyncRequest - Exception: "),
              "ReversalDataSyncManager");
        }
      }
    });
  }

  private f createInputData(String pendingActionStr) {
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
      if (!runImmediate) {
        long secMsTime = 2 * 60 * 1000;
        String siteId = AppPrefs.deviceSiteId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
            AppHelper.activity);
        String lastRunStr = prefs.getString("reversal_request_run_time", "");
        long initialDelay = 0;

        if (lastRunStr != null && !lastRunStr.equals("")) {
          Date lastRunTime = AppHelper.parseTimestamp(lastRunStr);
          Date currentTime = new Date();
          long currentTimeMs = currentTime.getTime();
          long diffMs = currentTimeMs - lastRunTime.getTime();
          if (diffMs < secMsTime) {
            initialDelay = secMsTime - diffMs;
          }
        }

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
        initiateDataSyncRequest();
        if (this.syncTimer == null) {
          this.syncTimer = new Timer();
          this.syncTimer.schedule(new SyncTask(this), 120000, 120000);
        } else {
          this.syncTimer.cancel();
          this.syncTimer.purge();
          this.syncTimer = null;
          this.syncTimer = new Timer();
          this.syncTimer.schedule(new SyncTask(this), 120000, 120000);
        }
      }
    } catch (Exception ex) {
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("initiateBackgroundProcess: "), "ReversalDataSyncManager");
    }

  }
}
