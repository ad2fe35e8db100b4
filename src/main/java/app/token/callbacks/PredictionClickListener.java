/*
 * Handles a tap on a prediction row. It casts the adapter's listener to
 * MyLRPredictionsListFragment, shows progress and stores the tapped trip in that fragment's view
 * model. With no stored DV token, it first requests one through StringTokenCallback; with a token,
 * it clears isActive and calls fetchTripPredictions directly. Nothing happens when the listener is
 * null.
 */
package app.token.callbacks;

import android.view.View;

import com.ixveno.njtapp.Fragments.MyLightRail.MyLRPredictionsListFragment;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData.MyBusTrip;

import app.common.utils.AppPrefs;

public class PredictionClickListener implements View.OnClickListener {
    public final LightRailPredictionsAdapter adapter;
    public final LightRailPredictionsAdapter.TripViewHolder holder;

    public PredictionClickListener(LightRailPredictionsAdapter adapter, LightRailPredictionsAdapter.TripViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            MyBusTrip trip = holder.trip;
            MyLRPredictionsListFragment fragment = (MyLRPredictionsListFragment) adapter.listener;
            fragment.setProgressVisible(true);
            fragment.viewModel.trip = trip;
            String token = AppPrefs.getBusDvToken(fragment.getContext());
            // Prefers the predicted time and falls back to the scheduled one.
            String departTime = trip.getPrdtm() != null ? trip.getPrdtm() : trip.getSchdtm();
            if (token.isEmpty()) {
                // no token yet: fetch one first, the callback then loads the trip stops
                String tripNumber = trip.getOrigtatripno();
                fragment.requestMyBusToken(new StringTokenCallback(fragment, departTime, tripNumber));
            } else {
                fragment.isActive = false;
                fragment.fetchTripPredictions(token, departTime, trip.getOrigtatripno());
            }
        }
    }
}
