/*
 * Shows the nearby stop rows as a single-column list with each stop number in bold. A tap sends
 * the row's "busstopnumber" to the owning MyBusNearByFragment's loadStopInformation with an empty
 * direction. Each row's JSONObject is stored on its view holder at bind time, and the click
 * handler reads it from there.
 */
package app.mybus.prediction;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;

import com.ixveno.njtapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBusStopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int STATION_VIEW_TYPE = 0;
    /**
     * Rows must be JSON objects with "stopidname" and "busstopnumber"; getItemCount is its length.
     */
    public JSONArray stops;
    /**
     * Cast to MyBusNearByFragment on click, so it must be that fragment; a null listener makes
     * rows ignore taps.
     */
    public final StopClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == STATION_VIEW_TYPE) {
                final StopViewHolder stopHolder = (StopViewHolder) holder;
                // The row is kept on the holder so a later click reads the row this holder was
                // last bound to, even after recycling.
                stopHolder.stopJson = stops.getJSONObject(position);
                String name = stopHolder.stopJson.getString("stopidname");
                SpannableString spanString = new SpannableString(name);
                // Bolds the text up to the first space, which is the stop number. A name without a
                // space is shown without bold.
                int boldEnd = name.indexOf(" ");
                if (boldEnd >= 0) {
                    // For "12345 MAIN ST" boldEnd is 5, so only "12345" is bold.
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldEnd, 0);
                }
                stopHolder.stopName.setText(spanString);

                // A new click listener is set on every bind, replacing the one from the holder's
                // previous row.
                stopHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            JSONObject stopidname = stopHolder.stopJson;
                            MyBusNearByFragment fragment = (MyBusNearByFragment) listener;
                            try {
                                fragment.setProgressVisible(true);
                                // Progress is shown before the lookup. If the row has no
                                // "busstopnumber", the exception hides it again and is logged.
                                fragment.loadStopInformation(stopidname.getString("busstopnumber"), "");
                            } catch (Exception e) {
                                fragment.setProgressVisible(false);
                                CommonUtils.logErrorMessage(e, new StringBuilder().append("onStationListListener -  Exception: "), "MyBusNearByFragment");
                            }
                        }
                    }
                });

            } else {
                final SectionDividerViewHolder dividerViewHolder = (SectionDividerViewHolder) holder;
                dividerViewHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));

                dividerViewHolder.sectionHeader.setText("");
                dividerViewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } catch (Exception e) {
            // A bind failure, such as a row without "stopidname", is logged and leaves the
            // holder's text as last bound.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "MyBusNearByRecyclerViewAdapter");
        }
    }

    public class StopViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView stopName;
        public final AppCompatImageView favoriteIcon;
        public JSONObject stopJson;

        public StopViewHolder(View view) {
            super(view);
            itemView = view;
            stopName = (TextView) view.findViewById(R.id.tv_station_name);
            favoriteIcon = (AppCompatImageView) view.findViewById(R.id.img_favstation);
            // The shared layout's favourite icon is hidden on every stop row.
            favoriteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Has no methods; clicks reach the fragment by casting the listener instead.
     */
    public interface StopClickListener {

    }

    public MyBusStopsAdapter(JSONArray quickSearchStops,
                             StopClickListener listener) {
        this.stops = quickSearchStops;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // Calls length() on each count, so it always matches the array's current size.
        return stops.length();
    }


    @Override
    public int getItemViewType(int position) {
        return STATION_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        final View infoLayout;
        if (viewType == STATION_VIEW_TYPE) {
            // Each stop row uses the content_station_name_favorite layout.
            infoLayout = CommonUtils.inflateLayout(parent, R.layout.content_station_name_favorite, parent, false);
            viewHolder = new MyBusStopsAdapter.StopViewHolder(infoLayout);

        } else {
            infoLayout = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);
            viewHolder = new SectionDividerViewHolder(infoLayout);
        }
        return viewHolder;
    }

}
