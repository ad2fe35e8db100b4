/*
 * Waits for a fare list from the view model and, once it is non-empty, opens the ticket selection
 * screen from any BaseFragment.
 */
package app.busroute.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;
import app.home.permissions.BaseFragment;

import java.util.ArrayList;

public class SelectTicketsObserver implements Observer<Object> {
    public final BaseFragment fragment;

    public SelectTicketsObserver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        // An empty list changes nothing and the progress indicator stays on. A non-empty one hides
        // it and replaces the content with SelectTicketFragment, tagged selecttickets, with Back
        // returning here.
        if (((ArrayList) t).size() > 0) {
            fragment.setProgressVisible(false);
            SelectTicketFragment frag = new SelectTicketFragment();

            FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction tx = transaction.beginTransaction();
            tx.replace(R.id.frame_layout, frag, "selecttickets");
            tx.addToBackStack(null);
            tx.commit();
        }
    }
}
