/*
 * Handles a tap on a station row: it closes the picker dialog, writes the station name into the
 * trip fragment's destination field, and stores the station as the view model's secondaryStatus.
 * The dialog and the fragment are reached through the adapter's listener.
 */
package app.buy;

import android.app.Dialog;
import android.view.View;

import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BuyPlanTripFragment;
import app.busroute.ui.SpinnerSelectionListener;

public class CountryPickListener implements View.OnClickListener {
    public final CountryListAdapter adapter;
    public final CountryListAdapter.CountryViewHolder holder;

    public CountryPickListener(CountryListAdapter adapter, CountryListAdapter.CountryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        CountryListAdapter.CountrySelectListener listener = this.adapter.listener;
        BusRouteRepository.TripPlannerStation station = this.holder.selectedCountry;
        // Throws ClassCastException if the adapter was built with a listener of another type.
        SpinnerSelectionListener selectionListener = (SpinnerSelectionListener) listener;
        BuyPlanTripFragment tripFragment = selectionListener.planner;
        Dialog dialog = selectionListener.dialog;
        dialog.dismiss();
        tripFragment.destinationText.setText(station.name);
        tripFragment.viewModel.secondaryStatus = station;
    }
}
