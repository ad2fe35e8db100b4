/*
 * First step of the rail schedule flow: lists stations for choosing an origin, stores the tapped
 * one as primaryStatus in the activity-scoped DepartureVisionViewModel, and replaces itself with
 * the destination picker on the back stack. The first time its view is built, it may show a notice
 * fetched for the "Rail Schedules" module. A search box filters the full station list into
 * Favorites and Stations sections on each text change, and toggling a favorite reloads both lists.
 * onStart relies on onCreateView having found the search view.
 */
package app.rail.schedule.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.request.handler.AppCommuHandler;
import app.departure.adapter.DvStationContent;
import app.departure.adapter.StationAdapter;
import app.common.utils.AppHelper;
import app.viewmodel.DepartureVisionViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RailOriginSelectFragment extends BaseFragment implements StationAdapter.StationActionListener {

    public StationAdapter stationAdapter;
    public List<DvStationContent.Station> stationList;
    public SearchView searchView;
    /**
     * Stays false after the first view creation, so returning from the destination screen, which
     * rebuilds the view on this same instance, does not repeat the notice.
     */
    public boolean showNoticeOnStart = true;

    public RailOriginSelectFragment() {
    }

    @Override
    public void onStationClick(DvStationContent.Station item) {

        RailDestinationSelectFragment railDestinationSelectFragment = new RailDestinationSelectFragment();

        // Activity scope makes this the instance the destination and options fragments read the
        // origin from.
        DepartureVisionViewModel scheduleViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        // Set before the commit, since the destination fragment copies primaryStatus in its
        // onCreate.
        scheduleViewModel.primaryStatus = item;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, railDestinationSelectFragment,
                "railscheduledestselection");
        // The named back-stack entry returns the user to the origin list on back.
        fragmentTransaction.addToBackStack("railscheduledestselection");
        fragmentTransaction.commit();

    }

    @Override
    public void onDeleteStation(DvStationContent.Station item) {

    }

    @Override
    public void onFavoriteClick(DvStationContent.Station item) {

        // Favorite toggling only proceeds when ensureLoggedIn returns true.
        if (ensureLoggedIn()) {
            DvStationContent dvStationContent = new DvStationContent();
            // Passes the inverse of the current flag, where "1" means favorite.
            dvStationContent.updateFavoriteItemLocal(item, !item.isFavStation.equalsIgnoreCase("1"));
            stationList = dvStationContent.getAllRailScheduleStations();
            // The adapter gets the unfiltered list again, while stationList is refreshed so the
            // next query sees the new flag.
            this.stationAdapter.stations = dvStationContent.getRailScheduleOrgStationsForUI();
            this.stationAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_from);
        screenPrefix = getString(R.string.rail_schedules);

        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
            String mParam1 = getArguments().getString("param1");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dv_station_list, container, false);

        try {
            // Set the adapter
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_station_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            DvStationContent dvStationContent = new DvStationContent();
            // stationList feeds the search filter; the adapter starts from the list built for
            // display.
            stationList = dvStationContent.getAllRailScheduleStations();
            stationAdapter =
                    new StationAdapter(getContext(), dvStationContent.getRailScheduleOrgStationsForUI(),
                    this);
            recyclerView.setAdapter(stationAdapter);
            this.searchView = (SearchView)view.findViewById(R.id.search_station);
            if (showNoticeOnStart) {
                AppCommuHandler appCommuHandler = new AppCommuHandler();
                // Looks up the first message for this module; a null or empty object shows
                // nothing.
                JSONObject dalModuleItem = appCommuHandler.getFirstMessageForModule(getContext(), "Rail Schedules");
                if (dalModuleItem != null && dalModuleItem.length() > 0) {
                    String link = "";
                    try {
                        if (dalModuleItem.has("link")) {
                            // Without a "link" key the link stays empty and a plain dialog is
                            // used.
                            link = dalModuleItem.getString("link");
                        }
                        // A missing "message" key throws JSONException, which is printed, and no
                        // dialog appears.
                        String message = dalModuleItem.getString("message");

                        if (link.isEmpty()) {
                            showDialogWithResMessage(R.string.rail_schedules, message);
                        }
                        else {
                            SpannableStringBuilder alertMsg = new SpannableStringBuilder(message);
                            // With a link, the alert offers OK and a more-info button that carries
                            // the link.
                            showLinkAlert(getString(R.string.rail_schedules), alertMsg, getString(R.string.dialog_ok), getString(R.string.more_info), link);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared whatever the lookup found, so the notice check runs once per fragment
                // instance.
                showNoticeOnStart = false;
            }
        } catch (Exception e) {
            // Failures in view setup are logged, and the view is returned as far as it was built.
            XeroxLogger.logErrorMessage(e, "onCreateView -  Exception: ", logTag);
        }

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start resets the search box to text input, non-focusable, with an empty query that
        // is not submitted.
        this.searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        this.searchView.setFocusable(false);

        this.searchView.setQuery("", false);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters stationList by case-insensitive substring of nameShort and builds two
                // sections: a Favorites header followed by the matching favorites, and a Stations
                // header followed by every match, favorites included. An empty query matches all
                // stations, so with A as a favorite and B not, the rows become Favorites, A,
                // Stations, A, B; when nothing matches, the adapter receives an empty list.
                boolean doesHaveFavStations = false;
                boolean doesHaveRegularStations = false;
                List<DvStationContent.Station> filteredList = new ArrayList<DvStationContent.Station>();
                List<DvStationContent.Station> favoritesList = new ArrayList<DvStationContent.Station>();
                List<DvStationContent.Station> regularList = new ArrayList<DvStationContent.Station>();
                for (int index = 0; index < stationList.size(); index++) {
                    DvStationContent.Station station = stationList.get(index);
                    if (station.nameShort.toLowerCase().contains(newText.toLowerCase())) {

                        if (!doesHaveFavStations && station.isFavStation.equalsIgnoreCase("1")) {
                            DvStationContent.Station favStation = new
                                    DvStationContent.Station("", "", "",
                                    AppHelper.getStringResource(R.string.Favorites), "", "", "", "", "", "", "", true);
                            favoritesList.add(favStation);
                            doesHaveFavStations = true;
                        }
                        if (!doesHaveRegularStations) {
                            DvStationContent.Station favStation = new
                                    DvStationContent.Station("", "", "",
                                    AppHelper.getStringResource(R.string.Stations), "", "", "", "", "", "", "", true);
                            regularList.add(favStation);
                            doesHaveRegularStations = true;
                        }

                        if (station.isFavStation.equalsIgnoreCase("1")) {
                            favoritesList.add(station);
                        }

                        regularList.add(station);
                    }
                }

                if (favoritesList.size() > 0) {
                    filteredList.addAll(favoritesList);
                }

                if (regularList.size() > 0) {
                    filteredList.addAll(regularList);
                }

                // Replaces the adapter's rows directly and redraws the whole list; returning true
                // consumes the event.
                stationAdapter.stations = filteredList;
                stationAdapter.notifyDataSetChanged();
                return true;
            }
        });
        XeroxLogger.LogDbg(logTag, "onStart ");
    }
}
