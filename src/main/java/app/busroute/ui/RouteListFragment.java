/*
 * Lists bus routes for zone-based purchase and turns a chosen route into a fare lookup.
 * onCreateView loads the full route list, kept for searching, and first shows a favorites list
 * from the same repository. onStart wires a search box that builds a new adapter on every query
 * change. Choosing a route stores it and a tariff label in the activity-scoped selection view
 * model, clears its live data, observes fare details and opens ticket selection once a non-empty
 * result arrives.
 */
package app.busroute.ui;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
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

import app.buy.SelectTicketFragment;
import app.common.utils.AppHelper;
import app.favorites.FavoriteStationContent;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

public class RouteListFragment extends BaseFragment implements FavoriteRouteAdapter.FavoriteRouteListener {

    public RecyclerView routeRecycler;
    /**
     * Unfiltered routes for the current G4 version; every search filters this list, not what the
     * adapter currently shows.
     */
    public List<BusRouteRepository.BusRoute> routes;
    public SearchView searchView;
    public FavoriteStationContent helper;
    public RailSelectionViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busroute_list, container, false);
        screenName = getString(R.string.title_select_route);
        helper = new FavoriteStationContent();
        Context context = view.getContext();
        routeRecycler = view.findViewById(R.id.bus_route_list);
        routeRecycler.setLayoutManager(new LinearLayoutManager(context));
        this.searchView = view.findViewById(R.id.search_station);
        BusRouteRepository repo = new BusRouteRepository();
        this.routes = repo.getRoutes(AppConfig.getVersionG4());
        // A separate repository call: this list is shown until the first query change replaces the
        // adapter.
        List<BusRouteRepository.BusRoute> routesWithFavorites = repo.getRoutesWithFavorites(AppConfig.getVersionG4());
        routeRecycler.setAdapter(new FavoriteRouteAdapter(routesWithFavorites, this));

        // Activity-scoped, so onRouteSelected writes into the same selection view model that the
        // other purchase screens use.
        this.viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
        }
    }

    /**
     * Called by the adapter when a row is tapped. The tariff label reads "text - count zone-word";
     * for example tariff text Local with zone count 3 gives "Local - 3" followed by the zone
     * string resource. The destination text is set empty.
     */
    public void onRouteSelected(BusRouteRepository.BusRoute route) {
        this.hideKeyboard();
        this.setProgressVisible(true);
        this.viewModel.fareTableInfo = route;
        String tariff = String.format("%s - %s %s", route.tariffText, route.zoneCount, this.getString(R.string.zone_s));
        this.viewModel.originText = tariff;
        this.viewModel.destinationText = "";
        // The live data is cleared and the static uiCallback is pointed at this fragment before
        // the observer below is attached.
        this.viewModel.clearLiveData();
        RailSelectionViewModel.uiCallback = this;
        // With the fragment as lifecycle owner, results reach this observer only while the
        // fragment is at least started.
        this.viewModel.getFareDetails().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object results) {
                // Progress is hidden on any result; navigation happens only for non-empty
                // results.
                RouteListFragment.this.setProgressVisible(false);
                if (((ArrayList) results).size() > 0) {
                    SelectTicketFragment fragment = new SelectTicketFragment();
                    FragmentManager fragmentManager = RouteListFragment.this.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The ticket screen replaces the route list on the back stack, so back returns
                    // here.
                    transaction.replace(R.id.frame_layout, fragment, "railFavFrag");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(BaseFragment.logTag, "onStart ");
        SearchView searchView = this.searchView;
        // Resets the search box on every start: plain text input, not focusable, and an empty
        // query set without submitting.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                ArrayList<BusRouteRepository.BusRoute> searchResults = new ArrayList<BusRouteRepository.BusRoute>();
                ArrayList<BusRouteRepository.BusRoute> filteredRouteRepositories = new ArrayList<BusRouteRepository.BusRoute>();
                ArrayList<BusRouteRepository.BusRoute> favRouteRepositories = new ArrayList<BusRouteRepository.BusRoute>();
                ArrayList<BusRouteRepository.BusRoute> busRouteRepositories = new ArrayList<BusRouteRepository.BusRoute>();
                boolean headerFavAdded = false;
                boolean headerRouteAdded = false;
                for (int i = 0; i < routes.size(); i++) {
                    BusRouteRepository.BusRoute routeRepository = routes.get(i);
                    // An empty query matches every route, since every string contains the empty
                    // string.
                    if (routeRepository.displayName.toLowerCase().contains(query.toLowerCase())) {
                        if (!headerFavAdded) {
                            // Header rows are BusRoute objects with empty first and last fields,
                            // the localized label as both names, and header set to true.
                            BusRouteRepository.BusRoute favDivider = new BusRouteRepository.BusRoute("", AppHelper.getStringResource(R.string.favorite), AppHelper.getStringResource(R.string.favorite), "");
                            favDivider.header = true;
                            favRouteRepositories.add(favDivider);
                            headerFavAdded = true;
                        }
                        if (!headerRouteAdded) {
                            BusRouteRepository.BusRoute routeDivider = new BusRouteRepository.BusRoute("", AppHelper.getStringResource(R.string.routes), AppHelper.getStringResource(R.string.routes), "");
                            routeDivider.header = true;
                            busRouteRepositories.add(routeDivider);
                            headerRouteAdded = true;
                        }
                        if (routeRepository.favorite){
                            favRouteRepositories.add(routeRepository);
                        }
                        busRouteRepositories.add(routeRepository);
                    }
                }
                if (favRouteRepositories.size() > 0) {
                    searchResults.addAll(favRouteRepositories);
                }
                if (busRouteRepositories.size() > 0) {
                    searchResults.addAll(busRouteRepositories);
                }
                routeRecycler.setAdapter(new FavoriteRouteAdapter(searchResults, RouteListFragment.this));
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }
        });
    }
}
