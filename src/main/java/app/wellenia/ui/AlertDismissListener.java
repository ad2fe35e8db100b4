/*
 * Handles a tap on an alert row's close icon by recording the alert's id in the shared view model
 * and removing that row from the adapter's list.
 */
package app.wellenia.ui;

import android.view.View;

public class AlertDismissListener implements View.OnClickListener {
    public final TripResultsAdapter adapter;
    public final TripResultsAdapter.TripViewHolder holder;
    public final int position;

    public AlertDismissListener(TripResultsAdapter adapter, TripResultsAdapter.TripViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Wrapping the id in # lets loadRedNotices match whole ids, so the alert stays hidden
        // after a reload.
        adapter.viewModel.lastQuery = adapter.viewModel.lastQuery + "#" + holder.itinerary.getMessageId() + "#";

        adapter.itineraries.remove(position);
        adapter.notifyDataSetChanged();
    }
}
