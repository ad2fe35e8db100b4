/*
 * Handles a tap on an alert banner, passing the row's itinerary to the adapter's listener only
 * when its exmodified field holds a non-empty link.
 */
package app.wellenia.ui;

import android.view.View;

public class AlertLinkListener implements View.OnClickListener {
    public final TripResultsAdapter adapter;
    public final TripResultsAdapter.TripViewHolder holder;

    public AlertLinkListener(TripResultsAdapter adapter, TripResultsAdapter.TripViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.itinerary.getExmodified() != null &&
                !holder.itinerary.getExmodified().isEmpty()) {
            adapter.listener.onLinkClicked(holder.itinerary);
        }
    }
}
