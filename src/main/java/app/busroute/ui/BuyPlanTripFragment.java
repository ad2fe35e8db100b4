/*
 * Lets a rider plan a trip and buy the bus fare for one of the itineraries returned. onCreate
 * takes the location client and the activity-scoped TripPlannerViewModel. onCreateView binds the
 * views, then calls onDataLoaded, which either seeds the view model's primaryStatus with the last
 * known location or asks once for location permission, and then loads the station list. onResume
 * attaches click listeners that each hold this fragment. Trip plan responses reach onUiAction,
 * which fills the itinerary list; picking an itinerary calls onTripSelected, which matches a bus
 * leg against local stop and route data and requests its fares.
 */
package app.busroute.ui;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import app.helpers.CommonUtils;
import com.google.gson.Gson;
import androidx.lifecycle.ViewModelProvider;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.LegItem;
import com.ixveno.njtapp.NetworkModule.Model.Service;
import com.ixveno.njtapp.NetworkModule.Model.TripPlannerResponseData;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.common.utils.UiActionCallback;
import app.request.handler.ApiRequestType;
import app.rail.payment.RailSelectionViewModel;
import app.wellenia.ui.TripResultsAdapter;
import app.viewmodel.TripPlannerViewModel;
import app.startup.AppConfig;

import java.util.List;

import org.json.JSONObject;

public class BuyPlanTripFragment extends BaseFragment implements UiActionCallback, TripResultsAdapter.OnTripActionListener {
    /**
     * Used both as the index of the first element and as the threshold in size checks, so "size()
     * > DEFAULT_CODE" means "not empty".
     */
    public static final int DEFAULT_CODE = 0;
    public TextView departureText;
    public AppCompatButton planTripButton;
    public TextView destinationText;
    public RecyclerView itinerariesList;
    public TripPlannerViewModel viewModel;
    public FusedLocationProviderClient locationClient;
    /**
     * Stations fetched from BusRouteRepository with an empty filter string, after the views are
     * bound.
     */
    public List<BusRouteRepository.TripPlannerStation> places;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both lookups use the activity, so this TripPlannerViewModel and the primaryStatus that
        // onDataLoaded writes are shared with every other fragment of the same activity.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        viewModel = new ViewModelProvider(getActivity()).get(TripPlannerViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_plan_trip, container, false);
        screenName = getString(R.string.title_purchase_using);

        itinerariesList = view.findViewById(R.id.tp_details_RV);
        destinationText = view.findViewById(R.id.dest_stopsTV);
        planTripButton = view.findViewById(R.id.btn_trip_planer);
        departureText = view.findViewById(R.id.tv_departAt);
        // The location lookup started here is asynchronous, so primaryStatus may be set after
        // onCreateView returns, or not at all when no last location is known.
        onDataLoaded();
        places = new BusRouteRepository().getTripPlannerStations("");
        return view;
    }

    @Override
    public void onDataLoaded() {
        // Both fine and coarse location must be granted; if either one is missing, the else branch
        // runs instead of the lookup.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location becomes the trip's starting point
            locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can deliver null when the device has no cached fix;
                    // primaryStatus then keeps its previous value.
                    if (location != null) {
                        XeroxLogger.LogDbg(logTag, "getLastLocation -  destination location is : " + location.toString());
                        BusRouteRepository.TripPlannerStation myLocation = new BusRouteRepository.TripPlannerStation();
                        myLocation.name = "My Location";
                        // Coordinates are stored as strings by concatenation, e.g. a latitude of
                        // 40.5 is stored as "40.5".
                        myLocation.latitude = "" + location.getLatitude();
                        myLocation.longitude = "" + location.getLongitude();
                        viewModel.primaryStatus = myLocation;
                    }
                }
            });
        } else {
            // The flag is set before the dialog opens, so later calls without permission skip this
            // prompt; any repeat prompts then come from onResume.
            if (!AppConfig.isFirstLaunch) {
                AppConfig.isFirstLaunch = true;
                // selviVanSuppressed being true makes onResume show the permission dialog again
                // on every resume until a permission result clears it.
                HomeActivity.progressShowing = true;
                this.showLocationPermissionDialog(R.string.permission_njt_subtitle);
                HomeActivity.selviVanSuppressed = true;
            }
        }
    }

    /**
     * The itinerary's first bus leg is bought as the bus purchase by stops buys it: its boarding
     * stop from the origin list, its alighting stop from that stop's destinations, the leg's route
     * among the routes between them, then the fares and the fare screen.
     */
    @Override
    public void onTripSelected(ItinerariesItem itinerary) {
        // Only the first entry of getLegs() is scanned. Its legs are tried in order, and a leg
        // that fails any match is skipped rather than ending the search; the first leg whose route
        // matches starts the fare request and returns.
        BusRouteRepository busRepo = new BusRouteRepository();
        for (LegItem leg : itinerary.getLegs().get(DEFAULT_CODE).getLeg()) {
            Service service = leg.getService();
            // Legs that have no service, or whose route type is neither "B" nor "X" (case
            // ignored), are skipped.
            if (service == null || !("B".equalsIgnoreCase(service.getRoutetype()) || "X".equalsIgnoreCase(service.getRoutetype())))
                continue;
            BusRouteRepository.BusStop origin = null, destination = null;
            // The origin is matched by stop code among the origin stations for
            // AppConfig.getVersionG4(); the loop does not break, so if a code repeats, the last
            // match wins.
            for (BusRouteRepository.BusStop stop : busRepo.getOriginStations(AppConfig.getVersionG4()))
                if (stop.code.equals(leg.getOnstopdata().getStopid())) origin = stop;
            if (origin == null) continue;
            // Candidate destinations are the stops reachable from the origin's code and fare
            // group.
            for (BusRouteRepository.BusStop stop : busRepo.getOriginStationsBetween(origin.code, origin.ftGroupId))
                if (stop.code.equals(leg.getOffstopdata().getStopid())) destination = stop;
            if (destination == null) continue;
            // Route ids are compared with the leg's service route ignoring case, so "12a" matches
            // "12A".
            for (BusRouteRepository.BusRoute route : busRepo.getViaRoutes(origin.code, destination)) {
                if (!route.routeId.equalsIgnoreCase(service.getRoute())) continue;
                RailSelectionViewModel purchase = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
                purchase.zoneBased = false;
                purchase.originStop = origin;
                purchase.destinationStop = destination;
                // Gives "tariffText - zoneCount" followed by the zone label, the same format
                // ZoneSelectionFragment writes.
                purchase.originText = String.format("%s - %s %s", route.tariffText, route.zoneCount, getString(R.string.zone_s));
                purchase.fareTableInfo = route;
                setProgressVisible(true);
                // Earlier live data is cleared before the new observer is attached. uiCallback is
                // static, so this assignment replaces whatever another screen had set.
                purchase.clearLiveData();
                RailSelectionViewModel.uiCallback = this;
                purchase.getFareDetails().observe(this, new SelectTicketsObserver(this));
                return;
            }
        }
        // Reached only when no bus leg yields a matching origin, destination and route.
        showDialog(getString(R.string.get_fare_details_error), getString(R.string.no_bus_fare_for_trip));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled here; other codes only reach the superclass.
        if (requestCode == 200) {
            // Only the first result is checked; a grant reruns onDataLoaded so the location is
            // fetched.
            if (grantResults.length > 0 && grantResults[DEFAULT_CODE] == PackageManager.PERMISSION_GRANTED) {
                this.onDataLoaded();
            }
            HomeActivity.selviVanSuppressed = false;
            // An empty result array means the request was cancelled; the flag then stays true, so
            // onResume asks again.
            if (grantResults.length == 0) {
                HomeActivity.selviVanSuppressed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HomeActivity.selviVanSuppressed) {
            showLocationPermissionDialog(R.string.permission_njt_subtitle);
        }
        // Listeners are reattached on every resume; the views exist by now because onCreateView
        // runs before onResume.
        this.destinationText.setOnClickListener(new StationSearchClickListener(this));
        this.planTripButton.setOnClickListener(new ScheduleClickListener(this));
        this.departureText.setOnClickListener(new TripOptionsClickListener(this));

    }



    @Override
    public void onLinkClicked(ItinerariesItem itinerary) {

    }

    @Override
    public void onUiAction(int uiAction, ApiRequestType actionRequest, JSONObject response) {
        // The progress indicator is hidden first, for success and failure alike.
        this.setProgressVisible(false);
        switch (uiAction) {
            // Action 0 carries a result: a response with an ErrorMessage key is shown as a dialog,
            // and any other response is parsed by Gson into TripPlannerResponseData.
            case 0:
                try {
                    if (response.has("ErrorMessage")) {
                        String errorMessage = response.getString("ErrorMessage");
                        this.showDialog(this.getString(R.string.dialog_title_njt), errorMessage);

                    } else {
                        TripPlannerResponseData tripPlannerResponseData = new Gson().fromJson(response.toString(), TripPlannerResponseData.class);

                        // With zero itineraries the list keeps whatever adapter it had before.
                        if (tripPlannerResponseData.getItineraries().size() > DEFAULT_CODE) {
                            itinerariesList.setLayoutManager(new LinearLayoutManager(getContext()));
                            TripResultsAdapter adapter = new TripResultsAdapter(tripPlannerResponseData, this);
                            itinerariesList.setAdapter(adapter);
                        }
                    }
                } catch (Exception ex) {
                    // Parse and view errors are logged and swallowed, which leaves the list
                    // unchanged.
                    CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
                }
                break;
            // Action -1 hands the response to showStatusMessage under the trip planner title; any
            // other action code does nothing.
            case -1:
                this.showStatusMessage(response, this.getString(R.string.nav_trip_planner));
        }
    }
}
