/*
 * Receives the nonce Braintree creates. For PayPal account nonces only, it stores the nonce on the
 * view model and navigates with type 0, passing the nonce string itself as the destination.
 */
package app.rail.payment;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

public final class PayPalNonceHandler implements PaymentMethodNonceCreatedListener {

    public final RailSelectionViewModel viewModel;
    public PayPalNonceHandler(RailSelectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        // Read before the type check, so getNonce runs for every nonce type.
        String paymentNonce = paymentMethodNonce.getNonce();

        if (paymentMethodNonce instanceof PayPalAccountNonce) {

            XeroxLogger.LogDbg("RailSelectionViewModel", "Paypal Payment Nonce received");

            // Stored before navigating, so the view model already holds the nonce when the screen
            // change is handled.
            viewModel.paymentNonce = paymentNonce;

            RailSelectionViewModel.uiCallback.navigate(0, paymentNonce, null);
        }
    }

}
