/*
 * Forwards a tap on a trip row to the adapter's listener as a trip selection, doing nothing when
 * no listener was supplied.
 */
package app.wellenia.ui;

import android.view.View;

public class TripClickListener implements View.OnClickListener {
    public final TripResultsAdapter adapter;
    public final TripResultsAdapter.TripViewHolder holder;

    public TripClickListener(TripResultsAdapter adapter, TripResultsAdapter.TripViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onTripSelected(holder.itinerary);
        }
    }
}
