/*
 * Observes a token-fetching WorkManager job for MyBusNearByFragment. On SUCCEEDED it saves the
 * "UserToken" output and stores the captured route in the view model. It then hides the progress
 * bar and requests predictions for that route with the new token.
 */
package app.mybus.prediction;

import app.common.utils.AppPrefs;

import java.util.Objects;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class UserTokenCallback implements Observer<WorkInfo> {
    public final MyBusNearByFragment owner;
    public final String route;

    public UserTokenCallback(MyBusNearByFragment myBusNearByFragment, String route) {
        this.owner = myBusNearByFragment;
        this.route = route;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        MyBusNearByFragment owner = this.owner;
        String route = this.route;
        Objects.requireNonNull(owner);
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(owner.getContext(), token);
            try {
                Objects.requireNonNull(owner.viewModel);
                // The route is stored before the fetch, so the view model names the route being
                // requested.
                owner.viewModel.route = route;
                owner.setProgressVisible(false);
                // The token comes straight from the job output instead of being read back from
                // preferences. A missing key passes null.
                owner.fetchMyBusPredictions(route, token);
            } catch (Exception e) {
                // A null viewModel or a fetch failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
