// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet, not served):
// what a Google Pay payment asks for; the stand-in client reads none of it.
package com.google.android.gms.wallet;

import java.util.Collection;

/**
 * Each builder setter drops its argument, so the built request keeps none of the settings the
 * library's request would carry.
 */
public final class PaymentDataRequest {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setPhoneNumberRequired(boolean required) {
            return this;
        }

        public Builder setEmailRequired(boolean required) {
            return this;
        }

        public Builder setUiRequired(boolean required) {
            return this;
        }

        public Builder setTransactionInfo(TransactionInfo info) {
            return this;
        }

        public Builder addAllowedPaymentMethods(Collection<Integer> methods) {
            return this;
        }

        public Builder setCardRequirements(CardRequirements requirements) {
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            return this;
        }

        public PaymentDataRequest build() {
            return new PaymentDataRequest();
        }
    }
}
