package app.lightrail.station;

import android.view.View;

/**
 * Listener associated with each trip in the light rail schedule trip list, opens the trip details
 */
public class TripDetailsClickListener implements View.OnClickListener {

    public final LightRailScheduleTripAdapter adapter;
    public final LightRailScheduleTripAdapter.TripViewHolder holder;

    public TripDetailsClickListener(LightRailScheduleTripAdapter lightRailScheduleTripAdapter, LightRailScheduleTripAdapter.TripViewHolder holder) {
        this.adapter = lightRailScheduleTripAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // With no selection listener, the click is ignored.
        LightRailScheduleTripAdapter.TripSelectionListener listener = adapter.tripSelectionListener;
        if (null != listener) {

            // holder.trip is read at click time, so a recycled holder opens the trip it is
            // currently bound to.
            listener.showTripDetails(holder.trip);
        }
    }
}
