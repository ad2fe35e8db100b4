package app.busroute.ui;

import androidx.fragment.app.FragmentManager;

import app.buy.SelectTicketFragment;

import com.ixveno.njtapp.Fragments.BusPurchase.BusDestStationFragment;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

/**
 * Receives destination results. A non-empty list opens ticket selection.
 */
public class BusDestObserver implements j.u.v {
	public final BusDestStationFragment destFragment;
	public BusDestObserver(BusDestStationFragment destFragment) {
		this.destFragment = destFragment;
	}
	@Override
	public void a(Object results) {
		// Results must be an ArrayList, or the cast throws.
		if ((((ArrayList)results).size() > 0)) {
			SelectTicketFragment fragment = new SelectTicketFragment();
			FragmentManager fragmentManager = destFragment.getActivity().getSupportFragmentManager();
			j.r.d.a transaction = new j.r.d.a(fragmentManager);
			transaction.j(R.id.frame_layout, fragment, "selecttickets");
			transaction.c(null);
			transaction.e();
		}

		// Progress is hidden whether or not results arrived.
		this.destFragment.setProgressVisible(false);
	}
}
