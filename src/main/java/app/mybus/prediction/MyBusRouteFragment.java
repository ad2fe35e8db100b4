/*
 * Loads bus routes from the local ticket database, marks the ones the user saved as favorites, and
 * shows them in a RecyclerView as a favorites group followed by a group of all routes. The
 * ungrouped list is kept in routes so filterRoutes can rebuild a grouped, filtered list for each
 * search text. That text comes either from this fragment's own SearchView or from the hosting
 * tabbed screen. When onUiAction receives a response with at least one direction, it stores that
 * response and selectedRoute in the activity-scoped MyBusViewModel and replaces the screen with a
 * MyBusDirectionFragment.
 */
package app.mybus.prediction;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirectionResponseData;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.common.utils.UiActionCallback;
import app.common.utils.AppHelper;
import app.common.utils.AdapterRegistry;
import androidx.lifecycle.ViewModelProvider;
import app.helpers.CommonUtils;
import app.favorites.FavoriteStationContent;
import app.db.action.ActionHandlerFactory;
import app.db.action.AbstractDbActionHandler;
import app.data.queries.TicketSqlQueries;
import app.request.handler.ApiRequestType;
import app.busroute.ui.BusRouteRepository.RouteOption;
import app.viewmodel.MyBusViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.fragment.app.FragmentTransaction;

/**
 * Serves as the adapter's route listener and as the callback for API responses handled in
 * onUiAction.
 */
public class MyBusRouteFragment extends BaseFragment implements MyBusRoutesAdapter.RouteListener, UiActionCallback {

    public MyBusRoutesAdapter routesAdapter;
    /**
     * Flat list of every route built by loadRoutes, without header rows; filterRoutes always
     * filters from this list, never from the adapter's current rows.
     */
    public List<RouteOption> routes;
    public SearchView searchView;
    /**
     * Value of the "From" argument; "Rider Tools" shows the local search field, and the value is
     * forwarded to the direction screen.
     */
    public String fromSource = "";
    public RecyclerView routeRecyclerView;
    public ProgressBar progressBar;
    /**
     * Passed to the direction screen as busStatus in onUiAction.
     */
    public RouteOption selectedRoute;
    public FavoriteStationContent routeStore;

    /**
     * Filters the routes by the search text; favorites are listed before all routes
     */
    public void filterRoutes(String newText)
    {
        // The result lists the favorites group first and then the all-routes group, so a route
        // marked favorite appears in both.
        List<RouteOption> matchingItems = new ArrayList<>();
        ArrayList<RouteOption> matchingFavs = new ArrayList<>();

        ArrayList<RouteOption> allRoutes = new ArrayList<>();
        boolean addedFavRoutes = false;
        boolean addedRoutes = false;

        for (int index = 0; index < routes.size(); index++)
        {
            RouteOption item = routes.get(index);
            // Case-insensitive substring match on displayText, so an empty newText matches every
            // route. For example, with "10 Downtown" (favorite) and "22 Uptown", the text "town"
            // yields a Favorites header, route 10, a Routes header, route 10 and route 22: five
            // rows in all.
            if (item.displayText.toLowerCase().contains(newText.toLowerCase()))
            {
                // A group's header row is added only before its first match, so a group with no
                // matches has no header.
                if (!addedFavRoutes && item.favorite)
                {
                    matchingFavs.add(new RouteOption("", AppHelper.getStringResource(R.string.Favorites), false, false, true));
                    addedFavRoutes = true;
                }
                if (item.favorite)
                    matchingFavs.add(item);
                if (!addedRoutes )
                {
                    allRoutes.add(new RouteOption("", AppHelper.getStringResource(R.string.routes), false, false, true));
                    addedRoutes = true;
                }
                allRoutes.add(item);
            }
        }
        if (matchingFavs.size() > 0)
        {
            matchingItems.addAll(matchingFavs);
        }
        if (allRoutes.size() > 0)
        {
            matchingItems.addAll(allRoutes);
        }

        // Swaps the adapter's rows in place; loadRoutes must already have created routesAdapter
        // and routes.
        routesAdapter.stops = matchingItems;
        routesAdapter.notifyDataSetChanged();
    }
    /**
     * Load routes from the static data, check for user favorite routes
     *
     */
    public void loadRoutes() {

        FavoriteStationContent favStore = new FavoriteStationContent();
        List<FavoriteStationContent.FavoriteItem> favRoutes = new ArrayList<>();
        // Favorites are read from the "BusRoutePurchase" module; each item's favInfo is JSON
        // holding a "route_id".
        favRoutes = favStore.getFavStationsForModule("BusRoutePurchase");

        List<RouteOption> routes = new ArrayList<>();
        String fav_id = "";
        boolean fav = false;
        // This first pass builds the flat list used by filterRoutes, joining title and description
        // with one space.
        try
        {
            Object[] processorArgs = new Object[2];
            processorArgs[0] = AppHelper.activity;
            AbstractDbActionHandler handler = ActionHandlerFactory.getProcessor(
                    AdapterRegistry.serviceClassMap.get("db_read_ticket"), processorArgs);
            JSONArray routesArray = new JSONArray();
            // The query's rows are appended into routesArray, which is then read as one JSON
            // object per route with ROUTE and ROUTE_DESCRIPTION.
            handler.executeSingleQueryReturnsArray(TicketSqlQueries.selectBusRoutes, "success", 0, routesArray);
            for (int index = 0; index < routesArray.length(); index++) {
                JSONObject routeObject = routesArray.getJSONObject(index);
                String title = routeObject.getString("ROUTE");
                String description = routeObject.getString("ROUTE_DESCRIPTION");
                String combinedTitle = String.format("%s %s", title, description);
                fav_id = "";
                fav = false;
                for (int metaIndex = 0; metaIndex < favRoutes.size(); metaIndex++) {
                    FavoriteStationContent.FavoriteItem station = favRoutes.get(metaIndex);
                    JSONObject data = new JSONObject(station.favInfo);
                    String id = data.getString("route_id");
                    // Compared case-insensitively with the route title; the loop never stops
                    // early, so when several favorites share a route_id the last one's refId is
                    // kept.
                    if (id.equalsIgnoreCase(title)) {
                        fav_id = station.refId;
                        fav = true;
                    }
                }
                RouteOption route = new RouteOption(title, description, false, false, false);
                route.favorite = (fav);
                route.favoriteId = (fav_id);
                route.displayText = (combinedTitle);
                routes.add(route);
            }
        }
        catch (Exception e) {
            // On any failure the rows parsed so far are kept, because routes is assigned after the
            // catch.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getBusRoutesForRidersInfo - Exception: "), "MyBusRoutesRecyclerViewAdapter");
        }

        this.routes = routes;

        // The second pass runs the same query again to build the grouped list for the adapter,
        // joining title and description with two spaces.
        List<RouteOption> modifiedRoutes = new ArrayList<>();
        boolean favFlag = true;
        boolean routesFlag = true;
        try
        {
            List<RouteOption> favItems = new ArrayList<>();
            List<RouteOption> routeItems = new ArrayList<>();

            Object[] processorArgs = new Object[2];
            processorArgs[0] = AppHelper.activity;
            AbstractDbActionHandler handler = ActionHandlerFactory.getProcessor(
                    AdapterRegistry.serviceClassMap.get("db_read_ticket"), processorArgs);
            JSONArray routesArray = new JSONArray();
            handler.executeSingleQueryReturnsArray(TicketSqlQueries.selectBusRoutes, "success", 0, routesArray);
            for (int index = 0; index < routesArray.length(); index++)
            {
                JSONObject routeObject = routesArray.getJSONObject(index);
                String title = routeObject.getString("ROUTE");
                String description = routeObject.getString("ROUTE_DESCRIPTION");
                String combinedTitle = String.format("%s  %s", title, description);

                fav = false;
                fav_id = "";
                /* check if is saved in favorites */
                for (int metaIndex = 0; metaIndex < favRoutes.size(); metaIndex++)
                {
                    FavoriteStationContent.FavoriteItem station = favRoutes.get(metaIndex);
                    JSONObject data = new JSONObject(station.favInfo);
                    String id = data.getString("route_id");
                    if (id.equalsIgnoreCase(title))
                {
                        fav_id = station.refId;
                        fav = true;
                    }
                }

                RouteOption route = new RouteOption(title, description, false, false, false);
                route.favorite = (fav);
                route.favoriteId = (fav_id);
                route.displayText = (combinedTitle);
                // Favorite routes go into favItems behind one header added on the first favorite;
                // every route, favorite or not, also goes into routeItems behind the routes
                // header.
                if (route.favorite)
                {
                    /* add parent */
                    if (favFlag)
                    {
                        RouteOption checkListItem = new RouteOption("", AppHelper.getStringResource(R.string.favorite), false, false, true);
                        checkListItem.displayText = AppHelper.getStringResource(R.string.favorite);
                        checkListItem.isHeader = true;
                        favItems.add(checkListItem);
                        favFlag = false;
                    }
                    favItems.add(route);
                }
                    if (routesFlag)
                    {
                        RouteOption checkListItem = new RouteOption("", AppHelper.getStringResource(R.string.routes), false, false, true);
                        checkListItem.isHeader = true;
                        checkListItem.displayText = AppHelper.getStringResource(R.string.routes);
                        routeItems.add(checkListItem);
                        routesFlag = false;
                    }

                    routeItems.add(route);
            }

            // The groups are joined only after the loop, so a failure partway through leaves
            // modifiedRoutes empty and the list shows no rows.
            if (favItems.size() > 0)
            {
                modifiedRoutes.addAll(favItems);
            }
            if (routeItems.size() > 0)
            {
                modifiedRoutes.addAll(routeItems);
            }

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getBusRoutesForRidersInfo - Exception: "), "MyBusRoutesRecyclerViewAdapter");
        }

// set up the RecyclerView
        routesAdapter = new MyBusRoutesAdapter(modifiedRoutes, this);
        // Each run of loadRoutes replaces the adapter, and the progress bar is hidden whether or
        // not loading succeeded.
        routeRecyclerView.setAdapter(routesAdapter);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public MyBusRouteFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        XeroxLogger.LogDbg("MyBusRouteFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.nav_mybus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyBusRouteFragment", "onCreateView ");
        View view = inflater.inflate(R.layout.fragment_my_bus_route, container, false);

        routeRecyclerView = (RecyclerView) view.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.org_prg);
        routeRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        routeRecyclerView.setLayoutManager(layoutManager);
        routeStore = new FavoriteStationContent();
        searchView = (SearchView) view.findViewById(R.id.search_station);

        // loadRoutes runs synchronously here, so the progress bar is hidden again before the view
        // is returned.
        progressBar.setVisibility(View.VISIBLE);
        loadRoutes();

        /* for result */
        fromSource = getArguments () != null && getArguments().containsKey("From") ? getArguments().getString("From") : "";
        if (fromSource != null && fromSource.equalsIgnoreCase("Rider Tools"))
        {
            screenName = getString (R.string.time_table);
            this.searchView.setVisibility(View.VISIBLE);
        }
        else
            this.searchView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onUiAction(int status, ApiRequestType requestType, JSONObject jsonObject) {
        // Progress is hidden for every status before the response is examined.
        setProgressVisible(false);
        if (status == 0) {
            try
            {
                // A response carrying "ErrorMessage" is dropped without navigation.
                if (jsonObject.has("ErrorMessage"))
                {
                    String val = jsonObject.getString("ErrorMessage");
                    return;
                }

                // The JSON is parsed with Gson, and navigation happens only when at least one
                // direction is listed.
                MyBusDirectionResponseData fares = new Gson().fromJson(jsonObject.toString(), MyBusDirectionResponseData.class);
                if (fares.getDirections().size() > 0)
                {
                    Fragment fragment = new MyBusDirectionFragment();
                    Bundle args = new Bundle();
                    args.putString("From",fromSource);
                    fragment.setArguments(args);
                    // Scoped to the activity so the direction fragment can read the same model
                    // instance after the replace.
                    MyBusViewModel model = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);

                    model.directionResponse = fares;
                    model.busStatus = selectedRoute;

                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction backStateName = manager.beginTransaction();
                    // Replaces the activity's frame_layout and adds a back stack entry, so Back
                    // returns to this list.
                    backStateName.replace(R.id.frame_layout, fragment, "mybusdirection");
                    backStateName.addToBackStack("mybusdirection");
                    backStateName.commit();
                }
            } catch (Exception e) {
                // Parsing or navigation errors are only logged, and nothing more is shown.
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "MyBusRouteFragment");
            }

        }
        else if (status == -1) {
            // A status of -1 hands the response to showStatusMessage under the screen name; any
            // other status is ignored.
            showStatusMessage(jsonObject, getString (R.string.nav_mybus));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("MyBusRouteFragment", "onAttach ");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on every start: the query is cleared before the listener is attached, so clearing
        // it does not call filterRoutes.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change refilters the full route list from scratch.
                filterRoutes(newText);
                return true;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("MyBusRouteFragment", "onViewCreated ");
    }
}
