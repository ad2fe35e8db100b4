/*
 * Shows the live arrival times of one train: a header with line, train number and destination, a
 * favorite toggle, and a two-page pager with a stops list and a map. Train data comes from an
 * activity-scoped DepartureVisionViewModel. refreshDvData sends a stops request, and onUiAction
 * handles the reply: it stores the parsed stops in the view model, passes the raw JSON to the
 * stops page, asks the map page to refresh and redraws the header. A Handler-driven countdown
 * fills a circular progress ring one step per second and sends the next request when the ring is
 * full. Each reply restarts that countdown. onCreate must set the interval values before onResume
 * starts the countdown.
 */
package app.departure.adapter;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.DepartureVision.MySwipeRefreshLayout;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.favorites.FavoriteStationContent;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.DepartureVisionStopsHandler;
import app.viewmodel.DepartureVisionViewModel;
import app.ui.widgets.CircularProgressDrawable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives stops request replies through onUiAction, and is set as the listener of the stops page
 * it creates.
 */
public class DvStopsMainFragment extends BaseFragment implements UiActionCallback, DvStopsFragment.DvStopsListener {

    public View rootView;
    /**
     * Activity-scoped view model; its train, stops, json, stopName and loaded fields drive the
     * header, the favorite toggle and whether the countdown runs.
     */
    public DepartureVisionViewModel trainData;
    public MySwipeRefreshLayout refreshLayout;
    public FavoriteStationContent favoritesStore;
    public FavoriteStationContent.FavoriteItem favoriteItem;
    /**
     * Copy of trainData.json taken by refreshHeader. It supplies the destination, train id and
     * line when trainData.train is null.
     */
    public JSONObject trainJson;
    /**
     * Its level counts elapsed countdown steps; startCountdown resets it to 0.
     */
    public CircularProgressDrawable progressDrawable;
    public AppCompatImageView favoriteButton, timeProgress;
    public ConstraintLayout headerLayout;
    public TextView arrivalInfoText, stopsText, timeText;
    public ViewPager viewPager;

    /**
     * startCountdown replaces this handler each time. Pending callbacks are cleared on pause, on
     * pull-to-refresh and before each restart, so only one countdown chain is queued at a time.
     */
    public Handler refreshHandler = new Handler();
    /**
     * refreshIntervalSeconds is the number of one-step ticks before a reload, and
     * refreshIntervalMillis is the delay between ticks; onCreate sets both.
     */
    public int refreshIntervalSeconds, refreshIntervalMillis;
    /**
     * refreshHeader sets both values. The favorite button and refreshDvData read them later.
     */
    public String lineAbbreviation, trainId;
    public String destinationName;
    public boolean isFavorite = false;
    public StopsPagerAdapter pagerAdapter;


    /**
     * Sends the stops request for the current trainId with this fragment as the handler's sender,
     * then shows the progress indicator; onUiAction hides it again. trainId must already have been
     * set by refreshHeader.
     */
    public void refreshDvData() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("trainID", trainId);
            DepartureVisionStopsHandler stopsHandler = new DepartureVisionStopsHandler();
            stopsHandler.sender = DvStopsMainFragment.this;
            stopsHandler.execute(params);
            setProgressVisible(true);
        } catch (Exception ex) {
            // Any exception while building or starting the request is only logged. In that case no
            // reply arrives, so the countdown stays stopped until the next resume or
            // pull-to-refresh.
            XeroxLogger.LogErr(logTag, "onZalleLixListListener -  Exception: " + ex.getMessage());
        }
    }


    /**
     * Searches the saved MyTrainsModule favorites for an entry whose stored train_id equals the
     * current train id, ignoring case, and keeps that entry in favoriteItem so the toggle can
     * remove it. The id comes from trainData.train when it is set, otherwise from trainJson.
     * Example: a stored {"train_id":"3845"} with current id "3845" returns true. An entry whose
     * favInfo is not valid JSON is logged and skipped, and the search continues with the next
     * entry. A key missing from trainJson returns false.
     */
    public final boolean checkIsFavorite() {
        String destStationName, trainId;
        try {
            if (trainData.train != null) {
                DVStopsResponseData.Train.STOPS trainStops = trainData.stops;
                List<DVStopsResponseData.Train.STOPS.STOP> stops = trainStops.getSTOP();
                // The destination is the last stop, so the stop list must be non-empty whenever
                // trainData.train is set.
                destStationName = stops.get(stops.size() - 1).getNAME();
                trainId = trainData.train.getTrainID();
            } else {
                destStationName = trainJson.getString("dest_station_name");
                trainId = trainJson.getString("train_id");
            }

            ArrayList<FavoriteStationContent.FavoriteItem> favoritesList
                    = favoritesStore.getFavStationsForModule("MyTrainsModule");
            for (FavoriteStationContent.FavoriteItem item : favoritesList) {
                try {
                    String favInfo = item.favInfo;
                    JSONObject jsonObject = new JSONObject(favInfo);
                    int htmlIndex = destStationName.indexOf("&amp;#9992");
                    if (htmlIndex > 0)
                        destStationName = destStationName.substring(0, htmlIndex);
                    // Only the train id decides a match; the destination name is not compared.
                    if (jsonObject.getString("train_id").equalsIgnoreCase(trainId)) {
                        favoriteItem = item;
                        return true;
                    }
                } catch (Exception ex) {
                    XeroxLogger.LogErr(logTag, "isFavItem -  Exception: " + ex.getMessage());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Rebinds the ring drawable to the time_progress view, paints it white and hides it. The next
     * startCountdown makes it visible again.
     */
    public final void resetProgressDrawable() {
        try {
            timeProgress = rootView.findViewById(R.id.time_progress);
            progressDrawable.paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            timeProgress.setImageDrawable(progressDrawable);
            timeProgress.invalidate();
            progressDrawable.setVisible(false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the header from the view model: the favorite icon, the title text, the text colors
     * and the background color for the line. With trainData.train set, the line label is
     * trainData.stopName. Otherwise the destination, train id and line label all come from
     * trainJson. This method also sets trainId and lineAbbreviation, which refreshDvData and the
     * favorite button read.
     */
    public final void refreshHeader() {
        try {
            trainJson = trainData.json;
            isFavorite = checkIsFavorite();
            if (isFavorite)
                favoriteButton.setImageResource(R.drawable.ic_new_fav_selected);
            else
                favoriteButton.setImageResource(R.drawable.ic_new_fav_unselect);
            String stationNameStr = "";
            if (trainData.train != null) {
                DVStopsResponseData.Train.STOPS trainStops = trainData.stops;
                List<DVStopsResponseData.Train.STOPS.STOP> stops = trainStops.getSTOP();

                // A non-empty dest_station_name in the view model's JSON wins. If it is empty, the
                // name of the final stop is used.
                destinationName = trainJson != null && !TextUtils.isEmpty(trainJson.getString("dest_station_name")) ? trainJson.getString("dest_station_name") : stops.get(stops.size() - 1).getNAME();
                trainId = trainData.train.getTrainID();
                stationNameStr = trainData.stopName;
            } else {
                destinationName = trainJson.getString("dest_station_name");
                trainId = trainJson.getString("train_id");
                stationNameStr = trainJson.getString("lineAbbrevation");
            }
            lineAbbreviation = stationNameStr;
            // The airplane marker is replaced only when it appears after the first character
            // (index > 0). For "Airport&amp;#9992…" the result is "Airport" followed by a space
            // and the airplane symbol.
            int lastIndex = destinationName.indexOf("&amp;#9992");
            // The line code can arrive HTML-escaped. The header and color lookups use the plain
            // ampersand form.
            if (lineAbbreviation.equalsIgnoreCase("M&amp;E"))
                lineAbbreviation = "M&E";
            if (lastIndex > 0) {
                // Replace the encoded airplane marker with the actual airplane symbol
                destinationName = String.format("%s %s", destinationName.substring(0, lastIndex), AppHelper.codePointToString(0x2708));
            }
            // Example: line NEC, train 3845 and destination X give "ETA for NEC Train #3845 \n to
            // X"; the \n splits the header over two lines.
            String headerText = String.format("ETA for %s Train #%s \n to %s", lineAbbreviation, trainId, destinationName);
            String backColor = new AppHelper().getBackColor(lineAbbreviation);
            // If the color options lookup or the color parse fails, only the text coloring is
            // skipped. The header text and background below are still set.
            try {
                JSONObject jsonObject = new AppHelper().getColorOptionsJson(lineAbbreviation);
                int color = Color.parseColor(jsonObject.getString("foreColor"));
                arrivalInfoText.setTextColor(color);
                stopsText.setTextColor(color);
                timeText.setTextColor(color);
                getResources().getIdentifier(jsonObject.getString("icon"), "drawable", getContext().getPackageName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            arrivalInfoText.setText(headerText);
            // The header and the title text share the line's background color, so the title blends
            // into the header band.
            headerLayout.setBackgroundColor(Color.parseColor(backColor));
            arrivalInfoText.setBackgroundColor(Color.parseColor(backColor));

            timeProgress = rootView.findViewById(R.id.time_progress);
            progressDrawable.paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            timeProgress.setImageDrawable(progressDrawable);
            timeProgress.invalidate();
            progressDrawable.setVisible(false, true);
            resetProgressDrawable();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // screenName is set before super.onCreate runs.
        screenName = getString(R.string.Stops);
        super.onCreate(savedInstanceState);
        String refreshIntervalText = AppPrefs.getStringPref(getActivity(), "dv_refresh");
        // The dv_refresh preference holds minutes, converted here to one-second steps. For
        // example, "2" gives 120 steps, and an empty, zero or negative value falls back to 60. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int refreshInterval = Integer.parseInt(TextUtils.isEmpty(refreshIntervalText) ? "0" : refreshIntervalText);
        if (refreshInterval > 0) {
            refreshIntervalSeconds = refreshInterval * 60;
        } else {
            refreshIntervalSeconds = 60;
        }
        // Each step lasts 1000 ms, so a reload comes after refreshIntervalSeconds seconds.
        // With the default of 60 steps, a reload comes after 60 s.
        refreshIntervalMillis = 1000;
    }

    /**
     * Finds the views, builds the two pager pages, links the tabs, loads the shared view model,
     * draws the header and wires the favorite toggle. An exception in these steps is logged and
     * the inflated layout is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dvstops_main, container, false);

        try {
            refreshLayout = rootView.findViewById(R.id.swipeContainer);
            // Pull-to-refresh clears the pending countdown before it sends the request, so the
            // timer cannot send a second one. onUiAction restarts the countdown when the reply
            // arrives.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (refreshHandler != null) {
                        refreshHandler.removeCallbacksAndMessages(null);
                    }
                    refreshDvData();
                }
            });

            arrivalInfoText = rootView.findViewById(R.id.tv_arrival_info);
            stopsText = rootView.findViewById(R.id.tv_stops);
            timeText = rootView.findViewById(R.id.tv_time);
            favoriteButton = rootView.findViewById(R.id.img_favstation);
            progressDrawable = new CircularProgressDrawable();
            timeProgress = rootView.findViewById(R.id.time_progress);
            headerLayout = rootView.findViewById(R.id.layout_section_header);
            rootView.getContext();
            pagerAdapter = new StopsPagerAdapter(getChildFragmentManager());

            // Page 0 is the stops list. It gets is_departure_view true and reports back to this
            // fragment as its listener.
            Fragment currentFragment = new DvStopsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_departure_view", true);
            currentFragment.setArguments(bundle);
            ((DvStopsFragment) currentFragment).listener = this;
            String title = getString(R.string.txt_stations);
            pagerAdapter.mFragmentList.add(currentFragment);
            pagerAdapter.mFragmentTitleList.add(title);

            // Page 1 is the map. It gets is_departure_view false and no listener.
            currentFragment = new DvMapFragment();
            bundle = new Bundle();
            bundle.putBoolean("is_departure_view", false);
            currentFragment.setArguments(bundle);
            title = getString(R.string.txt_map_view);
            pagerAdapter.mFragmentList.add(currentFragment);
            pagerAdapter.mFragmentTitleList.add(title);

            viewPager = rootView.findViewById(R.id.container);
            viewPager.setAdapter(pagerAdapter);
            TabLayout tabLayout = rootView.findViewById(R.id.dv_stops_tabs_layout);
            tabLayout.setupWithViewPager(viewPager);
            // onPageScrolled reports the leftmost visible page. While the train is not loaded,
            // pull-to-refresh is on over the stops page and off over the map page. For a loaded
            // train, onResume has already turned pull-to-refresh off, so these calls are skipped.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    switch (position) {
                        case 0:
                            if (!trainData.loaded) {
                                refreshLayout.setEnabled(true);
                            }
                            break;
                        case 1:
                            if (!trainData.loaded) {
                                refreshLayout.setEnabled(false);
                            }
                            break;
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            favoritesStore = new FavoriteStationContent();
            // Scoped to the activity, so this fragment gets the same view model instance as any
            // other holder scoped to that activity.
            trainData = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
            // Must run after trainData and favoritesStore are assigned, because it reads both.
            refreshHeader();
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when ensureLoggedIn returns true. It re-checks the stored
                    // favorites so the toggle follows the saved state, not the cached flag. On a
                    // match, the found item goes to updateStationItem and the unselected icon is
                    // shown. Otherwise a new entry is built from the current stops.
                    if (ensureLoggedIn()) {
                        isFavorite = checkIsFavorite();
                        if (isFavorite) {
                            favoritesStore.updateStationItem(favoriteItem);
                            isFavorite = false;
                            favoriteButton.setImageResource(R.drawable.ic_new_fav_unselect);
                        } else {
                            try {
                                // Origin is the first stop and destination the last, so
                                // trainData.stops must hold at least one stop.
                                DVStopsResponseData.Train.STOPS.STOP firstStop = trainData.stops.getSTOP().get(0);
                                String stationName = firstStop.getNAME();
                                String pentaID = firstStop.getPentaId();

                                DVStopsResponseData.Train.STOPS.STOP lastStop = trainData.stops.getSTOP().get(trainData.stops.getSTOP().size() - 1);
                                destinationName = lastStop.getNAME();
                                String destPentaID = lastStop.getPentaId();

                                // Unlike the header, the marker is removed without adding a
                                // symbol, so the stored name is plain text.
                                int lastIndex = destinationName.indexOf("&amp;#9992");
                                if (lastIndex > 0)
                                    destinationName = destinationName.substring(0, lastIndex);

                                if (lineAbbreviation.equalsIgnoreCase("M&amp;E"))
                                    lineAbbreviation = "M&E";

                                // checkIsFavorite later matches on train_id. trainId and
                                // lineAbbreviation hold the values from the last refreshHeader.
                                JSONObject favObject = new JSONObject();
                                favObject.put("org_station_name", stationName);
                                favObject.put("dest_station_name", destinationName);
                                favObject.put("org_penta_id", pentaID);
                                favObject.put("dest_penta_id", destPentaID);
                                favObject.put("train_id", trainId);
                                favObject.put("lineAbbrevation", lineAbbreviation);

                                String lineName = AppHelper.getLineName(lineAbbreviation);
                                favObject.put("line", lineName);

                                // The icon turns selected only when the insert reports success.
                                // isFavorite is not set here; the next click or header refresh
                                // recomputes it.
                                boolean status = favoritesStore.insertStationItem("MyTrainsModule", "MyTrainsModule", favObject.toString());
                                if (status) {
                                    favoriteButton.setImageResource(R.drawable.ic_new_fav_selected);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + ex.getMessage());
        }

        // The popup shows only once, because the flag is saved right after it is shown.
        if (!AppPrefs.isPopupShown()) {
            showConfirmAlert(getString(R.string.dvstops_popup_title), getString(R.string.dvstops_popup_content), "Ok");
            AppPrefs.setPopupShown(getContext(), true);
        }

        return rootView;
    }

    @Override
    public void onPositiveAction(String tag) {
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
     * For a loaded train, this hides the ring and the favorite button and removes pull-to-refresh
     * entirely, so no countdown or reload runs. Otherwise the countdown starts from zero. This
     * needs onCreateView to have created progressDrawable and found the views.
     */
    @Override
    public void onResume() {
        super.onResume();
        progressDrawable.setVisible(false, true);
        if (trainData.loaded) {
            timeProgress.setVisibility(View.INVISIBLE);
            favoriteButton.setVisibility(View.INVISIBLE);
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(null);
        } else {
            timeProgress.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            startCountdown();
        }

        // Shows the location permission dialog again while HomeActivity.selviVanSuppressed is set;
        // onRequestPermissionsResult updates that flag.
        if (HomeActivity.selviVanSuppressed) {
            showLocationPermissionDialog(R.string.permission_njt_subtitle);
        }
    }

    /**
     * Clears pending countdown steps so no reload fires while paused. onResume starts a fresh
     * countdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onUiAction(int status, ApiRequestType type, JSONObject jsonData) {
        refreshLayout.setRefreshing(false);
        setProgressVisible(false);
        // The countdown restarts after every reply, failed ones included.
        progressDrawable.setVisible(false, true);
        startCountdown();

        FragmentManager fm = this.getChildFragmentManager();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 finds the map page. The lookup returns null if that page has not been created
        // yet.
        Fragment currentFragment = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        if (currentFragment instanceof DvMapFragment) {
            ((DvMapFragment) currentFragment).refreshMapData();
        }

        if (status == 0) {
            if (type == ApiRequestType.DEPARTURE_VISION_STOPS) {
                String title, msg;
                try {
                    Gson gson;
                    // A status-0 reply with no body is reported as a data failure.
                    if (jsonData == null) {
                        title = getString(R.string.departure_vision_error_title);
                        msg = getString(R.string.departure_vision_data_failed_msg);
                        showDialog(title, msg);
                        return;
                    }

                    gson = new Gson();
                    DVStopsResponseData trainsData = gson.fromJson(jsonData.toString(), DVStopsResponseData.class);

                    // A reply without a train object makes getTrain() return null. The resulting
                    // exception is caught below and shown as a data failure.
                    DVStopsResponseData.Train.STOPS stops = trainsData.getTrain().getSTOPS();
                    DVStopsResponseData.Train.CAPACITY capacity = trainsData.getTrain().getCapacity();

                    // Only a reply that has stops updates the shared view model, forwards the raw
                    // JSON to the stops page and redraws the header. A reply without stops shows
                    // the error dialog and keeps the previous data.
                    if (stops != null) {
                        stops.getSTOP().size();
                        trainData.stops = stops;
                        trainData.capacity = capacity != null ? capacity : null;
                        // Position 0 in the pager tag is the stops list page.
                        Fragment stopsFragment = this.getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 0);
                        if (stopsFragment instanceof DvStopsFragment) {
                            ((DvStopsFragment) stopsFragment).onTrainDataReceived(jsonData);
                        }
                        refreshHeader();
                    } else {
                        title = getString(R.string.departure_vision_error_title);
                        msg = getString(R.string.departure_vision_error_msg);
                        showDialog(title, msg);
                    }
                } catch (Exception ex) {
                    XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + ex.getMessage());
                    title = getString(R.string.departure_vision_error_title);
                    msg = getString(R.string.departure_vision_data_failed_msg);
                    showDialog(title, msg);
                }
            }
        } else if (status == -1) {
            showStatusMessage(jsonData, getString(R.string.title_activity_depature_vision));
        }
    }

    /**
     * Restarts the refresh timer from level 0. Each step, refreshIntervalMillis apart, raises the
     * ring level by one and redraws it. When the level reaches refreshIntervalSeconds, the step
     * calls refreshDvData instead of posting again. Example: with 60 steps of 1000 ms, the request
     * goes out 60 s after this call. The old handler's callbacks are cleared before it is
     * replaced.
     */
    public void startCountdown() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        refreshHandler = new Handler();
        progressDrawable.setVisible(true, true);
        progressDrawable.setLevel(0);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advance the progress ring one step; reload once it is full
                int stepIndex = progressDrawable.getLevel() + 1;
                progressDrawable.setLevel(stepIndex);
                timeProgress.invalidate();
                // The chain stops rescheduling at exactly refreshIntervalSeconds. The reload's
                // reply restarts the countdown through onUiAction.
                if (stepIndex == refreshIntervalSeconds) {
                    refreshDvData();
                } else {
                    refreshHandler.postDelayed(this, refreshIntervalMillis);
                }
            }
        }, refreshIntervalMillis);
    }

    /**
     * An empty grantResults array, which Android delivers when the request is interrupted, sets
     * HomeActivity.selviVanSuppressed so onResume asks again. Any result with entries clears the
     * flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivity.selviVanSuppressed = false;
        if (grantResults.length == 0) HomeActivity.selviVanSuppressed = true;
    }

    /**
     * Serves pages from two lists that onCreateView fills: position 0 is stops, position 1 is the
     * map. getCount is fixed at 2, so both lists need two entries before the adapter is attached.
     */
    public static class StopsPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public StopsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }
}
