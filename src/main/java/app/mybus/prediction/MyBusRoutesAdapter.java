/*
 * RecyclerView adapter that draws each RouteOption either as a tappable route row or as a section
 * header. Entries flagged accessible use the header layout and show their name; the rest use the
 * favorite-station row, with the first word of displayText in bold. Row and favorite-icon taps
 * cast the listener to MyBusRouteFragment and act through it. A row tap opens the route PDF when
 * the fragment came from "Rider Tools" and otherwise starts a direction lookup. The icon adds or
 * removes a favorite and then reloads the routes.
 */
package app.mybus.prediction;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.RouteOption;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.request.handler.MyBusDirectionHandler;
import app.ui.widgets.SectionDividerViewHolder;
import app.viewmodel.MyBusViewModel;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyBusRoutesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference, so changes the owner makes appear after the owner
     * notifies the adapter.
     */
    public List<RouteOption> stops;
    /**
     * Both click handlers cast this to MyBusRouteFragment, so it must be one; when it is null,
     * both handlers do nothing.
     */
    public final RouteListener listener;
     /* The different view types possible in this Recycler */
    private static int ITEM_TYPE_STATION = 0;
    private static int ITEM_TYPE_SECTION = 1;

    public MyBusRoutesAdapter(List<RouteOption> stopList, RouteListener touchListener) {
        stops = stopList;
        listener = touchListener;
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The accessible flag selects the header type: an entry with accessible true renders as a
        // section header. If reading the flag throws, for example at an out-of-range position, the
        // error is logged and a station row is used.
        try {
            boolean isAccessible = stops.get(position).accessible;
            if (isAccessible) {
                return ITEM_TYPE_SECTION;
            } else {
                return ITEM_TYPE_STATION;
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex , new StringBuilder("getItemViewType -  Exception: "),
                    "MyBusRoutesRecyclerViewAdapter");
        }
        return ITEM_TYPE_STATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every type other than station gets the header layout.
        if (viewType == ITEM_TYPE_STATION) {
            View view = CommonUtils.inflateLayout(parent, R.layout.content_station_name_favorite,
                    parent, false);
            viewHolder = new StationViewHolder(view);
        } else {
            View view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout,
                    parent, false);
            viewHolder = new SectionDividerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == ITEM_TYPE_STATION) {
                StationViewHolder stationHolder = ((StationViewHolder) holder);
                stationHolder.station = stops.get(position);

                String fullText = stops.get(position).displayText;

                SpannableString spannableString = new SpannableString(fullText);
                // Bold runs up to the first space: "62 Downtown" bolds "62", and text without a
                // space is bolded whole. Empty text gives a zero-length span. Null text throws and
                // is logged by the catch below.
                int boldLength = fullText.indexOf(" ");
                if (boldLength < 0) {
                    boldLength = fullText.length();
                }
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldLength, 0);
                stationHolder.stationName.setText(spannableString);
                // Reads stationHolder.station when tapped, so a recycled holder acts on the route
                // it is currently bound to.
                stationHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            RouteOption route = stationHolder.station;
                            MyBusRouteFragment fragment = (MyBusRouteFragment) listener;
                            MyBusViewModel sharedState = new ViewModelProvider(fragment.getActivity())
                                    .get(MyBusViewModel.class);
                            sharedState.selectedIndex = 0;
                            String sourceScreen = fragment.fromSource;
                            // From Rider Tools the route PDF is shown instead of loading directions
                            if (sourceScreen != null && sourceScreen.equalsIgnoreCase("Rider Tools")) {
                                fragment.selectedRoute = route;
                                sharedState.busStatus = route;
                                BusRoutePdfFragment pdfFragment = new BusRoutePdfFragment();
                                Bundle args = new Bundle();
                                args.putString("url", new AppHelper().getPdfUrl("Bus") + route.id);
                                args.putString("name", route.name);
                                args.putString("id", route.id);
                                pdfFragment.setArguments(args);
                                fragment.addFragment(pdfFragment, "BusRoutePDFFragment");
                            } else {
                                // Otherwise it shows progress and starts MyBusDirectionHandler
                                // with route_id, with the fragment as sender.
                                fragment.setProgressVisible(true);
                                fragment.selectedRoute = route;
                                sharedState.busStatus = route;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("route_id", route.id);
                                MyBusDirectionHandler task = new MyBusDirectionHandler();
                                task.sender = fragment;
                                task.execute(params);
                            }
                        }
                    }
                });

                stationHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            RouteOption route = stationHolder.station;
                            MyBusRouteFragment fragment = (MyBusRouteFragment) listener;
                            try {
                                // Nothing happens when ensureLoggedIn returns false.
                                if (fragment.ensureLoggedIn()) {
                                    // An existing favorite is removed in one of two ways. Upload
                                    // status 1 marks it as to be deleted; any other status
                                    // rewrites its upload status to 3 through the db_session
                                    // handler. Failures are only logged, and the routes still
                                    // reload.
                                    if (route.favorite) {
                                        String favoriteId = route.favoriteId;
                                        FavoriteStationContent favoriteContent = fragment.routeStore;
                                        try {
                                            if (favoriteContent.getUploadStatus(favoriteId) == 1) {
                                                ArrayList<String> ids = new ArrayList<>();
                                                ids.add(favoriteId);
                                                favoriteContent.updateStatusAsToBeDeleted(ids);
                                            } else {
                                                ActionHandlerFactory.getProcessor(
                                                        AdapterRegistry.serviceClassMap.get("db_session"), null)
                                                        .executeQuery(String.format(TicketSqlQueries.updateFavUploadStatusByRefId,
                                                                Integer.valueOf(3), favoriteId));
                                            }
                                        } catch (Exception exception) {
                                            XeroxLogger.LogErr("FavoriteStationContent",
                                                    "updateStationItem - Exception  : " + exception.getMessage());
                                        }
                                    } else {
                                        // A new favorite is stored as JSON with route_id and
                                        // route_name. If the insert reports failure, the handler
                                        // returns before reloading.
                                        JSONObject routeJson = new JSONObject();
                                        routeJson.put("route_id", route.id);
                                        routeJson.put("route_name", route.name);
                                        String routeText = routeJson.toString();
                                        if (true != fragment.routeStore.insertStationItem("BusRoutePurchase",
                                                "BusRoutePurchase", routeText)) {
                                            return;
                                        }
                                    }
                                    // Reloading lets the fragment rebuild the list, so the icons
                                    // reflect the new favorite state.
                                    fragment.loadRoutes();
                                }
                            } catch (Exception exception) {
                                CommonUtils.logErrorMessage(exception,
                                        new StringBuilder("Error : onStationItemListener  : "), "MyBusRouteFragment");
                            }
                        }
                    }
                });

                // Favorites get the selected icon with the favorite colour; the others get the
                // unselected icon tinted from the theme attribute.
                if (true == stationHolder.station.favorite) {
                    stationHolder.favoriteIcon.setImageResource(R.drawable.ic_favselected);
                    ImageViewCompat.setImageTintList(stationHolder.favoriteIcon,
                            ColorStateList.valueOf(ContextCompat.getColor(stationHolder.rowView.getContext(),
                                    R.color.colorFavorite)));
                } else {
                    stationHolder.favoriteIcon.setImageResource(R.drawable.ic_favnotselected);
                    ImageViewCompat.setImageTintList(stationHolder.favoriteIcon,
                            ColorStateList.valueOf(app.common.client.ApiClient.resolveColorAttr(AppHelper.activity,
                                    R.attr.favicontintcolor)));
                }

            } else {
                // Header rows show the entry's name on the section-header colour; their click
                // listener does nothing.
                SectionDividerViewHolder sectionHolder = ((SectionDividerViewHolder) holder);
                sectionHolder.root.setBackgroundColor(
                        AppHelper.getThemeColor(R.color.colorSectionHeader));
                sectionHolder.sectionHeader.setText(stops.get(position).name);
                sectionHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                        }
                    }
                });
            }
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception, new StringBuilder("onBindViewHolder" + " -  Exception: "),
                    "MyBusRoutesRecyclerViewAdapter");
        }
    }

    /**
     * Holds the row's views and the RouteOption last bound to it. The favorite icon is made
     * visible for every station row.
     */
    public class StationViewHolder extends RecyclerView.ViewHolder {
        public final TextView stationName;
        public final AppCompatImageView favoriteIcon;
        public final View rowView;
        public RouteOption station;

        public StationViewHolder(View view) {
            super(view);
            rowView = view;
            stationName = view.findViewById(R.id.tv_station_name);
            favoriteIcon = view.findViewById(R.id.img_favstation);
            favoriteIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no methods; the adapter relies on the implementer being a MyBusRouteFragment.
     */
    public interface RouteListener {
    }
}
