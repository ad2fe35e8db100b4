package app.busroute.ui;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

/**
 * Opens ticket selection, tagged "selecttickets", when the observed list is non-empty. An empty
 * list leaves the progress indicator showing.
 */
public class SelectTicketsObserver implements j.u.v {
    public final RouteViaFragment fragment;

    public SelectTicketsObserver(RouteViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object t) {
        if (((ArrayList) t).size() > 0) {
            fragment.setProgressVisible(false);
            SelectTicketFragment frag = new SelectTicketFragment();

            FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
            j.r.d.a tx = new j.r.d.a(transaction);
            tx.j(R.id.frame_layout, frag, "selecttickets");
            tx.c(null);
            tx.e();
        }
    }
}
