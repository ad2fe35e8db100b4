package app.mybus.prediction;

import android.view.View;

/**
 * Click handler for a whole stop row. Rows take no action on a tap; only the bell icon
 * (TripStopClickListener) reacts.
 */
public class StopItemClickListener implements View.OnClickListener {

    public final TripStopsAdapter adapter;
    public final TripStopsAdapter.TripStopViewHolder holder;
    public final int position;

    public StopItemClickListener(TripStopsAdapter adapter, TripStopsAdapter.TripStopViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    }
}
