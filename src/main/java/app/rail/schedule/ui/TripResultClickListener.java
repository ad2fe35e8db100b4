package app.rail.schedule.ui;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripDetailsFragment;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

/**
 * Click handler for one trip result row. It opens the details screen for the trip held by that
 * row's holder.
 */
public class TripResultClickListener implements View.OnClickListener
{

    public final RailScheduleTripResultsAdapter adapter;
    public final RailScheduleTripResultsAdapter.TripResultViewHolder holder;

    /**
     * Constructor to set adapter and viewholder attribute properties
     */
    public TripResultClickListener(RailScheduleTripResultsAdapter adapter, RailScheduleTripResultsAdapter.TripResultViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * On click action to create and load trip result details fragment
     */
    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no host.
        if(adapter.listener != null)
        {
            RailScheduleResponseData.TrainScheduleTrip trip = holder.trip;

            // The host must be a RailScheduleTripResultsFragment, or this cast throws.
            RailScheduleTripResultsFragment fragment = (RailScheduleTripResultsFragment) adapter.listener;

            // Create your new fragment
            String tag = "railscheduletripdetails";
            RailScheduleTripDetailsFragment railSchedTripDetailsFragment = new RailScheduleTripDetailsFragment();
            // The details fragment gets no arguments here. The chosen trip is handed over only
            // through tripViewModel.scheduleTrip, so this must be set before the transaction.
            fragment.tripViewModel.scheduleTrip = trip;

            // Create transaction
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

            // Replace whatever is in the frame_layout with new fragment
            transaction.replace(R.id.frame_layout, railSchedTripDetailsFragment, tag);
            transaction.addToBackStack(tag);

            // Commit transaction
            transaction.commit();
        }
    }
}
