/*
 * Lists bus routes mixed with section header rows, and decides what happens when a route row or
 * its star is tapped. A row tap asks BusRouteRepository for the route's tariffs and zones. It then
 * opens a tariff or zone picker, or reports the single zone back to the route list. A star tap
 * adds or removes the favorite through the list fragment's helper, reloads the routes from the
 * database and installs a fresh adapter. Both handlers reach the list fragment only through the
 * static listener, which a lifecycle observer clears when its owner is destroyed.
 */
package app.busroute.ui;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.busroute.ui.BusRouteRepository.BusRoute;
import app.common.utils.AppHelper;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.startup.AppConfig;
import app.db.action.ActionHandlerFactory;
import app.common.utils.AdapterRegistry;
import app.data.queries.TicketSqlQueries;
import app.ui.widgets.SectionDividerViewHolder;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavoriteRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * RecyclerView positions map straight onto this list, and header entries sit in it alongside
     * real routes.
     */
    public final List<BusRoute> routes;
    /**
     * This field is static, so every instance shares the listener passed to the most recently
     * built adapter. Both click handlers cast it to RouteListFragment, so it must be that
     * type.
     */
    public static FavoriteRouteListener listener;

    /**
     * Each construction overwrites the shared static listener, so the adapter built last decides
     * which fragment every row tap reaches.
     */
    public FavoriteRouteAdapter(List<BusRoute> items, FavoriteRouteListener callbacks) {
        routes = items;
        listener = callbacks;
        if (callbacks instanceof LifecycleOwner) {
            ((LifecycleOwner) callbacks).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // The identity check keeps a newer adapter's listener. If fragment A builds an
                    // adapter and then fragment B builds another, destroying A leaves B's listener
                    // in place.
                    if (event == Lifecycle.Event.ON_DESTROY && listener == callbacks) {
                        listener = null;
                    }
                }
            });
        }
    }

    public interface FavoriteRouteListener  {
    }

    /**
     * Returns 1 for header entries and 0 for routes; onCreateViewHolder and onBindViewHolder
     * branch on these same two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (routes.get(position).header)
            return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType == 0){
            view = CommonUtils.inflateLayout(parent, R.layout.content_only_route, parent, false);
            viewHolder = new RouteViewHolder(view);
        }
        else {
            view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);
            viewHolder = new SectionDividerViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder's own view type is used, which matches the layout it was created with.
        if (holder.getItemViewType() == 0) {
            final RouteViewHolder routeHolder = (RouteViewHolder)holder;

            // The route is stored on the holder so the click handlers read the route bound at tap
            // time, not the one from an earlier bind, since holders are reused while scrolling.
            routeHolder.route = routes.get(position);
            routeHolder.routeNumberText.setText(routes.get(position).routeId);
            routeHolder.routeNameText.setText(routes.get(position).routeName);

            AppCompatImageView favImage1 = routeHolder.favoriteIcon;
            AppHelper appHelper1 =new AppHelper();
            appHelper1.setTintColor(favImage1,R.color.colorAppThemeText);

            // Both branches set the drawable and the tint, because a reused holder would otherwise
            // keep the star of the route it showed before.
            if (true == routeHolder.route.favorite) {
                routeHolder.favoriteIcon.setImageResource(R.drawable.ic_favselected);
                AppCompatImageView favImage = routeHolder.favoriteIcon;
                int color = ContextCompat.getColor(routeHolder.root.getContext(), R.color.colorFavorite);
                ImageViewCompat.setImageTintList(favImage, ColorStateList.valueOf(color));

            }
            else {
                routeHolder.favoriteIcon.setImageResource(R.drawable.ic_favnotselected);
                AppCompatImageView favImage = routeHolder.favoriteIcon;
                int color = app.common.client.ApiClient.resolveColorAttr(AppHelper.activity, R.attr.favicontintcolor);
                ImageViewCompat.setImageTintList(favImage, ColorStateList.valueOf(color));
            }
            routeHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null once the owning fragment has been destroyed, and then the tap does
                    // nothing.
                    if (null != FavoriteRouteAdapter.listener) {
                        BusRoute route = routeHolder.route;
                        // The cast assumes the listener is a RouteListFragment. hideKeyboard,
                        // helper, routes and routeRecycler are all read from it.
                        RouteListFragment fragment = (RouteListFragment) FavoriteRouteAdapter.listener;
                        try {
                            fragment.hideKeyboard();
                            BusRouteRepository repository = new BusRouteRepository();
                            ArrayList<BusRoute> tariffs = repository.getTariffDetails(route);
                            BaseFragment frag;
                            FragmentTransaction tx;
                            String tag;
                            // The tariff and zone counts pick the target. Three tariffs open the
                            // tariff picker. One tariff with two zones opens the zone picker. One
                            // tariff with one zone goes to onRouteSelected. No tariffs, or one
                            // tariff with no zones, does nothing.
                            if (null != tariffs && tariffs.size() > 1) {
                                BusRouteTariffFragment tariffFragment = new BusRouteTariffFragment();
                                frag = tariffFragment;
                                tariffFragment.routes = tariffs;
                                FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
                                tx = transaction.beginTransaction();
                                tag = "routetariffselection";
                            }
                            else {
                                // Sizes above one were handled above, so this returns for a null
                                // or empty tariff list.
                                if (null == tariffs || tariffs.size() != 1) {
                                    return;
                                }
                                ArrayList<BusRoute> zones = repository.getZoneDetails(tariffs.get(0));
                                if (null == zones || zones.size() <= 1) {
                                    // A single zone goes straight to the route selection
                                    if (null != zones && zones.size() == 1) {
                                        fragment.onRouteSelected(zones.get(0));
                                    }
                                    return;
                                }
                                ZoneSelectionFragment zoneFragment = new ZoneSelectionFragment();
                                frag = zoneFragment;
                                zoneFragment.zones = zones;
                                FragmentManager transaction = fragment.getActivity().getSupportFragmentManager();
                                tx = transaction.beginTransaction();
                                tag = "routezoneselection";
                            }
                            // Adding to the back stack lets Back return to the route list, and the
                            // tag names which picker was shown.
                            tx.replace(R.id.frame_layout, frag, tag);
                            tx.addToBackStack(null);
                            tx.commit();
                        }
                        catch (Exception e) {
                            // Any failure in the lookups or the transaction is logged, and the
                            // list stays as it is.
                            CommonUtils.logErrorMessage(e, "Error : onStationItemListener  : ", BaseFragment.logTag);
                        }
                    }
                }
            });
            routeHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != FavoriteRouteAdapter.listener) {
                        BusRoute route = routeHolder.route;
                        RouteListFragment fragment = (RouteListFragment) FavoriteRouteAdapter.listener;
                        try {
                            RecyclerView recyclerView;
                            FavoriteRouteAdapter adapter;
                            // A filled star removes the favorite; an empty star adds one.
                            if (route.favorite) {
                                String favoriteId = route.favoriteReference;
                                FavoriteStationContent content = fragment.helper;
                                try {
                                    // When the upload status is 1, the entry is handed to
                                    // updateStatusAsToBeDeleted. Any other status has its upload
                                    // status set to 3 directly by SQL, keyed by the route's
                                    // favoriteReference.
                                    if (content.getUploadStatus(favoriteId) == 1) {
                                        ArrayList<String> ids = new ArrayList<>();
                                        ids.add(favoriteId);
                                        content.updateStatusAsToBeDeleted(ids);
                                    }
                                    else {
                                        ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null)
                                                .executeSql(String.format(TicketSqlQueries.updateFavUploadStatusByRefId, 3, favoriteId));
                                    }
                                }
                                catch (Exception updateError) {
                                    // A failed status update is only logged; the list below is
                                    // still reloaded.
                                    XeroxLogger.LogErr("FavoriteStationContent",
                                            "updateStationItem - Exception  : " + updateError.getMessage());
                                }
                                // Both the plain route list on the fragment and the list with
                                // favorites marked are reread for the database version from
                                // AppConfig, so the fragment's copy and the shown list agree.
                                BusRouteRepository repository = new BusRouteRepository();
                                fragment.routes = repository.getRoutes(AppConfig.getVersionG4());
                                List<BusRoute> items = repository.getRoutesWithFavorites(AppConfig.getVersionG4());
                                recyclerView = fragment.routeRecycler;
                                adapter = new FavoriteRouteAdapter(items, fragment);
                            }
                            else {
                                // The favorite is stored as a JSON object with route_id,
                                // route_name and product_id, under the BusRoutePurchase type.
                                JSONObject json = new JSONObject();
                                json.put("route_id", route.routeId);
                                json.put("route_name", route.routeName);
                                json.put("product_id", route.prodId);
                                String data = json.toString();
                                // If insertStationItem does not return true, nothing is reloaded and the
                                // star stays as drawn.
                                if (true != fragment.helper.insertStationItem("BusRoutePurchase", "BusRoutePurchase", data)) {
                                    return;
                                }
                                BusRouteRepository repository = new BusRouteRepository();
                                fragment.routes = repository.getRoutes(AppConfig.getVersionG4());
                                List<BusRoute> items = repository.getRoutesWithFavorites(AppConfig.getVersionG4());
                                recyclerView = fragment.routeRecycler;
                                adapter = new FavoriteRouteAdapter(items, fragment);
                            }
                            // Replacing the adapter redraws every row with the new favorite flags.
                            // The new adapter also rebinds the static listener to the same
                            // fragment.
                            recyclerView.setAdapter(adapter);
                        }
                        catch (Exception e) {
                            CommonUtils.logErrorMessage(e, "Error : onStationItemListener  : ", BaseFragment.logTag);
                        }
                    }
                }
            });
        }
        else{
            final SectionDividerViewHolder sectiontHolder = (SectionDividerViewHolder)holder;
            // Header rows reuse routeName as their title and take the section colour from the
            // theme.
            sectiontHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
            sectiontHolder.sectionHeader.setText(routes.get(position).routeName);
        }
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * route is the only field not fixed at construction; it is reassigned on every bind.
     */
    public class RouteViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView routeNumberText;
        public final TextView routeNameText;
        public final AppCompatImageView favoriteIcon;
        public BusRoute route;

        public RouteViewHolder(View view) {
            super(view);
            this.root = view;
            this.routeNumberText = (TextView) view.findViewById(R.id.tv_route_no);
            this.routeNameText = view.findViewById(R.id.tv_route_name);
            this.favoriteIcon = (AppCompatImageView) view.findViewById(R.id.img_favorite);
        }
    }
}
