/*
 * Opens the ticket selection screen when fare details arrive for the trip results fragment.
 * onChanged acts only on a non-empty list: it hides the fragment's progress and replaces the main
 * frame with SelectTicketFragment on the back stack. An empty list leaves progress showing and
 * stays on the same screen.
 */
package app.departure.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

public class ViaListObserver implements Observer<ArrayList> {
    public final DestinationTripResultsFragment fragment;
    @Override
    public void onChanged(ArrayList o) {
        if (o.size() > 0){
            fragment.setProgressVisible(false);
            SelectTicketFragment ticketFragment = new SelectTicketFragment();
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, ticketFragment, "railFavFrag");
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }

    public ViaListObserver(DestinationTripResultsFragment fragment) {
        this.fragment = fragment;
    }
}
