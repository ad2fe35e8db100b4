// Stand-in for com.braintreepayments.api.BraintreeFragment (braintree 2.x; PayPal needs the PayPal
// site and a payment network): keeps the listeners a PayPal request answers to, on the main thread.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's BraintreeFragment, this is no Android fragment, and newInstance ignores the
 * activity and authorization string and checks neither.
 */
public class BraintreeFragment {
    private final List<BraintreeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BraintreeFragment newInstance(Activity activity, String authorization) {
        return new BraintreeFragment();
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        listeners.add(listener);
    }

    void postNonce(final PaymentMethodNonce nonce) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BraintreeListener listener : listeners) {
                    if (listener instanceof PaymentMethodNonceCreatedListener) {
                        ((PaymentMethodNonceCreatedListener) listener).onPaymentMethodNonceCreated(nonce);
                    }
                }
            }
        });
    }

    void postCancel(final int requestCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BraintreeListener listener : listeners) {
                    if (listener instanceof BraintreeCancelListener) {
                        ((BraintreeCancelListener) listener).onCancel(requestCode);
                    }
                }
            }
        });
    }
}
