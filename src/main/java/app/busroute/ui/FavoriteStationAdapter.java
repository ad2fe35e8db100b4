/*
 * Lists bus stops mixed with section header rows, and forwards taps to a FavoriteStationListener.
 * Entries with header set are drawn as titles; the others show the stop name and a star tinted by
 * the favorite flag. Row taps call onItemClick and star taps call onFavoriteClick with the stop
 * bound to that row. The adapter itself changes no data.
 */
package app.busroute.ui;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.BusStop;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;

import java.util.List;

public class FavoriteStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions index this list directly, header entries included, and it is kept as given rather
     * than copied.
     */
    public final List<BusStop> stations;
    /**
     * Held per instance, unlike the static listener in FavoriteRouteAdapter, so two adapters never
     * share it. A null listener makes both taps do nothing.
     */
    public final FavoriteStationListener listener;

    public FavoriteStationAdapter(List<BusStop> items, FavoriteStationListener listener) {
        stations = items;
        this.listener = listener;
    }

    /**
     * Each callback receives the BusStop bound to the row at tap time, never a header entry, since
     * headers get no listeners.
     */
    public interface FavoriteStationListener  {
        void onItemClick(BusStop item);
        void onFavoriteClick(BusStop item);
    }

    /**
     * Returns 1 for header entries and 0 for stops, matching the branches in onCreateViewHolder
     * and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (stations.get(position).header)
            return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType == 0){
            view = CommonUtils.inflateLayout(parent, R.layout.content_bus_station_name_template, parent, false);
            viewHolder = new StationViewHolder(view);
        }
        else {
            view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);
            viewHolder = new SectionDividerViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            final StationViewHolder stationHolder = (StationViewHolder) holder;

            // Stored on the holder so the listeners, created on each bind, read the stop the
            // reused holder currently shows.
            stationHolder.station = stations.get(position);
            stationHolder.nameText.setText(stations.get(position).name);
            // Both branches set the drawable and the tint, so a reused holder never keeps the star
            // of its previous stop. Favorites use colorFavorite; the others use the
            // favicontintcolor theme attribute.
            if (true == stationHolder.station.favorite) {
                stationHolder.favoriteIcon.setImageResource(R.drawable.ic_favselected);
                AppCompatImageView favImage = stationHolder.favoriteIcon;
                int color = ContextCompat.getColor(stationHolder.root.getContext(), R.color.colorFavorite);
                ImageViewCompat.setImageTintList(favImage, ColorStateList.valueOf(color));
            } else {
                stationHolder.favoriteIcon.setImageResource(R.drawable.ic_favnotselected);
                AppCompatImageView favImage = stationHolder.favoriteIcon;
                int color = app.common.client.ApiClient.resolveColorAttr(AppHelper.activity, R.attr.favicontintcolor);
                ImageViewCompat.setImageTintList(favImage, ColorStateList.valueOf(color));
            }
            stationHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(stationHolder.station);
                    }
                }
            });
            stationHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onFavoriteClick(stationHolder.station);
                    }
                }
            });
        }
        else{
            final SectionDividerViewHolder sectiontHolder = (SectionDividerViewHolder)holder;
            sectiontHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
            // Header rows take their title from the entry's name.
            sectiontHolder.sectionHeader.setText(stations.get(position).name);
        }
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * In the stop row layout, the star is looked up as img_favstation and the name as
     * tv_station_name.
     */
    public class StationViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameText;
        public final AppCompatImageView favoriteIcon;
        public BusStop station;

        public StationViewHolder(View view) {
            super(view);
            this.root = view;
            this.favoriteIcon = (AppCompatImageView) view.findViewById(R.id.img_favstation);
            this.nameText = (TextView) view.findViewById(R.id.tv_station_name);
        }
    }
}
