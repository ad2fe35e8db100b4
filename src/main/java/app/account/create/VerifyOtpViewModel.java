/*
 * Turns the server's reply for a password reset into a dialog. The bound otp and password fields
 * collect input, and a status_code of 0 emits sysCode 19, while any other code shows status_msg in
 * a reset error dialog. Both callbacks clear dialogShown and hide progress on loadingView, which
 * must be assigned first.
 */
package app.account.create;

import android.app.Application;
import android.content.Context;

import app.callbacks.ResponseCallback;
import app.home.HomeBaseViewModel;
import app.rail.payment.RailPaymentView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public final class VerifyOtpViewModel extends HomeBaseViewModel implements ResponseCallback {

    /**
     * This view model hold logic and handles response of the Reset Password View
     */
    public final String tag = "VerifyOTPViewModel";

    public ObservableField<String> otp = new ObservableField<>("");

    public ObservableField<String> newPassword = new ObservableField<>("");

    public ObservableField<String> confirmPassword = new ObservableField<>("");

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<String> successMessage = new MutableLiveData<>();

    /**
     * Must be set before either callback runs, since both call setProgressVisible on it.
     */
    public RailPaymentView loadingView;
    public Context context;

    /**
     * resCode 2 and the reset-password error title mark this dialog; its title is read through the
     * context stored by the constructor.
     */
    private void showResetError(final String errorMessage) {
        DialogDataModel data = new DialogDataModel();
        data.setSysCode(0);
        data.setTitle(context.getString(R.string.reset_pwd_error));
        data.setmMessage(errorMessage);
        data.setResCode(2);
        data.setYesMessage(application.getString(R.string.dialog_ok));
        dialogData.setValue(data);
    }

    public VerifyOtpViewModel(Application application) {
        super(application);
        this.context = application;
    }


    /**
     * The busy flag and progress are cleared after the try, so they reset whatever the status
     * code.
     */
    @Override
    public void onSuccess(JSONObject jsonData) {
        XeroxLogger.LogDbg(VerifyOtpViewModel.class.getSimpleName(), " Enter OnServer Response");
        try {
            long statusCode = jsonData.getLong("status_code");

            if (statusCode == 0) {
                DialogDataModel data = new DialogDataModel();
                data.setSysCode(19);
                dialogData.setValue(data);
            } else {
                String errorMessage = jsonData.getString("status_msg");
                showResetError(errorMessage);
            }
        } catch (Exception e) {

        }
        dialogShown.setValue(false);
        loadingView.setProgressVisible(false);
    }

    @Override
    public void onError(String errorMessage) {
        // Performs the same cleanup as onSuccess, then shows the error text in the reset error
        // dialog.
        dialogShown.setValue(false);
        loadingView.setProgressVisible(false);
        showResetError(errorMessage);
    }

        public void onComplete() {

    }
}
