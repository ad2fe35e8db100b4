/*
 * Drives sign-in for the login screen. login checks the device's stored user against the entered
 * one, builds an AuthUserReqData and runs an AuthUserTask with this object as its response
 * listener. onSuccess then branches on the server's status_code; on success it stores keys, tokens
 * and preferences, rebuilds database tables, and then either asks to import the account's data or
 * starts background work. Results reach the screen through dialogData and dialogShown, and through
 * the static loadingView, which must be assigned before login or any callback runs. The static
 * instance, appContext and localDatabase are shared by every caller of getInstance.
 */
package app.account.create;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.background.BackGroundServiceManager;
import app.background.ReversalSyncManager;
import app.callbacks.ResponseCallback;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.client.ApiClient;
import app.helpers.CommonUtils;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.SessionManager;
import app.home.HomeBaseViewModel;
import app.rail.payment.RailPaymentView;
import app.request.handler.ApiRequestType;
import app.request.handler.AuthUserTask;
import app.startup.AppConfig;
import app.startup.AppLaunchController;
import app.startup.ImportUserManager;
import app.startup.ImportUserObserver;
import app.startup.PaymethodObserver;
import app.startup.PurchaseHistoryObserver;
import app.startup.UserProfileObserver;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.BackgroundService.FavoritesSyncHandler;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserReqData;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.NetworkModule.RequestHandler.PaymentInfoHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.PurchaseHistoryHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.UserProfileHandler;
import com.ixveno.njtapp.R;


import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Serves both as the AuthUserTask response listener (onSuccess, onError, onComplete) and as the
 * listener handed to ImportUserManager when an import starts.
 */
public class LoginViewModel extends HomeBaseViewModel implements ResponseCallback, UiActionCallback {

    // Add a static reference to the instance
    public static LoginViewModel instance;
    /**
     * Bound to the email input. Its trimmed value is what onSuccess stores as the user id and
     * default user, and what login compares with the last stored user id.
     */
    public ObservableField<String> emailField = new ObservableField<>("");

    /**
     * After a successful sign-in this value is saved through setSavedUserPassword, but only when a
     * remember-me option is on and the value is longer than one character.
     */
    public ObservableField<String> rememberedEmail = new ObservableField<>("");
    public ObservableField<Boolean> isLoading = new ObservableField<>(true);
    /**
     * Set by getInstance and again at the start of login; dialog titles and preferences in this
     * class are read through it.
     */
    public static Application appContext;
    /**
     * Supplies the stored DB key id and the registered user that login reads before building the
     * request.
     */
    public static SessionManager localDatabase;

    /**
     * The user recorded in the local database, as read by the latest login. onSuccess treats an
     * empty value as the signal to make the signed-in email the default user.
     */
    public String registeredUser = "";
    /**
     * Static view used to toggle progress and show dialogs. Dereferencing it requires that it be
     * set first, and showImportConfirmation casts it to Fragment to obtain a Context.
     */
    public static RailPaymentView loadingView;
    /**
     * Reset to false on each attempt and set when the stored user is shorter than two characters.
     * When it is set, onSuccess asks to import instead of finishing the sign-in directly.
     */
    public Boolean deviceChanged = false;
    /**
     * Passed unchanged to AuthUserTask.execute; nothing in this class adds entries.
     */
    public HashMap<String, String> requestParams = new HashMap<>();


    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the same dialog as showErrorDialog but with sysCode 5 instead of 0; onSuccess uses it
     * only for status code 85.
     */
    private void showLoginError(final String erroMessage) {
        DialogDataModel data = new DialogDataModel();
        data.setSysCode(5);
        data.setTitle(appContext.getString(R.string.title_login_error));
        data.setmMessage(erroMessage);
        data.setResCode(0);
        data.setYesMessage(application.getString(R.string.dialog_ok));
        dialogData.setValue(data);
    }

    /**
     * Publishes an error dialog with sysCode 0, resCode 0 and an OK button by setting dialogData,
     * which the observing screen renders.
     */
    private void showErrorDialog(final String erroMessage) {
        DialogDataModel data = new DialogDataModel();
        data.setSysCode(0);
        data.setTitle(appContext.getString(R.string.title_login_error));
        data.setmMessage(erroMessage);
        data.setResCode(0);
        data.setYesMessage(application.getString(R.string.dialog_ok));
        dialogData.setValue(data);
    }


    /**
     * resCode 10 and a resend-code button mark this as the email-verification dialog, used for
     * status codes 888 and 889.
     */
    private void showPendingVerification(String errorMessage) {
        DialogDataModel data = new DialogDataModel();
        data.setSysCode(0);
        data.setTitle(appContext.getString(R.string.pend_email_verify));
        data.setmMessage(errorMessage);
        data.setResCode(10);
        data.setYesMessage(application.getString(R.string.resend_code));
        dialogData.setValue(data);
    }

    /**
     * The first argument is stored in AppConfig.userName and sent as the email, the second is sent
     * as the password, and rememberMe is sent as both keepSignedIn and rememberMe.
     */
    public void login(String passwordStr, String userName, String rememberMe) {

        appContext = application;
        instance = LoginViewModel.getInstance(appContext);
        localDatabase = SessionManager.getInstance(appContext);

        // When device auth can proceed, no credential request is built; AppLaunchController takes
        // over with loadingView as its home view model.
        if (AppHelper.canProceedWithDeviceAuth(application)) {

            dialogShown.setValue(true);
            AppLaunchController appInit = new AppLaunchController();
            AppLaunchController.homeViewModel = loadingView;
            appInit.context = application;
            appInit.launchApp();

        } else {

            loadingView.setProgressVisible(true);
            dialogShown.setValue(true);


            AuthUserTask authUserTask = new AuthUserTask();
            XeroxLogger.LogDbg("LoginViewModel", " Enter : getAuthRequestData");
            AuthUserReqData authRequestData = new AuthUserReqData();

            try {
                // Cleared before every attempt so that a previous attempt's device-change flag
                // cannot carry into this response.
                deviceChanged = false;
                StringBuilder sbDefDbId = new StringBuilder();
                StringBuilder newUser = new StringBuilder();

                // readDbKeys fills both builders, one with the default DB key id and one with the
                // user registered on this device; a false result jumps to the catch block.
                boolean authData = localDatabase.readDbKeys(
                        sbDefDbId, newUser);

                if (!authData) {
                    throw new Exception("Cannot get DB_ID from db");
                }

                AppConfig.userName = passwordStr;

                String lastUser = AppPrefs.getUserId(appContext);
                registeredUser = newUser.toString();


                if (!registeredUser.isEmpty() && (!registeredUser.equalsIgnoreCase(passwordStr))) {

                    String errMsg = "This device is registered to User " + registeredUser;

                    DialogDataModel data = new DialogDataModel();
                    data.setSysCode(0);
                    data.setTitle(appContext.getString(R.string.title_activity_login));
                    data.setmMessage(errMsg);
                    data.setResCode(1);
                    data.setYesMessage(application.getString(R.string.dialog_ok));
                    dialogData.setValue(data);

                } else  if (!lastUser.isEmpty() && (!lastUser.equalsIgnoreCase(emailField.get().trim()))) {

                            // A second guard compares the last user id in preferences with the
                            // trimmed email field; this dialog sets no resCode and likewise leaves
                            // the request unsent.
                            String errMsg = "This device is registered to User " + lastUser;
                            DialogDataModel data = new DialogDataModel();
                            data.setSysCode(0);
                            data.setTitle(appContext.getString(R.string.title_activity_login));
                            data.setmMessage(errMsg);
                            data.setYesMessage(application.getString(R.string.dialog_ok));
                            dialogData.setValue(data);

                } else {

                    SimpleDateFormat localDateFormat = AppHelper.getTimestampFormat();
                    Date curDate = new Date();
                    String strCurDate = localDateFormat.format(curDate);

                    String devicechangedStatus = "N";

                    if (registeredUser != null && registeredUser.length() < 2) {
                        devicechangedStatus = "Y";
                        deviceChanged = true;
                    }

                    authRequestData.setDeviceChanged(devicechangedStatus);
                    authRequestData.setTokenId(AppConfig.deviceKey);
                    authRequestData.setKeepSignedIn(rememberMe);
                    authRequestData.setDbKeyId(sbDefDbId.toString());
                    authRequestData.setEmail(passwordStr);
                    authRequestData.setPassword(userName);
                    authRequestData.setRememberMe(rememberMe);
                    authRequestData.setTrxTime(strCurDate);
                    authRequestData.setSiteId(AppPrefs.getDeviceSiteId(appContext));
                    XeroxLogger.LogDbg("LoginViewModel", " Exit Function : getAuthUserData");
                }
            } catch (Exception e) {
                // Any failure while reading keys or filling the request shows the generic login
                // error; because the email was never set, the request below is skipped.
                XeroxLogger.LogErr("LoginViewModel", e.toString());
                loadingView.setProgressVisible(false);
                showErrorDialog(AppHelper.getStringResource(R.string.login_error));
            }

            // An email on authRequestData is the signal that every check passed; otherwise only
            // the busy flag is cleared.
            if (authRequestData.getEmail() != null && !authRequestData.getEmail().isEmpty()) {

                authUserTask.context = appContext;
                authUserTask.lastToken = authUserTask.lastToken;
                authUserTask.lastUrl = authUserTask.lastUrl;
                authUserTask.authRequestData = authRequestData;

                LoginViewModel.getInstance(appContext);
                // The listener is a static field on AuthUserTask, so the most recent caller
                // receives the response.
                AuthUserTask.responseListener = this;

                authUserTask.execute(requestParams);
            } else {
                dialogShown.setValue(false);
            }
        }
    }

    /**
     * Creates the shared instance, appContext and localDatabase only on the first call. Later
     * calls return the existing instance and ignore their argument.
     */
    public static LoginViewModel getInstance(Application application) {
        if (instance == null) {
            instance = new LoginViewModel(application);
            appContext = application;
            localDatabase = SessionManager.getInstance(application);
        }
        return instance;
    }


    /**
     * Shows a non-cancelable dialog with only a positive button, so the import begins only when OK
     * is pressed.
     */
    public void showImportConfirmation(String title, String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(((Fragment) loadingView).getContext());

            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);

            alertDialogBuilder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                        // -- now start the import process
                        LoginViewModel lvm = LoginViewModel.this;
                        Objects.requireNonNull(lvm);
                        // The import manager gets this view model as its listener. Its database
                        // handler and seeded versions are set up before the work chain is
                        // enqueued.
                        ImportUserManager importUserManager = new ImportUserManager();
                        importUserManager.listener = lvm;
                        XeroxLogger.LogInfo("ImportUserManager", "IMPORT PROCESS STARTED");
                        try {
                            importUserManager.dbRepository = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                            importUserManager.seedDbVersions();
                            WorkManager workManager = BackGroundServiceManager.getInstance().workManager;

                            // The favorites and purchase-history workers receive their ui_action
                            // through input Data; the profile and payment workers get no input.
                            HashMap favParams = new HashMap<>();
                            favParams.put("ui_action", "get_fav_items");
                            OneTimeWorkRequest.Builder favRequestBuilder = new OneTimeWorkRequest.Builder(FavoritesSyncHandler.class);
                            Data favInput = new Data.Builder().putAll(favParams).build();
                            favRequestBuilder.setInputData(favInput);
                            OneTimeWorkRequest favRequest = favRequestBuilder.build();

                            HashMap historyParams = new HashMap<>();
                            historyParams.put("ui_action", "get_purchase_history");
                            OneTimeWorkRequest profileRequest = new OneTimeWorkRequest.Builder(UserProfileHandler.class).build();
                            OneTimeWorkRequest paymentRequest = new OneTimeWorkRequest.Builder(PaymentInfoHandler.class).build();
                            OneTimeWorkRequest.Builder historyRequestBuilder = new OneTimeWorkRequest.Builder(PurchaseHistoryHandler.class);
                            Data historyInput = new Data.Builder().putAll(historyParams).build();
                            historyRequestBuilder.setInputData(historyInput);
                            OneTimeWorkRequest historyRequest = historyRequestBuilder.build();

                            // Chain the import requests and observe each of them
                            workManager.beginWith(favRequest).then(profileRequest).then(paymentRequest).then(historyRequest).enqueue();
                            // WorkManager runs the chain in order (favorites, profile, payment,
                            // history), and each request runs only after the one before it
                            // succeeds. Each request's WorkInfo is observed on the process
                            // lifecycle owner, so the observers are not tied to a screen and all
                            // of them report to the same import manager.
                            LiveData<WorkInfo> favInfo = workManager.getWorkInfoByIdLiveData(favRequest.getId());
                            LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
                            favInfo.observe(lifecycleOwner, new ImportUserObserver(importUserManager));
                            workManager.getWorkInfoByIdLiveData(profileRequest.getId()).observe(lifecycleOwner, new UserProfileObserver(importUserManager));
                            workManager.getWorkInfoByIdLiveData(paymentRequest.getId()).observe(lifecycleOwner, new PaymethodObserver(importUserManager));
                            workManager.getWorkInfoByIdLiveData(historyRequest.getId()).observe(lifecycleOwner, new PurchaseHistoryObserver(importUserManager));
                        } catch (Exception e) {
                            // A failure while setting up the import clears the busy flag and
                            // progress and shows the import error dialog.
                            XeroxLogger.LogErr("ImportUserManager", "Error on onPreExecute : " + e.getMessage());
                            dialogShown.setValue(false);
                            loadingView.setProgressVisible(false);
                            loadingView.showDialog(AppHelper.getStringResource(R.string.login_error),AppHelper.getStringResource(R.string.import_error));
                        }

                }
            });


            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

            alertDialogBuilder.create().show();

        } catch (Exception e) {
            // Errors while building or showing the dialog are only logged; this includes a
            // ClassCastException when loadingView is not a Fragment.
            String errMsg = "Exception " + e.getMessage();
            XeroxLogger.LogErr("LoginViewModel", errMsg);
        }
    }

    /**
     * Replays login from stored preferences, passing the saved user id first and the saved
     * password value second, which matches login's parameter order.
     */
    public void autoLogin(){

        String passwordStr = AppPrefs.getUserId(application);

        String rememberMeStr = AppPrefs.getRememberMe(application);
        String userName = AppPrefs.getSavedUserPassword(application);

        login(passwordStr, userName, rememberMeStr);
    }

    /***
     * Callback Function for AuthUserTask
     * @param jsonData - Json data that contain response for Authuser
     */
    @Override
    public void onSuccess(JSONObject jsonData) {

        XeroxLogger.LogDbg("LoginViewModel", " Enter OnServer Response");

        try {

            String responseBody;

            // All database updates in this method go through this SessionManager.
            SessionManager db = SessionManager.getInstance(appContext);

            // A missing status_code, or any other required key below, throws into the catch block,
            // which shows the network message.
            long statusCode = jsonData.getLong("status_code");
            // action is optional; when it is absent it is empty, and a status of 0 goes on to the
            // normal sign-in.
            String action = jsonData.has("action") ? jsonData.getString("action") : "";

            // Codes 889 and 888 both save the email as the user id, mark it unverified and show
            // the verification dialog.
            if (statusCode == 889) {

                responseBody = jsonData.getString("status_msg");
                AppPrefs.setUserId(appContext, emailField.get().trim());
                AppPrefs.setEmailVerified(appContext, false);
                showPendingVerification(responseBody);

            } else if (statusCode == 0) {

                // A success whose action is register_account only emits sysCode 18; it stores no
                // keys, tokens or preferences.
                if (action.equalsIgnoreCase("register_account")) {

                    DialogDataModel data = new DialogDataModel();
                    data.setSysCode(18);
                    dialogData.setValue(data);

                } else {

                    XeroxLogger.LogDbg("LoginViewModel", "User Authentication succeeded");

                    // Save user info in App Preference
                    AppPrefs.setUserId(appContext, emailField.get().trim());
                    AppPrefs.setEmailVerified(appContext, true);

                    // new_db_key, current_db_key, new_db_key_id, user_token, expiry_time and
                    // next_reauth_time are required keys, while site_id is optional.
                    String new_db_key = jsonData.getString("new_db_key");
                    String current_db_key = jsonData.getString("current_db_key");

                    if (jsonData.has("site_id")) {
                        String site_id = jsonData.getString("site_id");
                        AppPrefs.setUserSiteId(appContext, site_id);
                    }
                    // authToken is set before handlerArgs is built below, so the table handler
                    // receives the new key.
                    AppConfig.authToken = new_db_key;

                    // new db id
                    String newDbId = jsonData.getString("new_db_key_id");

                    // An empty new_db_key_id leaves the stored keys and the saved session mode
                    // untouched.
                    if (newDbId.length() > 0) {

                        // Update the database keys
                        db.updateDbKeyId(newDbId, current_db_key, new_db_key);
                        db.updateDataBaseKey(current_db_key, new_db_key);
                        AppPrefs.setSavedSessionMode(appContext, true);
                    }

                    // The entered email becomes the default user only when no user was recorded on
                    // the device.
                    if (registeredUser.equalsIgnoreCase("")) {
                        db.updateDefaultUser(emailField.get().trim().trim());
                    }

                    // Runs the ticket table statements through a handler built with the new key,
                    // then calls refreshDatabases.
                    Object[] handlerArgs = {appContext, AppConfig.authToken};
                    ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), handlerArgs)
                            .executeQueryArrayList(new TicketSqlQueries().tableQueries);

                    db.refreshDatabases();

                    String tokenId = jsonData.getString("user_token");
                    // expiry_time is read as a long for AppConfig.lastStartTime and also as a
                    // string for the stored session expiry.
                    long maxSyncTime = jsonData.getLong("expiry_time");

                    AppConfig.lastSyncKey = tokenId;
                    AppPrefs.setTokenId(tokenId);

                    AppConfig.lastStartTime = maxSyncTime;
                    db.setSessionExpiry(jsonData.getString("expiry_time"));
                    // next_reauth_time is kept in the static SessionManager.currentKey and is also
                    // persisted.
                    SessionManager.currentKey = jsonData.getString("next_reauth_time");
                    db.setNextReauthTime(SessionManager.currentKey);


                    AppPrefs.setUserLoggedIn(appContext, true);

                    AppConfig.isSignedIn = true;

                    // The email is stored encrypted under EMAIL_ID_NEW, and commit writes it
                    // synchronously.
                    String storedEmail = ApiClient.encrypt(emailField.get());
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                    editor.putString("EMAIL_ID_NEW", storedEmail);
                    editor.commit();

                    // Every successful sign-in clears the blocked flag that status code 3 sets.
                    AppPrefs.setDeviceBlocked(AppHelper.activity, false);
                    // Any one of remember-me '1', keep_signed_in 'true' or biometrics keeps a
                    // saved value. For example, remember-me '0' with keep_signed_in 'true' and
                    // rememberedEmail 'ab' saves 'ab'. When all three are off, the saved value is
                    // cleared.
                    if ((AppPrefs.getRememberMe(appContext)).equalsIgnoreCase("1") ||
                            (PreferenceManager.getDefaultSharedPreferences(appContext).getString("keep_signed_in", "")).equalsIgnoreCase("true")||
                            AppPrefs.isBioMetricEnabled(appContext)) {
                        if (rememberedEmail.get().length() > 1) {
                            AppPrefs.setSavedUserPassword(appContext, (rememberedEmail.get().trim()));

                        }
                    } else {
                        AppPrefs.setSavedUserPassword(appContext, "");
                    }

                    // When deviceChanged (set in login) is true, the flow stops at the import
                    // confirmation and the background start below does not run here.
                    if (deviceChanged) {
                        showImportConfirmation(
                                AppHelper.getStringResource(R.string.dialog_title_njt),
                                AppHelper.getStringResource(R.string.import_confirmation));
                    } else {

                        dialogShown.setValue(false);
                        loadingView.setProgressVisible(false);
                        DialogDataModel data = new DialogDataModel();

                        // sysCode 20 is sent when the phone check passes and the employee profile
                        // popup has not been shown yet; otherwise sysCode 8 is sent.
                        if (CommonUtils.isPhoneValid(appContext) && !AppPrefs.isEmployeeProfPopupShown(appContext)) {
                            data.setSysCode(20);
                        }else{
                            data.setSysCode(8);
                        }
                        dialogData.setValue(data);

                        BackGroundServiceManager backGroundServiceManager = BackGroundServiceManager.getInstance();
                        // The order is background processing, then activation reversal, then the
                        // pay-method version check, then the active-ticket request.
                        backGroundServiceManager.startBackgroundProcess(true);

                        startActivationReversalProcess();

                        DBCommonUtils cUtils = DBCommonUtils.getInstance(AppHelper.activity);
                        cUtils.updatePayMethodVersionIfNeeded();

                        if (cUtils.isSecurityDataDownloadRequired()) {
                            // Active tickets are requested only when security data still needs
                            // downloading.
                            backGroundServiceManager.enqueueActiveTicketsRequest(false);
                        }
                    }
                }
            } else if (statusCode == 31) {

                // Status 31 signs the user out locally by clearing the sync key and setting the
                // logged-in flag and isSignedIn to false.
                responseBody = jsonData.getString("status_msg");
                AppConfig.lastSyncKey = "";
                AppPrefs.setUserLoggedIn(AppHelper.activity, false);
                AppConfig.isSignedIn = false;
                showErrorDialog(responseBody);

            } else {

                XeroxLogger.LogDbg("LoginViewModel", "User Authentication failed - " + jsonData.getString("status_msg"));

                // Codes 1000 and 1001 show the server message as a plain error.
                if (statusCode == Integer.parseInt("1000") || statusCode == Integer.parseInt("1001")) {
                    responseBody = jsonData.getString("status_msg");
                    showErrorDialog(responseBody);
                } else if (statusCode == Integer.parseInt("3")) {
                    // Besides signing out, status 3 deletes the stored security data and marks the
                    // device as blocked.
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                    responseBody = jsonData.getString("status_msg");
                    AppPrefs.setDeviceBlocked(AppHelper.activity, true);
                    AppConfig.lastSyncKey = "";
                    AppPrefs.setUserLoggedIn(AppHelper.activity, false);
                    AppConfig.isSignedIn = false;
                    showErrorDialog(responseBody);
                } else if (statusCode == Integer.parseInt("9")) {
                    responseBody = jsonData.getString("status_msg");
                    // Status 9 records that the user switched devices and still shows the message
                    // as an error.
                    AppPrefs.setUserSwitchedDevice(AppHelper.activity, true);
                    showErrorDialog(responseBody);
                } else if (statusCode == Integer.parseInt("302")) {//Switch to new URL
                    // Status 302 advances AppConfig's URL index and clears the busy flag and
                    // progress before showing the message.
                    AppConfig.rotateUrlIndex();
                    dialogShown.setValue(false);
                    loadingView.setProgressVisible(false);
                    responseBody = jsonData.getString("status_msg");
                    showErrorDialog(responseBody);
                } else if (statusCode == Integer.parseInt("888")) {
                    responseBody = jsonData.getString("status_msg");
                    AppPrefs.setUserId(appContext, emailField.get().trim());
                    AppPrefs.setEmailVerified(appContext, false);
                    showPendingVerification(responseBody);
                } else if (statusCode == Integer.parseInt("85")) {
                    responseBody = jsonData.getString("status_msg");
                    // Only status 85 uses showLoginError (sysCode 5); every other unlisted code
                    // falls through to showErrorDialog.
                    showLoginError(responseBody);
                } else {
                    responseBody = jsonData.getString("status_msg");
                    showErrorDialog(responseBody);
                }
            }

        } catch (Exception e) {
            // JSON errors and failures in any database or preference step land here, even partway
            // through a successful sign-in, and show a fixed network message.
            XeroxLogger.LogErr("LoginViewModel", "Exception " + e.getMessage());
            // Show the network error dialog here

            showErrorDialog("We are not able to Login. Please check your network settings.");
            dialogShown.setValue(false);
        }

    }

    /**
     * Callback Function for AuthUserTask
     *
     * @param errorMessage - Error message string in case of exception
     */
    @Override
    public void onError(String errorMessage) {
        // Clears the busy flag before showing the task's error text.
        dialogShown.setValue(false);
        showErrorDialog(errorMessage);
    }

    /***
     * Callback Function for AuthUserTask
     * this function will be called after completing Async Task execution.
     */
        public void onComplete() {
    }


    /**
     * Sets the activation_reversal sync priority to 2 through the db adapter, then starts the
     * reversal process. A SQL failure is only logged, and the reversal still starts.
     */
    private void startActivationReversalProcess(){

        try {

            ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null)
                    .executeSql(String.format(TicketSqlQueries.updateDataSynchPriority, "2", "activation_reversal"));

        } catch (Exception e) {
            String errMsg = "resetDataSyncConfigPriority -  Exception: " + e.getMessage();
            XeroxLogger.LogErr("DataSyncContent", errMsg);
        }

        ReversalSyncManager reversalSyncManager = ReversalSyncManager.getInstance();
        reversalSyncManager.initiateReversalProcess(true);
    }

    /***
     * Callback Function for UI action results.
     * This function called while getting ActiveTickets and updating ticket status.
     */
    @Override
    public void onUiAction(int actionType, ApiRequestType requestType, JSONObject responsePayload) {

        // Progress is hidden for every result. actionType 0 counts as success and picks sysCode 20
        // or 8 as onSuccess does, with an extra isSignedIn check; any other value shows the import
        // error dialog.
        loadingView.setProgressVisible(false);
        if (actionType == 0){

            dialogShown.setValue(false);

            // Only the active-tickets result also refreshes the ticket badge, posted through
            // runOnUiThread on AppHelper.activity, which the cast requires to be a HomeActivity.
            if (requestType == ApiRequestType.GET_ACTIVETICKETS) {
                if (AppConfig.isSignedIn && CommonUtils.isPhoneValid(appContext) && !AppPrefs.isEmployeeProfPopupShown(appContext)) {

                    DialogDataModel data = new DialogDataModel();
                    data.setSysCode(20);
                    dialogData.setValue(data);
                } else {

                    DialogDataModel data = new DialogDataModel();
                    data.setSysCode(8);
                    dialogData.setValue(data);

                    ((HomeActivity)AppHelper.activity).runOnUiThread(new Runnable() {
                        public void run() {
                            ((HomeActivity)AppHelper.activity).updateTicketBadge();
                        }
                    });
                }

            } else {

                if (AppConfig.isSignedIn && CommonUtils.isPhoneValid(appContext)  && !AppPrefs.isEmployeeProfPopupShown(appContext)){
                    DialogDataModel data = new DialogDataModel();
                    data.setSysCode(20);
                    dialogData.setValue(data);
                } else {
                    DialogDataModel data = new DialogDataModel();
                    data.setSysCode(8);
                    dialogData.setValue(data);
                }
            }

        }else{
            loadingView.showDialog(AppHelper.getStringResource(R.string.login_error),AppHelper.getStringResource(R.string.import_error));
        }

    }
}
