// Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet, not served; Google
// Pay needs the Play services app and a payment network): answers not ready to pay, and a payment
// request is cancelled, unless a test sets readyToPay / paymentData first.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    /** Set by a test: Google Pay is ready and a payment request is paid with this data. */
    public static boolean readyToPay;
    public static PaymentData paymentData;

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return paymentData != null ? Tasks.forResult(paymentData) : Tasks.<PaymentData>forCanceled();
    }
}
