/*
 * Row click handler: when the adapter has a listener, it opens the pin-stop dialog for the stored
 * row position and the holder's stop.
 */
package app.departure.adapter;

import android.view.View;

public class PositionStopClickListener implements View.OnClickListener {
    public final ZalleLixRecyclerViewAdapter adapter;
    public final ZalleLixRecyclerViewAdapter.StopViewHolder holder;
    public final int position;

    public PositionStopClickListener(ZalleLixRecyclerViewAdapter adapter, ZalleLixRecyclerViewAdapter.StopViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ZalleLixRecyclerViewAdapter.StopListener listener = adapter.listener;
        // The listener is cast to DvStopsFragment, so it must be one.
        if (listener != null) {
            ((DvStopsFragment) adapter.listener).showPinStopDialog(position, holder.stop);
        }
    }
}
