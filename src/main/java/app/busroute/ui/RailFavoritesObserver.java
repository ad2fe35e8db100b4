/*
 * Waits for fare details to arrive for a BusRouteTariffFragment and then opens the ticket
 * selection screen.
 */
package app.busroute.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

public class RailFavoritesObserver implements Observer<Object> {
    public final BusRouteTariffFragment fragment;

    public RailFavoritesObserver(BusRouteTariffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        // The value is cast to ArrayList. An empty list leaves the progress indicator on and
        // changes nothing; a non-empty one hides it and swaps in SelectTicketFragment, with Back
        // returning here.
        if (((ArrayList) t).size() > 0) {
            fragment.setProgressVisible(false);
            SelectTicketFragment frag = new SelectTicketFragment();

            FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction tx = transaction.beginTransaction();
            tx.replace(R.id.frame_layout, frag, "railFavFrag");
            tx.addToBackStack(null);
            tx.commit();
        }
    }
}
