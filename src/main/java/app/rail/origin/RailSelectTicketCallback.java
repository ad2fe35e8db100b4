/*
 * Observes a ticket list, hides the owning RailViaFragment's progress indicator on every update,
 * and only when the list has entries swaps the activity's frame_layout to a new
 * SelectTicketFragment. The new value is cast to ArrayList, so any other type throws here.
 */
package app.rail.origin;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;


import java.util.ArrayList;

public class RailSelectTicketCallback implements Observer {

    public final RailViaFragment fragment;

    public RailSelectTicketCallback(RailViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object ticketDataList) {

        ArrayList ticketList = (ArrayList) ticketDataList;

        fragment.setProgressVisible(false);


        if(ticketList.size()>0) {
            SelectTicketFragment selectTicketFragment = new SelectTicketFragment();
            FragmentManager mFragmentManager = fragment.getActivity().getSupportFragmentManager();

            FragmentTransaction childBackstack = mFragmentManager.beginTransaction();
            childBackstack.replace(R.id.frame_layout, selectTicketFragment, "railSelectTicketFrag");
            // The back-stack entry lets Back return to the fragment that frame_layout showed
            // before.
            childBackstack.addToBackStack(null);
            childBackstack.commit();
        }
    }
}
