/*
 * Click handler that TripStopsAdapter attaches to each stop row, holding the adapter, the row's
 * holder and its position. On click, when a listener is set, it reads the holder's stop and casts
 * the listener to LightRailTripsFragment.
 */
package app.token.callbacks;

import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;

public class StopClickListener implements View.OnClickListener {
    public final TripStopsAdapter adapter;
    public final TripStopsAdapter.StopViewHolder holder;
    public final int position;


    public StopClickListener(TripStopsAdapter adapter, TripStopsAdapter.StopViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            MyBusTripStopData.TripDetails tripDetail = holder.stop;
            LightRailTripsFragment myLRTripsFragment = (LightRailTripsFragment) adapter.listener;
        }
    }
}
