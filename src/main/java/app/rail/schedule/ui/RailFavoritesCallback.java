package app.rail.schedule.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;
import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;


import java.util.ArrayList;

/**
 * Replaces the frame with a new fragment once the observed list is not empty
 */
public class RailFavoritesCallback implements Observer<Object>
{

    public final RailScheduleTripResultsFragment fragment;

    /**
     * Constructor with fragment
     */
    public RailFavoritesCallback(RailScheduleTripResultsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Called with the observed list; when it is not empty, hides progress and loads the fragment
     */
    @Override
    public void onChanged(Object data) {
        // data must be an ArrayList, or the cast throws. An empty list does nothing, leaving the
        // progress indicator as it was.
        int size = ((ArrayList) data).size();
        if (size > 0)
        {
            fragment.setProgressVisible(false);

            SelectTicketFragment ticketFragment = new SelectTicketFragment();
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, ticketFragment, "railFavFrag");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
