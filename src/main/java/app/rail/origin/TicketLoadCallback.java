/*
 * Receives the fare lookup result for PromotionDestinationFragment, hides its progress, and opens
 * SelectTicketFragment on the back stack when at least one ticket came back.
 */
package app.rail.origin;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;


import java.util.ArrayList;

public class TicketLoadCallback implements Observer<Object> {
    public final PromotionDestinationFragment fragment;

    public TicketLoadCallback(final PromotionDestinationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object o) {
        // The value must be a non-null ArrayList; an empty list only hides the progress and leaves
        // the destination screen in place.
        final ArrayList tickets = (ArrayList) o;
        fragment.setProgressVisible(false);
        if (tickets.size() > 0) {
            final SelectTicketFragment ticketFragment = new SelectTicketFragment();
            final FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            final FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.frame_layout, ticketFragment, "railSelectTicketFrag");
            t.addToBackStack(null);
            t.commit();
        }
    }
}
