/*
 * Observes token work started from MyLRPredictionsListFragment, keeping the stop id and direction
 * of the pending request. On success it saves the "UserToken" output as the bus token and sets the
 * fragment's retryAttempted flag. It then calls fetchTripPredictions with the new token, the stop
 * id and the direction.
 */
package app.token.callbacks;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.Fragments.MyLightRail.MyLRPredictionsListFragment;

public final class StringTokenCallback implements Observer {
    public final MyLRPredictionsListFragment fragment;
    public final String stopId;
    public final String direction;

    public StringTokenCallback(MyLRPredictionsListFragment fragment, String stopId, String direction) {
        this.fragment = fragment;
        this.stopId = stopId;
        this.direction = direction;
    }

    @Override
    public final void onChanged(Object any) {
        MyLRPredictionsListFragment fragment = this.fragment;

        String str = this.stopId;
        String dir = this.direction;

        WorkInfo workInfo = (WorkInfo) any;

        // Called on every state change. SUCCEEDED fetches predictions; FAILED or CANCELLED hides
        // the progress bar.
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(fragment.getContext(), token);
            try {
                // Set before the fetch starts, so the flag is already true while that request
                // runs.
                fragment.retryAttempted = true;

                fragment.setProgressVisible(false);
                // Argument order is token first, then stop id, then direction.
                fragment.fetchTripPredictions(token, str, dir);
            } catch (Exception e) {
                // An exception from the fetch is rethrown unchecked rather than swallowed.
                throw new RuntimeException(e);
            }
        } else if (workInfo != null && (workInfo.getState() == WorkInfo.State.FAILED
                || workInfo.getState() == WorkInfo.State.CANCELLED)) {
            fragment.setProgressVisible(false);
        }
    }
}
