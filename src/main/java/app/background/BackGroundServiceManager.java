/*
 * Runs the app's periodic background sync. A java.util.Timer fires every 15 minutes and, through
 * scheduleGetConfigRequest, enqueues a WorkManager job whose output flags decide which follow-up
 * requests handleGetConfigParams enqueues. The single shared instance needs the static activity
 * set first, because the WorkManager, the preferences and the UI-thread posting all come from it.
 * Both the config and favorites schedulers do nothing while the device is blocked or switched, the
 * session token has expired, the sync key is shorter than two characters, or a reversal sync job
 * is pending. Observers bound to the process lifecycle react to finished work: a successful config
 * run stores its time in preferences, which startBackgroundProcess reads to delay the first timer
 * tick, and the observer classes refresh the home screen.
 */
package app.background;










import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Data;
import app.network.ApiClient;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.favorites.FavoriteStationContent;
import app.startup.AppConfig;

import app.helpers.CommonUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.BackgroundService.FavoritesSyncHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.GetConfigVersionsHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.GetNotificationsHandler;
import com.ixveno.njtapp.NetworkModule.BackgroundService.GetTicketUpdatesHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetActiveTicketsHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.PaymentInfoHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.PurchaseHistoryHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.UserProfileHandler;


import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manager class that schedules the background timers and WorkManager requests for syncing and API calls
 */
public class BackGroundServiceManager {

    /**
     * Lazily created single instance; getInstance creates it and sets its workManager in the same
     * step.
     */
    public static BackGroundServiceManager instance = null;

    /**
     * Drives the 15-minute cycle; null means no cycle is running, which startBackgroundProcess and
     * cancelTimer both rely on.
     */
    public Timer timer;

    /**
     * Must be assigned before the first getInstance call and before any scheduling, because the
     * WorkManager, the default preferences and runOnUiThread posting are all taken from it.
     */
    public static Activity activity = null;

    /**
     * Obtained once from the activity's Application in getInstance and used for the config and
     * follow-up requests; the favorites methods get their own instance from the Context they
     * receive.
     */
    public WorkManager workManager;

    public static BackGroundServiceManager getInstance(){
        if (instance == null){
            instance = new BackGroundServiceManager();
            instance.workManager = WorkManager.getInstance(activity.getApplication());
        }
        return instance;
    }

    /**
     * Input for the config worker: URL is the API URL built from the base URL that AppConfig picks
     * for the activity, and SITE_ID is the user's stored site id.
     */
    private Data buildRequestData(){
        HashMap map = new HashMap<>();
        map.put("URL", ApiClient.buildUrl(AppConfig.selectBaseUrl(activity)));
        map.put("SITE_ID", AppPrefs.getUserSiteId(activity));
        Data data = new Data(map);
        Data.toByteArrayInternal(data);
        return data;
    }

    /**
     * Method used to invoke individual request separately than the get config param's changes
     * @param isNewTicketRequest whether new tickets were received
     */
    public void enqueueActiveTicketsRequest(boolean isNewTicketRequest) {

        // The flag reaches GetActiveTicketsHandler as Received_New_Tickets;
        // PurchaseHistoryObserver calls this with true when AppConfig.needsTicketRefresh is set.
        Map<String, Object> params = new HashMap<>();
        params.put("Received_New_Tickets", isNewTicketRequest);
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetActiveTicketsHandler.class);
        builder.setInputData(CommonUtils.createWithMap(params));

        WorkRequest activeTicketsRequest = builder.build();
        // Plain enqueue, not unique work, so each call queues its own request even if an earlier
        // one is still pending.
        workManager.enqueue(activeTicketsRequest);
        workManager.getWorkInfoByIdLiveData(activeTicketsRequest.getId()).observe(ProcessLifecycleOwner.get(), new Observer() {
            @Override
            public void onChanged(Object o) {
                WorkInfo status = (WorkInfo) o;
                // Only success clears needsTicketRefresh; after a failure or cancellation the flag
                // stays set, so the next successful purchase-history run asks for active tickets
                // again.
                if (status != null && status.getState() == WorkInfo.State.SUCCEEDED) {
                    AppConfig.needsTicketRefresh = false;
                }
            }
        });
    }

    /**
     * Method that does the background processes.
     * If the isBackground value is passed as true that means execute the task immediately
     */
    public void startBackgroundProcess(final boolean isBackground) {
        XeroxLogger.LogDbg("BackGroundServiceManager", "initiateBackgroundProcess Enter");

        try {
            // First-run import: each call enqueues a favorites download for as long as the
            // is_favorites_import_finished preference is false.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean isFavImportFinished = sharedPrefs.getBoolean("is_favorites_import_finished", false);
            if (!isFavImportFinished) {
                fetchFavoriteItems(activity);
            }

            // Foreground mode keeps the 15-minute rhythm across launches: the first tick is
            // delayed so it lands 15 minutes after the last successful config sync, and a timer
            // that already exists is left running.
            if (!isBackground) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
                String lastSyncTime = preferences.getString("get_config_run_time", "");

                // diff stays 0, so firstTime is 0 and the first tick runs at once when no sync
                // time is stored or the last sync was 15 minutes or more ago.
                long diff = 0, firstTime;

                if (lastSyncTime != null && !lastSyncTime.equals("")) {
                    // Parses the timestamp string that scheduleGetConfigRequest stores after each
                    // successful config run.
                    Date lastSyncDate = AppHelper.parseTimestamp(lastSyncTime);
                    long lastSyncTimeMilli = lastSyncDate.getTime();
                    long currentTimeMilli = new Date().getTime();
                    long delay = currentTimeMilli - lastSyncTimeMilli;
                    firstTime = diff;

                    // Wait out the rest of the 15 minute interval since the last config sync
                    if (delay < 900000L) {
                        // Example: a sync stored 10 minutes ago gives delay 600000 and firstTime
                        // 900000 - 600000 = 300000, so the first tick fires in 5 minutes. A stored
                        // time in the future gives a negative delay and a first wait longer than
                        // 15 minutes.
                        firstTime = 900000L - delay;
                    }
                } else {
                    firstTime = diff;
                }

                // An existing timer keeps its schedule, so repeated foreground calls do not stack
                // timers.
                if (timer == null) {
                    timer = new Timer();
                    // Each tick in this mode schedules both the config request and the favorites
                    // sync.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            scheduleGetConfigRequest();
                            scheduleFavoritesSync(activity);

                        }
                    }, firstTime, 900000L);

                }

            } else {
                // Background mode runs both schedulers immediately, then restarts the cycle with
                // its first tick a full 15 minutes later.
                scheduleGetConfigRequest();
                scheduleFavoritesSync(activity);
                if (timer == null) {
                    timer = new Timer();
                    // ConfigRefreshTask only schedules the config request, so in this mode later
                    // ticks do not sync favorites.
                    timer.schedule(new ConfigRefreshTask(this), 900000L, 900000L);
                } else {
                    // Any running timer is cancelled first, so only one cycle stays active.
                    cancelTimer();
                    timer = new Timer();
                    timer.schedule(new ConfigRefreshTask(this), 900000L, 900000L);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; no retry is scheduled here.
            StringBuilder message = CommonUtils.newBuilder("initiateBackgroundProcess: ");
            CommonUtils.logErrorMessage(e, message, "BackGroundServiceManager");
        }
    }

    /**
     * Method that requests the GetConfigVersionsHandler and that returns the list of flags to make other
     * requests from local to server
     */
    public final void scheduleGetConfigRequest() {
        XeroxLogger.LogDbg("BackGroundServiceManager", "initiateGetConfigRequest Enter");

        // If Device is blocked then no need to make any API call
        if (AppPrefs.isDeviceBlocked(AppHelper.activity)) {
            return;
        }

        // If User device swaped, then no need to make any API call
        if (AppPrefs.isUserSwitchedDevice(AppHelper.activity)) {
            return;
        }

        // If Session Token Expired, then no need to make any background API call
        if (DBCommonUtils.getInstance(AppHelper.activity).isSessionTokenExpired()) {
            return;
        }

        // Skip when no sync key is available
        if (AppConfig.lastSyncKey.length() < 2)
            return;

        // Skip while a purchase reversal is pending
        boolean isReversalPending = false;
        // A failed query is logged and counts as no reversal pending, so the request still goes
        // ahead.
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            // Looks up data-sync jobs whose action is reversal; any row returned blocks this run
            // until the next tick.
            String query = String.format(TicketSqlQueries.selectDataSynchJobsForAction, "reversal");
            JSONArray pendingActions = new JSONArray();
            actionHandler.executeSingleQueryReturnsArray(query, "", 0, pendingActions);
            if (pendingActions.length() > 0) {
                isReversalPending = true;
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPendingAction -  Exception: "), "DataSyncContent");
        }
        if (isReversalPending) {
            XeroxLogger.LogDbg("BackGroundServiceManager", "Purchase reversal is pending. Try again for next schedule.");
            return;
        }

        // Enqueueing and observing run on the main thread because LiveData.observe must be called
        // there; the guards above run on the caller's thread, for example the timer thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    XeroxLogger.LogInfo("BackGroundServiceManager", "SCHEDULING NEW GET CONFIG REQUEST");
                    WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetConfigVersionsHandler.class);
                    builder.setInputData(buildRequestData());

                    WorkRequest req = builder.build();
                    // Unique work with KEEP: while an earlier GetConfigQueue request is still
                    // enqueued or running, WorkManager drops this one, so config runs never
                    // overlap.
                    workManager.enqueueUniqueWork("GetConfigQueue", ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) req);

                    final LiveData<WorkInfo> configWorkInfo = workManager.getWorkInfoByIdLiveData(req.getId());
                    configWorkInfo.observe(ProcessLifecycleOwner.get(), new Observer() {
                        @Override
                        public void onChanged(Object o) {
                            WorkInfo status = (WorkInfo) o;
                            // The observer detaches itself once the work reaches any finished
                            // state (succeeded, failed or cancelled).
                            if (status != null && status.getState().isFinished()) {
                                configWorkInfo.removeObserver(this);
                            }
                            if (status != null && status.getState() == WorkInfo.State.SUCCEEDED) {
                                // The sync time is stored before the flags are handled, so the
                                // next foreground start measures its delay from this run; commit
                                // writes synchronously on the main thread.
                                String lastConfigSyncTime = AppHelper.getCurrentTimestamp();
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("get_config_run_time", lastConfigSyncTime);
                                editor.commit();
                                // The worker's output Data carries the Y/N flags that
                                // handleGetConfigParams reads.
                                Data params = status.getOutputData();
                                handleGetConfigParams(params);
                            }
                        }
                    });
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "BackGroundServiceManager");
                }
            }
        });
    }

    /**
     * Applies the same guards as scheduleGetConfigRequest, then sends pending adds and pending
     * deletes from FavoriteStationContent as separate worker runs.
     */
    public final void scheduleFavoritesSync(Context context) {
        // If Device is blocked then no need to make any API call
        if (AppPrefs.isDeviceBlocked(AppHelper.activity)) {
            return;
        }

        // If User device swaped, then no need to make any API call
        if (AppPrefs.isUserSwitchedDevice(AppHelper.activity)) {
            return;
        }

        // If Session Token Expired, then no need to make any background API call
        if (DBCommonUtils.getInstance(AppHelper.activity).isSessionTokenExpired()) {
            return;
        }

        // Skip when no sync key is available
        if (AppConfig.lastSyncKey.length() < 2)
            return;

        // Skip while a purchase reversal is pending
        boolean isReversalPending = false;
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            String query = String.format(TicketSqlQueries.selectDataSynchJobsForAction, "reversal");
            JSONArray pendingActions = new JSONArray();
            actionHandler.executeSingleQueryReturnsArray(query, "", 0, pendingActions);
            if (pendingActions.length() > 0) {
                isReversalPending = true;
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPendingAction -  Exception: "), "DataSyncContent");
        }
        if (isReversalPending) {
            XeroxLogger.LogDbg("BackGroundServiceManager", "Purchase reversal is pending. Try again for next schedule.");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    FavoriteStationContent favorites = new FavoriteStationContent();
                    // Uses the WorkManager of the given Context rather than the workManager field.
                    WorkManager workManager = WorkManager.getInstance(context);
                    if (favorites.hasToInvokeAddCall()) {
                        XeroxLogger.LogDbg("BackGroundServiceManager", "Add Call");
                        Map<String, Object> params = new HashMap<>();
                        params.put("ui_action", "add_fav_items");
                        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FavoritesSyncHandler.class);
                        Data data = new Data(params);
                        Data.toByteArrayInternal(data);
                        builder.setInputData(data);
                        WorkRequest thirdPartyRequest = builder.build();
                        // Adds and deletes use different unique names (favoritesSyncHandler and
                        // favoritesSyncHandler2), so one can run while the other is pending; KEEP
                        // drops a repeat of the same kind while its earlier request is unfinished.
                        workManager.enqueueUniqueWork("favoritesSyncHandler", ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) thirdPartyRequest);
                        // Only logs state changes; the outcome does not feed back into
                        // FavoriteStationContent here.
                        workManager.getWorkInfoByIdLiveData(thirdPartyRequest.getId()).observe(ProcessLifecycleOwner.get(), new Observer() {
                            @Override
                            public void onChanged(Object o) {
                                WorkInfo status = (WorkInfo) o;
                                XeroxLogger.LogDbg("BackGroundServiceManager", "onChanged invoked");
                                if (status != null && status.getState() == WorkInfo.State.SUCCEEDED) {
                                    XeroxLogger.LogDbg("BackGroundServiceManager", "SUCCEEDED");
                                }

                            }
                        });
                    }

                    if (favorites.hasToInvokeDeleteCall()) {
                        XeroxLogger.LogDbg("BackGroundServiceManager", "Delete Call");
                        Map<String, Object> params = new HashMap<>();
                        params.put("ui_action", "delete_fav_items");
                        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FavoritesSyncHandler.class);
                        Data data = new Data(params);
                        Data.toByteArrayInternal(data);
                        builder.setInputData(data);
                        WorkRequest thirdPartyRequest = builder.build();
                        workManager.enqueueUniqueWork("favoritesSyncHandler2", ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) thirdPartyRequest);
                        workManager.getWorkInfoByIdLiveData(thirdPartyRequest.getId()).observe(ProcessLifecycleOwner.get(), new Observer() {
                            @Override
                            public void onChanged(Object o) {
                                WorkInfo status = (WorkInfo) o;
                                XeroxLogger.LogDbg("BackGroundServiceManager", "onChanged invoked");
                                if (status != null && status.getState() == WorkInfo.State.SUCCEEDED) {
                                    XeroxLogger.LogDbg("BackGroundServiceManager", "SUCCEEDED");
                                }

                            }
                        });
                    }


                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "BackGroundServiceManager");
                }
            }
        });
    }

    /**
     * Enqueues the initial favorites download with ui_action get_fav_items under its own unique
     * name, so with KEEP a second call is dropped while the first is unfinished. It calls observe
     * directly, so callers must be on the main thread.
     */
    public final void fetchFavoriteItems(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("ui_action", "get_fav_items");
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FavoritesSyncHandler.class);
        builder.setInputData(CommonUtils.createWithMap(params));
        WorkRequest favoriteItemsRequest = builder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork("favoritesSyncHandler_Get", ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) favoriteItemsRequest);
        workManager.getWorkInfoByIdLiveData(favoriteItemsRequest.getId()).observe(ProcessLifecycleOwner.get(), new Observer() {
            @Override
            public void onChanged(Object o) {
                WorkInfo status = (WorkInfo) o;
                XeroxLogger.LogDbg("BackGroundServiceManager", "onChanged invoked");

            }
        });
    }

    /**
     * Enqueues the update requests for every config flag that is set to "Y"
     */
    private void handleGetConfigParams(Data params) {
        // Each flag set to Y adds one tagged request, with its observer attached before
        // enqueueing; configs supplies the locally stored values sent with the ticket-updates,
        // pay-method and purchase-history requests.
        try {
            XeroxLogger.LogDbg("BackGroundServiceManager", "handleGetConfigParams Enter");

            List thirdPartyBgRequest = new ArrayList<>();
            DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(activity);
            JSONObject configs = dbCommonUtils.getAllConfigTableValues();

            String userProfileFlag = params.getString("account");
            // A missing or empty account flag simply skips the profile request.
            if (userProfileFlag != null && userProfileFlag.length() > 0 && userProfileFlag.equalsIgnoreCase("Y")) {
                XeroxLogger.LogDbg("BackGroundServiceManager", "FOUND DIFFERENCE IN USER ACCOUNT. MAKING USER PROFILE REQUEST");
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UserProfileHandler.class);
                builder.addTag("account");
                WorkRequest request = builder.build();
                thirdPartyBgRequest.add(request);
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(ProcessLifecycleOwner.get(), new UserProfileObserver(this));
            }

            // If either deactivate or refund is Y, one ticket-updates request carries both locally
            // stored values.
            if (params.getString("deactivate").equalsIgnoreCase("Y") || params.getString("refund").equalsIgnoreCase("Y")) {
                XeroxLogger.LogDbg("BackGroundServiceManager", "FOUND DIFFERENCE IN REFUND/DE-ACTIVE. MAKING TICKET UPDATES REQUEST");
                Map<String, Object> refundParams = new HashMap<>();
                String deactivateScore = configs.getString("deactivate");
                refundParams.put("deactivate", deactivateScore);
                String refundScore = configs.getString("refund");
                refundParams.put("refund", refundScore);
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetTicketUpdatesHandler.class);
                Data data = new Data(refundParams);
                Data.toByteArrayInternal(data);
                builder.setInputData(data);
                builder.addTag("get_ticket_updates");
                WorkRequest thirdPartyRequest = builder.build();
                thirdPartyBgRequest.add(thirdPartyRequest);
                workManager.getWorkInfoByIdLiveData(thirdPartyRequest.getId()).observe(ProcessLifecycleOwner.get(), new TicketUpdatesObserver(this));
            }

            String paymentInfoFlag = params.getString("paymethod");
            if (paymentInfoFlag.equalsIgnoreCase("Y")) {
                XeroxLogger.LogDbg("BackGroundServiceManager", "FOUND DIFFERENCE IN PAY METHOD. MAKING PAY METHOD UPDATE CALL");
                Map<String, Object> payParams = new HashMap<>();
                payParams.put("paymethod", configs.getString("paymethod"));
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PaymentInfoHandler.class);
                Data data = new Data(payParams);
                Data.toByteArrayInternal(data);
                builder.setInputData(data);
                builder.addTag("paymethod");
                WorkRequest thirdPartyRequest = builder.build();
                thirdPartyBgRequest.add(thirdPartyRequest);
                workManager.getWorkInfoByIdLiveData(thirdPartyRequest.getId()).observe(ProcessLifecycleOwner.get(), new PaymentMethodObserver(this));
            }

            params.getString("app_tariff").equalsIgnoreCase("Y");

            params.getString("tariff").equalsIgnoreCase("Y");

            params.getString("dv_refresh").equalsIgnoreCase("Y");

            String ticketsFlag = params.getString("tickets");
            // If tickets or purchase is Y, the purchase-history request carries both stored values
            // and ui_action get_purchase_history; its observer may then enqueue an active-tickets
            // request.
            if (ticketsFlag.equalsIgnoreCase("Y") || params.getString("purchase").equalsIgnoreCase("Y")) {
                XeroxLogger.LogDbg("BackGroundServiceManager", "FOUND DIFFERENCE IN TICKETS/PURCHASE. MAKING GET PURCHASE HISTORY CALL");
                Map<String, Object> purchaseHistoryParams = new HashMap<>();
                String purchaseScore = configs.getString("purchase");
                purchaseHistoryParams.put("purchase", purchaseScore);
                String ticketsScore = configs.getString("tickets");
                purchaseHistoryParams.put("tickets", ticketsScore);
                purchaseHistoryParams.put("ui_action", "get_purchase_history");
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PurchaseHistoryHandler.class);
                Data data = new Data(purchaseHistoryParams);
                Data.toByteArrayInternal(data);
                builder.setInputData(data);
                builder.addTag("purchase");
                WorkRequest thirdPartyRequest = builder.build();
                thirdPartyBgRequest.add(thirdPartyRequest);
                workManager.getWorkInfoByIdLiveData(thirdPartyRequest.getId()).observe(ProcessLifecycleOwner.get(), new PurchaseHistoryObserver(this));
            }

            params.getString("disable_payment").equalsIgnoreCase("Y");

            String notificationIdsFlag = params.getString("notification_ids");
            if (notificationIdsFlag.equalsIgnoreCase("Y")) {
                XeroxLogger.LogDbg("BackGroundServiceManager", "FOUND DIFFERENCE IN NOTIFICATION REQUEST. MAKING GET NOTIFICATION CALL");
                // The pending notification ids come from the config worker's output, not from the
                // local config table.
                String pendingNotificationIds = params.getString("pending_notification_ids");
                Map<String, Object> notificationsParams = new HashMap<>();
                notificationsParams.put("pending_notification_ids", pendingNotificationIds);
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetNotificationsHandler.class);
                Data data = new Data(notificationsParams);
                Data.toByteArrayInternal(data);
                builder.setInputData(data);
                builder.addTag("notification_ids");
                WorkRequest thirdPartyRequest = builder.build();
                thirdPartyBgRequest.add(thirdPartyRequest);
                workManager.getWorkInfoByIdLiveData(thirdPartyRequest.getId()).observe(ProcessLifecycleOwner.get(), new NotificationsObserver(this));
            }

            // An exception anywhere above is caught below and skips this step, so none of the
            // collected requests are enqueued. With KEEP, the whole set is dropped while an
            // earlier backgroundsync unit is unfinished.
            if (thirdPartyBgRequest.size() > 0) {
                // Enqueue the collected requests as one unique chain
                workManager.enqueueUniqueWork("backgroundsync", ExistingWorkPolicy.KEEP, thirdPartyBgRequest);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("handleGetConfigParams - Exception: "), "BackGroundServiceManager");
        }
    }

    /**
     *  Timer Cancel
     */
    public void  cancelTimer() {
        // After cancel, purge and nulling, the next startBackgroundProcess call can create a fresh
        // timer; a task that is already running still finishes.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
