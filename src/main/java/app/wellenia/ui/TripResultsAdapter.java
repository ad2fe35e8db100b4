/*
 * Turns a trip planner response into a scrolling list whose rows are either trips or dismissible
 * service-alert banners. Alert rows are built by loadRedNotices from the red notices held in the
 * activity's TripPlannerViewModel, matched against the routes the itineraries use, and stored in
 * the same itineraries list as trips, flagged by nMsgType 1. onBindViewHolder picks what a row
 * shows by that flag. Clicks go to TripClickListener, AlertLinkListener or AlertDismissListener,
 * which call back into the adapter's public listener, viewModel and itineraries. Dismissed alert
 * ids are kept in the view model's lastQuery, so later reloads drop those alerts again.
 */
package app.wellenia.ui;

import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.LegItem;
import com.ixveno.njtapp.NetworkModule.Model.LegsItem;
import com.ixveno.njtapp.NetworkModule.Model.Service;
import com.ixveno.njtapp.NetworkModule.Model.TripPlannerResponseData;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.TripPlannerViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Both row kinds share one view type and one layout; the binder toggles sections rather than
 * inflating different views.
 */
public class TripResultsAdapter extends RecyclerView.Adapter<TripResultsAdapter.TripViewHolder> {
    /**
     * Receives trip selections and alert link taps from the row click listeners.
     */
    public final TripResultsAdapter.OnTripActionListener listener;
    /**
     * Set by loadRedNotices; it stays null when the two-argument constructor is used, since that
     * one never calls loadRedNotices.
     */
    public TripPlannerViewModel viewModel;
    /**
     * Rows in display order: alert items come first when loadRedNotices runs before the trips are
     * appended, then the response's itineraries.
     */
    public List<ItinerariesItem> itineraries = new ArrayList<>();
    public TripPlannerResponseData tripPlannerData;

    /**
     * Origin and destination are accepted but not stored. The order matters: tripPlannerData must
     * be set before loadRedNotices reads it, and calling it before addAll puts alert rows ahead of
     * the trips.
     */
    public TripResultsAdapter(TripPlannerResponseData data,
                              BusRouteRepository.TripPlannerStation origin,
                              BusRouteRepository.TripPlannerStation destination, OnTripActionListener listener) {
        this.tripPlannerData = data;
        loadRedNotices();
        this.itineraries.addAll(data.getItineraries());
        this.listener = listener;
    }

    /**
     * Assigns the list returned by getItineraries rather than adding into a new one, and adds no
     * alert rows.
     */
    public TripResultsAdapter(TripPlannerResponseData data, OnTripActionListener listener) {
        this.tripPlannerData = data;
        this.itineraries = data.getItineraries();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return itineraries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TripResultsAdapter.TripViewHolder holder, int position) {
        try {
            holder.itinerary = itineraries.get(position);
            if (holder.itinerary.getnMsgType() == 0) {
                holder.tripLayout.setVisibility(View.VISIBLE);
                holder.alertsLayout.setVisibility(View.GONE);
                AppHelper helper = new AppHelper();
                // Transit time arrives in minutes: 135 splits into hours 2 and minutes 15 and uses
                // the plural hour label, while 7 gives hours 0 and shows only the minutes, padded
                // by %02d to 07.
                int durationMinutes = holder.itinerary.getTransittime();
                int hours = durationMinutes / 60;
                int minutes = durationMinutes % 60;
                String duration;
                if (hours == 0) {
                    duration = String.format("%s: %02d %s", AppHelper.getStringResource(R.string.Transit_Time), minutes, AppHelper.getStringResource(R.string.mins));
                } else if (hours == 1) {
                    duration = String.format("%s: %02d %s %02d %s", AppHelper.getStringResource(R.string.Transit_Time), hours, AppHelper.getStringResource(R.string.hour), minutes, AppHelper.getStringResource(R.string.mins));
                } else {
                    duration = String.format("%s: %02d %s %02d %s", AppHelper.getStringResource(R.string.Transit_Time), hours, AppHelper.getStringResource(R.string.hours), minutes, AppHelper.getStringResource(R.string.mins));
                }

                holder.durationView.setText(duration);

                helper.setTintColor(holder.disclosureIcon, R.color.colorWhite);
                helper.setTintColor(holder.itemIcon, R.color.colorWhite);

                // Clears icons left from a previous binding of this recycled holder; without it,
                // icons would pile up.
                holder.iconContainer.removeAllViews();
                // Only the first legs group is read; an itinerary with no groups throws here and
                // is caught below.
                LegsItem legsItem = holder.itinerary.getLegs().get(0);
                int legSize = legsItem.getLeg().size();
                // Transfers are one fewer than legs, so 3 legs shows 2; a single leg hides the
                // label.
                if (legSize > 1) {
                    holder.transfersView.setVisibility(View.VISIBLE);

                    holder.transfersView.setText(String.format("%s %s", holder.rootView.getContext()
                            .getString(R.string.txt_transfers), (legSize - 1)));

                } else {
                    holder.transfersView.setVisibility(View.GONE);
                }

                // Walks every leg once. The first leg sets origin and start time, the last sets
                // destination and end time (both on a one-leg trip), and each leg adds its icons
                // in order.
                for (int latLngIndex = 0; latLngIndex < legSize; latLngIndex++) {
                    LegItem legItemObj = legsItem.getLeg().get(latLngIndex);
                    if (latLngIndex == 0) {
                        // Times come as HHmm and are shown in 12-hour form, e.g. 1405 becomes
                        // 02:05 PM.
                        String timeStart = AppHelper.reformatDate(legItemObj.getOntime(), "HHmm", "hh:mm aa");
                        holder.originStationView.setText(legItemObj.getOnstop());
                        holder.startTimeView.setText(timeStart);

                    }
                    if (latLngIndex == (legSize - 1)) {
                        String endTimingTextView = AppHelper.reformatDate(legItemObj.getOfftime(), "HHmm", "hh:mm aa");
                        holder.destinationStationView.setText(legItemObj.getOffstop());
                        holder.endTimeView.setText(endTimingTextView);
                    }

                    // A walk icon is added before any leg with a positive onwalkdist. Null or
                    // non-numeric text counts as no walk.
                    if (parseWalkDistance(legItemObj.getOnwalkdist()) > 0) {
                        addModeIcon(holder.rootView, holder.iconContainer, 0);
                    }

                    // Route type picks the icon, ignoring case: B or X gives bus, R, C or T gives
                    // rail, L gives light rail. A missing service or any other type adds no mode
                    // icon.
                    Service service = legItemObj.getService();
                    if (service != null && service.getRoutetype() != null && (service.getRoutetype().equalsIgnoreCase("B") ||
                            service.getRoutetype().equalsIgnoreCase("X"))) {
                        addModeIcon(holder.rootView, holder.iconContainer, 1);
                    } else if (service != null && service.getRoutetype() != null && (service.getRoutetype().equalsIgnoreCase("R") ||
                            service.getRoutetype().equalsIgnoreCase("C") || service.getRoutetype()
                            .equalsIgnoreCase("T"))) {
                        addModeIcon(holder.rootView, holder.iconContainer, 2);
                    } else if (service != null && service.getRoutetype() != null && service.getRoutetype().equalsIgnoreCase("L")) {
                        addModeIcon(holder.rootView, holder.iconContainer, 3);
                    }
                }

                // A final walk after the last leg adds one more walk icon at the end.
                if (parseWalkDistance(holder.itinerary.getFinalwalk()) > 0) {
                    addModeIcon(holder.rootView, holder.iconContainer, 0);
                }

                holder.rootView.setOnClickListener(new TripClickListener(this, holder));
            } else {
                // Taken together, these visibility calls leave the alert section shown and the
                // trip card hidden, with the station card recoloured.
                holder.tripLayout.setVisibility(View.VISIBLE);
                holder.alertsLayout.setVisibility(View.VISIBLE);
                holder.stationCard.setCardBackgroundColor(ContextCompat.getColor(
                        holder.rootView.getContext(),
                        R.color.colorDVBalck));
                holder.tripLayout.setVisibility(View.GONE);
                // For alert rows, co2Transit carries the notice text, which may contain the HTML
                // link built in loadRedNotices.
                String banner = itineraries.get(position).getCo2Transit().toString();

                holder.bannerMessageView.setText(Html.fromHtml(banner, Html.FROM_HTML_MODE_COMPACT));

                // The position captured here is the index that AlertDismissListener later removes.
                holder.alertCloseIcon.setOnClickListener(new AlertDismissListener(this, holder, position));
                holder.bannerMessageView.setOnClickListener(new AlertLinkListener(this, holder));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "TripPlannerResultsRecyclerViewAdapter");
        }

    }

    /**
     * Treats anything unparsable as no distance: "0.25" gives 0.25, while null or "abc" gives 0,
     * so callers only test for > 0.
     */
    static double parseWalkDistance(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public TripResultsAdapter.TripViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every row, trip or alert, inflates this one layout.
        View view = CommonUtils
                .inflateLayout(parent, R.layout.content_schedule_trip_result_with_trans, parent, false);
        return new TripViewHolder(view);
    }


    /**
     * Appends an icon sized to its content: 0 is walk, 1 bus, 2 rail, 3 light rail; any other code
     * appends an image view with no drawable.
     */
    public final void addModeIcon(View view, LinearLayout layoutImgContainer, int icon) {
        AppCompatImageView appCompatImageView = new AppCompatImageView(view.getContext(), null);
        appCompatImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (icon == 0) {
            appCompatImageView.setImageResource(R.drawable.ic_walk_image);
        } else if (icon == 1) {
            appCompatImageView.setImageResource(R.drawable.ic_mybus_image);
        } else if (icon == 2) {
            appCompatImageView.setImageResource(R.drawable.ic_rail_image);
        } else if (icon == 3) {
            appCompatImageView.setImageResource(R.drawable.ic_lightrail_image);
        }

        layoutImgContainer.addView(appCompatImageView);
    }

    /**
     * Builds alert rows from viewModel.redNotes, appends them to itineraries, then removes alerts
     * the user dismissed earlier. For each leg's route it maps the code with mapLineCodeForApi and
     * compares it with every notice's mapped line codes. A notice matching any leg is added, and
     * its title is recorded in messageList so later legs skip it. With no notices nothing is added
     * and the dismissal pass is skipped.
     */
    public final void loadRedNotices() {
        // Requires AppHelper.activity to be set; the view model is scoped to that activity.
        viewModel = new ViewModelProvider(AppHelper.activity).get(TripPlannerViewModel.class);
        if (viewModel.redNotes != null && viewModel.redNotes.length > 0) {
            String lastQuery = viewModel.lastQuery;
            List<ItinerariesItem> tempResponse = tripPlannerData.getItineraries();
            ArrayList<String> messageList = new ArrayList<>();
            // add one alert item per red notice whose line code matches a leg's route
            for (int i = 0; i < tempResponse.size(); i++) {
                List<LegsItem> tempLegList = tempResponse.get(i).getLegs();
                for (int j = 0; j < tempLegList.size(); j++) {
                    List<LegItem> legItems = tempLegList.get(j).getLeg();
                    for (int k = 0; k < legItems.size(); k++) {
                        // Legs without a service have no route and cannot match a notice.
                        String lineCode = legItems.get(k).getService() != null ? legItems.get(k).getService().getRoute() : null;
                        if (lineCode != null && !lineCode.isEmpty()) {
                            String mappedAlert, apiCheck;
                            // The leg route and each notice code pass through the same mapping, so
                            // they are compared in the same form, ignoring case.
                            apiCheck = AppHelper.mapLineCodeForApi(lineCode);
                            for (int m = 0; m < viewModel.redNotes.length; m++) {
                                if (!messageList.contains(viewModel.redNotes[m]
                                        .getTitle())) {
                                    String[] splitStr = viewModel.redNotes[m]
                                            .getLineCodes();
                                    String splitPrev = "";
                                    for (int a = 0; a < splitStr.length; a++) {
                                        mappedAlert = AppHelper.mapLineCodeForApi(splitStr[a]);
                                        // splitPrev skips a code that maps to the same value as
                                        // the previously matched one, so repeated adjacent codes
                                        // in one notice add it only once.
                                        if (!splitPrev
                                                .equalsIgnoreCase(mappedAlert) &&
                                                mappedAlert.equalsIgnoreCase(apiCheck)) {
                                            messageList.add(viewModel.redNotes[m].getTitle());
                                            String title = "";
                                            String notice = "";
                                            String url = "";
                                            if (viewModel.redNotes[m].getTitle() != null) {
                                                title = viewModel.redNotes[m]
                                                        .getTitle();
                                            }
                                            if (viewModel.redNotes[m].getNotice() != null) {
                                                notice = viewModel.redNotes[m]
                                                        .getNotice();
                                            }

                                            // Only the first link is used; it is stored as the
                                            // row's link and appended to the notice as an HTML
                                            // anchor.
                                            if (viewModel.redNotes[m].getLinks() != null && viewModel.redNotes[m].getLinks().size() > 0) {
                                                url = viewModel.redNotes[m].getLinks()
                                                        .get(0).getUrl();
                                                notice = CommonUtils.concatTripleStrings(notice, " ",
                                                        String.format("For details, click <a href=\"%s\"> HERE </a>", url));
                                            }

                                            // Alert rows reuse itinerary fields: co2Auto holds the
                                            // title, co2Transit the notice HTML, exmodified the
                                            // URL, nMsgType 1 marks the row as an alert, and
                                            // messageId is the title used for dismissal.
                                            ItinerariesItem itineraryItem = new ItinerariesItem();
                                            itineraryItem.setCo2Auto(title);
                                            itineraryItem.setCo2Transit(notice);
                                            itineraryItem.setExmodified(url);
                                            itineraryItem.setnMsgType(1);
                                            itineraryItem.setMessageId(viewModel.redNotes[m].getTitle());
                                            itineraries.add(itineraryItem);
                                            splitPrev = mappedAlert;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //remove already removed messages
            for (int i = 0; i < itineraries.size(); i++) {
                if (itineraries.get(i).getnMsgType() == 1 && !TextUtils.isEmpty(lastQuery) &&
                        lastQuery.contains("#" + itineraries.get(i).getMessageId() + "#")) {

                    itineraries.remove(i);
                    // Steps back so the element shifted into index i is checked too.
                    i--;

                }
            }
        }
    }

    /**
     * Implemented by the hosting screen; both calls happen on row clicks.
     */
    public interface OnTripActionListener {
        void onTripSelected(ItinerariesItem item);

        void onLinkClicked(ItinerariesItem item);
    }

    /**
     * itinerary is replaced on every bind and read by the click listeners at tap time, so they act
     * on the row's current item.
     */
    public class TripViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView startTimeView;
        public final TextView endTimeView;
        public final TextView originStationView;
        public final TextView destinationStationView;
        public final AppCompatImageView disclosureIcon;
        public final TextView durationView;
        public final TextView transfersView;
        public final LinearLayout iconContainer;
        public final AppCompatImageView itemIcon;
        public ItinerariesItem itinerary;
        public final LinearLayout alertsLayout;
        public final TextView bannerMessageView;
        public final AppCompatImageView alertCloseIcon;
        public final ConstraintLayout tripLayout;
        public final MaterialCardView stationCard;

        public TripViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            startTimeView = itemView.findViewById(R.id.tv_time_start);
            endTimeView = itemView.findViewById(R.id.tv_time_end);
            originStationView = itemView.findViewById(R.id.tv_org_station);
            destinationStationView = itemView.findViewById(R.id.tv_dest_station);
            durationView = itemView.findViewById(R.id.tv_time_duration);
            transfersView = itemView.findViewById(R.id.tv_transfers);
            iconContainer = itemView.findViewById(R.id.layout_img_container);
            disclosureIcon = itemView.findViewById(R.id.img_small_disclosure);
            itemIcon = itemView.findViewById(R.id.img_item_icon);
            alertsLayout = itemView.findViewById(R.id.layout_dv_alerts);
            bannerMessageView = itemView.findViewById(R.id.tv_top_banner_msg);
            alertCloseIcon = itemView.findViewById(R.id.img_dv_alert_close);
            tripLayout = itemView.findViewById(R.id.card_view_trip);
            stationCard = itemView.findViewById(R.id.card_view_station);
        }
    }
}
