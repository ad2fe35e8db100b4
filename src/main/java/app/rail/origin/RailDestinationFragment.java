/*
 * Shows the destination stations for the origin already chosen, and lets the user filter them,
 * toggle favourites and pick one. The trip view model comes from the activity in onAttach, so
 * origin data set by the origin screen is read here and the chosen destination is written back for
 * later screens. Picking a destination either opens via-station selection or starts a fare lookup,
 * whose result opens ticket selection through FavoritesLoadedObserver. The stations field keeps
 * the unfiltered list that search works on, while the adapter holds the displayed list with
 * section headers.
 */
package app.rail.origin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

import app.common.utils.AppHelper;
import app.departure.adapter.DvStationContent;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

public class RailDestinationFragment extends BaseFragment implements
    app.rail.origin.RailStationAdapter.StationClickListener {

    /**
     * Shared with other fragments of the same activity. It is assigned in onAttach, before any
     * view method reads it.
     */
    public RailSelectionViewModel tripViewModel;

    public SearchView searchView;
    public TextView ticketOrgText;
    public ConstraintLayout tripInfoLayout;
    public View tripInfoView;
    public RailStationAdapter stationsAdapter;
    public RecyclerView stationsRecyclerView;
    /**
     * Unfiltered destination list with no headers. It is the source for filterStations and is
     * refreshed after each favourite toggle.
     */
    public List<StationsData> stations;

    public RailDestinationFragment() {
        // Required empty public constructor
    }

    /**
     * Static and given the fragment explicitly, so it reads fragment.stations and writes
     * fragment.stationsAdapter. Matching is a case-insensitive substring test, so an empty query
     * matches every station. A matching favourite appears twice, under the Favorites header and
     * again under the Stations header. Example: stations [Aa (favourite), Bb] with query "a" give
     * [Favorites header, Aa, Stations header, Aa]. Query "b" gives [Stations header, Bb], and a
     * query that matches nothing gives an empty list.
     */
    public static void filterStations(RailDestinationFragment fragment, String newText) {
        ArrayList<StationsData> filteredStations = new ArrayList<>();

        ArrayList<StationsData> tmpFavStations = new ArrayList<>();
        boolean includeFavHeader = false;

        ArrayList<StationsData> tmpStations = new ArrayList<>();
        boolean includeStationsHeader = false;

        for (int i = 0; i < fragment.stations.size(); i++) {
            StationsData stationsData = fragment.stations.get(i);

            if (stationsData.getStationName().toLowerCase().contains(newText.toLowerCase())) {

                if(stationsData.ismFavEnable()){
                    // Each header is added once, just before the first matching station of its
                    // section, so a section with no matches gets no header.
                    if(!includeFavHeader){
                        String label = AppHelper.getStringResource(R.string.Favorites);
                        StationsData sd = new StationsData("",label,"",false,true,true);
                        tmpFavStations.add(sd);
                        includeFavHeader = true;
                    }
                    tmpFavStations.add(stationsData);
                }
                if(!includeStationsHeader){
                    String label = AppHelper.getStringResource(R.string.Stations);
                    StationsData sd = new StationsData("",label,"",false,false,true);
                    tmpStations.add(sd);
                    includeStationsHeader = true;
                }
                tmpStations.add(stationsData);
            }
        }

        // Favourites come first, followed by all matching stations.
        if (tmpFavStations.size() > 0) {
            filteredStations.addAll(tmpFavStations);
        }
        if (tmpStations.size() > 0) {
            filteredStations.addAll(tmpStations);
        }

        fragment.stationsAdapter.setFilterArr(filteredStations);
        fragment.stationsAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the station's favourite flag through DvStationContent. It then reloads both the plain
     * destination list and the headered list from RailStationContent so the new flag shows. The
     * adapter is reset to the full headered list, whatever text the search view holds. Any
     * exception is only logged.
     */
    @Override
    public void onFavoriteClick(StationsData station) {
        try {
            DvStationContent dvStationContent = new DvStationContent();

            if(station.ismFavEnable()){
                dvStationContent.updateFavoriteStation(station, false);
            }else {
                dvStationContent.updateFavoriteStation(station, true);
            }

            RailStationContent railStationContent = new RailStationContent();

            stations = railStationContent.getDestStations(tripViewModel.getOriginStation());
            stationsAdapter.setFilterArr(railStationContent.getStationsWithHeaders(tripViewModel.getOriginStation()));
            stationsAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onFavItemListener -  Exception: "), logTag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.title_rail_select_destination));

        screenName = getString(R.string.title_rail_select_destination);

        // The activity is the UI callback while this list is shown; onStationClick switches the
        // callback to this fragment before a fare lookup.
        tripViewModel.setUiCallback((HomeActivity) getActivity());

        View view = inflater.inflate(R.layout.fragment_stations, container, false);

        stationsRecyclerView = view.findViewById(R.id.prod_rail_stations_recycler_view);
        searchView = view.findViewById(R.id.search_station);
        tripInfoLayout = view.findViewById(R.id.layout_trip_info);
        tripInfoLayout.setVisibility(View.VISIBLE);
        ticketOrgText = view.findViewById(R.id.tv_ticket_org);
        tripInfoView = view.findViewById(R.id.trip_info);
        // This screen makes the trip-info block visible; onStart fills it with the chosen origin's
        // name.
        tripInfoView.setVisibility(View.VISIBLE);
        AppCompatImageView imageView = view.findViewById(R.id.img_station_org);

        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));

        stationsRecyclerView.setHasFixedSize(true);
        stationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RailStationContent railStationContent = new RailStationContent();

        // Both lists are derived from the selected origin: the plain list is used for searching,
        // the headered list for display.
        stations = railStationContent.getDestStations(tripViewModel.getOriginStation());
        stationsAdapter = new RailStationAdapter(railStationContent.getStationsWithHeaders(tripViewModel.getOriginStation()),this);

        stationsRecyclerView.setAdapter(stationsAdapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Keeps the soft keyboard hidden when the screen becomes visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ticketOrgText.setText(tripViewModel.getOriginText());

        // Resets the search text each time the screen starts, without submitting it.
        searchView.setQuery("",false);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);

        // Typing and submitting both re-filter the list and return true to mark the event handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                filterStations(RailDestinationFragment.this, s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterStations(RailDestinationFragment.this, newText);
                return true;
            }
        });

    }

    /**
     * Stores the code, name and abbreviation of the chosen destination in the shared view model,
     * then branches on whether the route has more than one via station. If it does, via selection
     * opens on the back stack; otherwise the fare lookup starts here.
     */
    @Override
    public void onStationClick(StationsData station) {

        tripViewModel.setDestinationStation(station.getStationCode());
        tripViewModel.setDestinationText(station.getStationName());
        tripViewModel.setDestinationAbbrev(station.getStationAbbrev1());

        if (tripViewModel.getDestinationStation() != null) {
            if(tripViewModel.hasMultipleViaStations()) {
                if (tripViewModel.getDestinationStation() != null) {
                    RailViaFragment railViaFragment = new RailViaFragment();
                    FragmentManager transaction = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = transaction.beginTransaction();
                    fragmentTransaction.replace(R.id.frame_layout, railViaFragment, "railViaFrag");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }else
                {

                XeroxLogger.LogDbg("RailDestFragment", " onViaListFragmentInteraction Start");
                hideKeyboard();

                // FavoritesLoadedObserver hides this spinner once a non-empty fare list arrives.
                setProgressVisible(true);


                // The view model's live data is cleared and its UI callback pointed at this
                // fragment before the fare lookup is observed.
                tripViewModel.clearLiveData();
                tripViewModel.setUiCallback(this);

                // With this fragment as the lifecycle owner, results are delivered only while the
                // fragment is started, and the observer is removed when the fragment is destroyed.
                tripViewModel.getFareDetails().observe(RailDestinationFragment.this
                        , new FavoritesLoadedObserver(RailDestinationFragment.this));

                XeroxLogger.LogDbg("RailDestFragment", " onViaListFragmentInteraction End");

             }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The session view model is scoped to this fragment and the trip view model to the
        // activity, so only the trip view model survives moving between the rail selection
        // screens.
        sessionViewModel = ViewModelProviders.of(this).get(HomeBaseViewModel.class);
        super.onAttach(context);

        tripViewModel = ViewModelProviders.of(getActivity()).get(RailSelectionViewModel.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
