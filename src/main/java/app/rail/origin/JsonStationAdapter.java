/*
 * Shows a list of stations held as JSON objects, one row per array element, with each row's text
 * taken from the object's NAME_LONG value in upper case. Each bind stores the object in the row's
 * holder and gives the row a JsonStationClickListener. That listener reads the holder and this
 * adapter's listener when the row is tapped, so the three share state through public fields. The
 * array is read directly on every bind and count, so changes to it reach the screen only after a
 * notify call.
 */
package app.rail.origin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;

import com.ixveno.njtapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStationAdapter extends RecyclerView.Adapter<JsonStationAdapter.JsonStationViewHolder> {

    public JSONArray stations = new JSONArray();
    public Listener listener;

    /**
     * Keeps the caller's array itself, not a copy; PromotionDestinationFragment passes the array
     * after removing the origin station from it.
     */
    public JsonStationAdapter(final JSONArray stations, final Listener listener) {
        this.stations = stations;
        this.listener = listener;

    }

    @Override
    public JsonStationViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = CommonUtils.inflateLayout(parent, R.layout.content_station_name_template, parent, false);
        final JsonStationViewHolder holder = new JsonStationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final JsonStationViewHolder holder, final int position) {
        // If NAME_LONG is missing, the JSONException is printed and binding still goes on to
        // attach the click listener below.
        try {
            holder.station = stations.getJSONObject(position);
            holder.nameText.setText(holder.station.getString("NAME_LONG").toUpperCase());
            holder.accessibilityIcon.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.rowView.setOnClickListener(new JsonStationClickListener(this, holder));

        return;
    }

    @Override
    public int getItemCount() {
        return stations.length();
    }


    public class JsonStationViewHolder extends RecyclerView.ViewHolder {

        public final View rowView;
        public final TextView nameText;
        public final AppCompatImageView accessibilityIcon;
        public final AppCompatImageView favoriteIcon;
        public final AppCompatImageView lineIcon;
        public JSONObject station;

        public JsonStationViewHolder(final View rowView) {
            super(rowView);
            this.rowView = rowView;


            this.nameText = (TextView) rowView.findViewById(R.id.tv_station_name);
            this.accessibilityIcon = (AppCompatImageView) rowView.findViewById(R.id.img_accessibility);
            this.favoriteIcon = (AppCompatImageView) rowView.findViewById(R.id.img_favstation);
            final AppCompatImageView deleteIcon = (AppCompatImageView) rowView.findViewById(R.id.img_deleteStation);

            this.accessibilityIcon.setVisibility(View.INVISIBLE);
            this.favoriteIcon.setVisibility(View.INVISIBLE);

            this.lineIcon = (AppCompatImageView) rowView.findViewById(R.id.img_line_icon);
            // findViewById returns null when the inflated layout has no view with this id, so the
            // line icon is optional.
            if (null != lineIcon) {
                lineIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Has no methods; JsonStationClickListener casts any listener it finds to
     * PromotionDestinationFragment.
     */
    public interface Listener {
    }
}
