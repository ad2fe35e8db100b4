/*
 * Shows the bus routes a user can subscribe to alerts for, lets them filter and select several,
 * and submits the chosen routes as an alert subscription request. Routes come from the
 * activity-scoped BusRouteViewModel when already loaded; otherwise they come from a local database
 * query whose rows are mapped into RouteOption objects and cached back into the view model. The
 * adapter shares these objects and calls updateAddRoutesButton after each toggle. Pressing the add
 * button builds one alert object per selected route and sends them through
 * AlertSubscriptionHandler; onUiAction then shows the error or moves on to
 * SubscribeCompleteFragment.
 */
package app.alerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.TicketSqlQueries;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.AlertSubscriptionHandler;
import app.request.handler.ApiRequestType;
import app.viewmodel.BusRouteViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusRoutesAlertsFragment extends BaseFragment implements BusRoutesAdapter.SelectionListener, UiActionCallback, View.OnClickListener {

    public RecyclerView routesRecyclerView;
    public ProgressBar progressBar;
    public BusRoutesAdapter adapter;
    public AppCompatButton addRoutesButton;
    /**
     * The full, unfiltered route list; the adapter may hold a filtered subset of the same objects.
     */
    public List<BusRouteRepository.RouteOption> routes;
    /**
     * Scoped to the activity, so the loaded routes and their selected flags outlive this
     * fragment's view.
     */
    public BusRouteViewModel routeViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("AlertsBusRoutesFragment", "onCreate ");
        screenName = getString(R.string.select_route);
        super.onCreate(savedInstanceState);
        routeViewModel = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg("AlertsBusRoutesFragment", "onCreateView ");
        View view = inflater.inflate(R.layout.fragment_alerts_bus_routes, container, false);
        routesRecyclerView = (RecyclerView) view.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.org_prg);
        addRoutesButton = view.findViewById(R.id.btn_add_routes);
        addRoutesButton.setOnClickListener(this);
        routesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        routesRecyclerView.setLayoutManager(llm);

        SearchView searchView = view.findViewById(R.id.search_station);
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching is a substring test on "id name" with the name and query lower-cased
                // and the id left as is; for example, the query "ain" matches id "62" named "Main
                // St" through "62 main st". An empty query matches every route and restores the
                // full list.
                List<BusRouteRepository.RouteOption> filtered = new ArrayList();
                for (int i = 0; i < routes.size(); i++) {
                    BusRouteRepository.RouteOption route = routes.get(i);
                    String id = route.id + " " + route.name.toLowerCase();
                    if (id.contains(newText.toLowerCase())) {
                        filtered.add(route);
                    }
                }
                // The adapter now holds only the filtered routes. The adapter's enable check looks
                // only at this list, so a selection hidden by the filter is not counted; onClick
                // still sends it.
                adapter.routes = filtered;
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        progressBar.setVisibility(View.VISIBLE);

        // Reuses the cached list, keeping any selections made earlier.
        if (routeViewModel.routes != null)
        {
            routes = routeViewModel.routes;
        }
        else
        {
            routes = new ArrayList();
            List<BusRouteRepository.RouteOption> loadedRoutes = new ArrayList<>();
            try {
                new FavoriteStationContent().getFavStationsForModule("BusRoutePurchase");
                // Two-slot argument array; only the first slot, the application context, is
                // filled.
                Object[] queryArgs = new Object[2];
                queryArgs[0] = AppHelper.appContext;
                // Looks up the database read handler registered under "db_read_ticket".
                AbstractDbActionHandler handler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), queryArgs);
                JSONArray routeArray = new JSONArray();
                // Fills routeArray with the query rows. Each row must carry ROUTE and
                // ROUTE_DESCRIPTION, or getString throws and the loop stops.
                handler.executeSingleQueryReturnsArray(TicketSqlQueries.selectBusRoutes, "success", 0, routeArray);
                for (int i = 0; i < routeArray.length(); i++) {
                    BusRouteRepository.RouteOption route = new BusRouteRepository.RouteOption();
                    JSONObject routeObject = routeArray.getJSONObject(i);
                    route.id = routeObject.getString("ROUTE");
                    route.name = routeObject.getString("ROUTE_DESCRIPTION");
                    route.description = routeObject.getString("ROUTE_DESCRIPTION");
                    loadedRoutes.add(route);
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getBusRoutesForRidersInfo - Exception: "),
                        "MyBusRoutesRecyclerViewAdapter");
            }
            routes = loadedRoutes;
            routeViewModel.routes = loadedRoutes;
        }
        // The adapter receives the full list, and this fragment as the listener it casts back to.
        adapter = new BusRoutesAdapter(routes, this);
        routesRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);

        // The button starts enabled only if the list, for example a cached one, already holds a
        // selected route.
        boolean selected = false;
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).selected) {
                selected = true;
                break;
            }
        }
        updateAddRoutesButton(selected);
        return view;
    }

    /**
     * Scans the full route list, not the adapter's filtered one. If nothing is selected, uiData
     * stays empty, no request is sent and the progress indicator is hidden again.
     */
    @Override
    public void onClick(View view) {

        try {
            setProgressVisible(true);
            JSONArray uiData = new JSONArray();
            ArrayList<BusRouteRepository.RouteOption> selectedRoutes = new ArrayList<>();
            for (int i = 0; i < routes.size(); i++) {
                if (routes.get(i).selected) {
                    selectedRoutes.add(routes.get(i));
                }
            }
            addRouteAlerts(uiData, selectedRoutes);
            if (uiData.length() > 0) {
                JSONObject uiAction = new JSONObject();
                // The request wraps the ui_action and ui_data pair under the "data" key and runs
                // it through the handler's execute. The handler replies through the static
                // uiCallback set just after.
                HashMap uiTxMap = new HashMap();
                uiAction.put("ui_action", "add_new_mta_alerts");
                uiAction.put("ui_data", uiData);
                uiTxMap.put("data", uiAction);
                (new AlertSubscriptionHandler(this.getContext())).execute(new HashMap[]{uiTxMap});
                AlertSubscriptionHandler.uiCallback = this;
            } else {
                setProgressVisible(false);
            }
        } catch (JSONException e) {
            setProgressVisible(false);
            e.printStackTrace();
        }
    }

    /**
     * Appends one alert object per route to alertData: category "3", the route id as transit_no,
     * the route name as line, and a seven-character cal_pattern of all 1s, with origin,
     * destination and time fields sent as "0". app_ref_id is string concatenation, not addition:
     * tms 5000 and index 12 give "500012".
     */
    public final void addRouteAlerts(JSONArray alertData, List<BusRouteRepository.RouteOption> routeList) {
        try {
            long tms = AppHelper.getCurrentMillis();
            for (int i = 0; i < routeList.size(); i++) {
                BusRouteRepository.RouteOption route = routeList.get(i);

                JSONObject alertObject;
                alertObject = new JSONObject();
                alertObject.put("app_ref_id", "" + tms + i);
                alertObject.put("cat_id", "3");
                alertObject.put("origin", "0");
                alertObject.put("departure", "0");
                alertObject.put("org_name", "0");
                alertObject.put("transit_no", route.id);
                alertObject.put("line", route.name);
                alertObject.put("cal_pattern", "1111111");
                alertObject.put("dest", "0");
                alertObject.put("dest_name", "0");
                alertObject.put("arrival", "0");
                alertData.put(alertObject);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Also writes routes back to the view model so the latest selections stay cached. Enabled
     * gives full opacity and disabled gives 0.5.
     */
    public void updateAddRoutesButton(boolean enabled) {
        routeViewModel.routes = routes;
        addRoutesButton.setEnabled(enabled);
        addRoutesButton.setClickable(enabled);
        addRoutesButton.setAlpha((float) (enabled ? 1 : .5));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("AlertsBusRoutesFragment", "onAttach ");
    }

    @Override
    public void onViewCreated(
            View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("AlertsBusRoutesFragment", "onViewCreated ");
    }
    /**
     * viewId 0 is handled as the subscription reply: an ErrorMessage key is shown in a dialog,
     * otherwise the confirmation fragment is added with the bus routes label. Any other viewId
     * goes to showStatusMessage.
     */
    @Override
    public void onUiAction(int viewId, ApiRequestType requestType, JSONObject responseObject) {
        setProgressVisible(false);
        if (viewId == 0) {
            try {
                if (responseObject.has("ErrorMessage")) {
                    String alertError = responseObject.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), alertError);
                } else {
                    Fragment fragment = new SubscribeCompleteFragment();
                    Bundle args = new Bundle();
                    args.putInt("param_alert_info", R.string.txt_bus_routes);
                    fragment.setArguments(args);
                    addFragment(fragment, "fragment_tag_my_transit_alert");
                }
            }catch (Exception e)
            {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "AlertsBusRoutesFragment");
            }
        } else {
            showStatusMessage(responseObject, getString(R.string.txt_my_transit_alerts));
        }
    }
}
