package app.buy;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

/**
 * Called when playback ends with any code. The code is not used.
 */
public class SonicCompleteListener implements g.a.a.i.a {

    public final SonicViewFragment fragment;

    public void a(int code) {
        SonicViewFragment sonicFragment = this.fragment;
        // Does nothing once the fragment is stopped or destroyed. Otherwise it restores the
        // toolbar and shows PurchaseCompleteFragment under the back-stack name "purchasecomplete".
        if(!sonicFragment.stopped){
            sonicFragment.getActivity().getSupportFragmentManager().Z();
            ((HomeActivity)this.fragment.getActivity()).setToolbarVisibility(0);

            PurchaseCompleteFragment completeFragment = new PurchaseCompleteFragment();
            FragmentManager fragmentManager = this.fragment.getActivity().getSupportFragmentManager();
            j.r.d.a transaction = new j.r.d.a(fragmentManager);
            transaction.j(R.id.frame_layout, completeFragment, "purchasecomplete");
            transaction.c("purchasecomplete");
            transaction.e();
        }
    }

    public SonicCompleteListener(SonicViewFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
