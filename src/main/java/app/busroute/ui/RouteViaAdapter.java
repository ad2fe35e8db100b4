/*
 * Shows one row per route variant, each labelled with its route number and description and a grey
 * chevron. Tapping a row hands the adapter and holder to a RouteViaClickListener. That listener
 * reads the bound route and the adapter's listener, expected to be a RouteViaFragment, to start
 * the fare lookup.
 */
package app.busroute.ui;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.BusRoute;
import app.helpers.CommonUtils;

import java.util.List;

public class RouteViaAdapter extends RecyclerView.Adapter {

    /**
     * Used as given by RouteViaFragment; positions index it directly.
     */
    public final List<BusRoute> routes;
    /**
     * Must be a RouteViaFragment, because RouteViaClickListener casts it to that type. When it is
     * null, taps do nothing.
     */
    public final RouteViaListener listener;

    public RouteViaAdapter(List<BusRoute> items, RouteViaListener listener) {
        routes = items;
        this.listener = listener;
    }

    public interface RouteViaListener  {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        view = CommonUtils.inflateLayout(parent, R.layout.content_bus_route_via, parent, false);
        viewHolder = new RouteViaViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final RouteViaViewHolder tariffHolder = (RouteViaViewHolder)holder;
        // Kept on the holder so the click listener reads the route bound at tap time.
        tariffHolder.item = routes.get(position);
        // displayText wins when it is longer than one character, otherwise routeName is used. For
        // example, routeId "139" with displayText "via X" shows "139 via X". If neither is longer
        // than one character, the label is cleared.
        if (null != routes.get(position).displayText && routes.get(position).displayText.length() > 1) {
            String header = String.format("%s %s", routes.get(position).routeId, routes.get(position).displayText);
            tariffHolder.label.setText(header);
        }
        else if (null != routes.get(position).routeName && routes.get(position).routeName.length() > 1) {
            String header = String.format("%s %s", routes.get(position).routeId, routes.get(position).routeName);
            tariffHolder.label.setText(header);
        }
        else {
            tariffHolder.label.setText("");
        }

        // The chevron is tinted with colorGrey on every bind, resolved from the row's own context.
        ImageView chevronImg = tariffHolder.icon;
        int color = ContextCompat.getColor(tariffHolder.root.getContext(), R.color.colorGrey);

        ImageViewCompat.setImageTintList(chevronImg, ColorStateList.valueOf(color));

        // A new listener is made per bind. It keeps the holder, not the route, so it follows later
        // rebinds.
        tariffHolder.root.setOnClickListener(new RouteViaClickListener(this, tariffHolder));

    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    public class RouteViaViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView label;
        public final ImageView icon;
        public BusRoute item;

        public RouteViaViewHolder(View view) {
            super(view);
            this.root = view;
            this.icon = (ImageView) view.findViewById(R.id.img_disclosure);
            this.label = (TextView) view.findViewById(R.id.tv_itemtext);
            // The disclosure icon is made visible once, when the holder is created, and is never
            // hidden.
            this.icon.setVisibility(View.VISIBLE);

        }
    }
}
