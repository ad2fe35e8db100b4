package app.rail.origin;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Special OnClickListener that allows us to grab data from both the Adapter and Holder
 *
 * @see View.OnClickListener
 */
public class JsonStationClickListener implements View.OnClickListener {
    public final JsonStationAdapter adapter;
    public final JsonStationAdapter.JsonStationViewHolder holder;


    public JsonStationClickListener(final JsonStationAdapter adapter, final JsonStationAdapter.JsonStationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // Does nothing without a listener, and the listener must be a PromotionDestinationFragment.
        // Each station object needs DESTINATION, NAME_LONG and ABBREV_1, or getString throws and
        // everything after the missing key, navigation included, is skipped.
        if (null != adapter.listener) {
            final JSONObject item = holder.station;
            final PromotionDestinationFragment fragment = (PromotionDestinationFragment) adapter.listener;
            try {
                XeroxLogger.LogDbg("RailViaFragment", " onViaListFragmentInteraction Start");
                fragment.bookingModel.setDestinationStation(item.getString("DESTINATION"));
                fragment.bookingModel.setDestinationText(item.getString("NAME_LONG").toUpperCase());
                fragment.bookingModel.setDestinationAbbrev(item.getString("ABBREV_1"));
                // The destination is stored before hasMultipleViaStations so it takes part in the check.
                // On true a via screen opens, but only while the model still has a destination
                // station; on false fares are fetched directly.
                if (fragment.bookingModel.hasMultipleViaStations()) {
                    if (null != fragment.bookingModel.getDestinationStation()) {
                        final RailViaFragment viaFragment = new RailViaFragment();
                        final FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                        final FragmentTransaction t = fragmentManager.beginTransaction();
                        t.replace(R.id.frame_layout, viaFragment, "railViaFrag");
                        t.addToBackStack(null);
                        t.commit();
                    }
                } else {
                    fragment.setProgressVisible(true);
                    // The promotion is read before clearLiveData and set again after, so it is
                    // still set when the fare request runs.
                    GetSpecialPromotionsResponseData.SpecialPromotions specialPromotions = fragment.bookingModel.getSpecialPromotion();
                    fragment.bookingModel.clearLiveData();
                    fragment.bookingModel.setSpecialPromotion(specialPromotions);
                    fragment.bookingModel.setUiCallback(fragment);
                    fragment.bookingModel.getFareDetails().observe(fragment, new TicketLoadCallback(fragment));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XeroxLogger.LogDbg("RailViaFragment", " onViaListFragmentInteraction End");
        }
    }
}
