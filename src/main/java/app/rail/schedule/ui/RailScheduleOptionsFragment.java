/*
 * Third step of the rail schedule flow: shows the chosen origin and destination, lets the user
 * pick a travel day, and requests the matching trips. Stations come from primaryStatus and
 * secondaryStatus of the activity-scoped DepartureVisionViewModel. The date is kept in dateText
 * and pushed to the same view model through setTrainInfo, both here and from DatePickerListener.
 * Tapping the schedule button sends the stations and date through RailScheduleHandler, whose
 * result returns to onUiAction; a non-empty trip list is stored in the view model, and the trip
 * results screen replaces this one.
 */
package app.rail.schedule.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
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
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.RailScheduleHandler;
import app.departure.adapter.DvStationContent;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.viewmodel.DepartureVisionViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class RailScheduleOptionsFragment extends BaseFragment implements UiActionCallback, View.OnClickListener {

    /**
     * Activity-scoped model shared with the station pickers, the date listener and the results
     * screens.
     */
    public DepartureVisionViewModel scheduleViewModel;
    /**
     * Holds the travel date as displayed text; the request and the view model both read it back
     * from here.
     */
    public TextView dateText;
    public DvStationContent.Station originStation;
    public DvStationContent.Station destinationStation;

    /**
     * Captured when the fragment is constructed and used for today's day, month and year when the
     * view is built.
     */
    public final Calendar calendar = Calendar.getInstance();

    public RailScheduleOptionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_get_schedules:

                try {

                    // Progress is hidden again in onUiAction when the handler reports back.
                    setProgressVisible(true);

                    HashMap<String, String> queryParams = new HashMap<String, String>();

                    queryParams.put("OriginDescription", originStation.stopName);
                    queryParams.put("DestDescription", destinationStation.stopName);
                    // Station keys are atisId and lineCode joined by an underscore, e.g. id 12 on
                    // line AB gives "12_AB".
                    queryParams.put("selOrigin", String.format("%s_%s", originStation.atisId, originStation.lineCode));
                    queryParams.put("selDestination", String.format("%s_%s", destinationStation.atisId,
                            destinationStation.lineCode));

                    // Reparses the displayed text from the "MMM d, yyyy" pattern into "MM/dd/yyyy"
                    // for the request, so dateText must hold text in the former pattern.
                    String travelDate = AppHelper.formatDateWithFormat(dateText.getText().toString(), "MMM d, yyyy", "MM/dd/yyyy");

                    queryParams.put("datepicker", travelDate);

                    RailScheduleHandler requestHandler = new RailScheduleHandler();

                    // The handler calls back onUiAction on this fragment with the outcome.
                    requestHandler.sender = this;
                    requestHandler.execute(queryParams);
                }

                catch(Exception e) {
                    XeroxLogger.logErrorMessage(e, "getSchedules -  Exception: ", "RailScheduleOptionsFragment");
                }

                break;
            case R.id.tv_selected_date:
                // DatePickerDialog takes year, month and day, so trackIndex, platformIndex and
                // trainIndex are read in those roles; the picked date comes back through
                // DatePickerListener.
                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(getContext(), new DatePickerListener(this), scheduleViewModel.trackIndex,
                                scheduleViewModel.platformIndex, scheduleViewModel.trainIndex);
                Calendar c = Calendar.getInstance();
                // The minimum date is now, so days before today cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogInfo("RailScheduleOptionsFragment", "DISPLAYING PRODUCT LIST " +
                "FOR SCHEDULES");

        // Fragment-scoped session model, separate from the activity-scoped schedule model below;
        // it is assigned before super.onCreate runs.
        sessionViewModel = new ViewModelProvider(this)
                .get(HomeBaseViewModel.class);

        super.onCreate(savedInstanceState);
        screenName = getString(R.string.rail_schedules);

        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
        }

        scheduleViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        // Set by the origin and destination fragments before this one was created.
        originStation = scheduleViewModel.primaryStatus;
        destinationStation = scheduleViewModel.secondaryStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rail_schedule_options, container, false);

        try {

            dateText = view.findViewById(R.id.tv_selected_date);
            dateText.setOnClickListener(this);
            // Each creation of the view, including return from the results screen, resets the date
            // to today.
            String today = AppHelper.getTodayDate();
            dateText.setText(AppHelper.underlineText(today));

            // Stores today's text with Calendar's day, zero-based month and year, in the same
            // order DatePickerListener passes a picked date.
            scheduleViewModel.setTrainInfo(dateText.getText().toString(), calendar.get(Calendar.DATE),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

            AppCompatImageView imgStationOrg = (AppCompatImageView) view.findViewById(R.id.img_station_org);
            ImageViewCompat.setImageTintList(imgStationOrg, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.colorOrgStation)));

            AppCompatImageView imgStationDest = (AppCompatImageView) view.findViewById(R.id.img_station_dest);
            ImageViewCompat.setImageTintList(imgStationDest, ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                    R.color.colorDestStation)));

            Button btnGetSchedules = (Button) view.findViewById(R.id.btn_get_schedules);
            btnGetSchedules.setOnClickListener(this);

            TextView tvOrgStation = (TextView) view
                    .findViewById(R.id.tv_ticket_org);
            // The labels use nameShort, while the request uses stopName, atisId and lineCode.
            tvOrgStation.setText(originStation.nameShort);

            TextView tvDestStation = (TextView) view.findViewById(R.id.tv_ticket_dest);
            tvDestStation.setText(destinationStation.nameShort);

        } catch (Exception e) {
            // Any setup failure is logged, and the view is returned as built so far.
            XeroxLogger.logErrorMessage(e, "onCreateView -  Exception: ",
                    "RailScheduleOptionsFragment");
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

    @Override
    public void onUiAction(int notificationHandlerType, ApiRequestType actionType,
                                  JSONObject object) {

        // Hidden first so the spinner stops for every outcome, including types other than 0 and
        // -1, which are otherwise ignored.
        setProgressVisible(false);

        if (notificationHandlerType == 0) {
            try {
                // A response carrying ErrorMessage is shown as a dialog instead of being parsed.
                if (object.has("ErrorMessage")) {
                    String errorMessage = object.getString("ErrorMessage");
                    showDialog(getString(R.string.rail_schedule_txt), errorMessage);
                } else {
                    XeroxLogger.LogDbg("RailScheduleOptionsFragment", "notifyListener - " +
                            " response is : " + object.toString());
                    Gson gson = new Gson();
                    // Gson maps the raw JSON onto RailScheduleResponseData through its string
                    // form.
                    RailScheduleResponseData response = gson.fromJson(object.toString(),
                            RailScheduleResponseData.class);

                    // An empty trip list leaves the user on this screen with no message.
                    if(response.getTrips().size() > 0) {
                        RailScheduleTripResultsFragment railScheduleTripResultsFragment = new RailScheduleTripResultsFragment();
                        scheduleViewModel.railSchedule = response;
                        String date = dateText.getText().toString();

                        // Passes trainIndex, platformIndex and trackIndex in the day, month, year
                        // positions DatePickerListener uses, which are the fields the date dialog
                        // reads as day, month and year.
                        scheduleViewModel.setTrainInfo(date, scheduleViewModel.trainIndex,
                                scheduleViewModel.platformIndex, scheduleViewModel.trackIndex);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame_layout, railScheduleTripResultsFragment,
                                "railscheduletrips");
                        // Back from the results screen returns to these options.
                        fragmentTransaction.addToBackStack("railscheduletrips");
                        fragmentTransaction.commit();
                    }
                }
            } catch (Exception e) {
                XeroxLogger.logErrorMessage(e, "notifyListener -  Exception: ", "RailScheduleOptionsFragment");
            }


        } else if (notificationHandlerType == -1) {
            // Type -1 passes the response and the generic schedule error text to
            // showStatusMessage.
            showStatusMessage(object,
                    getString(R.string.rail_schedule_error));
        }

    }



}
