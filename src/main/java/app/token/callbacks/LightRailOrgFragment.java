/*
 * Lets the user pick a light rail origin station and opens its predictions. onStart loads the
 * stations with favorites marked, shows them grouped by line, and filters them on search text. A
 * tap starts one of two request paths, and onUiAction receives the result. It stores the response
 * with the stop in the activity-scoped MyBusViewModel, then replaces this fragment with
 * MyLRPredictionsListFragment. Stations with a penta id use a stored token. When that token is
 * missing, or a request gets status 500 while authorized is false, a new token is requested and
 * StationTokenCallback or MapTokenCallback resumes the request.
 */
package app.token.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.MyLightRail.MyLRPredictionsListFragment;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.busroute.ui.BusRouteRepository.RouteOption;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.lightrail.station.LightRailStationContent;
import app.lightrail.station.LightRailStationContent.Station;
import app.lightrail.station.StationListAdapter;
import app.request.handler.ApiRequestType;
import app.request.handler.AppCommuHandler;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.MyBusServiceTask;
import app.viewmodel.LightRailViewModel;
import app.viewmodel.MyBusViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LightRailOrgFragment
        extends BaseFragment
        implements StationListAdapter.StationClickListener, UiActionCallback {
    public LightRailViewModel sessionStore;
    /**
     * Full, unfiltered station list with favorite flags. The search listener filters from it, and
     * it is rebuilt when a favorite changes.
     */
    public List<Station> stations;
    /**
     * Kept on the fragment instance, so the module message is shown once even when the view is
     * recreated on returning from the back stack.
     */
    public boolean firstLoad = true;
    /**
     * Maps station code to favorite flag; unfavoriting stores false rather than removing the key.
     */
    public HashMap<String, Boolean> stationFavorites = new HashMap();
    public ProgressBar progressBar;
    /**
     * Starts empty so the comparison in onCreateView works when no arguments were passed.
     */
    public String optionId = "";
    public SearchView searchView;
    public RecyclerView stationsRecycler;
    public StationListAdapter stationAdapter;
    /**
     * False means a 500 response may still trigger one token refresh. The token callbacks set it
     * to true before resending, so a second 500 shows the error instead.
     */
    public boolean authorized = false;
    /**
     * Activity-scoped, so the request parameters and the response stored here outlive this
     * fragment and reach the predictions screen.
     */
    public MyBusViewModel tripStore;
    public String stopName;
    /**
     * stopId and stopName are saved when a request starts and used in onUiAction to build the stop
     * passed on.
     */
    public String stopId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("MyLROrgFragment", "onAttach ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyLROrgFragment", "onCreate ");
        if (getArguments() != null) {
            this.optionId = getArguments().getString("option_id");
        }
        // sessionViewModel is fragment-scoped while sessionStore is shared with the activity; both
        // are assigned before super.onCreate runs.
        sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        sessionStore = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
        super.onCreate(savedInstanceState);
        this.screenName = getString(R.string.my_light_rail);
        this.screenPrefix = getString(R.string.my_light_rail);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyLROrgFragment", "onCreateView ");
        getActivity().setTitle(getString(R.string.title_rail_select_origin));

        View view = inflater.inflate(R.layout.fragment_stations, container, false);

        searchView = view.findViewById(R.id.search_station);
        stationsRecycler = view.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = view.findViewById(R.id.org_prg);
        searchView.setQueryHint(getString(R.string.Search));
        stationsRecycler.setHasFixedSize(true);
        stationsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar.setVisibility(View.VISIBLE);
        // Reset on each view creation, so a new token refresh is allowed.
        authorized = false;
        tripStore = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        // Shows the module message only on the first view creation and only for option id "108".
        // firstLoad is cleared even when reading the message throws.
        if (firstLoad && optionId.equalsIgnoreCase("108")) {
            JSONObject object = (new AppCommuHandler()).getFirstMessageForModule(getContext(), "LightRail Schedules");
            if (object != null && object.length() > 0) {
                try {
                    // The link is optional, but a missing "message" throws JSONException, which is
                    // printed and skips the dialog.
                    String link = object.has("link") ? object.getString("link") : "";
                    String message = object.getString("message");
                    if (link.isEmpty()) {
                        showDialogWithResMessage(R.string.light_rail_schedules, message);
                    } else {
                        // A non-empty link gives a dialog with OK and more-info buttons that
                        // carries the link.
                        SpannableStringBuilder finalMsg = new SpannableStringBuilder(message);
                        showLinkAlert(getString(R.string.light_rail_schedules),
                                finalMsg,
                                getString(R.string.dialog_ok),
                                getString(R.string.more_info),
                                link
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            firstLoad = false;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg("MyLROrgFragment", "onStart ");
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // Clears any earlier search without submitting it, before the listener is set up again.
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Rebuilds the visible list on every text change, matching station names as
                // case-insensitive substrings. Matches go to a Favorites section, whose header is
                // added on the first favorite match, and also to their line's section, so a
                // favorite appears twice. Sections appear in the order Favorites, HBLR, NLR,
                // RiverLINE. Example: query "ha" matching one favorite and one other HBLR station
                // gives the Favorites header, that station, the HBLR header, then both stations.
                LightRailOrgFragment that = LightRailOrgFragment.this;
                ArrayList<Station> serr = new ArrayList<>();
                ArrayList<Station> hblrList = new ArrayList<>();
                ArrayList<Station> rvlnList = new ArrayList<>();
                ArrayList<Station> nlrList = new ArrayList<>();
                ArrayList<Station> favoriteList = new ArrayList<>();
                String noFav = "";
                String emptyFav = "";
                boolean emptyFav2 = false;
                boolean hasFavorite = false;
                // Each line list starts with its header row
                hblrList.add(new Station("", "", AppHelper.getStringResource(R.string.hblr_name), "#502C1E", noFav, emptyFav, false, true, emptyFav2, ""));
                rvlnList.add(new Station("", "", AppHelper.getStringResource(R.string.rvln_name), "#144534", noFav, emptyFav, false, true, emptyFav2, ""));
                nlrList.add(new Station("", "", AppHelper.getStringResource(R.string.nlr_name), "#E57CAB", noFav, emptyFav, false, true, emptyFav2, ""));
                for (int i = 0; i < that.stations.size(); ++i) {
                    Station station = that.stations.get(i);
                    if (station.stopName.toLowerCase().contains(query.toLowerCase())) {
                        boolean fav = station.favorite;
                        boolean ada = station.adaAccessible;
                        if (fav) {
                            if (!hasFavorite) {
                                hasFavorite = true;
                                // The header row takes the favorite and accessibility flags of the
                                // first matching favorite.
                                favoriteList.add(new Station("", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", fav, true, ada, ""));
                            }
                            favoriteList.add(station);
                        }
                        if (emptyFav2 == false) {
                            emptyFav2 = true;
                        }
                        // A station whose line code is none of these three is listed only if it is
                        // a favorite.
                        switch (station.lineCode) {
                            case "HBLR":
                                hblrList.add(station);
                                break;
                            case "RiverLINE":
                                rvlnList.add(station);
                                break;
                            case "NLR":
                                nlrList.add(station);
                                break;
                        }
                    }
                }
                if (favoriteList.size() > 0) {
                    serr.addAll(favoriteList);
                }
                // A line section is left out when it holds only its header row.
                if (hblrList.size() > 1) {
                    serr.addAll(hblrList);
                }
                if (nlrList.size() > 1) {
                    serr.addAll(nlrList);
                }
                if (rvlnList.size() > 1) {
                    serr.addAll(rvlnList);
                }

                // The adapter's list is replaced outright and fully refreshed.
                that.stationAdapter.stations = serr;
                that.stationAdapter.notifyDataSetChanged();
                // Returning true marks the text change as handled.
                return true;
            }
        });
        LightRailStationContent lrStations = new LightRailStationContent();
        HashMap<String, Boolean> mapStations = new HashMap();

        try {
            FavoriteStationContent favContent = new FavoriteStationContent();
            // Reads saved favorites for "LightRailRoutes" and marks each favInfo's station_code as
            // true. A bad entry stops the loop and is logged, while codes already added stay.
            ArrayList<FavoriteStationContent.FavoriteItem> favItems = favContent.getFavStationsForModule("LightRailRoutes");
            if (favItems.size() > 0) {
                for (int i = 0; i < favItems.size(); ++i) {
                    JSONObject favInfo = new JSONObject(favItems.get(i).favInfo);
                    mapStations.put(favInfo.getString("station_code"), true);
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getLRRailOrgStations - Exception  : "), "LRStationContent");
        }

        // Replaced on each start, dropping false entries left from earlier toggles.
        stationFavorites = mapStations;

        // Two lists come from the same map: the flat one for searching, and the grouped one shown
        // when no search is active.
        stations = lrStations.getRailOrgStationsWithFavorites(mapStations);
        List<Station> stationListMod = lrStations.getOrgStationsGroupedForUI(stationFavorites);
        stationAdapter = new StationListAdapter(stationListMod, this);
        stationsRecycler.setAdapter(stationAdapter);
        // Loading runs on this thread, so the progress bar is hidden as soon as the adapter is
        // set.
        progressBar.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("MyLROrgFragment", "onViewCreated ");
    }


    @Override
    public void onStationClick(Station station) {
        try {
            setProgressVisible(true);
            // The station's line code is stored as the direction name for the next screen.
            tripStore.directionName = station.lineCode;
            // An empty penta id uses the token-free MyBusServiceTask request; otherwise the
            // BusLrDetailsTask request needs a token.
            if(station.pentaId.isEmpty()) {
                this.fetchPredictions(station.stationCode, station.stopName);
            }else{
                String mToken = AppPrefs.getBusDvToken(getContext());
                // An empty stored token counts as none.
                boolean isAuth = !mToken.isEmpty();
                if(isAuth){
                    // Reset so a 500 from this request gets one token refresh.
                    authorized = false;
                    fetchStationPredictions( station, mToken );
                }else{
                    // StationTokenCallback resumes with this station once the token work finishes.
                    requestMyBusToken(new StationTokenCallback(this, station));
                }
            }
        } catch (Exception e) {
            setProgressVisible(false);
            CommonUtils.logErrorMessage(e, new StringBuilder().append("onStationListListener -  Exception: "), "MyLROrgFragment");
        }
    }

    public final void fetchStationPredictions(Station station, String token) {
        setProgressVisible(true);
        try {
            // The map is stored in tripStore.stopNames so a 500 can resend it after a token
            // refresh.
            HashMap<String, String> stopNames = new HashMap<>();
            this.stopId = station.stationCode;
            this.stopName = station.stopName;
            stopNames.put("token", token);
            stopNames.put("penta_id", station.pentaId);
            tripStore.stopNames = stopNames;
            BusLrDetailsTask lrSchedulesTask = new BusLrDetailsTask();
            lrSchedulesTask.sender = this;
            // This fragment, a UiActionCallback, is the task's sender.
            lrSchedulesTask.execute(new HashMap[]{stopNames});
        } catch (Exception e) {

            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchMyBusInformation -  Exception: "), "MyLROrgFragment");
        }
    }

    public final void fetchPredictionsWithParams(HashMap<String, String> map, String token) {
        setProgressVisible(true);
        try {
            // Adds or overwrites the token in the caller's map, which is then stored back in
            // tripStore.stopNames. MapTokenCallback passes the map saved from the last request.
            map.put("token", token);
            tripStore.stopNames = map;
            BusLrDetailsTask lrSchedulesTask = new BusLrDetailsTask();
            lrSchedulesTask.sender = this;
            lrSchedulesTask.execute(new HashMap[]{map});
        } catch (Exception e) {

            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchMyBusInformation -  Exception: "), "MyLROrgFragment");
        }
    }

    /**
     * Token-free request. Unlike the other two fetch methods it does not show progress itself,
     * since onStationClick already did.
     */
    public void fetchPredictions(String stopid, String stopName) {
        XeroxLogger.LogDbg("MyLROrgFragment", "fetchMyBusInformation ");
        try {
            HashMap<String, String> stopNames = new HashMap<>();
            this.stopId = stopid;
            this.stopName = stopName;
            stopNames.put("stopid", stopid);
            stopNames.put("direction", "");
            // The request sends stopid, an empty direction and mode "mylr".
            stopNames.put("mode", "mylr");
            tripStore.stopNames = stopNames;
            MyBusServiceTask busSchedulesTask = new MyBusServiceTask();
            busSchedulesTask.sender = this;
            busSchedulesTask.execute(new HashMap[]{stopNames});
        } catch (Exception e) {

            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchMyBusInformation -  Exception: "), "MyLROrgFragment");
        }
    }

    @Override
    public void onFavoriteClick(Station station) {

        // Nothing changes unless ensureLoggedIn returns true.
        if (ensureLoggedIn()) {
            LightRailStationContent statContent = new LightRailStationContent();
            // Toggles the saved favorite and the in-memory flag together, so the rebuild below
            // sees the new state.
            if (station.favorite) {

                statContent.updateFavoriteItem(station, false);
                stationFavorites.put(station.stationCode, false);

            } else {

                statContent.updateFavoriteItem(station, true);
                stationFavorites.put(station.stationCode, true);
            }
            // Both lists are rebuilt from stationFavorites; an active search is run again on them.
            this.stations = statContent.getRailOrgStationsWithFavorites(stationFavorites);
            String query = searchView.getQuery().toString();
            if (query.isEmpty()) {
                // With no search text, the grouped list is shown directly.
                List<Station> stationListMod = statContent.getOrgStationsGroupedForUI(stationFavorites);
                stationAdapter.stations = stationListMod;
                stationAdapter.notifyDataSetChanged();
            } else {
                searchView.setQuery("", false);
                searchView.setQuery(query, false);
            }
        }
    }


    @Override
    public void onUiAction(int status, ApiRequestType type, JSONObject strResponse) {
        XeroxLogger.LogDbg("MyLROrgFragment", "notifyListener ");
        // Progress is hidden for every status before it is handled.
        setProgressVisible(false);
        // For status 0, an "ErrorMessage" key is shown in a dialog. Otherwise the body is parsed,
        // and the next screen opens only when it has regular or DV trips, so an empty result shows
        // nothing.
        if (status == 0) {
            try {
                if (strResponse.has("ErrorMessage")) {

                    String erroMsg = strResponse.getString("ErrorMessage");
                    showDialogWithResMessage(R.string.my_light_rail, erroMsg);

                } else {
                    MyBusServiceResponseData responseData = new Gson().fromJson( strResponse.toString(), MyBusServiceResponseData.class);
                    if ((responseData.getTrips() != null && responseData.getTrips().size() > 0)
                            || (responseData.getDVTrips() != null && responseData.getDVTrips().size() > 0)) {
                        // The stop comes from the id and name saved when the request started, with
                        // an empty direction and route id.
                        final MyBusStop stop = new MyBusStop();
                        stop.setStopid(this.stopId);
                        stop.setStopnm(this.stopName);
                        final MyBusDirection dir = new MyBusDirection();
                        dir.setDir("");
                        RouteOption busStatus = new RouteOption();
                        busStatus.name = this.stopName;
                        busStatus.id = "";

                        MyLRPredictionsListFragment predictionsListFragment = new MyLRPredictionsListFragment();
                        // Stored before the transaction so the predictions fragment can read them
                        // from the shared view model.
                        tripStore.serviceResponse = responseData;
                        tripStore.busStatus = busStatus;
                        tripStore.direction = dir;
                        tripStore.stop = stop;

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.frame_layout, predictionsListFragment, "mylrpredictions");
                        // Added to the back stack, so back returns to this list.
                        transaction.addToBackStack("mylrpredictions");
                        transaction.commit();
                    }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "MyLROrgFragment");
            }
        } else if ( status == 500 ) {
            // On the first 500, the stored token is cleared and a new one requested.
            // MapTokenCallback then resends the parameters from tripStore.stopNames through
            // BusLrDetailsTask, whichever fetch method stored them. A 500 after that refresh shows
            // the message.
            if(!authorized) {
                HashMap<String, String> mParams = tripStore.stopNames;
                AppPrefs.setBusDvToken(getContext(), "");
                requestMyBusToken(new MapTokenCallback(this, mParams));
            }else{
                setProgressVisible(false);
                showStatusMessage(strResponse, getString(R.string.my_light_rail));
            }
        } else if (status == -1) {
            showStatusMessage(strResponse, getString(R.string.my_light_rail));
        }
    }
}
