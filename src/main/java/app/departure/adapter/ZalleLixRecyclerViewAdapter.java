/*
 * Renders one train's stops as rows with a name, a time or status text, a route-position icon and
 * a bell icon. The stop list and display settings come from the activity-scoped
 * DepartureVisionViewModel, read once at construction. Each bind picks the name color by
 * matchMode, the route icon by row position and by whether the stop is cancelled, departed or
 * current, and the bell and time text by status. Departure depends on the DEPARTED flag or on
 * comparing the stop's timestamp with the clock, so rows change with time only when rebound.
 * setRegisteredStop leaves at most one stop registered and rebinds every row.
 */
package app.departure.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.common.client.ApiClient;
import app.helpers.CommonUtils;
import app.viewmodel.DepartureVisionViewModel;
import app.viewmodel.TripPlannerViewModel;

import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ZalleLixRecyclerViewAdapter extends RecyclerView.Adapter<ZalleLixRecyclerViewAdapter.StopViewHolder> {
    public final int matchMode;
    public DepartureVisionViewModel state;
    public final List<DVStopsResponseData.Train.STOPS.STOP> stops;
    public final StopListener listener;

    public boolean showTimes = false;

    public List<DVStopsResponseData.Train.STOPS.STOP> registeredStops = new ArrayList<>();

    /**
     * AppHelper.activity must already be set, since both view models are scoped to it. matchMode
     * and showTimes are read only once here, so later changes to them in the view model do not
     * reach this adapter.
     */
    public ZalleLixRecyclerViewAdapter(StopListener callback) {
        //callback uses for interaction
        state = new ViewModelProvider(AppHelper.activity).get(DepartureVisionViewModel.class);
        TripPlannerViewModel ts = new ViewModelProvider(AppHelper.activity).get(TripPlannerViewModel.class);
        listener = callback;
        stops = state.stops.getSTOP();
        matchMode = state.tripIndex;
        showTimes = state.loaded;
    }


    @Override
    public ZalleLixRecyclerViewAdapter.StopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StopViewHolder(CommonUtils.inflateLayout(parent, R.layout.content_left_right_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ZalleLixRecyclerViewAdapter.StopViewHolder holder, final int position) {
        try {
            // holder.stop must be set first, because bindTimeText and the departed and current
            // checks below all read it.
            holder.stop = stops.get(position);
            bindTimeText(holder);
            int nameColor = 0;
            // Mode 1 matches by pentaId against the departure and stop status entries, and mode 2
            // matches by stop name against destination and messageText. Any other mode uses the
            // primary text color for every name. The first match wins, so a stop equal to both
            // entries gets the origin color. A null pentaId or name throws here, and the row is
            // left partly bound.
            if (matchMode == 1) {
                if (holder.stop.getPentaId().equalsIgnoreCase(state.departureStatus.pentaId))
                    nameColor = AppHelper.activity.getResources().getColor(R.color.colorOrgStation);
                else if (holder.stop.getPentaId().equalsIgnoreCase(state.stopStatus.pentaId))
                    nameColor = AppHelper.activity.getResources().getColor(R.color.colorDestStation);
                else
                    nameColor = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
            } else if (matchMode == 2) {
                if (holder.stop.getNAME().equalsIgnoreCase(state.destination))
                    nameColor = AppHelper.activity.getResources().getColor(R.color.colorOrgStation);
                else if (holder.stop.getNAME().equalsIgnoreCase(state.messageText))
                    nameColor = AppHelper.activity.getResources().getColor(R.color.colorDestStation);
                else
                    nameColor = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
            } else {
                nameColor = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
            }

            holder.nameText.setTextColor(nameColor);
            holder.nameText.setText(stops.get(position).getNAME());

            String status = stops.get(position).getSTOPSTATUS();
            String departed = stops.get(position).getDEPARTED();
            String arrivalTime = stops.get(position).getTIME();



            // The first-row check runs before the last-row check, so a one-stop list shows a start
            // icon. On the first row, a cancelled status wins. The plain start-point drawable
            // appears only when the stop is both departed and the current stop, and every other
            // case uses the themed start icon.
            if (position == 0) {
                //First Stop
                if ("CANCELLED".equalsIgnoreCase(status)) {
                    holder.statusIcon.setImageResource(
                            ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start_cancel));
                } else {
                    if (isDeparted(holder.stop)) {
                        if (isCurrentStop(holder.stop)) {
                            holder.statusIcon.setImageResource(R.drawable.dv_stops_start_point);
                        } else {
                            holder.statusIcon.setImageResource(
                                    ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start));
                        }
                    } else {
                        holder.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start));
                    }
                }
            } else if (position == stops.size() - 1) {
                //End stop
                holder.statusIcon.setImageResource(R.drawable.dv_stops_end_point);
                // The themed end icon is what the last row ends up showing, whatever its cancelled
                // or departed status.
                holder.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_end));
            } else {
                // Middle rows follow the same rules as the first row: cancelled wins, the plain
                // mid-point drawable marks the departed current stop, and other stops show a
                // closed or open icon depending on whether they have departed.
                if (status != null && status.equalsIgnoreCase("CANCELLED")) {
                    //Mid Stop Cancelled
                    holder.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_cancel));
                } else {
                    if (isDeparted(holder.stop)) {
                        if (isCurrentStop(holder.stop)) {
                            holder.statusIcon.setImageResource(R.drawable.dv_stops_mid_point);
                        } else {
                            holder.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_close));
                        }
                    } else {
                        holder.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_open));
                    }
                }
            }
            // tintColor stays 0 when no branch below matches. That happens when the time is null
            // and the stop is neither departed nor cancelled. A stop with a time that is not
            // departed or cancelled shows its time, and cancelled is checked before departed.
            int tintColor = 0;
            if (arrivalTime != null && !(isDeparted(holder.stop)) && !"CANCELLED".equalsIgnoreCase(status)) {
                int timeColor = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
                holder.timeText.setTextColor(timeColor);
                String departureTime = AppHelper.getTimeFromDateTime(arrivalTime);
                holder.timeText.setText(departureTime);
                holder.bellIcon.setImageResource(R.drawable.ic_active_trip_avail_station);
                tintColor = ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_stops_bell_color);
            } else if ("CANCELLED".equalsIgnoreCase(status)) {
                holder.timeText.setTextColor(Color.RED);
                holder.timeText.setText(AppHelper.getStringResource(R.string.cancelled));
                holder.bellIcon.setImageResource(R.drawable.ic_active_trip_unavail_station);
                tintColor = R.color.colorGrey;
            } else if (isDeparted(holder.stop)) {
                holder.timeText.setTextColor(ContextCompat.getColor(holder.rowView.getContext(), R.color.colorDVGreen));
                holder.timeText.setText(AppHelper.getStringResource(R.string.departed));
                holder.bellIcon.setImageResource(R.drawable.ic_active_trip_unavail_station);

                tintColor = R.color.colorGrey;
            }
            // A registered stop that has not departed gets the filled bell and a bold name.
            // Because registeredStops is cleared on each such bind, it holds only the last
            // registered stop bound, not all of them.
            if (holder.stop.isRegistered() && !(isDeparted(holder.stop))) {
                holder.bellIcon.setImageResource(R.drawable.ic_active_trip_bell_alert_filled);
                tintColor = ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_stops_bell_color);
                holder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
                registeredStops.clear();
                registeredStops.add(holder.stop);
            } else {
                holder.nameText.setTypeface(Typeface.DEFAULT);
            }
            (new AppHelper()).setTintColor(holder.bellIcon, tintColor);

            // Listeners are rebuilt on every bind with this row's position and holder, so a
            // recycled holder carries its new position.
            holder.rowView.setOnClickListener(new PositionStopClickListener(this, holder, position));
            holder.bellIcon.setOnClickListener(new StopPositionClickListener(this, position, holder));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "ZalleLixRecyclerViewAdapter");
        }

    }

    /**
     * Sets the stop at position to isBell and clears every other stop. For example,
     * setRegisteredStop(2, true) on five stops leaves only stop 2 registered, and an out-of-range
     * position clears all of them. registeredStops is emptied, then refilled by the rebinds that
     * notifyDataSetChanged triggers.
     */
    public void setRegisteredStop(int position, boolean isBell) {
        for (int i = 0; i < stops.size(); i++) {
            DVStopsResponseData.Train.STOPS.STOP stop = stops.get(i);
            if (i == position)
                stop.setRegistered(isBell);
            else
                stop.setRegistered(false);
        }
        registeredStops = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * Works only while showTimes is set. It hides the bell and shows the stop time turned from
     * 24-hour HH:mm:ss into 12-hour hh:mm with no AM or PM, so 14:05:00 becomes 02:05. An
     * unparseable time is replaced by the Date from CommonUtils.parseErrorNow, while a null time
     * throws NullPointerException into the caller's catch. The time, cancelled and departed
     * branches of onBindViewHolder can later overwrite this text.
     */
    public final void bindTimeText(ZalleLixRecyclerViewAdapter.StopViewHolder holder) {
        if (showTimes) {
            int timeColor = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
            holder.timeText.setTextColor(timeColor);
            holder.bellIcon.setVisibility(View.GONE);
            String timeStampStr = holder.stop.getTIME();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date date;
            try {
                date = formatter.parse(timeStampStr);
            } catch (ParseException e) {
                date = CommonUtils.parseErrorNow(e);
            }
            String departureTime = formatter.format(date);
            formatter = new SimpleDateFormat("hh:mm");
            departureTime = formatter.format(date);
            holder.timeText.setText(departureTime);
        }
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    public interface StopListener {

    }

    public class StopViewHolder extends RecyclerView.ViewHolder {

        public final View rowView;
        public final TextView nameText;
        public final TextView timeText;
        public final AppCompatImageView statusIcon;
        public final AppCompatImageView bellIcon;
        /**
         * Set at the start of each bind, and read by bindTimeText and the departed and current
         * checks.
         */
        public DVStopsResponseData.Train.STOPS.STOP stop;

        public StopViewHolder(View view) {
            super(view);
            rowView = view;
            nameText = (TextView) view.findViewById(R.id.tv_left_item);
            timeText = (TextView) view.findViewById(R.id.tv_right_item);
            statusIcon = (AppCompatImageView) view.findViewById(R.id.img_stop_status);
            bellIcon = (AppCompatImageView) view.findViewById(R.id.img_subscribe_trip);
        }

    }

    /**
     * A stop counts as departed when DEPARTED is "YES" in any case, or when its time, in the
     * US-locale form "dd-MMM-yyyy hh:mm:ss aaa", is now or in the past. When DEPARTED is not
     * "YES", an unparseable or null time returns false.
     */
    public boolean isDeparted(DVStopsResponseData.Train.STOPS.STOP stop) {
        try {
            long diffInMillisec = 0;
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa", Locale.US);
            if ("YES".equalsIgnoreCase(stop.getDEPARTED())) {
                return true;
            }
            Date date = formatter.parse(stop.getTIME());
            long curTime = System.currentTimeMillis();
            // A positive or zero difference means the stop time has been reached. For example, a
            // time one minute ago gives 60000, which counts as departed.
            diffInMillisec = curTime - date.getTime();
            // A null DEPARTED throws on this line and the method returns false, even when the stop
            // time has already passed.
            return stop.getDEPARTED().equalsIgnoreCase("YES") ? true : diffInMillisec >= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks every stop except the last, in order, and keeps the pentaId of the latest one that is
     * departed by flag or by time. For stops A (flagged YES), B (time passed), C (future) and D
     * (last), B is current. Another stop sharing that pentaId also matches. A bad time or null
     * DEPARTED on any scanned stop makes the whole call return false, and a one-stop list never
     * has a current stop.
     */
    public final boolean isCurrentStop(DVStopsResponseData.Train.STOPS.STOP stop) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa", Locale.US);
            String lastPentaId = null;
            // The last departed stop, not counting the final one, is the current stop
            for (int i = 0; i < stops.size() - 1; i++) {
                Date date = formatter.parse(stops.get(i).getTIME());
                long diffInMillisec = 0;
                long curTime = System.currentTimeMillis();
                diffInMillisec = curTime - date.getTime();
                if (stops.get(i).getDEPARTED().equalsIgnoreCase("YES") ? true : diffInMillisec >= 0) {
                    lastPentaId = stops.get(i).getPentaId();
                }
            }
            // Null when no scanned stop has departed yet.
            if (TextUtils.isEmpty(lastPentaId))
                return false;
            if (lastPentaId.equalsIgnoreCase(stop.getPentaId()))
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
