/*
 * Collects a travel date and time for an already chosen origin and destination and requests bus
 * schedules for them. It reads both stations from the activity-scoped BusScheduleViewModel and
 * defaults the date and time to now in onCreateView. DatePickListener and TimePickListener let the
 * user change them, writing back into this fragment's text views, its ampm, hour and minute
 * fields, and the view model. The get-schedules button builds a parameter map and runs a
 * BusScheduleHandler with this fragment as sender. onUiAction handles the reply, either showing an
 * error or storing the parsed response in the view model and moving on to TripResultsFragment.
 */
package app.bus.schedule;

import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.BusScheduleResponseData;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.BusScheduleHandler;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.BusScheduleViewModel;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class BusScheduleOptionsFragment extends BaseFragment implements UiActionCallback, View.OnClickListener {

    /**
     * Both are taken from the view model in onCreate; the view shows their descriptions, and the
     * schedule request also sends their latitude and longitude.
     */
    public BusRouteRepository.BusStation originStation,destStation;
    public TextView dateText,timeText;
    /**
     * Captured once when the fragment is constructed; onCreateView reads its day, month and year
     * for the initial view model parameters.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Request values kept as strings: ampm holds the localized AM or PM text, and hour and minute
     * are two-digit 12-hour values with midnight and noon stored as "00"; onCreateView and
     * TimePickListener write them.
     */
    public String  ampm = "";
    public String  hour = "";
    public String  minute = "";
    public BusScheduleViewModel tripViewModel;

    public BusScheduleOptionsFragment(){}


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogInfo("BusScheduleOptionsFragment", "DISPLAYING PRODUCT LIST FOR SCHEDULES");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.bus_schedules);
        tripViewModel = new ViewModelProvider(getActivity()).get(BusScheduleViewModel.class);
        originStation = tripViewModel.primaryStatus;
        destStation = tripViewModel.secondaryStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rail_schedule_options, container, false);
        // Any failure while wiring the view is logged, and the partly set up view is still
        // returned.
        try {
            dateText = view.findViewById(R.id.tv_selected_date);
            dateText.setOnClickListener(this);
            String strDate = AppHelper.formatShortDate(Calendar.getInstance().getTime());
            dateText.setText(AppHelper.underlineText(strDate));
            // Seeds the view model with the shown date text and today's day, zero-based month and
            // year, so a request made without picking a date uses today.
            tripViewModel.setTripParams(dateText.getText().toString(), calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

            Button btnGetTrips = view.findViewById(R.id.btn_get_schedules);
            btnGetTrips.setOnClickListener(this);
            AppCompatImageView img_station_org = view.findViewById(R.id.img_station_org);
            ImageViewCompat.setImageTintList(img_station_org, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
            AppCompatImageView img_station_dest = view.findViewById(R.id.img_station_dest);
            ImageViewCompat.setImageTintList(img_station_dest, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));
            TextView tv_ticket_org = view.findViewById(R.id.tv_ticket_org);
            tv_ticket_org.setText(originStation.description);
            TextView tv_ticket_dest = view.findViewById(R.id.tv_ticket_dest);
            tv_ticket_dest.setText(destStation.description);
            TextView tv_time = view.findViewById(R.id.tv_time);
            tv_time.setVisibility(View.VISIBLE);
            this.timeText = view.findViewById(R.id.tv_selected_time);
            this.timeText.setOnClickListener(this);
            String strTime = "";
            // A fresh Calendar here makes the default time the moment the view is created, not
            // when the fragment was constructed.
            final Calendar c = Calendar.getInstance();
            // These locals shadow the hour and minute fields; the fields receive the formatted
            // strings below.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            if (hour<12) {
                this.ampm = getString(R.string.AM);
                this.hour = String.format("%02d",hour);
                this.minute = String.format("%02d",minute);
                // Midnight is shown as 12 while this.hour stays "00"; e.g. 00:07 gives "12:07 AM"
                // with hour "00".
                strTime = String.format("%s:%s %s", (hour == 0)?String.format("%02d",12):String.format("%02d",hour), String.format("%02d",minute), this.ampm);
            } else {
                this.ampm = getString(R.string.PM);
                // hour is kept in 12-hour form; only the displayed text shows 12 for 0
                hour -= 12;
                this.hour = String.format("%02d",hour);
                this.minute = String.format("%02d",minute);
                // E.g. 14:30 gives hour 2, this.hour "02" and "02:30 PM"; 12:15 gives hour 0, so
                // it shows "12:15 PM".
                strTime = String.format("%s:%s %s", (hour==0)?String.format("%02d",12):String.format("%02d",hour), String.format("%02d",minute), this.ampm);
            }

            this.timeText.setText(AppHelper.underlineText(strTime));
            // The view model receives the 12-hour int, which is 0 for both midnight and noon,
            // together with the AM or PM text.
            tripViewModel.setRouteInfo(hour,minute,this.ampm);
            this.timeText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), "BusScheduleOptionsFragment");
        }
        return view;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_date:
                Calendar calander = Calendar.getInstance();
                // The dialog opens on the year, month and day held in the view model's tripType,
                // endId and startId, in that order.
                DatePickerDialog dialog = new DatePickerDialog(
                        getContext(), new DatePickListener(this), tripViewModel.tripType,
                        tripViewModel.endId, tripViewModel.startId);
                Calendar cal = Calendar.getInstance();
                // Using the current time as the minimum keeps earlier days from being picked.
                dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tv_selected_time:
                // Opens on lineId as the hour of day and lineType as the minute, in 12-hour mode
                // because the last argument is false.
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        getContext(), new TimePickListener(this), tripViewModel.lineId,tripViewModel.lineType, false);
                timePickerDialog.show();
                break;
            case R.id.btn_get_schedules:
                try {

                    // Progress is hidden again in onUiAction, or in the catch below if building or
                    // starting the request throws.
                    setProgressVisible(true);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("originDesc", originStation.description);
                    params.put("destDesc", destStation.description);
                    // Coordinates are sent as the latitude and longitude joined by a comma.
                    params.put("originLatLong", String.format("%s,%s", originStation.latitude, originStation.longitude));
                    params.put("destLatLong", String.format("%s,%s", destStation.latitude, destStation.longitude));
                    // The shown date text is reparsed from the MMM d, yyyy pattern into
                    // MM/dd/yyyy, so the request depends on that text matching the pattern.
                    params.put("date", AppHelper.formatDateWithFormat(this.dateText.getText().toString(), "MMM d, yyyy", "MM/dd/yyyy"));
                    params.put("time", "D");

                    // These fields hold the latest time, because TimePickListener overwrites them
                    // on each pick.
                    params.put("ampm", this.ampm);
                    params.put("hour", this.hour);
                    params.put("minute", this.minute);

                    BusScheduleHandler valuesHandlerTask = new BusScheduleHandler();
                    // Setting sender before execute ties the handler to this fragment, whose
                    // onUiAction handles the reply.
                    valuesHandlerTask.sender = this;
                    valuesHandlerTask.execute(params);

                } catch (Exception e) {
                    setProgressVisible(false);
                    CommonUtils.logErrorMessage(e, new StringBuilder().append("getSchedules -  Exception: "), "BusScheduleOptionsFragment");
                }

                break;
        }

    }

    @Override
    public void onUiAction(int reply, ApiRequestType requester, JSONObject response) {
        // Progress is hidden for every reply code before anything else happens.
        setProgressVisible(false);
        if (reply == 0) {
            try {
                // Even a reply of 0 can carry an ErrorMessage; it is shown in a dialog and nothing
                // is parsed.
                if (response.has("ErrorMessage")) {
                    String statusMsg = response.getString("ErrorMessage");
                    showDialog(getString(R.string.bus_schedule_error), statusMsg);

                } else {
                                Gson mapper = new Gson();
                    // Gson maps the whole JSON body onto BusScheduleResponseData.
                    BusScheduleResponseData scheduleData = mapper.fromJson(response.toString(), BusScheduleResponseData.class);
                                // Only a non-empty itinerary list moves on; with zero itineraries
                                // the screen stays as it is and no message is shown.
                                if (scheduleData.getItineraries().size() > 0) {
                        Fragment tripResultsFragment = new TripResultsFragment();
                        // The response is stored in the view model before the transaction so
                        // TripResultsFragment can read it.
                        tripViewModel.busScheduleResponse = scheduleData;
                        String tripDate = this.dateText.getText().toString();
                        // Keeps the view model's startId, endId and tripType and updates only the
                        // date text to what is shown.
                        tripViewModel.setTripParams(tripDate, tripViewModel.startId, tripViewModel.endId, tripViewModel.tripType);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_layout, tripResultsFragment, "busscheduletripresults");
                        fragmentTransaction.addToBackStack("busscheduletripresults");
                        fragmentTransaction.commit();
                                }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "BusScheduleOptionsFragment");
            }
        } else if (reply == -1) {
            // A reply of -1 passes the response to showStatusMessage; any other code only hides
            // progress.
            showStatusMessage(response, getString(R.string.bus_schedule_error));
        }
    }
}
