/*
 * Builds three searchable lists of timetable PDFs and shows each in its own RecyclerView. Rail and
 * light rail lines come from bundled JSON assets, and bus routes come from the ticket database
 * plus a few routes added by hand. onCreateView fills the three public lists. onStart clears the
 * search box and installs a filter listener. onResume wraps each list in a fresh
 * StationListAdapter with this fragment as host. The filter listener builds a filtered copy of
 * every list on each keystroke and hands it to the matching adapter, so it relies on onResume
 * having created the adapters before the user types. Tapping a row opens its PDF through
 * StationListAdapter.
 */
package app.schedules;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.RouteOrderComparator;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A fragment listing printable timetables for bus, rail and light rail lines. */
public class PrintableTimetableFragment extends BaseFragment implements StationListAdapter.StationHost {


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process or configuration changes.
     */
    public PrintableTimetableFragment() {

    }

    /**
     * These are the full, unfiltered lists. The search filter only reads them and builds new
     * lists, so clearing the query shows every entry again.
     */
    public ArrayList<BusRouteRepository.ZoneInfo> busRoutes = new ArrayList<>();
    public ArrayList<BusRouteRepository.ZoneInfo> railLines = new ArrayList<>();
    public ArrayList<BusRouteRepository.ZoneInfo> lightRailLines = new ArrayList<>();

    /*
     * onCreate(Bundle) - override BaseFragment for setup
     * just setup defaults and call super.onCreate
     */
    @Override
    public void onCreate(Bundle savedInstantState) {
        // Both base-class fields are assigned before super.onCreate runs, so they are already in
        // place during the base class's own setup.
        super.keepState = true;
        super.screenName = getString(R.string.select_schedule);
        super.onCreate(savedInstantState);
    }

    /*
     * onCreateView - override BaseFragment to customize
     * onCreateView should return the root view for each Fragment instance
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printable_layout, container, false);
        tintImageViewFromAttr(view,R.id.img_mytrains_item, R.color.colorWhite);
        tintImageViewFromAttr(view,R.id.img_lightrailschedule_item, R.color.colorWhite);
        tintImageViewFromAttr(view,R.id.img_bus_routes_icon_item, R.color.colorWhite);

        // The views are kept in fields because onStart and onResume, which run after this method,
        // configure them.
        searchView = view.findViewById(R.id.search_station);
        trainsRecycler = view.findViewById(R.id.recvw_mytrains_stops);
        busRecycler = view.findViewById(R.id.recvw_bus_routes);
        lightRailRecycler = view.findViewById(R.id.recvw_lightrail_favorites);
        try{
            // The list is cleared first because onCreateView can run again for the same fragment
            // instance, for example when it returns from the back stack, and the lists live on the
            // instance. Without the clear, every entry would be appended a second time.
            railLines.clear();
            AppHelper helper = new AppHelper();
            // Each element of the "railinfo" array needs name, url and icon strings. getString
            // throws on a missing key, which ends the loop and keeps only the entries parsed up to
            // that point.
            String date = helper.readAssetFile("rail_lines_info.json");
            JSONObject jsonObject = new JSONObject(date);
            JSONArray jsonArray = jsonObject.getJSONArray("railinfo");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String catName = object.getString("name");
                String url = object.getString("url");
                String cat_icon = object.getString("icon");
                // Rail and light rail entries pass the line name in both the second and third
                // positions, while bus entries below pass a longer title in the third position.
                BusRouteRepository.ZoneInfo rtX = new BusRouteRepository.ZoneInfo(cat_icon,catName,catName,url);
                railLines.add(rtX);
            }
        }catch (Exception mex3){

        }
        try{
            // The light rail list follows the same pattern: it is cleared on each view creation
            // and filled from the "lightrail" array, whose elements have the same shape as the
            // rail ones.
            lightRailLines.clear();
            AppHelper helper = new AppHelper();
            String date = helper.readAssetFile("light_rail_lines.json");
            JSONObject jsonObject = new JSONObject(date);
            JSONArray jsonArray = jsonObject.getJSONArray("lightrail");
            helper.getPdfUrl("LR");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String catName = object.getString("name");
                String url = object.getString("url");
                String cat_icon = object.getString("icon");
                BusRouteRepository.ZoneInfo rtX = new BusRouteRepository.ZoneInfo(cat_icon,catName,catName,url);
                lightRailLines.add(rtX);
            }
        }catch (Exception mex3){

        }
        // The repository instance is used only to build the comparator for the final sort.
        BusRouteRepository model = new BusRouteRepository();
        ArrayList<BusRouteRepository.ZoneInfo> busRoutesList = new ArrayList<>();
        // Each bus PDF address is this root followed by a route key; for example, route "12" gives
        // the root plus "12".
        String rootUrl = new AppHelper().getPdfUrl("Bus");
        try{
            JSONArray mRoutes = new JSONArray();
            // Runs the bus-route select through the handler registered under "db_read_ticket". The
            // resulting rows are then read from mRoutes, each for its ROUTE and ROUTE_DESCRIPTION
            // columns.
            AbstractDbActionHandler processor = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);
            processor.executeMultiSelectQuery(TicketSqlQueries.selectBusRoutes, "success", 0, mRoutes);
           for (int i = 0; i < mRoutes.length(); i++) {
                JSONObject recObj = mRoutes.getJSONObject(i);
                String routeNumber = recObj.getString("ROUTE");
                String routeDescription = recObj.getString("ROUTE_DESCRIPTION");
                String time_table_location = rootUrl + routeNumber;
                // Two routes map to differently named PDFs: 250 uses the root plus "go 25", and
                // 258 uses the root plus "go 28". The comparison ignores case only.
                if (routeNumber.equalsIgnoreCase("250"))
                    time_table_location = rootUrl+"go 25";
                if (routeNumber.equalsIgnoreCase("258"))
                    time_table_location = rootUrl+"go 28";
                // The title joins number and description with two spaces; for example, "12" and
                // "Main St" give "12  Main St".
                String susTitleAlt = String.format("%s  %s", routeNumber, routeDescription);
                BusRouteRepository.ZoneInfo rtX = new BusRouteRepository.ZoneInfo(null,routeNumber,susTitleAlt,time_table_location);
                busRoutesList.add(rtX);
           }
            // Four routes that the query does not return are appended by hand with fixed titles.
            // Route 891 reuses the 890 address, so both rows open the same PDF.
            String busRouteNumber = "308";
            String routeDescription = "308 Six Flags Great Adventure";
            String time_table_location = rootUrl + busRouteNumber;
            BusRouteRepository.ZoneInfo rtX = new BusRouteRepository.ZoneInfo(null,busRouteNumber,routeDescription,time_table_location);
            busRoutesList.add(rtX);
            busRouteNumber = "890";
            routeDescription = "890 South Main Street - Heckman";
            time_table_location = rootUrl + busRouteNumber;
            rtX = new BusRouteRepository.ZoneInfo(null,busRouteNumber,routeDescription,time_table_location);
            busRoutesList.add(rtX);
            busRouteNumber = "891";
            routeDescription = "891 Heckman - South Main Street";
            time_table_location = rootUrl + "890";
            rtX = new BusRouteRepository.ZoneInfo(null,busRouteNumber,routeDescription,time_table_location);
            busRoutesList.add(rtX);
            busRouteNumber = "986";
            routeDescription = "986 Summit - Murray Hill - Plainfield";
            time_table_location = rootUrl + busRouteNumber;
            rtX = new BusRouteRepository.ZoneInfo(null,busRouteNumber,routeDescription,time_table_location);
            busRoutesList.add(rtX);
            // Sorting runs after the manual additions so they fall into comparator order instead
            // of staying at the end. If the query or row parsing throws, neither the additions nor
            // the sort happen, and only the rows collected so far are kept.
            busRoutesList.sort(new RouteOrderComparator(model));
        }catch (Exception ex) {
            StringBuilder errMsg = CommonUtils.newBuilder("getPrintableBusRoutes - Exception: ");
            String logTag = "MyBusRoutesRecyclerViewAdapter";
            CommonUtils.logErrorMessage(ex, errMsg, logTag);
        }
        // The field is assigned outside the try, so it is replaced even after a failure and never
        // keeps a previous load's routes.
        busRoutes = busRoutesList;
        return view;
    }
    @Override
    public void onResume(){
        // Set the adapter
            Context context = getContext();
            // All three adapters are rebuilt from the full lists on every resume, so any filtered
            // contents an adapter held are replaced by every entry.
            busRecycler.setHasFixedSize(true);
            busRecycler.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the bus list does not handle nested scroll events itself
            // and scrolls along with its parent.
            busRecycler.setNestedScrollingEnabled(false);
            Context context_router = getContext();
            busAdapter = new StationListAdapter(busRoutes, (StationListAdapter.StationHost) this);
            busRecycler.setAdapter(busAdapter);


        trainsRecycler.setHasFixedSize(true);
        trainsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        context_router = getContext();
        railAdapter = new StationListAdapter(railLines, (StationListAdapter.StationHost) this);
        trainsRecycler.setAdapter(railAdapter);
        lightRailRecycler.setHasFixedSize(true);
        lightRailRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        context_router = getContext();
        lightRailAdapter = new StationListAdapter(lightRailLines, (StationListAdapter.StationHost) this);
        lightRailRecycler.setAdapter(lightRailAdapter);
        // Turns off the progress indicator. The product list calls setProgressVisible(true) on its
        // own fragment just before opening this one.
        setProgressVisible(false);
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        try{
            // The query is reset and focus disabled on each start, before the listener is
            // attached, so the field starts empty when the screen returns.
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
                    // Each change rebuilds three new lists by case-insensitive substring match on
                    // each entry's type; for example, "main" matches "12  Main St". An empty query
                    // matches every entry, because every string contains the empty string.
                    ArrayList<BusRouteRepository.ZoneInfo> filteredList = new ArrayList<>();
                    ArrayList<BusRouteRepository.ZoneInfo> filteredListRail = new ArrayList<>();
                    ArrayList<BusRouteRepository.ZoneInfo> filteredListLightRail = new ArrayList<>();
                    for (int n = 0; n < busRoutes.size(); n++) {
                        BusRouteRepository.ZoneInfo x = busRoutes.get(n);
                        boolean matched = x.type.toLowerCase().contains(newText.toLowerCase());
                        if (matched)
                            filteredList.add(x);
                    }
                    for (int n = 0; n < railLines.size(); n++) {
                        BusRouteRepository.ZoneInfo x = railLines.get(n);
                        boolean matched = x.type.toLowerCase().contains(newText.toLowerCase());
                        if (matched)
                            filteredListRail.add(x);
                    }
                    for (int n = 0; n < lightRailLines.size(); n++) {
                        BusRouteRepository.ZoneInfo x = lightRailLines.get(n);
                        boolean matched = x.type.toLowerCase().contains(newText.toLowerCase());
                        if (matched)
                            filteredListLightRail.add(x);
                    }
                    // Each adapter's stations field is swapped for its filtered list and then
                    // redrawn. The full lists are left unchanged for the next keystroke.
                    railAdapter.stations = filteredListRail;
                    railAdapter.notifyDataSetChanged();
                    busAdapter.stations = filteredList;
                    busAdapter.notifyDataSetChanged();
                    lightRailAdapter.stations = filteredListLightRail;
                    lightRailAdapter.notifyDataSetChanged();
                    // Returning true tells the SearchView that this listener handled the text
                    // change.
                    return true;
                }
            });
        }
        catch (Exception e) {
            String logTag = BaseFragment.logTag;
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onStart -  Exception: "), logTag);
        }
    }

    /**
     * The views are set in onCreateView and the adapters in onResume; both are null before those
     * calls.
     */
    public SearchView searchView;
    public RecyclerView busRecycler;
    public RecyclerView trainsRecycler;
    public RecyclerView lightRailRecycler;
    public StationListAdapter busAdapter;
    public StationListAdapter railAdapter;
    public StationListAdapter lightRailAdapter;
}
