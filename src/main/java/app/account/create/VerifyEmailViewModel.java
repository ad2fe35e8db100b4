/*
 * Checks an entered email address and sends a verify-email request, then turns the server reply
 * into dialog events. validateEmail runs first; onSuccess or onError run later, when
 * ValidateEmailTask calls back through this class as its responseListener. Both paths set
 * dialogShown and the progress state on paymentView, so paymentView must be set before
 * validateEmail is called.
 */
package app.account.create;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.NetworkModule.Model.ForgotPasswordRequest;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.request.handler.ValidateEmailTask;
import app.startup.AppConfig;
import app.startup.AppLaunchController;
import app.callbacks.ResponseCallback;
import app.rail.payment.RailPaymentView;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import androidx.databinding.ObservableField;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import org.json.JSONObject;

public final class VerifyEmailViewModel extends HomeBaseViewModel implements ResponseCallback {

    public  Context context;
    public final String tag = "VerifyEmailViewModel";

    public  ObservableField<String> email= new ObservableField<>("");
    public  MutableLiveData<String> errorMessage = new MutableLiveData<>();
   public RailPaymentView paymentView;

    public VerifyEmailViewModel(Application application) {
        super(application);
        this.context = application;
    }

    /**
     * The function to validate the email
     */
    public final void validateEmail() {
        XeroxLogger.LogDbg(tag, " Enter : Validate Email");
        // When AppHelper.canProceedWithDeviceAuth returns true, the app launch flow runs with
        // paymentView as its home view model, and the email is never checked or sent.
        if (AppHelper.canProceedWithDeviceAuth(context)) {
            dialogShown.setValue(true);
            paymentView.setProgressVisible(true);
            AppLaunchController appLaunchController = new AppLaunchController();
            AppLaunchController.homeViewModel = paymentView;
            appLaunchController.context = context;
            appLaunchController.launchApp();
            return;
        }

        boolean isPageValid = true;
        String mail = email.get().trim();
        if (TextUtils.isEmpty(mail)) {
            isPageValid = false;
            errorMessage.setValue(context.getString(R.string.email_empty_error));
        } else if (!CommonUtils.isEmailValid(mail)) {
            isPageValid = false;
            errorMessage.setValue(context.getString(R.string.error_invalid_email));
        }

        if (isPageValid) {
            try {

                dialogShown.setValue(true);
                paymentView.setProgressVisible(true);
                ForgotPasswordRequest request = new ForgotPasswordRequest();
                request.setTokenId(AppConfig.deviceKey);
                request.setActionType("VERIFY_EMAIL");
                request.setEmail(email.get().trim());

                ValidateEmailTask emailTask = new ValidateEmailTask();
                emailTask.context = context;
                // responseListener is static, so the view model that started the latest task is
                // the one that receives its reply.
                ValidateEmailTask.responseListener = this;
                emailTask.forgotRequest = request;
                emailTask.execute(new HashMap[0]);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an error dialog model with sys code 0, res code 2 and an OK button, and posts it
     * through dialogEvent wrapped in a ValueHolder.
     */
    public final void showErrorDialog(String message) {
        DialogDataModel dialogModel = new DialogDataModel();
        dialogModel.setSysCode(0);
        dialogModel.setTitle(context.getString(R.string.change_pwd_error));
        dialogModel.setmMessage(message);
        dialogModel.setResCode(2);
        dialogModel.setYesMessage(context.getString(R.string.dialog_ok));
        dialogEvent.setValue(new ValueHolder<>(dialogModel));
    }

    @Override
    public void onSuccess(JSONObject jsonData) {

        XeroxLogger.LogDbg(VerifyEmailViewModel.class.getSimpleName(), " Enter OnServer Response");
        try {
            // A status_code of 0 posts a dialog with only sys code 17 set. Any other code shows
            // status_msg in the error dialog. A missing key throws, and the exception is dropped
            // without a dialog.
            if (jsonData.getLong("status_code") == 0L) {
                DialogDataModel dialogModel = new DialogDataModel();
                dialogModel.setSysCode(17);
                dialogEvent.setValue(new ValueHolder<>(dialogModel));
            } else {
                showErrorDialog(jsonData.getString("status_msg"));
            }
        } catch (Exception e) {

        }

        // This sits after the try block, so progress is cleared even when the reply could not be
        // parsed.
        dialogShown.setValue(false);
        paymentView.setProgressVisible(false);

    }

    @Override
    public void onError(String message) {

        // Progress is hidden before the error dialog is posted, so both do not show at the same
        // time.
        dialogShown.setValue(false);
        paymentView.setProgressVisible(false);
        showErrorDialog(message);
    }

}
