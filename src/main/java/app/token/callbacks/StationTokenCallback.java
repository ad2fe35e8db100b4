/*
 * Resumes a station tap in LightRailOrgFragment that had no stored token, once the token work
 * finishes. It keeps the tapped station, and on success it saves the "UserToken" output as the bus
 * token. It then calls fetchStationPredictions with that station and the new token.
 */
package app.token.callbacks;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.common.utils.AppPrefs;
import app.lightrail.station.LightRailStationContent;

public final class StationTokenCallback implements Observer {
    public final LightRailOrgFragment fragment;
    public final LightRailStationContent.Station station;

    public StationTokenCallback(LightRailOrgFragment fragment, LightRailStationContent.Station station) {
        this.fragment = fragment;
        this.station = station;
    }

    @Override
    public final void onChanged(Object any) {
        LightRailOrgFragment fragment = this.fragment;

        LightRailStationContent.Station station = this.station;
        WorkInfo workInfo = (WorkInfo) any;

        // Called on every state change. SUCCEEDED fetches predictions; FAILED or CANCELLED hides
        // the progress bar.
        if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            String token = workInfo.getOutputData().getString("UserToken");
            AppPrefs.setBusDvToken(fragment.getContext(), token);
            try {
                // Set before fetching, so a 500 for this request shows the error instead of
                // requesting another token.
                fragment.authorized = true;

                // The progress bar is hidden here and shown again at once by
                // fetchStationPredictions.
                fragment.setProgressVisible(false);
                fragment.fetchStationPredictions(station, token);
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
