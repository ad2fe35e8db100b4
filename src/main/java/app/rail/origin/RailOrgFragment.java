/*
 * Lets the user pick an origin station for a rail purchase and stores the choice in a view model
 * shared with the activity. After a 250 ms delay in onStart it reads the active stations from the
 * ticket database, keeps a flat list in stations for searching, and hands the adapter a sectioned
 * list with favorites first and then all stations. Typing in the search box rebuilds that
 * sectioned list from stations, and toggling a favorite reloads both lists from station content. A
 * station click looks up the destinations tied to the current special promotion and then fetches
 * fares, opens a via-station screen or opens a promotion destination screen.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.rail.payment.RailSelectionViewModel;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.DBCommonUtils;
import app.request.handler.AppCommuHandler;
import app.departure.adapter.DvStationContent;
import app.helpers.CommonUtils;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RailOrgFragment extends BaseFragment implements RailStationAdapter.StationClickListener {

    /**
     * Flat list of origin stations without header rows, read by the search filter. The delayed
     * task in onStart fills it, and onFavoriteClick replaces it.
     */
    public List<StationsData> stations;
    /**
     * Obtained in onAttach from the activity's scope, so the origin and destination written here
     * stay visible to the screens opened next.
     */
    public RailSelectionViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created by the delayed task in onStart. Search and favorite changes swap its stations list
     * and then refresh it.
     */
    public RailStationAdapter adapter;
    public RecyclerView recyclerView;
    public boolean showPromo = true;
    public ProgressBar progressBar;
    public SearchView searchView;
    /**
     * Holds the delayed station load so onStop can cancel it if the fragment stops before the 250
     * ms delay has passed.
     */
    private Handler handler;

    /**
     * Flips the station's favorite flag, then reloads the flat search list and the adapter rows
     * from station content so the favorites section shows the change. Any exception is logged and
     * swallowed.
     */
    @Override
    public void onFavoriteClick(StationsData stationsData) {

        try {
            DvStationContent stationContent = new DvStationContent();
            if(stationsData.ismFavEnable()){
                stationContent.updateFavoriteStation(stationsData, false);
            }else {
                stationContent.updateFavoriteStation(stationsData, true);
            }

            RailStationContent railStationContent = new RailStationContent();
            this.stations = railStationContent.getOrgStations();
            adapter.stations = railStationContent.getAllStations();
            adapter.notifyDataSetChanged();

        }catch (Exception e){
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onFavItemListener -  Exception: "), "RailOrgFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        XeroxLogger.LogDbg("RailOrgFragment", "onCreateView ");
        screenName = getString(R.string.title_rail_select_origin);
        getActivity().setTitle(getString(R.string.title_rail_select_origin));
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_stations, container, false);
        searchView = v.findViewById(R.id.search_station);
        recyclerView = v.findViewById(R.id.prod_rail_stations_recycler_view);
        progressBar = v.findViewById(R.id.org_prg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The spinner stays visible until the delayed task in onStart has built the adapter.
        progressBar.setVisibility(View.VISIBLE);

        // The special promotion message is shown only once per fragment instance
        if (showPromo) {
            try {
                AppCommuHandler appCommuHandler = new AppCommuHandler();
                JSONObject promoObject = appCommuHandler.findFirstMessageForModule(getContext(), "Special Promo");
                // A null or empty result means there is no promotion message, so no dialog is
                // shown.
                if (promoObject != null && promoObject.length() > 0) {
                    String message = promoObject.getString("message");
                    String title = promoObject.getString("title");
                    String url ="";
                    if( promoObject.has("link")){
                        url=promoObject.getString("link");
                    }

                    // Without a link only a plain dialog appears. With a link, the alert also gets
                    // the more-info label and the link.
                    if (url.isEmpty())
                        showDialogWithMessage(title, message);
                    else {
                        SpannableStringBuilder sb = new SpannableStringBuilder(message);
                        showLinkAlert(title,sb, getString(R.string.dialog_ok), getString(R.string.more_info), url);
                    }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView: Exception "), "RailOrgFragment");
            }
            // Cleared even when reading the message failed, so this instance does not try again.
            showPromo = false;
        }

        return v;
    }

    /**
     * Copies the chosen station into the shared view model, then acts on how many destinations the
     * current promotion has. One destination is preset, more than one opens a destination picker,
     * and none does nothing more.
     */
    @Override
    public void onStationClick(StationsData stationsData) {


        hideKeyboard();

        viewModel.originStation = stationsData.getStationCode();
        viewModel.originText = stationsData.getStationName();
        viewModel.originAbbrev = stationsData.getStationAbbrev1();

        if( viewModel.originStation != null )
        {
            BaseFragment nextFragment;
            FragmentManager fragmentManager;
            FragmentTransaction fragmentTransaction;
            String placeHolder;

            // The promotion's id is read directly, so specialPromotion must already be set on the
            // view model.
            JSONArray jsonArray = DBCommonUtils.getInstance(getContext()).getSPStationData(viewModel.specialPromotion.getPromotion_id());
            if (jsonArray.length() == 1) {
                // A single destination: keep the promotion and preset the destination
                try {
                    JSONObject json = jsonArray.getJSONObject(0);
                    // Saved before clearLiveData and restored after it, so the promotion survives
                    // the reset.
                    GetSpecialPromotionsResponseData.SpecialPromotions sp = viewModel.specialPromotion;
                    viewModel.clearLiveData();
                    viewModel.specialPromotion = sp;
                    // If any key is missing, the JSONException is only printed and the flow still
                    // reaches hasMultipleViaStations.
                    viewModel.destinationStation = json.getString("DESTINATION");
                    viewModel.destinationText = json.getString("NAME_SHORT");
                    viewModel.destinationAbbrev = json.getString("ABBREV_1");
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                // With the destination preset and no via choice needed, fares are fetched at once.
                // The fragment registers itself as the view model's callback, and ProductsObserver
                // moves on to ticket selection when the fares arrive.
                if (!viewModel.hasMultipleViaStations()) {
                    setProgressVisible(true);
                    RailSelectionViewModel.uiCallback = RailOrgFragment.this;
                    viewModel.getFareDetails().observe(RailOrgFragment.this,new ProductsObserver(RailOrgFragment.this));
                }else if (viewModel.destinationStation != null) {
                    placeHolder = "railViaFrag";
                    nextFragment = new RailViaFragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame_layout, nextFragment, placeHolder);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } else if (jsonArray.length() > 1) {
                placeHolder = "SplitPay";
                nextFragment = new PromotionDestinationFragment();
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, nextFragment, placeHolder);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("RailOrgFragment", "onAttach ");
        // Scoped to the activity, so every screen of the purchase flow that asks for it gets the
        // same instance.
        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("RailOrgFragment", "onCreate ");
        // Scoped to this fragment, unlike the rail view model.
        sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        if (handler != null) {
            // Passing null removes every pending callback, which drops the station load if it has
            // not run yet.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prepares the shared view model for rail products each time the view is created, which
        // also happens on return from the back stack.
        viewModel.initData(TariffUtils.ProductType.PRODUCT_TYPE_RAIL);
        XeroxLogger.LogDbg("RailOrgFragment", "onViewCreated ");
    }


    @Override
    public void onStart() {

        super.onStart();
        XeroxLogger.LogDbg("RailOrgFragment", "onStart ");

        // The handler is bound to the current thread's looper, so the delayed task and both of its
        // database queries run on the thread that called onStart.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Origin stations with their favorite flag, used for searching
                ArrayList<StationsData> orgStations = new ArrayList<>();
                try {
                    List<DvStationContent.Station> favorites = new DvStationContent().getDVFavStations();
                    // The processor comes from the registry entry for ticket reads, and its query
                    // fills jsonArray with one object per row.
                    ActionHandler dbHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);
                    JSONArray jsonArray = new JSONArray();
                    // The current date-time fills both placeholders, so only stations and versions
                    // whose validity window covers now are returned. The rows are limited to
                    // stations with product 1 or 6 and service type 1 or 2, and they are sorted by
                    // the upper-cased display name.
                    dbHandler.executeMultiSelectQuery(String.format("select distinct A.code, UPPER(B.DISPLAY_TEXT) as NAME_SHORT, A.abbrev_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE  from stations A, STATIONS_EXTENDED B, APP_TARIFF_VERSIONS C where A.code in (select distinct station_code from STATION_SERVICES E, APP_TARIFF_VERSIONS D where E.PRODUCT_ID in (1,6) AND E.SERVICE_TYPE IN (1,2) AND '%s' BETWEEN D.START_VALIDITY AND D.END_VALIDITY  AND D.ID = E.VERSION_ID) AND A.CODE = B.CODE AND '%s' BETWEEN C.START_VALIDITY AND C.END_VALIDITY  AND C.ID = A.VERSION_ID AND C.ID = B.VERSION_ID ORDER BY NAME_SHORT ASC",
                            AppHelper.getNowDateTime(), AppHelper.getNowDateTime()), "success", 0, jsonArray);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject json = jsonArray.getJSONObject(index);
                        String code = json.getString("CODE");
                        String name = json.getString("NAME_SHORT");
                        String abbrev = json.getString("ABBREV_1");
                        // Only the exact text "1" counts as accessible.
                        boolean adaAccessible = json.getString("ADA_ACCESSIBLE").equals("1");
                        // Codes flagged by isSpecialCode are left out of both lists.
                        if (!RailStationContent.isSpecialCode(code)) {
                            boolean isFavorite = false;
                            for (int favIndex = 0; favIndex < favorites.size(); favIndex++) {
                                // Favorites are matched by short name, ignoring case, not by
                                // station code.
                                if (favorites.get(favIndex).nameShort.equalsIgnoreCase(name)) {
                                    isFavorite = true;
                                    break;
                                }
                            }
                            orgStations.add(new StationsData(code, name, abbrev, adaAccessible, isFavorite, false));
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getRailOrgStationsWithFavorites -  Exception: "), "RailStationContent");
                }
                // Assigned even after a failure, so stations then holds the rows parsed before the
                // exception.
                stations = orgStations;

                // Favorites section followed by all stations, each with a header row
                List<StationsData> items = new ArrayList<>();
                try {
                    List<DvStationContent.Station> favorites = new DvStationContent().getDVFavStations();
                    ActionHandler dbHandler = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), null);
                    // Header rows have an empty code and abbreviation and pass true as the last
                    // constructor argument.
                    List<StationsData> stationsItems = new ArrayList<>();
                    List<StationsData> favoriteItems = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray();
                    dbHandler.executeMultiSelectQuery(String.format("select distinct A.code, UPPER(B.DISPLAY_TEXT) as NAME_SHORT, A.abbrev_1, 1 AS PROD_ID, B.ADA_ACCESSIBLE  from stations A, STATIONS_EXTENDED B, APP_TARIFF_VERSIONS C where A.code in (select distinct station_code from STATION_SERVICES E, APP_TARIFF_VERSIONS D where E.PRODUCT_ID in (1,6) AND E.SERVICE_TYPE IN (1,2) AND '%s' BETWEEN D.START_VALIDITY AND D.END_VALIDITY  AND D.ID = E.VERSION_ID) AND A.CODE = B.CODE AND '%s' BETWEEN C.START_VALIDITY AND C.END_VALIDITY  AND C.ID = A.VERSION_ID AND C.ID = B.VERSION_ID ORDER BY NAME_SHORT ASC",
                            AppHelper.getNowDateTime(), AppHelper.getNowDateTime()), "success", 0, jsonArray);
                    boolean isFavHeaderAdded = false;
                    boolean isStationHeaderAdded = false;
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject json = jsonArray.getJSONObject(index);
                        String code = json.getString("CODE");
                        String name = json.getString("NAME_SHORT");
                        String abbrev = json.getString("ABBREV_1");
                        boolean adaAccessible = json.getString("ADA_ACCESSIBLE").equals("1");
                        if (!RailStationContent.isSpecialCode(code)) {
                            boolean isFavorite = false;
                            for (int favIndex = 0; favIndex < favorites.size(); favIndex++) {
                                if (favorites.get(favIndex).nameShort.equalsIgnoreCase(name)) {
                                    isFavorite = true;
                                    break;
                                }
                            }
                            // A favorite is listed twice: under the favorites header and again in
                            // the full station list.
                            if (isFavorite) {
                                if (!isFavHeaderAdded) {
                                    favoriteItems.add(new StationsData("", AppHelper.getStringResource(R.string.Favorites), "", false, isFavorite, true));
                                    isFavHeaderAdded = true;
                                }
                                favoriteItems.add(new StationsData(code, name, abbrev, adaAccessible, isFavorite, false));
                            }
                            if (!isStationHeaderAdded) {
                                stationsItems.add(new StationsData("", AppHelper.getStringResource(R.string.Stations), "", false, isFavorite, true));
                                isStationHeaderAdded = true;
                            }
                            stationsItems.add(new StationsData(code, name, abbrev, adaAccessible, isFavorite, false));
                        }
                    }
                    // Example: rows A (a favorite) and B give Favorites header, A, Stations
                    // header, A, B.
                    if (favoriteItems.size() > 0)
                        items.addAll(favoriteItems);

                    if (stationsItems.size() > 0)
                        items.addAll(stationsItems);
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error : getProductsFromDB  : "), "RailStationContent");
                }
                // specify an adapter
                adapter = new RailStationAdapter(items, RailOrgFragment.this);
                recyclerView.setAdapter(adapter);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }, 250);

        // Only text changes are handled. Submit returns false, so the search view keeps its
        // default behaviour.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setFocusable(false);
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Filters stations by a case-insensitive substring match on the station name and
            // rebuilds the same two-section layout. An empty query matches every station, and a
            // query with no match leaves the list empty with no headers.
            @Override
            public boolean onQueryTextChange(String newText) {


                List<StationsData> items = new ArrayList<>();
                List<StationsData> stationsItems = new ArrayList<>();
                List<StationsData> favoriteItems = new ArrayList<>();

                boolean isStationHeaderAdded = false;
                boolean isFavHeaderAdded = false;

                for (int index = 0; index < stations.size(); index++) {
                    StationsData data = stations.get(index);
                    if ((data.getStationName().toLowerCase()).contains(newText.toLowerCase())) {

                        if(data.ismFavEnable()) {

                            if(!isFavHeaderAdded) {
                                // This favorites header passes true as its favorite flag, while
                                // the stations header below passes false.
                                StationsData favHeader=new StationsData("",AppHelper.getStringResource(R.string.Favorites),"",false,true,true);
                                favoriteItems.add(favHeader);
                                isFavHeaderAdded = true;
                            }
                            favoriteItems.add(data);
                        }

                        if(!isStationHeaderAdded) {
                            StationsData header = new StationsData("", AppHelper.getStringResource(R.string.Stations), "", false, false, true);
                            stationsItems.add(header);
                            isStationHeaderAdded=true;
                        }

                        stationsItems.add(data);
                    }
                }

                if(favoriteItems.size()>0)
                    items.addAll(favoriteItems);

                if(stationsItems.size()>0)
                    items.addAll(stationsItems);

                // Only the adapter rows are replaced. Searching never changes stations, so each
                // new query filters the full list again.
                adapter.stations = items;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }
}
