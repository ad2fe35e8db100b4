/*
 * Observes a fare list for a ZoneSelectionFragment and, once the list holds items, replaces the
 * main frame with the ticket selection screen. ZoneSelectionFragment registers it on the fare
 * details after requesting fares; an empty list changes nothing, and the progress indicator stays
 * visible.
 */
package app.busroute.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

public class RailFavoritesCallback implements Observer<Object> {

    public final ZoneSelectionFragment zoneFragment;

    public RailFavoritesCallback(ZoneSelectionFragment zoneSelectionFragment) {
        this.zoneFragment = zoneSelectionFragment;
    }

    @Override
    public void onChanged(Object o) {
        // An unchecked cast; the observed value is expected to be a list.
        ArrayList favoriteItems = (ArrayList) o;
        if (favoriteItems.size() > ZoneSelectionFragment.DEFAULT_CODE) {
            this.zoneFragment.setProgressVisible(false);

            SelectTicketFragment fragment = new SelectTicketFragment();

            FragmentManager fragmentManager = this.zoneFragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, fragment, "railFavFrag");
            // Adding to the back stack lets Back return to the zone screen.
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }
}
