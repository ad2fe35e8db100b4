// Stand-in for com.braintreepayments.api.interfaces.BraintreeErrorListener (braintree 2.x).
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
