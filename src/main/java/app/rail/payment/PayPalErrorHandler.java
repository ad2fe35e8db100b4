/*
 * Shared Braintree error listener that reacts only to ErrorWithResponse. It navigates with type
 * -1, passing the localized pay-by-PayPal string as the destination.
 */
package app.rail.payment;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

public final class PayPalErrorHandler implements BraintreeErrorListener {

    public static final PayPalErrorHandler INSTANCE = new PayPalErrorHandler();

    @Override
    public final void onError(Exception error) {
        XeroxLogger.LogDbg("RailSelectionViewModel", "ErrorListener::onRecoverableError()");
        // Any other exception is only logged, and the progress indicator is not hidden here.
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
            errorWithResponse.getMessage();
            // The destination is the string resource looked up through AppHelper; no arguments
            // object is passed.
            RailSelectionViewModel.uiCallback.navigate(-1, AppHelper.getStringResource(R.string.pay_by_paypal), null);
        }
    }

}
