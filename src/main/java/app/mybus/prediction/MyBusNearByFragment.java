/*
 * Lists bus stops near the device's last known location and, when one is tapped, loads that stop's
 * arrival predictions and opens them on a prediction screen. Each time the fragment becomes
 * visible, it clears the search list and checks location permissions. With a location it either
 * requests a bus token first, when none is stored, or enqueues a WorkManager job for stops within
 * radius 500. The job's JSON result is reshaped into "stopidname"/"busstopnumber" rows for the
 * adapter. A tapped stop is looked up in the stop-to-penta map, which is reread from the ticket
 * database on every resume: a mapped stop is queried by penta id with the stored token, an
 * unmapped one by stop id and direction. Both lookups answer through onUiAction, which fills the
 * activity-scoped view model and swaps in the prediction fragment.
 */
package app.mybus.prediction;

import androidx.lifecycle.ViewModelProvider;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.MyBusServiceTask;
import app.viewmodel.MyBusViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.NetworkModule.RequestHandler.MyBusDVStopsHandler;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;

public class MyBusNearByFragment extends BaseFragment implements MyBusStopsAdapter.StopClickListener, UiActionCallback {

    /**
     * Filled by onResume from the ticket database's bus terminal rows, keyed by stop id; a hit in
     * loadStopInformation selects the penta-id prediction request instead of the stop-id query.
     */
    public HashMap<String, String> pentaIdByStopId=new HashMap<>();
    /**
     * Saved by loadStopInformation together with direction so that onUiAction, which runs after
     * the asynchronous reply, can build the MyBusStop and MyBusDirection for the prediction
     * screen.
     */
    public String stopId;
    public String direction;
    public MyBusStopsAdapter adapter;

    public RecyclerView recycler;
    /**
     * Rows of {"stopidname": "<number> <description>", "busstopnumber": number}; null until stops
     * load, and filterNearbyStops does nothing while it is null.
     */
    public JSONArray quickSearchStops;
    public MyBusViewModel viewModel;

    public FusedLocationProviderClient locationClient;
    /**
     * Kept so that a stops request rejected for an invalid token can be retried at the same
     * location once a new token arrives.
     */
    public Location lastLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyBusNearByFragment", "onCreate ");
        super.onCreate(savedInstanceState);
        screenName=getString(R.string.nav_mybus);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XeroxLogger.LogDbg("MyBusNearByFragment", "onCreateView ");

        View view = inflater.inflate(R.layout.fragment_my_bus_nearby, container, false);
        recycler = (RecyclerView) view.findViewById(R.id.prod_rail_stations_recycler_view);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Taken from the activity, not this fragment, so the values written here are still in the
        // same instance after the prediction fragment replaces this one.
        viewModel = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        locationClient = new FusedLocationProviderClient(getActivity());
        return view;

    }

    /**
     * Static helper called from the fetchNearbyStops observer. An empty array installs an empty
     * adapter and shows the no-data dialog without touching quickSearchStops. Otherwise each entry
     * becomes a row such as number 12345 with description "MAIN ST" giving stopidname "12345 MAIN
     * ST". A parse failure is logged and ends the loop, so the adapter shows only the rows built
     * before it.
     */
    public static void setStopsAdapter(MyBusNearByFragment fragment, JSONArray stopsArray) {
        if (stopsArray.length() == 0) {

            fragment.adapter = new MyBusStopsAdapter(new JSONArray(), fragment);
            fragment.recycler.setAdapter(fragment.adapter);
            fragment.showDialogWithResMessage(R.string.my_bus_error_title,
                    fragment.getString(R.string.busdv_no_data));
        } else {
            XeroxLogger.LogDbg("MyBusNearByFragment","parseDataForQuickSearch ");
            // A fresh array on every load, so rows from an earlier location never mix with the new
            // ones.
            fragment.quickSearchStops = new JSONArray();
            try {
                for (int i = 0; i < stopsArray.length(); i++) {
                    JSONObject stop = new JSONObject();
                    String stopNumber = stopsArray.getJSONObject(i).getString("busstopnumber");

                    stop.put("stopidname", String.format("%s %s", stopNumber, stopsArray.getJSONObject(i).getString("busstopdescription")));
                    stop.put("busstopnumber", stopNumber);
                    fragment.quickSearchStops.put(i, stop);
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("parseDataForQuickSearch -  Exception: "), "MyBusNearByFragment");
            }

            fragment.adapter = new MyBusStopsAdapter(fragment.quickSearchStops, fragment);
            fragment.recycler.setAdapter(fragment.adapter);
        }
    }












    /**
     * Rebuilds the stop-to-penta map on each resume, then retries the location request if the user
     * is coming back from the app settings.
     */
    @Override
    public void onResume() {
        super.onResume();

        new ArrayList<>();
        HashMap<String, String> pentaidTicketsHash = new HashMap<String, String>();

        try {
            // Query rows are appended into productStationsArray. Each row must carry "stop_id" and
            // "penta_id", and a later row with the same stop id overwrites the earlier one.
            AbstractDbActionHandler processor = ActionHandlerFactory.getProcessor(AdapterRegistry.
                    serviceClassMap.get("db_read_ticket"), new Object[]{AppHelper.activity, null});

            JSONArray productStationsArray = new JSONArray();
            processor.executeSingleQueryReturnsArray(TicketSqlQueries.selectBusTerminals, "success",0,productStationsArray);
            for (int i = 0; i < productStationsArray.length(); i++){
                JSONObject jsonObject = productStationsArray.getJSONObject(i);
                String stopid = jsonObject.getString("stop_id");
                String pentaid = jsonObject.getString("penta_id");
                pentaidTicketsHash.put(stopid,pentaid);
            }



        }catch(Exception ex){
            // A failure is only logged. The rows added before it are kept, and the partial map
            // still replaces the old one below.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("getLRRailOrgStations - Exception  : "), "MyBusRoutesRecyclerViewAdapter");
        }
        pentaIdByStopId = pentaidTicketsHash;

        // The inherited flag is cleared after use, so later resumes do not request the location
        // again.
        if(openedAppSettings)
        {
            requestLocation();
            openedAppSettings=false;
        }
    }


    /**
     * On each switch to visible, clears quickSearchStops so filtering does nothing until fresh
     * stops arrive, then goes through onDataLoaded's permission check to the location request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            quickSearchStops = null;
            onDataLoaded();

        }

    }

    /**
     * Requests the location information.
     */
    public final void requestLocation() {

        // Both fine and coarse permissions must be granted. Otherwise this method does nothing,
        // and asking for permission is left to onDataLoaded.
        if (getActivity().checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {


                @Override
                public void onSuccess(Location result) {

                    // A null last location is ignored with no message, and the progress indicator
                    // is left as it was.
                    if (result != null) {
                        XeroxLogger.LogDbg("MyBusNearByFragment","getLastLocation -  destination location is : " + result);
                        String busToken= AppPrefs.getBusDvToken(getContext());
                        lastLocation = result;
                       // With no stored token, progress is shown and a token is requested with a
                       // callback holding this fragment and the location; otherwise stops are
                       // fetched at once.
                       if(busToken.isEmpty()){
                            setProgressVisible(true);
                            requestMyBusToken(new UserLocationCallback(MyBusNearByFragment.this,result));
                        }else{
                            fetchNearbyStops(result);
                        }

                    }
                }
            });
        }

    }
	
    /**
     * Shows the nearby stops whose "stopidname" contains the search text, ignoring case.
     */
    public void filterNearbyStops(String text) {
        // Before stops arrive, or after setUserVisibleHint clears them, the current adapter stays
        // as it is.
        if (quickSearchStops == null) {
            return;
        }
        JSONArray matches = new JSONArray();
        for (int i = 0; i < quickSearchStops.length(); i++) {
            JSONObject stop = quickSearchStops.optJSONObject(i);
            // Case-insensitive substring match: "main" matches "12345 MAIN ST", and an empty text
            // matches every row. Entries that are not objects are skipped.
            if (stop != null && stop.optString("stopidname").toLowerCase().contains(text.toLowerCase())) {
                matches.put(stop);
            }
        }
        // A new adapter holds only the matches, so quickSearchStops itself stays the full list for
        // the next search.
        adapter = new MyBusStopsAdapter(matches, this);
        recycler.setAdapter(adapter);
    }

	/**
	 * Sends latitude, longitude, mode BUS, radius 500 and the stored token as input data to a
	 * MyBusDVStopsHandler one-time work request. It then observes the request's WorkInfo with this
	 * fragment as lifecycle owner. On success the "status_msg" output is parsed as the stops
	 * array. A failure whose message contains "Invalid Token" requests a new token for
	 * lastLocation; any other failure hides progress and shows the message.
	 */
	public final void fetchNearbyStops(Location location){
		setProgressVisible(true);
        final WorkManager w = WorkManager.getInstance(getContext());

        HashMap<String, String> paramValues = new HashMap<>();
        // Coordinates become decimal strings by concatenation, since the input data is built from
        // a String map.
        paramValues.put("latitude", location.getLatitude() + "");
        paramValues.put("longitude", location.getLongitude() + "");
        paramValues.put("mode", "BUS");
        paramValues.put("radius", "500");
        paramValues.put("token", AppPrefs.getBusDvToken(getContext()));

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(MyBusDVStopsHandler.class);
        Data dataToSend = CommonUtils.createWithMap(paramValues);
        requestBuilder.setInputData(dataToSend);

        final OneTimeWorkRequest myWork = requestBuilder.build();
        w.enqueue(myWork);
        // observer listens to changes in WorkStatus
        w.getWorkInfoByIdLiveData(myWork.getId()).observe(MyBusNearByFragment.this, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo status) {

                if (status != null && status.getState() == WorkInfo.State.SUCCEEDED) {
                    setProgressVisible(false);
                    String serviceData = status.getOutputData().getString("status_msg");
                    try {
                        JSONArray serviceDataStops = new JSONArray(serviceData);
                        setStopsAdapter(MyBusNearByFragment.this,serviceDataStops);
                    } catch (Exception e) {
                        CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchNearbyStops -  Exception: "), "MyBusNearByFragment");
                        setStopsAdapter(MyBusNearByFragment.this, new JSONArray());
                    }
                }else if(status != null && status.getState() == WorkInfo.State.FAILED){
                    String error = status.getOutputData().getString("status_msg");
                    if(error.contains("Invalid Token")){
                        // The retry uses the stored lastLocation, not the location argument of
                        // this call.
                        Location loc = lastLocation;
                        setProgressVisible(true);
                        requestMyBusToken(new UserLocationCallback(MyBusNearByFragment.this,loc));
                    }else{
                        setProgressVisible(false);
                        showDialogWithResMessage(R.string.my_bus_error_title, error);
                    }
                }
            }
        });

    }

    /**
     * Puts the token and penta id in a map, stores it on the view model and runs BusLrDetailsTask
     * with this fragment as sender, the UiActionCallback whose onUiAction handles its reply.
     * Progress is shown before the task starts; a thrown exception is logged and leaves it shown.
     */
    public final void fetchMyBusPredictions(String pentaId,String token) {
        setProgressVisible(true);
        try{

            HashMap map = new HashMap<String, String>();
            map.put("token", token);
            map.put("penta_id", pentaId);

            // Overwrites the stop-id map that loadStopInformation stored, so the view model holds
            // the parameters of the request actually sent.
            viewModel.stopNames=map;
            BusLrDetailsTask myBusServiceTask = new BusLrDetailsTask();
            myBusServiceTask.sender=this;
            myBusServiceTask.execute(map);
        }catch(Exception ex){
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("fetchMyBusInformation -  Exception: "), "MyBusNearByFragment");
        }

    }
	
	 /**
	  * Saves stopId and direction first, because onUiAction reads them when the reply arrives. A
	  * stop with a penta id goes to fetchMyBusPredictions, or first to a token request when no
	  * token is stored. Any other stop is sent to MyBusServiceTask with its stop id and direction.
	  * The adapter calls this with an empty direction.
	  */
	 public void loadStopInformation(String stopId, String direction){
        XeroxLogger.LogDbg("MyBusNearByFragment","fetchMyBusInformation ");

        try{
            HashMap map = new HashMap<String, String>();
            this.stopId = stopId;
            this.direction = direction;
            map.put("stopid", stopId);
            map.put("direction", direction);

            viewModel.stopNames=map;

            // A stop missing from the map yields "", and so does one mapped to an empty penta id;
            // both take the stop-id query.
            String pentaId =pentaIdByStopId.containsKey(stopId) ? pentaIdByStopId.get(stopId): "";

                if(pentaId.isEmpty()){
                    MyBusServiceTask myBusServiceTask = new MyBusServiceTask();
                    myBusServiceTask.sender=this;
                    myBusServiceTask.execute(map);
                }else{
                    String token = AppPrefs.getBusDvToken(getContext());

                    if(token.isEmpty()){
                        // The callback holds this fragment and the penta id for the request once a
                        // token exists.
                        requestMyBusToken(new UserTokenCallback(this,pentaId));
                    }else{
                        fetchMyBusPredictions(pentaId,token);
                    }
                }

        }catch(Exception ex){
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("fetchMyBusInformation -  Exception: "), "MyBusNearByFragment");
        }
    }

    /**
     * Reached from setUserVisibleHint; requestLocation repeats the same permission check before
     * reading the location.
     */
    @Override
    public void onDataLoaded() {
        // Request the location only when both location permissions are granted.
        if (getActivity().checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else {
            // Location permission is missing, ask for it
            requestLocationPermission( R.string.settings_location_services );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XeroxLogger.LogDbg("MyBusNearByFragment", "onAttach ");


    }

    /**
     * Handles the replies of both prediction lookups. Status 0 with an "ErrorMessage" key shows
     * that message. Any other status-0 reply is mapped by Gson to MyBusServiceResponseData and
     * opens the prediction screen when it has trips. Status -1 shows the response through
     * showStatusMessage under the bus title, and any other status only hides progress.
     */
    @Override
    public void onUiAction(int status, ApiRequestType apiRequestType, JSONObject response) {
        XeroxLogger.LogDbg("MyBusNearByFragment","notifyListener ");
        // Hidden first because every outcome below ends the request.
        setProgressVisible(false);
        if (status == 0) {
            try {
                if (response.has("ErrorMessage")) {
                    String error = response.getString("ErrorMessage");
                    showDialogWithResMessage(R.string.my_bus_error_title, error);

                } else {
                    Gson objectMapper = new Gson();
                    if (apiRequestType == ApiRequestType.GET_BUS_DV_API) {

                        XeroxLogger.LogDbg("MyBusNearByFragment","notifyListener " + response);
                        MyBusServiceResponseData myBusServiceData = (MyBusServiceResponseData) objectMapper.fromJson(response.toString(), MyBusServiceResponseData.class);


                        // Predictions open only when at least one trip list is non-empty. getTrips
                        // is used whenever it is non-empty, and only the first trip's stop name is
                        // read.
                        if ((myBusServiceData.getTrips() != null && myBusServiceData.getTrips().size() > 0) ||
                                myBusServiceData.getDVTrips() != null && myBusServiceData.getDVTrips().size() > 0) {
                            List<?> trips = myBusServiceData.getTrips() != null && myBusServiceData.getTrips().size() > 0 ? myBusServiceData.getTrips() : myBusServiceData.getDVTrips();
                            MyBusServiceResponseData.MyBusTrip trip = (MyBusServiceResponseData.MyBusTrip) trips.get(0);
                            MyBusStop stop = new MyBusStop();
                            // Uses the stop id and direction saved by loadStopInformation, so
                            // those fields must belong to the request this reply answers.
                            stop.setStopid(stopId);
                            stop.setStopnm(trip.getStopName());
                            MyBusDirection direction = new MyBusDirection();
                            direction.setDir(this.direction);
                            // An empty route option is stored, since the stop was not reached
                            // through a route.
                            BusRouteRepository.RouteOption routeOption = new BusRouteRepository.RouteOption();
                            routeOption.name = "";
                            routeOption.id = "";

                            MyBusPredictionFragment prediction = new MyBusPredictionFragment();
                            // The view model is filled before the prediction fragment replaces
                            // this one, since both share the activity's instance.
                            viewModel.selectedIndex = 1;
                            viewModel.serviceResponse = myBusServiceData;
                            viewModel.busStatus = routeOption;
                            viewModel.direction = direction;
                            viewModel.stop = stop;
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.frame_layout, prediction, "mybuspredictions");
                            // On the back stack, so going back returns to this nearby list.
                            fragmentTransaction.addToBackStack("mybuspredictions");
                            fragmentTransaction.commit();
                        }

                    }  else {

                        MyBusServiceResponseData myBusServiceData = (MyBusServiceResponseData) objectMapper.fromJson(response.toString(), MyBusServiceResponseData.class);


                        // Same handling as the GET_BUS_DV_API branch, without its debug log.
                        if ((myBusServiceData.getTrips() != null && myBusServiceData.getTrips().size() > 0) ||
                                myBusServiceData.getDVTrips() != null && myBusServiceData.getDVTrips().size() > 0) {
                            List<?> trips = myBusServiceData.getTrips() != null && myBusServiceData.getTrips().size() > 0 ? myBusServiceData.getTrips() : myBusServiceData.getDVTrips();
                            MyBusServiceResponseData.MyBusTrip trip = (MyBusServiceResponseData.MyBusTrip) trips.get(0);
                            MyBusStop stop = new MyBusStop();
                            stop.setStopid(stopId);
                            stop.setStopnm(trip.getStopName());
                            MyBusDirection direction = new MyBusDirection();
                            direction.setDir(this.direction);
                            BusRouteRepository.RouteOption routeOption = new BusRouteRepository.RouteOption();
                            routeOption.name = "";
                            routeOption.id = "";

                            MyBusPredictionFragment prediction = new MyBusPredictionFragment();
                            viewModel.selectedIndex = 1;
                            viewModel.serviceResponse = myBusServiceData;
                            viewModel.busStatus = routeOption;
                            viewModel.direction = direction;
                            viewModel.stop = stop;
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.frame_layout, prediction, "mybuspredictions");
                            fragmentTransaction.addToBackStack("mybuspredictions");
                            fragmentTransaction.commit();
                        }

                    }
                }
            } catch (Exception e) {
                // Gson or cast errors are only logged: no screen opens and no message is shown.
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "MyBusNearByFragment");
            }
        } else if (status == -1) {
            String fragTitle = getString(R.string.nav_mybus);
           showStatusMessage(response,fragTitle);

        }
    }

}
