/*
 * Shows a list of stops from a JSONArray, one row per element, each row holding the stop's short
 * name and a circle icon tinted with the theme's primary text color. ZoneSelectionFragment builds
 * it from the rows its zone stop query returns.
 */
package app.busroute.ui;

import app.helpers.CommonUtils;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteInfoAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, and getItemCount reads its current length.
     */
    public final JSONArray stops;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouteInfoAdapter.RouteInfoHolder holder1 = (RouteInfoAdapter.RouteInfoHolder) holder;
        // A row whose element is not an object or lacks NAME_SHORT is left as the recycled view
        // had it, because all exceptions are ignored.
        try {
            JSONObject stop = this.stops.getJSONObject(position);
            holder1.nameText.setText(stop.getString("NAME_SHORT"));
            // The tint color is resolved through the static AppHelper.activity rather than through
            // the row's own context.
            ImageViewCompat.setImageTintList(holder1.iconView, ColorStateList.valueOf(app.common.client.ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from route_info_item without attaching to the parent, as
        // RecyclerView requires.
        View itemView = CommonUtils.inflateLayout(parent, R.layout.route_info_item, parent, false);
        return new RouteInfoAdapter.RouteInfoHolder(itemView);
    }

    public RouteInfoAdapter(JSONArray stops) {
        this.stops = stops;
    }

    @Override
    public int getItemCount() {
        return this.stops.length();
    }

    public class RouteInfoHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public final AppCompatImageView iconView;

        public RouteInfoHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.tv_item_tile);
            iconView = view.findViewById(R.id.img_circle);

        }
    }
}
