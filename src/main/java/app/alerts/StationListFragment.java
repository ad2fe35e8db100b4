/*
 * Lists rail stations so the user can pick a destination for an origin already stored in the
 * activity-scoped BusRouteViewModel. onCreate reads the shared state, onCreateView builds the
 * adapter and finds the search box, and onStart wires that search box, so the view must exist
 * before onStart. Typing filters the full station list into a favorites section and a stations
 * section, each led by a header row. Tapping a station stores it as the destination with default
 * departure and return times, then opens RailAlertOptionsFragment. Toggling a favorite requires
 * login and reloads both lists.
 */
package app.alerts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.AppHelper;
import app.departure.adapter.DvStationContent;
import app.departure.adapter.StationAdapter;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.viewmodel.BusRouteViewModel;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class StationListFragment extends BaseFragment implements StationAdapter.StationActionListener {

    /**
     * Its stations field is replaced directly by the search and favorite handlers, and each
     * replacement is followed by notifyDataSetChanged.
     */
    private StationAdapter stationAdapter;
    /**
     * Full station list from DvStationContent, used as the source for search filtering; the
     * adapter starts from a separate UI list.
     */
    private List<DvStationContent.Station> stations;
    SearchView searchView;
    /**
     * Origin chosen earlier, read from the shared view model; its short name fills the trip
     * header.
     */
    private DvStationContent.Station originStation;

    private BusRouteViewModel searchState;

    public StationListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_to);
        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
            String mParam1 = getArguments().getString("param1");
        }
        // The view model is scoped to the activity, so this fragment reads and writes the same
        // search state as the other alert screens.
        searchState = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);
        originStation = searchState.originStation;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_transit_alert_station_list, container, false);

        try {
            Context ctx = v.getContext();
            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recvw_station_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

            DvStationContent content = new DvStationContent();
            stations = content.getAllRailScheduleStations();
            // The adapter starts with the UI list and this fragment as its action listener, so
            // clicks come back to onStationClick and onFavoriteClick.
            stationAdapter = new StationAdapter(getContext(), content.getRailScheduleOrgStationsForUI(), this);
            recyclerView.setAdapter(stationAdapter);

            searchView = v.findViewById(R.id.search_station);

            LinearLayout tripDetails = v.findViewById(R.id.trip_info);
            tripDetails.setVisibility(View.VISIBLE);

            TextView oriTxt = v.findViewById(R.id.tv_ticket_org);
            ImageView oriImg = v.findViewById(R.id.img_station_org);
            // Tints the origin icon with the origin station colour.
            ImageViewCompat.setImageTintList(oriImg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));


            oriTxt.setText(originStation.nameShort);

        } catch (Exception e) {
            // Any failure while building the view, such as a null origin station at the setText
            // call, is logged here, and the partly built view is still returned.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }


        return v;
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
    public void onStationClick(DvStationContent.Station station) {
        // Choosing a destination completes the route; default time windows are then stored before
        // the options screen opens.
        RailAlertOptionsFragment fragment = new RailAlertOptionsFragment();
        searchState.destinationStation = station;

        String ampm = AppHelper.getStringResource(R.string.AM);
        // %02d pads to two digits, so 6 becomes "06" and 0 becomes "00". The departure default is
        // therefore 06:00 with the AM string resource.
        String hour = String.format("%02d", 6);
        String minute = String.format("%02d", 0);
        searchState.originHour = hour;
        searchState.originMinute = minute;
        searchState.originAmpm = ampm;

        String returnaddr = AppHelper.getStringResource(R.string.PM);
        // The return default is 04:00 with the PM string resource.
        String returntime = String.format("%02d", 4);
        String returnminute = String.format("%02d", 0);
        searchState.returnHour = returntime;
        searchState.returnMinute = returnminute;
        searchState.returnAmpm = returnaddr;
        // Opens the options screen under this tag; it reads destination and times from the shared
        // view model set above.
        addFragment(fragment,  "fragment_tag_my_transit_alert");

    }

    @Override
    public void onFavoriteClick(DvStationContent.Station station) {

            // Only a logged-in user can change favorites; otherwise nothing changes.
            if (ensureLoggedIn()) {
                DvStationContent content = new DvStationContent();
                boolean markAsFavorite;

                // isFavStation holds "1" for a favorite, compared case-insensitively, so the new
                // state is its opposite.
                markAsFavorite = !station.isFavStation.equalsIgnoreCase("1");
                content.updateFavoriteItemLocal(station, markAsFavorite);
                // Both lists are reloaded so that later searches filter on the updated favorite
                // flags and the adapter shows them now.
                stations = content.getAllRailScheduleStations();
                stationAdapter.stations = content.getRailScheduleOrgStationsForUI();
                // notify observers that the data set changed
                stationAdapter.notifyDataSetChanged();
            }

    }

    @Override
    public void onDeleteStation(DvStationContent.Station station) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // searchView is assigned in onCreateView, so this relies on the view having been created
        // first.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // Clears any earlier text without submitting it.
        searchView.setQuery("", false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to SearchView's default handling; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Builds a favorites section, then a stations section. Each section's header row
                // is added on its first match only.
                List<DvStationContent.Station> filteredList = new ArrayList<>();
                List<DvStationContent.Station> favStations = new ArrayList<>();
                List<DvStationContent.Station> regularStations = new ArrayList<>();

                boolean showFavHeader = false;
                boolean showRegularHeader = false;


                for (int i = 0; i < stations.size(); i++) {

                    DvStationContent.Station  station = stations.get(i);
                    String stationName = station.nameShort;

                    // This is a case-insensitive substring match on the short name. An empty query
                    // matches every station, so all stations are shown.
                    if (stationName.toLowerCase().contains(newText.toLowerCase())) {

                        if (!showFavHeader && station.isFavStation.equalsIgnoreCase("1")) {

                            // A header row is a Station carrying only a label from string
                            // resources and true as its last argument.
                            favStations.add(new DvStationContent.Station("", "", "", AppHelper.getStringResource(R.string.Favorites), "", "", "", "", "", "", "", true));
                            showFavHeader = true;

                        }
                        if (!showRegularHeader) {
                            regularStations.add(new DvStationContent.Station("", "", "", AppHelper.getStringResource(R.string.Stations), "", "", "", "", "", "", "", true));
                            showRegularHeader = true;
                        }
                        if (station.isFavStation.equalsIgnoreCase("1")) {
                            favStations.add(station);
                        }
                        // Every match lands in the stations section, so a favorite appears twice.
                        // Example: the query "park" over favorite "Park A" and plain "Parkside"
                        // gives Favorites header, Park A, Stations header, Park A, Parkside.
                        regularStations.add(station);
                    }
                }

                if (favStations.size() > 0) {
                    filteredList.addAll(favStations);
                }

                if (regularStations.size() > 0) {
                    filteredList.addAll(regularStations);
                }

                // With no match both sections stay empty and the list is cleared.
                stationAdapter.stations = filteredList;
                // notify observers that the data set changed
                stationAdapter.notifyDataSetChanged();

                // True marks the text change as handled here.
                return true;
            }

        });

        XeroxLogger.LogDbg(logTag, "onStart ");
    }

}
