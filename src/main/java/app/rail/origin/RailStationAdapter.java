/*
 * RecyclerView adapter that shows StationsData items as station rows or section header rows,
 * chosen per item by its bHeader flag. getItemViewType maps each item to type 0 (station) or 1
 * (header), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * wires taps to the StationClickListener. The list is shared with the caller by reference and can
 * be swapped with setFilterArr.
 */
package app.rail.origin;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import java.util.List;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;
import app.ui.widgets.StationViewHolder;
import app.common.client.ApiClient;

public class RailStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; after setFilterArr the caller must refresh the RecyclerView
     * itself, because this adapter never calls a notify method.
     */
    public List<StationsData> stations;
    /**
     * May be null; both click handlers check it before calling.
     */
    public final StationClickListener listener;
    /**
     * Receives the row's StationsData when a station row or its favorite icon is tapped; header
     * rows never call it.
     */
    public interface StationClickListener {
        void onStationClick(StationsData station);
        void onFavoriteClick(StationsData station);
    }

    public RailStationAdapter(List<StationsData> stationList, StationClickListener clickListener) {
        stations = stationList;
        listener = clickListener;
    }

    /** Replaces the shown list, for example with the search matches. */
    public void setFilterArr(List<StationsData> filterArr) {
        stations = filterArr;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a station row and 1 a header row; if the lookup throws, for example on an
        // out-of-range position, the error is logged and the item falls back to a station row.
        int elementType = 0;
        try{
            if (stations.get(position).bHeader) {
                elementType = 1;
            }
        }catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, new StringBuilder("getItemViewType -  Exception: "), "RailStationRecyclerViewAdapter");
        }
        return elementType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Any type other than 0 gets the header layout, matching the two values getItemViewType
        // returns.
        if (viewType == 0) {
            View view = CommonUtils.inflateLayout(parent,R.layout.content_station_name_template, parent, false);
            holder = new StationViewHolder(view);
        }else{
            View view = CommonUtils.inflateLayout(parent,R.layout.section_header_layout, parent, false);
            holder = new SectionDividerViewHolder(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {

            // Dispatches on the holder's type, which matches the item's because onCreateViewHolder
            // built the holder from getItemViewType.
            if (holder.getItemViewType() == 0) {
                final StationViewHolder stationHolder;

                stationHolder = (StationViewHolder) holder;

                // The click listeners read holder.stationsData, so a click reports the station this
                // recycled holder is currently showing.
                stationHolder.stationsData = stations.get(position);

                stationHolder.stationName.setText(stations.get(position).getStationName());
                // Shown here first, but the isFavShown check below decides the final visibility.
                stationHolder.favoriteIcon.setVisibility(View.VISIBLE);

                // Each view state is set on both branches because a recycled holder keeps whatever
                // the previous item left behind.
                if (stations.get(position).isPhyEnable()) {
                    stationHolder.accessibilityIcon.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(stationHolder.accessibilityIcon, ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor)));

                } else {
                    stationHolder.accessibilityIcon.setVisibility(View.INVISIBLE);
                }

                // ismFavEnable picks the filled or outline icon and its tint, which comes from the
                // colorFavorite resource or from the favicontintcolor theme attribute resolved
                // against AppHelper.activity.
                if (stations.get(position).ismFavEnable()) {
                    stationHolder.favoriteIcon.setImageResource(R.drawable.ic_favselected);
                    ImageViewCompat.setImageTintList(stationHolder.favoriteIcon, ColorStateList.valueOf(ContextCompat.getColor(stationHolder.root.getContext(), R.color.colorFavorite)));

                } else {
                    stationHolder.favoriteIcon.setImageResource(R.drawable.ic_favnotselected);
                    ImageViewCompat.setImageTintList(stationHolder.favoriteIcon, ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.favicontintcolor)));
                }

                if (stations.get(position).isFavShown()) {
                    stationHolder.favoriteIcon.setVisibility(View.VISIBLE);

                } else {
                    stationHolder.favoriteIcon.setVisibility(View.INVISIBLE);
                }


                // Listeners are replaced on every bind, so each holder keeps one handler of each
                // kind.
                stationHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (null != listener) {
                            listener.onFavoriteClick(stationHolder.stationsData);
                        }
                    }
                });


                stationHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onStationClick(stationHolder.stationsData);
                        }
                    }
                });
            }else{

                final SectionDividerViewHolder sectionHolder;
                sectionHolder = (SectionDividerViewHolder) holder;
                // Header rows get the section colour and use the item's station name as their
                // title.
                sectionHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
                sectionHolder.sectionHeader.setText(stations.get(position).getStationName());

                // Section headers take no action on click
                sectionHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StationClickListener sectionListener = listener;
                    }
                });
            }
        }catch(Exception ex) {
            // Binding errors are logged and not rethrown, so the row stays as far as it was
            // filled.
            CommonUtils.logErrorMessage(ex, new StringBuilder("onBindViewHolder -  Exception: "), "RailStationRecyclerViewAdapter");
        }
    }
}
