package app.profile;

import android.view.View;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;

/**
 * Shows the Google Pay layout only when the readiness task answers ready and the app flag allows it.
 * Any failure or exception hides it.
 */
public class GooglePayReadyListener implements OnCompleteListener<Boolean> {

    public final View gPayLayout;

    public GooglePayReadyListener(PaymentMethodsFragment paymentMethodsFragment, View gPayLayout) {
        this.gPayLayout = gPayLayout;
    }

    @Override
    public void onComplete(Task<Boolean> task) {

        try {

            // Throws ApiException when the task failed with one. Other failures are caught by the
            // second handler.
            boolean result = task.getResult(ApiException.class);

            if (result) {

                // Shown first, then hidden again when the app-level flag is off.
                gPayLayout.setVisibility(View.VISIBLE);

                if(!AppHelper.isGooglePayEnabled()) {
                    gPayLayout.setVisibility(View.INVISIBLE);
                }

                // show Google as payment option
                XeroxLogger.LogDbg(BaseFragment.logTag, "isReadyToPay -  Successful: ");

            } else {
                // hide Google as payment option
                gPayLayout.setVisibility(View.INVISIBLE);
                XeroxLogger.LogDbg(BaseFragment.logTag, "isReadyToPay -  failed: ");
            }

        } catch (ApiException apiException) {
            XeroxLogger.LogErr(BaseFragment.logTag,"isReadyToPay -  failed: ");
            gPayLayout.setVisibility(View.INVISIBLE);
        } catch (Exception exception) {
            XeroxLogger.LogErr(BaseFragment.logTag, "isReadyToPay -  failed: ");
            gPayLayout.setVisibility(View.INVISIBLE);
        }
    }
}
