package app.rail.payment;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

/**
 * Shared Braintree cancel listener with no state. Each cancel, with any request code, is logged
 * and hides the progress indicator through the static UI callback.
 */
public final class PayPalCancelReceiver implements BraintreeCancelListener {

    public static final PayPalCancelReceiver INSTANCE = new PayPalCancelReceiver();

    @Override
    public final void onCancel(int requestCode) {
        XeroxLogger.LogDbg("RailSelectionViewModel", "CancelListener::onRecoverableError()");
        RailSelectionViewModel.uiCallback.setProgressVisible(false);
    }

}
