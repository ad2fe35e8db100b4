/*
 * Shows every rail station for choosing a trip origin, with search and favourite toggling. It
 * hands the choice to RailDestinationFragment through the activity-scoped trip view model, which
 * is fetched in onAttach and initialised for the rail product in onViewCreated. The station list
 * is loaded 250 ms after each start through a Handler, so the stations field and the adapter stay
 * null until then, and onStop cancels a pending load. On the first view creation of each instance,
 * a message for the rail product is shown as a dialog if one exists.
 */
package app.rail.origin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.departure.adapter.DvStationContent;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.request.handler.AppCommuHandler;
import app.rail.payment.RailSelectionViewModel;

public class RailOriginFragment extends BaseFragment implements RailStationAdapter.StationClickListener{

    public static final int ZERO_INDEX = 0;
    public RailSelectionViewModel tripViewModel;

    /**
     * An instance flag, not saved state. A view rebuilt for the same instance, as when returning
     * from the back stack, shows no message again, but a new instance does.
     */
    public boolean firstLoad = true;
    /**
     * Search source, assigned by the delayed load and by favourite toggles. It is null until the
     * first load runs.
     */
    public List<StationsData> stations;
    public RailStationAdapter stationsAdapter;
    public RecyclerView stationsRecyclerView;
    public ProgressBar loadingBar;
    public SearchView searchView;
    /**
     * Created in each onStart and cleared in onStop, so a load posted on a started screen is
     * dropped if the screen stops within 250 ms.
     */
    private Handler handler;

    public RailOriginFragment() {
        // Required empty public constructor
    }

    /**
     * Same toggle-and-reload as the destination screen, but it reloads the origin stations. The
     * adapter gets the full list again, regardless of the search text.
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

            stations = railStationContent.getOrgStations();
            stationsAdapter.setFilterArr(railStationContent.getAllStations());
            stationsAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onFavItemListener -  Exception: "), "RailOrgFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        XeroxLogger.LogDbg("RailOrgFragment", "onCreateView ");

        screenName = getString(R.string.title_rail_select_origin);

        getActivity().setTitle(getString(R.string.title_rail_select_origin));

        View view = inflater.inflate(R.layout.fragment_stations, container, false);

        searchView = view.findViewById(R.id.search_station);
        stationsRecyclerView = view.findViewById(R.id.prod_rail_stations_recycler_view);

        loadingBar = view.findViewById(R.id.org_prg);

        stationsRecyclerView.setHasFixedSize(true);
        stationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Stays visible until the delayed load in onStart sets the station list and hides it.
        loadingBar.setVisibility(View.VISIBLE);

        if (firstLoad) {
            try {

                AppCommuHandler appCommuHandler = new AppCommuHandler();

                // A null or empty result means there is no message for this module, and no dialog
                // is shown.
                JSONObject msg = appCommuHandler.findFirstMessageForModule(getContext(), "Rail Product");

                String message;
                String title;
                String link = "";

                if (msg != null && msg.length() > 0) {

                    message = msg.getString("message");
                    title   = msg.getString("title");

                    // link stays empty unless the message carries one. Only a non-empty link gets
                    // the dialog with a more-info button, which is passed the link.
                    if(msg.has("link")){
                        link = msg.getString("link");
                    }

                    if ( !link.isEmpty() ) {
                        showLinkAlert(title, new SpannableStringBuilder(message), getString(R.string.dialog_ok), getString(R.string.more_info), link);
                    } else {
                        showDialogWithMessage(title, message);
                    }
                }
            } catch (Exception ex) {
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView: Exception "), "RailOrgFragment");
            }

            // Set after the catch, so a failed message lookup is not retried on the next view
            // creation.
            firstLoad = false;
        }

        return view;
    }

    /**
     * Hides the keyboard, then records the origin in the shared view model before opening the
     * destination screen, which reads it back in its onCreateView and onStart.
     */
    @Override
    public void onStationClick(StationsData station) {

        hideKeyboard();

        tripViewModel.setOriginStation(station.getStationCode());
        tripViewModel.setOriginText(station.getStationName());
        tripViewModel.setOriginAbbrev(station.getStationAbbrev1());

        if (tripViewModel.getOriginStation() != null) {
            RailDestinationFragment railDestinationFragment = new RailDestinationFragment();
            FragmentManager transaction = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = transaction.beginTransaction();
            // The transaction goes on the back stack, so Back returns to this origin list.
            fragmentTransaction.replace(R.id.frame_layout, railDestinationFragment, "SplitPay");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        XeroxLogger.LogDbg("RailOrgFragment", "onAttach ");

        // Activity scope makes this the same view model instance that the destination screen uses.
        tripViewModel = ViewModelProviders.of(getActivity()).get(RailSelectionViewModel.class);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        XeroxLogger.LogDbg("RailOrgFragment", "onCreate ");

        // Fragment-scoped, so each instance of this screen gets its own session view model.
        sessionViewModel = ViewModelProviders.of(this).get(HomeBaseViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        if (handler != null) {
            // Removes any pending delayed load, so it never runs after the screen stops.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        XeroxLogger.LogDbg("RailOrgFragment", "onStart ");

        // A no-argument Handler posts to the current thread's looper, here the main thread, so the
        // runnable can update views.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Origin stations become the search source, while the adapter is built from
                // getAllStations. A new adapter is created on each start.
                RailStationContent railStationContent = new RailStationContent();

                stations = railStationContent.getOrgStations();

                stationsAdapter = new RailStationAdapter(railStationContent.getAllStations(), RailOriginFragment.this);

                stationsRecyclerView.setAdapter(stationsAdapter);

                loadingBar.setVisibility(View.INVISIBLE);
            }
        }, 250);


        searchView.setInputType(InputType.TYPE_CLASS_TEXT);

        searchView.setFocusable(false);
        searchView.setQuery("",false);


        // Submitting returns false, which leaves it to SearchView's default handling; filtering
        // happens on each text change.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {

                            // Before the delayed load has run there is nothing to filter, so the
                            // change is reported as unhandled.
                            if (stations == null || stationsAdapter == null) {
                                return false;
                            }

                            ArrayList<StationsData> filteredStations = new ArrayList<>();

                            ArrayList<StationsData> tmpFavStations = new ArrayList<>();
                            boolean includeFavHeader = false;

                            ArrayList<StationsData> tmpStations = new ArrayList<>();
                            boolean includeStationsHeader = false;

                            // Same filtering as RailDestinationFragment.filterStations: a
                            // case-insensitive substring match, matching favourites listed twice,
                            // and each section headed only when it has a match.
                            for (int i = 0; i < stations.size(); i++) {
                                StationsData stationsData = stations.get(i);

                                if (stationsData.getStationName().toLowerCase().contains(newText.toLowerCase())) {


                                    if(stationsData.ismFavEnable()){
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

                            if (tmpFavStations.size() > 0) {
                                filteredStations.addAll(tmpFavStations);
                            }
                            if (tmpStations.size() > 0) {
                                filteredStations.addAll(tmpStations);
                            }

                            stationsAdapter.setFilterArr(filteredStations);
                            stationsAdapter.notifyDataSetChanged();

                            return true;
                        }
                    }
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onAttach has set tripViewModel, and runs on every view creation, so returning
        // to this screen calls initData again.
        tripViewModel.initData(TariffUtils.ProductType.PRODUCT_TYPE_RAIL);

        XeroxLogger.LogDbg("RailOrgFragment", "onViewCreated ");
    }

}
