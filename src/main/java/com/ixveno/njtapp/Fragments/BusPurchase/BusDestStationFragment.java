/*
 * Shows the destination stops for a bus ticket purchase from a chosen origin, with favorites, a
 * live name search and favorite toggling. onCreate reads the origin code and a group id from the
 * arguments and gets the activity-scoped RailSelectionViewModel, which the origin screen also
 * uses. onCreateView loads the stops from BusRouteRepository, keeping a plain list for searching
 * and showing a favorites-aware list. Picking a stop starts a fare lookup when it has fewer than
 * two via routes, and otherwise opens RouteViaFragment. During a fare lookup, the static
 * RailSelectionViewModel.uiCallback points at this fragment, and onDestroy clears it.
 */
package com.ixveno.njtapp.Fragments.BusPurchase;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.db.action.ActionHandlerFactory;
import app.data.queries.TicketSqlQueries;
import app.rail.payment.RailSelectionViewModel;
import app.busroute.ui.BusDestObserver;
import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BusRouteRepository.BusStop;
import app.busroute.ui.FavoriteStationAdapter;
import app.busroute.ui.RouteViaFragment;
import app.favorites.FavoriteStationContent;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import androidx.lifecycle.ViewModelProvider;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BusDestStationFragment extends BaseFragment implements FavoriteStationAdapter.FavoriteStationListener {

    /**
     * Origin stop code from argument "param1". Every repository query on this screen uses it.
     */
    public String originCode;
    /**
     * Created in onCreateView. onFavoriteClick uses it to read and change stored favorite records.
     */
    public FavoriteStationContent favoriteContent;
    /**
     * Read from argument "param2". Together with originCode, it narrows both stop lists.
     */
    public String ftGroupId;
    public SearchView searchView;
    public RecyclerView stationList;
    public View tripInfoView;
    public TextView ticketOrgText;
    public ConstraintLayout tripInfoLayout;

    /**
     * Activity-scoped, so it is the same instance that holds the originStop set by the origin
     * screen. The destination and fare data chosen here are written into it.
     */
    public RailSelectionViewModel viewModel;

    /**
     * Unfiltered stops that onQueryTextChange searches. onFavoriteClick reloads it so searches see
     * current favorite flags.
     */
    public List<BusRouteRepository.BusStop> stationItems;

    public BusDestStationFragment() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_destion_station, container, false);
        screenName = getString(R.string.title_rail_select_destination);
        favoriteContent = new FavoriteStationContent();

        Context context = view.getContext();
        stationList = (RecyclerView) view.findViewById(R.id.bus_bus_station_list);
        stationList.setLayoutManager(new LinearLayoutManager(context));

        searchView = (SearchView) view.findViewById(R.id.search_station);
        tripInfoLayout = (ConstraintLayout) view.findViewById(R.id.layout_trip_info);
        // Trip panel that onStart fills with the origin stop name.
        tripInfoLayout.setVisibility(View.VISIBLE);
        ticketOrgText = (TextView) view.findViewById(R.id.tv_ticket_org);
        tripInfoView = (View) view.findViewById(R.id.trip_info);
        tripInfoView.setVisibility(View.VISIBLE);

        AppCompatImageView imgView = (AppCompatImageView) view.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(imgView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));

        BusRouteRepository busRepo = new BusRouteRepository();

        // Search source. The favorites-aware list loaded next is the one first shown.
        stationItems=busRepo.getOriginStationsBetween(originCode,ftGroupId);

        List<BusRouteRepository.BusStop> favList = busRepo.getOriginStationsWithFavoritesBetween(originCode,ftGroupId);

        // The adapter calls back onItemClick and onFavoriteClick on this fragment.
        FavoriteStationAdapter stationAdapter = new FavoriteStationAdapter(favList, this);
        stationList.setAdapter(stationAdapter);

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
    public void onDestroy() {
        // Cleared only if it still points here, so a fragment that registered later keeps its
        // callback.
        if (RailSelectionViewModel.uiCallback == this) {
            RailSelectionViewModel.uiCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        XeroxLogger.LogDbg(logTag, "onStart ");
        // viewModel.originStop must already be set, which the origin screen does before opening
        // this one. A null value would throw here.
        ticketOrgText.setText(viewModel.originStop.name);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // The query is reset before the listener is attached, so this reset does not rebuild the
        // list.
        searchView.setQuery("", false);
        //view code for bus station list search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Result has two sections: the Favorites header with matching favorites, then the
                // Stations header with every matching stop. Favorites therefore appear in both
                // sections. Example: stops "Main St" (favorite), "Maple Ave" and "Oak Rd" with
                // query "ma" give [Favorites, Main St, Stations, Main St, Maple Ave].
                List<BusRouteRepository.BusStop> schReulst = new ArrayList<>();
                BusStop headerItem = null;
                List<BusStop> headerFav = new ArrayList<>();
                List<BusStop> headerStation = new ArrayList<>();
                boolean favAdded = false;
                boolean headerAdded = false;
                for (int i = 0; i < stationItems.size(); i++) {
                    BusRouteRepository.BusStop busStop = stationItems.get(i);
                    String busroutename = busStop.name;

                    // Case-insensitive substring match. Empty text matches every stop, so clearing
                    // the search shows the whole list.
                    if (busroutename.toLowerCase().contains(newText.toLowerCase())) {
                        // The Favorites header is added on the first matching favorite.
                        if (busStop.favorite && !favAdded) {
                            headerItem= new BusStop("", AppHelper.getStringResource(R.string.favorite), "", "", 0,"");
                            headerItem.header = true;
                            headerFav.add(headerItem);
                            favAdded = true;
                        }
                        if (!headerAdded) {
                            headerItem= new BusStop("", AppHelper.getStringResource(R.string.Stations), "", "", 0,"");
                            headerItem.header = true;
                            headerStation.add(headerItem);
                            headerAdded = true;
                        }
                        if(busStop.favorite) {
                            headerFav.add(busStop);
                        }
                        headerStation.add(busStop);
                    }
                }
                // headerFav is non-empty only if a favorite matched, because its header is added
                // together with the first matching favorite.
                if (headerFav.size() > 0) {
                    schReulst.addAll(headerFav);
                }
                if (headerStation.size() > 0) {
                    schReulst.addAll(headerStation);
                }
                // A new adapter is built on every text change rather than updating the current
                // one.
                FavoriteStationAdapter stationAdapter = new FavoriteStationAdapter(schReulst, BusDestStationFragment.this);

                stationList.setAdapter(stationAdapter);
                return true;
            }
        });

    }

    @Override
    public void onItemClick(BusRouteRepository.BusStop busStop) {
        try {
            hideKeyboard();

            viewModel.destinationStop = busStop;
            BusRouteRepository busRouteRepository = new BusRouteRepository();
            // Routes from the origin to the chosen stop decide which branch below runs.
            List<BusRouteRepository.BusRoute> routeList = busRouteRepository.getViaRoutes(originCode, busStop);
            // With fewer than two routes, the first route supplies the fare table. With two or
            // more, the user chooses in RouteViaFragment.
            if (routeList.size() <2) {
                setProgressVisible(true);


                String originText = "";

                // Example: tariffText "A" and zoneCount 3 give "A - 3 " followed by the zone_s
                // text.
                originText = String.format("%s - %s %s", routeList.get(0).tariffText, routeList.get(0).zoneCount, getString(R.string.zone_s));
                viewModel.originText = originText;
                viewModel.fareTableInfo = routeList.get(0);
                hideKeyboard();
                // Reset happens before the observer below is attached.
                viewModel.clearLiveData();

                // Static callback, so fare results are delivered to this fragment instance. It
                // must be set before getFareDetails runs.
                RailSelectionViewModel.uiCallback = this;// setting it to BusDestStationFragment

                // The observer is bound to this fragment's lifecycle, and BusDestObserver receives
                // the fragment itself.
                viewModel.getFareDetails().observe(this, new BusDestObserver(this));

            } else {

                // On this branch only the destination name is stored. The fare table is left for
                // the via-route screen.
                viewModel.destinationText = busStop.name;

                String tag="busdestinationdata";

                // RouteViaFragment receives the route list through its public routes field.
                Fragment fragment = new RouteViaFragment();
                ((RouteViaFragment) fragment).routes = routeList;
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, fragment, tag);
                // The back stack entry lets Back return to this destination list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }

        } catch (Exception ex) {
            // Any exception in either branch is only logged.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Error: onListFragmentInteraction: "), "BusDestStationFragment");
        }
    }


    @Override
    public void onFavoriteClick(BusRouteRepository.BusStop busStop) {
        try {

            if (busStop.favorite) {
                String id = busStop.favoriteReference;
                try {
                    // Status 1 goes through updateStatusAsToBeDeleted. Any other status writes 3
                    // through the SQL template, keyed by the favorite reference id.
                    int uploadStatus = favoriteContent.getUploadStatus(id);
                    if (uploadStatus == 1) {
                        ArrayList<String> favIDs = new ArrayList<>();
                        favIDs.add(id);
                        favoriteContent.updateStatusAsToBeDeleted(favIDs);
                    } else {

                        String query = String.format(TicketSqlQueries.updateFavUploadStatusByRefId, 3, id);
                        ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null).executeSql(query);
                    }
                } catch (Exception e) {
                    // This inner catch logs and continues, so the lists below still reload.
                    XeroxLogger.LogErr("FavoriteStationContent", "updateStationItem - Exception  : " + e.getMessage());
                }

            } else {
                // The new favorite is stored as JSON holding route_name and code under type
                // "BusOrgDestPurchase". The origin screen uses the same key.
                JSONObject refObject = new JSONObject();
                refObject.put("route_name", busStop.name);
                refObject.put("code", busStop.code);
                String jsonData = refObject.toString();

                favoriteContent.insertStationItem("BusOrgDestPurchase", "BusOrgDestPurchase", jsonData);

            }

            // Reloading keeps favorite flags and the search source in step with storage. The full
            // favorites list replaces any search result shown.
            BusRouteRepository busRepo = new BusRouteRepository();

            stationItems=busRepo.getOriginStationsBetween(originCode,ftGroupId);
            List<BusRouteRepository.BusStop> favList = busRepo.getOriginStationsWithFavoritesBetween(originCode,ftGroupId);

            FavoriteStationAdapter stationAdapter = new FavoriteStationAdapter(favList, this);
            stationList.setAdapter(stationAdapter);


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Error : onFavStationItemListener  : "), BaseFragment.logTag);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            originCode = getArguments().getString("param1");
            ftGroupId = getArguments().getString("param2");
        }

        // Scoping the view model to the activity is what lets it share state with
        // BusOrgStationFragment.
        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
    }
}
