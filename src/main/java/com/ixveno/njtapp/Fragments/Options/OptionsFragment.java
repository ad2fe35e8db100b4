/*
 * Builds the options screen from a bundled JSON asset and routes each tapped option id to a web
 * page, a dialog, a background request or a replacement fragment. onCreateView reads
 * appconfigsetting.json, picks the dark or light item array by theme, drops rows that do not
 * apply, and gives the rest to OptionsAdapter with this fragment as its callback. Sign-out runs a
 * LogoutHandler whose result returns through onUiAction, while the employee profile request runs
 * an EmployeeProfileTask whose result arrives through the dialogData observer registered in
 * onCreate. The static AppConfig flags, above all isSignedIn, are shared state that decides the
 * routes and is reset on sign-out.
 */
package com.ixveno.njtapp.Fragments.Options;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileReqData;
import com.ixveno.njtapp.R;

import app.account.create.EmployeeProfileViewModel;
import app.startup.AppConfig;
import app.home.permissions.BaseFragment;
import app.camera.EmployeeProfileEditFragment;
import app.ui.account.ResetPasswordEmailFragment;
import app.ui.account.GenericFragment;
import app.profile.AboutAppFragment;
import app.profile.AccessibilityFragment;
import app.profile.OptionsAdapter;
import app.profile.OptionsDialogClickListener;
import app.profile.PoliceHelpFragment;
import app.profile.TermsOfUseFragment;
import app.profile.UserProfileFragment;
import app.request.handler.LogoutHandler;
import app.request.handler.ApiRequestType;
import app.request.handler.EmployeeProfileTask;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.helpers.CommonUtils;
import app.common.utils.UiActionCallback;
import app.faq.FaqFragment;
import app.camera.EmployeeIdentificationFragment;
import app.camera.EmployeeProfileAddFragment;
import app.data.queries.DBCommonUtils;
import app.background.BackGroundServiceManager;
import app.zallelix.map.WalletViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Options list screen that acts both as the adapter's callback and as the receiver of the sign-out
 * request result.
 */
public class OptionsFragment extends BaseFragment implements OptionsAdapter.OptionsCallback, UiActionCallback {

    /**
     * Request code that onUiAction treats as the sign-out result; any other code takes the
     * status-message branch.
     */
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    /**
     * Created in onCreateView only when the asset parses; onUiAction refreshes one of its rows
     * after a successful sign-out.
     */
    public OptionsAdapter adapter;

    /**
     * Taken from the arguments in onCreate and consumed once in onViewCreated.
     */
    public boolean navigationThroughRewards;
    /**
     * The same instance as the inherited sessionViewModel, held under its concrete type for the
     * profile request and its results.
     */
    public EmployeeProfileViewModel viewModel;

    public OptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Cases that finish on their own return early; the rest set fragment, mNextFragment or both
     * and fall through to the sign-in redirect and the transaction. For example, "101" while
     * signed out first picks UserProfileFragment, which the redirect then replaces with
     * GenericFragment carrying NextFragment "4". An id matching no case leaves fragment null, so
     * nothing happens.
     */
    public void handleOptionSelected(final int optionId, final String id) {
        Fragment fragment = null;
        String mNextFragment = null;

        switch (id) {
            case "99":
                // Each external-link case sets AppConfig.isOnline before openUrl and returns, so
                // no fragment transaction follows.
                AppConfig.isOnline = true;
                openUrl("https://www.ixveno.com/tickets/deals-and-discounts");
                return;

            // When isSignedIn is false, the GenericFragment check below replaces this
            // fragment and forwards "4" instead. The same holds for 102, which forwards "5".
            case "101":
                fragment = new UserProfileFragment();
                mNextFragment = "4";
                break;

            case "102":
                fragment = new AccessibilityFragment();
                mNextFragment = "5";
                break;

            case "103":
                fragment = new ResetPasswordEmailFragment();
                mNextFragment = "1";
                break;

            case "104":
                // The dialog is shown only when the biometric preference is already on; otherwise
                // tapping this option does nothing.
                if(AppPrefs.isBioMetricEnabled(getContext()))
                    showDialogWithResMessage(R.string.enable_bio_metric, getString(R.string.biometric_alert_pwd_info));
                return;

            case "105": {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.theme_title_text));
                String[] themes = new String[]{getString(R.string.theme_light), getString(R.string.theme_dark), getString(R.string.theme_system_default)};
                // The stored index preselects an entry in the order light, dark, system default,
                // so 1 marks dark; the choice itself is handled by OptionsDialogClickListener.
                int switchToTheme = AppPrefs.getThemeSelectionIndex(getActivity());
                builder.setSingleChoiceItems(themes, switchToTheme, new OptionsDialogClickListener(this));
                Dialog dialog = builder.create();
                // Touches outside the dialog do not dismiss it, so it closes only through the
                // listener or back.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }

            // Uses break instead of return, but fragment stays null and "106" is not in the
            // redirect list, so no transaction runs after the dialog is shown.
            case "106": {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.txt_sign_out);
                builder.setMessage(getContext().getString(R.string.txt_sign_out_alert));
                builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        XeroxLogger.LogDbg(logTag, "sendLogoutRequest called");
                        // The progress indicator shown here is hidden again in onUiAction when the
                        // handler reports back to its sender.
                        setProgressVisible(true);
                        LogoutHandler logoutHandler = new LogoutHandler();
                        logoutHandler.context = getContext();
                        logoutHandler.sender = OptionsFragment.this;
                        // An empty HashMap array satisfies the execute varargs; the handler reads
                        // its inputs from the fields set above.
                        logoutHandler.execute(new HashMap[0]);
                    }
                });

                builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setCancelable(true);
                builder.setIcon(R.mipmap.ic_launcher);
                // Kept in the inherited activeDialog field rather than a local.
                activeDialog = builder.create();
                activeDialog.show();
                break;
            }

            // Opens with no arguments and no forwarded code, and is not subject to the sign-in
            // redirect.
            case "107" :
                fragment = new PoliceHelpFragment();
                break;

            case "108":
                AppConfig.isOnline = true;
                openUrl("https://ixveno.secure.force.com/customerservice/ContactUsMobile2");
                return;

            case "109":
                fragment = new FaqFragment();
                break;

            case "110":
                fragment = new TermsOfUseFragment();
                Bundle bundle2 = new Bundle();
                // Passes the numeric form of the id, here 110, so the shared TermsOfUseFragment
                // can tell this option from "124".
                bundle2.putInt("optionID", Integer.parseInt(id));
                fragment.setArguments(bundle2);
                break;

            case "111":
                fragment = new AboutAppFragment();
                break;

            // If isSignedIn is true, the rewards portal opens directly. Otherwise "15" is
            // forwarded through GenericFragment below.
            case "112":
                if (AppConfig.isSignedIn) {
                    openRewardsPortal();
                    return;
                }
                // No fragment is set on this path, so only the GenericFragment redirect below
                // produces a screen.
                mNextFragment = "15";
                break;

            case "122":
                AppConfig.isOnline = true;
                openUrl("https://accesslink.ixveno.com");
                return;

            case "124":
                fragment = new TermsOfUseFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("optionID", Integer.parseInt(id));
                fragment.setArguments(bundle3);
                break;

            case "125":
                AppConfig.isOnline = true;
                openUrl("https://lostandfound.ixveno.com/LostAndFound/resources/jsp/lf_lost_input.jsp");
                return;

            // If isSignedIn is true and an employee id is stored, the profile is requested
            // and the result arrives through viewModel.dialogData in onCreate. With no stored id,
            // the add screen opens. If it is false, "20" is forwarded through GenericFragment.
            case "300":
                if (AppConfig.isSignedIn) {
                    if(!AppPrefs.getEmployeeId().isEmpty()) {
                        setProgressVisible(true);
                        // Marks a dialog as pending; the dialogData observer resets it to false
                        // when the result arrives.
                        viewModel.dialogShown.setValue(true);
                        EmployeeProfileTask profileTask = new EmployeeProfileTask();
                        EmployeeProfileReqData mRequestData = viewModel.buildProfileRequest(AppPrefs.getEmployeeId());
                        profileTask.requestData = mRequestData;
                        // Uses the static application context assigned in onCreate, so onCreate
                        // must have run before this option is tapped.
                        profileTask.context = EmployeeProfileViewModel.appContext;
                        profileTask.sender = viewModel;
                        profileTask.execute(new HashMap[0]);
                        return;
                    }
                    // Reached only when signed in with no stored employee id; the redirect is
                    // skipped because isSignedIn is true.
                    fragment = new EmployeeProfileAddFragment();
                }
                mNextFragment = "20";
                break;
        }

        // Options that need a signed-in user go through the generic screen first
        if ((id.equalsIgnoreCase("101") || id.equalsIgnoreCase("300") || id.equalsIgnoreCase("201")
                || id.equalsIgnoreCase("102")) && !AppConfig.isSignedIn
                || id.equalsIgnoreCase("112") && !AppConfig.isSignedIn) {
            // && binds tighter than ||, so this runs for 101, 300, 201, 102 or 112 whenever
            // isSignedIn is false. It overrides any fragment chosen above and passes
            // mNextFragment as "NextFragment".
            fragment = new GenericFragment();
            Bundle bundle = new Bundle();
            bundle.putString("NextFragment", mNextFragment);
            fragment.setArguments(bundle);
        }
        if (null != fragment) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Both the transaction tag and the back-stack name are this fragment's class name, so
            // popping the stack returns to the options list.
            transaction.replace(R.id.frame_layout, fragment, OptionsFragment.this.getClass().getSimpleName());
            transaction.addToBackStack(OptionsFragment.this.getClass().getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Resets the sync key to an empty string, clears the signed-in flag and last start time, and
     * advances the URL index; sender is not consulted.
     */
    @Override
    public void onPositiveAction(String sender) {
        AppConfig.lastSyncKey = "";
        AppConfig.isSignedIn = false;
        AppConfig.lastStartTime = 0;
        AppConfig.rotateUrlIndex();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        keepState = false;
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            navigationThroughRewards = getArguments().getBoolean("navigation_through_rewards", false);
            getArguments().getBoolean("navigation_through_wallet", false);
        }

        WalletViewModel walletViewModel = new ViewModelProvider(getActivity()).get(WalletViewModel.class);

        // Scoped to this fragment, so the profile request and its observer share one instance for
        // the fragment's lifetime.
        sessionViewModel = new ViewModelProvider(this).get(EmployeeProfileViewModel.class);
        viewModel = (EmployeeProfileViewModel) sessionViewModel;
        Application application = getActivity().getApplication();
        // Stored statically so EmployeeProfileTask in handleOptionSelected can be given an
        // application-wide context.
        EmployeeProfileViewModel.appContext = application;

        // Runs on every dialogData update: clears the pending flag and progress, then acts only on
        // the get_employee_profile action, navigating on sysCode 0 and choosing an alert by
        // resCode on sysCode 1. Other sysCode values just hide the progress indicator.
        viewModel.dialogData.observe(this, new Observer<DialogDataModel>() {
            @Override
            public void onChanged(DialogDataModel mDialogDataModel) {
                sessionViewModel.dialogShown.setValue(false);
                setProgressVisible(false);
                if(!mDialogDataModel.getAction().isEmpty()) {
                    if (mDialogDataModel.getAction().equalsIgnoreCase("get_employee_profile")) {
                        if (mDialogDataModel.getSysCode() == 0) {
                            Fragment mNextFragment;
                            FragmentTransaction transaction;
                            String TAG;

                            // The identification screen needs both the digital-ID flag in default
                            // shared preferences and a stored profile picture; if either is
                            // missing the edit screen opens with an empty image_uri.
                            if(PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).getBoolean("IS_EMPLOYEE_DIGITAL_ID_CREATED", false)
                                    && !AppPrefs.getProfilePic().isEmpty()){
                                mNextFragment = new EmployeeIdentificationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("employee_profile", viewModel.getProfile().GetJsonData());
                                mNextFragment.setArguments(bundle);
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                TAG = "EmployeeIdentificationFragment";
                            } else {
                                mNextFragment = new EmployeeProfileEditFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("employee_profile", viewModel.getProfile().GetJsonData());
                                bundle.putString("image_uri", "");
                                mNextFragment.setArguments(bundle);
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                TAG = "EmployeeProfileEditFragment";
                            }

                            // Unlike handleOptionSelected, the tag names the target screen, while
                            // the back-stack name is still this class's.
                            transaction.replace(R.id.frame_layout, mNextFragment, TAG);
                            transaction.addToBackStack(OptionsFragment.this.getClass().getSimpleName());
                            transaction.commit();
                        } else if (mDialogDataModel.getSysCode() == 1) {
                            // Integer.parseInt("31") yields 31, so each branch compares resCode
                            // with a fixed integer; 302 advances the URL index before its dialog,
                            // and any unmatched code shows the generic profile dialog.
                            if (mDialogDataModel.getResCode() == Integer.parseInt("31")) {
                                showConfirmAlert(getString(R.string.title_employee_profile), mDialogDataModel.getmMessage(), getResString(R.string.ok));
                            } else if (mDialogDataModel.getResCode() == Integer.parseInt("302")) {
                                AppConfig.rotateUrlIndex();
                                showDialog(getString(R.string.title_employee_profile), mDialogDataModel.getmMessage());
                            } else if (mDialogDataModel.getResCode() == Integer.parseInt("9")) {
                                AppPrefs.setUserSwitchedDevice(getContext(), true);
                                showDialog(getString(R.string.activate_ticket_error), mDialogDataModel.getmMessage());
                            } else if (mDialogDataModel.getResCode() == Integer.parseInt("3")) {
                                // Marks the device blocked and deletes stored security data before
                                // the alert, then refreshes the home UI.
                                AppPrefs.setDeviceBlocked(getContext(), Boolean.TRUE);
                                DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();

                                showAlertThenHome(getString(R.string.activate_ticket_error), mDialogDataModel.getmMessage(), getResString(R.string.ok));
                                refreshHomeUi();
                            } else {
                                showDialog(getString(R.string.title_employee_profile), mDialogDataModel.getmMessage());
                            }
                        }
                    }
                }
            }
        });

        // Later passed to navigateToScreen after a successful sign-out.
        screenName = getString(R.string.title_options);
    }

    @Override
    public void onUiAction(int reqCode, ApiRequestType requestType, JSONObject result) {
        XeroxLogger.LogDbg(logTag, "notifyListener called");
        setProgressVisible(false);
        try {
            // reqCode 0 is the sign-out result. status_code "0" means success. It clears the sync
            // key and the signed-in and saved-session state, stops the background timer, updates
            // adapter row 4 and goes home.
            if(reqCode == DEFAULT_VALUE ){
                // status_code is compared as a string, so "0" succeeds while a numeric 0 stored as
                // a number would still match via getString's conversion.
                if(result.getString("status_code").contentEquals("0")){
                    AppConfig.lastSyncKey = null;
                    AppConfig.isSignedIn = false;
                    // Clears both the in-memory flag and the persisted login and saved-session
                    // preferences, so a restart does not restore the session.
                    AppPrefs.setUserLoggedIn(getContext(), false);
                    AppPrefs.setSavedSessionMode(getContext(), false);
                    BackGroundServiceManager.getInstance().cancelTimer();
                    // Only adapter position 4 is rebound; other rows keep their current views.
                    adapter.notifyItemChanged(4);
                    navigateToScreen(screenName, false);
                    navigateTo(R.id.navigation_home);
                }else{
                    showDialog(getString(R.string.signout_error), result.getString("status_msg"));
                }

            }else
                showStatusMessage(result.getJSONObject("data"), getString(R.string.signout_error));
        }
        catch (Exception e) {
            XeroxLogger.LogErr(logTag, "notifyListener: " + e.getMessage());
            showDialog(getString(R.string.signout_error), getString(R.string.signout_error));
        }
    }

    /**
     * Writes the same argument keys that onCreate reads back.
     */
    public static OptionsFragment newInstance(boolean navigationThroughRewards, boolean navigationThroughWallet) {
        OptionsFragment fragment = new OptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("navigation_through_rewards", navigationThroughRewards);
        bundle.putBoolean("navigation_through_wallet", navigationThroughWallet);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the whole asset into a buffer sized by available() with one read call and decodes it
     * as UTF-8; on IOException it returns null.
     */
    public String readAssetFile(String fileName)
    {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recvw_options_view);
        // The list size does not depend on item content, allowing RecyclerView to skip relayout
        // when items change.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        try {
            // A null result from readAssetFile makes parsing fail, and the catch blocks below
            // leave the list without an adapter.
            String jsonData = readAssetFile("appconfigsetting.json");

            JSONObject jsonObj = new JSONObject(jsonData);
            // The asset holds two item arrays, and the current theme picks which one is shown.
            JSONArray jsonArray = jsonObj.getJSONArray(AppHelper.isDarkTheme(getContext()) ? "optionscreenitemsdarkmode" : "optionscreenitems");
            //check if show NJT Rewards key exists and in the negative case set default value 0

            String showRewardsPref = AppPrefs.getStringPref(getContext(), "show_njtrewards");
            // An unset or empty preference counts as "0", which hides option "112" in the filter
            // below.
            if(TextUtils.isEmpty(showRewardsPref)) showRewardsPref = "0";

            //Removing the biometric, rewards and employee options from list when they do not apply
            ArrayList<Object> items = new ArrayList<>();
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                JSONObject eachRow = (JSONObject) jsonArray.get(i);
                String optionId = eachRow.getString("id");
                // Rows are dropped, not disabled: "104" when the device lacks biometric support,
                // "112" when the rewards preference is "0", and "300" when the phone check fails;
                // every other row is kept in asset order.
                if (optionId.equalsIgnoreCase("104") &&
                        !AppHelper.checkBiometrics(getContext())) {

                } else if (optionId.equalsIgnoreCase("112") && showRewardsPref.equalsIgnoreCase("0")) {

                } else if(optionId.equalsIgnoreCase("300") && !CommonUtils.isPhoneValid(getActivity())){
                } else {
                    items.add(eachRow);
                }

            }
            // The filtered rows become a fresh array, so the adapter's positions follow the
            // filtered list rather than the asset.
            JSONArray arrayToDisplay = new JSONArray(items);

            // Passing this as the callback lets taps reach this fragment.
            adapter = new OptionsAdapter(arrayToDisplay, this, getActivity());
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header icons are turned on again every time the screen resumes.
        setHeaderIconsVisible(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the rewards portal once, then replaces the arguments with a false flag and clears
        // the field so returning to or recreating this fragment does not reopen it.
        if (navigationThroughRewards) {
            openRewardsPortal();
            Bundle bundle = new Bundle();
            bundle.putBoolean("navigation_through_rewards", false);
            this.setArguments(bundle);
            navigationThroughRewards = false;
        }
    }
}
