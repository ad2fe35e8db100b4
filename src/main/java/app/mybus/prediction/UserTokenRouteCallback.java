/*
 * Observes a token-fetching WorkManager job for MyBusRouteStopsFragment. On SUCCEEDED it saves the
 * "UserToken" output, sets retried and stores the route in sharedState. It then hides the progress
 * bar and fetches gate details for that route.
 */
package app.mybus.prediction;

import app.common.utils.AppPrefs;

import java.util.Objects;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class UserTokenRouteCallback implements Observer<WorkInfo> {
    public final MyBusRouteStopsFragment owner;
    public final String route;

    public UserTokenRouteCallback(MyBusRouteStopsFragment myBusRouteStopsFragment, String route) {
        this.owner = myBusRouteStopsFragment;
        this.route = route;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        MyBusRouteStopsFragment owner = this.owner;
        String route = this.route;
        Objects.requireNonNull(owner);
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(owner.getContext(), token);
            // retried is set before the try, so it stays true even if the fetch below fails.
            owner.retried = true;
            try {
                Objects.requireNonNull(owner.sharedState);
                // The route is recorded in sharedState before the fetch starts.
                owner.sharedState.route = route;
                owner.setProgressVisible(false);
                owner.fetchLrGateDetails(route, token);
            } catch (Exception e) {
                // A null sharedState or a fetch failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
