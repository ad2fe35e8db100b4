/*
 * Lists the light rail trips between two stations for a chosen date and lets the user swap the
 * stations, pick another date, save the pair as a favorite and open a trip's legs. onCreate reads
 * the origin, destination and first schedule from the activity-scoped LightRailViewModel, and
 * swaps and trip picks are written back to it so other fragments of the activity see the same
 * state. loadSchedules sends a request built from the stations and dateText with this fragment as
 * sender. onUiAction then shows an error or gives the parsed trips, trimmed by filterTrips when
 * the date is today, to the adapter. onCreateView must run first, since it sets dateText,
 * favoriteIcon and favoritesStore.
 */
package app.lightrail.station;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.NetworkModule.Model.LightRailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.LightRailScheduleHandler;
import app.viewmodel.LightRailViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * A fragment listing the light rail trips between the selected stations for the selected date.
 */
public class TripResultsFragment extends BaseFragment implements View.OnClickListener, LightRailScheduleTripAdapter.TripSelectionListener, UiActionCallback {

    public static final int UNSET_CODE = 0;
    /**
     * Holds the selected date in MMM d, yyyy form; loadSchedules reads this text back as the
     * request date, so it must keep that pattern.
     */
    public TextView dateText;


    /**
     * The schedule on show; replaced in onUiAction only when a response carries a trip list.
     */
    public LightRailScheduleResponseData scheduleData;
    /**
     * Kept in step with viewModel.liveStatus and viewModel.scheduleStatus, including after a swap.
     */
    public LightRailStationContent.Station origin, destination;


    public RecyclerView tripsList;


    public LightRailScheduleTripAdapter adapter;

    public FavoriteStationContent favoritesStore;
    public AppCompatImageView favoriteIcon;
    /**
     * The stored favorite matching the current stations, set by hasSavedFavorite and cleared on
     * swap.
     */
    public FavoriteStationContent.FavoriteItem favoriteEntry;


    public LightRailViewModel viewModel;


    /**
     * Whether the current pair is saved; it picks the star icon and whether a tap saves or
     * updates.
     */
    public boolean isFavorite;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TripResultsFragment() {
        Calendar.getInstance();
        isFavorite = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.trip_results);
        screenPrefix = getString(R.string.light_rail_schedules);

        if (getArguments() != null) {
            final int mColumnCount = getArguments().getInt("column-count");
        }

        // Activity scope lets this fragment and TripDetailsFragment share one view model instance.
        viewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);

        origin = viewModel.liveStatus;
        destination = viewModel.scheduleStatus;
        scheduleData = viewModel.schedule;

    }

    /**
     * Tints the origin and destination markers with their station colors and the reverse and date
     * icons white; it needs the inflated root and an attached context.
     */
    public final void tintStationIcons(View rootView) {
        AppCompatImageView staionorg = rootView.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(staionorg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));

        staionorg = ((AppCompatImageView) rootView.findViewById(R.id.img_station_dest));
        ImageViewCompat.setImageTintList(staionorg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));

        staionorg = ((AppCompatImageView) rootView.findViewById(R.id.img_schedule_reverse));
        ImageViewCompat.setImageTintList(staionorg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));

        staionorg = ((AppCompatImageView) rootView.findViewById(R.id.img_date));
        ImageViewCompat.setImageTintList(staionorg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));


    }


    @Override
    public void onClick(View view) {


        // Only the date text and the reverse icon register this fragment as their click listener.
        switch (view.getId()) {
            case R.id.img_schedule_reverse:
                // Swap example: origin A and destination B; A is kept in oldOrigin, origin and
                // liveStatus become B, and destination and scheduleStatus become A.
                LightRailStationContent.Station oldOrigin = origin;
                origin = viewModel.liveStatus = destination;
                destination = viewModel.scheduleStatus = oldOrigin;
                // Cleared first so the old direction's entry is not kept when no favorite matches
                // the reversed pair.
                favoriteEntry = null;
                isFavorite = hasSavedFavorite();
                favoriteIcon.setImageResource(isFavorite ? R.drawable.ic_new_fav_selected : R.drawable.ic_new_fav_unselect);
                loadSchedules();
                break;

            case R.id.tv_selected_date:

                // DatePickerDialog takes year, month and dayOfMonth in that order, so trackIndex,
                // platformIndex and stationIndex fill those slots; the pick goes to
                // ScheduleDateListener.
                DatePickerDialog retval = new DatePickerDialog(getContext(), new ScheduleDateListener(this),
                        viewModel.trackIndex,
                        viewModel.platformIndex,
                        viewModel.stationIndex
                );
                Calendar today = Calendar.getInstance();
                // Setting the minimum to now keeps earlier days from being picked.
                retval.getDatePicker().setMinDate(today.getTimeInMillis());
                retval.show();
        }

    }

    public final void loadSchedules() {
        try {

            // Hidden again in onUiAction or in the catch below.
            setProgressVisible(true);


            HashMap<String, String> arrparams = new HashMap<String, String>();
            arrparams.put("OriginDescription", origin.stopName);
            arrparams.put("DestDescription", destination.stopName);
            arrparams.put("selOrigin", origin.atisId);
            arrparams.put("selDestination", destination.atisId);
            arrparams.put("selLineCode", origin.lineCode);
            arrparams.put("selLineDescription", origin.lineDesc);
            // Rewrites the shown date from the MMM d, yyyy pattern to MM/dd/yyyy for the request.
            arrparams.put("datepicker", AppHelper.formatDateWithFormat(dateText.getText().toString(), "MMM d, yyyy", "MM/dd/yyyy"));


            // getView must be non-null, so this runs only after onCreateView; it refreshes the
            // header because a swap changes the stations.
            TextView journeyText = getView().findViewById(R.id.tv_ticket_org);
            journeyText.setText(origin.stopName);
            journeyText = getView().findViewById(R.id.tv_ticket_dest);
            journeyText.setText(destination.stopName);


            // A new handler per request, with this fragment, a UiActionCallback, set as its sender
            // before execute.
            LightRailScheduleHandler handler = new LightRailScheduleHandler();
            handler.sender = this;
            handler.execute(arrparams);


        } catch (Exception e) {

            // Any failure is logged and the spinner shown above is hidden.
            XeroxLogger.LogErr(logTag,
                    CommonUtils.newBuilder("getSchedules -  Exception: ").append(e.getMessage())
                            .toString());
            setProgressVisible(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_trips_result_date, container, false);

        try {

            // The date text and the reverse icon both route to this fragment's onClick.
            dateText = view.findViewById(R.id.tv_selected_date);
            dateText.setOnClickListener(this);


            tintStationIcons(view);

            AppCompatImageView staionorg = view.findViewById(R.id.img_schedule_reverse);
            staionorg.setOnClickListener(this);


            TextView journeyText = (TextView) view.findViewById(R.id.tv_ticket_org);
            journeyText.setText(origin.stopName);
            journeyText = (TextView) view.findViewById(R.id.tv_ticket_dest);
            journeyText.setText(destination.stopName);

            // viewModel.stationName is used as the shown date text here and is checked as a date
            // in onUiAction.
            dateText.setText(AppHelper.underlineText(viewModel.stationName));

            // Set the adapter
            Context context = view.getContext();
            tripsList = (RecyclerView) view.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));

            // Passes this fragment, which implements TripSelectionListener, to the adapter; a
            // tapped trip reaches showTripDetails through TripDetailsClickListener.
            adapter = new LightRailScheduleTripAdapter(scheduleData, origin, destination, this);
            tripsList.setAdapter(adapter);

            //Handles favoriting and unfavoriting the selected station
            favoritesStore = new FavoriteStationContent();

            // favoritesStore must exist before this call, since hasSavedFavorite queries it.
            isFavorite = hasSavedFavorite();

            favoriteIcon = view.findViewById(R.id.img_favstation);
            if (isFavorite) {
                favoriteIcon.setImageResource(R.drawable.ic_new_fav_selected);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_new_fav_unselect);
            }

            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Nothing happens unless ensureLoggedIn returns true.
                        if (ensureLoggedIn()) {


                            // Tapping a saved favorite hands favoriteEntry to updateStationItem,
                            // flips the state and icon, and returns without saving.
                            if (isFavorite) {

                                favoritesStore.updateStationItem(favoriteEntry);
                                isFavorite = false;
                                favoriteIcon.setImageResource(R.drawable.ic_new_fav_unselect);

                                return;
                            }


                            // prepare rail info for favorite selecte
                            JSONObject jRail = new JSONObject();

                            // Stores the request keys plus station codes and the line short name;
                            // hasSavedFavorite later matches on only the two descriptions and two
                            // ids.
                            jRail.put("OriginDescription", origin.stopName);
                            jRail.put("selOrigin", origin.atisId);
                            jRail.put("orgstationcode", origin.stationCode);

                            jRail.put("DestDescription", destination.stopName);
                            jRail.put("selDestination", destination.atisId);
                            jRail.put("deststationcode", destination.stationCode);

                            jRail.put("selLineCode", origin.lineCode);
                            jRail.put("selLineDescription", origin.lineDesc);
                            jRail.put("selLineShortName", origin.lineShortName);


                            // The module name must equal the one hasSavedFavorite queries, or
                            // saved pairs are never found.
                            boolean opResult = favoritesStore.insertStationItem("LightRailSchedule", "LightRailSchedule", jRail.toString());
                            if (true == opResult) {
                                isFavorite = true;
                                // Its return value is ignored; it is called to point favoriteEntry
                                // at the newly stored item, so the next tap has an entry to pass
                                // to updateStationItem.
                                hasSavedFavorite();
                                favoriteIcon.setImageResource(R.drawable.ic_new_fav_selected);
                            }

                        }

                    } catch (JSONException e) {

                        // Only JSONException is caught here; other exceptions from the store are
                        // not handled in this listener.
                        CommonUtils.logJsonError(e,
                                CommonUtils.newBuilder("onCreateView -  Exception: "),
                                logTag);

                    }

                }
            });


        } catch (Exception e) {

            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("onCreateView -  Exception: "),
                    logTag);

        }

        return view;
    }

    /**
     * Scans the LightRailSchedule favorites for the first entry whose origin and destination names
     * and ids match, ignoring case, and stores it in favoriteEntry; unreadable entries are logged
     * and skipped, and on no match favoriteEntry is left as it was.
     */
    public final boolean hasSavedFavorite() {

        ArrayList<FavoriteStationContent.FavoriteItem> favoriteStations = favoritesStore.getFavStationsForModule("LightRailSchedule");

        for (int stationCount = 0; stationCount < favoriteStations.size(); stationCount++) {
            FavoriteStationContent.FavoriteItem favItem = favoriteStations.get(stationCount);
            try {
                JSONObject jFavInfo = new JSONObject(favItem.favInfo);

                if (jFavInfo.getString("OriginDescription").equalsIgnoreCase(origin.stopName) &&

                        jFavInfo.getString("DestDescription").equalsIgnoreCase(destination.stopName) &&

                        jFavInfo.getString("selOrigin").equalsIgnoreCase(origin.atisId) &&
                        jFavInfo.getString("selDestination").equalsIgnoreCase(destination.atisId)) {

                    favoriteEntry = favItem;
                    return true;
                }

            } catch (Exception e) {

                CommonUtils.logErrorMessage(e,
                        CommonUtils.newBuilder("isFavItem -  Exception: "),
                        logTag);
            }
        }
        return false;
    }

    @Override
    public void onUiAction(int i, ApiRequestType apiRequestType, JSONObject response) {

        // The spinner is hidden first, whatever the outcome.
        setProgressVisible(false);

        // Checking for success of network call
        if (i == 0) {
            try {
                // show the error message of the response, else parse and show the trips
                if (response.has("ErrorMessage")) {

                    // A response with ErrorMessage gets a dialog and leaves the current list
                    // unchanged.
                    String errorMessage = response.getString("ErrorMessage");

                    showDialog(getString(R.string.light_rail_schedules), errorMessage);
                    return;

                } else {

                    // Gson maps the whole response JSON onto the schedule model.
                    Gson converter = new Gson();
                    LightRailScheduleResponseData responseData = converter.fromJson(response.toString(),
                            LightRailScheduleResponseData.class);

                    // A missing trip list leaves the adapter showing its previous results.
                    if(responseData.getLRTrips() != null) {
                        scheduleData = responseData;
                        // For today's date, trips that have already left are dropped before the
                        // list is shown.
                        if (AppHelper.isToday(viewModel.stationName, "MMM d, yyyy"))
                            scheduleData = filterTrips(response);
                        // The adapter is given the stations and the trip list together so its rows
                        // match the current direction.
                        adapter.setAdapterInfo(scheduleData,
                                origin, destination,
                                scheduleData.getLRTrips());
                    }
                }

            } catch (Exception e) {

                CommonUtils.logErrorMessage(e,
                        CommonUtils.newBuilder("notifyListener -  Exception: "),
                        logTag);
            }
        } else { //show the network error

            showStatusMessage(response, getString(R.string.lr_schedule_error));
        }
    }

    /**
     * This method drops today's trips that have already departed
     *
     * @param response the schedule response
     * @return filtered schedule
     */
    public final LightRailScheduleResponseData filterTrips(JSONObject response) {

        Gson converter = new Gson();
        // scheduleData is the object just parsed in onUiAction, so clearing empties that list; the
        // response is parsed again to get an untouched list to walk.
        scheduleData.getLRTrips().clear();

        LightRailScheduleResponseData fullData = converter.fromJson(response.toString(),
                LightRailScheduleResponseData.class);

        // Once the first trip AppHelper does not report as passed is found, it and every later
        // trip are kept without more checks. Example: 8:00, 9:00 and 10:00 AM with the first two
        // reported as passed leave only 10:00 AM.
        for (int i = 0, isFirstTripSet = 0; i < fullData.getLRTrips().size(); i++) {

            LRTrips trip = fullData.getLRTrips().get(i);

            String departureTime = trip.getOnstoptime();
            if (isFirstTripSet == 0) {
                // The on-stop time is parsed with the hh:mm aaa pattern, as in "09:15 AM".
                if (!AppHelper.isTimePassedToday(departureTime, "hh:mm aaa")) {
                    isFirstTripSet = 1;
                    scheduleData.getLRTrips().add(trip);
                }

            } else {
                scheduleData.getLRTrips().add(trip);
            }
        }


        // Returns the same object as the field, now holding the filtered list, which is empty if
        // every trip has passed.
        return scheduleData;
    }

    /**
     * This method shows details of the selected trip
     *
     * @param trip the selected trip
     */
    @Override
    public void showTripDetails(LRTrips trip) {
        TripDetailsFragment tripDetailsFragment = new TripDetailsFragment();

        // Set before the transaction so TripDetailsFragment finds the trip in the view model
        // during its onCreate.
        viewModel.trips = trip;

        // Replaces the content frame and adds the change to the back stack, so Back returns to
        // this list.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_layout, tripDetailsFragment, "lrrailscheduletrips")
                .addToBackStack("lrrailtripdetails")
                .commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}
