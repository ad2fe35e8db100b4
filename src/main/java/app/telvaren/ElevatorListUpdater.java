/*
 * Sorts the parsed station alerts by station and runs on the UI thread. It then either binds them
 * into the fragment's elevator list or hides that section when there are none.
 */
package app.telvaren;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class ElevatorListUpdater implements Runnable {

    public final ArrayList alerts;
    public final ElevatorStatusFragment fragment;

    public ElevatorListUpdater(final ElevatorStatusFragment fragment, final ArrayList alerts){
        this.fragment = fragment;
        this.alerts = alerts;
    }

    @Override
    public void run() {
        Collections.sort(alerts, StationAlertComparator.INSTANCE);

        // An empty list hides the whole elevator layout, for example when every entry in the
        // response had status "0".
        if (alerts != null && alerts.size() > 0) {
            SystemAlertAdapter systemAlertViewAdapter = new SystemAlertAdapter(alerts, fragment);
            fragment.elevatorRecycler.setAdapter(systemAlertViewAdapter);
            fragment.elevatorLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.elevatorLayout.setVisibility(View.GONE);
        }
    }
}
