// Stand-in for com.google.android.gms.wallet.CardRequirements (play-services-wallet, not served):
// the cards a Google Pay request accepts; the stand-in client reads none of it.
package com.google.android.gms.wallet;

import java.util.Collection;

public final class CardRequirements {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            return this;
        }

        public Builder setAllowPrepaidCards(boolean allow) {
            return this;
        }

        public Builder setBillingAddressRequired(boolean required) {
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements();
        }
    }
}
