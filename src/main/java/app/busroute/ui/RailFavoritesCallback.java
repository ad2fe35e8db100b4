package app.busroute.ui;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.buy.SelectTicketFragment;

import java.util.ArrayList;

/**
 * Observer for the fetched fare list. A non-empty result hides progress and puts
 * SelectTicketFragment into frame_layout under the tag "railFavFrag".
 */
public class RailFavoritesCallback implements j.u.v {

    public final ZoneSelectionFragment zoneFragment;

    public RailFavoritesCallback(ZoneSelectionFragment zoneSelectionFragment) {
        this.zoneFragment = zoneSelectionFragment;
    }

    @Override
    public void a(Object o) {
        ArrayList favoriteItems = (ArrayList) o;
        // On an empty list nothing happens: progress stays visible and the zone screen stays.
        if (favoriteItems.size() > ZoneSelectionFragment.DEFAULT_CODE) {
            this.zoneFragment.setProgressVisible(false);

            SelectTicketFragment fragment = new SelectTicketFragment();

            FragmentManager fragmentManager = this.zoneFragment.getActivity().getSupportFragmentManager();
            j.r.d.a transaction = new j.r.d.a(fragmentManager);
            transaction.j(R.id.frame_layout, fragment, "railFavFrag");
            transaction.c(null);
            transaction.e();

        }
    }
}
