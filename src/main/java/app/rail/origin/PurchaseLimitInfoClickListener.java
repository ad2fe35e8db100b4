/*
 * Opens the policy fragment when a promotion row's info icon is tapped, passing the promotion's
 * purchase limit as the int argument "purchaseLimit". The promotion is read from the adapter's
 * list at the position stored when the row was bound.
 */
package app.rail.origin;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.R;

import app.selvivan.SixFlagsPolicyFragment;

/**
 * Special OnClickListener that allows us to grab data from both the Adapter and the item position
 *
 * @see View.OnClickListener
 */
public class PurchaseLimitInfoClickListener implements View.OnClickListener {
    public final PromotionAdapter adapter;
    public final int position;


    public PurchaseLimitInfoClickListener(final PromotionAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        if (null != adapter.listener) {
            String value = adapter.promotions.get(position).getPurchaseLimit();
            // Null or empty limits become 6, so "3" passes 3 and "" passes 6; a non-numeric value
            // throws NumberFormatException here.
            int purchaseLimit = (null != value && !value.isEmpty()) ? Integer.parseInt(value) : 6;
            SixFlagsPolicyFragment fragment = new SixFlagsPolicyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("purchaseLimit", purchaseLimit);
            fragment.setArguments(bundle);
            // The adapter's listener is cast to SpecialPromotionsFragment to reach its activity's
            // fragment manager.
            final FragmentManager fragmentManager = ((SpecialPromotionsFragment) adapter.listener).getActivity().getSupportFragmentManager();
            final FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.frame_layout, fragment, "sixFlagPolicyFragment");
            t.addToBackStack(null);
            t.commit();
        }
    }
}
