// Stand-in for com.braintreepayments.api.models.PayPalAccountNonce (braintree 2.x).
package com.braintreepayments.api.models;

public class PayPalAccountNonce extends PaymentMethodNonce {
    public PayPalAccountNonce(String nonce) {
        super(nonce);
    }
}
