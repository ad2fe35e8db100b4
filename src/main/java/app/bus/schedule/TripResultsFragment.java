/*
 * Shows bus itineraries between an origin and a destination for a chosen date and time, and lets
 * the user swap the ends, change the date or time, and save the pair as a favorite. onCreate
 * copies the stops and the current schedule from the activity-scoped BusScheduleViewModel.
 * onCreateView fills the labels, derives hour, minute and ampm, and attaches a
 * BusScheduleTripResultsAdapter. The reverse icon and TripDateSetListener call fetchSchedules,
 * which sends the stops, the date read from dateView and the time fields through a
 * BusScheduleHandler. onUiAction takes replies and replaces the adapter's data when a reply holds
 * itineraries.
 */
package app.bus.schedule;

import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.favorites.FavoriteStationContent;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.BusScheduleHandler;
import app.viewmodel.BusScheduleViewModel;

import com.ixveno.njtapp.NetworkModule.Model.BusScheduleResponseData;
import com.ixveno.njtapp.NetworkModule.Model.LegItem;
import com.ixveno.njtapp.NetworkModule.Model.LegsItem;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TripResultsFragment extends BaseFragment implements View.OnClickListener, BusScheduleTripResultsAdapter.ItineraryClickHandler, UiActionCallback {
    public BusScheduleViewModel viewModel;
    /**
     * The current ends of the search; the reverse icon swaps them, and fetchSchedules and
     * findFavorite read them.
     */
    public BusRouteRepository.BusStation origin, destination;
    /**
     * onUiAction treats 0 as success and -1 as a failure with a status message; any other code
     * only hides the progress indicator.
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * Starts as the view model's response and is replaced only by a reply with at least one
     * itinerary; fillStationLabels reads its first itinerary.
     */
    public BusScheduleResponseData schedule;
    public TextView dateView, timeView, ticketOrigin, ticketDest;
    public RecyclerView resultsList;
    public BusScheduleTripResultsAdapter resultsAdapter;
    /**
     * ampm, hour and minute go out with every search. onCreateView fills them from the view model.
     */
    public String ampm = "";
    public String hour = "";
    public String minute = "";
    public AppCompatImageView favIcon;
    /**
     * Whether the current origin and destination match a saved favorite; it decides the icon and
     * whether a tap adds or removes the favorite.
     */
    public boolean isFavorite = false;
    public FavoriteStationContent favorites;
    /**
     * Set by findFavorite only on a match, so when no match is found it still holds the previous
     * match.
     */
    public FavoriteStationContent.FavoriteItem favEntry;

    // region Fragment Overrides

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.trip_results);
        screenPrefix = getString(R.string.bus_schedules);
        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
        }
        // Activity-scoped, so the stops and response are whatever the activity's view model holds
        // when this fragment is created.
        viewModel = new ViewModelProvider(getActivity()).get(BusScheduleViewModel.class);
        origin = viewModel.primaryStatus;
        destination = viewModel.secondaryStatus;
        schedule = viewModel.busScheduleResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_trips_result_date_time, container, false);
        try {
            dateView = view.findViewById(R.id.tv_selected_date);
            dateView.setOnClickListener(this);
            AppHelper.getTodayDate();
            // The label text comes from viewModel.startName; fetchSchedules parses it back with
            // the pattern MMM d, yyyy, so it has to be in that form.
            dateView.setText(AppHelper.underlineText(viewModel.startName));
            tintIcons(view);
            AppCompatImageView reverseIcon = view.findViewById(R.id.img_schedule_reverse);
            reverseIcon.setOnClickListener(this);
            ticketOrigin =  (TextView) view.findViewById(R.id.tv_ticket_org);
            ticketDest =  (TextView) view.findViewById(R.id.tv_ticket_dest);
            // fillStationLabels throws when the schedule has no itinerary or legs. The catch below
            // then skips every later step, leaving the time label, results list and favorite icon
            // unset.
            fillStationLabels();
            AppCompatImageView timeIcon = (AppCompatImageView) view.findViewById(R.id.img_time);
            timeIcon.setVisibility(View.VISIBLE);
            TextView timeLabel = (TextView) view.findViewById(R.id.tv_time);
            timeLabel.setVisibility(View.VISIBLE);
            timeView = view.findViewById(R.id.tv_selected_time);
            timeView.setOnClickListener(this);
            timeView.setVisibility(View.VISIBLE);
            // lineId and lineType are read as the 24-hour hour and the minute; the time picker
            // opens with the same two values.
            int hours = this.viewModel.lineId;
            int mins = this.viewModel.lineType;
            // Feeds the label and the ampm that fetchSchedules sends.
            this.ampm = this.viewModel.lineName;
            String selTime = "";
            // Show the stored 24-hour value on a 12-hour clock
            if (hours < 12) {
                 // Before noon the hour is kept, except that 0 shows as 12: 0:07 sends hour 00 and
                 // shows 12:07.
                 this.hour = String.format("%02d", hours);
                 this.minute = String.format("%02d", mins);
                selTime= String.format("%s:%s %s",(hours == 0) ? 12 : hours, this.minute , ampm);
            }
            else
            {
                // From noon on, the hour drops by 12 and the 12-hour value is what gets sent.
                // 15:05 gives hour 03, minute 05 and the label 3:05 plus ampm; 12:30 gives hour 00
                // and the label 12:30.
                hours = hours - 12;
                this.hour = String.format("%02d", hours);;
                this.minute = String.format("%02d", mins);;
                selTime= String.format("%s:%s %s",(hours == 0) ? 12 : hours, this.minute,ampm);
            }

            timeView.setText(AppHelper.underlineText(selTime));
            Context context = view.getContext();
            resultsList = view.findViewById(R.id.recvw_sc_trips_list);
            resultsList.setLayoutManager(new LinearLayoutManager(context));
            // The fragment is the adapter's ItineraryClickHandler.
            resultsAdapter = new BusScheduleTripResultsAdapter(schedule,origin, destination , this);
            resultsList.setAdapter(resultsAdapter);
            // favorites must exist before findFavorite runs, and findFavorite also sets favEntry
            // so a later tap can remove the favorite.
            favorites = new FavoriteStationContent();
            isFavorite = findFavorite();
            favIcon = (AppCompatImageView) view.findViewById(R.id.img_favstation);
            favIcon = (AppCompatImageView)view.findViewById(R.id.img_favstation);
            if (isFavorite)
            {
                favIcon.setImageResource(R.drawable.ic_new_fav_selected);
            }
            else
            {
                favIcon.setImageResource(R.drawable.ic_new_fav_unselect);
            }

            favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Nothing changes when ensureLoggedIn returns false.
                        if (ensureLoggedIn())
                        {
                            if (isFavorite) {
                                // favEntry is the entry findFavorite last matched.
                                favorites.updateStationItem(favEntry);
                                isFavorite = false;
                                favIcon.setImageResource(R.drawable.ic_new_fav_unselect);
                            } else {
                                // Stores both ends, with coordinates and codes, as JSON under the
                                // BusSchedule module. findFavorite later matches on the two
                                // descriptions and the origin coordinates.
                                JSONObject favSearch = new JSONObject();
                                favSearch.put("originDesc",origin.description);
                                favSearch.put("originLat",origin.latitude);
                                favSearch.put("originLong",origin.longitude);
                                favSearch.put("orgstationid",origin.code);
                                favSearch.put("destDesc",destination.description);
                                favSearch.put("destLat",destination.latitude);
                                favSearch.put("destLong",destination.longitude);
                                favSearch.put("deststationid",destination.code);
                                // isFavorite and the icon change only when the insert returns true.
                                if (true == favorites.insertStationItem("BusSchedule","BusSchedule",favSearch.toString())) {
                                    isFavorite = true;
                                    // Rerun so favEntry points at the entry just saved, which lets
                                    // the next tap remove it.
                                    findFavorite();
                                    favIcon.setImageResource(R.drawable.ic_new_fav_selected);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.newBuilder("onCreateView -  Exception: "),logTag);
                    }
                }
            });
        } catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // endregion

    // region View.OnClickListener Overrides

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // Swaps the ends, relabels and searches again with the current date and time. The
            // favorite state is recomputed for the swapped pair.
            case R.id.img_schedule_reverse:
                BusRouteRepository.BusStation fromStation = origin;
                origin = destination;
                destination = fromStation;
                ticketOrigin.setText(origin.description);
                ticketDest.setText(destination.description);
                if (favIcon != null) {
                    isFavorite = findFavorite();
                    favIcon.setImageResource(isFavorite ? R.drawable.ic_new_fav_selected : R.drawable.ic_new_fav_unselect);
                }
                fetchSchedules();
                break;
            case R.id.tv_selected_date:
                Calendar startTime = Calendar.getInstance();
                TripDateSetListener listenrDate = new TripDateSetListener(this);
                BusScheduleViewModel model = this.viewModel;
                // tripType, endId and startId fill the picker's year, month and day slots in that
                // order. The minimum date of now keeps past days out of reach, and the chosen date
                // goes to TripDateSetListener.
                DatePickerDialog tripDatePicker = new DatePickerDialog(getContext(), listenrDate, model.tripType, model.endId, model.startId);
                Calendar calendar = Calendar.getInstance();
                tripDatePicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
                tripDatePicker.show();
                break;
            case R.id.tv_selected_time:
                TripTimeSetListener listenrTime = new TripTimeSetListener(this);
                BusScheduleViewModel timecalc = this.viewModel;
                // Opens at lineId and lineType as hour and minute; false selects the 12-hour
                // picker.
                TimePickerDialog tripTimePicker =new TimePickerDialog(getContext(),listenrTime,timecalc.lineId,timecalc.lineType,false);
                tripTimePicker.show();
                break;
        }
    }

    // endregion

    // region UiActionCallback Overrides

    @Override
    public void onUiAction(int statusCode, ApiRequestType request, JSONObject message) {
        // Hidden first for every status, matching the setProgressVisible(true) at the start of
        // fetchSchedules.
        setProgressVisible(false);
        if (statusCode == SUCCESS_CODE) {
            try {
                // A reply with ErrorMessage shows that text in a dialog and leaves the current
                // results in place.
                if (message.has("ErrorMessage")) {
                    String msg = message.getString("ErrorMessage");
                    showDialog(getString(R.string.bus_schedule_error),msg);
                }
                else {
                    BusScheduleResponseData busScheduleResponse = new Gson().fromJson(message.toString(), BusScheduleResponseData.class);
                    // A reply with no itineraries is ignored, so the previous results stay listed
                    // without any notice.
                    if (busScheduleResponse.getItineraries().size() > 0) {
                        schedule = busScheduleResponse;
                        // The adapter's fields are overwritten directly, so notifyDataSetChanged
                        // is what makes the list redraw.
                        resultsAdapter.busSchedule = busScheduleResponse;
                        resultsAdapter.itineraries = busScheduleResponse.getItineraries();
                        resultsAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
            }
        }
        else if (statusCode == -1){
            showStatusMessage(message, getString(R.string.bus_schedule_error));
        }
    }

    // endregion

    // region Helper Methods

    public final boolean findFavorite() {
        // Scans the BusSchedule favorites in order and stops at the first whose origin
        // description, destination description, origin latitude and origin longitude equal the
        // current stops'. These are compared as strings, ignoring case; destination coordinates
        // are not compared. An entry whose favInfo isn't valid JSON or lacks a key is logged and
        // skipped.
        boolean isFav = false;
        ArrayList<FavoriteStationContent.FavoriteItem> favList = favorites.getFavStationsForModule("BusSchedule");
        for (int i = 0; i < favList.size(); i++) {
            FavoriteStationContent.FavoriteItem item = favList.get(i);
            try {
                String fav = item.favInfo;
                JSONObject searchObj = new JSONObject(fav);
                String fromStation = searchObj.getString("originDesc");
                String toStation = searchObj.getString("destDesc");
                String fromLat  = searchObj.getString("originLat");
                String fromLong = searchObj.getString("originLong");
                if ((fromStation.equalsIgnoreCase(origin.description)) && (toStation.equalsIgnoreCase(destination.description)) && (fromLat.equalsIgnoreCase(origin.latitude)) && (fromLong.equalsIgnoreCase(origin.longitude)))
                {
                    isFav = true;
                    favEntry = item;
                    break;
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("isFavItem -  Exception: "), logTag);
            }
        }
            return isFav;
    }

    public final void tintIcons(View view) {
        AppCompatImageView originIcon = view.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(originIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
        AppCompatImageView destStation = view.findViewById(R.id.img_station_dest);
        ImageViewCompat.setImageTintList(destStation, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));
        AppCompatImageView reverseIcon = view.findViewById(R.id.img_schedule_reverse);
        ImageViewCompat.setImageTintList(reverseIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));
        AppCompatImageView dateIcon = view.findViewById(R.id.img_date);
        ImageViewCompat.setImageTintList(dateIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));
        AppCompatImageView timeIcon = view.findViewById(R.id.img_time);
        ImageViewCompat.setImageTintList(timeIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorWhite)));
    }

    public final void fetchSchedules() {
        try {
            setProgressVisible(true);
            // Each search sends the same keys: time is always the fixed D, and the date goes out
            // converted from MMM d, yyyy to MM/dd/yyyy.
            HashMap<String, String> params = new HashMap<>();
            params.put("originDesc", origin.description);
            params.put("destDesc", destination.description);
            params.put("originLatLong", String.format("%s,%s", origin.latitude, origin.longitude));
            params.put("destLatLong", String.format("%s,%s", destination.latitude, destination.longitude));
            params.put("date", AppHelper.formatDateWithFormat(dateView.getText().toString(), "MMM d, yyyy", "MM/dd/yyyy"));
            params.put("time", "D");
            params.put("ampm",this.ampm);
            params.put("hour",this.hour);
            params.put("minute",this.minute);
            BusScheduleHandler handler = new BusScheduleHandler();
            // The handler is given this fragment as sender; onUiAction, from UiActionCallback, is
            // where replies are handled here.
            handler.sender = this;
            handler.execute(params);
        } catch (Exception e) {
            // Hides the progress indicator shown at the start, since the request may never have
            // gone out.
            setProgressVisible(false);
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getSchedules -  Exception: "), logTag);
        }
    }

    public final void fillStationLabels()
    {
        // Only the first itinerary's first leg group is read. The origin label comes from the
        // first leg's boarding stop and the destination label from the last leg's alighting stop,
        // so a single leg sets both. An empty itinerary or leg list throws. The reverse action
        // relabels from station descriptions instead of calling this.
        LegsItem leg = schedule.getItineraries().get(0).getLegs().get(0);
        int legCount = leg.getLeg().size();
        for (int j = 0; j < legCount; j++) {
            LegItem legItem = leg.getLeg().get(j);
            if (j == 0)
            {
                ticketOrigin.setText(legItem.getOnstop());
            }
            if (j == legCount-1)
            {
                ticketDest.setText(legItem.getOffstop());
            }
        }
    }

    // endregion

}
