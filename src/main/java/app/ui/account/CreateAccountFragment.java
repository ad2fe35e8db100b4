/*
 * Runs the sign-up screen. It binds the form to an activity-scoped CreateAccountViewModel, shows
 * the password rules when the view is built, and wires up the country picker, the submit button,
 * two text watchers and a password-policy popup. Submit only runs validateForm. Results come back
 * through LiveData observers registered in onViewCreated. onPositiveAction, given a dialog tag,
 * builds the create-account request from the view model's fields and starts CreateAccountHandler.
 */
package app.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.create.CreateAccountViewModel;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.databinding.SignUpBinding;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.home.permissions.DismissCancelClickListener;
import androidx.lifecycle.ViewModelProvider;
import app.request.handler.CreateAccountHandler;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountReqData;
import com.ixveno.njtapp.R;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class CreateAccountFragment extends BaseFragment {
        
    /**
     * Set in onCreateView. Listeners and observers reach every view through it, so none of them
     * may run before the view exists.
     */
    public SignUpBinding binding;
    /**
     * Obtained from the activity's ViewModelProvider, so the form state is shared with the
     * activity and outlives this fragment's view.
     */
    public CreateAccountViewModel viewModel;

    /**
     * Tag value on zipPinInput that lets the info icon open the policy popup. The icon reacts to
     * tag 1 by focusing the field instead.
     */
    public static final int initialState = 0;
    /**
     * The last text seen by the zipPinInput watcher. It lets afterTextChanged tell a real edit
     * from a callback carrying the same text.
     */
    public String previousPassword = "";

    public CreateAccountFragment() {
    }

    @Override
    public void onPositiveAction(String tag){
        // Progress is shown first. The catch below hides it again, so a failed build leaves no
        // spinner running.
        viewModel.progress.setProgressVisible(true);
        CreateAccountHandler accountHandler = new CreateAccountHandler();
        XeroxLogger.LogDbg("CreateAccViewModel", " Enter : getRegisterUserData");
        CreateAccountReqData requestData = new CreateAccountReqData();
        try {
            StringBuilder dbKeyId = new StringBuilder();
            StringBuilder dbSecondaryId = new StringBuilder();
            // getDbIds fills both builders. A false return sends no request.
            if (!CreateAccountViewModel.dbManager.readDbKeys(dbKeyId, dbSecondaryId)) {
                throw new Exception("Cannot get DB_ID from db");
            }
            // phoneNumber.get() must not be null; a null throws inside the try and ends the same
            // way as missing keys. Everything except letters and digits is stripped, so "(201)
            // 555-0100" becomes "2015550100".
            String phone = viewModel.phoneNumber.get();
            viewModel.phoneNo = phone.replaceAll("[^a-zA-Z0-9]", "");
            requestData.setDbKeyId(dbKeyId.toString());
            // The trimmed email is sent both as the email and as the user id.
            requestData.setEmail(viewModel.email.get().trim());
            requestData.setPassword(viewModel.password.get());
            requestData.setPhoneNo(viewModel.phoneNo);
            requestData.setTokenId(AppConfig.deviceKey);
            requestData.setTrxTime(AppHelper.getNowTimestamp());
            requestData.setUserId(viewModel.email.get().trim());
            requestData.setZipCode(viewModel.zipCode.get());
            requestData.setSiteId(AppPrefs.getUserSiteId(CreateAccountViewModel.appContext));
            requestData.setActionType("create");
            requestData.setCountryCode(viewModel.country.getShortName());
            // Month and day are trimmed before padAndJoin builds the date-of-birth value. A null
            // field throws and is caught below.
            requestData.setDob(CommonUtils.padAndJoin(viewModel.birthMonth.get().trim(), viewModel.birthDay.get().trim()));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Exception  :- getRegisterUserData"), "CreateAccViewModel");
            viewModel.progress.setProgressVisible(false);
            return;
        }
        XeroxLogger.LogDbg("CreateAccViewModel", " Exit : getRegisterUserData");
        // The handler reads its context, request and alert target from fields, so all three are
        // set before execute. alertDisplay is static, so the most recent view model set here
        // applies to every handler.
        accountHandler.context = CreateAccountViewModel.appContext;
        accountHandler.requestData = requestData;
        CreateAccountHandler.alertDisplay = viewModel;
        // The empty HashMap array passes no parameters; the request travels only in the handler's
        // fields.
        accountHandler.execute(new HashMap[0]);
    }

    @Override
    public void onNavigateAction(String response, int retCode) {

    }

    @Override
    public void navigate(int responseCode, String response, JSONObject jsonObject) {
        // Hides progress and reruns form validation, whatever the response code.
        setProgressVisible(false);
        viewModel.validateForm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = getString(R.string.title_activity_create_account);
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(CreateAccountViewModel.class);
        getActivity().setTitle(getString(R.string.title_activity_create_account));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_account, container, false);
        binding.setViewModel(viewModel);
        // executePendingBindings copies the view model's values into the views immediately instead
        // of on the next frame.
        binding.executePendingBindings();
        binding.newPasswordLayout.setPasswordVisibilityToggleEnabled(true);
        binding.confirmPasswordLayout.setPasswordVisibilityToggleEnabled(true);
        View root = binding.getRoot();
        String message = String.format(getString(R.string.new_account_popup_pwd), getString(R.string.new_account_pwd_chars));
        SpannableString span = new SpannableString(message);
        // Each line of the condition string must appear in the formatted message. A missing line
        // gives indexOf -1, and setSpan then throws.
        for (String part : getString(R.string.new_account_popup_pwd_condt).split("\n")) {
            int start = message.indexOf(part);
            // BulletSpan(20) draws a bullet with a 20-pixel gap before the text of each matched
            // line.
            span.setSpan(new BulletSpan(20), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String title = getString(R.string.new_account_popup_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(span);
        builder.setIcon(R.mipmap.ic_launcher);
        // Add the buttons
        builder.setPositiveButton("Ok", new DismissCancelClickListener(this));
        // The password-rules dialog opens every time the view is created and is kept as
        // activeDialog.
        activeDialog = builder.show();

        // Starts at initialState so the first tap on the info icon opens the policy popup.
        binding.zipPinInput.setTag(initialState);
        // The starting country is built here, not taken from the code list. The label shows it as
        // "name (code)", and the same object goes to the view model, whose short name is sent as
        // the country code.
        CountryCodeModel.CountryData defaultCountry = new CountryCodeModel.CountryData();
        defaultCountry.setCountryName("United States");
        defaultCountry.setShortName("US");
        defaultCountry.setCode("1");
        binding.dobLabel.setText(defaultCountry.getCountryName()+" ("+defaultCountry.getShortName()+")");
        viewModel.country = defaultCountry;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.dobLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper helper = new AppHelper();
                final Dialog dialog = new Dialog(getContext());
                // Each tap loads the country codes again and builds a new dialog. The adapter
                // starts with the current selection and the full list, and
                // CountrySelectionListener gets the dialog it belongs to.
                CountryCodeModel countries = helper.getCountryCodes();
                CountryListAdapter adapter = new CountryListAdapter(viewModel.country, countries.getData(), new CountrySelectionListener(CreateAccountFragment.this, dialog));

                dialog.setContentView(R.layout.dialog_searchable_spinner);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();
                SearchView searchView = dialog.findViewById(R.id.search_station);
                final RecyclerView recyclerView = dialog.findViewById(R.id.list_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);

                try{
                    searchView.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchView.setFocusable(false);
                    // The query is cleared before the search listener is attached, so filtering
                    // starts from the full list. If any of these calls throws, the error is only
                    // logged and the dialog stays open, unfiltered.
                    searchView.setQuery("", false);
                    searchView.setOnQueryTextListener(new CountrySearchQueryListener(CreateAccountFragment.this, countries, adapter));

                }catch (Exception e){
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onStart -  Exception: "), "CreateAccountFragment");
                }
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Submit only validates. The request itself is built in onPositiveAction.
                viewModel.validateForm();
            }
        });
        // The view model toggles progress through this fragment. It is set before the observers
        // below can deliver anything.
        viewModel.progress = this;
        // run() is called at once on this thread, so every observer is registered before
        // onViewCreated returns. Each is tied to the view's lifecycle and is removed when the view
        // goes.
        new Runnable() {

            @Override
            public void run() {
                viewModel.emailError.observe(getViewLifecycleOwner(), new SignUpEmailErrorObserver(CreateAccountFragment.this));
                viewModel.confirmEmailError.observe(getViewLifecycleOwner(), new ConfirmEmailErrorObserver(CreateAccountFragment.this));
                viewModel.passwordError.observe(getViewLifecycleOwner(), new PasswordFieldErrorObserver(CreateAccountFragment.this));
                viewModel.confirmPasswordError.observe(getViewLifecycleOwner(), new ConfirmPasswordErrorObserver(CreateAccountFragment.this));
                viewModel.phoneError.observe(getViewLifecycleOwner(), new CountryErrorObserver(CreateAccountFragment.this));
                viewModel.formattedPhone.observe(getViewLifecycleOwner(), new CountryTextObserver(CreateAccountFragment.this));
                viewModel.zipError.observe(getViewLifecycleOwner(), new SecondaryFieldErrorObserver(CreateAccountFragment.this));
                // These two observers show monthError on the confirm-password input and dayError
                // on the new-password input.
                viewModel.monthError.observe(getViewLifecycleOwner(), new CreateAccountFieldErrorObserver(CreateAccountFragment.this));
                viewModel.dayError.observe(getViewLifecycleOwner(), new CreateAccountEmailErrorObserver(CreateAccountFragment.this));
                viewModel.dialogData.observe(getViewLifecycleOwner(), new CreateAccountDialogObserver(CreateAccountFragment.this));
            }

        }.run();
        binding.zipPinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change resets the tag, so the info icon opens the popup again.
                binding.zipPinInput.setTag(initialState);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // New text is recorded before its effects are applied. Both branches clear the
                // error and re-enable the toggle; only the tag reset differs.
                if(!Objects.equals(previousPassword, s.toString())) {
                    previousPassword = s.toString();
                    binding.zipPinInput.setError(null);
                    binding.zipPinInput.setTag(initialState);
                    binding.newPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                }else{
                    binding.zipPinInput.setError(null);
                    binding.newPasswordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }
        });
        binding.dateInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())) {
                    // Keeps the cursor at the end after every non-empty change.
                    binding.dateInput.setSelection(binding.dateInput.getText().length());
                }
            }
        });
        // Toggle password info window
        binding.passwordInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold an Integer, which the cast unboxes. Tag 0 opens the popup, tag
                // 1 focuses the field, and any other value does nothing.
                if((int) binding.zipPinInput.getTag() == initialState) {
                    PopupWindow window = new PopupWindow(getContext());
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.popup_window_pwd_policy, null, false);

                    // The policy HTML is built from the zipPinInput text and the confirmEmailInput
                    // text.
                    String htmlText = buildPasswordPolicyHtml(binding.zipPinInput.getText().toString(), binding.confirmEmailInput.getText().toString());
                    ((AppCompatTextView) (layout
                            .findViewById(R.id.pwd_infoTV))).setText(Html
                            .fromHtml(
                                    htmlText,
                                    0,
                                    new Html.ImageGetter() {
                                        @Override
                                        public Drawable getDrawable(String source) {
                                            int id;

                                            // Image tags in the HTML name drawables by resource
                                            // name. An unknown name gives id 0, and getDrawable
                                            // then throws Resources.NotFoundException.
                                            id = getResources().getIdentifier(source, "drawable", getContext().getPackageName());

                                            Drawable d = getResources().getDrawable(id, AppHelper.appContext.getTheme());
                                            // Html needs explicit bounds to draw an image; the
                                            // drawable's intrinsic size is used.
                                            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
                                            return d;
                                        }
                                    },
                                    null));
                    window.setFocusable(true);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay()
                            .getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    window.setFocusable(true);
                    // The width is three quarters of the screen, with integer division done first.
                    // A 1080-pixel screen gives 270 * 3 = 810.
                    window.setWidth((width / 4) * 3);
                    window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

                    window.setContentView(layout);
                    // Drops the popup below the field, aligned to the right, with no offset.
                    window.showAsDropDown(binding.zipPinInput, 0,0,Gravity.RIGHT);
                }else if((int) binding.zipPinInput.getTag() == 1) {
                    binding.zipPinInput.requestFocus();
                }
            } ///end onClick
        });

    }

}
