// Stand-in for com.google.android.gms.wallet.PaymentData (play-services-wallet, not served): the
// result of a paid Google Pay request, as JSON.
package com.google.android.gms.wallet;

public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
