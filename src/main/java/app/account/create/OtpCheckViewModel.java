/*
 * Handles the server's answer to a one-time code check in the payment flow and turns it into a
 * dialog for the view to show. A zero status_code posts a dialog with sysCode 18, while any other
 * code or a transport error posts the dialog built by showErrorDialog. Both callbacks also clear
 * dialogShown and hide the progress on paymentView, so paymentView must be assigned before a
 * response arrives.
 */
package app.account.create;

import android.app.Application;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.callbacks.ResponseCallback;
import app.rail.payment.RailPaymentView;

import androidx.databinding.ObservableField;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public final class OtpCheckViewModel extends HomeBaseViewModel implements ResponseCallback {

    public  Context context;
    public final String tag = "VerifyOTPViewModel";
    public RailPaymentView paymentView;

    public ObservableField<String> otpMessage= new ObservableField<>("");
    public  ObservableField<String> otp= new ObservableField<>("");
    public  MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public OtpCheckViewModel(Application application) {
        super(application);
        this.context = application;
    }

    /**
     * Builds an error dialog model with sysCode 0, resCode 2, the OTP error title and a single OK
     * button, then posts it through the inherited dialogData. Because it uses setValue, it must be
     * called on the main thread.
     */
    public final void showErrorDialog(String message) {
        DialogDataModel dialogModel = new DialogDataModel();
        dialogModel.setSysCode(0);
        dialogModel.setTitle(context.getString(R.string.otp_error_text));
        dialogModel.setmMessage(message);
        dialogModel.setResCode(2);
        dialogModel.setYesMessage(application.getString(R.string.dialog_ok));
        dialogData.setValue(dialogModel);
    }

    @Override
    public void onSuccess(JSONObject jsonData) {

        XeroxLogger.LogDbg(OtpCheckViewModel.class.getSimpleName(), " Enter OnServer Response");
        try {
            // A status_code of 0 counts as success. A missing or non-numeric field throws into the
            // empty catch, so no dialog is posted, but the progress is still cleared below.
            if (jsonData.getLong("status_code") == 0L) {
                DialogDataModel dialogModel = new DialogDataModel();
                dialogModel.setSysCode(18);
                this.dialogData.setValue(dialogModel);
            } else {
                showErrorDialog(jsonData.getString("status_msg"));
            }
        } catch (Exception e) {

        }

        dialogShown.setValue(false);
        paymentView.setProgressVisible(false);
    }

    @Override
    public void onError(String message) {

        dialogShown.setValue(false);
        paymentView.setProgressVisible(false);
        showErrorDialog(message);
    }
}
