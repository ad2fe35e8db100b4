/*
 * Observes a WorkManager job that fetches a user token. When the job succeeds, the observer saves
 * the "UserToken" output and has MyBusNearByFragment fetch nearby stops for the location captured
 * at construction. Null results and other states are ignored.
 */
package app.mybus.prediction;

import android.location.Location;

import app.common.utils.AppPrefs;

import java.util.Objects;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class UserLocationCallback implements Observer<WorkInfo> {
    public final MyBusNearByFragment owner;
    public final Location location;

    public UserLocationCallback(MyBusNearByFragment myBusNearByFragment, Location location) {
        this.owner = myBusNearByFragment;
        this.location = location;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        MyBusNearByFragment owner = this.owner;
        Location location = this.location;
        // A null owner throws at once, even for states that would otherwise be ignored.
        Objects.requireNonNull(owner);
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            // A missing "UserToken" key yields null, which is still saved.
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(owner.getContext(), token);
            try {
                Objects.requireNonNull(owner.viewModel);
                owner.fetchNearbyStops(location);
            } catch (Exception e) {
                // A null viewModel or a failure in fetchNearbyStops is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
