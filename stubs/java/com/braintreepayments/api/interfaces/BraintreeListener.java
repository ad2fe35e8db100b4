// Stand-in for com.braintreepayments.api.interfaces.BraintreeListener (braintree 2.x).
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}
