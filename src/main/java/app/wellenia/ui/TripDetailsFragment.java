/*
 * Shows the legs of one planned trip and, when a train's stops are requested, opens a stops screen
 * built from either an API response or the local database. The itinerary comes from an
 * activity-scoped TripPlannerViewModel, and each resume builds a TripPlannerDetailAdapter from it
 * and attaches it to the list found in onCreateView, so that view must exist first. Stop results
 * arrive through onUiAction, which fills the shared DepartureVisionViewModel and replaces the main
 * frame with DvStopsMainFragment. When the request reports failure, returns no data or returns no
 * stop list, and a train id is stored in messageTitle, loadStopsFromDb builds the same structure
 * from a SQL query instead.
 */
package app.wellenia.ui;

import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandler;
import app.departure.adapter.DvStopsMainFragment;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.viewmodel.DepartureVisionViewModel;
import app.viewmodel.TripPlannerViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripDetailsFragment extends BaseFragment implements TripPlannerDetailAdapter.AdapterHost, UiActionCallback {

    /**
     * Copied into the shared stops state as stopName before navigating; this class never assigns
     * it itself.
     */
    public String stationName;
    public RecyclerView tripsList;
    /**
     * The adapter reaches this view through its host and makes it visible when a bound row's route
     * icon name contains "sept".
     */
    public AppCompatTextView septaNoteText;
    public TripPlannerDetailAdapter tripsAdapter;
    public ItinerariesItem itinerary;
    /**
     * Both view models come from the activity's ViewModelProvider in onCreate, so they are shared
     * with other fragments of the same activity rather than owned by this one.
     */
    public TripPlannerViewModel plannerModel;
    public DepartureVisionViewModel searchState;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TripDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.trip_details);
        screenPrefix = getString(R.string.nav_trip_planner);

        if (getArguments() != null) {
            getArguments().getInt("column-count");
            String stationItem = getArguments().getString("param1");
        }

        plannerModel = new ViewModelProvider(getActivity()).get(TripPlannerViewModel.class);
        searchState = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        // The itinerary is read only here, so later changes to plannerModel.itinerary are not seen
        // until the fragment is created again.
        itinerary = plannerModel.itinerary;
    }

    @Override
    public void onResume() {
        // A new adapter is built on every resume; plannerModel.isLoading is passed as the
        // adapter's hideSepta flag, which drops legs whose route is SEPT.
        tripsAdapter = new TripPlannerDetailAdapter(itinerary, this, plannerModel.isLoading);
        tripsList.setAdapter(tripsAdapter);

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_railschedule_trips_details, container, false);

        // The view lookups and fare text share one guard: if anything throws, the error is logged
        // and the partly set up view is still returned; the fare lines need itinerary from
        // onCreate.
        try {
            Context context = view.getContext();
            tripsList = view.findViewById(R.id.recvw_sc_trips_list);
            AppCompatTextView regularFareTextView = view.findViewById(R.id.tv_regular_fare);
            AppCompatTextView reducedFareTextView = view.findViewById(R.id.tv_reduced_fare);
            septaNoteText = view.findViewById(R.id.tv_septa_note);

            tripsList.setLayoutManager(new LinearLayoutManager(context));

            regularFareTextView.setVisibility(View.VISIBLE);
            reducedFareTextView.setVisibility(View.VISIBLE);

            // Each fare line is the label string followed directly by the fare value, with no
            // separator added.
            regularFareTextView.setText(String.format("%s%s", getString(R.string.txt_regulare_fare), itinerary.getRegularfare()));
            reducedFareTextView.setText(String.format("%s%s", getString(R.string.txt_reduced_fare), itinerary.getReducedfare()));

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }

        return view;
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
     * Builds a train's stop list from the local database, using the train id in
     * searchState.messageTitle, and then opens the stops screen the same way onUiAction does for
     * an API response. Every path ends with the progress indicator hidden.
     */
    public final void loadStopsFromDb() {
        DBCommonUtils dbUtils = DBCommonUtils.getInstance(getContext());
        String trainId = searchState.messageTitle;
        // Build the train's stop list from the local database
        JSONObject trainData;
        try {
            XeroxLogger.LogDbg("DBCommonUtils", "Enter - getNJTRailStaticData");
            ActionHandler handler = dbUtils.openUserDatabase("db_read_ticket");
            // The same train id fills both placeholders of the query.
            String query = String.format(TicketSqlQueries.selectNextTripDepartures, trainId, trainId);
            JSONArray stopList = new JSONArray();
            ((AbstractDbActionHandler) handler).executeMultiSelectQuery(query, "Success", 0, stopList);
            trainData = new JSONObject();
            // The last row supplies the train's block_id and destination NAME; an empty result
            // makes index -1 throw, which the catch turns into the error dialog below.
            JSONObject lastStop = stopList.getJSONObject(stopList.length() - 1);
            trainData.put("Train_ID", lastStop.getString("block_id"));
            trainData.put("DESTINATION", lastStop.getString("NAME"));
            // Nesting the rows under STOPS and STOP mirrors the API response shape, so Gson can
            // map the object onto DVStopsResponseData.Train.
            JSONObject stopsData = new JSONObject();
            stopsData.put("STOP", stopList);
            trainData.put("STOPS", stopsData);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("getStationLocationData Exception"), "DBCommonUtils");
            trainData = null;
        }
        if (trainData == null) {
            setProgressVisible(false);
            showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
            return;
        }
        DVStopsResponseData.Train train = new Gson().fromJson(trainData.toString(), DVStopsResponseData.Train.class);

        int stopCount = train.getSTOPS().getSTOP().size();
        boolean isData = true;
        // Old stops and capacity are cleared first; with zero stops they stay null and no
        // navigation happens.
        searchState.loaded = true;
        searchState.stops = null;
        searchState.capacity = null;
        if (stopCount == 0) {
            isData = false;
        }
        if (isData) {
            String orgCode = plannerModel.primaryStatus.code;
            String destCode = plannerModel.secondaryStatus.code;

            DepartureVisionViewModel state = searchState;
            // Database rows carry no capacity data, so capacity stays null on this path, unlike
            // the API path.
            state.capacity = null;
            state.train = train;
            state.stopName = stationName;
            state.departureStatus = null;
            state.stops = train.getSTOPS();

            searchState.stopName = stationName;
            searchState.tripIndex = 2;
            DvStopsMainFragment fragment = new DvStopsMainFragment();

            // The stops screen replaces whatever is in frame_layout and is added to the back stack
            // under "dvstopslist", so Back returns to these trip details.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.frame_layout, fragment, "dvstopslist");
            transaction.addToBackStack("dvstopslist");
            transaction.commit();
        }
        setProgressVisible(false);
    }

    /**
     * Handles the outcome of an API request. actionId 0 with data handles only
     * DEPARTURE_VISION_STOPS responses; actionId 0 without data and actionId -1 fall back to the
     * database when a train id is stored; any other actionId only hides the progress indicator.
     */
    @Override
    public void onUiAction(int actionId, ApiRequestType requestId, JSONObject data) {
        setProgressVisible(false);
        if (actionId == 0) {
            if (data != null) {
                boolean isData = true;
                // Responses for other request types are ignored without any dialog.
                if (requestId != ApiRequestType.DEPARTURE_VISION_STOPS) {
                    return;
                }
                try {
                    Gson mapper = new Gson();
                    DVStopsResponseData response = mapper.fromJson(data.toString(), DVStopsResponseData.class);

                    DVStopsResponseData.Train.STOPS stops = response.getTrain().getSTOPS();
                    DVStopsResponseData.Train.CAPACITY capacity = response.getTrain().getCapacity();

                    XeroxLogger.LogDbg(logTag, "notifyListener  DV capacity data : " + data.toString());
                    // A stop list that is present but empty clears the stored stops and capacity
                    // but neither navigates nor shows an error.
                    if (stops != null) {
                        int stopCount = stops.getSTOP().size();
                        searchState.stops = null;
                        searchState.capacity = null;
                        if (stopCount == 0)
                            isData = false;

                        if (isData) {
                            String orgCode = plannerModel.primaryStatus.code;
                            String destCode = plannerModel.secondaryStatus.code;

                            DepartureVisionViewModel state = searchState;
                            state.departureStatus = null;
                            // Capacity from the response is kept for the stops screen.
                            state.capacity = capacity;
                            state.train = response.getTrain();
                            state.stopName = stationName;

                            searchState.stops = stops;
                            searchState.stopName = stationName;
                            searchState.tripIndex = 2;
                            DvStopsMainFragment fragment = new DvStopsMainFragment();

                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fm.beginTransaction();
                            transaction.replace(R.id.frame_layout, fragment, "dvstopslist");
                            transaction.addToBackStack("dvstopslist");
                            transaction.commit();
                        }
                    } else {
                        // With no stop list in the response, the database copy is used when a
                        // train id is known.
                        if (searchState.messageTitle != null) {
                            this.loadStopsFromDb();
                        } else {
                            showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_error_msg));
                        }
                    }
                    // This return skips the error dialog below, so only an exception while parsing
                    // or navigating reaches it.
                    return;
                } catch (Exception ex) {
                    CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
                }
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
            } else {
                // Load DB data
                if (searchState.messageTitle != null) {
                    this.loadStopsFromDb();
                } else {
                    showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                }
            }
        } else if (actionId == -1) {
            // On failure, the database fallback is tried before the server's status message is
            // shown.
            if (searchState.messageTitle != null) {
                this.loadStopsFromDb();
            } else {
                showStatusMessage(data, getString(R.string.title_activity_depature_vision));
            }
        }
    }

}
