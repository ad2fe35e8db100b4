// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet, not served):
// a Google Pay readiness request; the stand-in client reads none of it.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedPaymentMethod(int method) {
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
