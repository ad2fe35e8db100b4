/*
 * Observes a fare list for a ViaStationFragment and opens the ticket selection screen when the
 * list has items. The progress indicator is hidden before the size check, so it also clears for an
 * empty list, which leaves the current screen in place.
 */
package app.busroute.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

public class RailSelectTicketCallback implements Observer<Object> {
    public final ViaStationFragment zoneFragment;

    public RailSelectTicketCallback(ViaStationFragment zoneSelectionFragment) {
        this.zoneFragment = zoneSelectionFragment;
    }

    @Override
    public void onChanged(Object o) {
        ArrayList fareItems = (ArrayList) o;
        this.zoneFragment.setProgressVisible(false);
        // DEFAULT_CODE is 0, so any non-empty list navigates.
        if (fareItems.size() > ZoneSelectionFragment.DEFAULT_CODE) {

            SelectTicketFragment fragment = new SelectTicketFragment();

            FragmentManager fragmentManager = this.zoneFragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, fragment, "railSelectTicketFrag");
            // The transaction is tagged "railSelectTicketFrag" and added to the back stack, so
            // Back returns to the via-station screen.
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }
}
