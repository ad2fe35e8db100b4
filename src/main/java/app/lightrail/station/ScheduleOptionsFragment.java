/*
 * Shows the chosen origin and destination, lets the user pick a travel date no earlier than today,
 * and requests the light rail schedule for that date. The request goes to LightRailScheduleHandler
 * with this fragment as sender. onUiAction handles the result: when the date is today it drops
 * trips that have already departed, then it replaces the screen with TripResultsFragment. The date
 * lives both in dateText and in the shared view model, whose stationIndex, platformIndex and
 * trackIndex are used as day, month and year. Origin and destination must be stored in the view
 * model as liveStatus and scheduleStatus before onCreate runs.
 */
package app.lightrail.station;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.NetworkModule.Model.LightRailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.home.permissions.BaseFragment;
import app.lightrail.station.LightRailStationContent.Station;
import app.request.handler.ApiRequestType;
import app.request.handler.LightRailScheduleHandler;
import app.viewmodel.LightRailViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.helpers.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class ScheduleOptionsFragment extends BaseFragment implements UiActionCallback, View.OnClickListener {

    /**
     * Captured when the fragment is constructed; only its day, month and year are used, to seed
     * the view model in onCreateView.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Its text is parsed with the pattern MMM d, yyyy when a request is built, and DateSetListener
     * rewrites it on each pick.
     */
    public TextView dateText;

    public LightRailViewModel viewModel;

    public Station origin;
    public Station destination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogInfo("LRScheduleOptionsFragment", "DISPLAYING PRODUCT LIST FOR SCHEDULES");
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.light_rail_schedules);
        viewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);
        origin = viewModel.liveStatus;
        destination = viewModel.scheduleStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rail_schedule_options, container, false);
        // Any failure while binding the views is logged, and the inflated view is still returned.
        try {
            dateText = (TextView) view.findViewById(R.id.tv_selected_date);
            dateText.setOnClickListener(this);
            String today = AppHelper.getTodayDate();
            dateText.setText(AppHelper.underlineText(today));

            // Seeds the view model with today's text and numbers; Calendar.MONTH is zero-based,
            // matching what DatePickerDialog expects in onClick.
            viewModel.setStationInfo(dateText.getText().toString(), calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

            Button btnGetSchedules = (Button) view.findViewById(R.id.btn_get_schedules);
            btnGetSchedules.setOnClickListener(this);
            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.img_station_org);
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
            AppCompatImageView destView = (AppCompatImageView) view.findViewById(R.id.img_station_dest);
            ImageViewCompat.setImageTintList(destView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));

            TextView ticketOrg = (TextView) view.findViewById(R.id.tv_ticket_org);
            TextView ticketDest = (TextView) view.findViewById(R.id.tv_ticket_dest);
            ticketOrg.setText(origin.stopName);
            ticketDest.setText(destination.stopName);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), "LRScheduleOptionsFragment");
        }
        return view;
    }

    @Override
    public void onUiAction(int code, ApiRequestType requestType, JSONObject jsonObject) {
        // Hides the progress indicator for every result before branching.
        setProgressVisible(false);
        // Code 0 is the success path; any other code goes to showStatusMessage.
        if(code == 0) {
            try {
                // A success body can still carry ErrorMessage, which is HTML and is shown as plain
                // text.
                if(jsonObject.has("ErrorMessage")) {
                    String errMsg = Html.fromHtml(jsonObject.getString("ErrorMessage"),Html.FROM_HTML_MODE_COMPACT).toString();
                    showDialog(getString(R.string.lr_schedule_error), errMsg);
                } else {
                    Gson mapper = new Gson();
                    LightRailScheduleResponseData scheduleInfo = mapper.fromJson(jsonObject.toString(), LightRailScheduleResponseData.class);

                    // When no trips come back, nothing is shown and the screen stays as it is.
                    if (scheduleInfo.getLRTrips().size() > 0) {
                        TripResultsFragment fragment = new TripResultsFragment();
                        // Passes the current date text with the stored day, month and year before
                        // the isToday check on viewModel.stationName.
                        viewModel.setStationInfo(dateText.getText().toString(), viewModel.stationIndex, viewModel.platformIndex, viewModel.trackIndex);
                        if(AppHelper.isToday(viewModel.stationName, "MMM d, yyyy")) {
                            // For today's date the trips are rebuilt from the raw JSON, keeping
                            // only those from the first trip that has not yet departed.
                            scheduleInfo = filterTrips(jsonObject);
                        }
                        viewModel.schedule = scheduleInfo;
                        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.replace(R.id.frame_layout, fragment, "lrrailscheduletrips");
                        // Added to the back stack so that Back returns to this screen.
                        transaction.addToBackStack("lrrailscheduletrips");
                        transaction.commit();
                    }
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), "LRScheduleOptionsFragment");
            }
        } else {
            showStatusMessage(jsonObject, getString(R.string.lr_schedule_error));
        }
    }

    /**
     * Parses the response twice: one copy is emptied to receive the kept trips while keeping its
     * other fields, and the other copy is iterated, so clearing never touches the list being read.
     * Trips are taken as time-ordered: the first one not yet passed sets locked, and that trip and
     * every later trip are kept even if a later one has passed. Example: trips at 8:00 AM, 9:00 AM
     * and 10:00 AM checked at 9:30 AM keep only 10:00 AM; if all have passed, the trip list is
     * empty.
     */
    public final LightRailScheduleResponseData filterTrips(JSONObject jsonObject) {
        Gson mapper = new Gson();
        LightRailScheduleResponseData scheduleInfo = mapper.fromJson(jsonObject.toString(), LightRailScheduleResponseData.class);
        scheduleInfo.getLRTrips().clear();
        LightRailScheduleResponseData templateData = mapper.fromJson(jsonObject.toString(), LightRailScheduleResponseData.class);
        boolean locked = false;
        int count = templateData.getLRTrips().size();
        for (int i = 0; i < count; i++) {
            LRTrips trip = templateData.getLRTrips().get(i);
            String time = trip.getOnstoptime();
            if(locked) {
                scheduleInfo.getLRTrips().add(trip);
            } else {
                // Trip times use the hh:mm aaa pattern.
                if(!AppHelper.isTimePassedToday(time, "hh:mm aaa")) {
                    locked = true;
                    scheduleInfo.getLRTrips().add(trip);
                }
            }
        }
        return scheduleInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_date:
                // DatePickerDialog takes year, month and day, so trackIndex, platformIndex and
                // stationIndex are passed in that order; DateSetListener writes the choice back.
                DatePickerDialog picker = new DatePickerDialog(getContext(), new DateSetListener(this), viewModel.trackIndex, viewModel.platformIndex, viewModel.stationIndex);
                // Fetch the current date as the min date.
                Calendar calnder = calendar.getInstance();
                // Dates before the current moment cannot be picked.
                picker.getDatePicker().setMinDate(calnder.getTimeInMillis());
                picker.show();
                break;

            case R.id.btn_get_schedules:
                try {
                    setProgressVisible(true);
                    HashMap params = new HashMap();
                    params.put("OriginDescription", origin.stopName);
                    params.put("DestDescription", destination.stopName);
                    // Stations are sent by atisId; the line code and line description come from
                    // the origin only.
                    params.put("selOrigin", origin.atisId);
                    params.put("selDestination", destination.atisId);
                    params.put("selLineCode", origin.lineCode);
                    params.put("selLineDescription", origin.lineDesc);
                    // The shown date is converted from MMM d, yyyy to MM/dd/yyyy for the request.
                    params.put("datepicker", AppHelper.formatDateWithFormat(dateText.getText().toString(), "MMM d, yyyy", "MM/dd/yyyy"));
                    LightRailScheduleHandler handler = new LightRailScheduleHandler();
                    // The fragment is handed to the handler as sender; onUiAction is its
                    // UiActionCallback method that receives results.
                    handler.sender = this;
                    handler.execute(new HashMap[]{params});
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getSchedules -  Exception: "), "LRScheduleOptionsFragment");
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
