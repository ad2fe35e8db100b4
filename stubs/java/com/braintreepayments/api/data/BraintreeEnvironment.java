// Stand-in for com.braintreepayments.api.data.BraintreeEnvironment (old braintree 1.x data collector).
package com.braintreepayments.api.data;

public enum BraintreeEnvironment {
    SANDBOX, PRODUCTION
}
