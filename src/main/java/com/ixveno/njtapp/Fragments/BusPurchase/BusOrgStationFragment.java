/*
 * Shows the origin stops for a bus ticket purchase, with favorites, a live name search and
 * favorite toggling. onCreate gets the activity-scoped RailSelectionViewModel and clears its
 * zoneBased flag. onCreateView loads the stops for the code from AppConfig.getVersionG4().
 * Choosing a stop stores it in the view model and opens BusDestStationFragment, passing the stop
 * code as "param1" and its ftGroupId as "param2". Toggling a favorite updates the stored favorites
 * and reloads the lists.
 */
package com.ixveno.njtapp.Fragments.BusPurchase;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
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
import app.startup.AppConfig;
import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BusRouteRepository.BusStop;
import app.busroute.ui.FavoriteStationAdapter;
import app.favorites.FavoriteStationContent;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import androidx.lifecycle.ViewModelProvider;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BusOrgStationFragment extends BaseFragment implements FavoriteStationAdapter.FavoriteStationListener {

    public FavoriteStationContent favoriteContent;
    /**
     * Read from "param1" in onCreate, then overwritten in onCreateView by
     * AppConfig.getVersionG4(). That later value is the one every query uses.
     */
    public String originCode;

    public SearchView searchView;
    public RecyclerView stationList;
    /**
     * Unfiltered stops searched by onQueryTextChange and reloaded after favorite changes.
     */
    public List<BusRouteRepository.BusStop> stationItems;
    /**
     * Shared through the activity with BusDestStationFragment, which reads originStop from it.
     */
    public RailSelectionViewModel viewModel;



    public BusOrgStationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            originCode = getArguments().getString("param1");
        }

        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        // zoneBased is reset to false each time this screen is created.
        viewModel.zoneBased = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busstation_list, container, false);

        favoriteContent = new FavoriteStationContent();


        screenName = getString(R.string.title_rail_select_origin);
        Context context = view.getContext();
        stationList = (RecyclerView) view.findViewById(R.id.bus_bus_station_list);
        stationList.setLayoutManager(new LinearLayoutManager(context));
        searchView = (SearchView) view.findViewById(R.id.search_station);

        // Replaces any "param1" value read in onCreate.
        originCode =AppConfig.getVersionG4();
        BusRouteRepository busRepo = new BusRouteRepository();
       stationItems = busRepo.getOriginStations(originCode);

       // The favorites-aware list is what is shown first. stationItems above stays the search
       // source.
       List<BusRouteRepository.BusStop> favList =  busRepo.getOriginStationsWithFavoritesFor(originCode);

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
    public void onStart() {
        super.onStart();

        XeroxLogger.LogDbg(logTag, "onStart ");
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
                List<BusRouteRepository.BusStop> schReulst = new ArrayList<>();
                BusStop headerItem = null;
                List<BusStop> headerFav = new ArrayList<>();
                List<BusStop> headerStation = new ArrayList<>();
                boolean favAdded = false;
                boolean headerAdded = false;
                // Example: with stops "Oak Rd" and "Oakwood" (favorite), query "oak" gives
                // [Favorites, Oakwood, Stations, Oak Rd, Oakwood].
                for (int i = 0; i < stationItems.size(); i++) {
                    BusRouteRepository.BusStop busStop = stationItems.get(i);
                    String busroutename = busStop.name;

                    // Case-insensitive substring match. An empty query matches every stop.
                    if (busroutename.toLowerCase().contains(newText.toLowerCase())) {
                        // Added on the first match; shown only if a favorite follows it.
                        if (!favAdded) {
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
                // Greater than 1 because the Favorites header is always added on the first match.
                // A size of 1 means the header alone, which is then dropped.
                if (headerFav.size() > 1) {
                    schReulst.addAll(headerFav);
                }
                if (headerStation.size() > 0) {
                    schReulst.addAll(headerStation);
                }
                // A new adapter is built on every text change.
                FavoriteStationAdapter stationAdapter = new FavoriteStationAdapter(schReulst, BusOrgStationFragment.this);

                stationList.setAdapter(stationAdapter);
                return true;
            }
        });
    }
    @Override
    public void onItemClick(BusRouteRepository.BusStop busStop) {
        hideKeyboard();

        String selOrgCode = "";

        // BusDestStationFragment.onStart reads this to fill its trip panel.
        viewModel.originStop = busStop;
        viewModel.originText = busStop.name;

        selOrgCode = busStop.code;
        // Sent as "param2", where it narrows the destination stops together with the origin code.
        String freeTranferInfo= busStop.ftGroupId;

        String tag="busdeststationlist";

        Fragment fragment=new BusDestStationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", selOrgCode);
        bundle.putString("param2", freeTranferInfo);
        // BusDestStationFragment.onCreate reads these arguments before its view is built.
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, tag);
        // The back stack entry lets Back return to the origin list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void onFavoriteClick(BusRouteRepository.BusStop busStop) {
        try {

            if (busStop.favorite) {
                String id = busStop.favoriteReference;
                try {
                    int uploadStatus = favoriteContent.getUploadStatus(id);
                    // Status 1 goes through updateStatusAsToBeDeleted. Any other status writes 3
                    // through the SQL template with the reference id.
                    if (1 ==uploadStatus) {
                        ArrayList<String> favIDs = new ArrayList<>();
                        favIDs.add(id);
                        favoriteContent.updateStatusAsToBeDeleted(favIDs);
                    } else {

                        String query = String.format(TicketSqlQueries.updateFavUploadStatusByRefId, 3, id);
                        ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null).executeSql(query);
                    }
                } catch (Exception e) {
                    // This inner catch logs and continues, so the reload below still runs.
                    XeroxLogger.LogErr("FavoriteStationContent", "updateStationItem - Exception  : " + e.getMessage());
                }

            } else {
                JSONObject refObject = new JSONObject();
                // Stored under the same "BusOrgDestPurchase" type as the destination screen, as
                // JSON with route_name and code.
                refObject.put("route_name", busStop.name);
                refObject.put("code", busStop.code);

                String jsonData = refObject.toString();

                boolean isAdded=favoriteContent.insertStationItem("BusOrgDestPurchase", "BusOrgDestPurchase", jsonData);

                // If the insert reports no row added, the method returns and the shown list stays
                // as it was.
                if(!isAdded)
                    return;

            }

            BusRouteRepository busRepo = new BusRouteRepository();

            // Reloading keeps favorite flags and the search source in step with storage. The full
            // list replaces any search result shown.
            stationItems=busRepo.getOriginStations(originCode);

           List<BusRouteRepository.BusStop> favList = busRepo.getOriginStationsWithFavoritesFor(originCode);

            FavoriteStationAdapter stationAdapter = new FavoriteStationAdapter(favList, this);
            stationList.setAdapter(stationAdapter);

        } catch (Exception ex) {
            // Exceptions from JSON building or the reload are only logged.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Error : onStationItemListener  : "), BaseFragment.logTag);
        }

    }

}
