/*
 * Waits for the fare details requested by ZoneRowClickListener when a route has a single fare
 * option. When a non-empty list arrives, it hides the progress indicator on the
 * LightRailLinesFragment and replaces frame_layout with a SelectTicketFragment, adding the step to
 * the back stack.
 */
package app.ui.tickets;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ixveno.njtapp.Fragments.LightRail.LightRailLinesFragment;
import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

public class LightRailZoneObserver implements Observer {
    public final LightRailLinesFragment fragment;

    public LightRailZoneObserver(LightRailLinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        // An empty list changes nothing, so progress stays visible.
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
