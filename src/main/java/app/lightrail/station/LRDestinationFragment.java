/*
 * Lists the destination stations on the origin's line, with a favorites section above a section of
 * all stations, filters them by name as the user types, and opens the next screen when one is
 * tapped. The origin and mode come from the activity-scoped LightRailViewModel that
 * LROriginFragment fills, so onCreate must run before onCreateView uses the origin. onStart builds
 * two lists: the list the search filter scans, from LightRailStationContent, and the initial
 * display list, from a database query; favorite toggles rebuild both. The tapped station is stored
 * in the view model as scheduleStatus for the screen that follows.
 */
package app.lightrail.station;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.TicketSqlQueries;
import app.home.permissions.BaseFragment;
import app.alerts.LightRailAlertsOptionsFragment;
import app.lightrail.station.LightRailStationContent.Station;
import app.viewmodel.LightRailViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LRDestinationFragment extends BaseFragment implements StationListAdapter.StationClickListener {
    public LightRailViewModel viewModel;
    /**
     * Source list that the search filter scans; it is reloaded after each favorite toggle so that
     * matches show the new flag.
     */
    public List<Station> stations;
    public StationListAdapter adapter;

    public RecyclerView stationList;
    public ProgressBar loadingBar;
    public SearchView searchView;

    /**
     * Station picked on the origin screen. onCreateView reads its stopName and onStart reads its
     * lineCode and stationCode, so it must be non-null.
     */
    public Station origin;
    /**
     * Copy of the view model's selectedIndex taken in onCreate; 1 sends a tap to the alerts
     * options screen, any other value to schedule options.
     */
    public int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("LRDestFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_to);
        screenPrefix = getString(R.string.light_rail_schedules);
        // Scoped to the activity, so this is the same instance that LROriginFragment and
        // ScheduleOptionsFragment obtain, which is how the chosen stations pass between screens.
        viewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
        origin = viewModel.liveStatus;
        mode = viewModel.selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        XeroxLogger.LogDbg("LRDestFragment", "onCreateView ");
        getActivity().setTitle(getString(R.string.travel_to));
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        searchView = (SearchView) view.findViewById(R.id.search_station);
        stationList = (RecyclerView) view.findViewById(R.id.prod_rail_stations_recycler_view);
        loadingBar = (ProgressBar) view.findViewById(R.id.org_prg);

        stationList.setHasFixedSize(true);
        stationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bar stays visible until onStart has built the adapter.
        loadingBar.setVisibility(View.VISIBLE);

        LinearLayout ticketHeader = (LinearLayout) view.findViewById(R.id.trip_info);
        ticketHeader.setVisibility(View.VISIBLE);
        TextView ticketOrg = (TextView) view.findViewById(R.id.tv_ticket_org);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));

        // The header shows the origin name above the list.
        ticketOrg.setText(origin.stopName);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg("LRDestFragment", "onStart ");
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // Clears text left from an earlier start; the listener is attached afterwards, so this
        // reset does not run the filter.
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
              // Submitting does nothing extra, since filtering already happens on every text
              // change.
              return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching is a case-insensitive substring test on stopName, so empty text matches
                // every station. Example: three matches, one of them a favorite, give six rows:
                // Favorites header, that favorite, Stations header, then all three matches, so a
                // favorite appears in both sections.
                String searchText = newText.toLowerCase();
                List<Station> searchStations=new ArrayList<>();
                List<Station> favoriteStations = new ArrayList<>();
                List<Station> allStations = new ArrayList<>();
                boolean favoriteAdded = false;
                boolean allStationsAdded = false;
                for (int i = 0; i < stations.size(); i++) {
                    Station station = stations.get(i);
                    if (station.stopName.toLowerCase().contains(searchText)) {
                        boolean favorite = station.favorite;
                        boolean adaStation = station.adaAccessible;
                        if (favorite) {
                            if (!favoriteAdded) {
                                //Add Header first
                                favoriteStations.add(new Station("", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", favorite, true, adaStation, ""));
                                favoriteAdded = true;
                            }
                            favoriteStations.add(station);
                        }
                        if (!allStationsAdded) {
                            //Add Header first
                            allStations.add(new Station("", "", AppHelper.getStringResource(R.string.Stations), "", "", "", favorite, true, adaStation, ""));
                            allStationsAdded = true;
                        }
                        allStations.add(station);
                    }
                }
                // A section is appended only when it has rows, and any non-empty section starts
                // with its header; no matches gives an empty list.
                if (favoriteStations.size() > 0) {
                    searchStations.addAll(favoriteStations);
                }
                if (allStations.size() > 0) {
                    searchStations.addAll(allStations);
                }
                // The adapter's list is replaced rather than edited, and the whole list is
                // redrawn.
                adapter.stations = searchStations;
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        LightRailStationContent lrStationContent = new LightRailStationContent();
        // The filter source and the display list below are loaded separately, both keyed by the
        // origin's line code.
        stations = lrStationContent.getRailOrgStationsByLine(origin.lineCode, origin.stationCode);
        List<Station> getStationsData = getLRDestStationsWithFavoritesForUI(origin.lineCode);
        // The listener above reads adapter and stations only when the text changes later, so both
        // are assigned before any filtering uses them.
        adapter = new StationListAdapter(getStationsData, this);
        stationList.setAdapter(adapter);
        loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("LRDestFragment", "onAttach ");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("LRDestFragment", "onViewCreated ");
    }

    @Override
    public void onStationClick(Station selectedStation) {
        BaseFragment fragment;
        String tag;
        // Both branches store the tapped station as scheduleStatus, which ScheduleOptionsFragment
        // reads as its destination; only the screen and the back stack tag differ.
        if(mode == 1) {
            fragment = new LightRailAlertsOptionsFragment();
            viewModel.scheduleStatus = selectedStation;
            tag = "fragment_tag_my_transit_alert";
        } else {
            fragment = new ScheduleOptionsFragment();
            viewModel.scheduleStatus = selectedStation;
            tag = "lrscheduleoptionselection";
        }
        addFragment(fragment, tag);
    }

    /**
     * Runs the line query and turns each row into a Station, producing favorites first with each
     * section behind a header. listItems is filled only after the loop ends, so any exception in
     * the query or in row parsing is logged and yields an empty list rather than a partial one.
     */
    private List<Station> getLRDestStationsWithFavoritesForUI(String selectedLineCode) {
        List<Station> listItems = new ArrayList<>();
        try {
            ActionHandlerImpl sessionDataInterface = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            // The line code is placed into the SQL template with String.format.
            String q = String.format(TicketSqlQueries.selectLightRailStationsByLine, selectedLineCode);
            List<Station> stations = new ArrayList<>();
            List<Station> favorite_stations = new ArrayList<>();
            JSONArray stationArray = new JSONArray();
            // The rows are read from stationArray after this call, so the call is expected to fill
            // it; no rows leaves both sections empty.
            sessionDataInterface.executeMultiSelectQuery(q, "success", 0, stationArray);
            boolean favoriteadded = false;
            boolean allStationsadded = false;
            for (int i = 0; i < stationArray.length(); i++) {
                JSONObject station = stationArray.getJSONObject(i);
                String stopId = station.getString("stop_id");
                String atisId = station.getString("atis_id");
                String stopName = station.getString("stop_name");
                String lineCode = station.getString("line_code");
                String lineDesc = station.getString("line_desc");
                String name_short = station.getString("name_short");
                String penta_id = "";
                // penta_id is optional and defaults to empty. Every other column is read with
                // getString, which throws if the column is missing, and that case ends in the
                // catch below.
                if(station.has("penta_id")) {
                    penta_id = station.getString("penta_id");
                }
                // Flags arrive as strings, and only "1" counts as true.
                boolean favorite = station.getString("is_fav_station").equals("1");
                boolean adaStation = station.getString("ADA_ACCESSIBLE").equals("1");
                if (favorite) {
                    if (!favoriteadded) {
                        //Add Header first
                        favorite_stations.add(new Station("", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", favorite, true, adaStation, ""));
                        favoriteadded = true;
                    }
                    favorite_stations.add(new Station(stopId, atisId, stopName, lineCode, lineDesc, name_short, favorite, false, adaStation, penta_id));
                }
                // The Stations header goes in before the first row whether or not that row is a
                // favorite, and every row, favorite or not, also lands in this section.
                if (!allStationsadded) {

                    //Add Header first
                    stations.add(new Station("", "", AppHelper.getStringResource(R.string.Stations), "", "", "", favorite, true, adaStation, ""));
                    allStationsadded = true;
                }
                stations.add(new Station(stopId, atisId, stopName, lineCode, lineDesc, name_short, favorite, false, adaStation, penta_id));
            }
            if (favorite_stations.size() > 0) {
                listItems.addAll(favorite_stations);
            }

            if (stations.size() > 0) {
                listItems.addAll(stations);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRDestStationsWithFavoritesForUI - Exception  : "), "LRStationContent");
        }

        return listItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFavoriteClick(Station connection) {
        // The toggle only runs when ensureLoggedIn returns true.
        if(ensureLoggedIn()) {
            LightRailStationContent stationContent = new LightRailStationContent();
            // Flips the stored favorite flag for the tapped station.
            stationContent.updateFavoriteItem(connection, !connection.favorite);
            // Reloads the filter source so that a search shows the new flag.
            stations = stationContent.getRailOrgStationsByLine(origin.lineCode, origin.stationCode);
            String query = searchView.getQuery().toString();
            // With no query the display list is rebuilt from the database; otherwise the filter is
            // rerun on the current text.
            if (query.isEmpty()) {
                adapter.stations = getLRDestStationsWithFavoritesForUI(origin.lineCode);
                adapter.notifyDataSetChanged();
            } else {
                // Setting the query again runs the filter on the rebuilt list.
                searchView.setQuery("", false);
                searchView.setQuery(query, false);
            }
        }
    }
}
