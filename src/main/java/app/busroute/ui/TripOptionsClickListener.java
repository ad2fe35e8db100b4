/*
 * Opens the trip planner options screen from the planner, replacing the activity's main frame and
 * pushing the change onto the back stack under the same tag the fragment gets.
 */
package app.busroute.ui;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;
import com.ixveno.njtapp.R;

public final class TripOptionsClickListener implements View.OnClickListener {

    public final BuyPlanTripFragment planner;

    public TripOptionsClickListener(BuyPlanTripFragment planner) {
        this.planner = planner;
    }

    @Override
    public final void onClick(View view) {
        final Fragment planner = this.planner;
        final Fragment options = new TPOptionsFragment();
        Bundle args = new Bundle();
        // The options screen receives comingFrom set to 1 as its only argument.
        args.putInt("comingFrom", 1);
        options.setArguments(args);
        FragmentManager fragmentManager = planner.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, options, "tpoptions");
        // Naming the back-stack entry "tpoptions" lets it be popped by that name.
        transaction.addToBackStack("tpoptions");
        transaction.commit();
    }
}
