/*
 * First screen of the bus schedule flow. It lists origin stations from BusRouteRepository, narrows
 * them by search text, and on a pick stores the station as primaryStatus in the activity-scoped
 * BusScheduleViewModel before replacing itself with BusScheduleDestFragment on the back stack. The
 * first time an instance creates its view, it may also show a notice for the "Bus Schedules"
 * module. That notice is a plain dialog, or a dialog with a more-info button when it carries a
 * link.
 */
package app.bus.schedule;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.home.permissions.BaseFragment;
import app.request.handler.AppCommuHandler;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.BusScheduleViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RailOrgFragment extends BaseFragment implements StationListAdapter.StationClickListener {

    public RecyclerView recyclerView;
    public StationListAdapter adapter;
    public List<BusRouteRepository.BusStation> stations;
    public SearchView searchView;
    public ProgressBar progressBar;
    /**
     * Starts true in the constructor and is cleared after the first onCreateView, so a new view
     * for the same instance, as when coming back from the back stack, skips the notice.
     */
    public boolean showNotice;
    public RailOrgFragment(){ this.showNotice = true; }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("RailOrgFragment", "onAttach ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("RailOrgFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_from);
        screenPrefix = getString(R.string.bus_schedules);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg("RailOrgFragment", "onCreateView ");
        getActivity().setTitle(getString(R.string.title_rail_select_origin));
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        searchView = view.findViewById(R.id.search_station);
        recyclerView = view.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = view.findViewById(R.id.org_prg);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar.setVisibility(View.VISIBLE);
        // the module notice is shown only once per fragment instance
        if (this.showNotice) {
            AppCommuHandler commAppHandler = new AppCommuHandler();
            JSONObject notice = commAppHandler.getFirstMessageForModule(getContext(),"Bus Schedules");
            // A null or empty object means there is no notice to show.
            if (notice != null && notice.length() > 0) {
                try {
                    // The link is optional; an empty string selects the plain dialog.
                    String uri = (notice.has("link"))?notice.getString("link"):"";
                    // "message" and "title" are required; getString throws JSONException if either
                    // is missing, which is caught and printed, so no dialog appears.
                    String message = notice.getString("message");
                    String title = notice.getString("title");
                    if (uri.isEmpty()) {
                        this.showDialogWithResMessage(R.string.bus_schedules, message);
                    } else {
                        SpannableStringBuilder sb = new SpannableStringBuilder(message);

                        showLinkAlert(getString(R.string.bus_schedules), sb, getString(R.string.dialog_ok),
                                getString(R.string.more_info), uri);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when no notice was found, so the lookup runs at most once per instance.
            this.showNotice = false;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("RailOrgFragment", "onViewCreated ");
    }

    @Override
    public void onStart() {

        super.onStart();
        XeroxLogger.LogDbg("RailOrgFragment", "onStart ");
        // onStart runs each time the fragment returns from the back stack, so the query is cleared
        // and the origin list reloaded from the repository every time.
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

                // The adapter's list is replaced with the filtered one and all rows redrawn.
                List<BusRouteRepository.BusStation> filteredModelList = filter(newText);
                adapter.stations = filteredModelList;
                adapter.notifyDataSetChanged();
                return true;
            }

        });

        BusRouteRepository repo = new BusRouteRepository();
        // The full origin list is kept for filter, while the adapter is built from a second
        // repository call; filtering reassigns only adapter.stations.
        this.stations = repo.getOrgStationsForSchedules();
        adapter = new StationListAdapter(repo.getOrgStationsForSchedules(), this);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);


    }

    /**
     * Case-insensitive substring match on description, in source order; an empty query keeps every
     * station, and the source list is not changed.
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
        fragment = new BusScheduleDestFragment();
        // With the activity as owner, this is the same view model instance that
        // BusScheduleDestFragment and BusScheduleOptionsFragment read.
        BusScheduleViewModel tripViewModel = new ViewModelProvider(getActivity()).get(BusScheduleViewModel.class);
        // Stored before the commit, since BusScheduleDestFragment reads it in onCreate and its
        // view dereferences it.
        tripViewModel.primaryStatus = station;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, "busscheduledestinations");
        fragmentTransaction.addToBackStack("busscheduledestinations");
        fragmentTransaction.commit();
    }


}
