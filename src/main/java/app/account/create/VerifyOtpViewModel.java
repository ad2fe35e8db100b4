package app.account.create;

import android.app.Application;
import android.content.Context;

import app.callbacks.ResponseCallback;
import app.home.HomeBaseViewModel;
import app.rail.payment.RailPaymentView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import j.n.i_2;
import j.u.u;

import org.json.JSONObject;

public final class VerifyOtpViewModel extends HomeBaseViewModel implements ResponseCallback {

    /**
     * This view model hold logic and handles response of the Reset Password View
     */
    public final String tag = "VerifyOTPViewModel";

    public i_2<String> otp = new i_2<>("");

    public i_2<String> newPassword = new i_2<>("");

    public i_2<String> confirmPassword = new i_2<>("");

    public u<String> errorMessage = new u<>();

    public u<String> successMessage = new u<>();

    public RailPaymentView loadingView;
    public Context context;

    private void showResetError(final String errorMessage) {
        DialogDataModel data = new DialogDataModel();
        data.setSysCode(0);
        data.setTitle(context.getString(R.string.reset_pwd_error));
        data.setmMessage(errorMessage);
        data.setResCode(2);
        data.setYesMessage(application.getString(R.string.dialog_ok));
        dialogData.j(data);
    }

    public VerifyOtpViewModel(Application application) {
        super(application);
        this.context = application;
    }


    @Override
    public void onSuccess(JSONObject jsonData) {
        XeroxLogger.LogDbg(VerifyOtpViewModel.class.getSimpleName(), " Enter OnServer Response");
        try {
            long statusCode = jsonData.getLong("status_code");

            if (statusCode == 0) {
                DialogDataModel data = new DialogDataModel();
                data.setSysCode(19);
                dialogData.j(data);
            } else {
                String errorMessage = jsonData.getString("status_msg");
                showResetError(errorMessage);
            }
        } catch (Exception e) {

        }
        dialogShown.j(false);
        loadingView.setProgressVisible(false);
    }

    @Override
    public void onError(String errorMessage) {
        dialogShown.j(false);
        loadingView.setProgressVisible(false);
        showResetError(errorMessage);
    }

    @Override
    public void onComplete() {

    }
}
