/*
 * Runs when sonic playback finishes. Unless the hosting SonicViewFragment has already stopped, it
 * pops that fragment off the back stack, shows the toolbar again and opens the purchase complete
 * screen. The completion code is not examined, so every outcome leads to the same screen.
 */
package app.buy;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.mastercard.sonic.listeners.OnCompleteListener;

public class SonicCompleteListener implements OnCompleteListener {

    public final SonicViewFragment fragment;

    @Override
    public void onComplete(int code) {
        SonicViewFragment sonicFragment = this.fragment;
        // stopped is set in the fragment's onStop and onDestroy, so a completion arriving after
        // the user left does not navigate.
        if(!sonicFragment.stopped){
            sonicFragment.getActivity().getSupportFragmentManager().popBackStack();
            ((HomeActivity)this.fragment.getActivity()).setToolbarVisibility(View.VISIBLE);

            PurchaseCompleteFragment completeFragment = new PurchaseCompleteFragment();
            FragmentManager fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, completeFragment, "purchasecomplete");
            transaction.addToBackStack("purchasecomplete");
            transaction.commit();
        }
    }

    public SonicCompleteListener(SonicViewFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
