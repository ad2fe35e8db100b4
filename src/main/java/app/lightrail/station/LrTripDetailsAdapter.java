/*
 * Turns one LRTrips result into a list of trip legs and shows each leg as a colored card in a
 * RecyclerView. The constructor walks up to five transfer messages in order and hands each to
 * parseTransferMessage. It chains the legs so that each one starts where and when the previous one
 * departs, then adds a last leg to the destination at the trip's off-stop time. Legs are stored as
 * JSONObjects keyed ORIGIN, STARTTIME, DESTINATION, ENDTIME and LINE, and transfer legs also carry
 * DEPARTURE_TIME. onBindViewHolder reads them back by position to fill the card, color it by line
 * and pick its route icon.
 */
package app.lightrail.station;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class LrTripDetailsAdapter extends RecyclerView.Adapter {

    /**
     * The trip whose transfer messages and on and off stop times are turned into legs.
     */
    public LRTrips trips;
    /**
     * origin gives the first stop name and the line short name used on every leg; destination
     * gives the last leg's stop name.
     */
    public LightRailStationContent.Station origin, destination;
    /**
     * One JSONObject per leg in travel order; getItemCount and onBindViewHolder read it directly
     * by position.
     */
    public JSONArray tripItems;

    /**
     * Initializes the Adapter and builds one item per leg of the trip
     */
    public LrTripDetailsAdapter(LRTrips trips, LightRailStationContent.Station origin, LightRailStationContent.Station destination) {

        try {

            this.trips = trips;
            this.origin = origin;
            this.destination = destination;

            // Created before any call that can throw, so getItemCount still has an array to
            // measure if building fails part way.
            tripItems = new JSONArray();

            String transferMsg = null;
            String endDest = null;
            String startTime = null;

            // endDest and startTime carry where and when the next leg begins; with no usable
            // transfer message they stay at the origin stop and its on-stop time.
            transferMsg = this.trips.getTransfermessage1();
            endDest = origin.stopName;
            startTime = this.trips.getOnstoptime();
            // A null, empty or one-character message ends the chain, and each later message is
            // read only when the one before it was used, so the legs always match the transfers in
            // order.
            if (transferMsg != null && transferMsg.length() > 1) {

                // Example: on-stop time 9:50 AM and message "Arrive 10:05 AM\nElm Stop\nDepart
                // 10:12 AM" give a leg from the origin at 9:50 AM to Elm Stop at 10:05 AM, and the
                // next leg starts at Elm Stop at 10:12 AM.
                JSONObject jReqItem = parseTransferMessage(origin.stopName, this.trips.getOnstoptime(), transferMsg);
                tripItems.put(jReqItem);

                // The next leg begins at the departure time, not the arrival time, so the wait at
                // the transfer stop falls between two cards.
                endDest = jReqItem.getString("DESTINATION");
                startTime = jReqItem.getString("DEPARTURE_TIME");

                transferMsg = this.trips.getTransfermessage2();
                if (transferMsg != null && transferMsg.length() > 1) {

                    jReqItem = parseTransferMessage(endDest, startTime, transferMsg);

                    endDest = jReqItem.getString("DESTINATION");
                    startTime = jReqItem.getString("DEPARTURE_TIME");

                    tripItems.put(jReqItem);

                    transferMsg = this.trips.getTransfermessage3();
                    if (transferMsg != null && transferMsg.length() > 1) {

                        jReqItem = parseTransferMessage(endDest, startTime, transferMsg);

                        endDest = jReqItem.getString("DESTINATION");
                        startTime = jReqItem.getString("DEPARTURE_TIME");

                        tripItems.put(jReqItem);

                        transferMsg = this.trips.getTransfermessage4();
                        if (transferMsg != null && transferMsg.length() > 1) {
                            jReqItem = parseTransferMessage(endDest, startTime, transferMsg);

                            tripItems.put(jReqItem);

                            endDest = jReqItem.getString("DESTINATION");
                            startTime = jReqItem.getString("DEPARTURE_TIME");

                            transferMsg = this.trips.getTransfermessage5();
                            if (transferMsg != null && transferMsg.length() > 1) {
                                jReqItem = parseTransferMessage(endDest, startTime, transferMsg);

                                tripItems.put(jReqItem);

                                endDest = jReqItem.getString("DESTINATION");
                                startTime = jReqItem.getString("DEPARTURE_TIME");

                            }

                        }

                    }

                }

            }

            // Last leg: it starts at the origin or the last transfer stop and ends at the
            // destination at the trip's off-stop time.
            JSONObject jReqItem = new JSONObject();
            jReqItem.put("ORIGIN", endDest);
            jReqItem.put("STARTTIME", startTime);
            jReqItem.put("LINE", origin.lineShortName);
            jReqItem.put("DESTINATION", destination.stopName);
            jReqItem.put("ENDTIME", this.trips.getOffstoptime());
            tripItems.put(jReqItem);


        } catch (Exception e) {

            // Any failure, such as a null trip or a transfer leg missing DESTINATION, is logged
            // and stops the build; tripItems keeps the legs already put.
            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("loadTripItems -  Exception: "),
                    "LRScheduleTripDetailRecyclerViewAdapter");
        }

    }

    /**
     * Builds a trip leg from a transfer message made of the arrival, the transfer stop and the departure line
     *
     * @param origin  The leg origin station
     * @param endTime The leg start time
     * @param message The transfer message
     * @return the leg as a json object
     */
    public final JSONObject parseTransferMessage(String origin, String endTime, String message) {

        // Keys are put one by one, so if the message has fewer than three lines the object keeps
        // only ORIGIN, STARTTIME and LINE, and the caller's getString("DESTINATION") then throws.
        JSONObject jTransfer = new JSONObject();
        try {

            jTransfer.put("ORIGIN", origin);
            jTransfer.put("STARTTIME", endTime);
            // Reads the field this.origin, because the String parameter named origin shadows it
            // here.
            jTransfer.put("LINE", this.origin.lineShortName);


            // Expected layout is "Arrive <time>", then the transfer stop name, then "Depart
            // <time>"; the two prefixes are stripped to leave bare times.
            String[] transstopinfo = message.split("\n");
            String arrivalTime = transstopinfo[0].replaceAll("Arrive ", "");
            String transstopname = transstopinfo[1];
            String departureTime = transstopinfo[2].replaceAll("Depart ", "");
            jTransfer.put("DESTINATION", transstopname);
            jTransfer.put("ENDTIME", arrivalTime);
            jTransfer.put("DEPARTURE_TIME", departureTime);

        } catch (Exception e) {

            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("parseTransferMessage -  Exception: "),
                    "LRScheduleTripDetailRecyclerViewAdapter");
        }
        // Returned even after a failure, never null, so the caller does the key check.
        return jTransfer;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates TripDetailsViewHolder.
        TripDetailsViewHolder holder = (TripDetailsViewHolder) viewHolder;

        try {

            holder.boundTrip = tripItems.getJSONObject(position);

            holder.originText.setText(holder.boundTrip.getString("ORIGIN"));
            holder.startTimeText.setText(holder.boundTrip.getString("STARTTIME"));
            holder.destinationText.setText(holder.boundTrip.getString("DESTINATION"));
            holder.endTimeText.setText(holder.boundTrip.getString("ENDTIME"));
            holder.lineNameText.setText(holder.boundTrip.getString("LINE"));

            // Color options are looked up by the leg's line short name; backColor must be a string
            // Color.parseColor accepts, or the exception skips the rest of this binding.
            JSONObject jLineOption = new AppHelper().getColorOptionsJson(holder.boundTrip.getString("LINE"));
            holder.cardView.setCardBackgroundColor(Color.parseColor(jLineOption.getString("backColor")));

            // The icon option is a drawable resource name, resolved to an id at run time through
            // getIdentifier.
            int iLineIcon = holder.cardView.getContext().getResources().getIdentifier(jLineOption.getString("icon"), "drawable", holder.cardView.getContext().getPackageName());
            holder.lineIcon.setImageResource(iLineIcon);

            // The origin icon shows the card's place in the chain: three legs give org_midpoint,
            // midpoint_midpoint and midpoint_dest for positions 0, 1 and 2, while a single leg
            // gets org_dest.
            if (tripItems.length() == 1) {
                holder.originIcon.setImageResource(R.drawable.ic_org_dest);

            } else if (position == 0) {
                holder.originIcon.setImageResource(R.drawable.ic_org_midpoint);
            } else if (position == (tripItems.length() - 1)) {
                holder.originIcon.setImageResource(R.drawable.ic_midpoint_dest);
            } else {
                holder.originIcon.setImageResource(R.drawable.ic_midpoint_midpoint);
            }

            // Tinted white on every bind, whichever of the four icons was chosen.
            ImageViewCompat.setImageTintList(holder.originIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.cardView.getContext(), R.color.colorWhite)));

        } catch (Exception e) {

            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("onBindViewHolder -  Exception: "),
                    "LRScheduleTripDetailRecyclerViewAdapter");
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = CommonUtils.inflateLayout(parent, R.layout.content_lr_schedule_trip_details_item, parent, false);
        // Every item uses this one holder type, which casts the inflated root to MaterialCardView,
        // so the item layout's root must be a MaterialCardView.
        return new TripDetailsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per leg; zero if the constructor failed before adding any.
        return tripItems.length();
    }

    public class TripDetailsViewHolder extends RecyclerView.ViewHolder {
        public JSONObject boundTrip;

        public final MaterialCardView cardView;
        public final TextView startTimeText;
        public final TextView endTimeText;
        public final TextView originText;
        public final TextView destinationText;
        public final TextView durationText;
        public final TextView lineNameText;
        public final AppCompatImageView originIcon;
        public final AppCompatImageView lineIcon;

        public TripDetailsViewHolder(View v) {
            super(v);

            // The card itself is the root view, so its background color can be set per leg.
            this.cardView = (MaterialCardView) v;
            this.startTimeText = v.findViewById(R.id.tv_time_start);
            this.endTimeText = v.findViewById(R.id.tv_time_end);
            this.originText = v.findViewById(R.id.tv_org_station);
            this.destinationText = v.findViewById(R.id.tv_dest_station);

            this.durationText = v.findViewById(R.id.tv_time_duration);
            // INVISIBLE rather than GONE keeps the duration's space in the card layout.
            this.durationText.setVisibility(View.INVISIBLE);


            this.lineNameText = v.findViewById(R.id.tv_line_name);
            this.originIcon = v.findViewById(R.id.img_item_icon);
            this.lineIcon = v.findViewById(R.id.img_line_icon);

        }
    }
}
