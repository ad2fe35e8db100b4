/*
 * Runs the sign-in screen: the layout is bound to a LoginViewModel, and every result the view
 * model posts to dialogData comes back through onDialogData, which picks the next step by sysCode.
 * A step either shows a status or update dialog, sets a field error, swaps in another account
 * screen, or calls openNextFragment. openNextFragment pops the current back-stack entry and then
 * opens the screen named by the "NextFragment" argument read in onCreate. Resending a verification
 * code goes through resendCode, whose handler reports back to the same view model.
 */
package app.ui.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.account.create.LoginViewModel;
import app.buy.BuyFragment;
import app.camera.EmployeeProfileAddFragment;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.databinding.EmployeeEditBaseBinding;
import app.db.action.SessionManager;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.profile.AccessibilityFragment;
import app.profile.UserProfileFragment;
import app.request.handler.CreateAccountHandler;
import app.startup.AppConfig;
import app.ui.widgets.NavigationHelper;
import androidx.lifecycle.ViewModelProvider;

import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountReqData;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import java.util.HashMap;

/**
 * Sign-in screen. Opened with the argument "NextFragment" by the screens that need a signed-in
 * user; once signed in it leaves and opens that screen (none: back to where the user was).
 */
public class GenericFragment extends BaseFragment {

    public EmployeeEditBaseBinding binding;
    public LoginViewModel viewModel;
    /**
     * Holds the "NextFragment" argument; it stays null when there are no arguments or no such key,
     * and case 20 of onDialogData overwrites it with "20".
     */
    public String nextFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = getString(R.string.title_activity_login);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        sessionViewModel = viewModel;
        super.onCreate(savedInstanceState);
        // Static, so it is shared by every instance and holds the sign-in fragment created most
        // recently.
        LoginViewModel.loadingView = this;
        if (getArguments() != null) {
            nextFragment = getArguments().getString("NextFragment");
        }
        // Observed for the fragment's whole life, so that coming back from a screen it opened
        // does not replay the last result.
        viewModel.dialogData.observe(this, new Observer<DialogDataModel>() {
            @Override
            public void onChanged(DialogDataModel dialogData) {
                onDialogData(dialogData);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        binding.setViewModel(viewModel);
        // Applies the view model binding at once, so the views already show its values when the
        // root view is returned.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the header icons are hidden again after coming back from another
        // screen.
        setHeaderIconsVisible(false);
    }

    public void onDialogData(DialogDataModel dialogData) {
        // Hidden for every sysCode, including codes with no case below, which otherwise change
        // nothing.
        setProgressVisible(false);
        switch (dialogData.getSysCode()) {
            case 0:
                showStatusDialog(dialogData);
                break;
            case 5:
                showUpdateAlert();
                break;
            case 8:
                openNextFragment();
                break;
            case 9:
                replaceFragment(new ResetPasswordEmailFragment());
                break;
            case 10:
                binding.emailEdit.setError(getString(R.string.error_invalid_email));
                break;
            case 11:
                binding.passwordEdit.setError(getString(R.string.error_field_required));
                break;
            case 16:
                replaceFragment(new CreateAccountFragment());
                break;
            case 18: {
                VerifyEmailFragment verifyFragment = new VerifyEmailFragment();
                verifyFragment.source = VerifyEmailFragment.VerificationSource.FROM_SIGN_IN;
                replaceFragment(verifyFragment);
                break;
            }
            case 20:
                // Forces the employee-profile screen, whatever argument this screen was opened
                // with.
                nextFragment = "20";
                openNextFragment();
                break;
        }
    }

    /**
     * Status dialog; resCode 10 (verification pending) offers to send the code again.
     */
    public void showStatusDialog(final DialogDataModel dialogData) {
        activeDialog = new AlertDialog.Builder(getContext()).create();
        // An empty title falls back to the app's default dialog title.
        activeDialog.setTitle(dialogData.getTitle().length() > 0 ? dialogData.getTitle() : getString(R.string.dialog_title_njt));
        activeDialog.setIcon(R.mipmap.ic_launcher);
        activeDialog.setCancelable(false);
        CommonUtils.showDialogMessage(dialogData, activeDialog);
        DialogInterface.OnClickListener positive = new NoOpDialogClickListenerA(this);
        // Only resCode 10 gets a resend action on the positive button; any other code keeps the
        // NoOpDialogClickListenerA listener.
        if (dialogData.getResCode() == 10) {
            positive = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resendCode();
                }
            };
        }
        // The neutral button with the no-message text is added only when showDialogReturnCode
        // returns non-zero.
        if (CommonUtils.showDialogReturnCode(activeDialog, DialogInterface.BUTTON_POSITIVE, dialogData.getYesMessage(), positive, dialogData) != 0) {
            activeDialog.setButton(DialogInterface.BUTTON_NEUTRAL, dialogData.getNoMessage(), new NoOpDialogClickListenerB(this));
        }
        activeDialog.show();
    }

    /**
     * Asks the server to mail the verification code again; the answer comes back to the view
     * model as sysCode 18.
     */
    public void resendCode() {
        setProgressVisible(true);
        CreateAccountReqData data = new CreateAccountReqData();
        // readDbKeys fills the builders passed to it; only the first, the key id, is sent, and the
        // second is discarded.
        StringBuilder dbKeyId = new StringBuilder();
        SessionManager.getInstance(getContext()).readDbKeys(dbKeyId, new StringBuilder());
        data.setDbKeyId(dbKeyId.toString());
        // The stored user id is sent as both the e-mail and the user id.
        data.setEmail(AppPrefs.getUserId(getContext()));
        data.setTokenId(AppConfig.deviceKey);
        data.setTrxTime(AppHelper.getNowTimestamp());
        data.setUserId(AppPrefs.getUserId(getContext()));
        data.setActionType("resend_code");
        CreateAccountHandler handler = new CreateAccountHandler();
        handler.context = getContext();
        handler.requestData = data;
        // A static field, so it is set again on every call; the handler's reply is delivered to
        // this screen's view model.
        CreateAccountHandler.alertDisplay = viewModel;
        handler.execute(new HashMap[0]);
    }

    /**
     * Leaves the sign-in screen and opens the screen named by "NextFragment".
     */
    public void openNextFragment() {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        // Runs before the switch, so with a null or unmatched key this pop is the only effect.
        homeActivity.getSupportFragmentManager().popBackStack();
        Fragment fragment = null;
        // A null argument becomes an empty string, which matches no case and so opens nothing.
        String next = nextFragment == null ? "" : nextFragment;
        switch (next) {
            case "1":
                fragment = new BuyFragment();
                break;
            case "11":
            case "12":
            case "13":
                // Maps "11", "12" and "13" to 0, 1 and 2; for example "12" gives 12 - 11 = 1.
                new NavigationHelper().openBuyScreen(homeActivity, Integer.parseInt(next) - 11);
                break;
            case "201":
                new NavigationHelper().handleDeepLink(homeActivity, "com.ixveno.njtapp/uri/wallet");
                break;
            case "4":
                fragment = new UserProfileFragment();
                break;
            case "5":
                fragment = new AccessibilityFragment();
                break;
            case "15":
                homeActivity.replaceFragment(OptionsFragment.newInstance(true, false));
                break;
            case "20":
                fragment = new EmployeeProfileAddFragment();
                break;
        }
        // The cases for "11" to "13", "201" and "15" navigate by themselves and leave fragment
        // null, so replaceFragment runs only for "1", "4", "5" and "20".
        if (fragment != null) {
            replaceFragment(fragment);
        }
    }
}
