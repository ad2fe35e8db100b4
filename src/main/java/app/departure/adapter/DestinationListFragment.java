/*
 * Lets the user pick a destination station from a searchable list, then requests the trips from
 * the current departure station to that station. onCreateView loads two station lists: one feeds
 * the search filter and one is shown at first. onStart wires the SearchView so that each text
 * change rebuilds the adapter list with a favorites section and a stations section. Tapping a
 * station stores it and sends a route request with this fragment as sender. onUiAction then either
 * reports an error or saves the trips in the activity-scoped view model and replaces the screen
 * with DestinationTripResultsFragment.
 */
package app.departure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.DepartureVisionRouteHandler;
import app.request.handler.ApiRequestType;
import app.viewmodel.DepartureVisionViewModel;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SelectDestinationResponseData;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment listing the destination stations.
 */
public class DestinationListFragment extends BaseFragment implements StationAdapter.StationActionListener, UiActionCallback {

    /**
     * Obtained from the activity's ViewModelProvider, so the departure station read in
     * onStationClick and the trips written in onUiAction are shared with other fragments of the
     * same activity.
     */
    public DepartureVisionViewModel viewModel;
    public StationAdapter adapter;
    public SearchView searchView;
    /**
     * List given to the adapter when the view is built; the search filter never reads it.
     */
    public List<DvStationContent.Station> allStations;
    /**
     * Source list scanned by the search filter; it is reloaded after each favorite toggle.
     */
    public List<DvStationContent.Station> stations;
    /**
     * Station tapped last; onUiAction copies it into the view model when trips arrive, so it must
     * be set before the request is sent.
     */
    public DvStationContent.Station selectedStation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.txt_select_destination);
        viewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dv_station_list, container, false);
        try {
            // Set the adapter
            Context context = view.getContext();
            RecyclerView recyclerView = view.findViewById(R.id.recvw_station_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            DvStationContent dvStationContent = new DvStationContent();
            // Both lists come from the same content: stations is what the search filters, and
            // allStations is what the list shows before any search.
            stations = dvStationContent.getDVStations();
            allStations = dvStationContent.getDVStationsForUI();
            adapter = new StationAdapter(getContext(), allStations, this);
            recyclerView.setAdapter(adapter);
            searchView = view.findViewById(R.id.search_station);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("onCreateView -  Exception: "),
                    logTag);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(logTag, "onStart ");

        try {
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.setFocusable(false);
            // Clears the text before the listener below is attached, so clearing does not run the
            // filter.
            searchView.setQuery("", false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; filtering happens
                    // only on text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Rebuilds the visible list from stations on each change, using a
                    // case-insensitive substring match on nameShort. A matching favorite goes into
                    // both sections. Example with query "al": favorite "Alpha" and non-favorite
                    // "Alder" give Favorites header, Alpha, Stations header, Alpha, Alder. No
                    // match gives an empty list with no headers.
                    List<DvStationContent.Station> items = new ArrayList<>();

                    List<DvStationContent.Station> favStations = new ArrayList<>();
                    List<DvStationContent.Station> others = new ArrayList<>();
                    boolean hasFavorites = false, hasOthers = false;
                    for (int index = 0; index < stations.size(); index++) {
                        DvStationContent.Station station = stations.get(index);
                        if (station.nameShort.toLowerCase().contains(newText.toLowerCase())) {

                            // Header rows are Station objects whose last constructor argument is
                            // true and whose short-name slot holds the section title; each header
                            // is added once, just before the first matching station of its
                            // section.
                            if (!hasFavorites && station.isFavStation.equalsIgnoreCase("1")) {
                                DvStationContent.Station dummy = new DvStationContent.Station("", "", "",
                                        AppHelper.getStringResource(R.string.Favorites), "", "", "", "", "", "", "", true);
                                favStations.add(dummy);
                                hasFavorites = true;
                            }
                            if (!hasOthers) {
                                DvStationContent.Station dummy = new DvStationContent.Station("", "", "",
                                        AppHelper.getStringResource(R.string.Stations), "", "", "", "", "", "", "", true);
                                others.add(dummy);
                                hasOthers = true;
                            }

                            if (station.isFavStation.equalsIgnoreCase("1")) {
                                favStations.add(station);
                            }

                            others.add(station);
                        }
                    }

                    if (favStations.size() > 0) {
                        items.addAll(favStations);
                    }

                    if (others.size() > 0) {
                        items.addAll(others);
                    }

                    // Replaces the adapter's list reference directly and redraws all rows.
                    adapter.stations = items;
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("onStart -  Exception: "),
                    logTag);
        }
    }

    @Override
    public void onFavoriteClick(DvStationContent.Station station) {
        // Toggling is skipped entirely unless ensureLoggedIn returns true.
        if (ensureLoggedIn()) {
            DvStationContent content = new DvStationContent();
            // Passes the opposite of the current state: true when isFavStation is not "1", so the
            // station becomes a favorite, and false when it is "1".
            content.updateFavoriteItemLocal(station, !station.isFavStation.equalsIgnoreCase("1"));
            // Both lists are reloaded after the change so later searches see the new favorite
            // flags; the current search text is not reapplied to the shown list.
            stations = content.getDVStations();
            List<DvStationContent.Station> items = content.getDVStationsForUI();
            adapter.stations = items;
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onStationClick(DvStationContent.Station station) {
        // launch a service call with selected station.
        setProgressVisible(true);
        // Progress turned on above stays visible until onUiAction hides it.
        selectedStation = station;

        HashMap<String, String> query = new HashMap<>();
        // The origin is the departure station already held in the view model; the destination is
        // the tapped station's pentaId.
        query.put("FromStation", viewModel.departureStatus.pentaId);
        query.put("ToStation", station.pentaId);

        DepartureVisionRouteHandler request =
                new DepartureVisionRouteHandler();
        // With this fragment as sender, the outcome is handled by its onUiAction.
        request.sender = this;
        request.execute(query);


    }

    @Override
    public void onDeleteStation(DvStationContent.Station item) {

    }


    @Override
    public void onUiAction(int resultCode, ApiRequestType requestType, JSONObject jsonObject) {
        // Result code 0 is handled as a returned response and -1 as an error status; any other
        // code only hides progress at the end.
        if (resultCode == 0) {
            try {
                if (jsonObject == null) {
                    setProgressVisible(false);
                    showDialog(getString(R.string.nav_departure_vision),
                            getString(R.string.dv_select_destination_error));
                } else {
                    // Reading this makes a missing "Trips" object throw JSONException, which leads
                    // to the data-failed dialog; the mapping itself is done by Gson on the whole
                    // JSON.
                    JSONObject statusData = jsonObject.getJSONObject("Trips");
                    Gson parser = new Gson();
                    SelectDestinationResponseData data =
                            parser.fromJson(jsonObject.toString(), SelectDestinationResponseData.class);

                    SelectDestinationResponseData.Trips trips = data.getTrips();
                    setProgressVisible(false);

                    // A response that parses but has no trips shows the same error as a null
                    // response.
                    if (trips != null) {
                        DestinationTripResultsFragment fragment = new DestinationTripResultsFragment();
                        // The view model is filled before the transaction, so its selected
                        // station, trips and trip index are already set when
                        // DestinationTripResultsFragment is attached.
                        viewModel.stopStatus = selectedStation;
                        viewModel.trips = trips;
                        viewModel.tripIndex = 1;
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();

                        // Replaces whatever fills frame_layout and tags the new fragment
                        // "dvtrainslist"; no back stack entry is added here.
                        fragmentTransaction.replace(R.id.frame_layout, fragment, "dvtrainslist");
                        fragmentTransaction.commit();


                    } else {
                        setProgressVisible(false);
                        showDialog(getString(R.string.nav_departure_vision),
                                getString(R.string.dv_select_destination_error));

                    }

                }
            } catch (JSONException e) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title),
                        getString(R.string.departure_vision_data_failed_msg));
                CommonUtils.appendAndLogError(CommonUtils.newBuilder(
                        "notifyListener -  Exception: "),
                        e.getMessage(), logTag);
            } catch (Exception e) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title),
                        getString(R.string.departure_vision_data_failed_msg));
                CommonUtils.appendAndLogError(CommonUtils.newBuilder(
                        "notifyListener -  Exception: "),
                        e.getMessage(), logTag);
            }
        } else if (resultCode == -1) {
            setProgressVisible(false);
            showStatusMessage(jsonObject, getString(R.string.nav_departure_vision));

        }
        // Runs on every path, so the progress indicator is hidden even for unexpected result
        // codes.
        setProgressVisible(false);

    }
}
