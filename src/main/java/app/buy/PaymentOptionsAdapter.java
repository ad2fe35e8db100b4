/*
 * Shows the payment choices on purchase and payment-method screens as a swipeable RecyclerView
 * list. Each entry's payment type string doubles as its view type: type 8 gets a promo code row,
 * and every other type gets a saved-payment row with an icon, a name, a chevron or check mark, and
 * a right-swipe delete menu. Taps and promo submissions go back through PaymentOptionListener.
 * selectionMode and mode, both set from outside, decide which rows show a check, which can be
 * swiped and which taps are reported.
 */
package app.buy;

import com.google.android.material.color.MaterialColors;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.swipe.SwipeLayout;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.swipe.adapter.SwipeAdapter;
import app.ui.widgets.PromoCodeViewHolder;
import app.ui.widgets.SavedPaymentViewHolder;

import java.util.List;

public class PaymentOptionsAdapter extends SwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Receives row taps, delete taps and promo codes. Every click handler checks it for null, so a
     * null listener makes clicks do nothing.
     */
    public final PaymentOptionListener listener;
    public List<SavedPaymentInfo> payments;
    /**
     * Starts as the same list object as payments, so changes made through one are seen through the
     * other until either field is reassigned.
     */
    public List<SavedPaymentInfo> allPayments;
    /**
     * 1 switches rows to check-mark selection; any other value uses the mode-based chevron layout.
     */
    public int selectionMode = 0;
    /**
     * Passed as the position argument of every onPaymentSelected call instead of the bound row
     * position; nothing in this adapter changes it.
     */
    public int selectedIndex = 0;
    /**
     * When true, rows whose payment type is -1 are drawn in grey.
     */
    public boolean splitPayEnabled = false;
    public enum PaymentOptionMode {
        FROM_PAYMENT_METHODS, FROM_PURCHASE
    }

    /**
     * Not set by the constructor, so until assigned it is null and matches no FROM_PAYMENT_METHODS
     * test.
     */
    public PaymentOptionMode mode;

    public interface PaymentOptionListener {
        void onPaymentSelected(SavedPaymentInfo payment, int position);

        void onPromoCodeSubmitted(String promoCode);

    }

    public PaymentOptionsAdapter(List<SavedPaymentInfo> offers, PaymentOptionListener listener) {
        super();
        this.payments = offers;
        this.listener = listener;
        this.allPayments = offers;
    }

    /**
     * Maps a payment type code to its drawable, and unknown codes give 0. A null paymentType
     * throws here, because equalsIgnoreCase is called on it.
     */
    public final int paymentIcon(String paymentType)
    {
        int result = 0;
        if (paymentType.equalsIgnoreCase("2")) {
            result = R.drawable.ic_credit_card;
        } else if (paymentType.equalsIgnoreCase("5")) {
            result = R.drawable.ic_paypal;
        } else if (paymentType.equalsIgnoreCase("9")) {
            result = R.drawable.ic_google_pay;
        } else if (paymentType.equalsIgnoreCase("-1")) {
            result = R.drawable.ic_split_pay;
        } else if (paymentType.equalsIgnoreCase("8")) {
            result = R.drawable.ic_promo_code_icon;
        } else if (paymentType.equalsIgnoreCase("1")) {
            result = R.drawable.ic_transit_wallet;
        }
        return result;
    }

    // Return the size of your dataset (invoked by the layout manager)
    public int getItemCount() {
        return payments.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the parsed payment type returned by getItemViewType, so only type 8 gets the
        // promo layout.
        if (viewType == Integer.parseInt("8")) {
            View root = CommonUtils.inflateLayout(parent, R.layout.layout_promo_code, parent, false);
            return new PromoCodeViewHolder(root);
        } else {
            View root = CommonUtils.inflateLayout(parent, R.layout.content_payment_name_template, parent, false);
            return new SavedPaymentViewHolder(root);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try{
            if (holder.getItemViewType() == Integer.parseInt("8")){
                final PromoCodeViewHolder promo = (PromoCodeViewHolder) holder;
                // Reads the input at tap time, sends the code to the listener and then clears the
                // field; nothing happens when no listener is set.
                promo.applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            String code = promo.promoCodeInput.getText().toString();
                            listener.onPromoCodeSubmitted(code);
                            promo.promoCodeInput.setText("");
                        }
                    }
                });
                int image = paymentIcon(payments.get(position).getPaymentType());
                promo.paymentImage.setImageResource(image);
            }else {
                final SavedPaymentViewHolder payment = (SavedPaymentViewHolder) holder;

                payment.paymentInfo = payments.get(position);
                payment.stationName.setText(payments.get(position).getPaymethodId());

                // In selection mode, saved payments get a tinted check that becomes visible only
                // on the selected entry. Unsaved entries show a grey chevron.
                if (selectionMode == 1) {
                    // Hidden first so a recycled holder does not keep a visible check from an
                    // earlier row.
                    payment.chevronImage.setVisibility(View.INVISIBLE);
                    if (payments.get(position).getSavedPayment()) {
                        payment.chevronImage.setImageResource(R.drawable.ic_circle_check);
                        ImageViewCompat.setImageTintList(payment.chevronImage,
                                ColorStateList.valueOf(MaterialColors.getColor(AppHelper.activity, R.attr.ticketSelectionColor, "")));
                        if (payments.get(position).getSelectedPayment()) {
                            payment.chevronImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        payment.chevronImage.setVisibility(View.VISIBLE);
                        payment.chevronImage.setImageResource(R.drawable.ic_chevron);
                        ImageViewCompat.setImageTintList(
                                payment.chevronImage, ColorStateList.valueOf(ContextCompat.getColor(payment.root.getContext(),
                                        R.color.colorGrey)));
                    }
                } else {
                    // Outside selection mode, saved payments on the payment-methods screen carry a
                    // hidden check. Every other row shows a grey chevron.
                    if (mode==PaymentOptionMode.FROM_PAYMENT_METHODS && payments.get(position).getSavedPayment()){

                        payment.chevronImage.setImageResource(R.drawable.ic_circle_check);
                        payment.chevronImage.setVisibility(View.INVISIBLE);

                    } else {
                        payment.chevronImage.setVisibility(View.VISIBLE);
                        payment.chevronImage.setImageResource(R.drawable.ic_chevron);

                        ImageViewCompat.setImageTintList(
                                payment.chevronImage,
                                ColorStateList.valueOf(
                                        ContextCompat.getColor(payment.root.getContext(),R.color.colorGrey)
                                )
                        );
                    }
                }
                int image = paymentIcon(payments.get(position).getPaymentType());
            payment.paymentImage.setImageResource(image);
            // The right edge pulls out rightSwipeMenu, and left swipe stays off.
            payment.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, payment.rightSwipeMenu);

            payment.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            payment.swipeLayout.setLeftSwipeEnabled(false);

            // Only saved payments on the payment-methods screen can be swiped to reveal delete.
            if (mode==PaymentOptionMode.FROM_PAYMENT_METHODS && payment.paymentInfo.getSavedPayment()){

                payment.swipeLayout.setRightSwipeEnabled(true);
            }else {

                payment.swipeLayout.setRightSwipeEnabled(false);

            }

            // Delete uses the same onPaymentSelected callback and selectedIndex as a row tap.
            payment.deleteText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (listener != null) {

                        listener.onPaymentSelected(payment.paymentInfo, selectedIndex);

                    }
                }

            });

            // Hands the swipe layout and its position to the swipeGroup inherited from
            // SwipeAdapter.
            this.swipeGroup.bind(payment.swipeLayout, position);

            // In selection mode every tap is reported. Otherwise, taps on saved payments in
            // payment-methods mode are dropped, so those rows act only through swipe-to-delete.
            payment.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PaymentOptionsAdapter.this.listener != null) {
                        if (PaymentOptionsAdapter.this.selectionMode == 1) {
                            if (payment.paymentInfo.getSavedPayment()) {
                                PaymentOptionsAdapter.this.listener.onPaymentSelected(payment.paymentInfo, PaymentOptionsAdapter.this.selectedIndex);
                            } else {
                                PaymentOptionsAdapter.this.listener.onPaymentSelected(payment.paymentInfo, PaymentOptionsAdapter.this.selectedIndex);
                            }
                        } else {
                            if (!(mode==PaymentOptionMode.FROM_PAYMENT_METHODS && payment.paymentInfo.getSavedPayment())){
                                PaymentOptionsAdapter.this.listener.onPaymentSelected(payment.paymentInfo, PaymentOptionsAdapter.this.selectedIndex);

                            }
                        }
                    }
                }
            });
            // The view type equals the payment type, so this greys the split-pay row when split
            // pay is enabled. Every other row takes the theme's paymentOptionColor.
            if (holder.getItemViewType() == Integer.parseInt("-1") && splitPayEnabled){
                ImageViewCompat.setImageTintList(
                        payment.paymentImage,
                        ColorStateList.valueOf(
                                ContextCompat.getColor(payment.root.getContext(),R.color.colorGrey)
                        )
                );
                payment.stationName.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(payment.root.getContext(),R.color.colorGrey)));
            }
            else {
                ImageViewCompat.setImageTintList(
                        payment.paymentImage,
                        ColorStateList.valueOf(
                                MaterialColors.getColor(AppHelper.activity, R.attr.paymentOptionColor, "")
                        )
                );
                payment.stationName.setTextColor(ColorStateList.valueOf(MaterialColors.getColor(AppHelper.activity, R.attr.paymentOptionColor, "")));
            }
        }
        }catch (Exception e){
            // Any binding error, such as a null payment type reaching paymentIcon, is logged and
            // the row may be left partly bound.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "PaymentOptionsRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Payment type strings must be integers, so "5" gives view type 5. A non-numeric type
        // throws NumberFormatException here, outside the try block in onBindViewHolder.
        return Integer.parseInt(payments.get(position).getPaymentType());
    }

    @Override
    public int toViewId(int position) {
        // Every row's swipe layout uses the same view id, R.id.swipe.
        return R.id.swipe;
    }
}
