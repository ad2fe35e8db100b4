/*
 * Observes the status of a bus alerts background request and turns its end states into fragment
 * updates. On success it passes the bus advisory data, read from a static field of
 * BusRouteViewModel, to ServiceAdvisoryFragment.handleAlertResponse. On failure it hides the
 * progress indicator and shows a dialog with either a no-network text or the request's message.
 * Earlier states do nothing, and any exception, including one from a null WorkInfo, falls back to
 * the generic connectivity message.
 */
package app.service.advisory;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.ixveno.njtapp.R;

import app.request.handler.ApiRequestType;
import app.viewmodel.BusRouteViewModel;

/**
 * The type Bus alerts callback.
 */
public class BusAlertsCallback implements Observer<WorkInfo> {
    /**
     * A strong reference, held until the fragment's destruction removes this observer.
     */
    public final ServiceAdvisoryFragment fragment;

    /**
     * Instantiates a new Bus alerts callback.
     *
     * @param fragment the fragment
     */
    public BusAlertsCallback(ServiceAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable WorkInfo workInfo) {
        try {
            Data outputData = workInfo.getOutputData();
            outputData.getString("data");
            String action = outputData.getString("action");
            outputData.getString("status_code");
            String message = outputData.getString("message");
            // A missing or empty message falls back to the connectivity string, so the failure
            // dialog never has a blank body.
            if (message == null || message.isEmpty()) {
                message = fragment.getString(R.string.network_connectivity_error);
            }
            // Only SUCCEEDED and FAILED act. On success the data comes from the static
            // BusRouteViewModel.busAdvisory field.
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                ServiceAdvisoryFragment.handleAlertResponse(fragment, BusRouteViewModel.busAdvisory, ApiRequestType.BUS_ALERTS);
            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                fragment.setProgressVisible(false);
                // The action is compared case-insensitively; no_internet_connection picks the
                // fixed no-network text over the message.
                if (action != null && action.equalsIgnoreCase("no_internet_connection")) {
                    fragment.showAdvisoryAlert(fragment.getString(R.string.rider_tools), fragment.getString(R.string.no_network_msg));
                } else {
                    fragment.showAdvisoryAlert(fragment.getString(R.string.rider_tools), message);
                }
            }
        } catch (Exception e) {
            fragment.setProgressVisible(false);
            fragment.showAdvisoryAlert(fragment.getString(R.string.rider_tools), fragment.getString(R.string.network_connectivity_error));
        }
    }
}
