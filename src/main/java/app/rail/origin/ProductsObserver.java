/*
 * Reacts to fare results delivered as a list: it hides the owning fragment's progress bar and,
 * when the list has at least one entry, replaces the main frame with the ticket selection screen
 * and adds that change to the back stack.
 */
package app.rail.origin;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;


import java.util.ArrayList;

public class ProductsObserver implements Observer<Object> {
    public final RailOrgFragment fragment;

    public ProductsObserver(RailOrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object groups) {
        // The cast assumes the observed value is a list. An empty list only hides the progress bar
        // and leaves the current screen in place.
        ArrayList selectedProducts = (ArrayList) groups;
        fragment.setProgressVisible(false);

        if(selectedProducts.size() > 0)
        {
            SelectTicketFragment nextFrag= new SelectTicketFragment();
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, nextFrag, "railSelectTicketFrag");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
