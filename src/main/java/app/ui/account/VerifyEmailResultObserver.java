/*
 * Handles the dialog result for the verify-email screen. It hides progress, then on system code 0
 * shows a non-cancelable alert built from the model. On any other code it builds an
 * AuthUserReqData from stored preferences, database keys and the view model's start date, and
 * starts an AuthUserTask whose responses go to the view model. Code 1 also records the email as
 * verified and moves to VerifySuccessFragment.
 */
package app.ui.account;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import app.account.create.CreateAccountViewModel;
import app.account.create.LoginViewModel;
import app.common.utils.AppPrefs;
import androidx.appcompat.app.AlertDialog;

import app.helpers.CommonUtils;
import app.request.handler.AuthUserTask;
import app.startup.AppConfig;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserReqData;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import java.util.HashMap;

import androidx.lifecycle.Observer;

public class VerifyEmailResultObserver implements Observer {

    public final VerifyEmailFragment fragment;

    @Override
    public void onChanged(Object value) {
        DialogDataModel it = (DialogDataModel) value;
        VerifyEmailFragment fragment = this.fragment;
        fragment.setProgressVisible(false);
        if (it.getSysCode().intValue() == 0) {
            fragment.activeDialog = new AlertDialog.Builder(fragment.getContext()).create();
            // getTitle must not be null; an empty title uses the default dialog title string.
            if (it.getTitle().length() > 0) {
                fragment.activeDialog.setTitle(it.getTitle());
            } else {
                fragment.activeDialog.setTitle(fragment.getString(R.string.dialog_title_njt));
            }
            fragment.activeDialog.setCanceledOnTouchOutside(false);
            fragment.activeDialog.setCancelable(false);
            // A non-zero return uses the server's yes label on the positive button (-1,
            // BUTTON_POSITIVE). Otherwise the label is OK. In both branches a non-zero return from
            // showDialogReturnCode puts the no message on BUTTON_NEUTRAL.
            if (CommonUtils.showDialogMessage(it, fragment.activeDialog) != 0) {
                if (CommonUtils.showDialogReturnCode(fragment.activeDialog, -1, it.getYesMessage(), new DismissOnClickListener(fragment), it) != 0) {
                    fragment.activeDialog.setButton(DialogInterface.BUTTON_NEUTRAL, it.getNoMessage(), new NoOpDialogClickListenerD(fragment));
                }
            } else {
                if (CommonUtils.showDialogReturnCode(fragment.activeDialog, -1, fragment.getString(R.string.dialog_ok), new DismissOnClickListenerB(fragment), it) != 0) {
                    fragment.activeDialog.setButton(DialogInterface.BUTTON_NEUTRAL, it.getNoMessage(), new NoOpDialogClickListenerD(fragment));
                }
            }
            fragment.activeDialog.show();
        } else {
            // The request fields below come from preferences, database keys and this shared view
            // model, not from the screen's input fields.
            CreateAccountViewModel vm = fragment.viewModel;
            try {
                StringBuilder selToken = new StringBuilder();
                StringBuilder deviceName = new StringBuilder();
                // readDbKeys fills both builders. A false return throws, and the catch below logs
                // it, so no task starts but the code-1 check still runs.
                if (!CreateAccountViewModel.dbManager.readDbKeys(selToken, deviceName)) {
                    throw new Exception("Cannot get DB_ID from db");
                }
                AuthUserReqData authUserReqData = new AuthUserReqData();
                authUserReqData.setDeviceChanged("Y");
                authUserReqData.setTokenId(AppConfig.deviceKey);
                authUserReqData.setKeepSignedIn("");
                authUserReqData.setDbKeyId(selToken.toString());
                // The saved user id and saved password from preferences make up the credentials
                // sent with the request.
                authUserReqData.setEmail(AppPrefs.getUserId(CreateAccountViewModel.appContext));
                authUserReqData.setPassword(AppPrefs.getSavedUserPassword(CreateAccountViewModel.appContext));
                authUserReqData.setRememberMe("");
                // The transaction time is the view model's startDate, formatted with the view
                // model's own dateFormat.
                authUserReqData.setTrxTime(vm.dateFormat.format(vm.startDate));
                authUserReqData.setSiteId(AppPrefs.getDeviceSiteId(CreateAccountViewModel.appContext));
                AuthUserTask task = new AuthUserTask();
                Context context = CreateAccountViewModel.appContext;
                Application application = vm.getApplication();
                task.context = context;
                task.lastToken = task.lastToken;
                task.lastUrl = task.lastUrl;
                // The task reads the request body from authRequestData; the empty map given to
                // execute carries nothing else.
                task.authRequestData = authUserReqData;
                LoginViewModel.getInstance(application);
                // responseListener is static, so every later AuthUserTask response goes to this
                // view model until something assigns it again.
                AuthUserTask.responseListener = vm;
                task.execute(new HashMap[]{new HashMap()});
            } catch (Exception e) {
                // Any failure while building or starting the request is logged and swallowed, and
                // processing continues with the code check.
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Exception  :- getRegisterUserData"), "CreateAccViewModel");
            }
            // This runs whether or not the request started. For example, code 5 only sends the
            // request and stays on this screen, while code 1 sends it and also navigates.
            if (it.getSysCode().intValue() == 1) {
                AppPrefs.setEmailVerified(fragment.getContext(), true);
                fragment.replaceFragment(new VerifySuccessFragment());
            }
        }
    }

    public VerifyEmailResultObserver(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

}
