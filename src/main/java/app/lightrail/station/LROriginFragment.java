/*
 * Lists every light rail origin station, with favorites in their own section first, filters them
 * by name as the user types, and opens LRDestinationFragment for the tapped station. The selection
 * passes through the activity-scoped LightRailViewModel as liveStatus, which the destination
 * screen reads as its origin. On the first view creation of each fragment instance it may show a
 * module message dialog. Like the destination screen, it keeps a filter source list and a
 * separately loaded display list, and rebuilds both when a favorite is toggled.
 */
package app.lightrail.station;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import app.lightrail.station.LightRailStationContent.Station;
import app.request.handler.AppCommuHandler;
import app.viewmodel.LightRailViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// ********************************* FRAGMENT ORIGIN *********************************************
public class LROriginFragment extends BaseFragment implements StationListAdapter.StationClickListener {
    public List<Station> stations;
    public StationListAdapter adapter;

    public RecyclerView stationList;
    public ProgressBar loadingBar;
    public SearchView searchView;

    public LightRailViewModel viewModel;

    public int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("LROrgFragment", "onCreate ");
        // sessionViewModel is scoped to this fragment, while viewModel is scoped to the activity
        // and shared with the later schedule screens.
        sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        viewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
        // mode is read once here; in this fragment it only picks the back stack tag when a station
        // is tapped.
        mode = viewModel.selectedIndex;
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_from);
        screenPrefix = getString(R.string.light_rail_schedules);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        XeroxLogger.LogDbg("LROrgFragment", "onCreateView ");
        getActivity().setTitle(getString(R.string.title_rail_select_origin));
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        searchView = (SearchView) view.findViewById(R.id.search_station);
        stationList = (RecyclerView) view.findViewById(R.id.prod_rail_stations_recycler_view);
        loadingBar = (ProgressBar) view.findViewById(R.id.org_prg);

        stationList.setHasFixedSize(true);
        stationList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingBar.setVisibility(View.VISIBLE);
        // Runs on each onCreateView, but firstRun limits the dialog to the first call.
        getFirstMessage();
        return view;
    }

    /**
     * Per-instance flag, so a new fragment instance can show the message again, while returning to
     * this instance from the back stack does not.
     */
    public boolean firstRun = true;

    /**
     * Asks AppCommuHandler for a message keyed by module name, then shows it as a plain dialog or,
     * when a link is present, as a link alert with OK and more-info buttons.
     */
    private void getFirstMessage() {
        if (firstRun) {
            String moduleName = "LightRail Schedules";
            AppCommuHandler handler = new AppCommuHandler();
            JSONObject jsonObject = handler.getFirstMessageForModule(getContext(), moduleName);
            // A null or empty result shows nothing but still clears firstRun.
            if (jsonObject != null && jsonObject.length() > 0) {
                try {
                    String link = "";
                    // link is optional but message is required; without message, getString throws,
                    // the exception is printed, and no dialog appears.
                    if (jsonObject.has("link")) {
                        link = jsonObject.getString("link");
                    }
                    String message = jsonObject.getString("message");

                    if (link.isEmpty()) {
                        // Message only.
                        showDialogWithResMessage(R.string.light_rail_schedules, message);
                    } else {
                        // Message and link.
                        SpannableStringBuilder dialogMessage = new SpannableStringBuilder(message);
                        showLinkAlert(getString(R.string.light_rail_schedules), dialogMessage, getString(R.string.dialog_ok), getString(R.string.more_info), link);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared whatever the outcome, so a failed or empty lookup is not retried.
            firstRun = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg("LROrgFragment", "onStart ");
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // The reset runs before the listener is attached, so it does not trigger filtering.
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
              return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Same grouping as in LRDestinationFragment: a case-insensitive substring match on
                // stopName with empty text matching all, and a Favorites section with its header
                // placed before a Stations section with its header, which also repeats the
                // favorites.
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
                if (favoriteStations.size() > 0) {
                    searchStations.addAll(favoriteStations);
                }
                if (allStations.size() > 0) {
                    searchStations.addAll(allStations);
                }
                adapter.stations = searchStations;
                adapter.notifyDataSetChanged();

                return true;
            }
        });
        LightRailStationContent lrStationContent = new LightRailStationContent();
        // stations feeds the filter, while the display list comes from
        // getOrgStationsWithFavoritesForUI and is loaded separately.
        stations = lrStationContent.getAllRailOrgStations();
        List<Station> getStationsData = lrStationContent.getOrgStationsWithFavoritesForUI();
        adapter = new StationListAdapter(getStationsData, this);
        stationList.setAdapter(adapter);
        loadingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("LROrgFragment", "onAttach ");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("LROrgFragment", "onViewCreated ");
    }

    @Override
    public void onStationClick(Station selectedStation) {
        BaseFragment fragment =  new LRDestinationFragment();
        // Stored before the new fragment's onCreate runs, since that onCreate reads liveStatus as
        // its origin.
        viewModel.liveStatus = selectedStation;
        // The destination screen opens in both modes and mode 1 only changes the tag;
        // LRDestinationFragment reads selectedIndex itself to choose between alerts and schedules.
        String tag = (mode == 1) ? "fragment_tag_my_transit_alert" : "lrdestselection";
        addFragment(fragment, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFavoriteClick(Station connection) {
        // Nothing happens unless ensureLoggedIn returns true.
        if(ensureLoggedIn()) {
            LightRailStationContent stationContent = new LightRailStationContent();
            stationContent.updateFavoriteItem(connection, !connection.favorite);
            // Reloads the filter source so that matches reflect the new favorite flag.
            stations = stationContent.getAllRailOrgStations();
            String query = searchView.getQuery().toString();
            // An empty query rebuilds the full grouped list; otherwise the saved text is set again
            // so the filter reruns on the reloaded stations.
            if (query.isEmpty()) {
                adapter.stations = stationContent.getOrgStationsWithFavoritesForUI();
                adapter.notifyDataSetChanged();
            } else {
                // Setting the query again runs the filter on the rebuilt list.
                searchView.setQuery("", false);
                searchView.setQuery(query, false);
            }
        }
    }
}
