/*
 * Shows the user's saved favorites grouped by module and turns a tap on one of them into a request
 * whose result opens the matching detail screen. onCreateView builds one list section for each
 * favorites group that has items. Taps come back through onStationClick, onFavoriteClick and
 * onItemSelected, which keep the tapped favorite in selectedStation, lastRequest or the
 * stationCode and stopName fields before starting a handler whose sender is this fragment.
 * onUiAction then reads those stored values back to fill activity-scoped view models, and replaces
 * frame_layout with the result screen. Bus and light rail predictions may first need a token, and
 * a 500 status triggers one token refresh and retry, tracked by retried and pendingRequestType.
 */
package app.favorites;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.DepartureVision.ZalleLixListFragment;
import com.ixveno.njtapp.Fragments.MyLightRail.MyLRPredictionsListFragment;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;
import com.ixveno.njtapp.NetworkModule.Model.BusScheduleResponseData;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.DepartureVisionResponseData;
import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.NetworkModule.Model.LightRailScheduleResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.AdapterRegistry;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import androidx.lifecycle.ViewModelProvider;
import app.startup.AppConfig;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.data.queries.TicketSqlQueries;
import app.home.permissions.BaseFragment;
import app.departure.adapter.StationAdapter;
import app.departure.adapter.DvStationContent;
import app.departure.adapter.DvStopsMainFragment;
import app.busroute.ui.BusRouteRepository;
import app.bus.schedule.TripResultsFragment;
import app.lightrail.station.LightRailStationContent;
import app.mybus.prediction.MyBusPredictionFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.BusScheduleHandler;
import app.request.handler.DepartureVisionStationHandler;
import app.request.handler.DepartureVisionStopsHandler;
import app.request.handler.LightRailScheduleHandler;
import app.request.handler.MyBusServiceTask;
import app.request.handler.RailScheduleHandler;
import app.viewmodel.BusScheduleViewModel;
import app.viewmodel.DepartureVisionViewModel;
import app.viewmodel.LightRailViewModel;
import app.viewmodel.MyBusViewModel;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to both adapter kinds and is the sender of every handler it starts, so request results,
 * failures and retries are taken in onUiAction on this one instance.
 */
public class FavoritesFragment extends BaseFragment implements StationAdapter.StationActionListener, UiActionCallback, FavSchedulesAdapter.ItemActionListener {
    public StationAdapter dvAdapter;
    public ConstraintLayout dvContainer;
    /**
     * JSON of the favorite last tapped for rail schedule, bus schedule, light rail schedule, MyBus
     * or MyTrains. onUiAction reads origin, destination and stop keys back from it, so it must
     * still describe the request whose result is arriving.
     */
    public JSONObject lastRequest;
    /**
     * Set by fetchStationDetails before the station request starts, and passed to setDepartureData
     * when the departure result arrives.
     */
    public DvStationContent.Station selectedStation;
    /**
     * Both view models come from the activity scope in onCreate, so values written here are what
     * the result fragments read.
     */
    public MyBusViewModel myBusViewModel;
    public DepartureVisionViewModel departureVisionViewModel;
    public ConstraintLayout railScheduleContainer;
    public FavSchedulesAdapter railScheduleAdapter;
    public ConstraintLayout busScheduleContainer;
    public FavSchedulesAdapter busScheduleAdapter;
    public ConstraintLayout lightRailScheduleContainer;
    public FavSchedulesAdapter lightRailScheduleAdapter;
    public ConstraintLayout lightRailRoutesContainer;
    public FavSchedulesAdapter lightRailRoutesAdapter;
    public ConstraintLayout myBusContainer;
    public FavSchedulesAdapter myBusAdapter;
    public ConstraintLayout busRoutesContainer;
    public FavSchedulesAdapter busRoutesAdapter;
    public ConstraintLayout busOrgDestContainer;
    public FavSchedulesAdapter busOrgDestAdapter;
    /**
     * The MyTrains section keeps only its adapter; its container is looked up and shown inline in
     * onCreateView.
     */
    public FavSchedulesAdapter myTrainsAdapter;

    /**
     * Hidden when no favorites section is shown; otherwise it opens ManageFavoritesFragment.
     */
    public Button editButton;
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Reset to false in each onCreateView and set by retryRequest, so each created view allows one
     * token refresh and retry after a 500 status.
     */
    public boolean retried = false;
    /**
     * Request type of the last favorite tap that took the token path, either MY_DV_TYPE or
     * MY_LR_TYPE. It stays empty until such a tap, and a 500 retry resends it.
     */
    public String pendingRequestType = "";

    /**
     * stationCode and stopName are set by the light rail routes tap and read later by
     * showMyLightRailPredictions, so they carry state from the tap to the response.
     */
    public String stationCode = "";
    public String stopName = "";


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onAttach only when the hosting context implements FavoritesHost; otherwise it stays
     * null.
     */
    public FavoritesHost host;

    /**
     * keepState is cleared before super.onCreate runs, so the base class already holds the new
     * value during its own onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = false;
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // ViewModelProvider keyed on the activity hands the same instances to other fragments in
        // that activity, which is how the result screens receive the data this fragment stores.
        myBusViewModel = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        departureVisionViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        screenName = getString(R.string.Favorites);
    }

    /**
     * Reads every favorites group fresh each time the view is created, so popping back from
     * ManageFavoritesFragment shows the edited lists. Each non-empty group hides the default
     * container, shows its own section and sets show. If no group has items, the more-info icon is
     * tinted and the edit button is hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        editButton = (Button) view.findViewById(R.id.edit_btn);
        // Departure vision favorites come from DvStationContent rather than FavoriteStationContent
        // and use StationAdapter. Taps on them return through onStationClick or onFavoriteClick,
        // not onItemSelected.
        List<DvStationContent.Station> items = new DvStationContent().getDVOnlyFavStations();
        retried = false;
        // Becomes true once any section is shown; it only decides whether the edit button stays
        // and the more-info tint is skipped.
        boolean show = false;
        if (items != null && items.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            dvContainer = (ConstraintLayout) view.findViewById(R.id.layout_dv_fav_container);
            dvContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_dv_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_dv_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            dvAdapter = new StationAdapter(getContext(), items, this);
            dvAdapter.viewMode = 1;
            recyclerView.setAdapter(dvAdapter);
            show = true;
        }

        FavoriteStationContent favoriteStationContent = new FavoriteStationContent();
        // Each FavSchedulesAdapter is given a module number as its last argument, and the branches
        // in onItemSelected are labelled with the same numbers: 0 rail schedule, 1 bus schedule, 2
        // light rail schedule, 3 MyBus, 4 bus routes, 5 bus origin-destination, 6 light rail
        // routes, 7 MyTrains.
        ArrayList<FavoriteStationContent.FavoriteItem> schedulesList = favoriteStationContent.getFavStationsForModule("RailSchedule");
        // size() is called on the returned list directly, so getFavStationsForModule is relied on
        // to return a list, empty when the module has no favorites.
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            railScheduleContainer = (ConstraintLayout) view.findViewById(R.id.layout_railschedule_fav_container);
            railScheduleContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_dv_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_railschedule_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            railScheduleAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 0);
            recyclerView.setAdapter(railScheduleAdapter);
            show = true;
        }

        schedulesList = favoriteStationContent.getFavStationsForModule("BusSchedule");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            busScheduleContainer = (ConstraintLayout) view.findViewById(R.id.layout_busschedule_fav_container);
            busScheduleContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_dv_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_busschedule_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            busScheduleAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 1);
            recyclerView.setAdapter(busScheduleAdapter);
            show = true;
        }

        schedulesList = favoriteStationContent.getFavStationsForModule("LightRailSchedule");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            lightRailScheduleContainer = (ConstraintLayout) view.findViewById(R.id.layout_lightrailschedule_fav_container);
            lightRailScheduleContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_dv_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_lightrailschedule_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            lightRailScheduleAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 2);
            recyclerView.setAdapter(lightRailScheduleAdapter);
            show = true;
        }


        schedulesList = favoriteStationContent.getFavStationsForModule("LightRailRoutes");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            lightRailRoutesContainer = (ConstraintLayout) view.findViewById(R.id.layout_lightrailroutes_fav_container);
            lightRailRoutesContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_lightrailroutes_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_lightrailroutes_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            lightRailRoutesAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 6);
            recyclerView.setAdapter(lightRailRoutesAdapter);
            show = true;
        }

        schedulesList = favoriteStationContent.getFavStationsForModule("MyBus");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            myBusContainer = (ConstraintLayout) view.findViewById(R.id.layout_mybus_fav_container);
            myBusContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_mybus_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_mybus_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            myBusAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 3);
            recyclerView.setAdapter(myBusAdapter);
            show = true;
        }


        schedulesList = favoriteStationContent.getFavStationsForModule("BusOrgDestPurchase");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            busOrgDestContainer = (ConstraintLayout) view.findViewById(R.id.layout_bus_org_dest_fav_container);
            busOrgDestContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_bus_org_dest_icon_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_bus_org_dest_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            busOrgDestAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 5);
            recyclerView.setAdapter(busOrgDestAdapter);
            show = true;
        }

        schedulesList = favoriteStationContent.getFavStationsForModule("BusRoutePurchase");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            busRoutesContainer = (ConstraintLayout) view.findViewById(R.id.layout_bus_routes_fav_container);
            busRoutesContainer.setVisibility(View.VISIBLE);
            this.tintImageViewFromAttr(view, R.id.img_bus_routes_icon_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_bus_routes_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            busRoutesAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this, 4);
            recyclerView.setAdapter(busRoutesAdapter);
            show = true;
        }

        // MyTrains taps go to module 7 in onItemSelected, which needs train_id in the saved JSON.
        schedulesList = favoriteStationContent.getFavStationsForModule("MyTrainsModule");
        if (schedulesList.size() > 0) {
            ((ConstraintLayout) view.findViewById(R.id.layout_default_fav_container)).setVisibility(View.GONE);
            ((ConstraintLayout) view.findViewById(R.id.layout_mytrains_fav_container)).setVisibility(View.VISIBLE);
            tintImageViewFromAttr(view, R.id.img_mytrains_item, com.ixveno.njtapp.R.color.colorWhite);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recvw_mytrains_favorites);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            myTrainsAdapter = new FavSchedulesAdapter(getContext(), schedulesList, this,7);
            recyclerView.setAdapter(myTrainsAdapter);
            show = true;
        }

        // Runs only when every group above was empty; otherwise the edit button stays visible.
        if (!show) {
            tintImageViewFromAttr(view, R.id.img_fav_moreinfo, com.ixveno.njtapp.R.color.colorFavorite);
            editButton.setVisibility(View.GONE);
        }
        // Replacing frame_layout and adding the transaction to the back stack means Back pops
        // ManageFavoritesFragment and recreates this view, which rebuilds every section from
        // storage.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManageFavoritesFragment fragment = new ManageFavoritesFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frame_layout, fragment, "ManageFavoritesFragment");
                transaction.addToBackStack("ManageFavoritesFragment");
                transaction.commit();
            }
        });

        return view;
    }

    @Override
    public void onDeleteConfirmed(FavoriteStationContent.FavoriteItem favoriteItem, int requestType) {

    }

    /**
     * Takes the results of the requests this fragment starts. Status 0 routes by request type to a
     * parser that fills the shared view models and opens a result screen. Status -1 shows an error
     * dialog, and status 500 refreshes the token and retries once. Progress is hidden first, so
     * paths that open nothing still leave no spinner.
     */
    @Override
    public void onUiAction(int status, ApiRequestType type, JSONObject response) {
        setProgressVisible(false);
        if (status == 0) {
            if (ApiRequestType.RAIL_SCHEDULE == type) {
                try {
                    // A server-side error arrives under an ErrorMessage key and is shown as it is;
                    // no screen is opened.
                    if (response.has("ErrorMessage")) {
                        String errorMsg = response.getString("ErrorMessage");
                        String errorTitle = getString(R.string.dialog_title_njt);
                        this.showDialog(errorTitle, errorMsg);
                    } else {
                        RailScheduleResponseData schedule = new Gson().fromJson(response.toString(), RailScheduleResponseData.class);
                        // Only a non-empty trips list opens the results screen. With an empty list
                        // the method ends with nothing shown beyond the hidden progress.
                        if (schedule.getTrips().size() > 0) {
                            RailScheduleTripResultsFragment fragment = new RailScheduleTripResultsFragment();


                            // Today's date and the current day, month and year are stored for the
                            // results screen. Calendar.MONTH is zero-based, so March is passed as
                            // 2.
                            String todayDate = AppHelper.getTodayDate();
                            Calendar now = Calendar.getInstance();
                            departureVisionViewModel.setTrainInfo(todayDate, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH), now.get(Calendar.YEAR));


                            departureVisionViewModel.railSchedule = schedule;

                            // Origin and destination are rebuilt from the tapped favorite held in
                            // lastRequest, using the same keys that module 0 of onItemSelected
                            // read. The short name repeats the description.
                            DvStationContent.Station primary = new DvStationContent.Station();
                            primary.lineCode = lastRequest.getString("OriginLine");
                            primary.atisId = lastRequest.getString("OriginAtis");
                            primary.stopName = lastRequest.getString("OriginDescription");
                            primary.stationCode = lastRequest.getString("OriginCode");
                            primary.nameShort = lastRequest.getString("OriginDescription");

                            DvStationContent.Station secondary = new DvStationContent.Station();
                            secondary.lineCode = lastRequest.getString("DestLine");
                            secondary.atisId = lastRequest.getString("DestAtis");
                            secondary.stopName = lastRequest.getString("DestDescription");
                            secondary.nameShort = lastRequest.getString("DestDescription");
                            secondary.stationCode = lastRequest.getString("DestCode");
                            departureVisionViewModel.primaryStatus = primary;
                            departureVisionViewModel.secondaryStatus = secondary;


                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.replace(R.id.frame_layout, fragment, "railscheduletrips");
                            transaction.addToBackStack("railscheduletrips");
                            transaction.commit();
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as a key missing from lastRequest, is logged, and no
                    // screen opens.
                    XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + e.getMessage());
                    setProgressVisible(false);
                }

            } else if (ApiRequestType.DEPARTURE_VISION == type) {
                // A null response shows the data-failed message, and a response without usable
                // data shows the general error message. Only parsed data opens the train list.
                try {
                    String errorMsg;
                    String errorTitle;
                    if (response == null) {
                        errorTitle = getString(R.string.departure_vision_error_title);
                        errorMsg = getString(R.string.departure_vision_data_failed_msg);
                    } else {
                        // The STATION object is converted by AppHelper and wrapped again under the
                        // same STATION key before Gson maps the whole object onto
                        // DepartureVisionResponseData.
                        JSONObject station = response.getJSONObject("STATION");
                        JSONObject convertedResponse = new AppHelper().convertDvJsonToModel(station);
                        JSONObject rs = new JSONObject();
                        rs.put("STATION", convertedResponse);
                        Gson gson = new Gson();
                        DepartureVisionResponseData apiResponse = gson.fromJson(rs.toString(), DepartureVisionResponseData.class);
                        DepartureVisionResponseData.ResponseData data = apiResponse.getData();
                        if (data != null) {
                            ZalleLixListFragment mDvTrainListFragment = new ZalleLixListFragment();
                            // selectedStation was stored by fetchStationDetails when this request
                            // started. The return below skips the error dialog that follows the
                            // if-else.
                            departureVisionViewModel.setDepartureData(selectedStation, null, data);
                            departureVisionViewModel.stationName = "";
                            departureVisionViewModel.origin = "";
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.replace(R.id.frame_layout, mDvTrainListFragment, "dvtrainslist");
                            transaction.addToBackStack("dvtrainslist");
                            transaction.commit();
                            return;
                        }
                        // Reached only when parsing gave no data; the dialog after the if-else
                        // then uses this title and message.
                        setProgressVisible(false);
                        errorTitle = getString(R.string.departure_vision_error_title);
                        errorMsg = getString(R.string.departure_vision_error_msg);
                    }
                    this.showDialog(errorTitle, errorMsg);
                } catch (JSONException e) {
                    // A missing STATION key or any other JSON error lands here and shows the same
                    // data-failed dialog as a null response.
                    XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + e.getMessage());
                    String errorTitle = getString(R.string.departure_vision_error_title);
                    String errorMsg = getString(R.string.departure_vision_data_failed_msg);
                    this.showDialog(errorTitle, errorMsg);
                } catch (Exception e) {
                    // Any other failure also shows the data-failed dialog and is logged through
                    // CommonUtils.
                    String errorTitle = getString(R.string.departure_vision_error_title);
                    String errorMsg = getString(R.string.departure_vision_data_failed_msg);
                    this.showDialog(errorTitle, errorMsg);
                    String tag = logTag;
                    CommonUtils.logErrorMessage(e, new StringBuilder().append("notifyListener -  Exception: "), tag);
                }

            } else if (ApiRequestType.BUS_SCHEDULE == type) {
                // Follows the rail pattern. An ErrorMessage key shows a dialog, a non-empty
                // itineraries list opens TripResultsFragment, and an empty list opens nothing.
                try {
                    if (response.has("ErrorMessage")) {
                        String errorMsg = response.getString("ErrorMessage");
                        String errorTitle = getString(R.string.dialog_title_njt);
                        this.showDialog(errorTitle, errorMsg);
                    } else {
                        BusScheduleResponseData schedule = new Gson().fromJson(response.toString(), BusScheduleResponseData.class);
                        if (schedule.getItineraries().size() > 0) {
                            TripResultsFragment fragment = new TripResultsFragment();
                            // Origin and destination are rebuilt from the keys the bus schedule
                            // favorite supplied in module 1, including the coordinates that were
                            // sent as originLatLong and destLatLong.
                            BusRouteRepository.BusStation orgnStation = new BusRouteRepository.BusStation();
                            BusRouteRepository.BusStation destStation = new BusRouteRepository.BusStation();
                            orgnStation.description = lastRequest.getString("originDesc");
                            orgnStation.latitude = lastRequest.getString("originLat");
                            orgnStation.longitude = lastRequest.getString("originLong");
                            orgnStation.code = lastRequest.getString("orgstationid");
                            destStation.description = lastRequest.getString("destDesc");
                            destStation.latitude = lastRequest.getString("destLat");
                            destStation.longitude = lastRequest.getString("destLong");
                            destStation.code = lastRequest.getString("deststationid");
                            Calendar   calendar = Calendar.getInstance();
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(Calendar.MINUTE);
                            String todayDate = AppHelper.getTodayDate();
                            // Obtained from the activity scope, so TripResultsFragment gets this
                            // same instance with the schedule and stations set below.
                            BusScheduleViewModel busScheduleViewModel = new ViewModelProvider(getActivity()).get(BusScheduleViewModel.class);
                            busScheduleViewModel.busScheduleResponse = schedule;
                            busScheduleViewModel.primaryStatus = orgnStation;
                            busScheduleViewModel.secondaryStatus = destStation;
                            // Day, month, year, hour and minute all come from the fresh local
                            // Calendar above. Calendar.MONTH is zero-based, so January is 0.
                            busScheduleViewModel.setTripParams(todayDate, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
                            // The current hour (0 to 23) and minute are stored in lineId and
                            // lineType. At 15:07 these are 15 and 7.
                            busScheduleViewModel.lineId = hour;
                            busScheduleViewModel.lineType = minute;
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.replace(R.id.frame_layout, fragment, "busscheduletripresults");
                            transaction.addToBackStack("busscheduletripresults");
                            transaction.commit();
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged; no dialog appears.
                    CommonUtils.logErrorMessage(e, new StringBuilder().append("notifyListener -  Exception: "), logTag);
                }

            } else if (ApiRequestType.LIGHT_RAIL_SCHEDULE == type) {
                try {
                    // An ErrorMessage key shows a dialog. Otherwise the trips are filtered by time
                    // before the code decides whether to open the results screen.
                    if (response.has("ErrorMessage")) {
                        String errorMsg = response.getString("ErrorMessage");
                        String errorTitle = getString(R.string.dialog_title_njt);
                        this.showDialog(errorTitle, errorMsg);
                    } else {
                        LightRailScheduleResponseData schedule = this.filterLightRailTrips(response);
                        // After filtering the list can be empty, for example when every trip's
                        // stop time has passed today, and then nothing opens.
                        if (schedule.getLRTrips().size() > 0) {
                            app.lightrail.station.TripResultsFragment fragment = new app.lightrail.station.TripResultsFragment();
                            LightRailViewModel schedulesViewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
                            schedulesViewModel.schedule = schedule;
                            // Both stations take line code, description and short name from the
                            // same favorite keys, since the favorite holds one selLineCode. Only
                            // stop name, ATIS id and station code differ.
                            LightRailStationContent.Station primary = new LightRailStationContent.Station();
                            LightRailStationContent.Station secondary = new LightRailStationContent.Station();
                            primary.stopName = lastRequest.getString("OriginDescription");
                            primary.atisId = lastRequest.getString("selOrigin");
                            primary.stationCode = lastRequest.getString("orgstationcode");
                            primary.lineCode = lastRequest.getString("selLineCode");
                            primary.lineDesc = lastRequest.getString("selLineDescription");
                            primary.lineShortName = lastRequest.getString("selLineShortName");
                            secondary.stopName = lastRequest.getString("DestDescription");
                            secondary.atisId = lastRequest.getString("selDestination");
                            secondary.stationCode = lastRequest.getString("deststationcode");
                            secondary.lineCode = lastRequest.getString("selLineCode");
                            secondary.lineDesc = lastRequest.getString("selLineDescription");
                            secondary.lineShortName = lastRequest.getString("selLineShortName");
                            schedulesViewModel.liveStatus = primary;
                            schedulesViewModel.scheduleStatus = secondary;
                            String todayDate = AppHelper.getTodayDate();
                            Calendar now = Calendar.getInstance();
                            // The month follows the same zero-based rule as in the rail branch.
                            schedulesViewModel.setStationInfo(todayDate, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH), now.get(Calendar.YEAR));
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.replace(R.id.frame_layout, fragment, "lrrailscheduletrips");
                            transaction.addToBackStack("lrrailscheduletrips");
                            transaction.commit();
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, new StringBuilder().append("notifyListener -  Exception: "), logTag);
                }

            } else if (ApiRequestType.MYBUS_SERVICE != type && ApiRequestType.GET_BUS_DV_API != type) {
                // Reached for every remaining type except MYBUS_SERVICE and GET_BUS_DV_API. Only
                // DEPARTURE_VISION_STOPS and MY_LIGHT_RAIL are handled; any other type does
                // nothing beyond hiding progress.
                if (type == ApiRequestType.DEPARTURE_VISION_STOPS) {
                    this.showDepartureVisionStops(response);
                } else if (type == ApiRequestType.MY_LIGHT_RAIL) {
                    this.showMyLightRailPredictions(response);
                }
            } else {
                try {
                    // The final else takes MYBUS_SERVICE and GET_BUS_DV_API results, which share
                    // MyBusServiceResponseData. A response with neither regular trips nor DV trips
                    // opens nothing.
                    MyBusServiceResponseData apiResponse = new Gson().fromJson(response.toString(), MyBusServiceResponseData.class);
                    if ((apiResponse.getTrips() != null && apiResponse.getTrips().size() > 0) || (apiResponse.getDVTrips() != null && apiResponse.getDVTrips().size() > 0)) {
                        // The first regular trip is used when a non-empty trips list is present.
                        // Otherwise the first DV trip is used.
                        MyBusServiceResponseData.MyBusTrip trip_ = apiResponse.getTrips() != null && apiResponse.getTrips().size() > 0 ? apiResponse.getTrips().get(0) : apiResponse.getDVTrips().get(0);
                        BusRouteRepository.RouteOption option = new BusRouteRepository.RouteOption();
                        MyBusDirection myBusDirectionId = new MyBusDirection();
                        MyBusStop myBusStopId = new MyBusStop();
                        // A favorite that has stpnm supplies route, stop and direction from
                        // lastRequest. Without stpnm, each of these comes from the first trip
                        // where it is non-null, and only the stop id is still read from
                        // lastRequest; if stopid is missing there, getString throws into the
                        // catch.
                        if (lastRequest.has("stpnm")) {
                            option.name = lastRequest.getString("stpnm");
                            option.id = lastRequest.getString("rt");
                            myBusStopId.setStopnm(lastRequest.getString("stpnm"));
                            myBusStopId.setStopid(lastRequest.getString("stopid"));
                            myBusDirectionId.setDir(lastRequest.getString("direction"));
                        } else {
                            if (trip_.getStopName() != null) {
                                option.name = trip_.getStopName();
                                myBusStopId.setStopnm(trip_.getStopName());
                            }
                            if (trip_.getRt() != null) {
                                option.id = trip_.getRt();
                            }
                            if (trip_.getDescription() != null) {
                                myBusDirectionId.setDir(trip_.getDescription());
                            }
                            myBusStopId.setStopid(lastRequest.getString("stopid"));
                        }
                        MyBusPredictionFragment fragment = new MyBusPredictionFragment();
                        myBusViewModel.serviceResponse = apiResponse;
                        myBusViewModel.busStatus = option;
                        myBusViewModel.direction = myBusDirectionId;
                        myBusViewModel.stop = myBusStopId;
                        myBusViewModel.selectedIndex = 2;

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.frame_layout, fragment, "mybuspredictions");
                        transaction.addToBackStack("mybuspredictions");
                        transaction.commit();
                    }
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, new StringBuilder().append("notifyListener -  Exception: "), logTag);
                }

            }
        } else if (status == -1) {
            // For the two MyBus types, a msg key holds the error text. The opening and closing p
            // tags are removed from it before display, leaving only the inner text.
            if (ApiRequestType.MYBUS_SERVICE == type || ApiRequestType.GET_BUS_DV_API == type) {
                try {
                    if (response != null && response.has("msg")) {
                        String errorMessage = response.getString("msg");
                        errorMessage = errorMessage.replace("<p>", "");
                        errorMessage = errorMessage.replace("</p>", "");
                        String errorTitle = getString(R.string.my_bus_error_title);
                        this.showDialog(errorTitle, errorMessage);
                        return;
                    }
                    // Without msg the generic status message is shown. Either way the return skips
                    // the shared call after this if.
                    showStatusMessage(response, getString(R.string.dialog_title_njt));
                    return;
                } catch (JSONException e) {
                    // A JSON error while reading msg ends the method with no dialog.
                    return;
                }
            }
            // Every other failed type gets the generic status message with the default dialog
            // title.
            showStatusMessage(response, getString(R.string.dialog_title_njt));
        } else if (status == 500) {
            // A 500 triggers at most one retry per created view. The saved token is cleared, a new
            // one is requested, and retried is set, so a second 500 falls through to the status
            // dialog.
            if (!retried) {
                // The retry uses the serviceName held in the view model and the request type
                // stored by the last click that went through the token path.
                String serviceName = myBusViewModel.serviceName;
                AppPrefs.setBusDvToken(getContext(), "");
                this.retryRequest(serviceName, this.pendingRequestType);
                return;
            }
            // Reached on a 500 once retryRequest has already run for this view.
            setProgressVisible(false);
            showStatusMessage(response, getString(R.string.dialog_title_njt));
        }
    }

    /**
     * Drops the leading trips whose onstoptime, read as hh:mm aaa, has already passed today. It
     * keeps the first trip that has not passed and every trip after it, whatever their times. With
     * trips at 8:00 AM, 9:00 AM, 10:00 AM and 9:30 AM checked at 9:15 AM, the result is 10:00 AM
     * and 9:30 AM. If no trip is still ahead, the returned list is empty.
     */
    public final LightRailScheduleResponseData filterLightRailTrips(JSONObject response) {

        // The response is parsed twice, so the emptied output list and the list being iterated are
        // separate objects, and clearing or adding to one does not change the other.
        LightRailScheduleResponseData filteredTrips = new Gson().fromJson(response.toString(), LightRailScheduleResponseData.class);
        filteredTrips.getLRTrips().clear();


        LightRailScheduleResponseData schedule = new Gson().fromJson(response.toString(), LightRailScheduleResponseData.class);
        boolean isFutureTripAdded = false;
        for (int i = 0; i < schedule.getLRTrips().size(); i++) {
            LRTrips item = schedule.getLRTrips().get(i);

            String onStopTime = item.getOnstoptime(); // Fetch the onstoptime field
            // Once one future trip is found, the time check stops and later entries are copied
            // without it.
            if (!isFutureTripAdded) {
                if (!AppHelper.isTimePassedToday(onStopTime, "hh:mm aaa")) {
                    filteredTrips.getLRTrips().add(item);
                    isFutureTripAdded = true;
                }
            } else {
                filteredTrips.getLRTrips().add(item);
            }
        }

        return filteredTrips;
    }

    /**
     * Asks for a new token through a TokenCallback that carries this fragment, the request type
     * and the service name, then marks the single retry as used.
     */
    public final void retryRequest(String serviceName, String requestType) {
        TokenCallback callback = new TokenCallback(this, requestType, serviceName);

        this.requestMyBusToken(callback);

        retried = true;
    }

    /**
     * Station taps and favorite taps in the departure vision list both start the same station
     * request.
     */
    @Override
    public void onStationClick(DvStationContent.Station station) {
        this.fetchStationDetails(station);
    }

    @Override
    public void onDeleteStation(DvStationContent.Station item) {

    }

    /**
     * Sends the station's pentaId as the station parameter and stores the station in
     * selectedStation before executing, so the DEPARTURE_VISION branch of onUiAction can attach it
     * to the parsed data.
     */
    public final void fetchStationDetails(DvStationContent.Station station) {
        setProgressVisible(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("station", station.pentaId);
        selectedStation = station;
        DepartureVisionStationHandler stationHandler = new DepartureVisionStationHandler();
        stationHandler.sender = this;
        stationHandler.execute(param);
    }

    /**
     * Starts the bus or light rail details request with the token, the service id and a calledFrom
     * tag, MY_DV_TYPE or MY_LR_TYPE. The parameter map replaces myBusViewModel.stopNames, so the
     * keys stored there before the token path began are no longer present. Errors while building
     * or starting the task are only logged.
     */
    public final void fetchMyBusInformation(String pentaId, String token, String calledFrom) {
        setProgressVisible(true);
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", token);
            param.put("penta_id", pentaId);
            param.put("calledFrom", calledFrom);
            myBusViewModel.stopNames = param;
            BusLrDetailsTask detailsTask = new BusLrDetailsTask();
            detailsTask.sender = this;
            detailsTask.execute(param);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder().append("fetchMyBusInformation -  Exception: "), logTag);
        }
    }

    /**
     * Decides from the train's last stop whether to open the stops screen or show a message. It
     * needs departureVisionViewModel.json, set by the MyTrains tap before the request, for the
     * destination, train id and line abbreviation. The stops screen opens only when the last stop
     * is not marked departed, its departed time is less than two hours in the past (a time still
     * ahead also counts), and its status is not cancelled.
     */
    public final void showDepartureVisionStops(JSONObject response) {
        try {
            DVStopsResponseData stopsResponseData;
            if (response == null) {
                String errorTitle = getString(R.string.departure_vision_error_title);
                String errorMsg = getString(R.string.departure_vision_data_failed_msg);
                this.showDialog(errorTitle, errorMsg);
            } else {
                Gson gson = new Gson();
                stopsResponseData = gson.fromJson(response.toString(), DVStopsResponseData.class);
                DVStopsResponseData.Train.STOPS stops = stopsResponseData.getTrain().getSTOPS();
                // A missing or empty stop list shows the general departure vision error instead.
                if (stops != null && stops.getSTOP().size() > 0) {
                    int count = stops.getSTOP().size();
                    // The previous stops are cleared before deciding, so a train that does not
                    // open leaves no old stops in the shared view model.
                    departureVisionViewModel.stops = null;
                    if (count > 0) {
                        String departedStatus = (stops.getSTOP().get(count - 1)).getDEPARTED();
                        String departedTime = (stops.getSTOP().get(count - 1)).getDepartedTime();
                        JSONObject originalJSONObj = departureVisionViewModel.json;
                        String destStationName = originalJSONObj.getString("dest_station_name");
                        String myTrainId = originalJSONObj.getString("train_id");
                        String lineAbbreviationName = originalJSONObj.getString("lineAbbrevation");
                        // Departed times are parsed in US locale as day, three-letter month and
                        // four-digit year, then 12-hour time with seconds and AM or PM. Text that
                        // does not match throws, and the catch shows the data-failed dialog.
                        String fullDateTimePattern = "dd-MMM-yyyy hh:mm:ss aaa";
                        SimpleDateFormat format = new SimpleDateFormat(fullDateTimePattern, Locale.US);
                        Date departureDate = format.parse(departedTime);
                        long depMillis = departureDate.getTime();
                        long currentMillis = System.currentTimeMillis();
                        long diff = currentMillis - depMillis;
                        // Two hours is 2 × 60 × 60 × 1000 = 7,200,000 ms. A departure 90 minutes
                        // ago gives a diff of 5,400,000, under the limit, while one 3 hours ago
                        // gives 10,800,000 and shows the departed message.
                        long twoHoursMillis = 2 * 60 * 60 * 1000L;

                        String formattedMessage;
                        if (!departedStatus.equalsIgnoreCase("YES") && diff < twoHoursMillis) {
                            // Cancellation is checked only after the departed and time tests pass.
                            if ((stops.getSTOP().get(count - 1)).getSTOPSTATUS().equalsIgnoreCase("CANCELLED")) {
                                formattedMessage = String.format(getString(R.string.train_cancelled_msg), lineAbbreviationName, myTrainId, destStationName);
                            } else {
                                // departureStatus is cleared and tripIndex set to 0, while stops,
                                // train and line abbreviation are stored for DvStopsMainFragment.
                                // The return skips the message dialog below.
                                departureVisionViewModel.departureStatus = null;
                                departureVisionViewModel.stops = stops;
                                departureVisionViewModel.train = stopsResponseData.getTrain();
                                departureVisionViewModel.stopName = lineAbbreviationName;
                                departureVisionViewModel.tripIndex = 0;
                                DvStopsMainFragment dvStopsFragment = new DvStopsMainFragment();
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fm.beginTransaction();
                                transaction.replace(R.id.frame_layout, dvStopsFragment, "dvstopslist");
                                transaction.addToBackStack("dvstopslist");
                                transaction.commit();
                                return;
                            }

                        } else {
                            formattedMessage = String.format(getString(R.string.train_departed_msg), lineAbbreviationName, myTrainId, destStationName);
                        }
                        // The cancelled and departed cases both end here. Each format string takes
                        // line abbreviation, train id and destination in that order.
                        showDialogWithMessage(getString(R.string.my_train), formattedMessage);
                        return;
                    }
                } else {
                    String errorTitle = getString(R.string.departure_vision_error_title);
                    String errorMsg = getString(R.string.departure_vision_error_msg);
                    this.showDialog(errorTitle, errorMsg);
                }
            }
        } catch (Exception e) {
            // A parse failure, a missing train object or a missing key in the stored JSON all end
            // here with the data-failed dialog.
            String errorTitle = getString(R.string.departure_vision_error_title);
            String errorMsg = getString(R.string.departure_vision_data_failed_msg);
            this.showDialog(errorTitle, errorMsg);
            String tag = logTag;
            CommonUtils.logErrorMessage(e, new StringBuilder().append("notifyListener -  Exception: "), tag);
        }
    }

    /**
     * Uses the same path as onStationClick.
     */
    @Override
    public void onFavoriteClick(DvStationContent.Station station) {
        this.fetchStationDetails(station);
    }

    /**
     * Handles MY_LIGHT_RAIL results. An ErrorMessage key shows a dialog. Otherwise, if any regular
     * or DV trips exist, the method fills myBusViewModel and opens MyLRPredictionsListFragment.
     * The stop id and name come from stationCode and stopName saved by the light rail routes tap,
     * and the route name is the station code. With no trips nothing opens, and any exception is
     * only logged.
     */
    public final void showMyLightRailPredictions(JSONObject response) {
        try {
            if (response.has("ErrorMessage")) {
                String errorMsg = response.getString("ErrorMessage");
                String errorTitle = getString(R.string.dialog_title_njt);
                this.showDialog(errorTitle, errorMsg);
            } else {
                Gson gson = new Gson();
                MyBusServiceResponseData stopsResponseData = gson.fromJson(response.toString(), MyBusServiceResponseData.class);
                if ((stopsResponseData.getTrips() != null && stopsResponseData.getTrips().size() > 0) || (stopsResponseData.getDVTrips() != null && stopsResponseData.getDVTrips().size() > 0)) {
                    MyBusStop selectedStop = new MyBusStop();
                    selectedStop.setStopid(stationCode);
                    selectedStop.setStopnm(stopName);
                    MyBusDirection selectedDirection = new MyBusDirection();
                    selectedDirection.setDir("");
                    BusRouteRepository.RouteOption primaryStatus = new BusRouteRepository.RouteOption();
                    primaryStatus.name = stationCode;
                    primaryStatus.id = "";
                    MyLRPredictionsListFragment fragment = new MyLRPredictionsListFragment();

                    myBusViewModel.serviceResponse = stopsResponseData;
                    myBusViewModel.busStatus = primaryStatus;
                    myBusViewModel.direction = selectedDirection;
                    myBusViewModel.stop = selectedStop;
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment, "mylrpredictions");
                    transaction.addToBackStack("mylrpredictions");
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder().append("notifyListener -  Exception: "), logTag);
        }

    }


    /**
     * Starts the work for a tapped favorite according to the module number its adapter was built
     * with in onCreateView; response is the favorite's saved JSON. Branches that expect a reply
     * store it in lastRequest first, so onUiAction can read it back. Values read with getString
     * throw JSONException when a key is missing, and each branch catches that. A number with no
     * branch here does nothing.
     */
    @Override
    public void onItemSelected(FavoriteStationContent.FavoriteItem item, JSONObject response, int position) {

        if (position == 0) {   //RailSchedule
            lastRequest = response;

            try {
                setProgressVisible(true);
                HashMap<String, String> param = new HashMap<>();
                param.put("OriginDescription", response.getString("OriginDescription"));
                param.put("DestDescription", response.getString("DestDescription"));
                // Origin and destination are sent as the ATIS id and line joined by an underscore,
                // so ATIS A1 on line L1 gives A1_L1. They are put into response, the same object
                // now held in lastRequest, before being read back into param.
                response.put("selOrigin", String.format("%s_%s", response.getString("OriginAtis"), response.getString("OriginLine")));
                response.put("selDestination", String.format("%s_%s", response.getString("DestAtis"), response.getString("DestLine")));
                param.put("selOrigin", response.getString("selOrigin"));
                param.put("selDestination", response.getString("selDestination"));
                String dateFormat = "MM/dd/yyyy";
                String formattedDate = CommonUtils.formatDate(dateFormat, Calendar.getInstance().getTime());
                // The schedule is requested for today's date, formatted as MM/dd/yyyy.
                param.put("datepicker", formattedDate);
                RailScheduleHandler handler = new RailScheduleHandler();
                handler.sender = this;
                handler.execute(param);
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, new StringBuilder().append("getSchedules -  Exception: "), logTag);
            }
        } else if (position == 1) { //BusSchedule
            lastRequest = response;
            try {
                setProgressVisible(true);
                HashMap<String, String> param = new HashMap<>();
                String originCoordinate, destinationCoordinate;
                param.put("originDesc", response.getString("originDesc"));
                param.put("destDesc", response.getString("destDesc"));
                // Coordinates are sent as "lat,long" strings, so latitude 1.5 and longitude -2.5
                // give "1.5,-2.5".
                originCoordinate = String.format("%s,%s", response.getString("originLat"), response.getString("originLong"));
                destinationCoordinate = String.format("%s,%s", response.getString("destLat"), response.getString("destLong"));
                param.put("originLatLong", originCoordinate);
                param.put("destLatLong", destinationCoordinate);


                Calendar   calendar = Calendar.getInstance();
                int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String formattedDate = "MM/dd/yyyy";
                formattedDate = CommonUtils.formatDate(formattedDate, calendar.getTime());
                String ampm;
                String normalizedHour;
                String normalizedMinute;
                // The current time is split into a 12-hour hour, a minute and an AM or PM label,
                // with the numbers padded to two digits. 09:04 gives 09, 04 and AM; 15:07 gives
                // 03, 07 and PM.
                if (hour24 < 12) {
                    ampm = getString(R.string.AM);
                    normalizedHour = String.format("%02d", hour24);
                    normalizedMinute = String.format("%02d", minute);
                } else {
                    ampm = getString(R.string.PM);
                    normalizedHour = String.format("%02d", hour24 - 12);
                    normalizedMinute = String.format("%02d", minute);
                }
                param.put("date", formattedDate);
                param.put("time", "D");
                param.put("ampm", ampm);
                param.put("hour", normalizedHour);
                param.put("minute", normalizedMinute);
                BusScheduleHandler busScheduleHandler = new BusScheduleHandler();
                busScheduleHandler.sender = this;
                busScheduleHandler.execute(param);
            } catch (Exception e) {
                XeroxLogger.LogErr(logTag, "getSchedules -  Exception: " + e.getMessage());
                setProgressVisible(false);
            }
        } else if (position == 2) { //LightRailSchedule

            lastRequest = response;

            try {
                setProgressVisible(true);
                HashMap<String, String> param = new HashMap<>();

                param.put("OriginDescription", response.getString("OriginDescription"));
                param.put("DestDescription", response.getString("DestDescription"));
                // Unlike the rail branch, selOrigin and selDestination are read directly from the
                // saved light rail favorite, together with its line code and description.
                param.put("selOrigin", response.getString("selOrigin"));
                param.put("selDestination", response.getString("selDestination"));
                param.put("selLineCode", response.getString("selLineCode"));
                param.put("selLineDescription", response.getString("selLineDescription"));
                String dateFormat = "MM/dd/yyyy";
                String formattedDate = CommonUtils.formatDate(dateFormat, Calendar.getInstance().getTime());
                param.put("datepicker", formattedDate);
                LightRailScheduleHandler handler = new LightRailScheduleHandler();
                handler.sender = this;
                handler.execute(param);
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, new StringBuilder().append("getSchedules -  Exception: "), logTag);
            }

        } else if (position == 3) { //MyBus
            // Looks up a service id for the stop in the local ticket database. When one is found
            // the token-based details request is used; otherwise the plain MyBusServiceTask is
            // sent with the stop id and, if present, the direction.
            lastRequest = response;
            try {
                setProgressVisible(true);
                HashMap<String, String> param = new HashMap<>();
                if(response.has("direction")) {
                    param.put("direction", response.getString("direction"));
                }
                String stationid = response.getString("stopid");
                param.put("stopid", stationid);
                List<DvStationContent.Station> busTerminalSet = new ArrayList<>();
                String query = TicketSqlQueries.selectBusTerminalPenta;
                String serviceName = "";
                try {
                    // The database handler class is found under the db_read_ticket key and built
                    // with AppHelper.activity and a null second argument. The stop id is formatted
                    // into selectBusTerminalPenta, and the matching rows are collected into
                    // penta_arr.
                    String ctor = AdapterRegistry.serviceClassMap.get("db_read_ticket");
                    Object[] arglist = {AppHelper.activity, null};
                    AbstractDbActionHandler ticketProvider = ActionHandlerFactory
                            .getProcessor(ctor, arglist);
                    JSONArray penta_arr = new JSONArray();
                    ticketProvider.executeMultiSelectQuery(String.format(query, stationid), "success", 0, penta_arr);

                    // Only the first row's penta_id is used. No row, or any exception during the
                    // lookup, leaves serviceName empty and sends the request down the
                    // MyBusServiceTask path.
                    if (penta_arr.length() > 0) {
                        JSONObject penta = penta_arr.getJSONObject(0);
                        serviceName = penta.getString("penta_id");
                    }
                } catch (Exception ex) {
                    XeroxLogger.LogErr("MyBusRoutesRecyclerViewAdapter", "getLRRailOrgStations - Exception  : " + ex.getMessage());
                }
                // Stored before either path is taken; on the token path, fetchMyBusInformation
                // replaces it with its own map.
                myBusViewModel.stopNames = param;

                if (serviceName != null && !serviceName.isEmpty()) {
                    String token = AppPrefs.getBusDvToken(getContext());
                    myBusViewModel.serviceName = serviceName;
                    // Recorded before the token check, so a later 500 retry resends the same
                    // request type.
                    pendingRequestType = "MY_DV_TYPE";
                    // An empty saved token means a TokenCallback fetches one first; otherwise the
                    // details request starts at once with the saved token.
                    if (token.isEmpty()) {
                        TokenCallback callback = new TokenCallback(this, "MY_DV_TYPE", serviceName);
                        requestMyBusToken(callback);
                    } else {
                        fetchMyBusInformation(serviceName, token, "MY_DV_TYPE");
                    }
                } else {
                    MyBusServiceTask serviceTask = new MyBusServiceTask();
                    serviceTask.sender = this;
                    serviceTask.execute(param);
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, new StringBuilder().append("getSchedules -  Exception: "), logTag);
            }
        } else if (position == 7) {  //MyTrains
            lastRequest = response;
            try {
                String trainId = response.getString("train_id");
                // The saved train JSON is placed in departureVisionViewModel.json before the
                // request, because showDepartureVisionStops reads destination, train id and line
                // abbreviation from it when the stops arrive.
                departureVisionViewModel.json = response;
                setProgressVisible(true);
                HashMap<String, String> param = new HashMap<>();
                param.put("trainID", trainId);
                DepartureVisionStopsHandler stopsHandler = new DepartureVisionStopsHandler();
                stopsHandler.sender = this;
                stopsHandler.execute(param);
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, new StringBuilder().append("onMyTrainFavoriteItemItemClieck -  Exception: "), logTag);
            }

        } else if (position == 4) { //BusRoutes

            // Bus route timetables open as a PDF. The address is the base URL from getPdfUrl for
            // Bus with the favorite's route_id appended, and it is handed to a viewer through
            // ACTION_VIEW.
            String pdfUrl;
            pdfUrl = new AppHelper().getPdfUrl("Bus");

            try {
                String path = response.getString("route_id");
                pdfUrl = pdfUrl + path;
                AppConfig.isOnline = true;
                Intent pdfContentIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(pdfUrl);
                pdfContentIntent.setDataAndType(uri, "application/pdf");
                AppHelper.launchActivitySafely(this.getContext(), pdfContentIntent);
            } catch (Exception ex) {
                // If reading route_id or launching the viewer fails, the URL is opened through a
                // web document viewer link instead. When route_id was missing, pdfUrl is still
                // only the base URL at this point.
                String url = CommonUtils.concatStrings("https://docs.google.com/gview?embedded=true&url=", pdfUrl);
                AppHelper.openUrl(this.getContext(), url);
            }
        } else if (position == 6) { //LightRailRoutes
            XeroxLogger.LogDbg(logTag, "fetchMyBusInformation ");
            try {
                setProgressVisible(true);

                // Station code and stop name go into fields rather than lastRequest, and
                // showMyLightRailPredictions reads them when the reply arrives.
                stationCode = response.getString("station_code");
                stopName = response.getString("stop_name");
                String lineCode = response.getString("line_code");
                // Line code 7 is replaced by NLR and 343 by RVLN before being stored as
                // directionName; any other code passes through unchanged.
                switch (lineCode) {
                    case "7":
                        lineCode = "NLR";
                        break;
                    case "343":
                        lineCode = "RVLN";
                        break;
                }
                myBusViewModel.directionName = lineCode;
                String serviceName = "";
                try {
                    List<DvStationContent.Station> busTerminalSet = new ArrayList<>();
                    // Uses the same ticket-database lookup as the MyBus branch, with
                    // selectLightRailPentaByStop and the station code. A failure leaves
                    // serviceName empty.
                    String query = TicketSqlQueries.selectLightRailPentaByStop;
                    String ctor = AdapterRegistry.serviceClassMap.get("db_read_ticket");
                    Object[] arglist = {AppHelper.activity, null};
                    AbstractDbActionHandler ticketProvider = ActionHandlerFactory
                            .getProcessor(ctor, arglist);
                    JSONArray penta_arr = new JSONArray();
                    ticketProvider.executeMultiSelectQuery(String.format(query, stationCode), "success", 0, penta_arr);
                    if (penta_arr.length() > 0) {
                        JSONObject penta = penta_arr.getJSONObject(0);
                        serviceName = penta.getString("penta_id");
                    }
                } catch (Exception ex) {
                    XeroxLogger.LogErr("MyBusRoutesRecyclerViewAdapter", "getLRRailOrgStations - Exception  : " + ex.getMessage());
                }

                if (serviceName != null && !serviceName.isEmpty()) {
                    String token = AppPrefs.getBusDvToken(getContext());
                    myBusViewModel.serviceName = serviceName;
                    // Follows the MyBus token path but with MY_LR_TYPE, which a 500 retry would
                    // resend.
                    pendingRequestType = "MY_LR_TYPE";
                    if (token.isEmpty()) {
                        TokenCallback callback = new TokenCallback(this, "MY_LR_TYPE", serviceName);
                        requestMyBusToken(callback);
                    } else {
                        fetchMyBusInformation(serviceName, token, "MY_LR_TYPE");
                    }
                } else {
                    // Without a service id, a MyBusServiceTask is sent with the station code, an
                    // empty direction and mode mylr, and the same map is kept in stopNames.
                    HashMap<String, String> param = new HashMap<>();

                    param.put("stopid", stationCode);
                    param.put("direction", "");
                    param.put("mode", "mylr");
                    myBusViewModel.stopNames = param;

                    MyBusServiceTask serviceTask = new MyBusServiceTask();
                    serviceTask.sender = this;
                    serviceTask.execute(param);
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, new StringBuilder().append("fetchMyBusInformation -  Exception: "), logTag);
            }
        }
    }

    /**
     * The context is cast only after the instanceof check, so attaching to any other activity does
     * not throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FavoritesHost) {
            host = (FavoritesHost) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Declares no methods; an activity marks itself as host only by implementing it.
     */
    public interface FavoritesHost {
    }

}
