/*
 * Lets the user pick an outbound and a return time for the rail trip whose origin and destination
 * stations come from the activity-scoped BusRouteViewModel, then opens TransitAlertMainFragment.
 * Each time label shows hh:mm followed by the marker and keeps the AM or PM string in its view
 * tag. showTimePicker rewrites both, and the view-trips click slices them back into the view
 * model's hour, minute and marker strings. onCreateView redraws the labels from those strings, or
 * falls back to 06:00 AM and 04:00 PM when none are stored. onUiAction turns a rail schedule
 * response into a results screen.
 */
package app.alerts;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import app.home.HomeBaseViewModel;
import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.departure.adapter.DvStationContent;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.viewmodel.BusRouteViewModel;
import app.viewmodel.DepartureVisionViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import androidx.lifecycle.ViewModelProvider;
import app.helpers.CommonUtils;

import java.util.Calendar;

import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class RailAlertOptionsFragment extends BaseFragment implements UiActionCallback , View.OnClickListener {

    /**
     * Obtained from the activity, so the same instance, with its stored times and stations, is
     * shared with any fragment of that activity that asks for BusRouteViewModel, as
     * TransitAlertMainFragment does.
     */
    public BusRouteViewModel alertViewModel;
    /**
     * Copied from the view model once in onCreate, so a later change to the view model's stations
     * is not seen here.
     */
    public DvStationContent.Station originStation;
    public DvStationContent.Station destinationStation;
    /**
     * Its text is parsed by character position in onClick and showTimePicker, and its tag holds
     * the AM or PM string.
     */
    public TextView originTimeView;
    public TextView returnTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XeroxLogger.LogInfo("RailTransitAlertOptionsFragment", "DISPLAYING PRODUCT LIST FOR SCHEDULES");
        // Assigned before super.onCreate, so the field is already set when the base class's
        // onCreate runs; unlike alertViewModel, this model is scoped to the fragment.
        sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.txt_rail_trip);
        alertViewModel = new ViewModelProvider(getActivity()).get(BusRouteViewModel.class);
        originStation = alertViewModel.originStation;
        destinationStation = alertViewModel.destinationStation;
    }

    public RailAlertOptionsFragment() {
        Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transit_alerts_rail_trip_options, container, false);


        try {
            originTimeView=((TextView) view.findViewById(R.id.tv_aravil_destinations));
            originTimeView.setOnClickListener(this);
            returnTimeView=((TextView) view.findViewById(R.id.tv_return_time_val));
            returnTimeView.setOnClickListener(this);


            // An empty stored hour means the view-trips click has not saved a time yet, so 06:00
            // AM is shown. Hour and minute are zero-padded to two digits so the fixed slicing in
            // onClick and showTimePicker still works.
            if (alertViewModel.originHour.length()==0)
            {

                String tmpAmpm=AppHelper.getStringResource(R.string.AM);
                String timeString=String.format("%s:%s %s", String.format("%02d", 6), String.format("%02d", 0), tmpAmpm);

                originTimeView.setText(AppHelper.underlineText(timeString));
                // showTimePicker and onClick take AM or PM from the tag, not from the text.
                originTimeView.setTag(tmpAmpm);
            }
            else
            {
                // The stored strings are the two-character slices saved by onClick, e.g. "07",
                // "45" and the PM string give "07:45 PM".
                String timeString=String.format("%s:%s %s", alertViewModel.originHour, alertViewModel.originMinute, alertViewModel.originAmpm);
                originTimeView.setText(AppHelper.underlineText(timeString));
                originTimeView.setTag(alertViewModel.originAmpm);
            }

            if (alertViewModel.returnHour.length()==0) {
                String tmpAmpm=AppHelper.getStringResource(R.string.PM);
                String timeString=String.format("%s:%s %s", String.format("%02d", 4), String.format("%02d", 0), tmpAmpm);

                returnTimeView.setText(AppHelper.underlineText(timeString));
                returnTimeView.setTag(tmpAmpm);
            }
            else
            {
                String timeString=String.format("%s:%s %s", alertViewModel.returnHour, alertViewModel.returnMinute, alertViewModel.returnAmpm);
                returnTimeView.setText(AppHelper.underlineText(timeString));
                returnTimeView.setTag(alertViewModel.returnAmpm);
            }

            AppCompatImageView imgOrgStation=(AppCompatImageView) view.findViewById(R.id.img_station_org);
            ImageViewCompat.setImageTintList(imgOrgStation,
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));

            AppCompatImageView imgDestStation=(AppCompatImageView) view.findViewById(R.id.img_station_dest);
            ImageViewCompat.setImageTintList(imgDestStation,
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));
            AppCompatButton btnViewTrips=((AppCompatButton) view.findViewById(R.id.btn_view_trips));
            btnViewTrips.setOnClickListener(this);

            ((TextView) view.findViewById(R.id.tv_ticket_org)).setText(originStation.nameShort);
            ((TextView) view.findViewById(R.id.tv_ticket_dest)).setText(destinationStation.nameShort);

        } catch (Exception ex) {
            // Any failure above, such as a null station, is only logged, and the partly bound view
            // is still returned.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), "RailTransitAlertOptionsFragment");
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The two time labels and the view-trips button share this listener, so it dispatches on
        // the view id.
        switch (view.getId()) {

            case R.id.tv_aravil_destinations:
                // Passes the label with its current text and AM/PM tag, so the picker opens at the
                // shown time and writes the choice back to the same label.
                showTimePicker(originTimeView,originTimeView.getText().toString(), (String) originTimeView.getTag());
                break;
            case R.id.tv_return_time_val:
                showTimePicker(returnTimeView,returnTimeView.getText().toString(), (String) returnTimeView.getTag());
                break;
            case R.id.btn_view_trips:
                TransitAlertMainFragment tripResultFragment = new TransitAlertMainFragment();

                // Slices the fixed hh:mm layout: for "04:00 PM" this stores hour "04", minute "00"
                // and the PM tag string, which onCreateView reads when it next builds the view.
                String strOriginTime=originTimeView.getText().toString();
                String originHour=strOriginTime.substring(0,2);
                String originMin=strOriginTime.substring(3,5);
                String originAnpm=(String) originTimeView.getTag();

                alertViewModel.originHour=originHour;
                alertViewModel.originMinute=originMin;
                alertViewModel.originAmpm=originAnpm;

                String strReturnTime=returnTimeView.getText().toString();
                String returnHour=strReturnTime.substring(0,2);
                String returnMin=strReturnTime.substring(3,5);
                String returnAnpm=(String) returnTimeView.getTag();

                alertViewModel.returnHour=returnHour;
                alertViewModel.returnMinute=returnMin;
                alertViewModel.returnAmpm=returnAnpm;


                // Clears any earlier trip choice so the next screen starts with nothing selected;
                // TransitAlertMainFragment checks tripSelected for its add button and its send
                // path.
                alertViewModel.selectedDestination=null;
                alertViewModel.selectedOrigin=null;
                alertViewModel.tripSelected=false;

                addFragment(tripResultFragment, "fragment_tag_my_transit_alert");
                break;
        }
    }

    public final void showTimePicker(final TextView view,String timeString,String fromWhere) {
        Calendar c = Calendar.getInstance();
        // The current time only seeds the constructor; updateTime below replaces it with the time
        // on the label before the dialog is shown.
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog tpd = new TimePickerDialog(getContext(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view1, int hourOfDay,
                                          int minute) {

                        String timeString="";
                        // Converts the picker's 24-hour value to 12-hour text: 0 becomes 12 AM and
                        // 9 stays 09 AM.
                        if (hourOfDay<12) {
                            // The tag is set before formatting because the format reads the marker
                            // back from the tag.
                            view.setTag(AppHelper.getStringResource(R.string.AM));
                            timeString=String.format("%02d:%02d %s", hourOfDay==0?12:hourOfDay, minute, view.getTag());
                        }
                        else {
                            // 12 stays 12 PM and 13 to 23 lose 12, so 17 shows as 05 PM.
                            view.setTag(AppHelper.getStringResource(R.string.PM));
                            timeString=String.format("%02d:%02d %s", hourOfDay==12?12:hourOfDay-12, minute, view.getTag());
                        }

                        view.setText(AppHelper.underlineText(timeString));

                    }
                }, hour, minute, false);


        int tmpHour=Integer.parseInt(timeString.substring(0,2));
        int tmpMin=Integer.parseInt(timeString.substring(3,5));

        // Maps the label back to 24 hours using the tag, compared ignoring case: "12:30 PM" gives
        // 12 % 12 + 12 = 12, "04:00 PM" gives 16, and "12:15 AM" gives 0.
        tmpHour=fromWhere.equalsIgnoreCase(AppHelper.getStringResource(R.string.PM))?tmpHour % 12 + 12:tmpHour % 12;
        tpd.updateTime(tmpHour,tmpMin);
        tpd.show();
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
    public void onUiAction(int requestCode, ApiRequestType type, final JSONObject data) {
        // The progress indicator is hidden whatever the outcome. Code 0 carries a response body,
        // -1 a status to show, and any other code does nothing more.
        setProgressVisible(false);
        if(requestCode==0)
        {
            try {
                // A body with an ErrorMessage key is shown in a dialog and is not parsed.
                if(data.has("ErrorMessage")) {
                    String sMessage = data.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), sMessage);
                }
                else
                {
                    RailScheduleResponseData railScheduleData =
                            new Gson().fromJson(data.toString(), RailScheduleResponseData.class);

                    // When the parsed response has no trips, nothing happens beyond hiding the
                    // progress indicator.
                    if(railScheduleData.getTrips().size()>0) {
                        RailScheduleTripResultsFragment tripResultFragment = new RailScheduleTripResultsFragment();
                        // The results and both stations are handed over through the
                        // activity-scoped DepartureVisionViewModel rather than through fragment
                        // arguments.
                        DepartureVisionViewModel dvModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
                        dvModel.railSchedule=railScheduleData;
                        dvModel.primaryStatus=originStation;
                        dvModel.secondaryStatus=destinationStation;

                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Replaces the content of frame_layout and records the step on the back
                        // stack under the same name, so back returns here.
                        transaction.replace(R.id.frame_layout, tripResultFragment, "railscheduletrips");
                        transaction.addToBackStack("railscheduletrips");
                        transaction.commit();
                    }
                }
            } catch (Exception ex) {
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("notifyListener -  Exception: "), "RailTransitAlertOptionsFragment");
            }
        }
        else if (requestCode == -1) {
            String title = getString(R.string.rail_schedules);
            showStatusMessage(data, title);
        }
    }

}
