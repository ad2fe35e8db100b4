/*
 * Lists every trip planner station from BusRouteRepository through StationListAdapter, narrows the
 * list as the search text changes, and handles the taps itself as the adapter's listener. The
 * unfiltered list stays in stations, and each query builds a new list for the adapter from it. The
 * chosen station goes into a TripPlannerViewModel scoped to the activity, so it outlives this
 * fragment when the next screen replaces it.
 */
package app.wellenia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BusRouteRepository.TripPlannerStation;
import app.home.permissions.BaseFragment;
import app.viewmodel.TripPlannerViewModel;

/**
 * First trip planner screen, opened from the rider tools hub once the red notes are loaded: picks
 * the origin station, stores it as the view model's primaryStatus and opens DestinationFragment.
 */
public class TripPlannerOriginFragment extends BaseFragment implements StationListAdapter.StationClickListener {

    public List<TripPlannerStation> stations;
    public StationListAdapter adapter;
    public TripPlannerViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both screen labels are assigned before super.onCreate, so the base class already has
        // them during its own setup.
        screenName = getString(R.string.travel_from);
        screenPrefix = getString(R.string.nav_trip_planner);
        super.onCreate(savedInstanceState);
        // Scoped to the activity, not the fragment, so other fragments of the same activity get
        // this same instance.
        viewModel = new ViewModelProvider(getActivity()).get(TripPlannerViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        RecyclerView stationList = view.findViewById(R.id.prod_rail_stations_recycler_view);
        stationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Kept as the full source: every query filters from this list, not from the adapter's
        // current one, so deleting characters widens the results again.
        stations = new BusRouteRepository().getAllTripPlannerStations();
        adapter = new StationListAdapter(stations, this);
        stationList.setAdapter(adapter);

        SearchView searchView = view.findViewById(R.id.search_station);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every change, so submit is left to the SearchView's
                // default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchText) {
                // Same rule as the destination list: a case-insensitive substring of the name.
                ArrayList<TripPlannerStation> filteredStations = new ArrayList<>();
                for (TripPlannerStation station : stations) {
                    // Both sides are lower-cased, so the query "ARK" matches a name such as
                    // "Newark Penn". An empty query matches every station and restores the full
                    // list.
                    if (station.name.toLowerCase().contains(searchText.toLowerCase())) {
                        filteredStations.add(station);
                    }
                }
                adapter.stations = filteredStations;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        return view;
    }

    @Override
    public void onStationSelected(TripPlannerStation station) {
        // The keyboard opened by the search field is hidden before the screen is replaced.
        hideKeyboard();
        viewModel.primaryStatus = station;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing the frame_layout content and adding it to the back stack under "tpdestination"
        // lets Back return to this list.
        transaction.replace(R.id.frame_layout, new DestinationFragment(), "tpdestination");
        transaction.addToBackStack("tpdestination");
        transaction.commit();
    }
}
