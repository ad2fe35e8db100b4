/*
 * Shows light rail stations in a RecyclerView with two row kinds, station rows and section header
 * rows, chosen by each entry's header flag. getItemViewType returns 1 for header entries and 0
 * otherwise, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row
 * from the same list position. Station rows show the stop name, a favorite icon whose image and
 * tint follow the favorite flag, and an accessibility icon only for accessible stations. Taps go
 * to the StationClickListener with the bound station. Exceptions in type lookup and binding are
 * logged rather than thrown.
 */
package app.lightrail.station;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.client.ApiClient;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;

import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The caller's list is stored as given, not copied, so later edits to it appear on the next
     * bind; getItemCount reads its size directly.
     */
    public List<LightRailStationContent.Station> stations;
    /**
     * May be null; each click handler below checks it before calling.
     */
    public final StationClickListener listener;

    // holder for a station row
    public class StationViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        /**
         * Reassigned on every bind, so a recycled row's click handlers report the station it
         * currently shows.
         */
        public LightRailStationContent.Station station;
        public final TextView nameText;
        public final AppCompatImageView accessibilityIcon;
        public final AppCompatImageView favoriteIcon;

        public StationViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = (TextView) view.findViewById(R.id.tv_station_name);
            accessibilityIcon = (AppCompatImageView) view.findViewById(R.id.img_accessibility);
            // Starts INVISIBLE; each bind sets it to VISIBLE or GONE from the station's
            // adaAccessible flag.
            accessibilityIcon.setVisibility(View.INVISIBLE);
            favoriteIcon = (AppCompatImageView) view.findViewById(R.id.img_favstation);
            favoriteIcon.setVisibility(View.VISIBLE);
        }
    }

    public StationListAdapter(List<LightRailStationContent.Station> items, StationClickListener listener) {
        stations = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Type 0 from getItemViewType means a station row; any other type gets the section header
        // layout and holder.
        if(viewType == 0) {
            view = CommonUtils.inflateLayout(parent,R.layout.content_station_name_template, parent,false);
            viewHolder = new StationViewHolder(view);
        } else{
            view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent,false);
            viewHolder = new SectionDividerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int pos){
        // An out-of-range position or a null entry is caught here and logged, and the row falls
        // back to type 0.
        try{
            LightRailStationContent.Station station = stations.get(pos);
            if(station.header){
                return 1;
            }
        }catch (Exception e){
            CommonUtils.logErrorMessage(e, new StringBuilder().append("getItemViewType -  Exception: "), "LRStationRecyclerViewAdapter");
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        try{
            // Branching on the holder's own view type keeps the cast in line with the holder class
            // that onCreateViewHolder built for that type.
            if(viewHolder.getItemViewType()==0){
                final StationViewHolder holder = (StationViewHolder) viewHolder;
                holder.station = stations.get(position);
                holder.nameText.setText(stations.get(position).stopName);
                int color;
                // Favorites get the selected icon tinted with the fixed colorFavorite color; other
                // stations get the unselected icon tinted with the theme's favicontintcolor
                // attribute, resolved against AppHelper.activity.
                if(stations.get(position).favorite){
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favselected);
                    color = ContextCompat.getColor(holder.rootView.getContext(), R.color.colorFavorite);
                    ImageViewCompat.setImageTintList(holder.favoriteIcon, ColorStateList.valueOf(color));
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favnotselected);
                    color = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.favicontintcolor);
                    ImageViewCompat.setImageTintList(holder.favoriteIcon, ColorStateList.valueOf(color));
                }
                if(stations.get(position).adaAccessible) {
                    holder.accessibilityIcon.setVisibility(View.VISIBLE);
                    color = ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
                    ImageViewCompat.setImageTintList(holder.accessibilityIcon, ColorStateList.valueOf(color));
                } else {
                    // GONE rather than INVISIBLE, so on non-accessible rows the icon takes no
                    // space.
                    holder.accessibilityIcon.setVisibility(View.GONE);
                }
                // New handlers are set on every bind and read holder.station at tap time, not the
                // position captured now.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onStationClick(holder.station);
                        }
                    }
                });
                holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onFavoriteClick(holder.station);
                        }
                    }
                });
            } else {
                final SectionDividerViewHolder holder = (SectionDividerViewHolder) viewHolder;
                // An empty lineCode uses the theme's section header color; otherwise lineCode is
                // parsed by Color.parseColor, e.g. "#RRGGBB". A null or unparseable lineCode
                // throws, the catch below logs it, and the header text is not set for that bind.
                if(stations.get(position).lineCode.isEmpty()) {
                    holder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
                } else {
                    holder.root.setBackgroundColor(Color.parseColor(stations.get(position).lineCode));
                }
                holder.sectionHeader.setText(stations.get(position).stopName);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                        }
                    }
                });
            }
        }catch (Exception e){
            // Any failure while binding ends here, and the row keeps whatever it showed before.
            CommonUtils.logErrorMessage(e, new StringBuilder().append("onBindViewHolder -  Exception: "), "LRStationRecyclerViewAdapter");
        }
    }

    // listener for click events on RecyclerView items
    public interface StationClickListener {
        /**
         * Called when a station row is tapped; onFavoriteClick is called when that row's favorite
         * icon is tapped. Both receive the station bound to the row at tap time.
         */
        void onStationClick(LightRailStationContent.Station station);
        void onFavoriteClick(LightRailStationContent.Station station);
    }
}
