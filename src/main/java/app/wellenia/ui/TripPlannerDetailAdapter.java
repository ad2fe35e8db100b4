/*
 * Flattens one itinerary into rows for a RecyclerView of trip legs and then styles each card by
 * row type. The constructor walks the legs of the first leg group, adding an optional walk-to-stop
 * row and a service row for each leg, and ends with an optional final walk row. Each row is a
 * JSONObject with keys such as ORIGIN, STARTTIME, TRIPTYPE and ROUTE, and the order of the rows
 * array is the display order. onBindViewHolder reads those keys, resets the recycled card to its
 * stored default colours and applies walk, bus or line styling using colour and icon settings from
 * AppHelper.
 */
package app.wellenia.ui;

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
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.LegItem;
import com.ixveno.njtapp.NetworkModule.Model.LegsItem;
import com.ixveno.njtapp.NetworkModule.Model.Service;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.CircularTextView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripPlannerDetailAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the constructor through addLegItem and addFinalWalkItem; its length is the item
     * count.
     */
    public JSONArray rows = new JSONArray();
    public ItinerariesItem itinerary;
    public AdapterHost host;
    /**
     * When true, legs whose service route equals SEPT, in any case, are left out.
     */
    public boolean hideSepta;

    public TripPlannerDetailAdapter(ItinerariesItem itn, AdapterHost host, boolean hideSepta) {
        this.itinerary = itn;
        this.host = host;
        this.hideSepta = hideSepta;
        LegsItem legsItem;
        LegItem legItem;
        try {
            // Only the first entry of getLegs() is used; a missing list or entry throws, and any
            // rows added before the exception remain.
            legsItem = itinerary.getLegs().get(0);
            int count = legsItem.getLeg().size();
            for (int i = 0; i < count; i++) {
                legItem = legsItem.getLeg().get(i);
                // A leg with no service or no route is always kept.
                if (hideSepta && legItem.getService() != null && legItem.getService().getRoute() != null && legItem.getService().getRoute().equalsIgnoreCase("SEPT")) {
                    continue;
                }
                addLegItem(legItem);
            }
            // The final walk row comes after all leg rows.
            addFinalWalkItem();
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("loadTripItems -  Exception: "), "TripPlannerDetailRecyclerViewAdapter");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, so viewType is not consulted.
        View view = CommonUtils.inflateLayout(parent, R.layout.content_tp_trip_details_item, parent, false);
        return new TripItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TripItemHolder itemHolder = (TripItemHolder) holder;
        try {
            AppHelper appHelper = new AppHelper();
            // Storing the row on the holder makes it available to the click listener, which is
            // given the holder.
            itemHolder.row = rows.getJSONObject(position);
            itemHolder.originText.setText(itemHolder.row.getString("ORIGIN"));
            itemHolder.startTimeText.setText(itemHolder.row.getString("STARTTIME"));
            itemHolder.destText.setText(itemHolder.row.getString("DESTINATION"));
            itemHolder.endTimeText.setText(itemHolder.row.getString("ENDTIME"));
            itemHolder.durationText.setText(itemHolder.row.getString("INFO"));

            int rowCount = rows.length();
            // With a single row it gets the origin-to-destination icon; otherwise the first row
            // gets origin-to-midpoint, the last midpoint-to-destination and the rest
            // midpoint-to-midpoint, so three rows at positions 0, 1 and 2 get those three in
            // order.
            itemHolder.itemIcon.setImageResource(rowCount == 1 ? R.drawable.ic_org_dest : position == 0 ? R.drawable.ic_org_midpoint :
                            (position == (rowCount - 1) ? R.drawable.ic_midpoint_dest : R.drawable.ic_midpoint_midpoint));

            ImageViewCompat.setImageTintList(itemHolder.disclosureIcon, ColorStateList.valueOf(ContextCompat.getColor(itemHolder.card.getContext(), R.color.colorWhite)));
            ImageViewCompat.setImageTintList(itemHolder.itemIcon, ColorStateList.valueOf(ContextCompat.getColor(itemHolder.card.getContext(), R.color.colorHomeScreenICONTint)));
            // Holders are reused, so visibility and text colours are reset to the defaults
            // captured in the holder before the branches below change them; otherwise a previous
            // row's styling would carry into this one.
            itemHolder.routeBadge.setVisibility(View.INVISIBLE);
            itemHolder.walkIcon.setVisibility(View.GONE);
            itemHolder.lineIcon.setVisibility(View.INVISIBLE);
            itemHolder.lineNameText.setVisibility(View.INVISIBLE);
            itemHolder.originText.setTextColor(itemHolder.defaultTextColors[0]);
            itemHolder.startTimeText.setTextColor(itemHolder.defaultTextColors[1]);
            itemHolder.destText.setTextColor(itemHolder.defaultTextColors[2]);
            itemHolder.endTimeText.setTextColor(itemHolder.defaultTextColors[3]);
            itemHolder.lineNameText.setTextColor(itemHolder.defaultTextColors[4]);
            itemHolder.durationText.setTextColor(itemHolder.defaultTextColors[5]);
            itemHolder.routeBadge.setTextColor(itemHolder.defaultTextColors[6]);
            // Only rows with trip type C or R show the disclosure arrow.
            if (itemHolder.row.getString("TRIPTYPE").equalsIgnoreCase("C") ||
                    itemHolder.row.getString("TRIPTYPE").equalsIgnoreCase("R")) {
                itemHolder.disclosureIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.disclosureIcon.setVisibility(View.GONE);
            }

            // W rows are walks, B or X rows are styled as buses with route and zone badges, and T
            // or any other type is styled from the route's colour options.
            if (itemHolder.row.getString("TRIPTYPE").equalsIgnoreCase("W")) {
                itemHolder.routeBadge.setVisibility(View.INVISIBLE);

                itemHolder.walkIcon.setVisibility(View.VISIBLE);
                itemHolder.zonesBadge.setVisibility(View.INVISIBLE);
                itemHolder.walkIcon.setImageResource(R.drawable.ic_walking_directions);
                appHelper.setTintColor(itemHolder.walkIcon, R.color.colorWhite);

                applyCardColor("WALK", itemHolder.card);
            } else if (itemHolder.row.getString("TRIPTYPE").equalsIgnoreCase("B") ||
                    itemHolder.row.getString("TRIPTYPE").equalsIgnoreCase("X")) {
                itemHolder.routeBadge.setText(itemHolder.row.getString("ROUTE"));
                itemHolder.routeBadge.setVisibility(View.VISIBLE);
                itemHolder.zonesBadge.setVisibility(View.VISIBLE);
                // A row without ZONES, or with the zero-zone text built by addLegItem, shows NA.
                String zoneTitle = itemHolder.row.optString("ZONES", "NA");
                if (zoneTitle.equalsIgnoreCase("0\n Zones")) {
                    zoneTitle = "NA";
                }
                itemHolder.zonesBadge.setText(zoneTitle);
                applyCardColor("BUS", itemHolder.card);
            } else if (itemHolder.row.getString("TRIPTYPE").equalsIgnoreCase("T")) {
                itemHolder.routeBadge.setVisibility(View.INVISIBLE);
                itemHolder.zonesBadge.setVisibility(View.INVISIBLE);

                itemHolder.lineIcon.setVisibility(View.VISIBLE);
                itemHolder.lineNameText.setVisibility(View.VISIBLE);

                itemHolder.lineNameText.setText(itemHolder.row.getString("ROUTE"));
                // The route name itself is the key for the colour and icon lookup.
                applyRouteStyle(itemHolder.lineIcon, itemHolder.row.getString("ROUTE"), itemHolder.card, itemHolder);
            } else {
                itemHolder.routeBadge.setVisibility(View.INVISIBLE);
                itemHolder.zonesBadge.setVisibility(View.INVISIBLE);

                itemHolder.lineIcon.setVisibility(View.VISIBLE);
                itemHolder.lineNameText.setVisibility(View.VISIBLE);

                itemHolder.lineNameText.setText(itemHolder.row.getString("ROUTE"));
                applyRouteStyle(itemHolder.lineIcon, itemHolder.row.getString("ROUTE"), itemHolder.card, itemHolder);
            }

            // A new listener is attached on each bind so that it refers to this holder and its
            // current row.
            itemHolder.card.setOnClickListener(new TripItemClickListener(this, itemHolder));
        } catch (Exception ex) {
            // A missing key stops binding partway, and the card keeps whatever was set before the
            // failure.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "TripPlannerDetailRecyclerViewAdapter");
        }
    }

    /**
     * Appends a walk row for the distance from the last stop to the destination when the
     * itinerary's final walk is greater than zero. A null or non-numeric value makes parseDouble
     * throw; the error is logged and no row is added.
     */
    public final void addFinalWalkItem() {
        try {
            double distance = Double.parseDouble(itinerary.getFinalwalk());

            if (distance > 0.00) {
                JSONObject item = new JSONObject();
                item.put("STARTTIME", "");
                item.put("ENDTIME", "Walk");
                item.put("TRIPTYPE", "W");
                item.put("TRIPSTATE", "Complete");
                item.put("ORIGIN", "");
                item.put("DESTINATION", "");
                // INFO reads as "<distance> <miles text> <direction> TO <destination text>", using
                // the distance and direction exactly as the itinerary gives them.
                item.put("INFO", String.format("%s %s %s TO %s", itinerary.getFinalwalk(),
                        AppHelper.getStringResource(R.string.MILES),
                        itinerary.getFinalwalkdir(),
                        AppHelper.getStringResource(R.string.DESTINATION)));
                rows.put(item);
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("addFinalWalkItem -  Exception: "), "TripPlannerDetailRecyclerViewAdapter");
        }
    }

    /**
     * Adds up to two rows for a leg: a walk-to-boarding-stop row when the walk distance is
     * positive, then a service row when the leg has a service. If anything throws, the error is
     * logged and rows already added stay, so a leg can end up with only its walk row.
     */
    public final void addLegItem(LegItem legItem) {
        try {

            double distance = TripResultsAdapter.parseWalkDistance(legItem.getOnwalkdist());
            if (distance > 0.00) {
                JSONObject item = new JSONObject();
                item.put("STARTTIME", "");
                item.put("ENDTIME", "WALK");
                item.put("TRIPTYPE", "W");
                item.put("TRIPSTATE", "Start");
                item.put("ROUTE", "");
                item.put("ORIGIN", "");
                item.put("DESTINATION", "");
                item.put("INFO", String.format("%s %s %s TO %s", legItem.getOnwalkdist(),
                        AppHelper.getStringResource(R.string.MILES),
                        legItem.getOnwalkdir(),
                        legItem.getOnstop()));
                rows.put(item);
            }

            Service service = legItem.getService();
            if (service != null) {
                JSONObject item = new JSONObject();
                // Times are converted from the HHmm pattern to the hh:mm aa pattern for display.
                item.put("STARTTIME", AppHelper.reformatDate(legItem.getOntime(), "HHmm",
                        "hh:mm aa"));
                item.put("ENDTIME", AppHelper.reformatDate(legItem.getOfftime(), "HHmm",
                        "hh:mm aa"));
                String routeType = service.getRoutetype() != null ? service.getRoutetype() : "";
                item.put("TRIPTYPE", routeType);

                String routeName = "";
                String route = service.getRoute() != null ? service.getRoute() : "";
                String operator = service.getOperator();

                // Checks run in order and the first match wins: NIA TRAM operated by PA, then
                // operator NYCT, then operator PATH shown as MISC, then route type L cut to at
                // most four characters (a six-letter route keeps its first four), and otherwise
                // the route as given. A null operator throws here, and the service row is not
                // added.
                if (route.equalsIgnoreCase("NIA TRAM") && operator.equalsIgnoreCase("PA")) {
                    routeName = "NIA TRAM";
                } else if (operator.equalsIgnoreCase("NYCT")) {
                    routeName = "NYCT";
                } else if (operator.equalsIgnoreCase("PATH")) {
                    routeName = "MISC";
                } else if (routeType.equalsIgnoreCase("L")) {
                    routeName = route;
                    if (routeName.length() >= 4) {
                        routeName = routeName.substring(0, 4);
                    }
                } else {
                    routeName = route;
                }

                item.put("ROUTE", routeName);
                item.put("TRIPSTATE", "Progress");

                item.put("ORIGIN", legItem.getOnstop());
                item.put("DESTINATION", legItem.getOffstop());
                item.put("BLOCK", service.getBlock());

                // Zone 1 becomes "1\n Zone" and any other number "N\n Zones", so zone 0 gives "0\n
                // Zones", which onBindViewHolder shows as NA; a non-numeric zone throws and the
                // service row is dropped.
                if (legItem.getFare().getOnfarezone() != null) {
                    int zoneInt = Integer.parseInt(legItem.getFare().getOnfarezone());

                    String zone;
                    if (zoneInt == 1) {
                        zone = legItem.getFare().getOnfarezone() + "\n Zone";
                    } else {
                        zone = legItem.getFare().getOnfarezone() + "\n Zones";
                    }

                    item.put("ZONES", zone);
                }
                // INFO holds the service sign text, shown in the duration field.
                item.put("INFO", service.getSign());
                rows.put(item);
            }

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("addLegItem -  Exception: "), "TripPlannerDetailRecyclerViewAdapter");
        }
    }

    /**
     * Sets only the card background, from the backColor entry of the colour options for the given
     * key; on failure the error is logged and the card keeps its previous colour, which may come
     * from an earlier bound row.
     */
    public final void applyCardColor(String type, MaterialCardView card) {
        try {
            AppHelper helper = new AppHelper();
            JSONObject colors = helper.getColorOptionsJson(type);
            card.setCardBackgroundColor(Color.parseColor(colors.getString("backColor")));
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("setRouteProperties -  Exception: "), "TripPlannerDetailRecyclerViewAdapter");
        }
    }

    public final void applyRouteStyle(AppCompatImageView icon, String type, MaterialCardView card, TripItemHolder holder) {
        try {
            AppHelper helper = new AppHelper();
            JSONObject colors = helper.getColorOptionsJson(type);
            String iconName = colors.getString("icon");
            // The icon entry names a drawable that is resolved by name at runtime, and an unknown
            // name gives resource id 0.
            icon.setImageResource(card.getContext().getResources().getIdentifier(iconName, "drawable", card.getContext().getPackageName()));
            card.setCardBackgroundColor(Color.parseColor(colors.getString("backColor")));
            int titleColor = Color.parseColor(colors.getString("foreColor"));
            // The cast requires the host to be a TripDetailsFragment; otherwise it throws, and the
            // text colours below are skipped after the icon and background have already been set.
            if (iconName.contains("sept")) {
                ((TripDetailsFragment) host).septaNoteText.setVisibility(View.VISIBLE);
            }
            // The foreColor replaces all seven text colours that onBindViewHolder reset to their
            // defaults.
            holder.originText.setTextColor(titleColor);
            holder.startTimeText.setTextColor(titleColor);
            holder.destText.setTextColor(titleColor);
            holder.endTimeText.setTextColor(titleColor);
            holder.lineNameText.setTextColor(titleColor);
            holder.durationText.setTextColor(titleColor);
            holder.routeBadge.setTextColor(titleColor);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("setRouteProperties -  Exception: "), "TripPlannerDetailRecyclerViewAdapter");
        }

    }

    @Override
    public int getItemCount() {
        return rows.length();
    }

    /**
     * Holds the views of one card; the root of the item layout must be a MaterialCardView because
     * it is cast directly.
     */
    public class TripItemHolder extends RecyclerView.ViewHolder {

        public final MaterialCardView card;
        public final TextView startTimeText;
        public final TextView destText;
        public final TextView endTimeText;
        public final TextView originText;
        public final TextView durationText;
        public final TextView lineNameText;
        public final AppCompatImageView lineIcon;
        public final CircularTextView routeBadge;
        public final AppCompatImageView walkIcon;
        public final AppCompatImageView itemIcon;
        public final CircularTextView zonesBadge;
        public final AppCompatImageView disclosureIcon;
        /**
         * The row currently bound to this card, replaced on every bind.
         */
        public JSONObject row;
        public final ColorStateList[] defaultTextColors;

        public TripItemHolder(View view) {
            super(view);
            card = (MaterialCardView) view;

            startTimeText = view.findViewById(R.id.tv_time_start);
            endTimeText = view.findViewById(R.id.tv_time_end);
            originText = view.findViewById(R.id.tv_org_station);
            destText = view.findViewById(R.id.tv_dest_station);
            durationText = view.findViewById(R.id.tv_time_duration);
            lineNameText = view.findViewById(R.id.tv_line_name);
            lineIcon = view.findViewById(R.id.img_line_icon);
            routeBadge = view.findViewById(R.id.tv_route);
            walkIcon = view.findViewById(R.id.img_walk_icon);
            itemIcon = view.findViewById(R.id.img_item_icon);
            AppCompatImageView trainIcon = view.findViewById(R.id.img_pin_train);
            zonesBadge = view.findViewById(R.id.tv_zones);
            disclosureIcon = view.findViewById(R.id.img_disclosure);
            // The colours are captured once from the freshly inflated views, in the order origin,
            // start time, destination, end time, line name, duration and route badge, which
            // onBindViewHolder reads as indexes 0 to 6.
            defaultTextColors = new ColorStateList[] {originText.getTextColors(), startTimeText.getTextColors(),
                    destText.getTextColors(), endTimeText.getTextColors(), lineNameText.getTextColors(),
                    durationText.getTextColors(), routeBadge.getTextColors()};
        }
    }

    /**
     * Declares no methods and only types the host reference, which applyRouteStyle casts to
     * TripDetailsFragment.
     */
    public interface AdapterHost {
    }
}
