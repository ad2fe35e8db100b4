// Stand-in for com.braintreepayments.api.models.PaymentMethodNonce (braintree 2.x).
package com.braintreepayments.api.models;

/**
 * Holds only the nonce string, while the library's class also carries a description and type label
 * and is Parcelable.
 */
public abstract class PaymentMethodNonce {
    private final String nonce;

    protected PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
