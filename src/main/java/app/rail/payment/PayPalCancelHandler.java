/*
 * Stateless Braintree cancel listener shared through INSTANCE. On any cancel, whatever the request
 * code, it logs and hides the progress indicator through the static UI callback.
 */
package app.rail.payment;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

public final class PayPalCancelHandler implements BraintreeCancelListener {

    public static final PayPalCancelHandler INSTANCE = new PayPalCancelHandler();

    @Override
    public final void onCancel(int requestCode) {
        XeroxLogger.LogDbg("RailSelectionViewModel", "CancelListener::onRecoverableError()");
        RailSelectionViewModel.uiCallback.setProgressVisible(false);
    }

}
