/*
 * Handles a tap on a via-station row by writing the station's code, name and first abbreviation
 * into the RailViaFragment's booking model and then requesting fares, whose result goes to a
 * RailSelectTicketCallback.
 */
package app.rail.origin;

import android.view.View;

import app.ui.widgets.StationViewHolder;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;

/**
 * Special OnClickListener that allows us to grab data from both the Adapter and Holder
 *
 * @see View.OnClickListener
 */
public class RailViaClickListener implements View.OnClickListener {
    public final RailViaAdapter adapter;
    public final StationViewHolder holder;


    public RailViaClickListener(final RailViaAdapter adapter, final StationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        if (null != adapter.listener) {
            final StationsData station = holder.stationsData;
            final RailViaFragment fragment = (RailViaFragment) adapter.listener;
            fragment.hideKeyboard();
            fragment.setProgressVisible(true);
            XeroxLogger.LogDbg("RailViaFragment", " onViaListFragmentInteraction Start");
            fragment.bookingModel.setViaStation(station.getStationCode());
            fragment.bookingModel.setViaStationName(station.getStationName());
            fragment.bookingModel.setViaAbbrev(station.getStationAbbrev1());

            // The via fields are set before clearLiveData and the callback. The observer is bound
            // to the fragment's lifecycle, so it stops receiving updates once the fragment is
            // destroyed, and each tap adds another observer.
            fragment.bookingModel.clearLiveData();
            fragment.bookingModel.setUiCallback(fragment);
            fragment.bookingModel.getFareDetails().observe(fragment, new RailSelectTicketCallback(fragment));
            XeroxLogger.LogDbg("RailViaFragment", " onViaListFragmentInteraction End");
        }
    }
}
