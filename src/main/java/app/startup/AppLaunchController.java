/*
 * Runs the startup handshake with the backend as a chain of asynchronous tasks that each report
 * back through onUiAction. launchApp stops early with an error dialog for a blocked or switched
 * device. Otherwise it starts device authentication, or a version fetch when the stored version
 * config has expired, or neither. The callback then moves from challenge response to version fetch
 * to app communication, and reports the launch as complete to the static homeViewModel after the
 * last needed step succeeds. Push-token registration runs once version data has arrived, or
 * straight away when no authentication is pending.
 */
package app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.rail.payment.RailPaymentView;
import app.request.handler.AlertSubscriptionHandler;
import app.request.handler.AppCommuHandler;
import app.request.handler.DeviceAuthTask;
import app.request.handler.RegisterDeviceTask;
import app.request.handler.ApiRequestType;
import app.request.handler.VersionCommunicationHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class AppLaunchController implements UiActionCallback {

    /**
     * Static and shared by all controllers; launchApp checks it for null, but onUiAction uses it
     * without a check.
     */
    public static RailPaymentView homeViewModel;
    public Context context;

    public void launchApp(){
        // A blocked or switched device gets the connectivity-error dialog and no network work at
        // all.
        if(AppPrefs.isDeviceBlocked(AppHelper.activity) || AppPrefs.isUserSwitchedDevice(AppHelper.activity)){
            if(homeViewModel != null){
                homeViewModel.setProgressVisible(false);
                homeViewModel.showDialog(context.getString(R.string.dialog_title_njt), context.getString(R.string.network_connectivity_error));
            }
            return;
        }

        boolean isDeviceAuthStarted = false;
        boolean isVersionStarted = false;
        boolean canProceedWithDeviceAuth = AppHelper.canProceedWithDeviceAuth(context);

        AlertSubscriptionHandler alertSubscriptionHandler = new AlertSubscriptionHandler(context);
        alertSubscriptionHandler.context = context;
        // The alert subscription table is created on every launch, before any network task starts.
        alertSubscriptionHandler.createTable();
        // Device authentication takes priority; when it starts, the version fetch waits for its
        // CHALLENGE_RESPONSE callback instead of running here.
        if(canProceedWithDeviceAuth){
            XeroxLogger.LogDbg("AppLaunchController", " DEVICE AUTHENTICATE PROCESS STARTED");
            HashMap requestPack = CommonUtils.mapOfTwoPairs("method","POST", "url","masURL");
            DeviceAuthTask deviceAuthTask = new DeviceAuthTask();
            deviceAuthTask.context = context;
            DeviceAuthTask.resultListener = AppLaunchController.this;
            deviceAuthTask.execute(requestPack);
            isDeviceAuthStarted = true;
        }
        else if(VersionCommunicationHandler.isVersionConfigExpired()){
            if(VersionCommunicationHandler.isVersionConfigExpired()){
                HashMap requestPack = CommonUtils.mapOfTwoPairs("method","POST", "url","masURL");
                VersionCommunicationHandler versionCommunicationHandler = new VersionCommunicationHandler();
                versionCommunicationHandler.context = context;
                VersionCommunicationHandler.sender = AppLaunchController.this;
                versionCommunicationHandler.execute(requestPack);
            }
            isVersionStarted = true;
        }

        // While authentication is running, app communication and push registration are left to
        // onUiAction; otherwise they run now.
        if(!isDeviceAuthStarted){
            VersionCommunicationHandler handler = new VersionCommunicationHandler();
            boolean isVersionChanged = handler.isModuleVersionChanged("app_communication", context);
            // App communication starts here only if no version fetch is running and its module
            // version changed; the start time is then saved as a millisecond string.
            if(!isVersionStarted && true == isVersionChanged){
                HashMap requestPack = CommonUtils.mapOfTwoPairs("method","POST", "url","masURL");
                AppCommuHandler appCommuHandler = new AppCommuHandler();
                appCommuHandler.context = context;
                AppCommuHandler.handler = AppLaunchController.this;
                appCommuHandler.execute(requestPack);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("last_app_start_time", Long.toString(System.currentTimeMillis()));
                editor.commit();
            }

            registerPushToken();
        }
    }

    @Override
    public void onUiAction(int resultCode, ApiRequestType requested, JSONObject extraData) {
        // One request map serves whichever task this callback starts next.
        HashMap requestPack = CommonUtils.mapOfTwoPairs("method","POST", "url","masURL");
        try {
            // Result code 0 means the reported step succeeded; any other code ends the chain with
            // a dialog.
            if(resultCode == 0){
                if(requested == ApiRequestType.CHALLENGE_RESPONSE){
                    XeroxLogger.LogDbg("AppLaunchController","CHALLENGE RESPONSE COMPLETED. NOW STARTING VERSION COMMUNICATION HANDLER");
                    VersionCommunicationHandler handler = new VersionCommunicationHandler();
                    handler.context = context;
                    VersionCommunicationHandler.sender = AppLaunchController.this;
                    handler.execute(requestPack);
                    return;
                }
                // After the versions arrive, the chain either goes on to app communication or,
                // when that module is unchanged, falls through to the completion call below.
                if(requested == ApiRequestType.GET_APP_VERSIONS){
                    XeroxLogger.LogDbg("AppLaunchController","VERSION COMMUNICATION HANDLER COMPLETED");

                    registerPushToken();

                    // after the versions complete, start app communication if its version changed
                    VersionCommunicationHandler handler = new VersionCommunicationHandler();
                    boolean isVersionChanged = handler.isModuleVersionChanged("app_communication", context);
                    if(true == isVersionChanged){
                        XeroxLogger.LogDbg("AppLaunchController","APP COMMUNICATION HANDLER STARTED.");
                        AppCommuHandler appCommuHandler = new AppCommuHandler();
                        appCommuHandler.context = context;
                        AppCommuHandler.handler = AppLaunchController.this;
                        appCommuHandler.execute(requestPack);
                        return;
                    }
                }
                else if(requested != ApiRequestType.APP_COMMUNICATION){
                    return;
                }
                XeroxLogger.LogDbg("AppLaunchController","PROCESS COMPLETED. NOW UPDATING HOME VIEW MODEL");
                // Reached for APP_COMMUNICATION success, or for GET_APP_VERSIONS success when app
                // communication is unchanged.
                homeViewModel.navigate(0, "AppLaunchCompleted", null);
            }
            else{
                XeroxLogger.LogDbg("AppLaunchController","APP LAUNCH PROCESS FAILED.");
                // Code 3 shows the server's status_msg when extraData has it, else the generic
                // connectivity message; every other failure code shows the generic message.
                if (resultCode == Integer.parseInt("3")) {
                    String listErrorText;
                    if(extraData != null && extraData.has("status_msg")){
                        listErrorText = extraData.getString("status_msg");
                    }else{
                         listErrorText = context.getString(R.string.network_connectivity_error);
                    }
                    homeViewModel.showDialog(context.getString(R.string.dialog_title_njt), listErrorText);
                }else {
                    homeViewModel.showDialog(context.getString(R.string.dialog_title_njt), context.getString(R.string.network_connectivity_error));
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Error : "), "AppLaunchController");
        }
    }

    /**
     * Registers the device for push messages only when a push token exists and the stored
     * FCMREGID2MAS_STATUS is not "1" in any letter case; a missing status reads as empty, so an
     * unregistered device qualifies.
     */
    public void registerPushToken(){
        try{
            XeroxLogger.LogDbg("AppLaunchController", "FCM Token is " + (AppPrefs.getRegIdFcm(context)));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String fcmRegStatus = prefs.getString("FCMREGID2MAS_STATUS", "");
            if(null != fcmRegStatus && !fcmRegStatus.equalsIgnoreCase("1")
                    && !TextUtils.isEmpty(AppPrefs.getRegIdFcm(context))){
                XeroxLogger.LogDbg("AppLaunchController", "DEVICE REGISTRATION STARTED FOR PUSH NOTIFICATION.");
                HashMap requestPack = new HashMap<>();
                requestPack.put("method", "POST");
                requestPack.put("url", "masURL");
                RegisterDeviceTask authTask = new RegisterDeviceTask();
                authTask.context = context;
                authTask.execute(requestPack);
                RegisterDeviceTask.appSettings = AppLaunchController.this;
            }
        }catch (Exception e){
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Error : "), "AppLaunchController");
        }

    }
}
