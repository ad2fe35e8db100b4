/*
 * Lists the stops of one trip, taken from tripStopData in the activity-scoped MyBusViewModel. Each
 * row shows the stop description, a line icon picked by the row's place (first, middle or last)
 * and the stop's state, and on the right an upcoming time, a cancelled label or a departed label.
 * isDeparted and isCurrentStop decide a stop's state by comparing its approximate time with the
 * device clock. The list is read once in the constructor, so showing new data needs a new adapter.
 */
package app.token.callbacks;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData.TripDetails;
import com.ixveno.njtapp.R;

import app.common.client.ApiClient;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.viewmodel.MyBusViewModel;

import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display the stops of a trip.
 */
public class TripStopsAdapter extends RecyclerView.Adapter<TripStopsAdapter.StopViewHolder> {

    /**
     * The list object that tripStopData held when the adapter was built; getItemCount and every
     * bind read it.
     */
    public final List<TripDetails> tripDetails;
    /**
     * Read by StopClickListener and SubscribeClickListener, which cast it to
     * LightRailTripsFragment.
     */
    public final StopListener listener;
    public MyBusViewModel viewModel;

    public TripStopsAdapter(StopListener stopListener) {
        // The view model is scoped to AppHelper.activity. tripStopData must already be filled,
        // or building the adapter throws.
        viewModel = new ViewModelProvider(AppHelper.activity).get(MyBusViewModel.class);
        listener = stopListener;
        // The adapter keeps this reference, so replacing viewModel.tripStopData later does not
        // change what it shows.
        tripDetails = viewModel.tripStopData.getTripDetails();
    }

    @Override
    public StopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent,
                R.layout.content_left_right_text, parent, false);

        return new StopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StopViewHolder holder, final int position) {
        try {
            holder.stop = tripDetails.get(position);

            // The text color comes from the primaryTextColor theme attribute of
            // AppHelper.activity.
            int color = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
            holder.descriptionView.setTextColor(color);
            holder.descriptionView.setText(holder.stop.getDescription());
            AppCompatImageView view;
            String status = holder.stop.getStatus();
            String time = holder.stop.getApproxTime();
            String textTime;
            int drawable;
            int tint = 0;

            // The row icon depends on the row's place. For five stops, row 0 uses the start icons,
            // row 4 the end icon, and rows 1 to 3 the middle icons; a one-stop list takes only
            // this first branch.
            if (position == 0) {
                // A cancelled first stop gets dv_start_cancel. Any other status gets dv_start on
                // statusIconView, whatever isDeparted and isCurrentStop return.
                if (status.equalsIgnoreCase("CANCELLED")) {
                    drawable = ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_start_cancel);
                    holder.statusIconView.setImageResource(drawable);
                } else {
                    boolean departed = isDeparted(holder.stop);
                    drawable = R.attr.dv_start;
                    view = departed
                            ? isCurrentStop(holder.stop) ? holder.statusIconView : holder.statusIconView : holder.statusIconView;
                    drawable = ApiClient.resolveDrawableAttr(AppHelper.activity, drawable);
                    view.setImageResource(drawable);
                }
            } else if (position == tripDetails.size() - 1) {
                drawable = R.attr.dv_end;
                drawable = ApiClient.resolveDrawableAttr(AppHelper.activity, drawable);
                holder.statusIconView.setImageResource(drawable);
            } else {
                if (status.equalsIgnoreCase("CANCELLED")) {
                    drawable = ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_mid_cancel);
                    holder.statusIconView.setImageResource(drawable);
                } else {
                    // A middle stop that is not cancelled shows dv_mid_open before departure and
                    // dv_mid_close after.
                    if (!isDeparted(holder.stop)) {
                        drawable = R.attr.dv_mid_open;
                        holder.statusIconView.setImageResource(ApiClient.resolveDrawableAttr(AppHelper.activity, drawable));
                    } else {
                        boolean currentStop = isCurrentStop(holder.stop);
                        drawable = R.attr.dv_mid_close;
                        view = currentStop
                                ? holder.statusIconView : holder.statusIconView;
                        drawable = ApiClient.resolveDrawableAttr(AppHelper.activity, drawable);
                        view.setImageResource(drawable);
                    }
                }
            }

            // Sets the right-hand text and the bell icon. A stop that has a time, has not departed
            // and is not cancelled shows the time in 12-hour form; a cancelled stop shows a red
            // label; a departed stop shows a green label. When none applies, as with a null time
            // and a status of "On Time", the text keeps the layout default and tint stays 0.
            if (time != null && !isDeparted(holder.stop) && !status.equalsIgnoreCase("CANCELLED")) {
                color = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
                holder.timeView.setTextColor(color);
                textTime = AppHelper.formatTime12(time);
                holder.timeView.setText(textTime);
                holder.subscribeView.setImageResource(R.drawable.ic_active_trip_avail_station);
                tint = ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_stops_bell_color);
            } else if (status.equalsIgnoreCase("CANCELLED")) {
                holder.timeView.setTextColor(Color.RED);
                holder.timeView.setText(AppHelper.getStringResource(R.string.cancelled));
                holder.subscribeView.setImageResource(R.drawable.ic_active_trip_unavail_station);
                tint = R.color.colorGrey;
            } else if (isDeparted(holder.stop)) {
                holder.timeView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorDVGreen));
                holder.timeView.setText(AppHelper.getStringResource(R.string.departed));
                holder.subscribeView.setImageResource(R.drawable.ic_active_trip_unavail_station);
                tint = R.color.colorGrey;
            }

            AppHelper appHelper = new AppHelper();
            // The tint is applied even when it is 0. subscribeView is set GONE in the holder
            // constructor, and nothing in this adapter shows it.
            appHelper.setTintColor(holder.subscribeView, tint);

            // New listeners are made on every bind, each holding this row's holder and position.
            holder.itemView.setOnClickListener(new StopClickListener(this, holder, position));
            holder.subscribeView.setOnClickListener(new SubscribeClickListener(this, position, holder));
        } catch (Exception e) {
            // A null status or any other failure is logged and leaves the row partly bound.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "MyBusTripStopsAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return tripDetails.size();
    }

    /**
     * A stop counts as departed when its status is "Departed" or its approximate time is now or in
     * the past. The time is parsed as "MM/dd/yyyy hh:mm:ss aa" in the US locale. When the status is
     * not "Departed", any parse failure or null field returns false.
     */
    public boolean isDeparted(TripDetails tripDetails) {
        boolean result = false;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            if ("Departed".equalsIgnoreCase(tripDetails.getStatus())) {
                return true;
            }
            Date nextStopDate = dateFormat.parse(tripDetails.getApproxTime());
            long currentTimeLong = System.currentTimeMillis();
            long diff = currentTimeLong - nextStopDate.getTime();

            result = tripDetails.getStatus().equalsIgnoreCase("Departed") || diff >= 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scans every stop except the last, in order, and keeps the stop ID of the latest one that has
     * departed by status or by time. It returns true only when nextStop has that ID. With stops A,
     * B, C and D, where A and B have passed, lastStop is B, so only B is current. A parse error or
     * null field anywhere in the scan makes it return false.
     */
    public final boolean isCurrentStop(TripDetails nextStop) {
        boolean result = false;
        String lastStop = null;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            // The bound size - 1 leaves out the final stop, so the final stop is never the current
            // one.
            for (int i = 0; i < tripDetails.size() - 1; i++) {
                Date nextStopDate = dateFormat.parse(tripDetails.get(i).getApproxTime());
                long currentTimeLong = System.currentTimeMillis();
                long diff = currentTimeLong - nextStopDate.getTime();
                if (tripDetails.get(i).getStatus().equalsIgnoreCase("Departed") || diff >= 0) {
                    lastStop = tripDetails.get(i).getStopID();
                }
            }

            // isEmpty also covers the case where no stop has departed and lastStop is still null.
            if (!TextUtils.isEmpty(lastStop) && lastStop.equalsIgnoreCase(nextStop.getStopID())) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * This is a custom interface to handle click events on list of stops in a trip.
     */
    public interface StopListener {
    }

    /**
     * Finds the row's views once; stop is set on each bind and read by the click listeners.
     */
    public class StopViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView descriptionView;
        public final TextView timeView;
        public final AppCompatImageView statusIconView;
        public final AppCompatImageView subscribeView;
        public TripDetails stop;

        public StopViewHolder(final View view) {
            super(view);
            itemView = view;

            descriptionView = itemView.findViewById(R.id.tv_left_item);
            timeView = itemView.findViewById(R.id.tv_right_item);

            statusIconView = itemView.findViewById(R.id.img_stop_status);
            subscribeView = itemView.findViewById(R.id.img_subscribe_trip);
            // The subscribe icon starts hidden in every row.
            subscribeView.setVisibility(View.GONE);
        }
    }
}
