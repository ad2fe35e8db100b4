/*
 * Add-profile screen that binds a form to EmployeeProfileViewModel and reacts to each server
 * outcome the view model posts as a DialogDataModel. A sysCode of 0 replaces the frame, passing
 * the profile as JSON: it goes to the identification screen when a digital ID is marked created
 * and a photo is stored, and to the photo-edit screen otherwise. A sysCode of 1 maps result codes
 * to alerts and side effects. The screen also owns the terms bottom sheet, which
 * TermsClickListener creates and AcceptTermsClickListener closes through termsDialog, and it
 * routes statusCode errors to the email input.
 */
package app.camera;

import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.account.create.EmployeeProfileViewModel;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.data.queries.DBCommonUtils;
import app.databinding.ProfileBinding;
import app.home.permissions.BaseFragment;
import app.startup.AppConfig;
import androidx.lifecycle.ViewModelProvider;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;
import androidx.fragment.app.FragmentTransaction;

public class EmployeeProfileAddFragment extends BaseFragment implements EmployeeTermsDialog.TermsListener {
    public ProfileBinding binding;
    public EmployeeProfileViewModel viewModel;
    /**
     * Null until the terms link is tapped; TermsClickListener assigns it, and
     * AcceptTermsClickListener and the sheet's onDestroy dismiss through it.
     */
    public EmployeeTermsDialog termsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = true;
        screenName = getString(R.string.title_confirm_employee_number_title);
        // The view model is stored in both fields before super.onCreate is called, so it is
        // already set while the base onCreate runs.
        viewModel = (EmployeeProfileViewModel) (sessionViewModel = new ViewModelProvider(this).get(EmployeeProfileViewModel.class));
        // appContext is static on the view model (onStart reads it through the class), so this
        // assignment is shared by every instance.
        viewModel.appContext = getActivity().getApplication();
        super.onCreate(savedInstanceState);
        viewModel.dialogData.observe(this, new Observer<DialogDataModel>() {
            @Override
            public void onChanged(DialogDataModel change) {
                DialogDataModel model = change;
                // The dialog-shown flag is reset first, for every result, including results that
                // no branch below matches.
                sessionViewModel.dialogShown.setValue(false);
                // Any exception while routing is only printed, so a failure here leaves the
                // current screen in place.
                try {
                    if (model.getSysCode() == 0) {
                        String deviceSiteId = AppPrefs.deviceSiteId;
                        Fragment fragment;
                        String tag;
                        // The identification screen needs both conditions: the
                        // IS_EMPLOYEE_DIGITAL_ID_CREATED flag in default shared preferences (false
                        // when absent) and a non-empty stored photo. For example, a true flag with
                        // the photo cleared still leads to the edit screen, where a new photo can
                        // be taken.
                        if (Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).getBoolean("IS_EMPLOYEE_DIGITAL_ID_CREATED", false)) && !AppPrefs.getProfilePic().isEmpty()) {
                            fragment = new EmployeeIdentificationFragment();
                            Bundle args = new Bundle();
                            args.putString("employee_profile", viewModel.getProfile().GetJsonData());
                            fragment.setArguments(args);
                            tag = "EmployeeIdentificationFragment";
                        } else {
                            fragment = new EmployeeProfileEditFragment();
                            Bundle args = new Bundle();
                            args.putString("employee_profile", viewModel.getProfile().GetJsonData());
                            // An empty image_uri is passed; the edit fragment reads this key in
                            // its onCreate.
                            args.putString("image_uri", "");
                            fragment.setArguments(args);
                            tag = "EmployeeProfileEditFragment";
                        }
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // replace swaps out whatever fragment is in frame_layout, and the tag
                        // names the new one in the fragment manager.
                        ft.replace(R.id.frame_layout, fragment, tag);
                        ft.commit();
                    } else if (model.getSysCode() == 1) {
                        String title;
                        // Codes 31, 302, 9, 3, 83 and 85 each get their own handling; any other
                        // code falls through to a generic profile alert with the server message.
                        if (model.getResCode() == Integer.parseInt("31")) {
                            showConfirmAlert(getString(R.string.title_employee_profile), model.getmMessage(), getResString(R.string.ok));
                        } else if (model.getResCode() == Integer.parseInt("302")) {
                            FragmentActivity activity = AppHelper.activity;
                            // Code 302 moves AppConfig to its next URL index before showing the
                            // message.
                            AppConfig.rotateUrlIndex();
                            title = getString(R.string.title_employee_profile);
                            showDialog(title, model.getmMessage());
                        } else if (model.getResCode() == Integer.parseInt("9")) {
                            // Code 9 records that the user switched devices before showing the
                            // error alert.
                            AppPrefs.setUserSwitchedDevice(getContext(), true);
                            title = getString(R.string.activate_ticket_error);
                            showDialog(title, model.getmMessage());
                        } else if (model.getResCode() == Integer.parseInt("3")) {
                            // Code 3 marks the device blocked and deletes stored security data,
                            // then alerts and refreshes home; these changes stay in place after
                            // the alert closes.
                            AppPrefs.setDeviceBlocked(getContext(), true);
                            DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                            title = getString(R.string.activate_ticket_error);
                            showAlertThenHome(title, model.getmMessage(), getResString(R.string.ok));
                            refreshHomeUi();
                        } else if (model.getResCode() == 83) {
                            title = getString(R.string.title_employee_profile);
                            showDialog(title, model.getmMessage());
                        } else if (model.getResCode() == Integer.parseInt("85")) {
                            // Code 85 shows the update alert instead of the server message.
                            showUpdateAlert();
                        } else {
                            title = getString(R.string.title_employee_profile);
                            showDialog(title, model.getmMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through data binding so the view model's fields fill the form,
        // and executePendingBindings applies them now instead of on the next frame.
        binding = (ProfileBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_emp_profile_add_data, container, false);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        binding.emailInput.addTextChangedListener(new EmailTextWatcher(this));
        TextView termsText = binding.statusText;
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an underline to
        // the terms link.
        termsText.setPaintFlags(termsText.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        binding.statusText.setOnClickListener(new TermsClickListener(this));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The host is cast to HomeActivity, and the back icon's click handling is given back to
        // the activity when this screen is destroyed.
        HomeActivity activity = (HomeActivity) getActivity();
        activity.backIcon.setOnClickListener(activity);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refills firstName with the stored user id.
        viewModel.firstName.set(AppPrefs.getUserId(EmployeeProfileViewModel.appContext));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FieldErrorObserver shows each statusCode value as an error on the email input.
        viewModel.statusCode.observe(this, new FieldErrorObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the sync key, the signed-in flag and the start time in AppConfig, then calls
     * ensureLoggedIn, so the login check starts from a signed-out state.
     */
    @Override
    public void onPositiveAction(String action) {
        AppConfig.lastSyncKey = "";
        AppConfig.isSignedIn = false;
        AppConfig.lastStartTime = 0L;
        ensureLoggedIn();
    }
}
