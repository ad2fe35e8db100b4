/*
 * Shows the destination list for bus schedules once an origin has been chosen. In onCreate it
 * reads the origin from the activity-scoped BusScheduleViewModel's primaryStatus, and the header
 * shows that origin's description. onStart loads the destinations for that origin from
 * BusRouteRepository into a StationListAdapter, and text typed in the SearchView narrows the
 * adapter's list through filter. Picking a row stores it as secondaryStatus and swaps in
 * BusScheduleOptionsFragment on the back stack. The origin must already be in the view model when
 * this fragment is created, because onCreateView dereferences it.
 */
package app.bus.schedule;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.home.permissions.BaseFragment;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.BusScheduleViewModel;

import java.util.ArrayList;
import java.util.List;

public class BusScheduleDestFragment extends BaseFragment implements StationListAdapter.StationClickListener {
    public RecyclerView recyclerView;
    public StationListAdapter adapter;
    /**
     * Full destination list for the current origin; filter always works from this list, never from
     * the adapter's narrowed one, so widening a query brings rows back.
     */
    public List<BusRouteRepository.BusStation> stations;
    public SearchView searchView;
    public ProgressBar progressBar;
    public BusRouteRepository.BusStation originStation;
    public BusScheduleViewModel tripViewModel;
    public BusScheduleDestFragment(){}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("BusScheduleDestFragment", "onAttach ");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("BusScheduleDestFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_to);
        screenPrefix = getString(R.string.bus_schedules);
        // Using the activity as owner makes this the same view model instance that the origin and
        // options screens of the activity use, which is how the chosen stations pass between them.
        tripViewModel = new ViewModelProvider(getActivity()).get(BusScheduleViewModel.class);
        originStation = tripViewModel.primaryStatus;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg("BusScheduleDestFragment", "onCreateView ");
        getActivity().setTitle(getString(R.string.travel_to));
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        searchView = view.findViewById(R.id.search_station);
        recyclerView = view.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = view.findViewById(R.id.org_prg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar.setVisibility(View.VISIBLE);
        LinearLayout layout_appbar = view.findViewById(R.id.trip_info);
        layout_appbar.setVisibility(View.VISIBLE);
        TextView tv_ticket_org = view.findViewById(R.id.tv_ticket_org);
        ImageView img_station_org = view.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(img_station_org, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
        // Throws if no origin was stored in the view model before this fragment was created.
        tv_ticket_org.setText(originStation.description);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg("BusScheduleDestFragment", "onStart ");
        // onStart runs again each time the fragment comes back from the back stack, so the query
        // is reset and the list reloaded from the repository every time.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // Passing false clears the text without firing onQueryTextSubmit.
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter's list is replaced wholesale and every row redrawn; e.g. typing "ma"
                // keeps only stations whose description contains "ma" in any letter case.
                List<BusRouteRepository.BusStation> filteredModelList = filter(newText);
                adapter.stations = filteredModelList;
                adapter.notifyDataSetChanged();
                return true;
            }

        });
        BusRouteRepository repo = new BusRouteRepository();
        stations = repo.getDestStationsForSchedules(originStation);
        // The adapter is built from a second repository call rather than the stations field;
        // filtering reassigns adapter.stations and leaves the stations field untouched.
        adapter = new StationListAdapter(repo.getDestStationsForSchedules(originStation), this);
        recyclerView.setAdapter(adapter);
        // The repository call above runs synchronously, so the progress bar shown in onCreateView
        // can be hidden as soon as the adapter is attached.
        progressBar.setVisibility(View.INVISIBLE);
}
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("BusScheduleDestFragment", "onViewCreated ");
    }
    /**
     * Case-insensitive substring match on each station's description, keeping the source order; an
     * empty query matches every station because any string contains "". The result is a new list,
     * so the source list is not changed.
     */
    private List<BusRouteRepository.BusStation> filter(String name) {
        List<BusRouteRepository.BusStation> filteredModelList = new ArrayList<>();

        boolean hasAddedFavorite = false;
        boolean hasAddedNonFavorite = false;
        List<BusRouteRepository.BusStation> recentStationSections = new ArrayList<>();
        for (int index = 0; index < stations.size(); index++) {
            BusRouteRepository.BusStation station = stations.get(index);
            if (station.description.toLowerCase().contains(name.toLowerCase())) {
                if (!hasAddedFavorite && station.favorite) {
                    hasAddedFavorite = true;
                }
                else if (!hasAddedNonFavorite && !station.favorite) {
                    hasAddedNonFavorite = true;
                }
                filteredModelList.add(station);
            }
        }
        return filteredModelList;
    }

    public void onDestroy() {
        super.onDestroy();
}
    public void onStationSelected(BusRouteRepository.BusStation station) {
        Fragment fragment;
        fragment = new BusScheduleOptionsFragment();
        // Must be stored before the commit so BusScheduleOptionsFragment finds it in its onCreate.
        tripViewModel.secondaryStatus = station;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing within frame_layout and adding to the back stack lets the back button return
        // to this list.
        fragmentTransaction.replace(R.id.frame_layout, fragment, "busscheduleoptions");
        fragmentTransaction.addToBackStack("busscheduleoptions");
        fragmentTransaction.commit();
}


}
