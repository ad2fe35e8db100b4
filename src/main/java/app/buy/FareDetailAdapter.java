/*
 * Binds each fare row to a card that shows the rider type, the price, the rider count, an optional
 * validity line and an optional trip-type label, plus plus/minus buttons. Every bind works out
 * that row's button states, either from the row's own maximum quantity or, when the global limit
 * is on, from the shared count against maxCount. The click handlers get the adapter, the position
 * and the holder, so they can reach this shared state. currentRiders is an adapter-wide field that
 * each bind overwrites, so after a pass it holds the count of the last row bound.
 */
package app.buy;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class FareDetailAdapter extends RecyclerView.Adapter {

    public ArrayList<FareDetails> fareDetails;
    public FareDetailListener listener;
    public int currentRiders = 0;
    public boolean limitEnabled = false;
    /**
     * Read only when limitEnabled is true, so the default of 6 has no effect with the first
     * constructor.
     */
    public int maxCount = 6;
    /**
     * Compared with maxCount when the limit is on. Within this class it is only set to zero, in
     * the second constructor.
     */
    public int count = 0;

    public FareDetailAdapter(ArrayList<FareDetails> fareDetails, FareDetailListener listener) {
        this.fareDetails = fareDetails;
        this.listener = listener;
    }

    public FareDetailAdapter(ArrayList<FareDetails> fareDetails, FareDetailListener listener, int maxCount, boolean limitEnabled) {
        this.fareDetails = fareDetails;
        this.listener = listener;
        this.maxCount = maxCount;
        this.limitEnabled = limitEnabled;
        this.count = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one card layout, so every row reports the same view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.card_fare_detail, parent, false);
        return new FareDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FareDetailViewHolder vh = (FareDetailViewHolder) holder;
        try {
            // The Java literal "\\" is a single backslash, and quoting it makes split treat it as
            // plain text rather than regex syntax. pair[0] is the text before the first backslash,
            // or the whole string when there is none; for example, "Adult\Rail" gives "Adult".
            String[] pair = fareDetails.get(position).getmDiscountType().split(Pattern.quote("\\"));
            String withSubText = String.format("%s %s", fareDetails.get(position).getmRiderType(), pair[0]);
            vh.riderType.setText(withSubText);
            // Locale.US keeps the decimal point as '.', so a price of 5.5 shows as the currency
            // symbol followed by "5.50".
            vh.price.setText(String.format(Locale.US, "%s %.2f", AppHelper.getStringResource(R.string.currency_symbol), fareDetails.get(position).getmRiderPrice()));
            vh.riderCount.setText(String.valueOf(fareDetails.get(position).getmRidersCount()));

            // The validity text shown depends on the fare's discount type
            String ticketTypeId = fareDetails.get(position).getmTicketId();
                TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(ticketTypeId);
                String validText = null;
                // Holders are recycled, so the duration line is hidden first. Each branch below
                // shows it again only when it has text, which stops a previous row's validity text
                // from carrying over.
                vh.duration.setVisibility(View.GONE);
                if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_RAIL || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_BUS || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_LR) {

                    int daysLeft;
                    daysLeft = TariffUtils.getDaysRemaining(fareDetails.get(position).getValidityPattern(), ticketTypeId);

                    // A negative result means no remaining-days text, so the duration view stays
                    // hidden.
                    if (daysLeft > -1) {
                        validText = String.format(AppHelper.getStringResource(R.string.flex_validity), daysLeft);
                        vh.duration.setVisibility(View.VISIBLE);
                        vh.duration.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.colorWeekMonthInfo));
                        vh.duration.setText(validText);
                    }
                } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_BUS || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL) {
                    // Monthly fares show the text returned for the switch-over value. If that text
                    // is null or empty, the line stays hidden.
                    validText = TariffUtils.getRenewalMonth(fareDetails.get(position).getValiditySwitchOver());
                    if (validText != null && validText.length() > 0) {
                        vh.duration.setVisibility(View.VISIBLE);
                        vh.duration.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.colorWeekMonthInfo));
                        vh.duration.setText(validText);
                    }
                } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY_BUS || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY_LIGHTRAIL) {

                    // Weekly fares show a date range built from both the switch-over value and the
                    // validity pattern, under the same null-or-empty rule.
                    validText = TariffUtils.getValidDateRange(fareDetails.get(position).getValiditySwitchOver(), fareDetails.get(position).getValidityPattern());
                    if (validText != null && validText.length() > 0) {
                        vh.duration.setVisibility(View.VISIBLE);
                        vh.duration.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.colorWeekMonthInfo));
                        vh.duration.setText(validText);
                    }
                }else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SIX_FLAGS || discountType ==TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP || discountType ==TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP) {
                    // For promotional fares the validity pattern is parsed as a timestamp, and the
                    // line is always shown with the formatted date in the six_flag_validtext
                    // template.
                    Date date = AppHelper.parseTimestamp(fareDetails.get(position).getValidityPattern());
                    // The pattern gives a short month name, the day without a leading zero and a
                    // four-digit year, in the device's default locale.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy");
                    String formattedDate = df.format(date);
                    String withDate = AppHelper.getStringResource(R.string.six_flag_validtext);
                    validText = String.format(withDate, formattedDate);
                    vh.duration.setVisibility(View.VISIBLE);
                    vh.duration.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.colorWeekMonthInfo));
                    vh.duration.setText(validText);

                }
            currentRiders = fareDetails.get(position).getmRidersCount();

            // A row with zero riders cannot go lower, so minus is dimmed to alpha 63 and disabled.
            if (currentRiders < 1) {
               vh.minusButton.setImageAlpha(63);
               vh.minusButton.setEnabled(false);
            } else {
                setButtonState(vh.minusButton, true);
            }
            // Light-rail CTT fares show the trip-type label with whatever text it already has, and
            // underground fares set it to underground_fare. All other fares hide it.
            if(TariffUtils.isLightRailCttFare(fareDetails.get(position).getmTicketId())){
                vh.tripType.setVisibility(View.VISIBLE);
            }else if(TariffUtils.isUgFare(fareDetails.get(position).getmTicketId())){
                vh.tripType.setVisibility(View.VISIBLE);
                vh.tripType.setText(R.string.underground_fare);
            }else{
                vh.tripType.setVisibility(View.GONE);
            }
            // The maximum quantity arrives as a string. If parsing throws, the catch below ends
            // the bind here, so the plus button keeps its earlier state and no click listeners are
            // assigned for this bind.
            int max = Integer.parseInt(fareDetails.get(position).getMaxQty());

            // Without the global limit, plus is disabled only when the row's count equals its own
            // max exactly, and enabled otherwise.
            if (! limitEnabled && currentRiders == max) {
                setButtonState(vh.plusButton, false);
            } else if (! limitEnabled) {
                setButtonState(vh.plusButton, true);
            }

            // With the limit on, plus depends only on the shared total. For example, maxCount 6
            // with count 6 disables it, and count 5 enables it.
            if(limitEnabled && count >= maxCount){
                setButtonState(vh.plusButton, false);
            }else if(limitEnabled){
                setButtonState(vh.plusButton, true);
            }

            // New listeners are created on every bind so that they carry the current position and
            // holder.
            vh.plusButton.setOnClickListener(new PlusClickListener(this, position, vh));
            vh.minusButton.setOnClickListener(new MinusClickListener(this, position, vh));
        }catch (Exception e){}
    }

    /**
     * Declares no methods. The adapter only stores the instance.
     */
    public interface FareDetailListener {

    }

    public static class FareDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView riderType;
        public TextView duration;
        public TextView price;
        public TextView tripType;
        public AppCompatImageView plusButton;
        public AppCompatImageView minusButton;
        public TextView riderCount;

        public FareDetailViewHolder(View v) {
            super(v);

            riderType = v.findViewById(R.id.tv_rider_type);
            price = v.findViewById(R.id.tv_fare_price);
            riderCount = v.findViewById(R.id.tv_rider_count);
            plusButton = v.findViewById(R.id.ImgPlusButton);
            minusButton = v.findViewById(R.id.ImgMinusButton);
            duration = v.findViewById(R.id.tv_fare_duration);
            tripType = v.findViewById(R.id.tv_trip_type);

            // The holder registers itself on the whole card, but its onClick is empty, so tapping
            // the card does nothing.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getItemCount() {
        return fareDetails.size();
    }

    /**
     * Enabled means enabled, clickable and fully opaque (alpha 255). Disabled turns off both flags
     * and dims the image to alpha 63 out of 255.
     */
    public final void setButtonState(AppCompatImageView button, boolean isEnable) {
        if (isEnable) {
            button.setEnabled(true);
            button.setClickable(true);
            button.setImageAlpha(255);
        } else {
            button.setEnabled(false);
            button.setClickable(false);
            button.setImageAlpha(63);
        }
    }
}
