/*
 * Lets the user pick an origin station for transit alerts from a searchable list. onCreateView
 * loads the full rail station list into stations and gives the adapter a separate list built for
 * display. onStart wires the SearchView so that each text change rebuilds the adapter's list from
 * stations, filtered by short name, with favourites grouped first. A station click stores the
 * choice in the activity-scoped BusRouteViewModel and opens StationListFragment, and a favourite
 * toggle rewrites the local favourites and reloads both lists.
 */
package app.alerts;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.departure.adapter.DvStationContent;
import app.departure.adapter.StationAdapter;
import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import app.viewmodel.BusRouteViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import app.helpers.CommonUtils;

public class OriginStationListFragment extends BaseFragment implements StationAdapter.StationActionListener
{
    /**
     * Assigned in onCreateView and dereferenced in onStart, so onStart needs onCreateView to have
     * reached its findViewById call.
     */
    public SearchView searchView;
    public StationAdapter stationAdapter;
    /**
     * Full unfiltered list that the search filter reads from. The adapter holds its own list,
     * which each filter or favourite change replaces.
     */
    public List<DvStationContent.Station> stations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.travel_from);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transit_alert_station_list, container, false);

        // Any setup exception is logged and the view is still returned, so the screen can appear
        // with an empty list.
        try {

            Context context = view.getContext();
            RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.recvw_station_list));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            final DvStationContent dvStationContent = new DvStationContent();
            // The filter source and the adapter's first list come from two different
            // DvStationContent calls, and the adapter's list is what shows before the first
            // search.
            stations=dvStationContent.getAllRailScheduleStations();
            stationAdapter = new StationAdapter(getContext(), dvStationContent.getRailScheduleOrgStationsForUI(), this);
            recyclerView.setAdapter(stationAdapter);

            searchView = ((SearchView) view.findViewById(R.id.search_station));

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        // The false argument sets the text without submitting it, so the search box starts empty
        // on each start.
        searchView.setQuery("", false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Builds two groups, favourites and all matches. Each group gets a header row,
                // marked by the final true argument, on its first qualifying match. A favourite
                // match appears in both groups: if A is a favourite and B is not, the result is
                // Favorites header, A, Stations header, A, B.
                List<DvStationContent.Station> tmpStations = new ArrayList<>();
                List<DvStationContent.Station> tmpFavStations = new ArrayList<>();
                List<DvStationContent.Station> tmpDfltStations = new ArrayList<>();
                boolean isFavRootPlaced = false;
                boolean isDfltRootPlaced = false;
                for (int i = 0; i < stations.size(); i++) {
                    DvStationContent.Station aStation = stations.get(i);
                    // Case-insensitive substring match on nameShort. An empty query matches every
                    // station, so clearing the search lists everything again, with the headers.
                    if (aStation.nameShort.toLowerCase().contains(newText.toLowerCase())) {

                        if (!isFavRootPlaced && aStation.isFavStation.equalsIgnoreCase("1")) {
                            tmpFavStations.add(new DvStationContent.Station("","","", AppHelper.getStringResource(R.string.Favorites),"","","","","","","",true));
                            isFavRootPlaced = true;
                        }
                        if(!isDfltRootPlaced) {
                            tmpDfltStations.add(new DvStationContent.Station("","","", AppHelper.getStringResource(R.string.Stations),"","","","","","","",true));
                            isDfltRootPlaced=true;
                        }
                        if(aStation.isFavStation.equalsIgnoreCase("1")) {
                            tmpFavStations.add(aStation);
                        }
                        tmpDfltStations.add(aStation);
                    }
                }

                // Favourites go first, and each group is added only if it has rows, so a query
                // with no matches leaves the adapter empty.
                if(tmpFavStations.size()>0){
                    tmpStations.addAll(tmpFavStations);
                }
                if(tmpDfltStations.size()>0) {
                    tmpStations.addAll(tmpDfltStations);
                }

                // The adapter's list field is replaced directly, so notifyDataSetChanged is needed
                // to redraw the rows.
                stationAdapter.stations = tmpStations;
                stationAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }
        });

        XeroxLogger.LogDbg(logTag, "onStart ");
    }

    @Override
    public void onStationClick(DvStationContent.Station item) {

        StationListFragment fragment=new StationListFragment();
        // Stored in the activity-scoped view model so StationListFragment, under the same
        // activity, can read the chosen origin.
        new ViewModelProvider(getActivity()).get(BusRouteViewModel.class).originStation=item;
        addFragment(fragment, "fragment_tag_my_transit_alert");
    }

    @Override
    public void onDeleteStation(DvStationContent.Station item) {

    }

    @Override
    public void onFavoriteClick(DvStationContent.Station item) {
        // Favourites change only for a logged-in user; otherwise the click does nothing here.
        if (ensureLoggedIn()) {
            DvStationContent dvStationContent = new DvStationContent();
            // The new flag is the inverse of the "1" check, so any value other than "1" counts as
            // not a favourite and becomes one.
            dvStationContent.updateFavoriteItemLocal(item, !item.isFavStation.equalsIgnoreCase("1"));
            stations=dvStationContent.getAllRailScheduleStations();
            // Both lists are reloaded, so an active search filter is dropped and the full list
            // shows until the next text change.
            stationAdapter.stations = dvStationContent.getRailScheduleOrgStationsForUI();
            stationAdapter.notifyDataSetChanged();
        }
    }
}
