/*
 * Lists the stops of one trip in a RecyclerView, reading them from the activity-scoped
 * MyBusViewModel when the adapter is constructed. Each bound row shows the stop description on the
 * left and a status icon chosen from the row's place in the list and its departure state. On the
 * right it shows the approximate time, "cancelled" or "departed". Departure state comes from
 * hasDeparted, which compares the stop's time with the device clock, and from isPreviousStop,
 * which finds the latest departed stop. Both parse times in the "MM/dd/yyyy hh:mm:ss aa" format
 * with the US locale.
 */
package app.mybus.prediction;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.viewmodel.MyBusViewModel;
import app.common.client.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TripStopsAdapter extends RecyclerView.Adapter {

    /**
     * Same list object that the view model's tripStopData returned at construction. getItemCount
     * and binding read it live, so changes to it reach the screen only after a notify call.
     */
    public final List<MyBusTripStopData.TripDetails> tripDetails;
    public final TripStopsAdapter.TripStopListener listener;
    public MyBusViewModel dataStore;

    public interface TripStopListener {

    }

    public TripStopsAdapter(TripStopsAdapter.TripStopListener listener) {

        // Needs AppHelper.activity to be set and tripStopData to be non-null, or construction
        // throws.
        dataStore = new ViewModelProvider(AppHelper.activity).get(MyBusViewModel.class);
        this.listener = listener;
        this.tripDetails = dataStore.tripStopData.getTripDetails();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TripStopViewHolder instances.
        TripStopViewHolder vh = (TripStopViewHolder) holder;
        // Any exception while binding is logged. The row then keeps whatever was set before the
        // failure, including views left over from a recycled row.
        try {

            vh.tripDetails = this.tripDetails.get(position);
            vh.leftText.setTextColor(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor));
            vh.leftText.setText(vh.tripDetails.getDescription());
            // Despite its name, depTime holds the status text, which is compared with "CANCELLED"
            // ignoring case.
            String depTime = vh.tripDetails.getStatus();
            String approxTime = vh.tripDetails.getApproxTime();
            // The first row uses a start icon unless cancelled, the last row uses the end icon,
            // and middle rows use a cancel, open or close icon. For a middle row: cancelled gives
            // dv_mid_cancel, departed and the latest departed stop gives dv_mid_open, departed but
            // earlier gives dv_mid_close, and not yet departed gives dv_mid_open.
            if (position == 0) {
                if (depTime.equalsIgnoreCase("CANCELLED")) {
                    vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start_cancel));
                } else {
                    if (hasDeparted(vh.tripDetails)) {
                        if (isPreviousStop(vh.tripDetails)) {
                            vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start));
                        } else {
                            vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start));
                        }
                    } else {
                        vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start));
                    }
                }


            } else if (position == this.tripDetails.size() - 1) {
                // Status is not checked here, so a cancelled or departed last stop still gets
                // dv_end.
                vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_end));
            } else {
                if (depTime.equalsIgnoreCase("CANCELLED")) {
                    vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_cancel));
                } else {
                    if (hasDeparted(vh.tripDetails)) {
                        if (isPreviousStop(vh.tripDetails)) {
                            vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_open));
                        } else {
                            vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_close));
                        }
                    } else {
                        vh.statusIcon.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_open));
                    }
                }
            }
            // Stays 0 when no branch below sets it, for example a null approximate time on a stop
            // that is neither cancelled nor departed.
            int color = 0;
            // A stop whose time is still ahead shows that time in 12-hour form. Because
            // hasDeparted returns false when the time cannot be parsed, an unparsable non-null
            // time also lands here and goes to formatTime12.
            if (approxTime != null && (!hasDeparted(vh.tripDetails))
                    && (!depTime.equalsIgnoreCase("CANCELLED"))) {
                vh.rightText.setTextColor(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor));
                vh.rightText.setText(AppHelper.formatTime12(approxTime));
                vh.bellIcon.setImageResource(R.drawable.ic_active_trip_avail_station);
                color = ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_stops_bell_color);
            } else {
                // A cancelled status wins over a past time, giving red "cancelled" text and the
                // unavailable bell icon.
                if (depTime.equalsIgnoreCase("CANCELLED")) {
                    vh.rightText.setTextColor(Color.RED);
                    vh.rightText.setText(AppHelper.getStringResource(R.string.cancelled));
                    vh.bellIcon.setImageResource(R.drawable.ic_active_trip_unavail_station);
                    color = R.color.colorGrey;
                } else if (hasDeparted(vh.tripDetails)) {

                    vh.rightText.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.colorDVGreen));
                    vh.rightText.setText(AppHelper.getStringResource(R.string.departed));
                    vh.bellIcon.setImageResource(R.drawable.ic_active_trip_unavail_station);
                    color = R.color.colorGrey;
                }
            }
            (new AppHelper()).setTintColor(vh.bellIcon, color);
            // New listeners are set on every bind, so each one captures this row's current
            // position and holder after recycling.
            vh.itemView.setOnClickListener(new StopItemClickListener(this, vh, position));
            vh.bellIcon.setOnClickListener(new TripStopClickListener(this, position, vh));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "MyBusTripStopsAdapter");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates content_left_right_text without attaching it; RecyclerView attaches the row
        // itself.
        View view = CommonUtils.inflateLayout(parent, R.layout.content_left_right_text, parent, false);
        return new TripStopViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.tripDetails.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class TripStopViewHolder extends RecyclerView.ViewHolder {

        public final TextView leftText;
        public final TextView rightText;
        public final AppCompatImageView statusIcon;
        public final AppCompatImageView bellIcon;
        public final View itemView;
        /**
         * Set on each bind and read by TripStopClickListener when the bell is clicked.
         */
        public MyBusTripStopData.TripDetails tripDetails;

        public TripStopViewHolder(View view) {
            super(view);
            this.itemView = view;
            leftText = (TextView) view.findViewById(R.id.tv_left_item);
            rightText = (TextView) view.findViewById(R.id.tv_right_item);
            statusIcon = (AppCompatImageView) view.findViewById(R.id.img_stop_status);
            bellIcon = (AppCompatImageView) view.findViewById(R.id.img_subscribe_trip);
            // Hidden when the holder is made; binding sets the bell's image and tint but never its
            // visibility.
            bellIcon.setVisibility(View.GONE);
        }
    }

    /**
     * True when the status is "Departed" in any case, or when the approximate time is now or in
     * the past by the device clock. For example, a time 5 minutes ago gives a difference of 300000
     * ms, which is at least 0, so the result is true. When the status is not "Departed", a parse
     * failure, a null time or a null status returns false.
     */
    public boolean hasDeparted(MyBusTripStopData.TripDetails departureTime) {
        boolean hasDeparted = false;

        try {
            // A new formatter is made on each call, since SimpleDateFormat keeps mutable parse
            // state.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            // Checked before parsing, so a "Departed" stop counts as departed even when its time
            // is null or unparsable.
            if ("Departed".equalsIgnoreCase(departureTime.getStatus())) {
                return true;
            }
            Date depDate = dateFormat.parse(departureTime.getApproxTime());
            long departureDateTime = depDate.getTime();

            long timeDifference = System.currentTimeMillis() - departureDateTime;
            String depTime = departureTime.getStatus();
            if (depTime.equalsIgnoreCase("Departed") || timeDifference >= 0) {
                hasDeparted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasDeparted;
    }

    // True when the given stop is the last stop (excluding the final one) that has already been departed.
    public final boolean isPreviousStop(MyBusTripStopData.TripDetails model) {
        boolean prevDepStopId = false;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);

            String depStopId = null;
            // Stops before the last element, so the final stop is never picked. Later matches
            // overwrite earlier ones, so the id kept belongs to the highest-index departed stop.
            // Example: with five stops where stops 0 to 2 are in the past, depStopId ends as stop
            // 2's id.
            for (int i = 0; i < this.tripDetails.size() - 1; i++) {

                // One null or unparsable time in any row ends the loop through the catch, and the
                // method then returns false for every stop.
                Date depDate = dateFormat.parse(this.tripDetails.get(i).getApproxTime());

                long departureTime = depDate.getTime();
                long timeDifference = System.currentTimeMillis() - departureTime;
                String depTime = this.tripDetails.get(i).getStatus();
                if (depTime.equalsIgnoreCase("Departed") || timeDifference >= 0) {
                    depStopId = this.tripDetails.get(i).getStopID();
                }
            }
            // A null or empty result means no earlier stop had departed, giving false. Ids are
            // compared ignoring case.
            if (!TextUtils.isEmpty(depStopId) && (depStopId.equalsIgnoreCase(model.getStopID()))) {
                prevDepStopId = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prevDepStopId;
    }
}
