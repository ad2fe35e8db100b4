/*
 * Toggles a trip row's selection when it is tapped. It then recomputes whether any trip in the
 * adapter is selected, stores the result on the owning TripResultsFragment, and asks the parent
 * TransitAlertMainFragment to refresh its add button. Nothing happens when the adapter has no
 * listener.
 */
package app.alerts;

import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.RailAlertsResponseData;

class TripClickListener implements View.OnClickListener {
    private final TripResultsAdapter adapter;
    private final TripResultsAdapter.TripViewHolder holder;
    private final int position;

    public TripClickListener(TripResultsAdapter adapter, TripResultsAdapter.TripViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        TripResultsAdapter.TripSelectionListener listener = adapter.listener;

        if (listener != null) {
            RailAlertsResponseData.TrainScheduleTrip trip = holder.trip;
            // Flips the selection of the trip bound to this row's holder.
            trip.setSelected(!trip.isSelected());

            // refresh the clicked row
            adapter.notifyItemChanged(position);

            listener = adapter.listener;
            boolean result = false;
            // The flag is set if any trip in the list is selected; the scan stops at the first
            // one.
            for (int i = 0; i < adapter.trips.size(); i++) {
                if (adapter.trips.get(i).isSelected()) {
                    result = true;
                    break;
                }
            }
            // These casts require the listener to be a TripResultsFragment hosted inside a
            // TransitAlertMainFragment; any other setup throws ClassCastException here.
            TripResultsFragment fragment = (TripResultsFragment) listener;
            fragment.hasSelectedTrips = result;

            TransitAlertMainFragment parent = (TransitAlertMainFragment) fragment.getParentFragment();

            parent.updateAddButton();
        }
    }

}
