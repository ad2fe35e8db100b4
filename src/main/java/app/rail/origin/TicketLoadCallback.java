package app.rail.origin;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import j.u.v;

import java.util.ArrayList;

/**
 * Receives the fare list for a promotion destination. The result must be an ArrayList.
 */
public class TicketLoadCallback implements v {
    public final RailDestinationFragment2 fragment;

    public TicketLoadCallback(final RailDestinationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object o) {
        final ArrayList tickets = (ArrayList) o;
        // Progress is hidden in every case. The ticket screen opens only when at least one ticket
        // came back; otherwise the destination list stays shown.
        fragment.setProgressVisible(false);
        if (tickets.size() > 0) {
            final SelectTicketFragment ticketFragment = new SelectTicketFragment();
            final FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            final j.r.d.a t = new j.r.d.a(fragmentManager);
            t.j(R.id.frame_layout, ticketFragment, "railSelectTicketFrag");
            t.c(null);
            t.e();
        }
    }
}
