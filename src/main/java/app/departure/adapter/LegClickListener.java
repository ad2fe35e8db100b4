/*
 * Handles a tap on a trip-leg card by asking for the stops of that leg's train. At click time it
 * reads the leg bound to the view holder and treats the adapter's listener as the results
 * fragment. It shows the fragment's progress indicator and stores a line abbreviation on the
 * fragment. It then starts a stops request keyed by the train ID, with the fragment as the sender.
 */
package app.departure.adapter;

import android.util.Log;
import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.SelectDestinationResponseData;

import java.util.HashMap;

import app.common.utils.AppHelper;
import app.request.handler.DepartureVisionStopsHandler;

/**
 * Click listener for a trip leg item.
 */
public class LegClickListener implements View.OnClickListener {
    public final TripDetailAdapter adapter;
    public final TripDetailAdapter.TripDetailViewHolder holder;

    /**
     * Loads the stops of the clicked leg's train.
     *
     * @param view a view object
     */
    @Override
    public void onClick(View view) {
        // The listener is read at click time, so a null listener makes the tap do nothing. The
        // cast on the following lines requires the listener to be a
        // DestinationTripResultsFragment, and it sits before the try block, so the catch below
        // does not cover it.
        TripDetailAdapter.TripDetailListener tripListener = adapter.listener;
        if (tripListener != null) {
            // The holder's leg is read at click time rather than captured, so a recycled holder
            // that was rebound to another position reports its current leg.
            SelectDestinationResponseData.Leg selectedLeg = holder.leg;
            DestinationTripResultsFragment fragment = (DestinationTripResultsFragment) tripListener;
            try {
                fragment.setProgressVisible(true);
                HashMap<String, String> map = new HashMap<>();
                fragment.lineAbbrev = selectedLeg.getLINEABBREVIATION();
                String lineAbbreviation = AppHelper.getColorAbbrev(selectedLeg.getLINECODE());
                // The abbreviation derived from the line code takes priority, and the leg's own
                // abbreviation is kept only when getColorAbbrev returns an empty string.
                fragment.lineAbbrev = lineAbbreviation.isEmpty() ? fragment.lineAbbrev : lineAbbreviation;
                map.put("trainID", selectedLeg.getTRAINID());
                DepartureVisionStopsHandler stopsHandler = new DepartureVisionStopsHandler();
                stopsHandler.sender = fragment;
                // The handler receives a one-element array holding one map whose only key is
                // "trainID". Its sender is assigned before execute so it is already in place when
                // the request runs.
                stopsHandler.execute(new HashMap[]{map});
            } catch (Exception e) {
                Log.e("DestinationTripResultsFragment", new StringBuilder("onZalleLixListListener -  Exception: ").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Keeps the adapter for its listener and the holder for its bound leg, and both are read only
     * when a click arrives.
     */
    public LegClickListener(TripDetailAdapter adpater, TripDetailAdapter.TripDetailViewHolder holder) {
        this.adapter = adpater;
        this.holder = holder;
    }
}
