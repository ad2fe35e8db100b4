/*
 * Binds each leg of one rail trip to a card row showing boarding and alighting stops and times, a
 * "#"-prefixed block number and the line name. A connector icon is picked from the row's place in
 * the leg list. Per-line icon and colors come from a JSON object looked up through AppHelper and
 * are applied to the card background and every text view. The leg list is read from the trip once,
 * in the constructor. The date string decides whether the disclosure icon shows. Errors during
 * binding or coloring are logged, not thrown, so a row may be left partly filled.
 */
package app.rail.schedule.ui;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Adapter class for trip details recyclerview
 **/
public class RailScheduleTripDetailAdapter extends RecyclerView.Adapter<RailScheduleTripDetailAdapter.TripDetailViewHolder>
{

    public ArrayList<RailScheduleResponseData.TrainScheduleTrip.TripLegs.TripLeg> legs;
    public String date;
    public TripDetailsHost listener;
    public RailScheduleResponseData.TrainScheduleTrip trip;

    /**
     * Constructor of Adapter
     */
    public RailScheduleTripDetailAdapter(TripDetailsHost listener, RailScheduleResponseData.TrainScheduleTrip trip, String date)
    {
        this.listener = listener;
        this.trip = trip;
        // getItemCount and onBindViewHolder both read this list, so the trip must already hold its
        // legs when the adapter is built.
        this.legs = trip.getTripLegs().getLegs();
        this.date = date;
    }

    /**
     * Returns size of list
     */
    @Override
    public int getItemCount() {
        // One row per leg, so a trip with three legs gives three rows.
        return legs.size();
    }

    /**
     * Creates and returns view holder
     */
    @Override
    public TripDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_schedule_trip_details_item, parent, false);
        return new TripDetailViewHolder(view);
    }

    /**
     * Sets view holder attributes with position data
     */
    @Override
    public void onBindViewHolder(final TripDetailViewHolder holder, int position) {
        // Any exception is caught below and logged, so one malformed leg does not crash the whole
        // list. Views set before the failure keep their new values.
        try
        {
            holder.leg = legs.get(position);
            holder.originStation.setText(holder.leg.getOnstop());
            holder.startTime.setText(holder.leg.getOnstoptime());
            holder.destStation.setText(holder.leg.getOffstop());

            // A block of "3855" is shown as "#3855".
            String trainNum = String.format("#%s", holder.leg.getBlock());

            holder.trainNumber.setText(trainNum);
            holder.endTime.setText(holder.leg.getOffstoptime());

            // The single-leg check comes first so that a lone row gets the origin-to-destination
            // icon instead of the first-row icon. With three legs, row 0 gets org_midpoint, row 2
            // gets midpoint_dest and row 1 gets midpoint_midpoint.
            if (legs.size() == 1)
            {
                holder.itemIcon.setImageResource(R.drawable.ic_org_dest);
            }
            else if (position == 0)
            {
                holder.itemIcon.setImageResource(R.drawable.ic_org_midpoint);
            }
            else if (position == legs.size() - 1)
            {
                holder.itemIcon.setImageResource(R.drawable.ic_midpoint_dest);
            }
            else
            {
                holder.itemIcon.setImageResource(R.drawable.ic_midpoint_midpoint);
            }

            // Visibility is set on every bind because view holders are recycled between rows.
            holder.lineIcon.setVisibility(View.VISIBLE);
            holder.lineName.setVisibility(View.VISIBLE);
            holder.lineName.setText(holder.leg.getLine());

            // Text colors are applied after the texts are set. This call catches its own errors,
            // so the tinting below still runs if the color lookup fails.
            setRouteProperties(holder.lineIcon, holder.leg.getLine(), holder.card, holder);
            ImageViewCompat.setImageTintList(holder.itemIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.card.getContext(), R.color.colorWhite)));
            ImageViewCompat.setImageTintList(holder.disclosureIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.card.getContext(), R.color.colorWhite)));

            // The date text must match "MMM d, yyyy". The disclosure shows only for today's trips,
            // the ones a click opens (TripLegClickListener).
            boolean isCurrent = AppHelper.isToday(date, "MMM d, yyyy");
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
            // between today and other dates.
            if (isCurrent) holder.disclosureIcon.setVisibility(View.VISIBLE);
            else holder.disclosureIcon.setVisibility(View.INVISIBLE);

            // A new listener is bound to this holder on each bind, so a click acts on the leg
            // currently shown in it.
            holder.card.setOnClickListener(new TripLegClickListener(this, holder));
        }
        catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "RailScheduleTripDetailRecyclerViewAdapter");
        }
    }

    /**
     * Set line icon and card colors, and text colors with route colors
     */
    public final void setRouteProperties(AppCompatImageView imageView, String line, MaterialCardView card, TripDetailViewHolder holder)
    {
        try
        {
            // The JSON for the line must supply "icon", "backColor" and "foreColor". A missing key
            // throws a JSONException, which is caught below.
            AppHelper ah = new AppHelper();
            JSONObject railData = ah.getColorOptionsJson(line);

            // The icon is a drawable name resolved at runtime with getIdentifier, which returns 0
            // when no drawable of that name exists in the app package.
            imageView.setImageResource(card.getContext().getResources().getIdentifier(railData.getString("icon"), "drawable", card.getContext().getPackageName()));
            // Color.parseColor throws IllegalArgumentException on a malformed color string. Steps
            // already done stay applied when that happens.
            card.setCardBackgroundColor(Color.parseColor(railData.getString("backColor")));

            // One foreground color is used for all six text views, so they stay readable against
            // the card's background color.
            int fontColor = Color.parseColor(railData.getString("foreColor"));

            holder.originStation.setTextColor(fontColor);
            holder.startTime.setTextColor(fontColor);
            holder.destStation.setTextColor(fontColor);
            holder.trainNumber.setTextColor(fontColor);
            holder.endTime.setTextColor(fontColor);
            holder.lineName.setTextColor(fontColor);
        }
        catch (Exception e)
        {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("setRouteProperties -  Exception: "), "RailScheduleTripDetailRecyclerViewAdapter");
        }
    }

    /**
     * View holder for a trip leg item
     */
    public class TripDetailViewHolder extends RecyclerView.ViewHolder
    {
        // --- Views ---- //
        public final MaterialCardView card;
        public final TextView startTime;
        public final TextView endTime;
        public final TextView originStation;
        public final TextView destStation;
        public final TextView durationText;
        public final AppCompatImageView lineIcon;
        public final TextView lineName;
        public final TextView trainNumber;
        public final AppCompatImageView disclosureIcon;
        public final AppCompatImageView itemIcon;

        // --- Data --- //
        public RailScheduleResponseData.TrainScheduleTrip.TripLegs.TripLeg leg;

        /**
         * Constructor for view holder
         */
        public TripDetailViewHolder(View itemView) {
            super(itemView);
            // The inflated root is cast straight to MaterialCardView, so the item layout's root
            // element must be a card.
            card = (MaterialCardView) itemView;
            startTime = (TextView) itemView.findViewById(R.id.tv_time_start);
            endTime = (TextView) itemView.findViewById(R.id.tv_time_end);
            originStation = (TextView) itemView.findViewById(R.id.tv_org_station);
            destStation = (TextView) itemView.findViewById(R.id.tv_dest_station);
            durationText = (TextView) itemView.findViewById(R.id.tv_time_duration);
            // Leg rows never show a duration. INVISIBLE keeps the view's space, so the shared
            // layout keeps its spacing.
            durationText.setVisibility(View.INVISIBLE);
            lineName = (TextView) itemView.findViewById(R.id.tv_line_name);
            lineIcon = (AppCompatImageView) itemView.findViewById(R.id.img_line_icon);
            trainNumber = (TextView) itemView.findViewById(R.id.tv_train_number);
            itemIcon = (AppCompatImageView) itemView.findViewById(R.id.img_item_icon);
            disclosureIcon = (AppCompatImageView) itemView.findViewById(R.id.img_disclosure);
        }
    }

    /**
     * Declares no methods. It only types the listener passed to the constructor.
     */
    public interface TripDetailsHost
    {
    }
}
