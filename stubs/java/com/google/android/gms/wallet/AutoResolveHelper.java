// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet, not served):
// hands a Google Pay task's outcome to the activity's onActivityResult under requestCode (OK with
// the payment data as "com.google.android.gms.wallet.PaymentData" JSON, CANCELED, or RESULT_ERROR),
// as the system would deliver the Google Pay screen's result.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                Intent data = new Intent();
                int resultCode;
                if (done.isCanceled()) {
                    resultCode = Activity.RESULT_CANCELED;
                } else if (done.isSuccessful()) {
                    resultCode = Activity.RESULT_OK;
                    if (done.getResult() instanceof PaymentData) {
                        data.putExtra("com.google.android.gms.wallet.PaymentData", ((PaymentData) done.getResult()).toJson());
                    }
                } else {
                    resultCode = RESULT_ERROR;
                }
                try {
                    java.lang.reflect.Method onActivityResult =
                            Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
