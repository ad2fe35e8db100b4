// Stand-in for com.braintreepayments.api.Braintree (old braintree 1.x API the Cordova PayPal plug-in
// calls; PayPal needs the PayPal site and a payment network): setup succeeds; the PayPal screen
// answers the activity's onActivityResult under the request code with CANCELED, or with OK when a
// test set PayPal.paying, and finishPayWithPayPal then hands Braintree's test nonce to the listeners.
package com.braintreepayments.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Braintree {
    private final List<PaymentMethodNonceListener> listeners = new ArrayList<>();

    public static void setup(Context context, String clientToken, final BraintreeSetupFinishedListener listener) {
        final Braintree braintree = new Braintree();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBraintreeSetupFinished(true, braintree, null, null);
            }
        });
    }

    public void addListener(PaymentMethodNonceListener listener) {
        listeners.add(listener);
    }

    /** Answers as the PayPal screen would, through the activity's onActivityResult. */
    public void startPayWithPayPal(final Activity activity, final int requestCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    java.lang.reflect.Method onActivityResult =
                            Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode,
                            PayPal.paying ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void finishPayWithPayPal(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            for (PaymentMethodNonceListener listener : listeners) {
                listener.onPaymentMethodNonce("fake-paypal-one-time-nonce");
            }
        }
    }

    public interface BraintreeSetupFinishedListener {
        void onBraintreeSetupFinished(boolean setupSuccessful, Braintree braintree, String errorMessage, Exception exception);
    }

    public interface PaymentMethodNonceListener {
        void onPaymentMethodNonce(String paymentMethodNonce);
    }
}
