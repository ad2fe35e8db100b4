package app.token.callbacks;

import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;

/**
 * Click handler that TripStopsAdapter attaches to each row's subscribe icon, holding the adapter,
 * position and holder. On click, when a listener is set, it reads the holder's stop and casts the
 * listener to LightRailTripsFragment.
 */
public class SubscribeClickListener implements View.OnClickListener {
    public final TripStopsAdapter adapter;
    public final int position;
    public final TripStopsAdapter.StopViewHolder holder;

    public SubscribeClickListener(TripStopsAdapter adapter, int position, TripStopsAdapter.StopViewHolder holder) {
        this.adapter = adapter; this.holder = holder; this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            MyBusTripStopData.TripDetails tripDetails = holder.stop;
            LightRailTripsFragment myLRTripsFragment = (LightRailTripsFragment) adapter.listener;
        }
    }
}
