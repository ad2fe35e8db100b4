/*
 * Shows the trips of a rail alert response as rows of departure time, arrival time, transfer stops
 * and a selection mark. Trips come from the response once, at construction. Each bind attaches a
 * TripClickListener that toggles the trip's selected flag. getSelectedTrips later collects the
 * flagged trips.
 */
package app.alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.RailAlertsResponseData;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TripResultsAdapter extends RecyclerView.Adapter  {

    /**
     * These fields are package-private because TripClickListener reads trips and listener
     * directly.
     */
    RailAlertsResponseData data;
    ArrayList<RailAlertsResponseData.TrainScheduleTrip> trips;
    final TripSelectionListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateLayout(parent, R.layout.alert_trip_result_item, parent, false);
        return new TripViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TripViewHolder viewHolder = (TripViewHolder) holder;
        try {
            // The holder keeps its trip so that the click listener toggles the right object.
            viewHolder.trip = trips.get(position);
            ArrayList<RailAlertsResponseData.TrainScheduleTrip.TripLegs.TripLeg> legs = trips.get(position).getTripLegs().getLegs();
            String transfers = "";
            int count = legs.size();

            // Departure time comes from the first leg, arrival time from the last leg, and
            // transfers from the legs in between.
            for (int i = 0; i < count; i++) {
                RailAlertsResponseData.TrainScheduleTrip.TripLegs.TripLeg leg = legs.get(i);
                if (i == 0) {
                    viewHolder.departureTimeText.setText(leg.getOnstoptime());
                }

                // Each leg except the last ends at a transfer stop. Example: legs A→B, B→C, C→D
                // give "B, C". A single leg leaves transfers empty, so only the label shows.
                if (legs.size() > 1 && i < legs.size() - 1) {
                    if (i == 0) {
                        transfers = String.format("%s%s", transfers, leg.getOffstop());
                    } else {
                        transfers = String.format("%s, %s", transfers, leg.getOffstop());
                    }
                }

                if (i == count - 1) {
                    viewHolder.arrivalTimeText.setText(leg.getOffstoptime());
                }
            }

            viewHolder.transferText.setText(String.format("%s %s", viewHolder.itemView.getContext().getString(R.string.txt_transfers), transfers));

            if (trips.get(position).isSelected()) {
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the icon's space in the layout, so the row's layout is the same
                // whether or not the trip is selected.
                viewHolder.selectIcon.setVisibility(View.INVISIBLE);
            }

            // A new listener on each bind captures this row's position, which is used to refresh
            // only that row on click.
            viewHolder.itemView.setOnClickListener(new TripClickListener(this, viewHolder, position));

        } catch (Exception e) {
            // Any bind failure is logged, and the row keeps whatever was set before the failure.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "RailScheduleTripResultsRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * Carries no methods. TripClickListener only checks that one was supplied, then casts it to
     * TripResultsFragment.
     */
    public interface TripSelectionListener {
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        final TextView departureTimeText;
        final TextView arrivalTimeText;
        final AppCompatImageView selectIcon;
        final TextView transferText;
        final View itemView;
        RailAlertsResponseData.TrainScheduleTrip trip;

        TripViewHolder(View v) {
            super(v);
            itemView = v;
            departureTimeText = (TextView) v.findViewById(R.id.tv_departure_time);
            arrivalTimeText = (TextView) v.findViewById(R.id.tv_arrival_time);
            selectIcon = (AppCompatImageView) v.findViewById(R.id.tv_select_trip);
            transferText = (TextView) v.findViewById(R.id.tv_transfer);
        }
    }

    /**
     * data must be non-null; trips is taken from it once, here.
     */
    public TripResultsAdapter(RailAlertsResponseData data, TripSelectionListener listener) {
        super();
        this.data = data;
        this.listener = listener;
        this.trips = data.getTrips();
    }

    /**
     * Returns the selected trips in list order, or an empty list when none are selected.
     */
    public List<RailAlertsResponseData.TrainScheduleTrip> getSelectedTrips() {
        List<RailAlertsResponseData.TrainScheduleTrip> selected = new ArrayList<>();
        for (int i = 0; i < trips.size(); i++) {
            if (trips.get(i).isSelected()) {
                selected.add(trips.get(i));
            }
        }
        return selected;
    }
}
