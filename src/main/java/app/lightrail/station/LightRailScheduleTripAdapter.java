/*
 * Binds the trips of a light rail schedule into RecyclerView rows. Each row shows the origin and
 * destination stop names, the on and off times, the travel time and a transfer count. The
 * constructor reads the trips from the schedule. setAdapterInfo replaces the schedule, both
 * stations and the trips together, then redraws every row. Each bound row gets a click listener
 * built from the adapter and its holder.
 */
package app.lightrail.station;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.NetworkModule.Model.LightRailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.List;

public class LightRailScheduleTripAdapter extends RecyclerView.Adapter<LightRailScheduleTripAdapter.TripViewHolder> {

    /**
     * Rows are indexed straight into this list, so getItemCount and onBindViewHolder both read it.
     * It starts as schedule.getLRTrips(), but setAdapterInfo may supply a list that does not come
     * from the schedule.
     */
    public List<LRTrips> trips;
    public LightRailScheduleResponseData schedule;
    /**
     * The same origin and destination are shown on every row, whatever the trip.
     */
    public LightRailStationContent.Station originStation;
    public LightRailStationContent.Station destinationStation;
    public final LightRailScheduleTripAdapter.TripSelectionListener tripSelectionListener;

    public LightRailScheduleTripAdapter(LightRailScheduleResponseData schedule, LightRailStationContent.Station originStation,
            LightRailStationContent.Station destinationStation, TripSelectionListener listener) {
        this.schedule = schedule;
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        tripSelectionListener = listener;
        // The constructor needs a non-null schedule, because it calls getLRTrips on it here.
        trips = schedule.getLRTrips();
    }

    /**
     * Shows a new schedule, for example after the date or direction changed.
     */
    public void setAdapterInfo(LightRailScheduleResponseData schedule, LightRailStationContent.Station originStation,
            LightRailStationContent.Station destinationStation, List<LRTrips> trips) {
        // The fields are swapped before notifyDataSetChanged so that rebinding never mixes old
        // stations with new trips.
        this.schedule = schedule;
        this.originStation = originStation;
        this.destinationStation = destinationStation;
        this.trips = trips;
        notifyDataSetChanged();
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_schedule_trip_result_item, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        try {
            // Storing the trip on the holder keeps the bound trip with the row view, next to the
            // click listener attached below.
            holder.trip = trips.get(position);
            // The count is the number of non-null transfer messages, from 0 to 5. For example, if
            // only messages 1 and 3 are set, the row shows the txt_transfers text followed by 2.
            // If none are set, the view is hidden.
            int transfersCount = 0;
            if (holder.trip.getTransfermessage1() != null) {
                transfersCount++;
            }
            if (holder.trip.getTransfermessage2() != null) {
                transfersCount++;
            }
            if (holder.trip.getTransfermessage3() != null) {
                transfersCount++;
            }
            if (holder.trip.getTransfermessage4() != null) {
                transfersCount++;
            }
            if (holder.trip.getTransfermessage5() != null) {
                transfersCount++;
            }

            if (transfersCount > 0) {
                holder.transfersView.setVisibility(View.VISIBLE);
                holder.transfersView.setText(String.format("%s %s", holder.itemView.getContext().getString(R.string.txt_transfers), transfersCount));
            } else {
                holder.transfersView.setVisibility(View.GONE);
            }
            holder.originStationView.setText(originStation.stopName);
            holder.startTimeView.setText(holder.trip.getOnstoptime());
            holder.destinationStationView.setText(destinationStation.stopName);
            holder.endTimeView.setText(holder.trip.getOffstoptime());
            String duration = String.format("%s: %s", AppHelper.getStringResource(R.string.travel_time), holder.trip.getTotaltime());
            holder.durationView.setText(duration);

            ImageViewCompat.setImageTintList(holder.itemIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorWhite)));
            ImageViewCompat.setImageTintList(holder.disclosureImage, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorWhite)));


            // A new listener is attached on every bind, so a recycled row never keeps the listener
            // of a trip it showed earlier.
            holder.itemView.setOnClickListener(new TripDetailsClickListener(this,holder));

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "LRScheduleTripResultsRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        public final TextView startTimeView;
        public final TextView endTimeView;
        public final TextView originStationView;
        public final TextView destinationStationView;
        public final TextView durationView;
        public final TextView transfersView;
        public final AppCompatImageView itemIcon;
        /**
         * This field is not final because onBindViewHolder reassigns it each time the holder is
         * reused.
         */
        public LRTrips trip;
        public final View itemView;
        public final AppCompatImageView disclosureImage;

        public TripViewHolder(View view) {
            super(view);
            itemView = view;
            startTimeView = itemView.findViewById(R.id.tv_time_start);
            endTimeView = itemView.findViewById(R.id.tv_time_end);
            originStationView = itemView.findViewById(R.id.tv_org_station);
            destinationStationView = itemView.findViewById(R.id.tv_dest_station);
            durationView = itemView.findViewById(R.id.tv_time_duration);
            transfersView = itemView.findViewById(R.id.tv_transfers);
            disclosureImage = itemView.findViewById(R.id.img_disclosure);
            itemIcon = itemView.findViewById(R.id.img_item_icon);
        }
    }

    /**
     * The adapter keeps the implementation it receives in tripSelectionListener.
     */
    public interface TripSelectionListener {
        void showTripDetails(LRTrips trip);
    }
}
