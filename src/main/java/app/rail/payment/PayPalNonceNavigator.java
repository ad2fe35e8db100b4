/*
 * Receives the created nonce and, for PayPal account nonces only, stores it on the view model. It
 * then navigates to "StartFragment" with type 0, so the next screen can read the nonce only from
 * viewModel.paymentNonce.
 */
package app.rail.payment;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

public final class PayPalNonceNavigator implements PaymentMethodNonceCreatedListener {

    public final RailSelectionViewModel viewModel;
    public PayPalNonceNavigator(RailSelectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        String paymentNonce = paymentMethodNonce.getNonce();

        // Nonces of any other type are ignored: nothing is stored and no navigation happens.
        if (paymentMethodNonce instanceof PayPalAccountNonce) {

            XeroxLogger.LogDbg("RailSelectionViewModel", "Paypal Payment Nonce received");

            // Must be set before navigate, since the navigation call itself does not carry the
            // nonce.
            viewModel.paymentNonce = paymentNonce;

            RailSelectionViewModel.uiCallback.navigate(
                    0,
                    "StartFragment",
                    null
            );
        }
    }

}
