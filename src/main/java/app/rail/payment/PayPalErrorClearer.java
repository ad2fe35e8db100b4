/*
 * Shared Braintree error listener that, for any error type, logs and hides the progress indicator
 * through the static UI callback; no dialog or navigation follows.
 */
package app.rail.payment;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

public final class PayPalErrorClearer implements BraintreeErrorListener {

    public static final PayPalErrorClearer INSTANCE = new PayPalErrorClearer();

    @Override
    public final void onError(Exception error) {
        XeroxLogger.LogDbg("RailSelectionViewModel", "ErrorListener::onRecoverableError()");
        ErrorWithResponse errorWithResponse;
        if (error instanceof ErrorWithResponse) {
            errorWithResponse = (ErrorWithResponse) error;
        }
        // Runs for every error, whether or not it is an ErrorWithResponse.
        RailSelectionViewModel.uiCallback.setProgressVisible(false);
    }

}
