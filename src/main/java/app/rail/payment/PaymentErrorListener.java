/*
 * Error handler for gateway requests, also called for FirstDataResponseListener's parse failures.
 * It uses the view model only for its application context, to read string resources, and the
 * progress dialog may be null.
 */
package app.rail.payment;

import android.app.ProgressDialog;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * On request failure, dismisses both progress indicators and shows a dialog. no-connection and timeout errors get the
 * connectivity message, and every other error gets a fixed server message.
 */
public class PaymentErrorListener implements Response.ErrorListener {

    public final RailSelectionViewModel viewModel;
    public final ProgressDialog progressDialog;

    public PaymentErrorListener(RailSelectionViewModel viewModel, ProgressDialog progressDialog){
        this.viewModel = viewModel;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Dismisses only when a dialog was supplied and is still showing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The shared progress indicator is hidden on every error, besides the dialog above.
        RailSelectionViewModel.uiCallback.setProgressVisible(false);

        // Chosen by type: a ParseError, such as the one FirstDataResponseListener builds, or a
        // ServerError falls to the else branch.
        if ((e instanceof NoConnectionError) || (e instanceof TimeoutError)) {
            RailSelectionViewModel.uiCallback.showDialog(viewModel.application.getString(R.string.dialog_title_njt), viewModel.application.getString(R.string.network_connectivity_error));
        } else {
            // A literal rather than a string resource, so this message is not localized.
            RailSelectionViewModel.uiCallback.showDialog(viewModel.application.getString(R.string.dialog_title_njt), "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", "sendRequestToFirstData - onErrorResponse");
    }

}
