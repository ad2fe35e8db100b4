/*
 * Lets the user look up a bus stop by typed number, scanned barcode or saved favorite, and on
 * success opens the prediction screen. Every search path ends in searchStop, which checks a
 * stop-to-penta-id map loaded from the local database in onResume. Stops without a penta id go to
 * MyBusServiceTask; stops with one go to BusLrDetailsTask with a stored token, and a token is
 * requested first when none is stored. Both tasks get this fragment as sender, and onUiAction
 * handles the outcome. On success onUiAction fills the activity-scoped MyBusViewModel and replaces
 * the frame with MyBusPredictionFragment, using the stopId and direction that searchStop recorded.
 */
package app.mybus.prediction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.MyBus.BarcodeScannerActivity;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.R;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.favorites.FavSchedulesAdapter;
import app.favorites.FavoriteStationContent.FavoriteItem;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.busroute.ui.BusRouteRepository.RouteOption;
import app.request.handler.ApiRequestType;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.MyBusServiceTask;
import app.viewmodel.MyBusViewModel;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;

public class MyBusRouteStopsFragment extends BaseFragment implements UiActionCallback,
        FavSchedulesAdapter.ItemActionListener {

    /**
     * routeNumber holds the current search text from filterStops or the "routeNumber" argument,
     * not a route. stopId and direction keep the last searched stop so onUiAction can build the
     * MyBusStop and MyBusDirection it hands on.
     */
    public String routeNumber, stopId, direction;
    /**
     * Controls the 500-status path in onUiAction: while false, a 500 clears the stored token and
     * requests a new one. searchStop sets it back to false before each token-backed fetch.
     */
    public boolean retried = false;

    public ImageView infoImage;

    public HomeActivity homeActivity;
    public AppCompatButton searchButton;
    public AppCompatButton stopCodeButton;
    public AppCompatButton scanCodeButton;
    public MyBusViewModel sharedState;

    /**
     * Maps stop id to penta id and is rebuilt on every onResume. A matching entry makes searchStop
     * use the token-backed lookup. It is empty until the first onResume, so a search started from
     * onCreate always takes the MyBusServiceTask path.
     */
    public HashMap<String, String> stopToPentaIds = new HashMap<>();

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment reaches STARTED. When the scanner returns RESULT_OK, it searches the "data"
     * extra; any other result code does nothing.
     */
    public ActivityResultLauncher<Intent> barcodeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            String sStopNumber = data.getStringExtra("data");
                            XeroxLogger.LogDbg("MyBusRouteStopsFragment", "sStopNumber: " + sStopNumber);
                            // An empty or missing scan value shows the valid-stop-number dialog
                            // instead of searching.
                            if (TextUtils.isEmpty(sStopNumber)) {
                                showDialogWithResMessage(R.string.nav_mybus, getString(R.string.enter_valid_search_stop_num));
                                return;
                            }
                            searchStop(sStopNumber);
                        }
                    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.nav_mybus);

        // Activity scope lets every fragment in the same activity that asks for MyBusViewModel
        // share this instance and the stop, response and route stored in it.
        sharedState = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        // Starts empty, so the search button shows the validation dialog until text arrives.
        // getString may return null here, which both the check below and TextUtils.isEmpty handle.
        routeNumber = "";
        if (getArguments() != null) {
            routeNumber = getArguments().getString("routeNumber");
            XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onCreate sStopNumber:" + routeNumber);
            // A non-empty argument starts a search at once, before the view and the penta-id map
            // exist.
            if (routeNumber != null && !routeNumber.isEmpty()) {
                searchStop(routeNumber);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onCreateView ");
        View rootView = inflater.inflate(R.layout.fragment_my_bus_route_stops, container, false);
        searchButton = rootView.findViewById(R.id.btn_search_stops);
        stopCodeButton = rootView.findViewById(R.id.btn_scan_stopcode);
        scanCodeButton = rootView.findViewById(R.id.btn_scan_code_norm);

        infoImage = rootView.findViewById(R.id.img_info);
        retried = false;
        // Tints the info icon with the colour resolved from the theme attribute, so it follows the
        // active theme.
        ImageViewCompat.setImageTintList(infoImage,
                ColorStateList.valueOf(app.common.client.ApiClient.resolveColorAttr(getActivity(),
                        R.attr.paymentOptionColor)));

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogWithResMessage(R.string.nav_mybus, getString(R.string.navilens_go_error));
            }
        });

        RecyclerView favRecyclerView = rootView.findViewById(R.id.recvw_mybus_favorites);
        View favouriteSectionView = rootView.findViewById(R.id.layout_mybus_inside_fav_container);
        favRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        favRecyclerView.setLayoutManager(layoutManager);

        // Only favorites saved under the "MyBus" module are listed, and the section is hidden when
        // there are none. The adapter gets this fragment as its listener, so taps arrive in
        // onItemSelected.
        FavoriteStationContent routeStore = new FavoriteStationContent();
        ArrayList<FavoriteItem> routes = routeStore.getFavStationsForModule("MyBus");
        if (routes.size() > 0) {
            favouriteSectionView.setVisibility(View.VISIBLE);
            FavSchedulesAdapter busDvRoutesAdapter =
                    new FavSchedulesAdapter(getContext(), routes, this, 3);
            favRecyclerView.setAdapter(busDvRoutesAdapter);
        } else {
            favouriteSectionView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> list = new ArrayList<>();
        HashMap<String, String> stopPentaIdMap = new HashMap<>();
        // Reads stop_id/penta_id pairs from the local ticket database into a new map. If the query
        // or a row throws, the error is logged and the map is still installed with the rows read
        // before the failure.
        try {
            AbstractDbActionHandler dbHandler =
                    ActionHandlerFactory.getProcessor(
                            AdapterRegistry.serviceClassMap.get("db_read_ticket"),
                            AppHelper.activity, null);
            JSONArray responseJson = new JSONArray();
            dbHandler.executeMultiSelectQuery(TicketSqlQueries.selectBusTerminals,
                    "success", 0, responseJson);
            for (int i = 0; i < responseJson.length(); i++) {
                JSONObject job = responseJson.getJSONObject(i);
                stopPentaIdMap.put(job.getString("stop_id"), job.getString("penta_id"));
            }
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception,
                    new StringBuilder("getLRRailOrgStations" + " - Exception  : "), "MyBusRoutesRecyclerViewAdapter");
        }
        // Replaces the old map rather than merging into it, so a stop missing from the latest read
        // no longer resolves to a penta id.
        stopToPentaIds = stopPentaIdMap;

        // Feature flag from preferences. The stop-code button and info icon are only ever made
        // visible here and never hidden, so their default visibility comes from the layout.
        if (AppPrefs.getStringPref(getActivity(),
                "enable_navilensgo").equalsIgnoreCase("1")) {
            stopCodeButton.setVisibility(View.VISIBLE);
            infoImage.setVisibility(View.VISIBLE);
        }

        // Unlike the flag above, the QR scan button is shown or hidden on every resume to match
        // the current preference.
        if (AppPrefs.getStringPref(getActivity(),
                "enable_mybus_qrcode").equalsIgnoreCase("1")){
            scanCodeButton.setVisibility(View.VISIBLE);
        } else {
            scanCodeButton.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches whatever filterStops last stored; empty text shows the validation
                // dialog instead.
                if (TextUtils.isEmpty(routeNumber)) {
                    showDialogWithResMessage(R.string.nav_mybus,
                            getString(R.string.enter_valid_search_stop_num));
                    return;
                }
                searchStop(routeNumber);
            }
        });

        scanCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan result comes back through barcodeLauncher, which runs the search.
                Intent barcodeIntent = new Intent(getContext(), BarcodeScannerActivity.class);
                barcodeLauncher.launch(barcodeIntent, null);
            }
        });

        stopCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an external scanner through its custom URI scheme. If no app handles it,
                // startActivity throws and the same error dialog as the info icon is shown.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(
                            "navilensgo://scan?key=YOUR_NAVILENS_GO_KEY")
                    );
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception exception) {
                    showDialogWithResMessage(R.string.nav_mybus, getString(R.string.navilens_go_error));
                }

            }
        });
    }

    @Override
    public void onItemSelected(FavoriteItem item, JSONObject jsonObject, int mode) {
        try {
            if (jsonObject.has("direction")) {
                jsonObject.getString("direction");
            }
            // Favorites keep the stop under "stopid"; if the key is missing, the lookup throws and
            // the error is only logged.
            searchStop(jsonObject.getString("stopid"));
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception,
                    new StringBuilder("getSchedules" + " -  Exception: "), "MyBusRouteStopsFragment");
        }
    }

    @Override
    public void onDeleteConfirmed(FavoriteItem item, int mode) {
    }

    @Override
    public void onUiAction(int actionStatus, ApiRequestType requestType, JSONObject messageJson) {
        try {
            // Progress is hidden first, whatever the status.
            setProgressVisible(false);
            // Status 0 is success. The JSON is parsed into MyBusServiceResponseData, and nothing
            // further happens when both trip lists are null or empty.
            if (actionStatus == 0) {
                MyBusServiceResponseData servData = new Gson().fromJson(messageJson.toString(),
                        MyBusServiceResponseData.class);
                if (servData.getTrips() != null && servData.getTrips().size() > 0 ||
                        servData.getDVTrips() != null && servData.getDVTrips().size() > 0) {
                    MyBusServiceResponseData.MyBusTrip t = null;
                    // The first trip supplies the stop name. The regular trip list takes priority
                    // over DV trips whenever it is non-empty.
                    if (servData.getTrips() != null && servData.getTrips().size() > 0) {
                        t = servData.getTrips().get(0);
                    } else {
                        t = servData.getDVTrips().get(0);
                    }
                    // The stop id comes from the searched value, not from the response; only the
                    // stop name is taken from the first trip.
                    MyBusStop stop = new MyBusStop();
                    stop.setStopid(stopId);
                    stop.setStopnm(t.getStopName());

                    // direction is always "" here, because every path through searchStop clears
                    // it.
                    MyBusDirection dir = new MyBusDirection();
                    dir.setDir(direction);

                    // A stop search has no selected route, so the route is left with an empty name
                    // and id.
                    RouteOption busRoute = new RouteOption();
                    busRoute.name = "";
                    busRoute.id = "";

                    XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onCreateView 111111" );
                    MyBusPredictionFragment fragment = new MyBusPredictionFragment();
                    // Shared state must be filled before the transaction so the new fragment finds
                    // it. selectedIndex is 1 here, while MyBusRoutesAdapter sets 0 on a route tap.
                    sharedState.selectedIndex = 1;
                    sharedState.serviceResponse = servData;
                    sharedState.busStatus = busRoute;
                    sharedState.direction = dir;
                    sharedState.stop = stop;
                    XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onCreateView 2222 " + homeActivity);
                    // Uses homeActivity from onAttach. Adding to the back stack makes Back return
                    // to this search screen.
                    FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_layout, fragment, "mybuspredictions");
                    transaction.addToBackStack("mybuspredictions");
                    transaction.commit();
                    XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onCreateView 333333" );
                }
            } else if (actionStatus == 500) {
                if (!retried) {
                    // The callback gets sharedState.serviceName, not the penta id that searchStop
                    // passes on its own token request.
                    String stop = sharedState.serviceName;
                    AppPrefs.setBusDvToken(getContext(), "");
                    requestMyBusToken(new UserTokenRouteCallback(this, stop));
                } else {
                    setProgressVisible(false);
                    showStatusMessage(messageJson, getString(R.string.stop_not_found));
                }
            } else if (actionStatus == -1) {
                setProgressVisible(false);
                if (requestType != ApiRequestType.GET_BUS_DV_API) {
                    if (messageJson != null && messageJson.has("msg")) {
                        String message = messageJson.getString("msg");
                        message = message.replace("<p>", "").replace("</p>", "");
                        showDialog(getString(R.string.stop_not_found), message);
                        return;
                    } else {
                        showStatusMessage(messageJson, getString(R.string.nav_mybus));
                    }
                } else {
                    showStatusMessage(messageJson, getString(R.string.stop_not_found));
                }
            }
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception,
                    new StringBuilder("notifyListener" + " -  Exception: "), "MyBusRouteStopsFragment");
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onAttach " );
        // homeActivity is set only when the host is HomeActivity; onUiAction uses it to run the
        // fragment transaction.
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XeroxLogger.LogDbg("MyBusRouteStopsFragment", "onViewCreated " );
    }

    /**
     * The Stop tab's search text; the search button searches it.
     */
    public void filterStops(String stopNumber) {
        // Only stores the text; no search runs until the search button is tapped.
        routeNumber = stopNumber;
    }

    /**
     * Records stopId, clears direction, shows progress, then picks the lookup by penta id.
     * Example: with stopToPentaIds {"123"→"P9"} and a stored token, searchStop("123") calls
     * fetchLrGateDetails("P9", token). With no stored token it requests one through
     * UserTokenRouteCallback with "P9". searchStop("456") starts MyBusServiceTask with stopid
     * "456" and an empty direction.
     */
    public void searchStop(String stopName) {

        stopId = stopName;
        direction = "";

        setProgressVisible(true);
        HashMap<String, String> stopNames = new HashMap<>();
        stopNames.put("stopid", stopName);
        String pentaId = "";
        if (stopToPentaIds.containsKey(stopName)) {
            pentaId = stopToPentaIds.get(stopName);
        }

        if (pentaId.isEmpty()) {
            setProgressVisible(true);
            HashMap<String, String> stopNamesMap = new HashMap<>();
            stopId = stopName;
            direction = "";
            stopNamesMap.put("stopid", stopName);
            stopNamesMap.put("direction", "");

            // The request parameters are mirrored into shared state before the task starts.
            sharedState.stopNames = stopNamesMap;

            MyBusServiceTask task = new MyBusServiceTask();
            task.sender = this;
            task.execute(stopNamesMap);
        } else {
            String token = AppPrefs.getBusDvToken(getContext());
            if (token.isEmpty()) {
                requestMyBusToken(new UserTokenRouteCallback(this, pentaId));
            } else {
                // Reset so a 500 from this new fetch gets one token renewal.
                retried = false;
                fetchLrGateDetails(pentaId, token);
            }
        }
    }

    /**
     * Sends token and penta_id to BusLrDetailsTask with this fragment as sender, and mirrors the
     * parameters into sharedState.stopNames. If starting the task throws, the error is logged and
     * the progress indicator stays visible.
     */
    public final void fetchLrGateDetails(String pentaId, String token) {
        setProgressVisible(true);
        try {
            HashMap<String, String> stopNamesMap = new HashMap<>();
            stopNamesMap.put("token", token);
            stopNamesMap.put("penta_id", pentaId);
            sharedState.stopNames = stopNamesMap;

            BusLrDetailsTask task = new BusLrDetailsTask();
            task.sender = this;
            task.execute(stopNamesMap);
        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception,
                    new StringBuilder("fetchLRGateDetailsFromBusDV" + " -  " + "Exception: "),
                    "MyBusRouteStopsFragment");
        }

    }
}
