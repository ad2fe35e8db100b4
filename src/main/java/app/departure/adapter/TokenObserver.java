/*
 * Reacts to a WorkManager job's state. Once the job has succeeded, it takes the "UserToken" output
 * and saves the ApiClient.encrypt form under "RAIL_DV_TOKEN_NEW" in the default shared
 * preferences. It then hides the stations fragment's progress and asks that fragment for the gate
 * details of the stored station.
 */
package app.departure.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.ixveno.njtapp.Fragments.DepartureVision.DVStationsFragment;

import java.util.Objects;

// Observes the token request and stores the returned user token
public final class TokenObserver implements Observer<WorkInfo> {
    public final DVStationsFragment fragment;
    public final String station;

    public TokenObserver(DVStationsFragment fragment, String station) {
        this.fragment  = fragment;
        this.station   = station;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        DVStationsFragment fragment   = this.fragment;
        String         station        = this.station;
        // Fails with NullPointerException on every state change if the observer was built with a
        // null fragment, before any state is checked.
        Objects.requireNonNull(fragment);
        // Only SUCCEEDED acts; running, failed and cancelled states are ignored here, so progress
        // is not hidden on failure.
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            Context context = fragment.getContext();
            // The preference keeps the value returned by app.common.client.ApiClient.encrypt, while the raw token is the
            // one passed on to fetchLrGateDetails.
            String encodedToken = app.common.client.ApiClient.encrypt(token);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("RAIL_DV_TOKEN_NEW", encodedToken);
            // commit writes synchronously, so the saved token is in place before
            // fetchLrGateDetails runs.
            editor.commit();
            try {
                fragment.setProgressVisible(false);
                fragment.fetchLrGateDetails(station, token);
            } catch (Exception e) {
                // Any exception from the fragment calls is rethrown wrapped in RuntimeException on
                // the observer's thread.
                throw new RuntimeException(e);
            }
        }
    }
}
