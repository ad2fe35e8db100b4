package app.departure.adapter;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

/**
 * Receives the fare list from openViaList. A non-empty list hides progress and opens the ticket
 * selection screen. An empty list does nothing.
 */
public class ViaListObserver implements j.u.v {
    public final DestinationTripResultsFragment fragment;
    @Override
    public void a(Object o) {
        if (((ArrayList) o).size() > 0){
            fragment.setProgressVisible(false);
            SelectTicketFragment ticketFragment = new SelectTicketFragment();
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            j.r.d.a transaction = new j.r.d.a(fragmentManager);
            transaction.j(R.id.frame_layout, ticketFragment, "railFavFrag");
            transaction.c(null);
            transaction.e();
        }

    }

    public ViaListObserver(DestinationTripResultsFragment fragment) {
        this.fragment = fragment;
    }
}
