/*
 * Binds a list of light rail trip predictions to card rows. onBindViewHolder fills each row from
 * trips: the description, the time text, a card color and icon looked up by routeCode through
 * AppHelper.getColorOptionsJson, and a status line with the minutes until departure or an arriving
 * message. routeCode is a public field the caller must set before rows are bound. Each row's click
 * goes to PredictionClickListener, which reads the holder's trip and this adapter's listener.
 */
package app.token.callbacks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData.MyBusTrip;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link RecyclerView.Adapter} that can display a {@link MyBusTrip}.
 */

public class LightRailPredictionsAdapter extends RecyclerView.Adapter<LightRailPredictionsAdapter.TripViewHolder> {
    /**
     * Read by PredictionClickListener, which casts it to MyLRPredictionsListFragment on each
     * click; when it is null, clicks do nothing.
     */
    public final PredictionListener listener;
    public ArrayList<MyBusTrip> trips;
    /**
     * Color and icon key shared by every row. When it is null, the equalsIgnoreCase call in
     * onBindViewHolder throws and the row is only logged.
     */
    public String routeCode;

    public LightRailPredictionsAdapter(ArrayList<MyBusTrip> myBusTrips, PredictionListener tripListener) {
        trips = myBusTrips;
        listener = tripListener;

        String colorData = DBCommonUtils.getAppResDataByModuleAndSubModule("MyBus", "BusCapacity");
        try {
            JSONObject jsonObject = new JSONObject(colorData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_mylr_prediction_item, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TripViewHolder holder, final int position) {
        try {
            holder.trip = trips.get(position);
            // The row is marked non-recyclable, so RecyclerView does not reuse this holder for
            // another position.
            holder.setIsRecyclable(false);

            String rawStr = trips.get(position).getDescription().trim();
            String desc;

            holder.stationNameView.setText(rawStr);

            // Maps the long name to the color-table key and writes it back into the field.
            // "RiverLINE" becomes "RVLN", and later rows already see "RVLN" and keep it.
            routeCode = routeCode.equalsIgnoreCase("RiverLINE") ? "RVLN" : routeCode;
            applyRouteColor(routeCode, holder.cardView);
            ImageViewCompat.setImageTintList(holder.disclosureView, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorHomeScreenICONTint)));
            AppHelper appHelper = new AppHelper();
            JSONObject colorData = appHelper.getColorOptionsJson(routeCode);
            // Looks up a drawable whose name is the JSON "icon" value. getIdentifier returns 0
            // when no such drawable exists, and setImageResource(0) leaves the icon empty.
            int imgRes = holder.itemView.getContext().getResources().getIdentifier(colorData.getString("icon"), "drawable", holder.itemView.getContext().getPackageName());
            holder.iconView.setImageResource(imgRes);

            String status = trips.get(position).getType();
            String timeStr = trips.get(position).getPrediction();
            // Strips the meridiem marker: "5:42 PM" becomes "5:42" with two trailing spaces, and
            // "10:05 AM" becomes "10:05" with one.
            desc = timeStr.replace("PM", " ").replace("AM", "");
            holder.timeView.setText(desc);

            // timeDiff is derived from the trip's prediction time. Above 1000 ms the row shows
            // rounded minutes; otherwise it shows the arriving-now text.
            long timeDiff = AppHelper.getTimeDifference(AppHelper.convertToTimestamp(trips.get(position).getPredictionTime()));
            if (timeDiff > 1000) {
                long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDiff) % 60;
                // Takes the minute field, plus one when the leftover seconds reach 30. 125,000 ms
                // (2 min 5 s) shows "2 min", and 150,000 ms (2 min 30 s) shows "3 min".
                int min = (int) TimeUnit.MILLISECONDS.toMinutes(timeDiff) + (seconds >= 30 ? 1 : 0);
                String strMin = String.format("%d min", min);
                desc = String.format("%s %s", AppHelper.getStringResource(R.string.scheduled_departing_in), strMin);
            } else {
                desc = AppHelper.getStringResource(R.string.arriving_now);
            }

            holder.statusView.setText(desc);
            holder.statusView.setText(desc);


            // A new listener is made on each bind with this adapter and holder; it reads
            // holder.trip only when tapped.
            holder.itemView.setOnClickListener(new PredictionClickListener(this, holder));

        } catch (Exception e) {
            // Any failure during binding, such as a null routeCode or a missing "icon" key, is
            // logged and leaves the row partly filled.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "MyLRPredictionsRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * Sets the card background from the route's "backColor" entry. Color.parseColor throws on a
     * malformed value, which is caught and logged, so the card keeps its previous color.
     */
    public final void applyRouteColor(String routeCode, MaterialCardView cardView) {
        try {
            AppHelper appHelper = new AppHelper();
            JSONObject colorData = appHelper.getColorOptionsJson(routeCode);
            cardView.setCardBackgroundColor(Color.parseColor(colorData.getString("backColor")));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("setRouteProperties -  Exception: "), "MyLRPredictionsRecyclerViewAdapter");
        }
    }


    /**
     * This is a custom interface to handle click events on list
     */
    public interface PredictionListener {

    }

    /**
     * Finds the row's views once at creation; trip is filled in onBindViewHolder for the click
     * listener.
     */
    public class TripViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final AppCompatImageView iconView;
        public final AppCompatImageView disclosureView;
        public final MaterialCardView cardView;
        public final TextView stationNameView;
        public final TextView timeView;
        public final TextView statusView;

        public MyBusTrip trip;

        public TripViewHolder(final View view) {
            super(view);
            itemView = view;
            iconView = itemView.findViewById(R.id.img_item_icon);
            disclosureView = itemView.findViewById(R.id.img_small_disclosure);
            cardView = itemView.findViewById(R.id.card_view_station);
            stationNameView = itemView.findViewById(R.id.tv_station_name);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_train_status);
        }
    }
}
