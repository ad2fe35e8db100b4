// Stand-in for com.google.android.gms.wallet.TransactionInfo (play-services-wallet, not served):
// the price of a Google Pay request; the stand-in client reads none of it.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setTotalPriceStatus(int status) {
            return this;
        }

        public Builder setTotalPrice(String price) {
            return this;
        }

        public Builder setCurrencyCode(String code) {
            return this;
        }

        public TransactionInfo build() {
            return new TransactionInfo();
        }
    }
}
