/*
 * Shows trip planner results for a chosen origin, destination, date and time, and lets the user
 * swap the stations or change the date and time to search again. onCreate takes its state from the
 * activity's TripPlannerViewModel, and onCreateView needs that state to fill the header from the
 * stored request parameters and to hand the stored response to a TripResultsAdapter.
 * fetchSchedules rewrites requestParams and sends them through TripPlannerHandler, whose reply
 * arrives in onUiAction and reloads the adapter, alert rows included. Row taps open
 * TripDetailsFragment or the alert's link.
 */
package app.wellenia.ui;

import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.TripPlannerResponseData;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.TripPlannerHandler;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.TripPlannerViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the click handler for its own header views, as the adapter's action listener and as the
 * request handler's callback.
 */
public class TripResultsDateFragment extends BaseFragment implements View.OnClickListener,
        TripResultsAdapter.OnTripActionListener, UiActionCallback {
    public TripResultsAdapter adapter;
    public RecyclerView tripsList;
    public TripPlannerViewModel searchModel;
    /**
     * Same map object as the view model's stopMap, so the keys that fetchSchedules writes are
     * visible through the view model too.
     */
    public HashMap<String, String> requestParams;
    public BusRouteRepository.TripPlannerStation origin;
    public BusRouteRepository.TripPlannerStation destination;
    public TripPlannerResponseData tripPlannerData;
    public TextView dateView;
    public TextView timeView;
    public TextView originView;
    public TextView destinationView;
    /**
     * suffix, hour and minute hold the two-digit time parts sent by fetchSchedules; onCreateView
     * seeds them from requestParams.
     */
    public String suffix = "";
    public String hour = "";
    public String minute = "";
    /**
     * onCreate replaces this with the view model's searchType. It is sent as the "time" request
     * parameter.
     */
    public String time = "D";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.trip_options);
        screenPrefix = getString(R.string.nav_trip_planner);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
        }

        searchModel = new ViewModelProvider(getActivity()).get(TripPlannerViewModel.class);
        origin = searchModel.primaryStatus;
        destination = searchModel.secondaryStatus;
        time = searchModel.searchType;
        tripPlannerData = searchModel.plannerResponse;
        requestParams = searchModel.stopMap;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Any exception while filling the header, for example a missing or non-numeric Hour or
        // Minute, is caught and logged. The inflated view is still returned, possibly without a
        // list adapter.
        View v = inflater.inflate(R.layout.fragment_tp_trips_result_date_time, container, false);
        try {

            AppCompatImageView interlineButton = v.findViewById(R.id.img_schedule_reverse);
            interlineButton.setOnClickListener(this);

            tintStationIcons(v);

            originView = v.findViewById(R.id.tv_ticket_org);
            originView.setText(origin.name);


            destinationView = v.findViewById(R.id.tv_ticket_dest);
            destinationView.setText(destination.name);


            AppCompatImageView imgTime = v.findViewById(R.id.img_time);
            imgTime.setVisibility(View.VISIBLE);

            TextView textView = v.findViewById(R.id.tv_time);
            textView.setVisibility(View.VISIBLE);

            timeView = v.findViewById(R.id.tv_selected_time);
            timeView.setOnClickListener(this);
            timeView.setVisibility(View.VISIBLE);
            String hour = requestParams.get("Hour");
            String min = requestParams.get("Minute");
            String datePickerDate = requestParams.get("datepicker");

            dateView = v.findViewById(R.id.tv_selected_date);
            dateView.setOnClickListener(this);
            // searchId holds the displayed date text, in the MMM d, yyyy form that is parsed just
            // below and again in fetchSchedules.
            dateView.setText(AppHelper.underlineText(searchModel.searchId));
            // isLoading records whether the search date lies after the current instant.
            if (AppHelper.parseDateWithPattern(searchModel.searchId, "MMM d, yyyy").after(new Date())) {
                searchModel.isLoading = true;
            } else {
                searchModel.isLoading = false;
            }

            int hourInt = Integer.parseInt(hour);
            int minuteInt = Integer.parseInt(min);
            suffix = requestParams.get("Suffix");

            // Zero-pads the parts, e.g. hour 9 and minute 5 become 09 and 05.
            this.hour = String.format("%02d", hourInt);
            this.minute = String.format("%02d", minuteInt);
            // Hour 0 is displayed as 12, so hour 0, minute 5 and suffix AM read as 12:05 AM, while
            // this.hour stays 00 for the request.
            String timeText = String.format("%s:%s %s",
                    hourInt == 0 ? String.format("%02d", 12) : this.hour,
                    this.minute, suffix);
            timeView.setText(AppHelper.underlineText(timeText));


            Context context = v.getContext();
            tripsList = v.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));
            // This fragment is passed as the listener, so row taps come back to onTripSelected and
            // onLinkClicked.
            adapter = new TripResultsAdapter(tripPlannerData,
                    origin,
                    destination, this);
            tripsList.setAdapter(adapter);


        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return v;
    }


    @Override
    public void onUiAction(final int id, final ApiRequestType target,
                           final JSONObject response) {
        // Hides the progress shown by fetchSchedules before handling either outcome.
        setProgressVisible(false);
        // id 0 carries a response body; -1 reports a failure through showStatusMessage; other ids
        // are ignored.
        if (id == 0) {
            try {

                // A response with an ErrorMessage key is shown in a dialog and the current list
                // stays.
                if (response.has("ErrorMessage")) {

                    String value = response.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), value);

                } else {


                    TripPlannerResponseData responseData =
                            new Gson().fromJson(response.toString(), TripPlannerResponseData.class);


                    // An empty result leaves the previous list in place. Otherwise the order
                    // matters: a fresh list, then loadRedNotices for alerts, then the trips, so
                    // alerts appear first and dismissed ones are filtered out.
                    if (responseData.getItineraries().size() > 0) {
                        this.tripPlannerData = responseData;
                        adapter.tripPlannerData = responseData;

                        adapter.itineraries = new ArrayList<>();
                        adapter.loadRedNotices();
                        adapter.itineraries.addAll(adapter.tripPlannerData.getItineraries());
                        adapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
            }
        } else if (id == -1) {
            showStatusMessage(response, getString(R.string.trip_options));
        }
    }

    @Override
    public void onTripSelected(ItinerariesItem itineraryItem) {

        TripDetailsFragment detailsFragment = new TripDetailsFragment();
        // The chosen itinerary is stored in the shared view model before the details screen
        // replaces this one.
        searchModel.itinerary = itineraryItem;
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added to the back stack so Back returns to these results.
        fragmentTransaction.replace(R.id.frame_layout, detailsFragment, "tripplannerdetails");
        fragmentTransaction.addToBackStack("tripplannerdetails");
        fragmentTransaction.commit();
    }

    @Override
    public void onLinkClicked(ItinerariesItem itineraryItem) {
        // Opens the URL stored in the alert row's exmodified field.
        openUrl(itineraryItem.getExmodified());
    }

    /**
     * Tints the station, swap, date and time icons; needs an attached context, since getContext is
     * used.
     */
    public final void tintStationIcons(final View v) {
        AppCompatImageView imageView = v.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.colorOrgStation)));

        imageView = v.findViewById(R.id.img_station_dest);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.colorDestStation)));

        imageView = v.findViewById(R.id.img_schedule_reverse);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.colorWhite)));

        imageView = v.findViewById(R.id.img_date);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.colorWhite)));

        imageView = v.findViewById(R.id.img_time);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                R.color.colorWhite)));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_schedule_reverse:
                // Swaps origin and destination locally, updates the labels and searches again at
                // once; the view model's primaryStatus and secondaryStatus keep their old values.
                BusRouteRepository.TripPlannerStation temp = origin;
                origin = destination;
                destination = temp;
                originView.setText(origin.name);
                destinationView.setText(destination.name);
                this.fetchSchedules();
                break;
            case R.id.tv_selected_date:
                // date picker
                Calendar c = Calendar.getInstance();

                // The picker opens on the year, month and day held in searchModel.walkDistance,
                // endIndex and startIndex, in that order of the DatePickerDialog arguments.
                DatePickerDialog dialog = new DatePickerDialog(getContext(),
                        new ScheduleDateListener(this),
                        searchModel.walkDistance,
                        searchModel.endIndex,
                        searchModel.startIndex);

                c = Calendar.getInstance();
                // Days before today cannot be chosen.
                dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tv_selected_time:
                // Initial hour and minute come from searchModel.maxTransfers and maxResults; false
                // selects 12-hour display.
                TimePickerDialog mTimePicker = new TimePickerDialog(getContext(),
                        new ScheduleTimeListener(this),
                        searchModel.maxTransfers,
                        searchModel.maxResults,
                        false);

                mTimePicker.show();
                break;
        }

    }

    /**
     * Writes the current stations, date and time into requestParams, then starts
     * TripPlannerHandler with this fragment as sender, so the reply reaches onUiAction.
     */
    public final void fetchSchedules() {
        try {
            setProgressVisible(true);
            // Coordinates are sent as "latitude,longitude" strings for both ends.
            String linkedLatLng = String.format("%s,%s",
                    origin.latitude, origin.longitude);
            requestParams.put("TravelFromLatLong", linkedLatLng);

            linkedLatLng = String.format("%s,%s", destination.latitude,
                    destination.longitude);
            requestParams.put("TravelToLatLong", linkedLatLng);
            requestParams.put("starting_street_address", origin.shortName);
            requestParams.put("dest_street_address", destination.shortName);

            if (AppHelper.parseDateWithPattern(dateView.getText().toString(), "MMM d, yyyy").after(new Date())) {
                searchModel.isLoading = true;
            } else {
                searchModel.isLoading = false;
            }
            // The displayed date is converted for the request, from MMM d, yyyy text into
            // MM/dd/yyyy form.
            String date = AppHelper.formatDateWithFormat(dateView.getText().toString(), "MMM d, yyyy", "MM/dd/yyyy");
            requestParams.put("Hour", hour);
            requestParams.put("Minute", minute);
            requestParams.put("Suffix", suffix);
            requestParams.put("datepicker", date);
            requestParams.put("time", time);

            TripPlannerHandler handler = new TripPlannerHandler();
            handler.sender = this;
            handler.execute(requestParams);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getSchedules -  Exception: "), logTag);
        }
    }
}
