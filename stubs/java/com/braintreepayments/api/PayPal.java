// Stand-in for com.braintreepayments.api.PayPal (braintree 2.x; PayPal needs the PayPal site and a
// payment network): the rider cancels, unless a test sets paying, when a PayPal account nonce comes
// back (Braintree's test nonces).
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;

public class PayPal {
    public static final int PAYPAL_REQUEST_CODE = 13591;

    /** Set by a test: PayPal requests are approved. */
    public static boolean paying;

    public static void requestBillingAgreement(BraintreeFragment fragment, PayPalRequest request) {
        answer(fragment, "fake-paypal-billing-agreement-nonce");
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        answer(fragment, "fake-paypal-one-time-nonce");
    }

    private static void answer(BraintreeFragment fragment, String nonce) {
        if (paying) {
            fragment.postNonce(new PayPalAccountNonce(nonce));
        } else {
            fragment.postCancel(PAYPAL_REQUEST_CODE);
        }
    }
}
