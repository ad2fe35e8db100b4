/*
 * Shows arrival predictions for one bus stop, reading route, direction, stop and the last service
 * response from an activity-scoped MyBusViewModel and listing live trips, or DV trips when no live
 * ones exist. populateView builds the header and adapter and queues a WorkManager job that fetches
 * passenger loads for up to ten bus numbers. loadPredictions and requestBusDetails start tasks
 * whose results come back through onUiAction. onUiAction updates shared state, repopulates the
 * view or navigates away, then restarts a one-second countdown that calls loadPredictions again.
 * onResume and onStop turn that countdown on and off.
 */
package app.mybus.prediction;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData.MyBusTrip;
import com.ixveno.njtapp.NetworkModule.Model.MyBusStop;
import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetMyBusPassengerLoadHandler;

import app.busroute.ui.BusRouteRepository.RouteOption;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.MyBusServiceTask;
import app.request.handler.MyBusTripStopsTask;
import app.request.handler.ApiRequestType;
import app.ui.widgets.CircularProgressDrawable;
import app.viewmodel.MyBusViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/**
 * Acts as the PredictionListener for both trip adapters and as the UiActionCallback that the
 * request tasks report to through their sender field.
 */
public class MyBusPredictionFragment extends BaseFragment implements MyBusPredictionsReadDbAdapter.PredictionListener, UiActionCallback {

    private static final String ARG_COLUMN_COUNT = "column-count";

    View rootView;
    AppCompatImageView favoriteIcon;
    TextView routeNameView;
    TextView directionView;
    TextView stopView;
    TextView lastUpdatedView;
    RecyclerView predictionList;
    RecyclerView.Adapter tripAdapter;

    TableRow filterRouteRow;
    TableRow allRoutesRow;
    MaterialButton allRoutesButton;
    MaterialButton filterRouteButton;
    /**
     * Kept so onStop can cancel the passenger-load job that populateView enqueued most recently.
     */
    WorkManager workManager = null;
    OneTimeWorkRequest workRequest = null;
    /**
     * Countdown ring whose level goes up once per tick in startRefreshTimer and is reset to 0 each
     * time the timer is restarted.
     */
    CircularProgressDrawable timeProgressDrawable;
    AppCompatImageView timeProgressView;
    FavoriteStationContent favorites;
    FavoriteStationContent.FavoriteItem favoriteItem;
    boolean isFavorite = false;
    /**
     * Latest service response; populateView re-reads it from sharedState, so a response stored by
     * onUiAction shows on the next populate.
     */
    MyBusServiceResponseData busData;
    SwipeRefreshLayout swipeRefresh;

    RouteOption route;
    MyBusDirection direction;
    MyBusStop stop;
    /**
     * Copied from sharedState.selectedIndex: 1 hides the direction line in populateView, and 2
     * makes onResume apply the single-route filter.
     */
    int displayMode = 0;

    /**
     * Maps a vehicle id to its passenger load, or to an error message for that vehicle. The same
     * map instance is handed to the live adapter as busLoadMap, so entries added later show after
     * notifyDataSetChanged.
     */
    HashMap<String, String> vehicleLoads = new HashMap<String, String>();
    /**
     * Seconds between automatic reloads, taken from the dv_refresh preference in minutes and
     * always at least 60.
     */
    int refreshIntervalSeconds;
    /**
     * Length of one countdown tick; startRefreshTimer steps the ring once per tick until the level
     * reaches refreshIntervalSeconds.
     */
    int refreshIntervalMillis;
    MyBusViewModel sharedState;
    /**
     * Runs the countdown ticks on the main thread; it is replaced each time startRefreshTimer
     * runs.
     */
    android.os.Handler refreshHandler = new android.os.Handler();
    /**
     * Cleared in onStop and set in onResume; startRefreshTimer does nothing while it is false, so
     * no reloads happen in the background.
     */
    boolean visible = true;

    /**
     * Chooses how onUiAction handles a 500 result: while false, a new DV token is requested
     * instead of showing an error. onCreateView and selectTrip reset it to false.
     */
    boolean lookupRetried = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MyBusPredictionFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenName = getString(com.ixveno.njtapp.R.string.status);

        if (getArguments() != null) {
            getArguments().getInt(ARG_COLUMN_COUNT);
            getArguments().getString("param1");
        }

        // The ViewModel is scoped to the activity, so selections made on earlier screens of the
        // same activity are visible here.
        sharedState = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        busData = sharedState.serviceResponse;
        route = sharedState.busStatus;
        direction = sharedState.direction;
        stop = sharedState.stop;

        displayMode = sharedState.selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mybus_prediction_list, container, false);

        try {
            swipeRefresh = rootView.findViewById(R.id.swipeContainer);
            lookupRetried = false;
            // A pull to refresh drops any pending countdown tick before reloading, so the timer
            // cannot start a second load at the same time.
            swipeRefresh.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (refreshHandler != null)
                        refreshHandler.removeCallbacksAndMessages(null);
                    loadPredictions();
                }
            });

            timeProgressView = (AppCompatImageView) rootView.findViewById(R.id.time_progress);
            timeProgressDrawable = new CircularProgressDrawable();

            int whiteColor = ContextCompat.getColor(getContext(), R.color.colorWhite);

            timeProgressDrawable.paint.setColor(whiteColor);
            timeProgressView.setImageDrawable(timeProgressDrawable);

            favorites = new FavoriteStationContent();
            routeNameView = (TextView) this.rootView.findViewById(R.id.tv_route_name);
            directionView = (TextView) this.rootView.findViewById(R.id.tv_direction);
            stopView = (TextView) this.rootView.findViewById(R.id.tv_stop);
            favoriteIcon = (AppCompatImageView)this.rootView.findViewById(R.id.img_favstation);
            lastUpdatedView = (TextView) this.rootView.findViewById(R.id.tv_last_updated);
            filterRouteButton = (MaterialButton) this.rootView.findViewById(R.id.btn_filter_route);
            allRoutesButton = (MaterialButton) this.rootView.findViewById(R.id.btn_all_routes);
            filterRouteRow = (TableRow) this.rootView.findViewById(R.id.tr_filter_routes);
            allRoutesRow = (TableRow) this.rootView.findViewById(R.id.tr_all_routes);

            // The preference holds whole minutes as text. Empty becomes "0", and zero or negative
            // becomes one minute. For example, "5" gives 5 * 60 = 300 seconds and "" gives 60.
            // Text that is not a number throws here, and the outer catch then skips the rest of
            // the view setup.
            String dvrefresh = AppPrefs.getStringPref(getActivity(), "dv_refresh");
            dvrefresh = TextUtils.isEmpty(dvrefresh)?"0":dvrefresh;
            int refresh = Integer.parseInt(dvrefresh);
            if (refresh <= 0)
                refresh = 1; // 1 minute
            refresh = refresh * 60;

            refreshIntervalSeconds = refresh;
            refreshIntervalMillis = 1000;

            // Switches to the single-route view: it greys the all-routes button, swaps which
            // underline row is visible, and narrows the existing adapter to this route.
            filterRouteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        allRoutesButton.setTextColor(ContextCompat.getColor(getContext(), com.ixveno.njtapp.R.color.colorGrey));
                        allRoutesRow.setVisibility(View.INVISIBLE);
                        filterRouteRow.setVisibility(View.VISIBLE);


                        filterRouteButton.setTextColor(ContextCompat.getColor(getContext(), com.ixveno.njtapp.R.color.colorSubSectionHeader));
                        updateTripAdapter(true);

                    } catch (Exception e) {
                        CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
                    }
                }
            });

            // Mirror of the filter button: it restores the full trip list on whichever adapter is
            // current.
            allRoutesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        filterRouteButton.setTextColor(ContextCompat.getColor(getContext(), com.ixveno.njtapp.R.color.colorGrey));
                        filterRouteRow.setVisibility(View.INVISIBLE);
                        allRoutesRow.setVisibility(View.VISIBLE);

                        allRoutesButton.setTextColor(ContextCompat.getColor(getContext(), com.ixveno.njtapp.R.color.colorSubSectionHeader));
                        updateTripAdapter(false);
                    } catch (Exception e) {
                        CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
                    }
                }
            });

            favoriteIcon.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    try {

                        // Favorites change only when ensureLoggedIn returns true.
                        if (ensureLoggedIn()) {

                            // isStopFavorite also sets favoriteItem to the matching entry, which
                            // is the item passed to updateStationItem here before the icon is
                            // shown as unselected.
                            if (isStopFavorite()) {
                                favorites.updateStationItem(favoriteItem);
                                favoriteIcon.setImageResource(R.drawable.ic_new_fav_unselect);

                            } else {
                                // Stores the same keys (stpnm, direction, stopid, rt) that
                                // isStopFavorite later compares, under the module name "MyBus"
                                // that it queries.
                                JSONObject jsonObject = new JSONObject();
                                String strInfo = "";
                                jsonObject.put("stpnm", stop.getStpnm());
                                jsonObject.put("direction", direction.getDir());
                                jsonObject.put("stopid", stop.getStpid());
                                jsonObject.put("rt", route.id);
                                strInfo = jsonObject.toString();

                                // The icon turns to selected only when the insert reports success.
                                if (true == favorites.insertStationItem("MyBus", "MyBus", strInfo)) {
                                    favoriteIcon.setImageResource(R.drawable.ic_new_fav_selected);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
                    }

                }
            });
            Context context = this.rootView.getContext();
            predictionList = (RecyclerView)this.rootView.findViewById(R.id.recvw_my_bus_prediction);
            predictionList.setLayoutManager(new LinearLayoutManager(context));

            // Runs last because it writes into every view found above and attaches the adapter to
            // predictionList.
            populateView();
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Points the existing adapter at all trips, or only those whose route equals route.id ignoring
     * case. Live trips are used when non-empty, otherwise DV trips. The filter builds a new list, so
     * busData's list is left whole.
     */
    public void updateTripAdapter(boolean isFiltered) {
        RecyclerView.Adapter adapter = null;
        MyBusPredictionsRecyclerViewAdapter myBusPredictionsRecyclerViewAdapter = null;
        MyBusPredictionsReadDbAdapter readDbAdapter = null;

        // Uses the same choice as populateView: live trips when the list is non-null and
        // non-empty, otherwise DV trips.
        ArrayList<MyBusTrip> trips;
        if (busData.getTrips() != null && busData.getTrips().size() > 0)
            trips = busData.getTrips();
        else
            trips = busData.getDVTrips();

        if (isFiltered) {
            ArrayList<MyBusTrip> filtered = new ArrayList<>();
            for (int i = 0; i < trips.size(); i++) {
                MyBusTrip trip = trips.get(i);
                String thisRoute = trip.getRt();
                // Matches on trip.getRt() against route.id, ignoring case; for example, trips with
                // routes "87", "87" and "88" become a list of two when route.id is "87".
                if (thisRoute.equalsIgnoreCase(route.id))
                    filtered.add(trip);
            }
            if (tripAdapter instanceof MyBusPredictionsRecyclerViewAdapter) {
                myBusPredictionsRecyclerViewAdapter = (MyBusPredictionsRecyclerViewAdapter) tripAdapter;
                myBusPredictionsRecyclerViewAdapter.busTrips = filtered;
                adapter = myBusPredictionsRecyclerViewAdapter;
            } else if (tripAdapter instanceof MyBusPredictionsReadDbAdapter) {
                readDbAdapter = (MyBusPredictionsReadDbAdapter) tripAdapter;
                readDbAdapter.busTrips = filtered;
                adapter = readDbAdapter;
            } else {
                // When populateView found no trips, tripAdapter is not one of the two known
                // adapters, and the method returns without changing anything.
                return;
            }
        } else {
            if (tripAdapter instanceof MyBusPredictionsRecyclerViewAdapter) {
                myBusPredictionsRecyclerViewAdapter = (MyBusPredictionsRecyclerViewAdapter) tripAdapter;
                myBusPredictionsRecyclerViewAdapter.busTrips = trips;
                adapter = myBusPredictionsRecyclerViewAdapter;
            } else if (tripAdapter instanceof MyBusPredictionsReadDbAdapter) {
                readDbAdapter = (MyBusPredictionsReadDbAdapter) tripAdapter;
                readDbAdapter.busTrips = trips;
                adapter = readDbAdapter;
            } else {
                return;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops background activity when the fragment leaves the screen: it marks it not visible so
     * the timer is not re-armed, cancels the queued passenger-load job, and clears every pending
     * callback and message on the handler.
     */
    @Override
    public void onStop() {
        super.onStop();
        visible = false;
        // Cancel the pending passenger-load work
        if (workManager != null) {
            UUID requestId = workRequest.getId();
            if (requestId != null) {
                workManager.cancelWorkById(requestId);
            }
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(null);
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rebuilds the whole screen from sharedState: the header texts, the favorite icon, the
     * last-updated stamp, the route buttons reset to all routes, a new trip adapter, and a new
     * passenger-load request. It is called from onCreateView and again whenever onUiAction
     * receives a non-empty service response.
     */
    public final void populateView() {
        busData = sharedState.serviceResponse;
        isFavorite = isStopFavorite();
        route = sharedState.busStatus;
        direction = sharedState.direction;
        stop = sharedState.stop;
        displayMode = sharedState.selectedIndex;;

        routeNameView.setText(stop.getStpnm());
        // displayMode 1 shows no direction, so the direction line is hidden rather than filled.
        if (displayMode != 1) {
            String directionText = String.format("%s: %s", AppHelper.getStringResource(R.string.DIR), direction.getDir());
            directionView.setText(directionText);
        } else {
            directionView.setVisibility(View.INVISIBLE);
        }
        String stopText = String.format("%s: %s", AppHelper.getStringResource(R.string.STOP), stop.getStpid());
        stopView.setText(stopText);

        if (isFavorite)
            favoriteIcon.setImageResource(R.drawable.ic_new_fav_selected);
        else
            favoriteIcon.setImageResource(R.drawable.ic_new_fav_unselect);


        // The last-updated stamp uses the device clock when the view is populated, not a time
        // taken from the response.
        java.util.Date date = new java.util.Date();
        String todaysDate = CommonUtils.formatDate("MM/dd/yyyy", date);
        String currentTime = AppHelper.getCurrentTime12h();

        String formattedLastUpdatedTime = String.format("%s: %s %s", this.getString(R.string.last_updated), todaysDate, currentTime);

        lastUpdatedView.setText(formattedLastUpdatedTime);

        // The filter button is labelled with the selected route, and the screen always starts in
        // the all-routes state, whatever filter was shown before.
        String bustitle = String.format("%s %s", this.getString(R.string.routes), route.id);
        filterRouteButton.setText(bustitle);
        filterRouteButton.setTextColor(ContextCompat.getColor(getContext(), com.ixveno.njtapp.R.color.colorGrey));
        filterRouteRow.setVisibility(View.INVISIBLE);
        allRoutesRow.setVisibility(View.VISIBLE);

        allRoutesButton.setTextColor(ContextCompat.getColor(getContext(), com.ixveno.njtapp.R.color.colorSubSectionHeader));

        // Collects at most ten non-empty bus numbers, each followed by a comma. For example, trips
        // with bus numbers "5501", "", "5502" give "5501,5502," and cnt 2. Once cnt reaches 10 the
        // loop stops early.
        int cnt = 0;
        String strRoutes = "";


        if (busData.getTrips() != null && busData.getTrips().size() > 0) {
            tripAdapter = new MyBusPredictionsRecyclerViewAdapter(this.busData.getTrips(), this);
            for (int i = 0; i < busData.getTrips().size(); i++) {
                if (! TextUtils.isEmpty(busData.getTrips().get(i).getBusNo())) {
                    strRoutes = CommonUtils.newBuilder(strRoutes)
                            .append(busData.getTrips().get(i).getBusNo())
                            .append(",").toString();
                    cnt = cnt + 1;
                }
                if (cnt == 10) {
                    break;
                }
            }
        } else if (busData.getDVTrips() != null) {
            tripAdapter = new MyBusPredictionsReadDbAdapter(this.busData.getDVTrips(), this);
            for (int i = 0; i < busData.getDVTrips().size(); i++) {
                if (! TextUtils.isEmpty(busData.getDVTrips().get(i).getBusNo())) {
                    strRoutes = CommonUtils.newBuilder(strRoutes)
                            .append(busData.getDVTrips().get(i).getBusNo())
                            .append(",").toString();
                    cnt = cnt + 1;
                }
                if (cnt == 10) {
                    break;
                }
            }
        }
        // Only the live adapter receives the route list and the load map; the DV adapter is
        // attached without passenger loads.
        if (tripAdapter instanceof MyBusPredictionsRecyclerViewAdapter) {
            MyBusPredictionsRecyclerViewAdapter myBusPredictionsRecyclerViewAdapter = (MyBusPredictionsRecyclerViewAdapter) tripAdapter;
            myBusPredictionsRecyclerViewAdapter.routeFilter = strRoutes;
            myBusPredictionsRecyclerViewAdapter.busLoadMap = vehicleLoads;
            predictionList.setAdapter(myBusPredictionsRecyclerViewAdapter);
        } else if (tripAdapter instanceof MyBusPredictionsReadDbAdapter) {
            MyBusPredictionsReadDbAdapter readDbAdapter = (MyBusPredictionsReadDbAdapter) tripAdapter;
            predictionList.setAdapter(readDbAdapter);
        }

        // The comma-separated bus numbers are sent to GetMyBusPassengerLoadHandler under the key
        // busServiceNumber.
        HashMap<String, String> outData = new HashMap<String, String>();
        outData.put("busServiceNumber", strRoutes);

        workManager = WorkManager.getInstance(getContext());
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GetMyBusPassengerLoadHandler.class);
        Data inputData = CommonUtils.createWithMap(outData);
        requestBuilder.setInputData(inputData);
        workRequest = requestBuilder.build();
        workManager.enqueue(workRequest);
        final LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.getId());
        // The observer is bound to this fragment's lifecycle and removes itself once the job
        // reaches a finished state, so each populate listens to one job only.
        workInfoLiveData.observe(this, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                if (workInfo != null && workInfo.getState().isFinished())
                    workInfoLiveData.removeObserver(this);
                if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    setProgressVisible(false);
                    String response = workInfo.getOutputData().getString("response");
                    try {
                        // Expects a JSON object with a "bustime-response" member. Each "vehicle"
                        // entry that has a vid adds vid to psgld, and each "error" entry that has
                        // a vid adds vid to msg, in the same map. A vehicle that reports an error
                        // therefore shows its message where its load would appear.
                        JSONObject busResponse = new JSONObject(response).getJSONObject("bustime-response");
                        if (busResponse.has("vehicle")) {
                            JSONArray vehicles = busResponse.getJSONArray("vehicle");
                            for (int i = 0; i < vehicles.length(); i++) {
                                if (vehicles.getJSONObject(i).has("vid")) {
                                    String busNo = vehicles.getJSONObject(i).getString("vid");
                                    String load = vehicles.getJSONObject(i).getString("psgld");
                                    vehicleLoads.put(busNo, load);
                                }
                            }
                        }
                        if (busResponse.has("error")) {
                            JSONArray errors = busResponse.getJSONArray("error");
                            for (int i = 0; i < errors.length(); i++) {
                                if (busResponse.has("error") && errors.getJSONObject(i).has("vid")) {
                                    String busNo = errors.getJSONObject(i).getString("vid");
                                    String error = errors.getJSONObject(i).getString("msg");
                                    vehicleLoads.put(busNo, error);
                                }
                            }
                        }
                        RecyclerView.Adapter adapter;
                        if (tripAdapter instanceof MyBusPredictionsRecyclerViewAdapter) {
                            MyBusPredictionsRecyclerViewAdapter recyclerViewAdapter = (MyBusPredictionsRecyclerViewAdapter) tripAdapter;
                            recyclerViewAdapter.busLoadMap = vehicleLoads;
                            adapter = recyclerViewAdapter;
                        } else if (tripAdapter instanceof MyBusPredictionsReadDbAdapter) {
                            adapter = (MyBusPredictionsReadDbAdapter) tripAdapter;
                        } else {
                            return;
                        }
                        // Refreshes the rows so the loads just merged into the shared map are
                        // drawn.
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
                    setProgressVisible(false);
                    showOkAlert(getString(R.string.dialog_title_njt), getString(R.string.default_error_msg));
                }
            }
        });

    }

    /**
     * Handles the result of every request task. actionType 0 is success, -1 is an error with an
     * optional message, and 500 triggers one token refresh before an error is shown. Every path
     * that does not throw ends by hiding the countdown ring and restarting the refresh timer.
     */
    @Override
    public void onUiAction(int actionType, ApiRequestType requestType, JSONObject responseObject) {

        try {
            swipeRefresh.setRefreshing(false);
            if (actionType == 0) {
                setProgressVisible(false);
                // A DV trip-stop result is stored in sharedState for DvStopsListFragment, which
                // then replaces this screen.
                if (requestType == ApiRequestType.GET_BUS_DV_API) {
                    Gson mapper = new Gson();
                    MyBusTripStopData tripStopData = mapper.fromJson(responseObject.toString(), MyBusTripStopData.class);
                    sharedState.tripStopData = tripStopData;
                    replaceFragment(new DvStopsListFragment());

                } else {
                    Gson mapper = new Gson();
                    MyBusServiceResponseData busData = mapper.fromJson(responseObject.toString(), MyBusServiceResponseData.class);
                    // The stored response is replaced only when it has at least one live or DV
                    // trip, so an empty reload keeps the trips already on screen.
                    if ((busData.getTrips() != null && busData.getTrips().size() > 0)
                            || (busData.getDVTrips() != null && busData.getDVTrips().size() > 0)) {
                        sharedState.serviceResponse = busData;
                        populateView();
                    }
                }
            } else if (actionType == -1) {
                setProgressVisible(false);
                String msg = "";

                // Any "msg" text has its paragraph tags removed and is shown as a stop-not-found
                // dialog; otherwise the whole response goes to showStatusMessage.
                if (responseObject != null) {
                    if (responseObject.has("msg")) {
                        msg = responseObject.getString("msg");
                        msg = msg.replace("<p>", "");
                        msg = msg.replace("</p>", "");
                        showDialog(getString(R.string.stop_not_found), msg);
                    } else {
                        showStatusMessage(responseObject, getString(R.string.nav_mybus));
                    }
                } else {
                    showStatusMessage(responseObject, getString(R.string.nav_mybus));

                }
            } else if (actionType == 500) {
                String msg = "";
                // Clears the stored DV token and asks for a new one for the trip saved by
                // selectTrip. The scheduled time is used when present, otherwise the predicted
                // time.
                if (!lookupRetried) {
                    AppPrefs.setBusDvToken(getContext(), "");
                    MyBusTrip trip = sharedState.trip;
                    String time = trip.getSchdtm() != null ? trip.getSchdtm() : trip.getPrdtm();
                    requestMyBusToken(new UserTokenNamesCallback(this, time, trip.getOrigtatripno()));
                } else {
                    setProgressVisible(false);
                    if (responseObject != null) {
                        if (responseObject.has("msg")) {
                            msg = responseObject.getString("msg");
                            msg = msg.replace("<p>", "");
                            msg = msg.replace("</p>", "");
                            showDialog(getString(R.string.stop_not_found), msg);
                        } else {
                            showStatusMessage(responseObject, getString(R.string.nav_mybus));
                        }

                    } else {
                        showStatusMessage(responseObject, getString(R.string.nav_mybus));
                    }
                }
            }
            timeProgressDrawable.setVisible(false, true);
            // Restarting here means each answer, whether success or error, begins a new full
            // countdown to the next automatic reload.
            startRefreshTimer();

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
        }

    }
    /**
     * Shows the progress indicator and starts MyBusTripStopsTask with the formatted departure
     * time, the trip number and the token. Setting sender to this sends the result back to
     * onUiAction.
     */
    public final void requestBusDetails(String token, String time, String trip ) {

        setProgressVisible(true);
        HashMap<String, String> inputData = new HashMap<>();
        inputData.put("depart_time", AppHelper.formatScheduleDateTime(time));
        inputData.put("tripNum", trip);
        inputData.put("token", token);
        MyBusTripStopsTask tripStopsTask = new MyBusTripStopsTask();
        tripStopsTask.sender = this;
        tripStopsTask.execute(inputData);
    }

    /**
     * Saves the trip in sharedState so the 500 branch of onUiAction can request it again. With no
     * stored token, a token is requested through UserTokenNamesCallback. Otherwise the retry flag
     * is reset and stop details are fetched right away.
     */
    public void selectTrip(MyBusTrip trip) {
        sharedState.trip = trip;

        String token = AppPrefs.getBusDvToken(this.getContext());
        String time = trip.getSchdtm() != null ? trip.getSchdtm() : trip.getPrdtm();
        if (token.isEmpty()) {
            requestMyBusToken(new UserTokenNamesCallback(this, time, trip.getOrigtatripno()));
        } else {
            lookupRetried = false;
            requestBusDetails(token, time, trip.getOrigtatripno());
        }
    }
    /**
     * A non-empty penta_id in sharedState.stopNames selects BusLrDetailsTask, with calledFrom set
     * to MY_BUS_TYPE on that same shared map; otherwise MyBusServiceTask runs. Either task reports
     * back through onUiAction.
     */
    public void loadPredictions() {
        timeProgressDrawable.setVisible(false, true);
        String pentaId = "";
        if (sharedState.stopNames.containsKey("penta_id"))
            pentaId = sharedState.stopNames.get("penta_id").toString();
        if (pentaId == null || pentaId.isEmpty()) {
            MyBusServiceTask busTask = new MyBusServiceTask();
            busTask.sender = this;
            busTask.execute(sharedState.stopNames);
        } else {
            BusLrDetailsTask busLrRepository = new BusLrDetailsTask();
            busLrRepository.sender = this;
            sharedState.stopNames.put("calledFrom", "MY_BUS_TYPE");
            busLrRepository.execute(sharedState.stopNames);
        }
    }

    /**
     * Runs only while the fragment is visible. It drops all pending ticks, resets the ring to
     * level 0, and posts a tick every refreshIntervalMillis. For example, with a 60-second
     * interval the 60th tick (about 60 s later) shows progress and calls loadPredictions. That
     * tick does not post another one; onUiAction restarts the timer when the response arrives.
     */
    public void startRefreshTimer() {
        if (visible == false) {
            return;
        }
        if (refreshHandler != null && visible) {
            refreshHandler.removeCallbacks(null);
            refreshHandler.removeCallbacksAndMessages(null);
        }
        refreshHandler = new android.os.Handler();
        timeProgressDrawable.setVisible(true, true);
        timeProgressDrawable.setLevel(0);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int level = timeProgressDrawable.getLevel() + 1;
                timeProgressDrawable.setLevel(level);

                timeProgressView.invalidate();

                if (level == refreshIntervalSeconds) {
                    setProgressVisible(true);

                    loadPredictions();
                } else {
                    refreshHandler.postDelayed(this, refreshIntervalMillis);
                }
            }
        }, refreshIntervalMillis);
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        timeProgressDrawable.setVisible(false, true);
        startRefreshTimer();
        // Reapplies the single-route filter when the screen was opened in mode 2, by running the
        // filter button's click handler.
        if (displayMode == 2) {
            filterRouteButton.callOnClick();
        }
    }

    /**
     * Looks through the "MyBus" favorites for the first entry whose stopid matches the current
     * stop, ignoring case. That entry decides the result. Its stpnm, direction and rt must each
     * match when both the stored value and the current value are non-empty. For example, stored rt
     * "87" against current route "88" returns false at once, without checking later entries. On a
     * match it returns true and leaves that entry in favoriteItem.
     */
    public final boolean isStopFavorite() {
        boolean isFav = false;
        boolean matchFound =  false;
        ArrayList<FavoriteStationContent.FavoriteItem> arrFav = favorites.getFavStationsForModule("MyBus");
        for (int i = 0; i < arrFav.size(); i++) {
            FavoriteStationContent.FavoriteItem favItem = arrFav.get(i);
            try {
                JSONObject favJson = new JSONObject(favItem.favInfo);
                if (favJson.getString("stopid").equalsIgnoreCase(stop.getStpid())) {
                    matchFound = true;
                    favoriteItem = favItem;

                    isFav = true;

                    if (favJson.has("stpnm") && !TextUtils.isEmpty(favJson.getString("stpnm"))) {
                        if (!TextUtils.isEmpty(stop.getStpnm())) {
                            if (!favJson.getString("stpnm").equalsIgnoreCase(stop.getStpnm())) {
                                return false;
                            } else {
                                isFav = true;
                                favoriteItem = favItem;
                            }
                        }
                    }

                    if (favJson.has("direction") && !TextUtils.isEmpty(favJson.getString("direction"))) {
                        if (!TextUtils.isEmpty(direction.getDir())) {
                            if (!favJson.getString("direction").equalsIgnoreCase(direction.getDir())) {
                                return false;
                            } else {
                                isFav = true;
                                favoriteItem = favItem;
                            }
                        }
                    }

                    if (favJson.has("rt") && !TextUtils.isEmpty(favJson.getString("rt"))) {
                        if (!TextUtils.isEmpty(route.id)) {
                            if (!favJson.getString("rt").equalsIgnoreCase(route.id)) {
                                return false;
                            } else {
                                isFav = true;
                                favoriteItem = favItem;
                            }
                        }
                    }

                    if (matchFound)
                        return isFav;
                }

            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("isFavItem -  Exception: "), logTag);
            }
        }
        return false;
    }

}
