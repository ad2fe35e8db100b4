/*
 * Edits the signed-in user's profile. It loads the user row from the local database into the
 * fields and keeps the update button disabled until a field differs from those loaded values.
 * Pressing update validates the fields and enqueues a geocode WorkManager job for the postal and
 * country codes. ProfileUpdateObserver handles that job's result, and when the country matches it
 * fills updateRequest and sends it, with the result coming back through onUiAction. The observer
 * reads the public fields (input views, selectedCountry, updateRequest, logTag2) directly. A
 * country picker dialog and a delete-account screen are also reachable from here.
 */
package app.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;
import com.ixveno.njtapp.NetworkModule.Model.UpdateUserReqData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GoogleGeoCodeWorker;
import com.ixveno.njtapp.R;

import app.request.handler.ApiRequestType;
import app.home.permissions.BaseFragment;
import app.callbacks.ResponseCallback;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.common.utils.AdapterRegistry;
import app.helpers.CommonUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.TicketSqlQueries;
import app.data.queries.DBCommonUtils;
import app.startup.AppConfig;
import app.ui.account.CountryListAdapter;
import app.ui.widgets.TextWatcherHelper;

import androidx.work.WorkRequest;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileFragment extends BaseFragment implements UiActionCallback, ResponseCallback {

    public static final int defaultIndex = 0;
    public String logTag2 = "UserProfileFragment";
    /**
     * zipCode, phoneNumber, userName and dob hold the values last loaded from the database.
     * refreshUpdateState compares the fields against them to decide whether anything changed.
     */
    public String phoneNumber;
    public String zipCode;
    public String userName;
    public String dob;
    public TextInputEditText emailField, postalCodeField, phoneField, dobMonthField, dobDayField;
    public TextView countryCodeView;

    /**
     * Shared with ProfileUpdateObserver, which fills it just before sending. The same instance is
     * reused across updates.
     */
    public UpdateUserReqData updateRequest = new UpdateUserReqData();
    /**
     * Defaults to United States in onCreateView, then is replaced by loadUserInfo when the stored
     * code is in the country map, or by the picker. Validation, phone parsing and the geocode
     * request all read it.
     */
    public CountryCodeModel.CountryData selectedCountry;
    public AppCompatButton updateButton;
    public AppCompatButton deleteButton;
    /**
     * Baseline for the phone field as it was displayed after formatting, so re-showing the same
     * number does not count as a change.
     */
    public String formattedPhone;
    public String lastUserName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so they already hold these values during the base
        // class's onCreate.
        keepState = true;
        screenName = getContext().getResources().getString(R.string.txt_user_profile);
        super.onCreate(savedInstanceState);
        // The stored user id is the email. It fills the email field and is the key loadUserInfo
        // looks up.
        userName = AppPrefs.getUserId(getContext());
    }

    @Override
    public void onPositiveAction(String action) {
        // Reset the session state
        AppConfig.lastSyncKey = "";
        AppConfig.isSignedIn = false;
        AppConfig.lastStartTime = 0;
        ensureLoggedIn();
    }

    @Override
    public void onError(String error) {
    }

    /**
     * Returns at once for a null or empty name. Otherwise it reads the user's row, fills the zip,
     * phone, country and date-of-birth views, and recomputes the update button state. Any
     * exception, including one from a missing column, is logged and the method ends quietly. It
     * writes into the views, so it must run only after onCreateView has bound them.
     */
    public final void loadUserInfo(String userName) {
        try {
            if(userName == null || userName.isEmpty()){
                return;
            }
            XeroxLogger.LogInfo(logTag2, " getUserInfo for user = " + userName);
            ActionHandler actionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"),
                    null);
            JSONArray userInfoArray = new JSONArray();
            JSONObject countryCodeMapObject = null;
            // If the asset does not parse, the map stays null and every country falls back to
            // showing its raw code.
            String countryCodeMapJson = new AppHelper().readAssetFile("country_code_map.json");
            try {
                countryCodeMapObject = new JSONObject(countryCodeMapJson);
            } catch (JSONException err) {
                err.printStackTrace();
            }
            String userInfoQuery = TicketSqlQueries.userInfo;
            // Quotes are doubled so the user name stays inside the SQL literal
            String selectQuery = String.format("select USERNAME, EMAIL, ZIPCODE, PHONE_NO, USERID, STATE, DOB from user where USERNAME = '%s' COLLATE NOCASE",
                    userName.replace("'", "''"));
            actionHandler.executeMultiSelectQuery(selectQuery, "success", 0,
                    userInfoArray);
            // Each row overwrites the same fields, so if several rows come back, the last one
            // wins.
            for (int j = 0; j < userInfoArray.length(); j++) {
                JSONObject jsonOrder = userInfoArray.getJSONObject(j);
                zipCode = jsonOrder.getString("ZIPCODE");
                postalCodeField.setText(zipCode);
                phoneNumber = jsonOrder.getString("PHONE_NO");
                // Rows without a STATE column are treated as US for phone formatting and the
                // country lookup.
                String countryCode = "US";
                if (jsonOrder.has("STATE")) {
                    countryCode = jsonOrder.getString("STATE");
                }
                String phoneNumberFormatted = AppHelper.formatPhoneNumber(phoneNumber, countryCode.toUpperCase());
                phoneField.setText(phoneNumberFormatted);
                formattedPhone = phoneNumberFormatted;
                // The map is keyed by the stored code exactly as read. A code missing from the map
                // leaves selectedCountry unchanged and shows only the code text.
                if (countryCodeMapObject != null && countryCodeMapObject.has(countryCode)) {
                    JSONObject countryCodeObject = countryCodeMapObject.getJSONObject(countryCode);
                    selectedCountry = new Gson().fromJson(countryCodeObject.toString(), CountryCodeModel.CountryData.class);
                    countryCodeView.setText(selectedCountry.getCountryName() + " (" + selectedCountry.getShortName() + ")");
                } else {
                    countryCodeView.setText(countryCode);
                }
                dob = jsonOrder.getString("DOB");
                // Only a four-character MMDD value is applied to the date fields; any other length
                // leaves them as they are.
                if (dob != null && dob.length() == 4) {
                    setDobFields(dob);
                }
                refreshUpdateState();
            }
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag2, e.getMessage());
        } finally {
            XeroxLogger.LogInfo(logTag2, " getUserInfo End");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        emailField = view.findViewById(R.id.edt_user_email);
        postalCodeField = view.findViewById(R.id.edt_user_postal_code);
        phoneField = view.findViewById(R.id.edt_phone);
        countryCodeView = view.findViewById(R.id.country_codeTV);
        dobMonthField = view.findViewById(R.id.edt_dob_month);
        dobDayField = view.findViewById(R.id.edt_dob_day);
        // The fields are refilled from member values here, so a recreated view shows what was last
        // loaded before loadUserInfo runs again below.
        emailField.setText(userName);
        postalCodeField.setText(zipCode);
        phoneField.setText(phoneNumber);
        if (dob != null && dob.length() == 4) {
            setDobFields(dob);
        }
        // Snapshot of the user id, renewed after each successful update; onUiAction compares it
        // with the stored id to see whether the user name changed.
        lastUserName = AppPrefs.getUserId(getActivity());
        TextWatcherHelper helper = new TextWatcherHelper();
        helper.addTextWatcher(emailField);
        helper.addTextWatcher(postalCodeField);
        helper.addTextWatcher(phoneField);
        helper.addTextWatcher(dobMonthField);
        helper.addTextWatcher(dobDayField);
        // Every edit in the five fields reruns refreshUpdateState, so the update button follows
        // the fields' contents.
        helper.listener = new TextWatcherHelper.TextChangeListener() {
            @Override
            public void onAfterTextChanged(TextView v, Editable text) {
                refreshUpdateState();
            }

            @Override
            public void onTextChanged(TextView v, CharSequence text, int start, int before, int count) {

            }

            @Override
            public void onBeforeTextChanged(TextView v, CharSequence text, int start, int count, int after) {

            }
        };
        updateButton = view.findViewById(R.id.btn_update_profile);

        deleteButton = view.findViewById(R.id.btn_delete_profile);
        // This must come after both buttons are bound because setUpdateEnabled touches both. The
        // button starts disabled until loadUserInfo or an edit re-evaluates it.
        setUpdateEnabled(false);
        // Each click builds a new dialog and adapter from a freshly read country list, with the
        // current selection passed in. CountryPickedListener receives this fragment and the
        // dialog.
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper appHelper = new AppHelper();
                final Dialog dialog = new Dialog(getContext());
                CountryCodeModel countryCodeModel = appHelper.getCountryCodes();
                final CountryListAdapter countryListAdapter = new CountryListAdapter(selectedCountry,
                        countryCodeModel.getData(), new CountryPickedListener(UserProfileFragment.this, dialog));
                dialog.setContentView(R.layout.dialog_searchable_spinner);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                SearchView searchView = dialog.findViewById(R.id.search_station);
                RecyclerView listView = dialog.findViewById(R.id.list_view);
                listView.setLayoutManager(new LinearLayoutManager(getContext()));
                listView.setAdapter(countryListAdapter);
                try {
                    searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchView.setFocusable(false);
                    // Passing false does not submit, and the query listener is attached only
                    // afterward, so this reset does not trigger filtering.
                    searchView.setQuery("", false);
                    searchView.setOnQueryTextListener(new CountrySearchListener(UserProfileFragment.this, countryCodeModel, countryListAdapter));
                } catch (Exception ex) {
                    CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onStart -  Exception: "), logTag2);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete confirmation replaces this screen in frame_layout and goes on the
                // back stack, so back returns here.
                DeleteAccountFragment fragment = new DeleteAccountFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frame_layout, fragment, "DeleteProfileConfirm");
                transaction.addToBackStack("DeleteProfileConfirm");
                transaction.commit();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A Handler created without a looper binds to the current thread's looper.
                    // Because onClick runs on the UI thread, validation runs later on that same
                    // thread.
                    Handler validateHandler = new Handler();
                    validateHandler.post(new Runnable() {
                        public void run() {
                            String email = CommonUtils.getTrimmedText(emailField);
                            String phoneNumber = CommonUtils.getTrimmedText(phoneField);
                            String postalCode = CommonUtils.getTrimmedText(postalCodeField);
                            String countryCode = selectedCountry.getShortName();
                            String birthMonth = CommonUtils.getTrimmedText(dobMonthField);
                            String birthDay = CommonUtils.getTrimmedText(dobDayField);
                            String dob = CommonUtils.padAndJoin(birthMonth, birthDay);
                            // errorCtr counts failures, but errorMsgResId keeps only the last
                            // failing check's message. For example, an invalid email together with
                            // an empty zip shows only the zip message. Date-of-birth errors,
                            // checked last, take priority over all the rest.
                            int errorCtr = 0;
                            int errorMsgResId = 0;
                            if (TextUtils.isEmpty(countryCode) || countryCode.length() == 0) {
                                errorMsgResId = R.string.error_invalid_country;
                                errorCtr++;
                            }
                            if (TextUtils.isEmpty(email) || !CommonUtils.isEmailValid(email)) {
                                errorCtr++;
                                errorMsgResId = R.string.error_invalid_email;
                            }

                            // "00000" is rejected as well as an empty value.
                            if (TextUtils.isEmpty(postalCode) || postalCode.equals("00000")) {
                                errorCtr++;
                                errorMsgResId = R.string.error_invalid_zipcode;
                            }
                            if (TextUtils.isEmpty(phoneNumber)) {
                                errorCtr++;
                                errorMsgResId = R.string.enter_valid_number;
                            } else {
                                // Phone validity depends on the selected country, so the same
                                // digits can pass for one region and fail for another.
                                if (!UserProfileFragment.this.isValidPhoneNumber(phoneNumber)) {
                                    errorCtr++;
                                    errorMsgResId = R.string.enter_valid_number;
                                }
                            }
                            // Code 1 adds no error; 2 to 5 select month-range, day-range,
                            // thirty-day-month or February messages. Any other code adds no error.
                            // An empty dob skips all of these.
                            int valDob = CommonUtils.validateMonthDay(dob);
                            if (TextUtils.isEmpty(dob)) {
                                // No date of birth entered
                            } else if (valDob == 1) {
                                // When validation returns 1 but only one of month or day was
                                // typed, both fields are cleared.
                                if (TextUtils.isEmpty(birthDay) || TextUtils.isEmpty(birthMonth)) {
                                    dobMonthField.setText("");
                                    dobMonthField.clearFocus();
                                    dobDayField.setText("");
                                    dobDayField.clearFocus();
                                }
                            } else if (valDob == 2) {
                                errorCtr++;
                                errorMsgResId = R.string.error_invalid_month_range;
                            } else if (valDob == 3) {
                                errorCtr++;
                                errorMsgResId = R.string.error_invalid_day_range;
                            } else if (valDob == 4) {
                                errorCtr++;
                                errorMsgResId = R.string.error_invalid_month_thirty;
                            } else if (valDob == 5) {
                                errorCtr++;
                                errorMsgResId = R.string.error_invalid_month_feb;
                            }
                            if (errorCtr > 0) {
                                showDialogWithResMessage(R.string.update_profile_error, getContext().getString(errorMsgResId));
                            } else {
                                // Reformats the phone as the country code, a space, then the
                                // national digits with spaces removed and hyphens after the first
                                // three and next three digits. For example, "+44 20 7946 0958"
                                // becomes "+44 2079460958" and then "+44 207-946-0958". The
                                // replace needs six consecutive digits, so text that already has
                                // hyphens is left as is. A parse failure leaves the field
                                // unchanged.
                                if (selectedCountry != null) {
                                    try {
                                        String phNo = phoneField.getText().toString().trim();
                                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                                        String output = phoneUtil.format(phoneUtil.parse(phNo, selectedCountry.getShortName()),
                                                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                                        int index = output.indexOf(" ");
                                        String newPhone = output.substring(index);
                                        newPhone = newPhone.replaceAll(" ", "");
                                        newPhone = newPhone.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
                                        newPhone = output.substring(0, index) + " " + newPhone;
                                        phoneField.setText(newPhone);
                                    } catch (NumberParseException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                setProgressVisible(true);
                                // Show progress
                                WorkManager workManager = WorkManager.getInstance(getContext());
                                HashMap data = new HashMap<>();
                                data.put("postalCode", postalCodeField.getText().toString());
                                data.put("countryCode", selectedCountry.getShortName());
                                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GoogleGeoCodeWorker.class);
                                Data inputData = CommonUtils.createWithMap(data);
                                requestBuilder.setInputData(inputData);
                                WorkRequest locationRequest = requestBuilder.build();
                                workManager.enqueue(locationRequest);
                                // Observed with the process lifecycle owner, so delivery is tied
                                // to the app's foreground state rather than this fragment's view.
                                // The observer is called on each state change of the job.
                                workManager.getWorkInfoByIdLiveData(locationRequest.getId()).observe(ProcessLifecycleOwner.get(), new ProfileUpdateObserver(UserProfileFragment.this));
                            }
                        }
                    });
                } catch (Exception ex) {
                    // This only covers errors raised while posting the runnable; the validation
                    // body runs later, outside this try.
                    setProgressVisible(false);
                    XeroxLogger.LogErr(logTag2, ex.getLocalizedMessage());
                }
            }
        });
        // The US default is set before loadUserInfo so that a missing row or an unmapped code
        // still leaves a country for the picker and validation.
        CountryCodeModel.CountryData defaultData = new CountryCodeModel.CountryData();
        defaultData.setCountryName("United States");
        defaultData.setShortName("US");
        defaultData.setCode("1");
        selectedCountry = defaultData;
        // Runs last because it writes into the views bound above and calls refreshUpdateState,
        // which needs both buttons.
        loadUserInfo(userName);
        return view;
    }

    @Override
    public void onUiAction(int status, ApiRequestType response, JSONObject statusObject) {
        XeroxLogger.LogInfo(logTag2, "notifyListener - Set");
        setProgressVisible(false);
        try {
            if (status == 0) {
                // The submitted email becomes the stored user id, so the comparison below reads
                // the new name.
                AppPrefs.setUserId(getContext(), updateRequest.getEmail());
                Toast toast = new Toast(getContext());
                String currentUserName = AppPrefs.getUserId(getActivity());
                // An unchanged user name gives the plain toast. Otherwise, an old name matching
                // staffEmailPattern clears stored data and gets its own message. Stored data is
                // also cleared whenever isPhoneValid is true, so it can be cleared twice.
                if (lastUserName.equalsIgnoreCase(currentUserName)) {
                    toast = Toast.makeText(getContext(), R.string.txt_profile_updated, Toast.LENGTH_LONG);
                } else {
                    Charset charset = CommonUtils.charset;
                    if (AppHelper.staffEmailPattern.matcher(lastUserName).matches()) {
                        toast = Toast.makeText(getContext(), R.string.text_njt_employee_profile_removed, Toast.LENGTH_LONG);
                        CommonUtils.clearStoredData(getActivity());
                    } else {
                        toast = Toast.makeText(getContext(), R.string.txt_profile_updated, Toast.LENGTH_LONG);
                    }
                    if (CommonUtils.isPhoneValid(getActivity())) {
                        CommonUtils.clearStoredData(getActivity());
                    }
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Reloads with the saved user name so the baselines match the saved
                // values. Update is then forced off even if no row came back.
                userName = currentUserName;
                lastUserName = currentUserName;
                loadUserInfo(userName);
                dobMonthField.clearFocus();
                dobDayField.clearFocus();
                setUpdateEnabled(false);
            } else if (status == -2) {
                setProgressVisible(false);
                String err = statusObject.getString("status_code");
                String errMsg = statusObject.getString("status_msg");
                // Codes are compared as strings. 302 moves to the next server URL, 9 flags a switched
                // device, and 3 flags a blocked device and deletes security data before going
                // home.
                if (err.equalsIgnoreCase("31")) {
                    // Code 31 uses a confirm-style alert with an OK button rather than a plain
                    // dialog.
                    showConfirmAlert(getString(R.string.update_profile_error),
                            errMsg, getResString(R.string.ok));
                } else if (err.equalsIgnoreCase("302")) {
                    FragmentActivity currentActivity = AppHelper.activity;
                    AppConfig.rotateUrlIndex();
                    showDialog(getString(R.string.update_profile_error), errMsg);
                } else if (err.equalsIgnoreCase("9")) {
                    AppPrefs.setUserSwitchedDevice(getContext(), true);
                    showDialog(getString(R.string.activate_ticket_error), errMsg);
                } else if (err.equalsIgnoreCase("3")) {
                    AppPrefs.setDeviceBlocked(getContext(), true);
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                    showAlertThenHome(getString(R.string.activate_ticket_error), errMsg, getResString(R.string.ok));
                    refreshHomeUi();

                } else if (err.equalsIgnoreCase("85")) {
                    // Code 85 shows the update alert instead of the server message.
                    showUpdateAlert();
                } else {
                    showDialog(getString(R.string.update_profile_error), errMsg);

                }
            } else {
                setProgressVisible(false);
                // Other statuses carry their message inside a "data" object rather than at the top
                // level.
                JSONObject dataObject = statusObject.getJSONObject("data");
                String errMsg = dataObject.getString("status_msg");
                showDialog(getString(R.string.update_profile_error), errMsg);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener - Exception: "), logTag2);
        }
        XeroxLogger.LogInfo(logTag2, "notifyListener - End");
    }

    /**
     * Parses the number using the selected country as the default region, then checks that it is
     * valid for that region. A number parsed as another region's, such as a "+44" number while US
     * is selected, returns false, and a parse failure also gives false.
     */
    private Boolean isValidPhoneNumber(final String phoneNumber) {
        Boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            isValid = phoneUtil.isValidNumberForRegion(phoneUtil.parse(phoneNumber, selectedCountry.getShortName()), selectedCountry.getShortName());
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return isValid;
    }

    /**
     * Expects at least four characters as MMDD with digits in each half; non-digits make parseInt
     * throw. A value of "0000" means no date is stored, so the fields are enabled and emptied for
     * entry. Any other value is shown and locked, so a saved date cannot be edited here.
     */
    public final void setDobFields(String dob) {
        String month = dob.substring(0, 2);
        String day = dob.substring(2, 4);
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);
        if (m == 0 && d == 0) {
            dobMonthField.setEnabled(true);
            dobDayField.setEnabled(true);
            dobMonthField.setText("");
            dobDayField.setText("");
        } else {
            dobMonthField.setEnabled(false);
            dobDayField.setEnabled(false);
            dobMonthField.setText(month);
            dobDayField.setText(day);
        }
        // Both fields are greyed whether they are locked or open for entry.
        dobMonthField.setTextColor(getContext().getColor(R.color.colorGrey));
        dobDayField.setTextColor(getContext().getColor(R.color.colorGrey));
    }

    @Override
    public void onSuccess(JSONObject statusObject) {
    }

    /**
     * Disabled means not clickable and drawn at half opacity. The delete button is made clickable
     * at full opacity whichever way the update button goes.
     */
    public void setUpdateEnabled(boolean isEnabled) {
        if (isEnabled) {
            updateButton.setEnabled(true);
            updateButton.setClickable(true);
            updateButton.setAlpha(1.0f);
        } else {
            updateButton.setEnabled(false);
            updateButton.setClickable(false);
            updateButton.setAlpha(.5f);
        }
        deleteButton.setClickable(true);
        deleteButton.setAlpha(1.0f);
    }

    /**
     * Disables update when email, postal code or phone is empty, or when all four values match the
     * loaded baselines, ignoring case. A null or "0000" stored dob counts as "", so empty date
     * fields then count as unchanged. For example, with stored dob "0000", fields "", "" and the
     * other values unchanged, the button stays off. Typing month "05" makes the dob "05", which
     * differs from "", so the button turns on.
     */
    public final void refreshUpdateState() {
        String email = CommonUtils.getTrimmedText(emailField);
        String postal = CommonUtils.getTrimmedText(postalCodeField);
        String phone = CommonUtils.getTrimmedText(phoneField);
        String dm1 = CommonUtils.getTrimmedText(dobMonthField);
        String dmd2 = CommonUtils.getTrimmedText(dobDayField);
        // The typed parts are joined without padding, so month "5" and day "7" give "57", which
        // differs from a stored "0507".
        String dob = String.format("%s%s", dm1, dmd2);
        String dobInfo = this.dob;
        if (dobInfo == null || dobInfo.equalsIgnoreCase("0000")) {
            // No dob information here
            dobInfo = "";
        }
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(postal) || TextUtils.isEmpty(phone) ||
                (email.equalsIgnoreCase(userName) && postal.equalsIgnoreCase(zipCode) && dob.equalsIgnoreCase(dobInfo) && phone.equalsIgnoreCase(formattedPhone))) {
            setUpdateEnabled(false);
        } else {
            setUpdateEnabled(true);
        }
    }
}
