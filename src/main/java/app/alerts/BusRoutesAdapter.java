/*
 * Binds a list of route options into a RecyclerView, drawing each entry as either a selectable
 * station row or a section header, chosen per item by its accessible flag. Tapping a row flips
 * that route's selected flag, redraws the row, then scans the list and tells the owning
 * BusRoutesAlertsFragment whether any route is still selected. The adapter and fragment share the
 * same RouteOption objects, so a selection made here is what the fragment later submits. The list
 * field is public and can be swapped by the owner, as its search filter does, and every method
 * reads the current list.
 */
package app.alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.RouteOption;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;

import java.util.List;

public class BusRoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced wholesale by the owning fragment's search filter, so the item count and each bind
     * always read whatever list is current.
     */
    public List<RouteOption> routes;
    public final SelectionListener listener;

    /**
     * Declares no methods; the click handler casts the listener to BusRoutesAlertsFragment, so any
     * listener passed in must be one.
     */
    public interface SelectionListener {
    }

    public BusRoutesAdapter(List<RouteOption> routes, SelectionListener listener) {
        this.routes = routes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * Type 1 (section header) for routes flagged accessible and type 0 (station row) otherwise; if
     * the lookup throws, the error is logged and 0 is returned.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            RouteOption route = routes.get(position);
            if (route.accessible) return 1;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getItemViewType -  Exception: "), "MyBusRoutesRecyclerViewAdapter");
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than 0 gets the header layout and holder.
        if (viewType == 0) {
            View view = CommonUtils.inflateLayout(parent, R.layout.alert_bus_station_name_layout, parent, false);
            holder = new StationViewHolder(view);
        } else {
            View view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);
            holder = new SectionDividerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder.getItemViewType() == 0) {
                final StationViewHolder stationViewHolder = (StationViewHolder) holder;
                stationViewHolder.selectedRoute = routes.get(position);
                // The row label is the id, a space, then the name; for example, id "62" and name
                // "Main St" give "62 Main St".
                String stationName = String.format("%s %s", routes.get(position).id, routes.get(position).name);
                stationViewHolder.stationNameText.setText(stationName);
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout stays
                // the same whether or not it is selected.
                if (routes.get(position).selected) {
                    stationViewHolder.selectionImage.setVisibility(View.VISIBLE);
                } else {
                    stationViewHolder.selectionImage.setVisibility(View.INVISIBLE);
                }
                stationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {

                            // Uses the route stored on the holder at bind time, then writes it
                            // back at the position captured when the listener was created.
                            RouteOption route = stationViewHolder.selectedRoute;
                            route.selected = !route.selected;
                            routes.set(position, route);
                            notifyItemChanged(position);
                            // Enable the add button only while at least one route is selected
                            boolean anySelected = false;
                            for (int i = 0; i < routes.size(); i++) {
                                if (routes.get(i).selected) {
                                    anySelected = true;
                                    break;
                                }
                            }
                            ((BusRoutesAlertsFragment) listener).updateAddRoutesButton(anySelected);
                        }
                    }
                });
            } else {
                final SectionDividerViewHolder sectionViewHolder = (SectionDividerViewHolder) holder;
                sectionViewHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
                // Header rows show only the route name.
                sectionViewHolder.sectionHeader.setText(routes.get(position).name);

            }
        } catch (Exception e) {
            // Any failure while binding is logged and the row is left as it was.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "MyBusRoutesRecyclerViewAdapter");
        }
    }

    /**
     * Holds the row views and the route last bound to this row, which the click handler toggles.
     */
    public class StationViewHolder extends RecyclerView.ViewHolder {
        public RouteOption selectedRoute;
        public final View itemView;
        public final TextView stationNameText;
        public final AppCompatImageView selectionImage;

        public StationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            stationNameText = itemView.findViewById(R.id.tv_station_name);
            selectionImage = itemView.findViewById(R.id.image_selection_select_line);
        }
    }
}
