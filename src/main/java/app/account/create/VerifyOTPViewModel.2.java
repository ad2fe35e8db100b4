package app.account.create;

import android.app.Application;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.callbacks.ResponseCallback;
import app.rail.payment.RailPaymentView;

import j.n.i_2;

import j.u.u;

import org.json.JSONObject;

/**
 * This handles the OTP verification response. paymentView must be assigned before any callback
 * arrives, because both callbacks use it without a check.
 */
public final class VerifyOTPViewModel extends HomeBaseViewModel implements ResponseCallback {

    public  Context context;
    public final String tag = "VerifyOTPViewModel";
    public RailPaymentView paymentView;

    public i_2<String> otpMessage= new i_2<>("");
    public  i_2<String> otp= new i_2<>("");
    public  u<String> errorMessage = new u<>();

    public VerifyOTPViewModel(Application application) {
        super(application);
        this.context = application;
    }

    public final void showErrorDialog(String message) {
        DialogDataModel dialogModel = new DialogDataModel();
        dialogModel.setSysCode(0);
        dialogModel.setTitle(context.getString(R.string.otp_error_text));
        dialogModel.setmMessage(message);
        dialogModel.setResCode(2);
        dialogModel.setYesMessage(appContext.getString(R.string.dialog_ok));
        // The model is posted to dialogData unwrapped, not through dialogEvent.
        dialogData.j(dialogModel);
    }

    @Override
    public void onSuccess(JSONObject jsonData) {

        XeroxLogger.LogDbg(VerifyOTPViewModel.class.getSimpleName(), " Enter OnServer Response");
        try {
            // A status_code of 0 opens the sysCode 18 dialog. Otherwise the server's status_msg is
            // shown. A missing key is swallowed and no dialog appears.
            if (jsonData.getLong("status_code") == 0L) {
                DialogDataModel dialogModel = new DialogDataModel();
                dialogModel.setSysCode(18);
                this.dialogData.j(dialogModel);
            } else {
                showErrorDialog(jsonData.getString("status_msg"));
            }
        } catch (Exception e) {

        }

        // This is reached on every path out of the try block, so the progress indicator is always
        // cleared.
        dialogShown.j(false);
        paymentView.setProgressVisible(false);
    }

    @Override
    public void onError(String message) {

        dialogShown.j(false);
        paymentView.setProgressVisible(false);
        showErrorDialog(message);
    }
}
