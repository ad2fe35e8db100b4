/*
 * Collects trip-planner options for an origin and destination read from an activity-scoped
 * TripPlannerViewModel: date, depart-or-arrive choice, time, travel mode, what to minimize,
 * walking distance and accessibility. onCreate pulls the two stations and the current time into
 * the view model, and onCreateView builds the widgets with defaults. Click handlers then update
 * fields the fragment shares, such as timeType, hour, minute, amPm, miles, travelMode and
 * travelTime. When comingFrom is 1, the schedule button writes the choices back into the view
 * model and pops the back stack; otherwise it sends them as a keyed request through
 * TripPlannerHandler. The handler calls back onUiAction, which stores the parsed response and
 * opens the results fragment.
 */
package com.ixveno.njtapp.Fragments.WelleNia;

import com.google.gson.Gson;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.TripPlannerResponseData;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import app.common.client.ApiClient;
import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import app.busroute.ui.BusRouteRepository;
import app.wellenia.ui.DatePickerListener;
import app.wellenia.ui.TimePickerListener;
import app.wellenia.ui.TripResultsDateFragment;
import app.request.handler.TripPlannerHandler;
import app.request.handler.ApiRequestType;
import app.common.utils.UiActionCallback;
import app.viewmodel.TripPlannerViewModel;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements UiActionCallback so TripPlannerHandler can report back through onUiAction, and
 * View.OnClickListener for the date label, time label and schedule button, all routed through
 * onClick.
 */
public class TPOptionsFragment extends BaseFragment implements UiActionCallback, View.OnClickListener {

    /**
     * Holds the chosen date as underlined text; its plain string is passed to setSearchParams and
     * is also parsed with the pattern MMM d, yyyy when the button is pressed.
     */
    public TextView dateText;
    public TextView timeText;

    /**
     * Twelve-hour pieces of the chosen time, zero-padded to two digits; onClick sends them as
     * Hour, Minute and Suffix, or copies them into the view model.
     */
    public String amPm = "";
    public String hour = "";
    public String minute = "";

    public AppCompatSpinner travelModeSpinner;
    public AppCompatSpinner travelTimeSpinner;
    public SwitchCompat accessibleSwitch;

    public AppCompatImageView plusButton;
    public AppCompatImageView minusButton;
    public TextView milesText;

    /**
     * Display labels of the current spinner selections; they become request codes only when the
     * button is pressed, through getTravelTimeCode and getTravelModeCode.
     */
    public String travelMode = "";
    public String travelTime = "";

    /**
     * Walking distance in miles, kept between 0.1 and 1.0 by the plus and minus buttons; requests
     * read milesText rather than this field.
     */
    public double miles = 0.5;

    public TripPlannerViewModel viewModel;

    public BusRouteRepository.TripPlannerStation originStop;
    public BusRouteRepository.TripPlannerStation destStop;

    /**
     * Kept as a field because onUiAction later stores this same map in viewModel.stopMap after a
     * successful search.
     */
    public HashMap<String, String> requestParams;

    /**
     * A value of 1 relabels the button as Done and makes it hand the options back to the previous
     * screen instead of searching.
     */
    public int comingFrom = 0;
    /**
     * D for depart-at and A for arrive-by; set from the popup menu and sent as the time parameter.
     */
    public String timeType = "D";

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
        XeroxLogger.LogInfo(TPOptionsFragment.class.getSimpleName(), "DISPLAYING PRODUCT LIST FOR SCHEDULES");

        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        screenName = getString(R.string.nav_trip_planner);
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this instance is shared with other fragments of that
        // activity; the origin and destination stations are read from it.
        viewModel = new ViewModelProvider(getActivity()).get(TripPlannerViewModel.class);

        originStop = viewModel.primaryStatus;
        destStop = viewModel.secondaryStatus;

        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        // The current hour (0 to 23) and minute are parked in maxTransfers and maxResults; onClick
        // passes them as the initial hour and minute of the time picker.
        viewModel.maxTransfers = hour;
        viewModel.maxResults = minutes;

        // Without arguments comingFrom stays 0, which is search mode; getInt also returns 0 when
        // the key is missing.
        if (getArguments() != null) {
            comingFrom = getArguments().getInt("comingFrom");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_planner_options, container, false);
        // All setup runs in one try block, so an exception at any step is logged and skips the
        // remaining steps, while the inflated view is still returned.
        try {
            dateText = view.findViewById(R.id.tv_selected_date);
            dateText.setOnClickListener(this);

            String todayDateText = AppHelper.getTodayDate();
            dateText.setText(AppHelper.underlineText(todayDateText));

            travelModeSpinner = view.findViewById(R.id.spinner_travel_mode_options);
            travelTimeSpinner = view.findViewById(R.id.spinner_travel_time);

            // Each spinner starts at position 0 and the matching label field is set directly, so
            // the field holds a valid label before onItemSelected fires.
            initSpinner(travelModeSpinner, getTravelModeOptions());
            travelMode = getTravelModeOptions().get(0);
            travelModeSpinner.setSelection(0);

            initSpinner(travelTimeSpinner, getTravelTimeOptions());
            travelTime = getTravelTimeOptions().get(0);
            travelTimeSpinner.setSelection(0);

            Button scheduleButton = view.findViewById(R.id.btn_get_schedules);
            scheduleButton.setOnClickListener(this);

            // In options mode the button keeps the same click handling; only its label changes.
            if (comingFrom == 1) {
                scheduleButton.setText(getString(R.string.tx_done));
            }

            AppCompatImageView orgIcon = view.findViewById(R.id.img_station_org);
            Context context = getContext();
            ImageViewCompat.setImageTintList(orgIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorOrgStation)));
            ImageViewCompat.setImageTintList((AppCompatImageView) view.findViewById(R.id.img_station_dest), ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));
            ((TextView) view.findViewById(R.id.tv_ticket_org)).setText(originStop.name);
            ((TextView) view.findViewById(R.id.tv_ticket_dest)).setText(destStop.name);

            final TextView timeViewPop = view.findViewById(R.id.tv_time);

            // Clicking the time-type label opens a popup anchored above it; the choice sets
            // timeType and swaps the label text.
            timeViewPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(getContext(), timeViewPop, (Gravity.TOP));
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.tp_menu_opt, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            SpannableString textToUnderline;
                            // Any item other than depart_at_opt is treated as arrive-by.
                            if (item.getItemId() == R.id.depart_at_opt) {
                                timeType="D";
                                textToUnderline = AppHelper.underlineText(getString(R.string.depart_at_underline));
                                timeViewPop.setText(textToUnderline);
                            } else {
                                timeType="A";
                                textToUnderline = AppHelper.underlineText(getString(R.string.arrival_by_underline));
                                timeViewPop.setText(textToUnderline);
                            }
                            // Returning true marks the menu click as handled.
                            return true;
                        }
                    });

                    popup.show(); //showing popup menu
                }
            });

            timeText = view.findViewById(R.id.tv_selected_time);
            timeText.setOnClickListener(this);

            final Calendar calendar = Calendar.getInstance();
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int curMinute = calendar.get(Calendar.MINUTE);

            // Today's day, month and year go to setSearchParams with the date label;
            // Calendar.MONTH is zero-based, so January is 0.
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            int curMonth = calendar.get(Calendar.MONTH);
            int curYear = calendar.get(Calendar.YEAR);

            viewModel.setSearchParams(dateText.getText().toString(), curDay, curMonth, curYear);

            // The shown time uses a 12-hour clock; the hour sent with the request stays as computed
            String curTime;
            // Worked example: at 15:07 the else branch gives hour "03", minute "07" and the PM
            // string, shown as 03:07 PM; at 00:45 hour is "00" while the label shows 12:45 AM.
            if (curHour < 12) {
                amPm = AppHelper.getStringResource(R.string.AM);
                hour = String.format("%02d", curHour);
                minute = String.format("%02d", curMinute);
                curTime = String.format("%s:%s %s", curHour == 0 ? String.format("%02d", 12) : hour, minute, amPm);
                timeText.setText(AppHelper.underlineText(curTime));
            } else {
                amPm = AppHelper.getStringResource(R.string.PM);
                hour = String.format("%02d", curHour - 12);
                minute = String.format("%02d", curMinute);
                curTime = String.format("%s:%s %s", curHour == 12 ? String.format("%02d", 12) : hour, minute, amPm);
                timeText.setText(AppHelper.underlineText(curTime));
            }
            timeText.setVisibility(View.VISIBLE);

            milesText = view.findViewById(R.id.tv_miles);

            accessibleSwitch = view.findViewById(R.id.switch_accessible);

            plusButton = view.findViewById(R.id.btn_plus);
            // The tint is resolved from the theme attribute icontintcolor through
            // AppHelper.activity, so it follows the active theme.
            ImageViewCompat.setImageTintList(plusButton, ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.icontintcolor)));
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps of 0.1 are capped at 1.0. Because 0.1 is not exact in binary, repeated
                    // steps can leave the value just under 1.0; %.1f still shows 1.0. Locale.US
                    // keeps a dot separator on any device locale, which matters because this text
                    // becomes the Walk parameter.
                    miles += 0.1;
                    if (miles > 1.0) {
                        miles = 1.0;
                    }
                    String milesTxt = String.format(Locale.US, "%.1f", miles);
                    milesText.setText(milesTxt);
                }
            });

            minusButton = view.findViewById(R.id.btn_minus);
            ImageViewCompat.setImageTintList(minusButton, ColorStateList.valueOf(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.icontintcolor)));
            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is kept at 0.1 or more, so the distance never reaches zero; a
                    // value that floating drift leaves just above 0.1 is snapped on the next
                    // press.
                    miles -= 0.1;
                    if (miles < 0.1) {
                        miles = 0.1;
                    }
                    String milesTxt = String.format(Locale.US, "%.1f", miles);
                    milesText.setText(milesTxt);
                }
            });

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), TPOptionsFragment.class.getSimpleName());
        }
        return view;
    }

    /**
     * List order fixes the spinner positions, with travel time at position 0 as the default; if a
     * resource lookup fails, the error is logged and the list built so far is returned.
     */
    public final ArrayList<String> getTravelTimeOptions() {
        ArrayList<String> options = new ArrayList<>();
        try {
            options.add(AppHelper.getStringResource(R.string.Travel_Time));
            options.add(AppHelper.getStringResource(R.string.Transfers));
            options.add(AppHelper.getStringResource(R.string.Walking_Distance));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getTravelMinimizeOptions -  Exception: "), TPOptionsFragment.class.getSimpleName());
        }
        return options;
    }

    /**
     * Maps a displayed label back to a request code by comparing it, ignoring case, with the
     * current string resources: travel time gives T, transfers X, walking distance W, and any
     * other text an empty string. The spinner labels come from the same resources, so the match
     * holds in any app language.
     */
    public final String getTravelTimeCode(String timeStr) {
        String retVal = "";
        if (AppHelper.getStringResource(R.string.Travel_Time).equalsIgnoreCase(timeStr)) {
            retVal = "T";
        } else if (AppHelper.getStringResource(R.string.Transfers).equalsIgnoreCase(timeStr)) {
            retVal = "X";
        } else if (AppHelper.getStringResource(R.string.Walking_Distance).equalsIgnoreCase(timeStr)) {
            retVal = "W";
        }
        return retVal;
    }

    public final ArrayList<String> getTravelModeOptions() {
        ArrayList<String> options = new ArrayList<>();
        try {
            options.add(AppHelper.getStringResource(R.string.All));
            options.add(AppHelper.getStringResource(R.string.Rail_Only));
            options.add(AppHelper.getStringResource(R.string.Bus_Only));
            options.add(AppHelper.getStringResource(R.string.Light_Rail_Only));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getTravelModeOptions -  Exception: "), TPOptionsFragment.class.getSimpleName());
        }
        return options;
    }

    /**
     * Uses the same matching as getTravelTimeCode: All gives BCTLXR, rail only CTR, bus only BX,
     * light rail only L, and unmatched text an empty string.
     */
    public final String getTravelModeCode(String timeStr) {
        String retVal = "";
        if (AppHelper.getStringResource(R.string.All).equalsIgnoreCase(timeStr)) {
            retVal = "BCTLXR";
        } else if (AppHelper.getStringResource(R.string.Rail_Only).equalsIgnoreCase(timeStr)) {
            retVal = "CTR"; //RAIL ONLY
        } else if (AppHelper.getStringResource(R.string.Bus_Only).equalsIgnoreCase(timeStr)) {
            retVal = "BX";
        } else if (AppHelper.getStringResource(R.string.Light_Rail_Only).equalsIgnoreCase(timeStr)) {
            retVal = "L";
        }
        return retVal;
    }

    /**
     * Binds a list of labels to a spinner and routes later selections into travelTime or
     * travelMode by the spinner's view id; a spinner with any other id only gets its text
     * recolored.
     */
    public final void initSpinner(final Spinner spinner, List<String> list) {
        try {
            // The adapter overrides keep every row enabled and return the default row views
            // unchanged.
            ArrayAdapter<String> snnrAdp = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, list) {
                @Override
                public boolean isEnabled(int position) {
                    return true;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    return mView;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getView(position, convertView, parent);
                    return mView;
                }
            };
            snnrAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(snnrAdp);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String selectedItem = parent.getItemAtPosition(position).toString();
                    // The selected view can be null, so the color is applied only when it is
                    // present.
                    TextView tv = (TextView) view;
                    if (tv != null) {
                        // Recolors the closed spinner's text from the theme on every selection,
                        // including the initial one.
                        tv.setTextColor(ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor));
                    }

                    switch (spinner.getId()) {
                        case R.id.spinner_travel_time:
                            travelTime = selectedItem;
                            break;
                        case R.id.spinner_travel_mode_options:
                            travelMode = selectedItem;
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("initializeSpinner -  Exception: "), TPOptionsFragment.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the date label, the time label and the schedule button; any other view
        // registered with this listener does nothing.
        switch (v.getId()) {
            case R.id.tv_selected_date:
                try {
                    Calendar cal = Calendar.getInstance();
                    // DatePickerDialog takes year, month and day in that order, so walkDistance,
                    // endIndex and startIndex supply the initial year, month and day of month.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                                new DatePickerListener(this), viewModel.walkDistance, viewModel.endIndex, viewModel.startIndex);
                    Calendar c = Calendar.getInstance();
                    // The minimum date is set to the current moment, so earlier days cannot be
                    // picked.
                    datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    datePickerDialog.show();

                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayDatePicker -  Exception: "), TPOptionsFragment.class.getSimpleName());
                }
                break;
            case R.id.tv_selected_time:
                try {
                    // The initial hour and minute come from maxTransfers and maxResults, set in
                    // onCreate; false shows a 12-hour picker with AM/PM.
                    TimePickerDialog tpd = new TimePickerDialog(getContext(), new TimePickerListener(this),
                           viewModel.maxTransfers, viewModel.maxResults, false);
                    tpd.show();
                } catch (Exception e) {
                    CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayTimePicker -  Exception: "), TPOptionsFragment.class.getSimpleName());
                }
                break;

            case R.id.btn_get_schedules:

                // Options mode: the choices are copied into the view model and this fragment is
                // popped off the back stack without sending any request.
                if (comingFrom == 1) {

                    // hour, minute, amPm and the miles label go into previousQuery, from, to and
                    // options respectively.
                    viewModel.previousQuery = hour;
                    viewModel.from = minute;
                    viewModel.to = amPm;
                    viewModel.options = milesText.getText().toString();

                    // Converts the date label from the month-name pattern to the numeric
                    // MM/dd/yyyy pattern.
                    String requestFormat = "MMM d, yyyy";
                    String responseFormat = "MM/dd/yyyy";

                    String formattedDate = AppHelper.formatDateWithFormat(dateText.getText().toString(), requestFormat, responseFormat);
                    viewModel.searchDate = formattedDate;
                    viewModel.timeCode = getTravelTimeCode(travelTime);
                    viewModel.minCode = getTravelModeCode(travelMode);
                    // Accessibility is stored as Y or N, the same values the Atr request parameter
                    // uses.
                    viewModel.maxStops = accessibleSwitch.isChecked() ? "Y" : "N";

                    viewModel.searchType = timeType;

                    getActivity().getSupportFragmentManager().popBackStack();
                } else {

                    try {
                        // A new map is built for each search, so keys from an earlier search never
                        // carry over.
                        requestParams = new HashMap<>();

                        // Coordinates are joined as latitude,longitude with no space.
                        String starting_address = (String.format("%s,%s", originStop.latitude, originStop.longitude));
                        requestParams.put("TravelFromLatLong", starting_address);

                        String dest_address = (String.format("%s,%s", destStop.latitude, destStop.longitude));
                        requestParams.put("TravelToLatLong", dest_address);

                        requestParams.put("starting_street_address", originStop.shortName);
                        requestParams.put("dest_street_address", destStop.shortName);

                        requestParams.put("Hour", hour);
                        requestParams.put("Minute", minute);
                        requestParams.put("Suffix", amPm);
                        // Walk is taken from the label text, not the miles field, so it is the
                        // one-decimal string the buttons wrote.
                        requestParams.put("Walk", milesText.getText().toString());

                        String requestFormat = "MMM d, yyyy";
                        String responseFormat = "MM/dd/yyyy";
                        String datePicked = AppHelper.formatDateWithFormat(dateText.getText().toString(), requestFormat, responseFormat);
                        requestParams.put("datepicker", datePicked);

                        // Codes, not labels, go into min and mode; an unmatched label sends an
                        // empty string.
                        requestParams.put("min", getTravelTimeCode(travelTime));
                        requestParams.put("mode", getTravelModeCode(travelMode));
                        requestParams.put("Atr", accessibleSwitch.isChecked() ? "Y" : "N");
                        requestParams.put("time", timeType);

                        // The time type is recorded in the view model here as well, matching
                        // options mode.
                        viewModel.searchType = timeType;

                        // Progress stays visible until onUiAction runs; setting sender to this is
                        // what lets the handler call that method back.
                        setProgressVisible(true);
                        TripPlannerHandler tripPlannerHandler = new TripPlannerHandler();
                        tripPlannerHandler.sender = this;
                        tripPlannerHandler.execute(requestParams);

                    } catch (Exception e) {
                        CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getSchedules -  Exception: "), TPOptionsFragment.class.getSimpleName());
                    }
                }
                break;
        }
    }

    @Override
    public void onUiAction(int requestType, ApiRequestType responseMessage, JSONObject responseJson) {

        // Progress is hidden first for every request type, including the early return on empty
        // results below.
        setProgressVisible(false);

        // A requestType of 0 is the success path and -1 shows a status message; any other type is
        // ignored.
        if (requestType == 0) {
            try {
                // A response carrying ErrorMessage is shown in a dialog and nothing else changes.
                if (responseJson.has("ErrorMessage")) {
                    String errorMessage = responseJson.getString("ErrorMessage");
                    showDialog(getString(R.string.dialog_title_njt), errorMessage);
                } else {
                    Gson jsonMapper = new Gson();
                    // Gson maps the whole JSON onto TripPlannerResponseData by field name.
                    TripPlannerResponseData plannerResponse = jsonMapper.fromJson(responseJson.toString(), TripPlannerResponseData.class);

                    // With no itineraries, the method returns without any message and the user
                    // stays on this screen.
                    if (plannerResponse.getItineraries().size() <= 0) {
                        return;
                    }

                    TripResultsDateFragment frgmnt = new TripResultsDateFragment();

                    // The results, the request map and the search params are placed in the shared
                    // view model before the results fragment is shown.
                    viewModel.lastQuery = "";
                    viewModel.plannerResponse = plannerResponse;
                    viewModel.stopMap = requestParams;

                    // After the date label, setSearchParams receives startIndex, endIndex and
                    // walkDistance, the same fields that seed the date picker.
                    viewModel.setSearchParams(dateText.getText().toString(), viewModel.startIndex,
                            viewModel.endIndex, viewModel.walkDistance);

                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Replacing the fragment and adding it to the back stack under the tag
                    // tripplannerresults means Back returns to this options screen.
                    transaction.replace(R.id.frame_layout, frgmnt, "tripplannerresults");
                    transaction.addToBackStack("tripplannerresults");
                    transaction.commit();
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), TPOptionsFragment.class.getSimpleName());
            }
        } else if (requestType == -1) {
            // Passes the raw response JSON and the trip planner title to showStatusMessage.
            showStatusMessage(responseJson, getString(R.string.nav_trip_planner));
        }
    }
}
