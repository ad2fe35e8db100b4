// Stand-in for com.braintreepayments.api.models.PayPalRequest (braintree 2.x): the amount, currency
// and intent of a PayPal request; the stand-in flow reads none of them.
package com.braintreepayments.api.models;

public class PayPalRequest {
    public PayPalRequest() {
    }

    public PayPalRequest(String amount) {
    }

    public PayPalRequest currencyCode(String currencyCode) {
        return this;
    }

    public PayPalRequest intent(String intent) {
        return this;
    }
}
