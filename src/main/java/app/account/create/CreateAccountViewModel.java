/*
 * Drives account sign-up. Bound observable fields hold the form input, and validateForm checks
 * them and posts per-field error text to LiveData. It then enqueues a geocoding WorkManager job,
 * and ZipCodeObserver calls submit when the returned country matches the chosen one. submit either
 * launches the app through AppLaunchController or posts a dialog model, and every dialog this
 * screen asks for travels through dialogData. Server replies arrive through the ResponseCallback
 * methods, where onSuccess rotates database keys, stores tokens and preferences, and writes the
 * user row locally. The constructor fills the static context and session helpers that the other
 * methods and ZipCodeObserver read, so an instance must exist before any of them run.
 */
package app.account.create;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GoogleGeoCodeWorker;
import com.ixveno.njtapp.R;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;
import app.common.utils.CommunicationUpdater;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;
import app.data.queries.TicketSqlQueries;
import app.callbacks.ResponseCallback;
import app.rail.payment.RailPaymentView;
import app.startup.AppConfig;
import app.startup.AppLaunchController;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccountViewModel extends AndroidViewModel implements ResponseCallback {

    /**
     * Timestamp format taken from AppHelper; the constructor uses it to format startDate.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Static, so each new instance replaces it; onSuccess uses it to record the time of the last
     * server exchange.
     */
    public static CommunicationUpdater sessionManager;
    /**
     * Static session store set by the constructor; onSuccess fetches its own instance the same way
     * into a local of the same name and works through that local.
     */
    public static SessionManager dbManager;
    public Date startDate;
    /**
     * Static application context set by the constructor; showErrorDialog, validateForm and
     * ZipCodeObserver read strings through it, so they need an instance to have been created
     * first.
     */
    public static Context appContext;

    //user attributes
    public ObservableField<String> email = new ObservableField<>("");
    public ObservableField<String> confirmEmail = new ObservableField<>("");

    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");

    /**
     * Raw phone input; validateForm parses it against the selected country, and onSuccess keeps
     * only its second space-separated piece, without dashes, as the stored number.
     */
    public ObservableField<String> phoneNumber = new ObservableField<>("");
    public ObservableField<String> zipCode = new ObservableField<>("");
    public ObservableField<String> birthDay = new ObservableField<>("");
    public ObservableField<String> birthMonth = new ObservableField<>("");
    public ObservableField<String> birthYear = new ObservableField<>("");
    public ObservableField<String> countryCode = new ObservableField<>();
    public String phoneNo;
    public String firstName;
    public String lastName;
    public String middleName;

    /**
     * Per-field error messages posted by validateForm and ZipCodeObserver; when two checks on the
     * same field fail, the later setValue replaces the earlier text.
     */
    public MutableLiveData<String> emailError = new MutableLiveData();
    public MutableLiveData<String> confirmEmailError = new MutableLiveData();
    public MutableLiveData<String> passwordError = new MutableLiveData();
    public MutableLiveData<String> confirmPasswordError = new MutableLiveData();
    public MutableLiveData<String> phoneError = new MutableLiveData();
    public MutableLiveData<String> zipError = new MutableLiveData();
    public MutableLiveData<String> dayError = new MutableLiveData();
    public MutableLiveData<String> monthError = new MutableLiveData();

    public MutableLiveData<String> dobError = new MutableLiveData();

    /**
     * International-format phone with the national part regrouped by dashes, posted only after
     * every validation step passes.
     */
    public MutableLiveData<String> formattedPhone = new MutableLiveData();
    /**
     * Single channel for every dialog this view model requests, told apart by sysCode: 0 for
     * errors and code resend, 1 for activation or status 0, 2 for status 80, and 5 when submit
     * cannot proceed.
     */
    public MutableLiveData<DialogDataModel> dialogData = new MutableLiveData<>();

    /**
     * Progress holder that must be assigned before validateForm or submit runs, since both toggle
     * its indicator; submit also hands it to AppLaunchController.
     */
    public RailPaymentView progress;
    /**
     * Country picked on the form; its short name is the region for phone parsing, the countryCode
     * sent to the geocoder, the value ZipCodeObserver compares against, and the STATE column
     * onSuccess stores.
     */
    public CountryCodeModel.CountryData country;


    /**
     * Builds an error dialog with sysCode 0 and resCode 0; an "activate" action gets the
     * verification-code title, and any other action, including an empty one, gets the
     * create-account error title.
     */
    public final void showErrorDialog(String errorMessage, String action) {
        DialogDataModel dialogDataModel = new DialogDataModel();
        dialogDataModel.setSysCode(0);
        if (action.equalsIgnoreCase("activate")) {
            dialogDataModel.setTitle(appContext.getString(R.string.verif_code_hint));
        } else {
            dialogDataModel.setTitle(appContext.getString(R.string.create_account_error));

        }
        dialogDataModel.setmMessage(errorMessage);
        dialogDataModel.setResCode(0);
        dialogDataModel.setYesMessage(getApplication().getString(R.string.dialog_ok));
        dialogData.setValue(dialogDataModel);
    }

    /**
     * Writes the context and session helpers into static fields, so the most recently built
     * instance supplies them to every user of this class.
     */
    public CreateAccountViewModel(final Application application) {
        super(application);
        dateFormat = AppHelper.getTimestampFormat();
        startDate = new Date();
        String date_now = dateFormat.format(startDate);

        dbManager = SessionManager.getInstance(application);
        sessionManager = new CommunicationUpdater(application);
        appContext = application;

    }

    /**
     * Runs every field check before deciding, so all failing fields get their messages at once;
     * validate only records whether any check failed. Phone parsing and the asynchronous
     * postal-code lookup start only when all checks pass.
     */
    public void validateForm() {
        boolean validate = true;
        String emailValue = email.get().trim();
        String confirmEmailValue = confirmEmail.get().trim();

        String passwordValue = password.get().trim();
        String confirmPasswordValue = confirmPassword.get().toString().trim();

        String phoneValue = phoneNumber.get().toString().trim();
        String zipValue = zipCode.get().toString().trim();
        String monthValue = birthMonth.get().trim();
        String dayValue = birthDay.get().trim();

        if (TextUtils.isEmpty(emailValue)) {
            emailError.setValue(appContext.getString(R.string.error_field_required));
            validate = false;
        }
        // Runs even when the field is empty, so its message can replace the required-field text
        // set just above.
        if (!CommonUtils.isEmailValid(emailValue)) {
            emailError.setValue(appContext.getString(R.string.error_invalid_email));
            validate = false;
        }

        if (TextUtils.isEmpty(confirmEmailValue)) {
            confirmEmailError.setValue(appContext.getString(R.string.error_field_required));
            validate = false;
        }
        if (!CommonUtils.isEmailValid(confirmEmailValue)) {
            confirmEmailError.setValue(appContext.getString(R.string.error_invalid_email));
            validate = false;
        }
        // Email confirmation ignores letter case, so two entries that differ only in capitals
        // match; the password confirmation below compares exactly.
        if (!emailValue.equalsIgnoreCase(confirmEmailValue)) {

            confirmEmailError.setValue(appContext.getString(R.string.error_confirm_email_not_matching));
            validate = false;
        }

        if (TextUtils.isEmpty(passwordValue)) {
            passwordError.setValue(appContext.getString(R.string.error_field_required));
            validate = false;
        }
        // Requires at least one digit, one uppercase letter and one symbol from the listed set,
        // with 8 to 20 characters in total; Abcdefg1! passes, while abcdefg1! fails for lacking an
        // uppercase letter.
        if (!Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[-~\"!@#$%^&*\\(\\)_+={}\\|:<,>.?\\/]).{8,20}$").matcher(passwordValue)
                .matches()) {
            passwordError.setValue(appContext.getString(R.string.pwd_policy_msg));
            validate = false;
        }
        if (TextUtils.isEmpty(confirmPasswordValue)) {
            confirmPasswordError.setValue(appContext.getString(R.string.error_field_required));
            validate = false;
        }
        if (!passwordValue.equals(confirmPasswordValue)) {
            confirmPasswordError.setValue(appContext.getString(R.string.paasword_not_matching));
            validate = false;
        }
        // Only emptiness is checked here; the number's format is checked later against the
        // selected country.
        if (TextUtils.isEmpty(phoneValue)) {
            phoneError.setValue(appContext.getString(R.string.error_field_required));
            validate = false;
        }

        if (TextUtils.isEmpty(zipValue)) {
            zipError.setValue(appContext.getString(R.string.error_field_required));
            validate = false;
        }
        // Month and day are joined by padAndJoin and scored by validateMonthDay. Code 1 passes,
        // codes 2, 4 and 5 put a message on the month field, and code 3 puts one on the day field.
        // Any other code, or an empty joined string, adds no error.
        String dobForMonthDay = CommonUtils.padAndJoin(monthValue, dayValue);
        int monthdaycheck = CommonUtils.validateMonthDay(dobForMonthDay);
        if (!TextUtils.isEmpty(dobForMonthDay) && monthdaycheck == 1) {

            // A passing result with one part blank clears both parts, so a half-entered birth date
            // is dropped.
            if (TextUtils.isEmpty(dayValue) || TextUtils.isEmpty(monthValue)) {
                birthMonth.set("");
                birthDay.set("");
            }

        } else {

            if (!TextUtils.isEmpty(dobForMonthDay) && monthdaycheck == 2) {
                monthError.setValue(appContext.getString(R.string.error_invalid_month_range));
                validate = false;
            } else if ((!TextUtils.isEmpty(dobForMonthDay) && monthdaycheck == 3) || (!TextUtils.isEmpty(dobForMonthDay) && monthdaycheck == 3)) {

                dayError.setValue(appContext.getString(R.string.error_invalid_day_range));
                validate = false;
            } else if (!TextUtils.isEmpty(dobForMonthDay) && monthdaycheck == 4) {
                monthError.setValue(appContext.getString(R.string.error_invalid_month_thirty));
                validate = false;
            } else if (!TextUtils.isEmpty(dobForMonthDay) && monthdaycheck == 5) {
                monthError.setValue(appContext.getString(R.string.error_invalid_month_feb));

                validate = false;
            }


        }


        // Phone parsing is skipped entirely when no country is selected.
        if (validate) {
            if (country != null) {
                phoneValue = phoneNumber.get().trim();
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {

                    // The country's short name is the default region, so a number typed without a
                    // leading plus is read as national to that country; isValidNumberForRegion
                    // also rejects numbers that are valid only for another region.
                    validate = phoneUtil.isValidNumberForRegion(phoneUtil.parse(phoneValue, country.getShortName()), country.getShortName());
                    if (!validate) {
                        phoneError.setValue(appContext.getString(R.string.error_invalid_phone_no));

                    }

                } catch (Exception e) {
                    // Any parse failure counts as an invalid phone number instead of ending
                    // validation with an exception.
                    System.err.println("NumberParseException was thrown: " + e.toString());
                    validate = false;
                    phoneError.setValue(appContext.getString(R.string.error_invalid_phone_no));

                }
            }


            // The number is parsed a second time to build the display form; a parse failure here
            // is only printed and does not stop the lookup below.
            if (validate) {
                if (country != null) {
                    try {
                        phoneValue = phoneNumber.get().trim();
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        String internationalFormat = phoneUtil.format(phoneUtil.parse(phoneValue, country.getShortName()), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);


                        // Trace: the international form +44 7911 123456 splits at its first space
                        // into +44 and 7911123456, once inner spaces are removed. The pattern
                        // regroups that as 791-112-3456, giving +44 791-112-3456. A national part
                        // already holding dashes, such as 201-555-0123, has no seven digits in a
                        // row, so replaceFirst leaves it unchanged.
                        String pattern = "(\\d{3})(\\d{3})(\\d+)";
                        // Find the first occurrence of a space
                        int firstSpaceIndex = internationalFormat.indexOf(" ");

                        // Extract the part before the first space
                        String beforeSpace = internationalFormat.substring(0, firstSpaceIndex);

                        // Extract the part after the first space and replace all spaces
                        String afterSpace = internationalFormat.substring(firstSpaceIndex).replaceAll(" ", "");
                        String numberFormatted = afterSpace.replaceFirst(pattern, "$1-$2-$3");

                        // Reconstruct the string with the first space preserved
                        String result = beforeSpace + " " + numberFormatted;
                        formattedPhone.setValue(result);

                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }
                }

                // The indicator stays visible until ZipCodeObserver sees the work succeed or fail.
                progress.setProgressVisible(true);

                WorkManager workManager = WorkManager.getInstance(appContext);
                // Worker input: the trimmed postal code and the selected country's short name.
                Map<String, Object> myRequestData = new HashMap<>();
                myRequestData.put("postalCode", this.zipCode.get().trim());
                myRequestData.put("countryCode", country.getShortName());

                OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(GoogleGeoCodeWorker.class);
                Data input = new Data.Builder().putAll(myRequestData).build();
                workRequestBuilder.setInputData(input);
                OneTimeWorkRequest otpworkRequest = workRequestBuilder.build();
                workManager.enqueue(otpworkRequest);

                // The observer is bound to the process lifecycle rather than to a screen, so
                // closing the screen does not detach it; ZipCodeObserver acts only on the
                // SUCCEEDED and FAILED states.
                workManager.getWorkInfoByIdLiveData(otpworkRequest.getId()).observe(ProcessLifecycleOwner.get(), new ZipCodeObserver(this));

            }
        }

    }

    /**
     * Looks up a handler class by key in AdapterRegistry.serviceClassMap and lets
     * ActionHandlerFactory build it from the application context and whatever AppConfig.authToken
     * holds at the time of the call.
     */
    public ActionHandler getDatabaseAdapter(String type) {
        Object[] parameters = new Object[2];
        parameters[0] = appContext;
        parameters[1] = AppConfig.authToken;
        ActionHandler handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get(type), parameters);
        return handler;
    }

    /**
     * Called by ZipCodeObserver once the postal code matches. When the device check allows it, the
     * app launch starts with progress shown. Otherwise single-digit month and day are zero-padded
     * in the bound fields, so 5 becomes 05, and a sysCode 5 dialog is posted.
     */
    public void submit() {
        XeroxLogger.LogDbg("CreateAccViewModel", " Enter : submit");
        if (AppHelper.canProceedWithDeviceAuth(getApplication())) {
            progress.setProgressVisible(true);
            AppLaunchController appLaunchController = new AppLaunchController();
            // The progress holder is handed over through a static field and the context through an
            // instance field before launchApp runs.
            AppLaunchController.homeViewModel = progress;
            appLaunchController.context = getApplication();
            appLaunchController.launchApp();
        } else {
            String monthPad = birthMonth.get().trim();
            String dayPad = birthDay.get().trim();

            if (monthPad.length() == 1) {
                String month = String.format("0%s", monthPad);
                birthMonth.set(month);
            }
            if (dayPad.length() == 1) {
                String day = String.format("0%s", dayPad);
                birthDay.set(day);
            }

            DialogDataModel dialogDataModel = new DialogDataModel();
            dialogDataModel.setSysCode(5);
            dialogDataModel.setTitle(appContext.getString(R.string.create_account_error));
            dialogDataModel.setResCode(0);
            dialogDataModel.setYesMessage(getApplication().getString(R.string.dialog_ok));
            dialogData.setValue(dialogDataModel);

        }

        XeroxLogger.LogDbg("CreateAccViewModel", " exit : submit");
    }

    /**
     * Status codes 0 and 80 both count as success, and any other code shows status_msg in an error
     * dialog. On success, action_type picks the branch first (resend_code, activate), then action
     * (authenticateuser), and everything else is treated as a registration result. All comparisons
     * ignore case, and a missing action_type or action reads as empty.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        XeroxLogger.LogDbg("CreateAccViewModel", " Enter OnServer Response");
        DialogDataModel dialogDataModel = null;
        long passengerErrorCode = -1;
        String actionType = "";
        // Fallback text for the catch blocks; only the error-status path replaces it with
        // status_msg.
        String message = "unable to login";
        try {
            SessionManager dbManager = SessionManager.getInstance(appContext);
            passengerErrorCode = jsonObject.getLong("status_code");
            if (jsonObject.has("action_type")) {
                actionType = jsonObject.getString("action_type");

            }
            String action = jsonObject.has("action") ? jsonObject.getString("action") : "";

            //handle error message
            if ((passengerErrorCode != 0) && (passengerErrorCode != 80)) {
                String errorMessage = jsonObject.getString("status_msg");
                message = errorMessage;
                XeroxLogger.LogDbg("NJTMobileApplicationPluginHandler", "Register user failed - " + errorMessage);
                showErrorDialog(errorMessage, actionType);
            } else {
                // Code resend needs only a confirmation dialog; nothing is stored.
                if (actionType.equalsIgnoreCase("resend_code")) {
                    DialogDataModel dialogData = new DialogDataModel();
                    AppPrefs.getUserId(appContext);
                    dialogData.setmMessage(appContext.getString(R.string.email_sent_message));
                    dialogData.setSysCode(0);
                    dialogData.setResCode(0);
                    this.dialogData.setValue(dialogData);
                    return;
                } else if (actionType.equalsIgnoreCase("activate")) {
                    DialogDataModel dialogData = new DialogDataModel();
                    dialogData.setSysCode(1);
                    dialogData.setResCode(0);
                    this.dialogData.setValue(dialogData);
                    return;
                } else if (action.equalsIgnoreCase("authenticateuser")) {

                    // Sign-in path: marks the email verified, rotates the database key, stores the
                    // token and expiry, and flags the user as logged in; site_id is optional here.
                    AppPrefs.setEmailVerified(appContext, true);
                    String old_db_key = jsonObject.getString("current_db_key");
                    String new_db_key = jsonObject.getString("new_db_key");
                    // The new key becomes AppConfig.authToken, so handlers built later by
                    // getDatabaseAdapter carry it.
                    AppConfig.authToken = new_db_key;
                    if (jsonObject.has("site_id")) {
                        String siteId = jsonObject.getString("site_id");
                        AppPrefs.setUserSiteId(appContext, siteId);
                    }
                    String db_key_id = jsonObject.getString("new_db_key_id");
                    // An empty key id skips the rotation and leaves the stored keys untouched.
                    if (db_key_id.length() > 0) {
                        dbManager.updateDbKeyId(db_key_id, old_db_key, new_db_key);
                        dbManager.updateDataBaseKey(old_db_key, new_db_key);
                    }
                    String token_id = jsonObject.getString("user_token");
                    String expiry_time = jsonObject.getString("expiry_time");
                    // expiry_time is read as text for the session store and as a number here;
                    // getLong also accepts numeric text, and anything else throws into the error
                    // dialog after the earlier settings are saved.
                    AppConfig.lastStartTime = jsonObject.getLong("expiry_time");
                    dbManager.setSessionExpiry(expiry_time);
                    AppPrefs.setTokenId(token_id);
                    sessionManager.updateCommunicationTimestamp();
                    AppPrefs.setUserLoggedIn(appContext, true);
                    AppConfig.lastSyncKey = token_id;
                    AppConfig.isSignedIn = true;
                    return;

                } else {

                    // Registration path: rotates keys and stores the token like sign-in, but
                    // leaves the user logged out, saves the entered email and password in
                    // preferences, requires site_id, and writes a local USER row.
                    String old_db_key = jsonObject.getString("current_db_key");
                    String new_db_key = jsonObject.getString("new_db_key");
                    String db_key_id = jsonObject.getString("new_db_key_id");
                    if (db_key_id.length() > 0) {
                        dbManager.updateDbKeyId(db_key_id, old_db_key, new_db_key);
                        dbManager.updateDataBaseKey(old_db_key, new_db_key);
                    }
                    String token_id = jsonObject.getString("user_token");
                    String expiry_time = jsonObject.getString("expiry_time");
                    dbManager.setSessionExpiry(expiry_time);
                    AppPrefs.setTokenId(token_id);
                    sessionManager.updateCommunicationTimestamp();
                    dbManager.updateDefaultUser(this.email.get().trim());
                    AppPrefs.setUserSiteId(appContext, jsonObject.getString("site_id"));

                    AppPrefs.setUserId(appContext, this.email.get().trim());
                    AppPrefs.setSavedUserPassword(appContext, this.password.get().trim());
                    AppPrefs.setUserLoggedIn(appContext, false);
                    AppConfig.lastSyncKey = token_id;
                    AppConfig.isSignedIn = false;

                    ActionHandler actionHandler = getDatabaseAdapter("db_adapter");
                    // With input +1 201-555-0123, the second piece 201-555-0123 becomes
                    // 2015550123; input without a space is used whole, minus dashes.
                    String[] phone = this.phoneNumber.get().split(" ");
                    String finalNumber = phone.length > 1 ? phone[1] : phone[0];
                    String phoneNo = finalNumber.replace("-", "");
                    String dobForMonthDay = CommonUtils.padAndJoin(this.birthMonth.get().trim(), this.birthDay.get().trim());
                    String refundQuery = TicketSqlQueries.completedRefundActivationIds;
                    // Each text value goes through escapeSql before landing in a quoted literal;
                    // the session timestamp fills USERID unquoted, and DOB is the padAndJoin of
                    // month and day.
                    String sqlStatement = String.format("insert into USER (USERNAME, PASSWORD, EMAIL, ZIPCODE, PHONE_NO, USERID, SITE_ID, STATE,DOB) VALUES ('%s', '%s', '%s', '%s', '%s', %s, '%s', '%s','%s')",
                            escapeSql(this.email.get().trim()), escapeSql(phoneNo),
                            escapeSql(this.email.get().trim()), escapeSql(this.zipCode.get()), escapeSql(phoneNo), AppConfig.getSessionTimestamp(),
                            escapeSql(AppPrefs.getUserSiteId(appContext)),
                            escapeSql(this.country.getShortName()), escapeSql(dobForMonthDay));
                    ((ActionHandlerImpl) actionHandler).execSQLStatement(sqlStatement);
                    XeroxLogger.LogDbg("CreateAccViewModel", "Insert user profile data: " + sqlStatement);

                    // Status 80 completes the same registration work and differs only in the
                    // dialog it posts: sysCode 2 instead of 1.
                    if (passengerErrorCode == 0) {
                        dialogDataModel = new DialogDataModel();
                        dialogDataModel.setSysCode(1);
                        dialogData.setValue(dialogDataModel);
                    } else if (passengerErrorCode == 80) {
                        dialogDataModel = new DialogDataModel();
                        dialogDataModel.setSysCode(2);
                        dialogData.setValue(dialogDataModel);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing or mistyped required key lands here, after any settings already saved, and
            // shows the fallback message.
            XeroxLogger.LogDbg("NJTMobileApplicationPluginHandler", "Got JSON Exception " + e.getMessage());
            showErrorDialog(message, actionType);
        } catch (Exception e) {
            // Other runtime failures during storage also end in the error dialog instead of
            // propagating.
            XeroxLogger.LogDbg("NJTMobileApplicationPluginHandler", "Got Exception " + e.getMessage());
            showErrorDialog(message, actionType);
        }

        XeroxLogger.LogDbg("CreateAccViewModel", " Exit OnServer Response");
    }

    @Override
    public void onError(String errorMessage) {
        showErrorDialog(errorMessage, "");
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
