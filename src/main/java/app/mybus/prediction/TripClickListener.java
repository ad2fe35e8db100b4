/*
 * Forwards a tap on a DV prediction row to the fragment's selectTrip, using the trip held by the
 * row's view holder when the tap happens.
 */
package app.mybus.prediction;

import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;

public class TripClickListener implements View.OnClickListener {

    public final MyBusPredictionsReadDbAdapter adapter;
    public final MyBusPredictionsReadDbAdapter.ReadDbViewHolder holder;

    public TripClickListener(MyBusPredictionsReadDbAdapter adapter, MyBusPredictionsReadDbAdapter.ReadDbViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Does nothing when the adapter has no listener. Otherwise the listener is cast to
        // MyBusPredictionFragment, so any other listener type throws.
        MyBusPredictionsReadDbAdapter.PredictionListener listener = adapter.listener;
        if (listener != null) {

            MyBusServiceResponseData.MyBusTrip trip = holder.trip;
            ((MyBusPredictionFragment) listener).selectTrip(trip);
        }
    }
}
