/*
 * Caches a station row's name, icon and delete views, and hides three of its icons at
 * construction. A row shows those icons only once other code makes them visible again.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import app.departure.adapter.DvStationContent;

/**
 * ViewHolder class for displaying a station item in a list.
 */
public class StationViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView accessibilityIcon;
    public final AppCompatImageView deleteIcon;
    public final AppCompatImageView favoriteIcon;
    public final AppCompatImageView lineIcon;
    public final View root;
    public final TextView stationName;
    /**
     * Both data fields start null and can be reassigned after construction, unlike the view
     * fields.
     */
    public StationsData stationsData;
    public DvStationContent.Station station;

    public StationViewHolder(View view) {
        super(view);
        this.root = view;
        this.stationName = (TextView) view.findViewById(R.id.tv_station_name);

        this.accessibilityIcon = (AppCompatImageView) view.findViewById(R.id.img_accessibility);
        this.favoriteIcon = (AppCompatImageView) view.findViewById(R.id.img_favstation);
        this.deleteIcon = (AppCompatImageView) view.findViewById(R.id.img_deleteStation);
        // INVISIBLE keeps each icon's space in the layout, so showing the icon later does not
        // shift the row. These two calls need both ids in the layout, because a missing one throws
        // NullPointerException.
        this.accessibilityIcon.setVisibility(View.INVISIBLE);
        this.favoriteIcon.setVisibility(View.INVISIBLE);
        this.lineIcon = (AppCompatImageView) view.findViewById(R.id.img_line_icon);
        // The line icon is optional, so layouts without img_line_icon can still use this holder.
        if (lineIcon != null) {
            this.lineIcon.setVisibility(View.INVISIBLE);
        }
    }
}
