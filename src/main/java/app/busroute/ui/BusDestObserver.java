/*
 * Opens ticket selection on the activity's main frame, with a back-stack entry, when a fare result
 * list is non-empty, and always hides the destination fragment's progress indicator.
 */
package app.busroute.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.buy.SelectTicketFragment;

import com.ixveno.njtapp.Fragments.BusPurchase.BusDestStationFragment;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

public class BusDestObserver implements Observer<Object> {
	public final BusDestStationFragment destFragment;
	public BusDestObserver(BusDestStationFragment destFragment) {
		this.destFragment = destFragment;
	}
	@Override
	public void onChanged(Object results) {
		// The result is cast to a raw ArrayList, so a value of any other type throws here before
		// the progress indicator is hidden.
		if ((((ArrayList)results).size() > 0)) {
			SelectTicketFragment fragment = new SelectTicketFragment();
			FragmentManager fragmentManager = destFragment.getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.frame_layout, fragment, "selecttickets");
			transaction.addToBackStack(null);
			transaction.commit();
		}

		this.destFragment.setProgressVisible(false);
	}
}
