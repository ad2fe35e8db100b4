/*
 * Shows each leg of one trip as a colored card in a RecyclerView. The constructor extracts the leg
 * list from the trip, and both the item count and each bind index into that list. Binding fills in
 * times, stations, train number, a track label and a position icon. It then calls
 * bindRouteProperties to color the card from the JSON style looked up by line code. Last, it
 * attaches a LegClickListener so a tap loads that leg's stops through the fragment held as
 * listener.
 */
package app.departure.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.SelectDestinationResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class TripDetailAdapter extends RecyclerView.Adapter {
    /**
     * Dereferences t immediately, so a null trip, or a null link anywhere in the
     * getTrip().getLegs() chain, throws here. The leg list is taken once, and later binds read
     * this same reference.
     */
    public TripDetailAdapter(DestinationTripResultsFragment listener, SelectDestinationResponseData.Trips t) {
        this.listener = listener;
        this.trips = t;
        this.legs = trips.getTrip()
                .getLegs()
                .getLegArrayList();
    }

    /**
     * Declares no methods, because LegClickListener casts it to DestinationTripResultsFragment to
     * reach the fragment's members.
     */
    public interface TripDetailListener {
    }

    public TripDetailListener listener;
    public SelectDestinationResponseData.Trips trips;
    public ArrayList<SelectDestinationResponseData.Leg> legs;

    public class TripDetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView startTimeText;
        public final TextView endTimeText;
        public final TextView originStationText;
        public final TextView destStationText;
        public final TextView durationText;
        public final TextView lineNameText;
        public final TextView trainNumberText;
        public final AppCompatImageView lineIcon;
        public final AppCompatImageView itemIcon;
        public final AppCompatImageView disclosureIcon;
        public final MaterialCardView cardView;

        /**
         * Set on every bind and read by LegClickListener when the card is tapped.
         */
        public SelectDestinationResponseData.Leg leg;

        public TripDetailViewHolder(View view) {
            super(view);
            // The inflated root view must itself be a MaterialCardView for this cast to succeed.
            cardView = (MaterialCardView) view;
            startTimeText = view.findViewById(R.id.tv_time_start);
            endTimeText = view.findViewById(R.id.tv_time_end);
            originStationText = view.findViewById(R.id.tv_org_station);
            destStationText = view.findViewById(R.id.tv_dest_station);
            durationText = view.findViewById(R.id.tv_time_duration);
            lineNameText = view.findViewById(R.id.tv_line_name);
            lineIcon = view.findViewById(R.id.img_line_icon);
            trainNumberText = view.findViewById(R.id.tv_train_number);
            itemIcon = view.findViewById(R.id.img_item_icon);
            disclosureIcon = view.findViewById(R.id.img_disclosure);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_schedule_trip_details_item, parent, false);
        // The view type is ignored, because every leg uses the same item layout.
        return new TripDetailViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final TripDetailViewHolder viewHolder = (TripDetailViewHolder) holder;
        try {

            // Everything below runs in one try block. An exception logs and returns early, leaving
            // the recycled holder with whatever text, colors and click listener it had before.
            viewHolder.leg = legs.get(position);
            viewHolder.originStationText.setText(viewHolder.leg.getSTATIONNAMEON());
            viewHolder.originStationText.setAllCaps(true);
            viewHolder.startTimeText.setAllCaps(true);
            viewHolder.startTimeText.setText(AppHelper.formatTimeOfDay(viewHolder.leg.getSCHEDDEPDATE()));
            viewHolder.destStationText.setAllCaps(true);
            viewHolder.destStationText.setText(viewHolder.leg.getSTATIONNAMEOFF());
            String tmpTrainId = String.format("#%s", viewHolder.leg.getTRAINID());
            viewHolder.trainNumberText.setAllCaps(true);
            viewHolder.trainNumberText.setText(tmpTrainId);
            viewHolder.endTimeText.setAllCaps(true);
            viewHolder.endTimeText.setText(AppHelper.formatTimeOfDay(viewHolder.leg.getSCHEDDEPDATEOFF()));

            // Picks the connector icon from the leg's position. With 3 legs, positions 0, 1 and 2
            // get org_midpoint, midpoint_midpoint and midpoint_dest. A single leg gets org_dest.
            if (legs.size() == 1) {
                viewHolder.itemIcon.setImageResource(R.drawable.ic_org_dest);
            } else {
                if (position == 0) {
                    viewHolder.itemIcon.setImageResource(R.drawable.ic_org_midpoint);
                } else if (position == legs.size() - 1) {
                    viewHolder.itemIcon.setImageResource(R.drawable.ic_midpoint_dest);
                } else {
                    viewHolder.itemIcon.setImageResource(R.drawable.ic_midpoint_midpoint);
                }
            }
            String trackText = "";
            String track = viewHolder.leg.getCURRENTTRACK();
            // A track of "Single" in any case is shown as "S", and other values pass through as
            // they are. A null track throws here, which skips the rest of the bind, including the
            // click listener.
            if (track.equalsIgnoreCase("Single"))
                trackText = "S";
            else
                trackText = track;
            // The track label is formatted through the txt_track string resource and shown in the
            // duration view.
            String stationName = String.format(viewHolder.cardView.getContext().getString(R.string.txt_track), trackText);
            viewHolder.durationText.setText(stationName);

            viewHolder.lineIcon.setVisibility(View.VISIBLE);
            viewHolder.lineNameText.setVisibility(View.VISIBLE);

            // Runs after the text is set and overrides its colors. Failures are caught inside the
            // method, so the tinting and click wiring below still run.
            bindRouteProperties(viewHolder.lineIcon, viewHolder.leg.getLINECODE(), viewHolder.cardView, viewHolder);

            // Both icons are tinted white whatever card color the route style chose.
            ImageViewCompat.setImageTintList(viewHolder.itemIcon, ColorStateList.valueOf(ContextCompat.getColor(viewHolder.cardView.getContext(), R.color.colorWhite)));
            ImageViewCompat.setImageTintList(viewHolder.disclosureIcon, ColorStateList.valueOf(ContextCompat.getColor(viewHolder.cardView.getContext(), R.color.colorWhite)));
            // A new listener is attached on every bind and replaces the one left from the holder's
            // previous position.
            viewHolder.cardView.setOnClickListener(new LegClickListener(this, viewHolder));

        } catch (Exception e) {
            Exception ex = e;

            Log.e("DestinationTripDetailRecyclerViewAdapter", new StringBuilder("onBindViewHolder -  Exception: ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public int getItemCount() {
        return legs.size();
    }

    /**
     * Styles one card from the JSON options for the line code, which must contain the keys icon,
     * backColor, foreColor and abbrev. A missing key or an unparsable color throws, gets logged,
     * and stops the remaining steps. For example, a bad backColor leaves the text colors and the
     * line name unset.
     */
    public final void bindRouteProperties(AppCompatImageView lineIcon, String lineCode, MaterialCardView fieldDetails, TripDetailViewHolder viewHolder) {
        try {
            AppHelper helper = new AppHelper();
            JSONObject jsonObject = helper.getColorOptionsJson(lineCode);

            // The icon is resolved by name as a drawable in the app package.
            int resourceId = fieldDetails.getContext().getResources().getIdentifier(jsonObject.getString("icon"), "drawable", fieldDetails.getContext().getPackageName());
            lineIcon.setImageResource(resourceId);

            fieldDetails.setCardBackgroundColor(Color.parseColor(jsonObject.getString("backColor")));

            int textColor = Color.parseColor(jsonObject.getString("foreColor"));
            viewHolder.originStationText.setTextColor(textColor);
            viewHolder.startTimeText.setTextColor(textColor);
            viewHolder.destStationText.setTextColor(textColor);
            viewHolder.trainNumberText.setTextColor(textColor);
            viewHolder.endTimeText.setTextColor(textColor);
            viewHolder.lineNameText.setTextColor(textColor);
            String line = jsonObject.getString("abbrev");
            // The abbreviation can arrive HTML-escaped, so "M&amp;E" is turned back into a literal
            // "M&E" for display.
            if(line.equalsIgnoreCase("M&amp;E"))
                line = "M&E";
            viewHolder.lineNameText.setText(line);
        } catch (Exception e) {
            Exception ex = e;

            Log.e("DestinationTripDetailRecyclerViewAdapter", new StringBuilder("setRouteProperties -  Exception: ").append(ex.getMessage()).toString());
        }
    }
}
