package app.busroute.ui;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

/**
 * Opens ticket selection, tagged "railFavFrag", once the observed list is non-empty. An empty list
 * leaves the progress indicator showing.
 */
public class RailFavoritesObserver implements j.u.v {
    public final BusRouteTariffFragment fragment;

    public RailFavoritesObserver(BusRouteTariffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object t) {
        // The value must be an ArrayList; null throws here.
        if (((ArrayList) t).size() > 0) {
            fragment.setProgressVisible(false);
            SelectTicketFragment frag = new SelectTicketFragment();

            FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
            j.r.d.a tx = new j.r.d.a(transaction);
            tx.j(R.id.frame_layout, frag, "railFavFrag");
            tx.c(null);
            tx.e();
        }
    }
}
