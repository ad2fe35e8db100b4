package app.rail.payment;

import android.app.ProgressDialog;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.net.j_2;
import app.net.p_2;
import app.net.s_2;
import app.net.t_2;

/**
 * On request failure, dismisses both progress indicators and shows a dialog. s_2 and j_2 get the
 * connectivity message, and every other error gets a fixed server message.
 */
public class PaymentErrorListener implements p_2.a {

    public final RailSelectionViewModel viewModel;
    public final ProgressDialog progressDialog;

    public PaymentErrorListener(RailSelectionViewModel viewModel, ProgressDialog progressDialog){
        this.viewModel = viewModel;
        this.progressDialog = progressDialog;
    }

    @Override
    public void b(t_2 e) {
        // The null check allows constructing without a dialog.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        RailSelectionViewModel.uiCallback.setProgressVisible(false);

        if ((e instanceof s_2) || (e instanceof j_2)) {
            RailSelectionViewModel.uiCallback.showDialog(viewModel.application.getString(R.string.dialog_title_njt), viewModel.application.getString(R.string.network_connectivity_error));
        } else {
            RailSelectionViewModel.uiCallback.showDialog(viewModel.application.getString(R.string.dialog_title_njt), "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", "sendRequestToFirstData - onErrorResponse");
    }

}
