/*
 * Handles a tap on a promotion row by storing the chosen promotion in the shared booking model of
 * the SpecialPromotionsFragment that is the adapter's listener, then branching on the promotion
 * id. Ids 9003 and 9007 each show a confirmation alert with their own title and text. Id 9008 sets
 * a default product type and opens RailOriginFragment. Any other id only updates the model.
 */
package app.rail.origin;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import app.busroute.ui.RailOriginFragment;

/**
 * Special OnClickListener that allows us to grab data from both the Adapter and Holder
 *
 * @see View.OnClickListener
 */
public class PromotionClickListener implements View.OnClickListener {
    public final PromotionAdapter adapter;
    public final PromotionAdapter.PromotionViewHolder holder;


    public PromotionClickListener(final PromotionAdapter adapter, final PromotionAdapter.PromotionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // Does nothing when the adapter has no listener; a listener that is not a
        // SpecialPromotionsFragment makes the casts below throw ClassCastException.
        if (null != adapter.listener) {
            final GetSpecialPromotionsResponseData.SpecialPromotions promotion = holder.promotion;
            XeroxLogger.LogDbg("RailViaFragment", " onViaListFragmentInteraction Start");
            ((SpecialPromotionsFragment) adapter.listener).bookingModel.setSpecialPromotion(promotion);
            ((SpecialPromotionsFragment) adapter.listener).bookingModel.setPaymentRef(promotion.getPromotion_id());
            // Every id, including those matched by no branch, gets the promotion and payment
            // reference set above; only the three matched ids also set the promotion id, and
            // matching ignores case.
            if (promotion.getPromotion_id().equalsIgnoreCase("9003")) {
                ((SpecialPromotionsFragment) adapter.listener).bookingModel.setPromotionId(promotion.getPromotion_id());
                ((SpecialPromotionsFragment) adapter.listener).showConfirmAlert(((SpecialPromotionsFragment) adapter.listener).getString(R.string.txt_beach_package), ((SpecialPromotionsFragment) adapter.listener).getString(R.string.sp_beach_package_popup_txt),
                        ((SpecialPromotionsFragment) adapter.listener).getString(R.string.txt_accept_and_continue));
            } else if (promotion.getPromotion_id().equalsIgnoreCase("9007")) {
                ((SpecialPromotionsFragment) adapter.listener).bookingModel.setPromotionId(promotion.getPromotion_id());
                ((SpecialPromotionsFragment) adapter.listener).showConfirmAlert(((SpecialPromotionsFragment) adapter.listener).getString(R.string.txt_monmouth_park_racetrack), ((SpecialPromotionsFragment) adapter.listener).getString(R.string.sp_racetrack_popup_txt),
                        ((SpecialPromotionsFragment) adapter.listener).getString(R.string.txt_accept_and_continue));
            } else if (promotion.getPromotion_id().equalsIgnoreCase("9008")) {
                ((SpecialPromotionsFragment) adapter.listener).bookingModel.setPromotionId(promotion.getPromotion_id());
                // The purchase limit falls back to 6 when the value is null or empty: "4" gives 4
                // and "" gives 6, while a non-numeric string makes Integer.parseInt throw
                // NumberFormatException, which this method does not catch.
                String value = promotion.getPurchaseLimit();
                int purchaseLimit = (null != value && !value.isEmpty()) ? Integer.parseInt(value) : 6;
                ((SpecialPromotionsFragment) adapter.listener).bookingModel.setDefaultProductType(purchaseLimit);
                // The new fragment replaces the content of frame_layout and the transaction goes
                // on the back stack, so Back returns to the promotion list.
                RailOriginFragment fragment = new RailOriginFragment();
                final FragmentManager fragmentManager = ((SpecialPromotionsFragment) adapter.listener).getActivity().getSupportFragmentManager();
                final FragmentTransaction t = fragmentManager.beginTransaction();
                t.replace(R.id.frame_layout, fragment, "SpSixFlagOrgFragment");
                t.addToBackStack(null);
                t.commit();
            }

            XeroxLogger.LogDbg("RailViaFragment", " onViaListFragmentInteraction End");
        }
    }
}
