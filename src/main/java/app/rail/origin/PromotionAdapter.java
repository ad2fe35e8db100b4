/*
 * Lists special promotions by name, one row per list element, reusing the station-row layout with
 * its img_favstation view shown as a chevron. Each bind attaches a PromotionClickListener built
 * from this adapter and the row's holder. For promotion id 9008 it also attaches a
 * PurchaseLimitInfoClickListener to the info icon, built from this adapter and the row position.
 * Both listeners act only when the adapter's listener is set, and both cast that listener to
 * SpecialPromotionsFragment.
 */
package app.rail.origin;

import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import app.common.client.ApiClient;


import java.util.ArrayList;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    public ArrayList<GetSpecialPromotionsResponseData.SpecialPromotions> promotions = new ArrayList<GetSpecialPromotionsResponseData.SpecialPromotions>();
    public Listener listener;



    /**
     * Keeps the caller's list itself, not a copy, so SpecialPromotionsFragment's sorted promotions
     * list and this adapter share one list.
     */
    public PromotionAdapter(final ArrayList<GetSpecialPromotionsResponseData.SpecialPromotions> promotions, final Listener listener) {
        this.promotions = promotions;
        this.listener = listener;

    }

    @Override
    public PromotionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_station_name_template, parent, false);
        final PromotionViewHolder holder = new PromotionViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final PromotionViewHolder holder, final int position) {
        holder.promotion = promotions.get(position);
        holder.nameText.setText(promotions.get(position).getName());
        holder.accessibilityIcon.setVisibility(View.INVISIBLE);
        // The info icon is hidden first on every bind because holders are reused: a row that once
        // showed promotion 9008 would otherwise keep its visible icon when rebound to another
        // promotion.
        holder.infoIcon.setVisibility(View.GONE);
        // Each promotion must have a non-null id, since equalsIgnoreCase is called on it.
        if (holder.promotion.getPromotion_id().equalsIgnoreCase("9008")) {
            holder.infoIcon.setVisibility(View.VISIBLE);
            holder.infoIcon.setImageResource(R.drawable.ic_about);
            ImageViewCompat.setImageTintList(holder.infoIcon, ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor)));
            // The listener keeps the row position, not the holder, and reads the promotion from
            // the adapter's list at that index when tapped.
            holder.infoIcon.setOnClickListener(new PurchaseLimitInfoClickListener(PromotionAdapter.this, position));
        }

        holder.chevronIcon.setImageResource(R.drawable.ic_chevron);
        // Both tints resolve the primaryTextColor theme attribute against AppHelper.activity
        // rather than the row's own context.
        ImageViewCompat.setImageTintList(holder.chevronIcon, ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor)));
        holder.rowView.setOnClickListener(new PromotionClickListener(this, holder));

    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }


    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        public final View rowView;
        public final TextView nameText;
        public final AppCompatImageView accessibilityIcon;
        public final AppCompatImageView chevronIcon;
        public final AppCompatImageView lineIcon;
        public final AppCompatImageView infoIcon;
        public GetSpecialPromotionsResponseData.SpecialPromotions promotion;

        public PromotionViewHolder(final View rowView) {
            super(rowView);
            this.rowView = rowView;


            this.nameText = (TextView) rowView.findViewById(R.id.tv_station_name);
            this.accessibilityIcon = (AppCompatImageView) rowView.findViewById(R.id.img_accessibility);
            this.chevronIcon = (AppCompatImageView) rowView.findViewById(R.id.img_favstation);
            final AppCompatImageView deleteIcon = (AppCompatImageView) rowView.findViewById(R.id.img_deleteStation);
            this.infoIcon = (AppCompatImageView) rowView.findViewById(R.id.img_infoIV);

            this.accessibilityIcon.setVisibility(View.INVISIBLE);
            this.chevronIcon.setVisibility(View.VISIBLE);

            this.lineIcon = (AppCompatImageView) rowView.findViewById(R.id.img_line_icon);
            if (null != lineIcon) {
                lineIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface Listener {

    }
}
