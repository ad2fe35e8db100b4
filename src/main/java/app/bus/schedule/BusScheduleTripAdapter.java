/*
 * Turns one itinerary into display rows and binds them to trip detail cards. The constructor walks
 * the legs of the itinerary's first leg group: each leg may add a walk row and then a bus row, and
 * a final walk row may close the list. Rows are JSONObjects with string keys (ORIGIN, DESTINATION,
 * STARTTIME, ENDTIME, INFO, TRIPTYPE, plus ROUTE and ZONES on bus rows). They are kept in items,
 * which getItemCount and onBindViewHolder read by position. Binding shows walk or bus fields
 * according to TRIPTYPE, picks a connector icon from the row's position and colours the card
 * through setRouteProperties.
 */
package app.bus.schedule;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.LegItem;
import com.ixveno.njtapp.NetworkModule.Model.LegsItem;
import com.ixveno.njtapp.NetworkModule.Model.Service;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.CircularTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusScheduleTripAdapter extends RecyclerView.Adapter {

    /**
     * Rows in travel order, filled by the constructor; onBindViewHolder reads row i at position i
     * and getItemCount returns its length.
     */
    public JSONArray items = new JSONArray();
    public ItinerariesItem itinerary;

    //region Constructor

    public BusScheduleTripAdapter(ItinerariesItem itinerary) {
        this.itinerary = itinerary;
        String LOGTAG3="BusScheduleTripDetailRecyclerViewAdapter";
        try {
            // Only the first LegsItem is read. An exception here, such as a null itinerary or no
            // leg groups, is caught below: items stays empty and the final walk row is skipped. A
            // failing leg is caught inside addLegItem, so the loop still goes on to the next leg.
            LegsItem legItem = this.itinerary.getLegs().get(0);
            for (int j = 0; j < legItem.getLeg().size(); j++) {
                addLegItem(legItem.getLeg().get(j));
            }

            // Added after all legs, so the walk to the destination, when present, is the last row.
            addFinalWalkItem();

        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("loadTripItems -  Exception: "), LOGTAG3);
        }
    }

    //endregion

    //region RecyclerView Adapter Overrides

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String LOGTAG4="BusScheduleTripDetailRecyclerViewAdapter";
        TripItemViewHolder tripHolder = (TripItemViewHolder) holder;
        try {
            AppHelper appUtils = new AppHelper();

            tripHolder.tripObject = items.getJSONObject(position);
            tripHolder.originView.setText(tripHolder.tripObject.getString("ORIGIN"));
            tripHolder.startTimeView.setText(tripHolder.tripObject.getString("STARTTIME"));
            tripHolder.destView.setText(tripHolder.tripObject.getString("DESTINATION"));
            tripHolder.endTimeView.setText(tripHolder.tripObject.getString("ENDTIME"));
            // INFO holds the walk description for walk rows and the sign text after the route
            // number for bus rows.
            tripHolder.durationView.setText(tripHolder.tripObject.getString("INFO"));

            // Walk rows carry no ZONES key, so only the bus branch reads ZONES and ROUTE. A bus
            // row whose fare zone was null also lacks ZONES, and that row shows NA for its zones.
            if (tripHolder.tripObject.getString("TRIPTYPE").equalsIgnoreCase("W")) {
                tripHolder.routeView.setVisibility(View.INVISIBLE);
                tripHolder.lineIcon.setVisibility(View.VISIBLE);
                tripHolder.zonesView.setVisibility(View.INVISIBLE);
                tripHolder.lineIcon.setImageResource(R.drawable.ic_walking_directions);
                appUtils.setTintColor(tripHolder.lineIcon, R.color.colorWhite);
                setRouteProperties("WALK",tripHolder.card);
            }
            else
            {
                tripHolder.routeView.setVisibility(View.VISIBLE);
                tripHolder.zonesView.setVisibility(View.VISIBLE);
                // A zero fare zone is stored as 0, a newline and ZONES. The case-insensitive
                // compare below catches it, so a zero zone also reads NA.
                String zones = tripHolder.tripObject.optString("ZONES", "NA");
                if (zones.equalsIgnoreCase("0\n Zones"))
                {
                    zones = "NA";
                }
                tripHolder.zonesView.setText(zones);
                tripHolder.lineIcon.setVisibility(View.INVISIBLE);
                tripHolder.routeView.setText(tripHolder.tripObject.getString("ROUTE"));
                setRouteProperties("BUS",tripHolder.card);
            }

            // Connector icon by position: a lone row gets the origin-to-destination icon, the
            // first of several gets origin-to-midpoint, the last gets midpoint-to-destination and
            // any other gets midpoint-to-midpoint. For three rows, positions 0, 1 and 2 get
            // org_midpoint, midpoint_midpoint and midpoint_dest.
            if (items.length() == 1) {
                tripHolder.itemIcon.setImageResource(R.drawable.ic_org_dest);
            }
            else
            {
                if (position == 0) {
                    tripHolder.itemIcon.setImageResource(R.drawable.ic_org_midpoint);
                }
                else if (position == (items.length() - 1)) {
                    tripHolder.itemIcon.setImageResource(R.drawable.ic_midpoint_dest);
                }
                else
                {
                    tripHolder.itemIcon.setImageResource(R.drawable.ic_midpoint_midpoint);
                }
            }

            appUtils.setTintColor(tripHolder.itemIcon, R.color.colorWhite);
        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), LOGTAG4);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_bus_schedule_trip_details_item, parent, false);
        return new TripItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    //endregion

    //region Trip Item Builders
    public final void addLegItem(LegItem leg) {
        String LOGTAG3="BusScheduleTripDetailRecyclerViewAdapter";
        try {
            // A walk row is added only for a positive walking distance. A null or unparsable
            // distance throws and is caught below, which also skips this leg's bus row. INFO
            // reads: distance, the MILES string, direction, TO, then the boarding stop.
            if (Double.parseDouble(leg.getOnwalkdist()) > 0) {
                JSONObject walkItem = new JSONObject();
                walkItem.put("STARTTIME", "");
                walkItem.put("ENDTIME", "WALK");
                walkItem.put("TRIPTYPE", "W");
                walkItem.put("TRIPSTATE", "Start");
                walkItem.put("ROUTE", "");
                walkItem.put("ORIGIN", "");
                walkItem.put("DESTINATION", "");
                walkItem.put("INFO",String.format("%s %s %s TO %s",
                        leg.getOnwalkdist(),
                        AppHelper.getStringResource(R.string.MILES),
                        leg.getOnwalkdir(),
                        leg.getOnstop()));
                items.put(walkItem);
            }
            // Only services whose route type is B become bus rows. A leg with no service, or with
            // any other type, adds nothing beyond its walk row.
            Service service = leg.getService();
            if (null != service) {
                if (service.getRoutetype().equalsIgnoreCase("B")) {
                    JSONObject busItem = new JSONObject();
                    // Leg times arrive as HHmm and are stored in hh:mm aa form.
                    busItem.put("STARTTIME", AppHelper.reformatDate(leg.getOntime(), "HHmm", "hh:mm aa"));
                    busItem.put("ENDTIME", AppHelper.reformatDate(leg.getOfftime(), "HHmm", "hh:mm aa"));
                    busItem.put("TRIPTYPE", "B");
                    String sign = service.getSign();
                    // The first space-separated word of the sign is the route number and the rest
                    // becomes INFO. For the sign 12 DOWNTOWN, ROUTE is 12; replacing 12 with a
                    // space leaves two leading spaces before DOWNTOWN, and trim removes them.
                    String[] busNumber = sign.split(" ");
                    busItem.put("ROUTE", busNumber[0]);
                    sign = sign.replaceFirst(busNumber[0], " ").trim();
                    busItem.put("TRIPSTATE", "Progress");
                    busItem.put("ORIGIN", leg.getOnstop());
                    busItem.put("DESTINATION", leg.getOffstop());
                    busItem.put("INFO", String.format("%s",sign));
                    // ZONES is written only when the on-fare zone is present: 1 gives the singular
                    // label and any other number the plural, so 3 becomes 3, a newline and ZONES.
                    // A non-numeric zone or a null fare throws before items.put, so the bus row is
                    // not added.
                    if (leg.getFare().getOnfarezone() != null) {
                        if (Integer.parseInt(leg.getFare().getOnfarezone()) == 1) {
                            busItem.put("ZONES", leg.getFare().getOnfarezone() + "\n ZONE");
                        } else {
                            busItem.put("ZONES", leg.getFare().getOnfarezone() + "\n ZONES");
                        }
                    }
                    items.put(busItem);
                }
            }
        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("addLegItem -  Exception: "), LOGTAG3);
        }
    }

    public final void addFinalWalkItem() {
        String LOGTAG3="BusScheduleTripDetailRecyclerViewAdapter";
        try {
            // Same row shape as a leg's walk row, but it closes the trip: TRIPSTATE is Complete,
            // the DESTINATION string stands in place of a stop, and there is no ROUTE key.
            if (Double.parseDouble(itinerary.getFinalwalk()) > 0) {
                JSONObject walkItem = new JSONObject();
                walkItem.put("STARTTIME", "");
                walkItem.put("ENDTIME", "Walk");
                walkItem.put("TRIPTYPE", "W");
                walkItem.put("TRIPSTATE", "Complete");
                walkItem.put("ORIGIN", "");
                walkItem.put("DESTINATION", "");
                walkItem.put("INFO",String.format("%s %s %s TO %s",
                        itinerary.getFinalwalk(),
                        AppHelper.getStringResource(R.string.MILES),
                        itinerary.getFinalwalkdir(),
                        AppHelper.getStringResource(R.string.DESTINATION)));
                items.put(walkItem);
            }
        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("addFinalWalkItem -  Exception: "), LOGTAG3);
        }
    }

    //endregion

    public final void setRouteProperties(String route, MaterialCardView card) {
        String LOGTAG16="BusScheduleTripDetailRecyclerViewAdapter";
        try {
            AppHelper util = new AppHelper();
            // Colour options are looked up by the route kind passed in, WALK or BUS from
            // onBindViewHolder. backColor must be a string that Color.parseColor accepts;
            // otherwise the error is logged and the card keeps its current colour.
            JSONObject colorObject = util.getColorOptionsJson(route);
            card.setCardBackgroundColor(Color.parseColor(colorObject.getString("backColor")));
        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("setRouteProperties -  Exception: "), LOGTAG16);
        }
    }

    //region ViewHolder

    public class TripItemViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView card;
        public final TextView startTimeView;
        public final TextView endTimeView;
        public final TextView originView;
        public final TextView destView;
        public final TextView durationView;
        public final AppCompatImageView lineIcon;
        /**
         * The row bound last, replaced on each bind.
         */
        public JSONObject tripObject;
        public final AppCompatImageView itemIcon;
        public final CircularTextView routeView;
        public final CircularTextView zonesView;



        public TripItemViewHolder(View view) {
            super(view);
            // The inflated item layout's root is used as the card, so that root must be a
            // MaterialCardView.
            card = (MaterialCardView) view;
            startTimeView = (TextView) view.findViewById(R.id.tv_time_start);
            endTimeView = (TextView) view.findViewById(R.id.tv_time_end);
            originView = (TextView) view.findViewById(R.id.tv_org_station);
            destView = (TextView) view.findViewById(R.id.tv_dest_station);
            durationView = (TextView) view.findViewById(R.id.tv_time_duration);
            TextView lineView = (TextView) view.findViewById(R.id.tv_line_name);
            lineIcon = (AppCompatImageView) view.findViewById(R.id.img_line_icon);
            itemIcon = (AppCompatImageView) view.findViewById(R.id.img_item_icon);
            routeView = (CircularTextView) view.findViewById(R.id.tv_route);
            zonesView = (CircularTextView) view.findViewById(R.id.tv_zones);

        }
    }

    //endregion
}
