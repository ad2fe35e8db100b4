/*
 * Shows light rail arrival predictions for one stop and direction, taken from an activity-scoped
 * MyBusViewModel, and reloads them on a countdown. populateTrips filters the view model's service
 * response to trips whose route code matches directionName and shows them in a
 * LightRailPredictionsAdapter. A Handler ticks once a second and raises the level of a circular
 * progress drawable; when the level reaches refreshSeconds it calls refreshPredictions, which
 * starts a BusLrDetailsTask. onUiAction handles responses by request type, updates the view model
 * and list, and restarts the countdown. isActive keeps the countdown from restarting between
 * onStop and the next onResume.
 */
package com.ixveno.njtapp.Fragments.MyLightRail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.BusLrDetailsTask;
import app.request.handler.MyBusTripStopsTask;
import app.busroute.ui.BusRouteRepository;
import app.token.callbacks.LightRailPredictionsAdapter;
import app.token.callbacks.LightRailTripsFragment;
import app.token.callbacks.StringTokenCallback;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.viewmodel.MyBusViewModel;
import app.ui.widgets.CircularProgressDrawable;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class MyLRPredictionsListFragment extends BaseFragment
        implements LightRailPredictionsAdapter.PredictionListener, UiActionCallback {

    public MyBusViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatImageView progressImage;
    public CircularProgressDrawable progressDrawable;
    public TextView routeNameView;
    public TextView lastUpdatedView;
    public RecyclerView predictionsList;
    public View rootView;
    public LightRailPredictionsAdapter adapter;
    /**
     * Holds a copy of viewModel.serviceResponse, read again on every populateTrips call.
     */
    public MyBusServiceResponseData serviceData;
    /**
     * Replaced by a fresh Handler on every startProgressTimer call, after its pending ticks are
     * removed.
     */
    public Handler handler = new Handler();
    /**
     * Sets the delay between countdown ticks, in milliseconds.
     */
    public int refreshIntervalMs;
    /**
     * Sets the number of ticks before a refresh. For example, a saved "dv_refresh" of "5" gives
     * 300, and an empty, zero or negative value gives 60.
     */
    public int refreshSeconds;
    /**
     * Set false in onStop and true in onResume; while false, startProgressTimer returns at once.
     */
    public boolean isActive = true;
    /**
     * When true, or when no stop ids are stored, an error 500 shows a status message instead of
     * requesting a new token.
     */
    public boolean retryAttempted = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MyLRPredictionsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.status);
        Bundle args = getArguments();
        // Using the activity as owner shares stop, direction and response data with the other
        // fragments of the activity.
        viewModel = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);
        serviceData = viewModel.serviceResponse;
        BusRouteRepository.RouteOption routeOption = viewModel.busStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mylr_prediction_list, container, false);
        try {
            retryAttempted = false;
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pending ticks are removed so the countdown cannot start a second refresh
                    // while the swipe refresh is running; onUiAction restarts it.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    refreshPredictions();
                }
            });

            progressImage = rootView.findViewById(R.id.time_progress);
            progressDrawable = new CircularProgressDrawable();
            int color = ContextCompat.getColor(getContext(), R.color.colorWhite);
            progressDrawable.paint.setColor(color);
            progressImage.setImageDrawable(progressDrawable);
            routeNameView = rootView.findViewById(R.id.tv_route_name);
            lastUpdatedView = rootView.findViewById(R.id.tv_last_updated);

            String saved = AppPrefs.getStringPref(getActivity(), "dv_refresh");
            // A non-numeric saved value makes parseInt throw, and the catch below then skips the
            // rest of the setup, including populateTrips.
            int refreshInMinutes = Integer.parseInt(TextUtils.isEmpty(saved) ? "0" : saved);
            if (refreshInMinutes > 0) {
                refreshSeconds = refreshInMinutes * 60;
            } else {
                refreshSeconds = 60;
            }

            // Each countdown tick lasts 1000 ms, so a refresh comes after refreshSeconds seconds.
            refreshIntervalMs = 1000;

            Context context = rootView.getContext();
            predictionsList = rootView.findViewById(R.id.recvw_my_bus_prediction);
            predictionsList.setLayoutManager(new LinearLayoutManager(context));
            // This needs routeNameView, lastUpdatedView and predictionsList, which are all
            // assigned above.
            populateTrips();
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

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        progressDrawable.setVisible(false, true);
        startProgressTimer();
    }

    @Override
    public void onStop() {
        isActive = false;
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        }

        super.onStop();
    }

    public final void populateTrips() {
        // Reading the field again picks up a response that onUiAction has just stored.
        serviceData = viewModel.serviceResponse;

        routeNameView.setText(viewModel.stop.getStpnm());
        ArrayList<MyBusServiceResponseData.MyBusTrip> serviceTrips;
        // Regular trips are used when non-empty, otherwise DV trips.
        if (serviceData.getTrips() != null && serviceData.getTrips().size() > 0) {
            serviceTrips = serviceData.getTrips();
        } else {
            serviceTrips = serviceData.getDVTrips();
        }

        String filterTrip = viewModel.directionName;
        ArrayList<MyBusServiceResponseData.MyBusTrip> showTrips = new ArrayList<>();
        for (int i = 0; i < serviceTrips.size(); i++) {
            MyBusServiceResponseData.MyBusTrip serviceTrip = serviceTrips.get(i);
            // Both ids go through the same AppHelper.mapLegacyLineCode mapping and are compared
            // without regard to case, so only trips whose mapped route id equals the mapped
            // direction are shown.
            String servicePathId = AppHelper.mapLegacyLineCode(serviceTrip.getRtID());
            String stopPathId = AppHelper.mapLegacyLineCode(filterTrip);
            boolean matching = servicePathId.equalsIgnoreCase(stopPathId);
            if (matching) {
                showTrips.add(serviceTrip);
            }
        }

        adapter = new LightRailPredictionsAdapter(showTrips, this);
        predictionsList.setAdapter(adapter);
        // The route code is set after setAdapter, and the notifyDataSetChanged call at the end
        // rebinds the rows with it.
        adapter.routeCode = viewModel.directionName;
        // The last-updated stamp is the device's local date and time when the list was filled.
        String requestDate = CommonUtils.formatDate("MM/dd/yyyy", new Date());
        String requestTime = AppHelper.getCurrentTime12h();
        String updateTimeText = String.format("%s: %s %s", getString(R.string.last_updated), requestDate, requestTime);
        lastUpdatedView.setText(updateTimeText);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUiAction(int errCode, ApiRequestType requestType, JSONObject jsonObject) {
        try {
            // The progress state and the swipe spinner are cleared first, whatever the outcome.
            setProgressVisible(false);
            refreshLayout.setRefreshing(false);
            // Now parse the data and make sure it is successful
            if (errCode == 0) {
                // A GET_BUS_DV_API response stores its trip stops in the view model and replaces
                // this screen with a LightRailTripsFragment.
                if (requestType == ApiRequestType.GET_BUS_DV_API) {
                    MyBusTripStopData serviceData = new Gson().fromJson(jsonObject.toString(), MyBusTripStopData.class);
                    viewModel.tripStopData = (serviceData);

                    replaceFragment(new LightRailTripsFragment());
                } else {
                    MyBusServiceResponseData serviceData = new Gson().fromJson(jsonObject.toString(), MyBusServiceResponseData.class);
                    boolean hasRegularTrips = serviceData.getTrips() != null && serviceData.getTrips().size() > 0;
                    boolean hasDvTrips = serviceData.getDVTrips() != null && serviceData.getDVTrips().size() > 0;
                    // A response with no regular and no DV trips leaves the earlier list and stamp
                    // on screen.
                    if (hasRegularTrips || hasDvTrips) {
                        viewModel.serviceResponse = (serviceData);
                        populateTrips();
                    }
                }
            } else if (errCode == 500) {
                HashMap<String, String> stopIds = viewModel.stopIds;
                if (retryAttempted || stopIds == null) {
                    setProgressVisible(false);
                    showStatusMessage(jsonObject, getString(R.string.my_light_rail));
                } else {
                    // A missing key becomes an empty string, so the token callback always gets
                    // non-null values.
                    String saveId = stopIds.getOrDefault("depart_time", "").toString();
                    String saveTripNumber = stopIds.getOrDefault("tripNum", "").toString();
                    // The stored bus DV token is cleared before a new one is requested with the
                    // saved departure time and trip number.
                    AppPrefs.setBusDvToken(getContext(), "");
                    requestMyBusToken(new StringTokenCallback(this, saveId, saveTripNumber));
                }
            } else if (errCode == -1) {
                if (jsonObject == null || !jsonObject.has("msg")) {
                    showStatusMessage(jsonObject, getString(R.string.my_light_rail));
                } else {
                    // Paragraph tags are stripped from the message, so "<p>Closed</p>" becomes
                    // "Closed".
                    String msg = jsonObject.getString("msg").replace("<p>", "").replace("</p>", "");
                    showDialog(getString(R.string.stop_not_found), msg);
                }
            }
            // The countdown restarts after every response, including errors and codes other than
            // 0, 500 and -1.
            progressDrawable.setVisible(false, true);
            startProgressTimer();
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
        }
    }

    public void startProgressTimer() {
        if (!isActive) {
            return;
        }

        // Ticks posted on the old handler are removed before it is replaced, so two countdowns
        // never run at once.
        if (handler != null && isActive) {
          handler.removeCallbacksAndMessages(null);
        }

        handler = new Handler();
        progressDrawable.setVisible(true, true);
        // Level 0 starts the count again, and each tick adds 1. With refreshSeconds 60 and a 1000
        // ms interval, the refresh fires on the 60th tick, about a minute later.
        progressDrawable.setLevel(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int displayLevel = progressDrawable.getLevel() + 1;
                progressDrawable.setLevel(displayLevel);

                progressImage.invalidate();

                // The level rises by exactly 1 from 0, so equality is reached; on refresh the
                // runnable stops reposting, and the next response restarts it.
                if (displayLevel == refreshSeconds) {
                  setProgressVisible(true);
                  refreshPredictions();
                } else {
                  handler.postDelayed(this, refreshIntervalMs);
                }
            }
        }, refreshIntervalMs);
    }

    public void refreshPredictions() {
        // Make a refresh request
        BusLrDetailsTask locationRequestTask = new BusLrDetailsTask();
        locationRequestTask.sender = this;
        HashMap<String, String> stops = viewModel.stopNames;
        // The view model's stopNames map is changed in place to carry the "calledFrom" marker.
        stops.put("calledFrom", "MY_LR_TYPE");
        locationRequestTask.execute(stops);
    }

    /**
     * The depart time, trip number and token are stored as viewModel.stopIds, so a later error 500
     * in onUiAction can reuse the depart time and trip number when it asks for a new token.
     */
    public final void fetchTripPredictions(String serviceToken, String departureTime, String tripNumber) {
        HashMap<String, String> tripIds = CommonUtils.mapOfTwoPairs("depart_time", departureTime, "tripNum", tripNumber);
        tripIds.put("token", serviceToken);

        viewModel.stopIds = tripIds;
        MyBusTripStopsTask locationRequestTask = new MyBusTripStopsTask();
        locationRequestTask.sender = this;
        locationRequestTask.execute(tripIds);
    }
}
