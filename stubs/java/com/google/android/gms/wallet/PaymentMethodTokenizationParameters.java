// Stand-in for com.google.android.gms.wallet.PaymentMethodTokenizationParameters (play-services-wallet, not served):
// the gateway parameters of a Google Pay request; the stand-in client reads none of it.
package com.google.android.gms.wallet;

public final class PaymentMethodTokenizationParameters {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setPaymentMethodTokenizationType(int type) {
            return this;
        }

        public Builder addParameter(String name, String value) {
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return new PaymentMethodTokenizationParameters();
        }
    }
}
