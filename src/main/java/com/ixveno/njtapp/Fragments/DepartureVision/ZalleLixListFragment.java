/*
 * Shows a station's departures with pull-to-refresh, a countdown that reloads them on a timer, and
 * a popup of lines to filter by. It starts from data cached in the activity-scoped
 * DepartureVisionViewModel; every station or stops request it sends replies through onUiAction,
 * which updates the list and the view model. startRefreshTimer, refreshDepartureVision and
 * onUiAction form a loop in which the timer fires a request and the reply restarts the timer;
 * onPause breaks the loop and onResume starts it again.
 */
package com.ixveno.njtapp.Fragments.DepartureVision;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DVItem;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.DepartureVisionResponseData;
import com.ixveno.njtapp.R;

import com.google.gson.Gson;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.departure.adapter.ZalleLixAdapter;
import app.departure.adapter.DestinationListFragment;
import app.departure.adapter.DvStationContent;
import app.departure.adapter.DvStopsMainFragment;
import app.departure.adapter.FilterSectionAdapter;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.DepartureVisionStationHandler;
import app.request.handler.DepartureVisionStopsHandler;
import app.ui.widgets.CircularProgressDrawable;
import app.viewmodel.DepartureVisionViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ZalleLixListFragment extends BaseFragment implements ZalleLixAdapter.ZalleLixListener, UiActionCallback, FilterSectionAdapter.FilterListener {

    public RecyclerView trainsList;
    public TextView lastUpdatedView;

    public DepartureVisionViewModel dataStore;
    /**
     * Number of one-step ticks the countdown takes before an automatic refresh, set in onCreate
     * from the "dv_refresh" preference.
     */
    public int refreshSeconds;
    /**
     * Delay between ticks in milliseconds, so refreshSeconds × refreshMillis is the time to the
     * next automatic refresh.
     */
    public int refreshMillis;
    public PopupWindow filterPopup;

    public ArrayList<DVItem> dvItems;
    public Handler refreshHandler = new Handler();
    /**
     * Empty means no filter. It is read from the view model's stationName and written back there
     * after each station load, so the filter survives reloads.
     */
    public String lineFilter = "";
    public SwipeRefreshLayout swipeContainer;
    /**
     * Line abbreviation of the last tapped train, held until its stops reply arrives and then
     * stored as the view model's stopName.
     */
    public String selectedLine;


    public ArrayList<String> filterLines;
    public AppCompatImageView filterButton;
    public AppCompatImageView timeProgressView;
    public DepartureVisionResponseData.ResponseData dvResponse;
    public DvStationContent.Station stationData;
    public ZalleLixAdapter trainsAdapter;

    public CircularProgressDrawable countdownDrawable;

    // Mandatory empty constructor
    public ZalleLixListFragment() {
    }

    /**
     * Message type 2 pushes a DestinationListFragment onto the back stack at once; type 0 saves
     * the train's destination, id and line as the view model's json, shows progress and requests
     * the train's stops, whose reply is handled in onUiAction. Rows of any other type do nothing,
     * and any exception is only logged.
     */
    public void onTrainItemClick(DVItem item) {
        try {
            if (item.getMsgType() == 2) {
                DestinationListFragment trainsListFragment = new DestinationListFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("dvSelectDestinationFragment");
                transaction.replace(R.id.frame_layout, trainsListFragment, "dvSelectDestinationFragment");
                transaction.commit();
            } else if (item.getMsgType() == 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("dest_station_name", item.getDestination());
                jsonObject.put("train_id", item.getTrainID());
                jsonObject.put("lineAbbrevation", item.getLineAbbrevation());
                jsonObject.put("line", item.getLine());
                selectedLine = item.getLineAbbrevation();

                dataStore.json = jsonObject;

                setProgressVisible(true);

                HashMap<String, String> params = new HashMap<>();
                params.put("trainID", item.getTrainID());
                DepartureVisionStopsHandler handler = new DepartureVisionStopsHandler();
                handler.sender = this;
                handler.execute(params);
            }
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, new StringBuilder("onZalleLixListListener -  Exception: ")
                    .append(e.getMessage()).toString());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than this fragment, so departures, filter and selected
        // train outlive this fragment being replaced and are shared with other fragments of the
        // same activity.
        dataStore = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        stationData = dataStore.departureStatus;
        dvItems = dataStore.departures;
        dvResponse = dataStore.responseData;
        lineFilter = dataStore.stationName;

        screenName = (null != dvResponse && null != dvResponse.getStationName()) ? dvResponse.getStationName() : "";

        String interval = AppPrefs.getStringPref(getActivity(), "dv_refresh");
        // The preference holds minutes; an empty value counts as 0, and any value of 0 or less
        // falls back to 60. A preference of 5 gives 300. A non-numeric value makes parseInt throw.
        int refreshInterval = Integer.parseInt(TextUtils.isEmpty(interval) ? "0" : interval);
        if(refreshInterval > 0) {
            refreshSeconds = refreshInterval * 60;
        } else {
            refreshSeconds = 60;
        }
        // Default: 60 ticks of 1000 ms. A pref of 2 gives 120 ticks of 1000 ms.
        refreshMillis = 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_zallelix_list, container, false);

        try {
            // Rebuilds the list from the cached response instead of the departures list read in
            // onCreate. Any exception during this setup, including a null cached response, is
            // logged and the partly wired view is still returned.
            DepartureVisionResponseData.ResponseData.items items = dataStore.responseData.getItems();
            dvItems = new ArrayList<>();
            if (null != items) {
                ArrayList<DVItem> listItems = items.getItem();
                if (null != listItems && listItems.size() > 0) {
                    dvItems.addAll(listItems);
                }
            }
            removeAmtrakItems();

            filterLines = new ArrayList<>();
            ArrayList<String> lines = new ArrayList<>();
            for (int i = 0; i < dvItems.size(); i++) {
                lines.add(dvItems.get(i).getLineAbbrevation());
            }
            // Duplicates are dropped through a HashSet, so the order after "All" follows the set,
            // not the board: lines A, A, B give "All" followed by A and B in either order.
            HashSet<String> linesSet = new HashSet<String>(lines);
            filterLines.addAll(linesSet);
            filterLines.add(0, "All");
            Context context = rootView.getContext();
            TextView bannerMsg = (TextView) rootView.findViewById(R.id.tv_banner_msg);

            lastUpdatedView = (TextView) rootView.findViewById(R.id.tv_last_updated);

            swipeContainer = rootView.findViewById(R.id.swipeContainer);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pending ticks are cancelled so the timer cannot fire a second request; it
                    // restarts when the reply reaches onUiAction. No progress overlay is asked
                    // for, since the swipe spinner is already showing.
                    if(null != refreshHandler) {
                        refreshHandler.removeCallbacksAndMessages(null);
                    }
                    refreshDepartureVision(ZalleLixListFragment.this, false);
                }
            });

            trainsList = (RecyclerView) rootView.findViewById(R.id.recvw_dv_trains_list);
            trainsList.setLayoutManager(new LinearLayoutManager(context));

            if (TextUtils.isEmpty(lineFilter)) {
                trainsAdapter = new ZalleLixAdapter(dvItems, this);
            } else {
                trainsAdapter = new ZalleLixAdapter(filterItemsByLine(), this);
            }
            trainsList.setAdapter(trainsAdapter);

            filterButton = rootView.findViewById(R.id.img_filter);
            filterButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showFilterOptionWindow(v);
                }
            });

            // Size 2 means one distinct line besides "All", so filtering could not change the list
            // and the button is dimmed and disabled.
            if (filterLines.size() == 2) {
                tintImageViewFromAttr(rootView, R.id.img_filter, R.color.colorWhite);
                filterButton.setAlpha(0.5f);
                filterButton.setEnabled(false);
            } else {
                tintImageViewFromAttr(rootView, R.id.img_filter, R.color.colorWhite);
                filterButton.setAlpha(1f);
                filterButton.setEnabled(true);
            }

            updateLastUpdated();

            timeProgressView = rootView.findViewById(R.id.time_progress);
            countdownDrawable = new CircularProgressDrawable();
            int color = getContext().getColor(R.color.colorWhite);
            countdownDrawable.paint.setColor(color);
            timeProgressView.setImageDrawable(countdownDrawable);
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, new StringBuilder("onCreateView -  Exception: ")
                    .append(e.getMessage()).toString());
        }

        return rootView;
    }

    @Override
    public void onUiAction(int type, ApiRequestType apiType, JSONObject response) {
        // Both indicators are cleared first, whatever the outcome, since either a swipe or the
        // progress overlay may have started the request. Type 0 handles the reply, type -1 shows a
        // status message, and any other type does nothing more.
        setProgressVisible(false);
        swipeContainer.setRefreshing(false);
        if (type == 0) {
            if (null != response) {
                try {
                    if(apiType == ApiRequestType.DEPARTURE_VISION_STOPS) {
                        Gson om = new Gson();
                        DVStopsResponseData dvStopsResponseData = om.fromJson(response.toString(), DVStopsResponseData.class);
                        DVStopsResponseData.Train.STOPS stops = dvStopsResponseData.getTrain().getSTOPS();
                        DVStopsResponseData.Train.CAPACITY capacity = dvStopsResponseData.getTrain().getCapacity();

                        XeroxLogger.LogDbg(logTag, "notifyListener  DV capacity data : "+response.toString());

                        // A missing or empty stop list shows an error and stays on this screen.
                        if (stops == null || stops.getSTOP().size() <=0) {
                            showDialog(getString(R.string.departure_vision_error_title),
                                    getString(R.string.departure_vision_error_msg));
                        } else {
                            int count = stops.getSTOP().size();
                            // The previous train's stops and capacity are cleared before the new
                            // ones, the train, selectedLine and a tripIndex of 0 are stored, and
                            // the stops screen is pushed.
                            dataStore.stops = null;
                            dataStore.capacity = null;
                            if(count >0) {
                                dataStore.stops = stops;
                                dataStore.capacity = capacity;
                                dataStore.train = dvStopsResponseData.getTrain();
                                dataStore.stopName = selectedLine;
                                dataStore.tripIndex = 0;

                                DvStopsMainFragment dvStopsListFragment = new DvStopsMainFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.replace(R.id.frame_layout, dvStopsListFragment, "dvstopslist");
                                transaction.addToBackStack("dvstopslist");
                                transaction.commit();
                            }
                        }
                    } else {
                        // Station responses are converted and re-wrapped under "STATION" so
                        // Gson can map them to DepartureVisionResponseData.
                        JSONObject jsonObj = response.getJSONObject("STATION");
                        jsonObj = new AppHelper().convertDvJsonToModel(jsonObj);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("STATION", jsonObj);

                        Gson om = new Gson();
                        DepartureVisionResponseData data = om.fromJson(jsonObject.toString(), DepartureVisionResponseData.class);
                        DepartureVisionResponseData.ResponseData responseData = data.getData();

                        if (null != responseData) {
                            if (null != responseData.getItems())
                            {
                                ArrayList<DVItem> listItems = responseData.getItems().getItem();

                                // An empty item list keeps the departures already shown, while a
                                // response without an items object empties the board.
                                if (listItems.size() > 0) {
                                    dvItems = listItems;
                                }
                            }
                            else
                            {
                                dvItems = new ArrayList<>();
                            }
                            // The view model gets dvItems before AMTK rows are dropped;
                            // removeAmtrakItems then builds a new list, so the list passed here is
                            // not altered by it.
                            dataStore.setDepartureData(stationData, dvItems, responseData);
                            dataStore.stationName = lineFilter;
                            dvResponse = responseData;
                            removeAmtrakItems();
                            // Unfiltered, the adapter's buildMessageItems runs first and the
                            // current departures are appended to its items; filtered, its items
                            // are replaced by filterItemsByLine's result.
                            if (TextUtils.isEmpty(lineFilter)) {
                                ZalleLixAdapter adapter = trainsAdapter;
                                adapter.buildMessageItems();
                                adapter.items.addAll(dvItems);
                                adapter.notifyDataSetChanged();
                            } else {
                                ZalleLixAdapter adapter = trainsAdapter;
                                adapter.items = filterItemsByLine();
                                adapter.notifyDataSetChanged();
                            }

                            updateLastUpdated();
                            // Hiding and then restarting the countdown from level 0 puts the next
                            // automatic refresh a full interval after this reply.
                            countdownDrawable.setVisible(false, true);
                            //reset the timer
                            startRefreshTimer();
                        } else {
                            showDialog(getString(R.string.departure_vision_error_title),
                                    getString(R.string.departure_vision_data_failed_msg));
                            countdownDrawable.setVisible(false, true);
                            startRefreshTimer();
                        }
                    }
                    // Handled replies return here; a null response or any exception falls through
                    // to the generic error dialog below.
                    return;
                } catch (JSONException e) {
                    XeroxLogger.LogErr(logTag, new StringBuilder("notifyListener -  Exception: ")
                            .append(e.getMessage()).toString());
                } catch (Exception e) {
                    XeroxLogger.LogErr(logTag, new StringBuilder("notifyListener -  Exception: ")
                            .append(e.getMessage()).toString());
                }
            }
            showDialog(getString(R.string.departure_vision_error_title),
                    getString(R.string.departure_vision_data_failed_msg));
            // Only a failed station request restarts the countdown; a failed stops request leaves
            // the timer as it was.
            if (apiType != ApiRequestType.DEPARTURE_VISION_STOPS) {
                countdownDrawable.setVisible(false, true);
                startRefreshTimer();
            }
        } else if (type == -1) {
            showStatusMessage(response, getString(R.string.title_activity_depature_vision));
            countdownDrawable.setVisible(false, true);
            startRefreshTimer();
        }
    }

    /**
     * Builds a new list and leaves dvItems unchanged. Type 1 rows are always kept; other rows are
     * kept when their line abbreviation equals lineFilter exactly, or, when the filter is "M&E" or
     * "M&amp;E" in any case, when their background colour is "#A1D5AE" in any case. Example: with
     * filter "A", type 1 rows and line-A rows stay and line-B rows go.
     */
    public final ArrayList<DVItem> filterItemsByLine() {
        ArrayList<DVItem> newList = new ArrayList<>();
        for (int i = 0; i < dvItems.size(); i++) {
            if (dvItems.get(i).getMsgType() == 1
                    || (dvItems.get(i).getMsgType() != 1 && dvItems.get(i).getLineAbbrevation().equals(lineFilter))
                    || (dvItems.get(i).getMsgType() != 1 && (lineFilter.equalsIgnoreCase("M&E") || lineFilter.equalsIgnoreCase("M&amp;E")) && dvItems.get(i).getBackColor().equalsIgnoreCase("#A1D5AE"))) {
                newList.add(dvItems.get(i));
            }
        }
        return newList;
    }

    /**
     * Replaces dvItems with a new list omitting rows whose line abbreviation is "AMTK" in any
     * case, so it has to run after each reassignment of dvItems, as onCreateView and onUiAction
     * do.
     */
    public final void removeAmtrakItems(){
        ArrayList<DVItem> newItems = new ArrayList<>();
        for (int i = 0; i < dvItems.size(); i++) {
            DVItem item = dvItems.get(i);
            if (!item.getLineAbbrevation().equalsIgnoreCase("AMTK")) {
                newItems.add(item);
            }
        }

        dvItems = newItems;

    }

    /**
     * Any ticks queued on the old handler are removed before a new handler is made, so one chain
     * of ticks runs at a time. Each tick raises the drawable's level by one and reposts itself
     * after refreshMillis until the level reaches refreshSeconds; it then starts a station refresh
     * instead of reposting, and the chain resumes only when the reply calls this method again.
     */
    public void startRefreshTimer() {
        if(null != refreshHandler) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        refreshHandler = new Handler();

        if(null == countdownDrawable) {
            countdownDrawable = new CircularProgressDrawable();
        }
        countdownDrawable.setVisible(true, true);
        countdownDrawable.setLevel(0);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An exception inside a tick is swallowed and ends the chain, because nothing is
                // reposted.
                try {
                    int level = countdownDrawable.getLevel() + 1;
                    // Without a view the new level is not stored, so the count stops advancing
                    // while the tick keeps reposting.
                    if (null != getView()) {
                        if(null == countdownDrawable) {
                            countdownDrawable = new CircularProgressDrawable();
                        }
                        countdownDrawable.setLevel(level);
                        timeProgressView.invalidate();
                    }
                    // Reaching the target with no view neither refreshes nor reposts, so the chain
                    // ends until onResume restarts it.
                    if (level == refreshSeconds) {
                        if (null != getView()) {
                            refreshDepartureVision(ZalleLixListFragment.this, true);
                        }
                    } else {
                        refreshHandler.postDelayed(this, refreshMillis);
                    }
                } catch (Exception e) {
                }
            }
        }, refreshMillis);
    }

    /**
     * Static but acts on the given fragment: it hides the countdown and sends a station request
     * whose reply goes to that fragment's onUiAction. The timer path asks for the progress
     * overlay; the swipe path does not.
     */
    public static void refreshDepartureVision(ZalleLixListFragment fragment, boolean setProgressVisible) {
        if(null == fragment.countdownDrawable) {
            fragment.countdownDrawable = new CircularProgressDrawable();
        }
        fragment.countdownDrawable.setVisible(false, true);
        HashMap<String, String> params = new HashMap<>();
        // The station is sent by its station code, as on the first load.
        params.put("station", fragment.stationData.stationCode);
        DepartureVisionStationHandler handler = new DepartureVisionStationHandler();
        handler.sender = fragment;
        handler.execute(params);
        if(setProgressVisible) {
            fragment.setProgressVisible(true);
        }
    }


    /**
     * Sets the text to the last-updated string resource, a colon and a space, then the time from
     * AppHelper; it runs on first display and after each station load that parses.
     */
    public final void updateLastUpdated() {
        String currentTime = AppHelper.getCurrentTime12hWithSeconds();
        String lastUpdatedText = String.format("%s: %s", AppHelper.getStringResource(R.string.last_updated), currentTime);
        lastUpdatedView.setText(lastUpdatedText);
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
     * Stopping the ticks keeps a paused fragment from firing refreshes, and dismissing the popup
     * keeps it from outliving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(null != refreshHandler) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if(null != filterPopup && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == countdownDrawable) {
            countdownDrawable = new CircularProgressDrawable();
        }
        // The countdown starts over from zero on every resume, so a return to this screen waits a
        // full interval before refreshing.
        countdownDrawable.setVisible(false, true);
        startRefreshTimer();

    }


    public void showFilterOptionWindow(View parentView){
        // A new popup is built on each tap and kept in filterPopup so onPause can dismiss it; its
        // list shows filterLines and reports picks to this fragment.
        filterPopup = new PopupWindow(getContext());
        FilterSectionAdapter listAdapter = new FilterSectionAdapter(getContext(), filterLines, this);
        View layout = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_alertnotification_list, null, false);
        RecyclerView notificationList = layout.findViewById(R.id.notificationlist);
        notificationList.setAdapter(listAdapter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        filterPopup.setFocusable(true);
        // A quarter of the screen width, e.g. 270 px on a display 1080 px wide.
        filterPopup.setWidth(width/4);
        filterPopup.setContentView(layout);
        filterPopup.showAsDropDown(parentView);
    }
}
