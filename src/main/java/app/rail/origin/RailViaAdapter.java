/*
 * Lists StationsData rows for choosing a via station, using the shared StationViewHolder and the
 * station-row layout. The adapter's listener is the RailViaFragment that built it. Each row's
 * RailViaClickListener casts that listener back to RailViaFragment to update the booking model.
 */
package app.rail.origin;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;
import app.ui.widgets.StationViewHolder;

import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

public class RailViaAdapter extends RecyclerView.Adapter<StationViewHolder> {

    public ArrayList<StationsData> stations = new ArrayList<StationsData>();
    public ArrayList<StationsData> stationsCopy = new ArrayList<StationsData>();
    public Listener listener;

    /**
     * Keeps the caller's list itself, so later changes to it show up in the rows once the adapter
     * is notified.
     */
    public RailViaAdapter(final ArrayList<StationsData> stations, final Listener listener) {
        this.stations = stations;
        this.listener = listener;
        stationsCopy.addAll(stations);

    }

    @Override
    public StationViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_station_name_template, parent, false);
        final StationViewHolder holder = new StationViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, final int position) {
        holder.stationsData = stations.get(position);
        holder.stationName.setText(stations.get(position).getStationName());

        // Accessibility icon is shown only for stations flagged as accessible.
        holder.accessibilityIcon.setVisibility(stations.get(position).isPhyEnable() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is made on every bind and reads holder.stationsData when tapped, so a recycled
        // row acts on the station it currently shows.
        holder.root.setOnClickListener(new RailViaClickListener(this, holder));
        return;
    }

    @Override
    public int getItemCount() {
        // Count and bind both read the same list, so its size bounds the positions passed to
        // onBindViewHolder.
        return stations.size();
    }

    public interface Listener {
    }
}
