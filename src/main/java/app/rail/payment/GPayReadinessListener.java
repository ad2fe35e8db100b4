/*
 * Completion handler for a readiness check: it reads the Boolean result and logs a failing
 * ApiException as a warning. The result is not stored or acted on, and the view model passed in is
 * not kept.
 */
package app.rail.payment;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GPayReadinessListener implements OnCompleteListener<Boolean> {

    public GPayReadinessListener(RailSelectionViewModel paramRailSelectionViewModel) {}

    @Override
    public void onComplete(Task<Boolean> paramTask) {
        try {
            boolean bool = ((Boolean) paramTask.getResult(ApiException.class)).booleanValue();
        }
        catch (ApiException ex) {
            Log.w("isReadyToPay failed", ex);
        }
    }

}
