/*
 * Observes a token-fetching WorkManager job for MyBusPredictionFragment. On success it saves the
 * "UserToken" output and marks the lookup as retried. It then hides the progress bar and requests
 * bus details with the token and the name and code captured at construction.
 */
package app.mybus.prediction;

import app.common.utils.AppPrefs;

import java.util.Objects;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class UserTokenNamesCallback implements Observer<WorkInfo> {
    public final MyBusPredictionFragment owner;
    public final String name;
    public final String code;

    public UserTokenNamesCallback(MyBusPredictionFragment myBusPredictionFragment, String name, String code) {
        this.owner = myBusPredictionFragment;
        this.name = name;
        this.code = code;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        MyBusPredictionFragment owner = this.owner;
        String name = this.name;
        String code = this.code;
        Objects.requireNonNull(owner);
        // Null results and any state other than SUCCEEDED leave lookupRetried unchanged.
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(owner.getContext(), token);
            // The flag is set before the try, so it stays true even when the request below throws.
            owner.lookupRetried = true;
            try {
                Objects.requireNonNull(owner.sharedState);
                owner.setProgressVisible(false);
                // The fresh token is passed directly, so this call does not depend on the
                // preference write above. A missing "UserToken" key passes null.
                owner.requestBusDetails(token, name, code);
            } catch (Exception e) {
                // A null sharedState or a load failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
