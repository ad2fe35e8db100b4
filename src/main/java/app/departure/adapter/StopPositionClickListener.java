/*
 * Row click handler: when the adapter has a listener, it opens the pin-stop dialog for the stored
 * position and the holder's stop.
 */
package app.departure.adapter;

import android.view.View;

public class StopPositionClickListener implements View.OnClickListener {
    public final ZalleLixRecyclerViewAdapter adapter;
    public final int position;
    public final ZalleLixRecyclerViewAdapter.StopViewHolder holder;

    public StopPositionClickListener(ZalleLixRecyclerViewAdapter adapter, int position, ZalleLixRecyclerViewAdapter.StopViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ZalleLixRecyclerViewAdapter.StopListener listener = adapter.listener;
        // The listener is cast to DvStopsFragment, so it must be one.
        if (listener != null) {
            ((DvStopsFragment) listener).showPinStopDialog(position, holder.stop);
        }
    }
}
