/*
 * Shows rail trips between two stations for one direction of a transit alert; the
 * is_departure_view argument decides which direction. The departure view reads the origin,
 * destination and origin time from the activity-scoped BusRouteViewModel. The return view uses the
 * return time with the stations swapped. Cached trips in the view model are shown directly.
 * Otherwise RailTripsHandler is asked for them, and onUiAction parses the reply with Gson, caches
 * it and shows it. The departure view loads in onCreateView, while the return view loads when
 * setUserVisibleHint reports it visible. Selection state and the reverse switch feed the parent
 * TransitAlertMainFragment's add button.
 */
package app.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.RailAlertsResponseData;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.departure.adapter.DvStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.RailTripsHandler;
import app.viewmodel.BusRouteViewModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class TripResultsFragment extends BaseFragment implements View.OnClickListener, UiActionCallback, TripResultsAdapter.TripSelectionListener {
    /**
     * Hour, minute and am/pm strings are copied from the view model and sent as query parameters.
     */
    String hour;
    String minute;
    String ampm;
    DvStationContent.Station originStation;
    DvStationContent.Station destinationStation;
    RecyclerView tripsList;
    TripResultsAdapter tripsAdapter;
    RailAlertsResponseData alertsData;
    SwitchCompat reverseSwitch;
    /**
     * Written by TripClickListener whenever a row is tapped.
     */
    boolean hasSelectedTrips;
    private boolean isDepartureView;
    private BusRouteViewModel searchState;
    /**
     * Stops the info popup from being considered again in this fragment instance once it has been
     * shown.
     */
    private boolean showInfoPopup = true;

    public TripResultsFragment() {

    }

    private void fetchTrips() {
        try {
            // The progress indicator is hidden again at the start of onUiAction.
            setProgressVisible(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("OriginDescription", originStation.stopName);
            params.put("DestDescription", destinationStation.stopName);
            // Each station is sent as atisId and lineCode joined by an underscore. For example,
            // atisId 12 with lineCode AB gives "12_AB".
            params.put("selOrigin", String.format("%s_%s", originStation.atisId, originStation.lineCode));
            params.put("selDestination", String.format("%s_%s", destinationStation.atisId, destinationStation.lineCode));
            params.put("hour", hour);
            params.put("minute", minute);
            params.put("ampm", ampm);

            RailTripsHandler railServicesHandler = new RailTripsHandler();
            // This fragment is the handler's sender; replies are handled in onUiAction, its
            // UiActionCallback method.
            railServicesHandler.sender = this;
            railServicesHandler.execute(params);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getTrips -  Exception: "), logTag);
        }
    }

    private void showTrips(RailAlertsResponseData data) {
        // Each call builds a new adapter, so earlier selections on the old adapter are not carried
        // over.
        tripsAdapter = new TripResultsAdapter(data, this);
        tripsList.setAdapter(tripsAdapter);

        // The one-time info popup belongs to the departure view only.
        if (isDepartureView)  {

            if (showInfoPopup) {
                Context context = getActivity();
                final String UTILITY_PREFERENCES = AppPrefs.deviceSiteId;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The flag lives in the default shared preferences, so once it is set the popup is
                // not shown again, even in new fragment instances.
                boolean info = preferences.getBoolean("my_transit_alert_info_pop_up_shown", false);

                if (!info) {
                    showDialogWithResMessage(R.string.txt_my_transit_alerts, getString(R.string.txt_my_transit_alerts_info));

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                    editor.putBoolean("my_transit_alert_info_pop_up_shown", true);
                    // commit writes the flag synchronously before continuing.
                    editor.commit();
                    showInfoPopup = false;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = true;
        screenName = getContext().getResources().getString(R.string.txt_select_trip);
        super.onCreate(savedInstanceState);
        isDepartureView = this.getArguments().getBoolean("is_departure_view", false);
        searchState = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);


        // The return view uses the same two stations with origin and destination swapped, and the
        // return time fields.
        if (isDepartureView) {
            hour = searchState.originHour;
            minute = searchState.originMinute;
            ampm = searchState.originAmpm;
            originStation = searchState.originStation;
            destinationStation = searchState.destinationStation;
            // Trips cached in the view model by an earlier response; null means they must be
            // fetched.
            alertsData = searchState.departureTrips;
        } else {
            hour = searchState.returnHour;
            minute = searchState.returnMinute;
            ampm = searchState.returnAmpm;
            originStation = searchState.destinationStation;
            destinationStation = searchState.originStation;
            alertsData = searchState.returnTrips;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_alert_trips_result, container, false);
        try {
            Context ctx = v.getContext();

            AppCompatImageView stationOrg = (AppCompatImageView) v.findViewById(R.id.img_station_org);
            ImageViewCompat.setImageTintList(stationOrg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
            AppCompatImageView stationDest = (AppCompatImageView) v.findViewById(R.id.img_station_dest);
            ImageViewCompat.setImageTintList(stationDest, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));

            TransitAlertMainFragment parent = (TransitAlertMainFragment) getParentFragment();

            reverseSwitch = (SwitchCompat) v.findViewById(R.id.img_schedule_reverse);
            reverseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Changes are ignored until trips have loaded; after that the reversed flag
                    // goes to the parent's alert view model and the add button is refreshed.
                    if (alertsData != null) {
                        parent.alertViewModel.reversed = isChecked;
                        parent.updateAddButton();
                    }
                }
            });

            ((TextView) v.findViewById(R.id.tv_ticket_org)).setText(originStation.stopName);
            ((TextView) v.findViewById(R.id.tv_ticket_dest)).setText(destinationStation.stopName);

            tripsList = (RecyclerView) v.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(ctx));

            // Only the departure view loads here; the return view waits until setUserVisibleHint
            // reports it visible.
            if (isDepartureView) {
                if (alertsData != null) {
                    showTrips(alertsData);
                } else {
                    fetchTrips();
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        TransitAlertMainFragment parent = (TransitAlertMainFragment) getParentFragment();

        // When the tab becomes visible, the return view shows cached trips or fetches them, and
        // the switch is set from the shared view model's reversed flag.
        if (isVisibleToUser) {
            if (!isDepartureView) {
                if (alertsData != null) {
                    showTrips(alertsData);
                } else {
                    fetchTrips();
                }
            }
            if (parent != null) {
                reverseSwitch.setChecked(searchState.reversed);
            }
        }
    }

    @Override
    public void onUiAction(int result, ApiRequestType requestType, JSONObject data) {
        // The progress indicator is hidden on every reply, before the result is checked.
        setProgressVisible(false);
        try {
            if (result == 0) {

                // A reply carrying ErrorMessage is shown as a dialog and not parsed.
                if (data.has("ErrorMessage")) {
                    String errorMsg = data.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), errorMsg);
                }
                else {
                    Gson jsonMapper = new Gson();
                    RailAlertsResponseData alerts = jsonMapper.fromJson(data.toString(), RailAlertsResponseData.class);

                    List<RailAlertsResponseData.TrainScheduleTrip> trips = alerts.getTrips();

                    // An empty trip list is ignored, so earlier data and the adapter stay as they
                    // were.
                    if (trips.size() > 0) {
                        this.alertsData = alerts;

                        if (isDepartureView) {
                            // Trips are cached per direction so that a recreated fragment shows
                            // them without a new request.
                            searchState.departureTrips = alertsData;
                        } else {
                            searchState.returnTrips = alertsData;
                        }

                        showTrips(alerts);
                    }
                }
            }

            else if (result == -1) {

                // A result of -1 toggles the shared static flag. The status message is shown only
                // on calls that find the flag false, and those calls set it true; the next -1 call
                // only resets it.
                if (!TransitAlertMainFragment.selectionEnabled) {
                    TransitAlertMainFragment.selectionEnabled = true;
                    showStatusMessage(data, getString(R.string.txt_my_transit_alerts));
                }
                else {
                    TransitAlertMainFragment.selectionEnabled = false;
                }
            }
        }
        catch (Exception e) {
            // Parse or display failures are logged and leave the current trips in place.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
        }
    }

    @Override
    public void onClick(View v) {}

    public boolean hasSelectedTripsNow() {
        // Returns false until trips have been shown; after that it asks the adapter rather than
        // using hasSelectedTrips.
        return tripsAdapter != null && tripsAdapter.getSelectedTrips().size() > 0;
    }
}
