/*
 * Waits for the fare details requested by ZoneSelectionFragment's select button. When a non-empty
 * list arrives, it hides that fragment's progress indicator and replaces frame_layout with a
 * SelectTicketFragment on the back stack; an empty list leaves the screen and progress as they
 * are.
 */
package app.ui.tickets;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

public class TariffLoadObserver implements Observer {
    public final ZoneSelectionFragment fragment;

    public TariffLoadObserver(ZoneSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        ArrayList zones = (ArrayList)data;
        if(zones.size()>0){
            fragment.setProgressVisible(false);
            SelectTicketFragment newGuestFragment = new SelectTicketFragment();
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_layout, newGuestFragment, "selecttickets");
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
