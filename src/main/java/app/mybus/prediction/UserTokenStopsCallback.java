/*
 * Observes a token-fetching WorkManager job for MyBusStopsFragment. On SUCCEEDED it saves the
 * "UserToken" output, sets tokenReceived and stores the route in the view model. It then hides the
 * progress bar and loads stops with the new token.
 */
package app.mybus.prediction;

import app.common.utils.AppPrefs;

import java.util.Objects;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class UserTokenStopsCallback implements Observer<WorkInfo> {
    public final MyBusStopsFragment owner;
    public final String route;

    public UserTokenStopsCallback(MyBusStopsFragment myBusStopsFragment, String route) {
        this.owner = myBusStopsFragment;
        this.route = route;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        MyBusStopsFragment owner = this.owner;
        String route = this.route;
        Objects.requireNonNull(owner);
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(owner.getContext(), token);
            // tokenReceived is set before the try, so it stays true even if loadStops throws.
            owner.tokenReceived = true;
            try {
                Objects.requireNonNull(owner.viewModel);
                owner.viewModel.route = route;
                owner.setProgressVisible(false);
                // The token comes straight from the job output. A missing key passes null.
                owner.loadStops(route, token);
            } catch (Exception e) {
                // A null viewModel or a loadStops failure is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
