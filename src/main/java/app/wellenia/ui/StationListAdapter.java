/*
 * Binds each TripPlannerStation to a row of the shared station template, showing the name and an
 * accessibility icon. The holder keeps its station, and a click reads it, so a tap reports the
 * station the row shows at that moment.
 */
package app.wellenia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import java.util.List;

import app.busroute.ui.BusRouteRepository.TripPlannerStation;
import app.helpers.CommonUtils;

/**
 * Trip planner station list. A tap hands the station to the listener; accessible stations show
 * the accessibility icon.
 */
public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationHolder> {

    /** Replaced wholesale by the search filter before notifyDataSetChanged. */
    public List<TripPlannerStation> stations;
    /**
     * May be null; taps are then ignored by the null check in the click handler.
     */
    public final StationClickListener listener;

    public interface StationClickListener {
        void onStationSelected(TripPlannerStation station);
    }

    public StationListAdapter(List<TripPlannerStation> stations, StationClickListener listener) {
        this.stations = stations;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts whichever list was last assigned to stations, so after a filter it is the
        // filtered size; the list must not be null.
        return stations.size();
    }

    @Override
    public StationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationHolder(CommonUtils.inflateLayout(parent, R.layout.content_station_name_template, parent, false));
    }

    @Override
    public void onBindViewHolder(final StationHolder holder, int position) {
        // A new click listener replaces the old one on every bind, and it reads holder.station
        // when tapped, not the station bound here.
        holder.station = stations.get(position);
        holder.nameText.setText(holder.station.name);
        // INVISIBLE keeps the icon's space in the row, where GONE would remove it.
        holder.accessibilityIcon.setVisibility(holder.station.accessible ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStationSelected(holder.station);
                }
            }
        });
    }

    public class StationHolder extends RecyclerView.ViewHolder {
        public TripPlannerStation station;
        public final TextView nameText;
        public final View accessibilityIcon;

        public StationHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_station_name);
            accessibilityIcon = view.findViewById(R.id.img_accessibility);
            // The template's line icon, favourite and delete views are hidden, since this adapter
            // sets nothing on them.
            view.findViewById(R.id.img_line_icon).setVisibility(View.GONE);
            view.findViewById(R.id.img_favstation).setVisibility(View.GONE);
            view.findViewById(R.id.img_deleteStation).setVisibility(View.GONE);
        }
    }
}
