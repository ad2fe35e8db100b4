/*
 * RecyclerView adapter that shows stations as rows with a description, an address and an
 * accessibility icon, and reports a tapped station to a StationClickListener. The stations list is
 * public, and the owning fragments replace it directly during search and then call
 * notifyDataSetChanged. View type 0 inflates a station row and any other type a section header
 * layout. getItemViewType returns 0 for every position.
 */
package app.bus.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;

import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Must be non-null, since getItemCount and binding index into it directly.
     */
    public List<BusRouteRepository.BusStation> stations;
    public final StationClickListener listener;

    public interface StationClickListener {
        void onStationSelected(BusRouteRepository.BusStation station);
    }

    public class StationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind, so the click handler reads the station that a recycled holder
         * currently shows.
         */
        public BusRouteRepository.BusStation station;
        public final TextView titleText;
        public final TextView subtitleText;
        public final ImageView accessibilityIcon;
        public final View itemRoot;


        public StationViewHolder(View view) {
            super(view);
            this.itemRoot = view;
            this.titleText = view.findViewById(R.id.tv_main_title);
            this.subtitleText = view.findViewById(R.id.tv_sub_title);
            this.accessibilityIcon = view.findViewById(R.id.img_accessibility);
            // Hidden by default until binding sets it from the station's accessible flag.
            this.accessibilityIcon.setVisibility(View.INVISIBLE);
        }
    }

    public StationListAdapter(List<BusRouteRepository.BusStation> stations, StationClickListener listener) {
        this.stations = stations;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return stations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // view type 0 is a station row, anything else a section header
        if (viewType == 0) {
            view = CommonUtils.inflateLayout(parent, R.layout.content_station_name_with_subtitle, parent, false);
            holder = new StationViewHolder(view);
        } else {
            view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);
            holder = new SectionDividerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                final StationViewHolder stationHolder = (StationViewHolder) holder;
                // Each bind stores the station and attaches a new click listener that reads
                // stationHolder.station at click time, not the position, so taps stay correct
                // after recycling.
                stationHolder.station = stations.get(position);
                stationHolder.titleText.setText(stations.get(position).description);
                stationHolder.subtitleText.setText(stations.get(position).address);
                stationHolder.accessibilityIcon.setVisibility(stations.get(position).accessible ? View.VISIBLE : View.INVISIBLE);
                stationHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a null listener, taps do nothing.
                        if (listener != null) {
                            listener.onStationSelected(stationHolder.station);
                        }
                    }
                });
            } else {
                SectionDividerViewHolder dividerHolder = (SectionDividerViewHolder) holder;
                dividerHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
                // Header rows use the entry's address as their header text.
                dividerHolder.sectionHeader.setText(stations.get(position).address);
                dividerHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while binding is logged, and the row keeps whatever it showed before.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "RailStationRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every station is a station row (accessible ones show the accessibility icon); none of
        // the lists holds header entries.
        return 0;
    }
}
