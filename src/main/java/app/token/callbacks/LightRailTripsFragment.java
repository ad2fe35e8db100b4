/*
 * Shows the stops of the light rail trip held in the activity-scoped MyBusViewModel, with a
 * colored header, a countdown ring and a stop list. onCreateView builds the views, turns the
 * "dv_refresh" preference into refreshSeconds and fills the list from viewModel.tripStopData. A
 * pull-to-refresh or a finished countdown calls fetchTripStops, which sends a MyBusTripStopsTask
 * with this fragment as sender. onUiAction stores the parsed reply in the view model, rebuilds the
 * list and restarts the countdown. onPause drops pending ticks, and onResume starts a new
 * countdown.
 */
package app.token.callbacks;


import app.request.handler.ApiRequestType;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData.MyBusTrip;
import com.ixveno.njtapp.NetworkModule.Model.MyBusTripStopData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.MyBusTripStopsTask;
import app.ui.widgets.CircularProgressDrawable;
import app.viewmodel.MyBusViewModel;

import com.google.gson.Gson;

import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

import org.json.JSONObject;

public class LightRailTripsFragment extends BaseFragment implements TripStopsAdapter.StopListener, UiActionCallback {
    /**
     * Shared with other screens of the same activity. trip is the selected trip, and tripStopData
     * is the stop list that TripStopsAdapter reads.
     */
    public MyBusViewModel viewModel;
    /**
     * Number of one-tick steps in a countdown cycle; the fetch fires when the progress level
     * reaches it.
     */
    public int refreshSeconds;

    public RecyclerView stopsList;
    public TextView stopsLabel;
    public TextView timeLabel;
    public TextView routeNameView;
    public TextView lastUpdatedView;
    public ConstraintLayout headerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public AppCompatImageView timeProgressView;
    public CircularProgressDrawable progressDrawable;
    public AppCompatImageView favoriteView;

    /**
     * startProgressTimer does nothing while this is false; onResume sets it back to true.
     */
    public boolean autoRefreshEnabled = true;
    public int tickMillis;
    public View rootView;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.Stops);
        // The view model is scoped to the activity rather than the fragment, so the trip chosen on
        // the prediction list is visible here.
        viewModel = new ViewModelProvider(getActivity()).get(MyBusViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            rootView = inflater.inflate(R.layout.fragment_mylr_trips_list, container, false);

            stopsLabel = rootView.findViewById(R.id.tv_stops);
            timeLabel = rootView.findViewById(R.id.tv_time);
            headerLayout = rootView.findViewById(R.id.layout_section_header);

            stopsLabel.setVisibility(View.VISIBLE);
            timeLabel.setVisibility(View.VISIBLE);

            swipeRefresh = rootView.findViewById(R.id.swipe_ContainerLL);
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Cancels the running countdown first so it cannot start a second
                            // fetch on top of the manual one.
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            fetchTripStops(LightRailTripsFragment.this);
                        }
                    }
            );

            timeProgressView = rootView.findViewById(R.id.time_progress);
            progressDrawable = new CircularProgressDrawable();

            int color = ContextCompat.getColor(getContext(), R.color.colorWhite);
            // The countdown ring is drawn in white.
            progressDrawable.paint.setColor(color);
            timeProgressView.setImageDrawable(progressDrawable);

            routeNameView = rootView.findViewById(R.id.tv_route_name);
            lastUpdatedView = rootView.findViewById(R.id.tv_last_updated);

            favoriteView = rootView.findViewById(R.id.img_favstation);

            // "dv_refresh" is a count of minutes. An empty, zero or negative value gives 60
            // seconds. A full cycle is refreshSeconds ticks of tickMillis each: 60 × 1 s by
            // default, and 120 × 1 s for "2". A non-numeric value throws and is logged, leaving
            // the later views unset.
            String refresh = AppPrefs.getStringPref(getActivity(), "dv_refresh");
            refresh = TextUtils.isEmpty(refresh) ? "0" : refresh;
            int secs = Integer.parseInt(refresh);
            refreshSeconds = (secs > 0) ? secs * 60 : 60;
            tickMillis = 1000;

            Context context = rootView.getContext();
            stopsList = rootView.findViewById(R.id.recvw_my_bus_prediction);
            stopsList.setLayoutManager(new LinearLayoutManager(context));

            // Needs viewModel.tripStopData to be filled already, because the adapter reads it in
            // its constructor.
            populateTripStops();

            favoriteView.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }

        return rootView;
    }

    /**
     * Builds the request from the selected trip: depart_time is the scheduled time when present
     * and the predicted time otherwise, formatted by AppHelper.formatScheduleDateTime, plus the
     * original trip number and the stored DV token. The fragment is the task's sender, and
     * onUiAction handles the GET_BUS_DV_API reply.
     */
    public static void fetchTripStops(LightRailTripsFragment fragment) {
        try {
            fragment.setProgressVisible(true);

            MyBusTrip myBusTrip = fragment.viewModel.trip;
            HashMap<String, String> params = new HashMap<>();
            // This order is the reverse of PredictionClickListener, which prefers the predicted
            // time.
            String time = myBusTrip.getSchdtm() != null ? myBusTrip.getSchdtm() : myBusTrip.getPrdtm();
            String strTime = AppHelper.formatScheduleDateTime(time);
            String dvToken = AppPrefs.getBusDvToken(fragment.getContext());
            params.put("depart_time", strTime);
            params.put("tripNum", myBusTrip.getOrigtatripno());
            params.put("token", dvToken);

            MyBusTripStopsTask tripStopsTask = new MyBusTripStopsTask();
            tripStopsTask.sender = fragment;
            tripStopsTask.execute(params);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchLRTripStopsInfo -  Exception: "), logTag);
        }
    }

    /**
     * Colors the header by direction. An empty directionName uses the theme section-header color;
     * otherwise "RiverLINE" maps to "RVLN", and both the header and the route name take the
     * "backColor" entry. A new TripStopsAdapter is built on each call, which is how fresh stop
     * data reaches the list.
     */
    public final void populateTripStops() {
        try {
            if (viewModel.directionName.isEmpty()) {
                headerLayout.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
            } else {
                AppHelper appHelper = new AppHelper();
                String lrColorCode = viewModel.directionName.equalsIgnoreCase("RiverLINE") ? "RVLN" : viewModel.directionName;
                JSONObject colorData = appHelper.getColorOptionsJson(lrColorCode);
                headerLayout.setBackgroundColor(Color.parseColor(colorData.getString("backColor")));
                routeNameView.setBackgroundColor(Color.parseColor(colorData.getString("backColor")));
            }

            // With trip number "1234" and description "Trenton", the text reads "ETA for Light
            // Rail Trip #1234" and then "to Trenton" on a second line.
            String str = String.format("ETA for Light Rail Trip #%s \n to %s", viewModel.trip.getOrigtatripno(), viewModel.trip.getDescription());
            routeNameView.setText(str);
            lastUpdatedView.setVisibility(View.GONE);

            TripStopsAdapter stopsAdapter = new TripStopsAdapter(this);
            stopsList.setAdapter(stopsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPositiveAction(String data) {
    }

    /**
     * Handles the result of a trip-stops request. retCode 0 with GET_BUS_DV_API replaces the view
     * model's stop data and redraws; -1 shows the status message under the My Light Rail title;
     * other codes only stop the spinners. Whenever the method reaches its end, the ring is hidden
     * and a new countdown begins.
     */
    @Override
    public void onUiAction(int retCode, ApiRequestType requestType, JSONObject obj) {
        try {
            setProgressVisible(false);

            swipeRefresh.setRefreshing(false);
            if (retCode == 0) {
                if (requestType == ApiRequestType.GET_BUS_DV_API) {
                    Gson parser = new Gson();
                    MyBusTripStopData result = parser.fromJson(obj.toString(), MyBusTripStopData.class);
                    viewModel.tripStopData = result;
                    populateTripStops();
                }
            } else if (retCode == -1) {
                showStatusMessage(obj, getString(R.string.my_light_rail));
            }

            progressDrawable.setVisible(false, true);
            startProgressTimer();
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
        }
    }

    /**
     * Clears callbacks on the old Handler, creates a new one, resets the ring to level 0 and posts
     * a tick every tickMillis. Each tick raises the level by one. When the level equals
     * refreshSeconds, the chain stops and a fetch starts; the next countdown then begins from
     * onUiAction. With 60 and 1000, the fetch comes about 60 seconds after the start.
     */
    public void startProgressTimer() {
        if (!autoRefreshEnabled) return;
        if ((handler != null) && autoRefreshEnabled)
            handler.removeCallbacksAndMessages(null);

        handler = new Handler();
        progressDrawable.setVisible(true, true);
        progressDrawable.setLevel(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int level = progressDrawable.getLevel() + 1;
                progressDrawable.setLevel(level);
                timeProgressView.invalidate();
                // An equality test is enough because the level starts at 0 and grows by exactly
                // one per tick.
                if (level == refreshSeconds) {
                    setProgressVisible(true);
                    fetchTripStops(LightRailTripsFragment.this);
                } else {
                    handler.postDelayed(this, tickMillis);
                }
            }
        }, tickMillis);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops queued ticks so no fetch runs while the fragment is paused; autoRefreshEnabled
        // keeps its value.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables auto refresh and starts a fresh countdown from level zero.
        autoRefreshEnabled = true;
        progressDrawable.setVisible(false, true);
        startProgressTimer();
    }
}
