/*
 * Shows a list of Station items in a RecyclerView as three kinds of row: section headers, train
 * entries and station names. getItemViewType picks a type code for each item, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills the row from the same list
 * position. The viewMode and showDelete fields change how station rows look, but they are read
 * only while binding, so rows already on screen keep their look until they are bound again. Taps
 * go out through StationActionListener, and a delete first passes through a confirmation dialog
 * whose Yes button is a DeleteConfirmListener. Errors while picking a type or binding a row are
 * logged, not thrown.
 */
package app.departure.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;
import app.ui.widgets.StationViewHolder;
import app.common.client.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * {@link RecyclerView.Adapter} that lists stations, train entries and section headers.
 */
public class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller share one list. Each position is one row, so getItemCount is the list's size.
     */
    public List<DvStationContent.Station> stations = new ArrayList<>();
    /**
     * Gets the row, favourite and delete actions. It may be null, and then those taps do nothing,
     * because each handler checks it first.
     */
    public final StationActionListener listener;
    public int viewMode = 0; // 0 shows the favourite toggles, any other value the edit layout
    public Context context;

    /**
     * Has an effect only when viewMode is not 0. In viewMode 0 the delete icon stays hidden
     * whatever this holds.
     */
    public boolean showDelete = false;

    /**
     * The context is kept for building the delete dialog and reading its message string.
     */
    public StationAdapter(Context context, List<DvStationContent.Station> stations, StationActionListener listener) {
        this.stations = stations;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 1 for a header, 3 for a train entry and 0 for a station, and both other
        // methods branch on these same codes, so all three must change together. The header flag
        // is tested first, so an item with header true and a train set still becomes type 1.
        try {
            DvStationContent.Station item = stations.get(position);
            if (item.header) { // section header
                return 1;
            } else if (item.train != null) {
                return 3;
            } else {
                return 0;
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("getItemViewType -  Exception: "), "DVStationRecyclerViewAdapter");
            // Any failure, such as a position outside the list, falls back to the plain station
            // type instead of stopping the list.
            return 0;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View View;
        RecyclerView.ViewHolder viewHolder;
        // Station and train rows share StationViewHolder but use different layouts. Any code other
        // than 0 and 3 gets the header layout and a SectionDividerViewHolder.
        if (viewType == 0) { // station list item
            View = CommonUtils.inflateLayout(parent,R.layout.content_station_name_template, parent, false);
            viewHolder = new StationViewHolder(View);
        }else if (viewType == 3) { // train entry
            View = CommonUtils.inflateLayout(parent,R.layout.content_station_name_item, parent, false);
            viewHolder = new StationViewHolder(View);
        } else { // section header
            View = CommonUtils.inflateLayout(parent,R.layout.section_header_layout, parent, false);
            viewHolder = new SectionDividerViewHolder(View);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Branches on the holder's own type, not the list item, so each cast below matches the
            // holder that onCreateViewHolder built.
            int viewType = holder.getItemViewType();
            if(viewType == 3){ // train entry
                StationViewHolder stationHolder = ((StationViewHolder) holder);
                // The item is stored on the holder so click handlers read the item the holder
                // shows when tapped, not the one it was first bound to.
                stationHolder.station = stations.get(position);
                DvStationContent.Station.TrainInfo train = stations.get(position).train;
                AppHelper util = new AppHelper();
                // The line code is upper-cased before the lookup, and the options give the
                // abbreviation and icon name. A missing key makes getString throw, and the catch
                // at the end logs it, leaving the row partly bound.
                JSONObject option = util.getColorOptionsJson(train.lineCode.toUpperCase());
                String trainType  = option.getString("abbrev");
                // The line data stores the "M&E" abbreviation HTML-escaped, so it is unescaped for
                // display. For example, abbrev "M&amp;E" with train number "123" gives "M&E Train
                // #123".
                if(trainType.equalsIgnoreCase("M&amp;E")){
                    trainType = "M&E";
                }
                String trainName = String.format("%s Train #%s", trainType, train.trainId);
                ((StationViewHolder) holder).favoriteIcon.setImageResource(R.drawable.ic_chevron);
                ((StationViewHolder) holder).favoriteIcon.setVisibility(View.VISIBLE);
                // Train rows use the favourite icon slot for a grey chevron, and this branch sets
                // no favourite click handler.
                ImageViewCompat.setImageTintList(((StationViewHolder) holder).favoriteIcon,
                        ColorStateList.valueOf(ContextCompat.getColor(((StationViewHolder) holder).root.getContext(), R.color.colorGrey)));
                ((StationViewHolder) holder).stationName.setText(trainName);
                ((StationViewHolder) holder).lineIcon.setVisibility(View.VISIBLE);
                String drawableName = option.getString("icon");
                // The drawable is found at run time by the name taken from the options.
                // getIdentifier returns 0 when no drawable has that name.
                int resId = ((StationViewHolder) holder).root.getContext().getResources().getIdentifier(drawableName, "drawable",
                        ((StationViewHolder) holder).root.getContext().getPackageName());
                ((StationViewHolder) holder).lineIcon.setImageResource(resId);



                ((StationViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStationClick(((StationViewHolder)holder).station);
                        }
                    }
                });
            }else if (viewType == 0) { // station names
                StationViewHolder stationHolder = ((StationViewHolder) holder);
                stationHolder.station = stations.get(position);
                ((StationViewHolder) holder).stationName.setText(stations.get(position).name);
                ((StationViewHolder) holder).favoriteIcon.setVisibility(View.VISIBLE);
                ((StationViewHolder) holder).deleteIcon.setVisibility(View.GONE);

                if (viewMode == 0) {
                    // Only the value "1" marks a favourite, and any other string shows the
                    // unselected icon. A null value throws and is logged by the catch at the end.
                    if (stations.get(position).isFavStation.equalsIgnoreCase("1")) { //favorite
                        ((StationViewHolder)holder).favoriteIcon.setImageResource(R.drawable.ic_favselected);
                        ImageViewCompat.setImageTintList(((StationViewHolder)holder).favoriteIcon,
                                ColorStateList.valueOf(ContextCompat.getColor(((StationViewHolder)holder).root.getContext(), R.color.colorFavorite)));
                    } else {
                        ((StationViewHolder)holder).favoriteIcon.setImageResource(R.drawable.ic_favnotselected);
                        ImageViewCompat.setImageTintList(((StationViewHolder)holder).favoriteIcon,
                                ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.favicontintcolor)));
                    }
                    // A null accessibility flag is treated like any value other than "1" and hides
                    // the icon.
                    if (stations.get(position).adaAccessible != null) { //Accessibility
                        if (stations.get(position).adaAccessible.equalsIgnoreCase("1")) {
                            ((StationViewHolder) holder).accessibilityIcon.setVisibility(View.VISIBLE);
                            ImageViewCompat.setImageTintList(((StationViewHolder)holder).accessibilityIcon,
                                    ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor)));
                        } else {
                            ((StationViewHolder) holder).accessibilityIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((StationViewHolder) holder).accessibilityIcon.setVisibility(View.GONE);
                    }

                } else { //edit view-mode
                    ((StationViewHolder) holder).favoriteIcon.setImageResource(R.drawable.ic_chevron);
                    ImageViewCompat.setImageTintList(((StationViewHolder)holder).favoriteIcon,
                            ColorStateList.valueOf(ContextCompat.getColor(((StationViewHolder) holder).root.getContext(), R.color.colorGrey)));
                    // The delete icon appears only when the mode is not 0 and showDelete is true.
                    // Otherwise it stays hidden by the reset above.
                    if (showDelete)
                        ((StationViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);

                }
                ((StationViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    // Handlers are set again on every bind, replacing the ones left from the
                    // holder's earlier item.
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStationClick(((StationViewHolder)holder).station);
                        }
                    }
                });

                ((StationViewHolder) holder).favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFavoriteClick(((StationViewHolder)holder).station);
                        }
                    }
                });

                ((StationViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built only when a listener exists. Since listener is
                        // final, DeleteConfirmListener can call it later without checking again.
                        if (listener != null) {
                            // Ask for confirmation before the station is deleted.
                            final DvStationContent.Station station = ((StationViewHolder) holder).station;

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            builder.setTitle(R.string.alert_title_delete);

                            String message = context.getString(R.string.delete_confirm_txt);


                            builder.setMessage(message);
                            // The station is captured now, so Yes deletes the tapped station even
                            // if the holder is bound to another item while the dialog is open.
                            builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(StationAdapter.this, station));
                            builder.setNegativeButton(R.string.no, new CancelClickListener(StationAdapter.this));
                            // Not cancelable, so the dialog closes only through Yes or No. Yes
                            // dismisses it and reports the delete, while No only dismisses it.
                            builder.setCancelable(false);
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.create().show();

                        }
                    }
                });


                //When a section header
            } else { // section header
                ((SectionDividerViewHolder) holder).root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
                ((SectionDividerViewHolder) holder).sectionHeader.setText(stations.get(position).name);

                ((SectionDividerViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Section headers have no click action.
                        }
                    }
                });
            }

        } catch (Exception ex) {
            // Any exception while binding is logged and the row is left as far as binding got, so
            // one bad item does not stop the list.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "DVStationRecyclerViewAdapter");
        }
    }


    /**
     * Callbacks for taps on rows. onDeleteStation is reached only through DeleteConfirmListener,
     * after the user picks Yes.
     */
    public interface StationActionListener {
        void onStationClick(DvStationContent.Station station);
        void onFavoriteClick(DvStationContent.Station station);
        void onDeleteStation(DvStationContent.Station station);
    }
}
