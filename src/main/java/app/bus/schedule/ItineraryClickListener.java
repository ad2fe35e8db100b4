/*
 * Opens the trip details screen for a tapped itinerary row: it hands the row's itinerary to the
 * results fragment's view model, then swaps in a new TripDetailsFragment through a transaction
 * added to the back stack.
 */
package app.bus.schedule;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.R;

public class ItineraryClickListener implements View.OnClickListener
{
	public final BusScheduleTripResultsAdapter adapter;
	public final BusScheduleTripResultsAdapter.TripResultViewHolder holder;

	public ItineraryClickListener(BusScheduleTripResultsAdapter busScheduleTripResultsAdapter,
	    BusScheduleTripResultsAdapter.TripResultViewHolder tripResultViewHolder)
	{
		this.adapter = busScheduleTripResultsAdapter;
		this.holder = tripResultViewHolder;
	}

	@Override
	public void onClick(View view)
	{
		BusScheduleTripResultsAdapter.ItineraryClickHandler itineraryClickHandler = adapter.listener;
		if (itineraryClickHandler != null)
		{
			ItinerariesItem schedulesItem = holder.itinerary;
			// The adapter's handler must be a TripResultsFragment, or this cast throws.
			TripResultsFragment fragment = (TripResultsFragment) itineraryClickHandler;
			TripDetailsFragment tripDetailsFragment = new TripDetailsFragment();
			// Set before the transaction so the chosen itinerary is in place when the details
			// fragment is shown.
			fragment.viewModel.itinerary = schedulesItem;
			FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			fragmentTransaction.replace(R.id.frame_layout, tripDetailsFragment,
					"busscheduledestinations");
			// Adding the transaction to the back stack under the same tag lets Back return to the
			// results list.
			fragmentTransaction.addToBackStack("busscheduledestinations");
			fragmentTransaction.commit();
		}
	}
}
