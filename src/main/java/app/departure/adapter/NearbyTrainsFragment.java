/*
 * Shows trains near the device and lets the user pin and unpin them. Each refresh first marks
 * pinned records older than 120 minutes for deletion. Then, when both location permissions are
 * granted, it reads the last known location and enqueues a WorkManager request carrying latitude,
 * longitude and a radius, whose result NearbyTrainsHandler observes through an OwnerRef. The
 * trains list is bound to NearbyTrainsAdapter when the view is built or the tab becomes visible.
 * Stops results arriving through onUiAction either open DvStopsMainFragment via the
 * activity-scoped DepartureVisionViewModel or show a departed or cancelled alert.
 */
package app.departure.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetNearTrainsHandler;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.startup.AppConfig;
import app.viewmodel.DepartureVisionViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;

public class NearbyTrainsFragment extends BaseFragment implements NearbyTrainsAdapter.TrainItemListener, UiActionCallback {

    public SwipeRefreshLayout swipeRefreshLayout;
    public FusedLocationProviderClient locationClient;
    public DepartureVisionViewModel viewModel;
    public RecyclerView recyclerView;
    public AppCompatTextView emptyMessageView;
    public NearbyTrainsAdapter adapter;
    /**
     * Null means no result yet: onCreateView then binds nothing, and setUserVisibleHint starts a
     * refresh instead of showing a list. togglePin reads and reorders this list in place.
     */
    public List<DvStationContent.Station> trains;
    public AlertDialog progressDialog;
    /**
     * Pinned trains are stored as JSON records under the module key "PinMyTrainsModule";
     * refreshTrains expires them and togglePin adds or marks them for deletion.
     */
    public FavoriteStationContent pinnedTrainsStore = new FavoriteStationContent();

    /**
     * Station name inserted into the departed and cancelled messages and copied into
     * viewModel.stopName before the stops screen opens.
     */
    public String stationName;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_zallelix_nearby_list, container, false);
        try {
            Context context = root.getContext();
            recyclerView = root.findViewById(R.id.recvw_dv_trains_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            emptyMessageView = root.findViewById(R.id.tv_default_msg);

            swipeRefreshLayout = root.findViewById(R.id.swipeContainer);
            // A swipe clears everything queued on handler, where a null token matches all
            // callbacks and messages, so nothing posted earlier runs alongside the manual refresh.
            // It passes false so that only the swipe spinner shows, not the progress dialog.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    refreshTrains(false);
                }
            });

            // When a result already exists (for example when the view is rebuilt), the adapter
            // gets a copy of trains, so it does not hold the same list object as this field.
            if (trains != null) {
                showListOrMessage(true, R.string.train_nearby_data_not_available);
                final ArrayList<DvStationContent.Station> temp = new ArrayList<>();
                temp.addAll(trains);
                adapter = new NearbyTrainsAdapter(getContext(), temp, this);
                recyclerView.setAdapter(adapter);

                // The list shows only for more than one train: with 1 train, size 1 > 1 is false,
                // so the "data not available" message replaces the list. This overrides the
                // showListOrMessage(true) call made just above.
                if (trains.size() > 1)
                    showListOrMessage(true, R.string.train_nearby_data_not_available);
                else
                    showListOrMessage(false, R.string.train_nearby_data_not_available);
            }
        } catch (final Exception ex) {
            // A failure while binding views is logged and the inflated root is still returned, so
            // setup can stop partway without the fragment losing its layout.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }

        return root;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.nav_departure_vision);
        // Scoped to the activity rather than to this fragment, so the instance outlives this
        // fragment and is shared with any fragment of the same activity that requests
        // DepartureVisionViewModel.
        viewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);

        // Construct a FusedLocationProviderClient.
        locationClient = new FusedLocationProviderClient(getActivity());

        final String registrationId = AppConfig.deviceKey;
    }

    @Override
    public void onResume() {
        // After returning from the app settings screen, refetch with progress visible, then clear
        // the flag so later resumes do not refetch again.
        if (openedAppSettings) {
            fetchNearbyTrains(true);
            openedAppSettings = false;
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop so a progress dialog is not left showing over a stopped fragment.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDataLoaded() {
        // Refreshes with the progress indicator only when both fine and coarse location are
        // granted. Otherwise it only shows the no-permission message and, unlike refreshTrains,
        // does not ask for the permission.
        HomeActivity.selviVanSuppressed = false;
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            refreshTrains(true);
        else {
            HomeActivity.selviVanSuppressed = false;
            showListOrMessage(false, R.string.train_nearby_not_available_no_permission);
        }
    }

    /**
     * The pager calls this when the tab is selected or left; only becoming visible does anything.
     * Existing trains are re-bound with the same more-than-one rule as onCreateView. With no
     * trains, a refresh runs if location services are on; otherwise an alert points to the
     * location-source settings screen.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (trains != null) {
                final ArrayList<DvStationContent.Station> temp = new ArrayList<>();
                temp.addAll(trains);
                adapter = new NearbyTrainsAdapter(getContext(), temp, this);
                recyclerView.setAdapter(adapter);

                if (trains.size() > 1)
                    showListOrMessage(true, R.string.train_nearby_data_not_available);
                else
                    showListOrMessage(false, R.string.train_nearby_data_not_available);
            }
            else {
                if (AppHelper.isLocationEnabled(getContext()))
                    refreshTrains(true);
                else
                    showLocationServicesAlert(R.string.dv_settings_location_services, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            }
        }
    }

    /**
     * Trip index written to the view model before the stops screen opens, so it starts at the
     * first trip.
     */
    public static final int ZERO_POSITION = 0;
    /**
     * The permission check is repeated here because onResume calls this directly without going
     * through refreshTrains. The location lookup is asynchronous, and its listener is tied to the
     * activity, so it is dropped when the activity stops.
     */
    public final void fetchNearbyTrains(final boolean isProgressVisible) {

        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setProgressVisible(isProgressVisible);
            locationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(final Location result) {
                            final Location location = result;
                            // The last known location may be null
                            if (location != null) {
                                // Coordinates go into the request map as decimal strings, for
                                // example a latitude of 40.5 becomes "40.5", because the work
                                // input is built from a String-to-String map.
                                XeroxLogger.LogDbg(logTag, CommonUtils.newBuilder(
                                        "getLastLocation -  destination location is : ")
                                        .append(location.toString()).toString());
                                // The work manager and the request are kept in fields, so each
                                // fetch replaces the previous request and only the latest request
                                // id is held.
                                workManager = WorkManager.getInstance(getContext());
                                final Map<String, String> oRequest = new HashMap<>();
                                oRequest.put("latitude", "" + location.getLatitude());
                                oRequest.put("longitude", "" + location.getLongitude());
                                // The radius is sent as the fixed string "1000"; its unit is set
                                // by the request handler.
                                oRequest.put("radius", "1000");
                                final OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GetNearTrainsHandler.class);
                                requestBuilder.setInputData(CommonUtils.createWithMap(oRequest));
                                nearbyTrainsRequest = requestBuilder.build();
                                workManager.enqueue(nearbyTrainsRequest);
                                // Observed against ProcessLifecycleOwner, so the observer stays
                                // active while the app process is started rather than following
                                // this fragment's lifecycle; the handler reaches the fragment only
                                // through OwnerRef.
                                workManager.getWorkInfoByIdLiveData(nearbyTrainsRequest.getId()).observe(ProcessLifecycleOwner.get(), new NearbyTrainsHandler(new OwnerRef(NearbyTrainsFragment.this)));
                            } else {
                                // With no known location, both indicators are stopped and no
                                // request is made; the current list or message stays as it is.
                                swipeRefreshLayout.setRefreshing(false);
                                setProgressVisible(false);
                            }
                        }
                    }
            );
        } else {
            // Without both permissions, only the message is shown; no permission prompt is raised
            // from this path.
            showListOrMessage(false, R.string.train_nearby_data_not_available);
        }
    }

    /**
     * The JSON is parsed with Gson into DVStopsResponseData, and every decision uses the last
     * entry of the stop list. A null stop list shows the general error dialog. A missing train, a
     * null field or an unparsable date throws, and the catch then shows the data-failed dialog.
     */
    public final void handleStopsResponse(final JSONObject response) {
        try {
            final Gson gson = new Gson();
            final DVStopsResponseData responseData = gson.fromJson(response.toString(), DVStopsResponseData.class);

            final DVStopsResponseData.Train.STOPS stopsArray = responseData.getTrain().getSTOPS();

            if (stopsArray != null) {

                final int stopsTotalCount = stopsArray.getSTOP().size();
                // The previous stops are cleared before the count check, so an empty stop list
                // leaves no stale stops in the shared view model and shows nothing.
                viewModel.stops = null;

                if (stopsTotalCount > 0) {

                    final String currentDeptStatus = stopsArray.getSTOP().get(stopsTotalCount - 1).getDEPARTED();
                    final String currentDeptTime = stopsArray.getSTOP().get(stopsTotalCount - 1).getDepartedTime();
                    final String destination = stopsArray.getSTOP().get(stopsTotalCount - 1).getNAME();
                    final String trainNum = responseData.getTrain().getTrainID();
                    final String stationName = NearbyTrainsFragment.this.stationName;

                    // The pattern reads day, three-letter English month, four-digit year and a
                    // 12-hour time with an AM/PM marker; Locale.US keeps the month and marker
                    // names English on any device locale.
                    final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa", Locale.US);

                    final Date date1 = sdf.parse(currentDeptTime);
                    final long millis1 = date1.getTime();
                    final long millis2 = System.currentTimeMillis();
                    // diff is positive when the last stop's departure time is in the past. For
                    // example, 150 minutes ago gives 9,000,000 ms, which reaches the 7,200,000 ms
                    // (120 minute) threshold, so the train counts as departed even if the flag is
                    // not "YES".
                    final long diff = millis2 - millis1;

                    String message = "";
                    if (currentDeptStatus.equalsIgnoreCase("YES") || diff >= 7200000L) {
                        message = String.format(getString(R.string.train_departed_msg), stationName, trainNum, destination);
                        showOkAlert(getString(R.string.my_train), message);
                    } else {
                        final String stopStatus = stopsArray.getSTOP().get(stopsTotalCount - 1).getSTOPSTATUS();
                        // Only a stop status other than "CANCELLED", compared without case, leads
                        // to the stops screen; the view model is filled first so the new fragment
                        // can read it.
                        if (!stopStatus.equalsIgnoreCase("CANCELLED")) {
                            viewModel.departureStatus = null;
                            viewModel.stops = stopsArray;
                            viewModel.train = responseData.getTrain();
                            viewModel.stopName = stationName;
                            viewModel.tripIndex = ZERO_POSITION;

                            DvStopsMainFragment fragment = new DvStopsMainFragment();
                            FragmentManager manager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(R.id.frame_layout, fragment, "dvtrainslist");
                            // Added to the back stack, so Back returns from the stops screen to
                            // this list instead of leaving the screen.
                            transaction.addToBackStack("dvstopslist1");
                            transaction.commit();
                        } else {
                            message = String.format(getString(R.string.train_cancelled_msg), stationName, trainNum, destination);
                            showOkAlert(getString(R.string.my_train), message);
                        }
                    }
                }
            } else {
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_error_msg));
            }
        } catch (final Exception ex) {
            // The same failure dialog covers parse errors, null fields and date parse exceptions
            // from the block above.
            showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
        }
    }

    /**
     * Expiry runs before every fetch. For each pinned record, timeAtPinned is read as epoch
     * milliseconds and converted to whole minutes, truncated. A record pinned 130 minutes ago
     * gives 7,800,000 ms and 130 minutes, so it is marked for deletion; 119.9 minutes truncates to
     * 119 and is kept.
     */
    public final void refreshTrains(final boolean isProgressVisible) {
        //Check the pinned records and delete the records which are older than 2Hrs
        final ArrayList<FavoriteStationContent.FavoriteItem> pinnedTrains = pinnedTrainsStore.getFavStationsForModule("PinMyTrainsModule");
        if (pinnedTrains.size() > 0) {

            final Gson jsonMapper = new Gson();

            for (int position = 0; position < pinnedTrains.size(); position++) {

                final FavoriteStationContent.FavoriteItem fav_row = pinnedTrains.get(position);

                try {
                    final DvStationContent.Station.TrainInfo trainInfo = jsonMapper.fromJson(fav_row.favInfo, DvStationContent.Station.TrainInfo.class);
                    final long timeAtPinned = Long.parseLong(trainInfo.timeAtPinned);
                    final long diff = System.currentTimeMillis() - timeAtPinned;

                    final long mins = TimeUnit.MILLISECONDS
                            .toMinutes(diff);

                    // Records are marked one at a time, each in its own single-element list.
                    if (mins >= 120L) {
                        final ArrayList<String> nonPinnedTrainRow = new ArrayList<>();
                        nonPinnedTrainRow.add(fav_row.refId);
                        pinnedTrainsStore.updateStatusAsToBeDeleted(nonPinnedTrainRow);
                    }
                } catch (final Exception ex) {
                    // A record whose JSON or timeAtPinned cannot be parsed is logged and skipped,
                    // and the loop continues with the next record.
                    CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onPinNearbyTrain -  Exception: "), logTag);
                }
            }
        }

        // Without both permissions, both the dialog and the swipe spinner are stopped before the
        // permission request, so neither keeps spinning behind the prompt.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            fetchNearbyTrains(isProgressVisible);
        else {
            setProgressVisible(false);
            swipeRefreshLayout.setRefreshing(false);
            requestLocationPermission(R.string.dv_settings_location_services);
        }
    }

    /**
     * The list and the message are shown exclusively of each other; msg is used only when showList
     * is false.
     */
    public final void showListOrMessage(final boolean showList, final int msg) {
        if (showList) {
            emptyMessageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText(msg);
        }
    }

    /**
     * Pinning or unpinning a row updates the pin store, the row, the list order and the adapter,
     * then runs a refresh.
     */
    public void togglePin(final DvStationContent.Station dvRow, final int currentPosition) {

        final ArrayList<FavoriteStationContent.FavoriteItem> pinnedTrains = pinnedTrainsStore.getFavStationsForModule("PinMyTrainsModule");

        // A new pin is refused only when exactly three records are stored; unpinning an already
        // pinned row is always allowed. For example, with 3 stored and the row unpinned, 3 != 3 is
        // false, so the error dialog is shown.
        final boolean allowPin = (dvRow.train.pinned || pinnedTrains.size() != 3);

        if (allowPin) {
            boolean isAlreadyPinned = false;
            String trainRecId = null;
            final Gson jsonMapper = new Gson();

            // Every stored record is compared by trainId without case; if several match, the last
            // match's refId is the one removed. Records that fail to parse are logged and skipped.
            for (int position = 0; position < pinnedTrains.size(); position++) {
                try {

                    final FavoriteStationContent.FavoriteItem fav_row = pinnedTrains.get(position);

                    final DvStationContent.Station.TrainInfo trainInfo = jsonMapper.fromJson(fav_row.favInfo, DvStationContent.Station.TrainInfo.class);
                    if (trainInfo.trainId.equalsIgnoreCase(dvRow.train.trainId)) {
                        isAlreadyPinned = true;
                        trainRecId = fav_row.refId;
                    }
                } catch (final Exception ex) {
                    CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onPinNearbyTrain -  Exception: "), logTag);
                }
            }

            final int successMsg;
            // The action follows the stored match, not the row's pinned flag: a match is marked
            // for deletion and the row's pin fields are cleared, otherwise a new record is
            // inserted.
            if (isAlreadyPinned) {
                final ArrayList<String> nonPinnedTrainRow = new ArrayList<>();
                nonPinnedTrainRow.add(trainRecId);
                pinnedTrainsStore.updateStatusAsToBeDeleted(nonPinnedTrainRow);
                dvRow.train.timeAtPinned = "";
                dvRow.train.pinned = false;

                successMsg = R.string.unpinned;
            } else {
                long timeAtPinned = System.currentTimeMillis();
                // The pin time is stored as a decimal string of epoch milliseconds, which is the
                // form refreshTrains parses back with Long.parseLong.
                dvRow.train.timeAtPinned = CommonUtils.newBuilder("").append(timeAtPinned).toString();
                dvRow.train.pinned = true;
                final String json = jsonMapper.toJson(dvRow.train);

                pinnedTrainsStore.insertStationItem("PinMyTrainsModule", "PinMyTrainsModule", json);
                successMsg = R.string.pinned;
            }
            Toast.makeText(getContext(), successMsg, Toast.LENGTH_SHORT).show();

            // currentPosition must be a valid index into trains. The row is written back, the list
            // is reordered by TrainPinComparator and pushed to the adapter, and then
            // refreshTrains(false) expires old pins and refetches without the progress dialog.
            trains.set(currentPosition, dvRow);

            Collections.sort(trains, new TrainPinComparator(this));

            adapter.updateTrains(this.trains);

            refreshTrains(false);
        } else showDialogWithResMessage(R.string.pin_train, getString(R.string.pin_train_error_msg));
    }

    @Override
    public void onUiAction(final int callIdentifier, final ApiRequestType api, final JSONObject data) {
        // Identifier 0 carries a result: only DEPARTURE_VISION_STOPS data is handled, and null
        // data shows the data-failed dialog. Identifier -1 shows a status message built from data.
        if (callIdentifier == 0) {
            try {
                if (data != null) {
                    if (api == ApiRequestType.DEPARTURE_VISION_STOPS) {
                        handleStopsResponse(data);
                    }
                } else {
                    setProgressVisible(false);
                    showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                }
            } catch (final Exception ex) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
            }
        } else if (callIdentifier == -1) {
            setProgressVisible(false);
            showStatusMessage(data, getString(R.string.nav_departure_vision));
        }
        // Runs after every branch, including unknown identifiers, so the progress indicator is
        // always hidden once a callback arrives.
        setProgressVisible(false);
    }


    /**
     * Set by fetchNearbyTrains; each fetch overwrites nearbyTrainsRequest, so only the most recent
     * request is reachable from the fragment.
     */
    public WorkManager workManager;
    public OneTimeWorkRequest nearbyTrainsRequest;

    /** Hands the fragment to the result handler of the nearby-trains request. */
    public static class OwnerRef {
        public final NearbyTrainsFragment fragment;

        public OwnerRef(NearbyTrainsFragment fragment) {
            this.fragment = fragment;
        }

        public NearbyTrainsFragment getFragment() {
            return fragment;
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * onRefresh clears its queue before each swipe refresh.
     */
    public Handler handler = new Handler();
}
