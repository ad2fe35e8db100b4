/*
 * Shows departure and return trip lists in two tabs and sends the chosen trips to an
 * AlertSubscriptionHandler as add-alert requests. The two TripResultsFragment pages are found
 * again by the tags FragmentPagerAdapter gives them. Their selections and the shared
 * BusRouteViewModel's tripSelected flag decide whether the add button is enabled and what onClick
 * sends. When tripSelected is set, one line-level row per leg of the departure tab's first trip
 * goes first and submitPending is raised. On success, onUiAction sends the checked trips'
 * stop-level rows as a second request; otherwise, or after that reply, it opens
 * SubscribeCompleteFragment.
 */
package app.alerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.home.permissions.BaseFragment;
import app.request.handler.AlertSubscriptionHandler;
import app.request.handler.ApiRequestType;
import app.viewmodel.BusRouteViewModel;

import com.google.android.material.tabs.TabLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.RailAlertsResponseData;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.fragment.app.FragmentPagerAdapter;
import app.helpers.CommonUtils;

public class TransitAlertMainFragment extends BaseFragment implements View.OnClickListener, UiActionCallback {

    public AppCompatButton addButton;
    public TabPagerAdapter pagerAdapter;
    public ViewPager tripPager;
    /**
     * Raised when a line-level request is sent, so its success reply triggers submitAlerts. It is
     * cleared before that second request, so the second reply opens the completion screen.
     */
    public boolean submitPending;
    /**
     * Static, so every instance of this fragment shares it; onCreateView resets it to false.
     */
    public static boolean selectionEnabled;
    /**
     * Activity-scoped and shared with other fragments of the activity, such as
     * RailAlertOptionsFragment. Its tripSelected flag switches onClick to the line-level path.
     */
    public BusRouteViewModel alertViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // keepState and screenName are set before super.onCreate, so they already hold when the
        // base class's onCreate runs.
        keepState = true;
        screenName = getContext().getResources().getString(R.string.txt_select_trip);
        alertViewModel = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_transit_alert_main, container, false);
        // The adapter uses the child fragment manager, so the pages belong to this fragment and
        // getTabFragment must search that same manager.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());


        // Both pages are the same class and differ only in the is_departure_view argument. The
        // departure page must sit at index 0 and the return page at index 1, the positions
        // getDepartureFragment and getReturnFragment look up.
        Fragment tripResultFragment1 = new TripResultsFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_departure_view",true);
        tripResultFragment1.setArguments(args);
        String departureTitle = getString(R.string.txt_departure_trips);
        // Fragments and titles are added in the same order because the adapter reads both lists by
        // position.
        pagerAdapter.mFragments.add(tripResultFragment1);
        pagerAdapter.mFragmentTitles.add(departureTitle);

        Fragment tripResultFragment2 = new TripResultsFragment();
        args = new Bundle();
        args.putBoolean("is_departure_view", false);
        tripResultFragment2.setArguments(args);
        String returnTitle = getString(R.string.txt_return_trips);
        pagerAdapter.mFragments.add(tripResultFragment2);
        pagerAdapter.mFragmentTitles.add(returnTitle);

        tripPager = (ViewPager) view.findViewById(R.id.container);
        tripPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.my_transit_alert_tab);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(tripPager);

        addButton = (AppCompatButton) view.findViewById(R.id.btn_add_selected_trips);
        // The add button starts disabled, half transparent and unclickable; only updateAddButton
        // turns it back on.
        selectionEnabled = false;
        addButton.setOnClickListener(this);
        addButton.setEnabled(false);
        addButton.setAlpha(.5f);
        addButton.setClickable(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final TripResultsFragment getTabFragment(int index) {
        // Rebuilds the tag FragmentPagerAdapter gives a page it adds, from the pager's view id and
        // the position; e.g. pager id 7 and index 1 give "android:switcher:7:1". The lookup yields
        // null if that page has not been created yet.
        String tag ="android:switcher:"+tripPager.getId()+":"+index;
        return (TripResultsFragment) getChildFragmentManager().findFragmentByTag(tag);
    }

    public final TripResultsFragment getDepartureFragment() {
        return getTabFragment(0);
    }

    public final TripResultsFragment getReturnFragment() {
        return getTabFragment(1);
    }

    public void updateAddButton() {
        // Enabled when either tab reports hasSelectedTrips or the shared view model marks a trip
        // as selected. In the disabled state the button is also dimmed to half alpha and made
        // unclickable.
        if (getDepartureFragment().hasSelectedTrips ||  getReturnFragment().hasSelectedTrips|| alertViewModel.tripSelected)
        {
            addButton.setEnabled(true);
            addButton.setClickable(true);
            addButton.setAlpha(1f);
        }
        else
        {
            addButton.setEnabled(false);
            addButton.setClickable(false);
            addButton.setAlpha(.5f);
        }
    }

    @Override
    public void onClick(View view) {
        // The first trip of the departure page's alertsData is taken only when tripSelected is
        // set; otherwise trip1 stays null and the else branch runs.
        RailAlertsResponseData.TrainScheduleTrip trip1 = !alertViewModel.tripSelected ? null :
                getDepartureFragment().alertsData.getTrips().get(0);

        if (alertViewModel.tripSelected  && trip1 != null) {
            // Raised so that the success reply in onUiAction goes on to send the stop-level rows
            // for the checked trips.
            submitPending=true;
            try {
                setProgressVisible(true);
                JSONArray alerts = new JSONArray();
                // Suffix "22" marks these line-level rows in their app_ref_id.
                appendTripLegs(alerts, trip1, "22");

                if (alerts.length() > 0) {
                    JSONObject json = new JSONObject();
                    // The request is one map whose data entry holds ui_action add_new_mta_alerts
                    // and the rows as ui_data, passed in a one-element array.
                    HashMap map = new HashMap<>();
                    json.put("ui_action", "add_new_mta_alerts");
                    json.put("ui_data", alerts);
                    map.put("data", json);
                    new AlertSubscriptionHandler(getContext()).execute(new HashMap[]{map});
                    // Registers this fragment as the handler's static uiCallback.
                    AlertSubscriptionHandler.uiCallback = this;
                }
            } catch (JSONException e) {
                setProgressVisible(false);
                e.printStackTrace();
            }
        }
        else {
            // Without tripSelected, only the checked trips are sent. submitPending is cleared, so
            // the reply goes straight to the completion screen.
            if (getDepartureFragment().hasSelectedTripsNow() || getReturnFragment().hasSelectedTripsNow()){
                submitPending = false;
                submitAlerts();
            }

        }
    }

    /**
     * Adds one cat_id "2" row per leg that carries only the leg's line; every stop, time and name
     * field is the string "0". A JSONException stops the loop, keeps the rows already added in
     * outArray and is only printed.
     */
    public final void appendTripLegs(JSONArray outArray, RailAlertsResponseData.TrainScheduleTrip trip, String legSuffix) {
        try {
            ArrayList<RailAlertsResponseData.TrainScheduleTrip.TripLegs.TripLeg> legs = trip.getTripLegs().getLegs();
            // One timestamp serves the whole call, so the rows differ only in suffix and leg
            // index. The id joins them as text, e.g. time 5000, suffix "22" and leg 1 give
            // "5000221".
            long currentTime = AppHelper.getCurrentMillis();
            for (int j = 0; j < legs.size(); j++) {
                RailAlertsResponseData.TrainScheduleTrip.TripLegs.TripLeg leg = legs.get(j);
                JSONObject obj = new JSONObject();
                String appSpecificId = currentTime + legSuffix + j;
                obj.put("app_ref_id", appSpecificId);
                obj.put("cat_id", "2");
                obj.put("origin", "0");
                obj.put("departure", "0");
                obj.put("org_name", "0");
                obj.put("transit_no", "0");
                obj.put("cal_pattern", "1111111");
                obj.put("dest", "0");
                obj.put("dest_name", "0");
                obj.put("arrival", "0");
                obj.put("line", leg.getLine());


                outArray.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one cat_id "1" row per leg of every given trip. Each row copies the leg's boarding and
     * alighting stop ids, names and times, its block as transit_no, and its line. An empty list
     * adds nothing, and a JSONException ends the loops with earlier rows kept.
     */
    public final void appendStopRows(JSONArray outArray, List<RailAlertsResponseData.TrainScheduleTrip> trips, String tripSuffix) {
        RailAlertsResponseData.TrainScheduleTrip.TripLegs tripLegs = null;
        ArrayList<RailAlertsResponseData.TrainScheduleTrip.TripLegs.TripLeg> legs = null;
        RailAlertsResponseData.TrainScheduleTrip.TripLegs.TripLeg leg = null;
        JSONObject obj = null;

        try {
            long currentTime = AppHelper.getCurrentMillis();
            for (int i = 0; i < trips.size(); i++) {
                RailAlertsResponseData.TrainScheduleTrip trip = trips.get(i);
                tripLegs = trip.getTripLegs();
                legs = tripLegs.getLegs();
                int legCnt = legs.size();

                // Because tripSuffix is a String, each + joins digits instead of adding them: time
                // 5000, suffix "11", trip 1 and leg 0 give "50001110".
                for (int j = 0; j < legCnt; j++) {
                    leg = legs.get(j);
                    // Unique per row: timestamp, list suffix, trip index and leg index
                    String appRefId = currentTime + tripSuffix + i + j;
                    obj = new JSONObject();
                    obj.put("app_ref_id", appRefId);
                    obj.put("cat_id", "1");
                    obj.put("origin", leg.getOnstopid());
                    obj.put("departure", leg.getOnstoptime());
                    obj.put("org_name", leg.getOnstop());
                    obj.put("transit_no", leg.getBlock());
                    obj.put("line", leg.getLine());
                    obj.put("cal_pattern", "1111111");
                    obj.put("dest", leg.getOffstopid());
                    obj.put("dest_name", leg.getOffstop());
                    obj.put("arrival", leg.getOffstoptime());
                    outArray.put(obj);
                    XeroxLogger.LogDbg(logTag, "alert data row is  " + obj.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void submitAlerts() {
        // Send add-alert requests for the selected trips of both tabs
        try {
            JSONArray allAlerts = new JSONArray();

            // A null adapter is treated as having no selected trips.
            TripResultsAdapter departureAdapter = this.getDepartureFragment().tripsAdapter;
            List<RailAlertsResponseData.TrainScheduleTrip> trips = departureAdapter != null ? departureAdapter.getSelectedTrips() :  new ArrayList<RailAlertsResponseData.TrainScheduleTrip>();

            // Departure rows use suffix "00" and return rows "11", so app_ref_id shows which tab a
            // row came from.
            appendStopRows(allAlerts, trips, "00");

            TripResultsAdapter returnAdapter = this.getReturnFragment().tripsAdapter;
            trips = returnAdapter != null ? returnAdapter.getSelectedTrips() : new ArrayList<RailAlertsResponseData.TrainScheduleTrip>();
            appendStopRows(allAlerts, trips, "11");

            // When neither tab has checked trips, nothing is sent and the progress indicator is
            // not shown.
            if (allAlerts.length() > 0) {
                setProgressVisible(true);
                JSONObject json = new JSONObject();
                HashMap map = new HashMap<>();
                json.put("ui_action", "add_new_mta_alerts");
                json.put("ui_data", allAlerts);
                map.put("data", json);
                new AlertSubscriptionHandler(getContext()).execute(new HashMap[]{map});
                AlertSubscriptionHandler.uiCallback = this;
            }

        } catch (JSONException e) {
            setProgressVisible(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onUiAction(int requestCode, ApiRequestType type, final JSONObject data) {
        // Code 0 carries the reply body; any other code is shown as a status message under the My
        // Transit Alerts title.
        setProgressVisible(false);
        if (requestCode == 0) {
            try {
                if (data.has("ErrorMessage")) {
                    String sMessage = data.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), sMessage);
                } else {
                    // After a line-level request succeeds, the stop-level rows go out as a second
                    // request if either tab still has checked trips. The flag is cleared first, so
                    // that reply falls through to the completion screen.
                    if(submitPending && (this.getDepartureFragment().hasSelectedTripsNow() || this.getReturnFragment().hasSelectedTripsNow())) {
                        submitPending = false;
                        submitAlerts();
                    } else {
                        // The completion screen receives the string resource id
                        // R.string.txt_trains, not its text.
                        Fragment fragment = new SubscribeCompleteFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("param_alert_info", R.string.txt_trains);
                        fragment.setArguments(bundle);

                        addFragment(fragment, "fragment_tag_my_transit_alert");
                    }
                }
            } catch (Exception ex) {
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
            }
        } else {
            String title = getString(R.string.txt_my_transit_alerts);
            showStatusMessage(data, title);
        }
    }

    /**
     * Holds the pages and their titles in parallel lists that are read by position.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> mFragments = new ArrayList<>();
        public final List<String> mFragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, so both lists need two entries before the pager asks for pages;
            // onCreateView adds them before it sets the adapter.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        XeroxLogger.LogDbg(logTag, "onStart ");
    }
}
