/*
 * Lists trains in a RecyclerView, each row showing the destination text and a train number badge
 * drawn with the line's icon. Tapping a badge has the listener, which must be a
 * OneWaySelviVanFragment, show progress; it then stores the line abbreviation on it and starts a
 * DepartureVisionStopsHandler for that train with the fragment as sender. The listener interface
 * declares no methods, so the adapter reaches the fragment through a cast.
 */
package app.ticket.flash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.departure.adapter.DvStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.DepartureVisionStopsHandler;

import com.ixveno.njtapp.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once and may be null, in which case badge taps do nothing.
     */
    public final OnItemActionListener listener;
    /**
     * Stored as passed; the adapter reads it by position on each bind and for the item count.
     */
    public List<DvStationContent.Station> trainItems;

    public TrainItemAdapter(Context context,
                            List<DvStationContent.Station> trainItems,
                            OnItemActionListener listener) {
        this.trainItems = trainItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return trainItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.tkt_my_train_tool_item, parent, false);
        return new TrainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            TrainViewHolder viewHolder = (TrainViewHolder) holder;
            // The holder keeps the bound item, and the click listener reads it at click time, so a
            // recycled holder acts on whatever item it currently shows.
            viewHolder.item = trainItems.get(position);
            String lineCode = trainItems.get(position).train.lineCode;
            // Color options for the upper-cased line code; its icon entry names the drawable used
            // as the badge background.
            JSONObject lineDetails = new AppHelper().getColorOptionsJson(lineCode.toUpperCase());
            /**
             * Parse the destination code
             */
            String destinationStr = viewHolder.item.train.destination;
            String destStationName;
            // The destination is cut before the marker when the marker appears after position 0,
            // e.g. ABC&amp;#9992 gives ABC; if it is absent or at the very start, the full text is
            // kept.
            int endLoc = destinationStr.indexOf("&amp;#9992");
            destStationName = endLoc > 0 ? destinationStr.substring(0, endLoc) : destinationStr;

            viewHolder.stationName.setText(destStationName);
            viewHolder.stationNumber.setText(viewHolder.item.train.trainId);
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then removes the badge background.
            int ID = viewHolder.itemView.getContext().getResources().getIdentifier(lineDetails.getString("icon"), "drawable", viewHolder.itemView.getContext().getPackageName());
            viewHolder.stationNumber.setBackgroundResource(ID);
            // A new listener is set on each bind, replacing the one from the holder's previous
            // item.
            viewHolder.stationNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        DvStationContent.Station selectedItem = viewHolder.item;
                        // The listener must be a OneWaySelviVanFragment. Any other listener
                        // throws here, and the exception is only logged.
                        OneWaySelviVanFragment fragment = (OneWaySelviVanFragment) listener;
                        try {
                            fragment.setProgressVisible(true);
                            if (selectedItem.train != null) {
                                JSONObject lineOptions = new AppHelper().getColorOptionsJson(selectedItem.train.lineCode.toUpperCase());
                                String lineAbbreviation = null;
                                try {
                                    // Line codes longer than two characters are used upper-cased
                                    // as the abbreviation; shorter ones take abbrev from the color
                                    // options. A JSON failure leaves it null, and that null is
                                    // still stored on the fragment.
                                    lineAbbreviation = selectedItem.train.lineCode.length() > 2 ? selectedItem.train.lineCode.toUpperCase() : lineOptions.getString("abbrev");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                fragment.setProgressVisible(true);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("trainID", selectedItem.train.trainId);
                                fragment.lineAbbreviation = lineAbbreviation;
                                // Request the stops of the selected train
                                DepartureVisionStopsHandler handler = new DepartureVisionStopsHandler();
                                handler.sender = fragment;
                                // The request carries only the trainID, with the fragment set as
                                // the handler's sender.
                                handler.execute(new HashMap[]{params});
                            }
                        } catch (Exception e) {
                            CommonUtils.logErrorMessage(e, new StringBuilder("onMyTrainFavoriteItemItemClieck -  Exception: "), BaseFragment.logTag);
                        }
                    }
                }
            });


        } catch (Exception e) {
            // Any bind failure, such as a missing icon key, is logged, and fields not yet set keep
            // what they showed before.
            CommonUtils.logErrorMessage(e, new StringBuilder("onBindViewHolder -  Exception: "), "DVNearByTrainsRecyclerViewAdapter");
        }
    }


    /**
     * Interface for listening station item selection
     */
    public interface OnItemActionListener {

    }

    /**
     * Caches the two text views of a row; its itemView field hides the base class field of the
     * same name and holds the same view.
     */
    public class TrainViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView stationNumber;
        public final TextView stationName;
        /**
         * Item last bound to this holder, read by the badge click handler.
         */
        public DvStationContent.Station item;

        public TrainViewHolder(View view) {
            super(view);
            itemView = view;
            stationNumber = view.findViewById(R.id.tv_station_number);
            stationName = view.findViewById(R.id.tv_dv_station_name);
        }


    }
}
