/*
 * Click handler that TripStopsAdapter attaches to a row's bell icon. It captures the adapter, the
 * row position and the bound view holder at bind time, so a click can reach the adapter's listener
 * and the stop shown in that row.
 */
package app.mybus.prediction;

import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;

public class TripStopClickListener implements View.OnClickListener {


    public final TripStopsAdapter.TripStopViewHolder holder;
    public final TripStopsAdapter adapter;
    public final int position;


    public TripStopClickListener(TripStopsAdapter adapter, int position, TripStopsAdapter.TripStopViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        TripStopsAdapter.TripStopListener listener = this.adapter.listener;
        // With no listener set, the click does nothing. When a listener is set, it must be a
        // DvStopsListFragment, or the cast below throws ClassCastException.
        if (null != listener) {
            MyBusTripStopData.TripDetails t = this.holder.tripDetails;
            DvStopsListFragment fragment = (DvStopsListFragment) listener;
        }
    }
}
