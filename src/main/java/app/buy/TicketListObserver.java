/*
 * Reacts to ticket-list updates for the buy screen by hiding the parent fragment's progress
 * indicator. When the list is non-empty, it swaps frame_layout to a new SelectTicketFragment
 * tagged "railSelectTicketFrag" and pushes the transaction onto the back stack, so Back returns to
 * the buy screen. An empty list only hides the progress indicator.
 */
package app.buy;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.R;

import java.util.ArrayList;

public class TicketListObserver implements Observer {

    public final BuyFragment fragment;

    public TicketListObserver(BuyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onChanged(Object o) {
        // The value is cast without a check, so any update that is not an ArrayList throws here.
        ArrayList ticketList = (ArrayList) o;
        fragment.setProgressVisible(false);

        if (ticketList.size() > 0) {
            SelectTicketFragment ticketFragment = new SelectTicketFragment();

            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, ticketFragment, "railSelectTicketFrag");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
