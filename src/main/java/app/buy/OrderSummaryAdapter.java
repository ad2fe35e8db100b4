/*
 * Lists fare lines in the order summary as a RecyclerView adapter. Each row shows the rider type
 * and the first part of its discount type on the left. The right side shows the rider count times
 * the per-rider price. onBindViewHolder builds the left label, and ViewHolder.bindView formats the
 * price and sets both texts.
 */
package app.buy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class OrderSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<FareDetails> fareDetails;

    public OrderSummaryAdapter(ArrayList<FareDetails> offers) {
        this.fareDetails = offers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = CommonUtils.inflateLayout(parent, R.layout.content_left_right_center_text, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ViewHolder rho = (OrderSummaryAdapter.ViewHolder)holder;
            String discountType = fareDetails.get(position).getmDiscountType();
            // Keeps only the text before the first backslash, so a discount type "A\B" yields "A";
            // a type with no backslash is kept whole. Pattern.quote is needed because split takes
            // a regular expression, and a lone backslash is not a valid one.
            String riderTypeText = discountType.split(Pattern.quote("\\"))[0];
            riderTypeText = String.format("%s %s",fareDetails.get(position).getmRiderType(),riderTypeText);

            rho.bindView(fareDetails.get(position),riderTypeText);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "OrderSummaryDetailsRecyclerViewAdapter");
        }
    }

    public int getItemCount() {
        return this.fareDetails.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView leftText;
        public TextView rightText;

        public ViewHolder(View root) {
            super(root);
            this.leftText = (TextView) root.findViewById(R.id.tv_left_item);
            this.rightText = (TextView)root.findViewById(R.id.tv_right_item);
        }

        public void bindView(FareDetails offer, String riderType) {
            this.leftText.setText(riderType);
            String offerAMT = AppHelper.getStringResource(R.string.currency_symbol);
            // Locale.US fixes the decimal separator to a point. For 2 riders at 5.5 this gives "2
            // x <symbol> 5.50", with the price rounded to two places.
            String priceText = String.format(Locale.US, "%s x %s %.2f",offer.getmRidersCount(),offerAMT,offer.getmRiderPrice());
            this.rightText.setText(priceText);
        }
    }
}
