/*
 * Shows one train's stops in a list, with a bottom sheet that holds either per-car capacity or a
 * crowd-sourcing prompt, and lets the user register location reminders for a chosen stop. onCreate
 * loads the capacity and crowd-sourcing text blocks and the crowd-sourcing flag. onCreateView
 * binds the views, takes the activity-scoped DepartureVisionViewModel and runs refreshTrainInfo.
 * That step and onTrainDataReceived both write the shared model's stops and capacity, then
 * refreshTrainInfo resolves trainId and lineCode, reopens the database and calls
 * bindTrainCapacity. The dialog and the report button read trainId and lineCode afterwards, so the
 * refresh has to run first.
 */
package app.departure.adapter;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Application.NJTApplication;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.LocationReminder.LocationService;
import com.ixveno.njtapp.LocationReminder.Reminder;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.db.action.GtfsDatabaseHelper;
import app.data.queries.DBCommonUtils;
import app.favorites.FavoriteStationContent;
import app.home.permissions.BaseFragment;
import app.reminder.ReminderRepository;
import app.startup.AppConfig;
import app.viewmodel.DepartureVisionViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;

/**
 * A fragment representing a list of Items.
 */
public class DvStopsFragment extends BaseFragment implements ZalleLixRecyclerViewAdapter.StopListener {

    //region variables
    public View rootView;
    /**
     * Holds the view model's json, taken at the start of every refreshTrainInfo; it can be null
     * when the model has none.
     */
    public JSONObject trainJson;
    /**
     * Created in onCreateView. It stores the pinned-train record under the "PinMyTrainsModule" and
     * "PinMyTrainsForAlertsModule" modules, which the pin dialog writes and clears.
     */
    public FavoriteStationContent pinnedStore;
    /**
     * Its pending callbacks and messages are cleared in onPause.
     */
    public Handler handler = new Handler();
    public RecyclerView stopsList, carsList;
    /**
     * Rebuilt with this fragment as its StopListener in both refreshTrainInfo and
     * bindTrainCapacity. The pin dialog reads departure state from it and marks rows as
     * registered.
     */
    public ZalleLixRecyclerViewAdapter stopsAdapter;
    /**
     * Activity-scoped, so its stops, capacity, train, json and hideCapacity fields are shared with
     * other fragments of the same activity.
     */
    public DepartureVisionViewModel trainViewModel;
    /**
     * All bound in onCreateView. The bottom-sheet texts are filled from capacityJson or
     * crowdSourceJson, and the colour-related ones are set in refreshTrainInfo.
     */
    public TextView stopsText, timeText, headerName, towardsStationText, noDataText, carInstructionText, crowdBodyText, instructionText, lowPercentText, mediumPercentText, highPercentText, noDataMessageText;
    public ConstraintLayout sectionHeader;
    /**
     * destinationName, trainId and lineCode are set by refreshTrainInfo. crowdSourceEnabled comes
     * from the "enable_dv_crwsrc" preference, is defaulted to "0" when empty, and is treated as
     * enabled only when it equals "1".
     */
    public String destinationName, trainId, lineCode, crowdSourceEnabled;
    /**
     * Built from bottomSheet in onCreateView. A peek height of 0 hides the collapsed sheet, while
     * margin_80 leaves it visible.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout bottomSheetLayout, crowdSourceView;
    public LinearLayout bottomSheet, carsView;
    /**
     * Parsed in onCreate. If the crowd-sourcing text fails to parse, the capacity text is never
     * parsed, so both stay null.
     */
    public JSONObject crowdSourceJson, capacityJson;
    /**
     * Wherever it is used, it is cast to DvStopsMainFragment to reach its refreshLayout, so it
     * must be that type by then.
     */
    public DvStopsListener listener;
    public AppCompatImageView wifiIcon, headerIcon;
    public AppCompatButton reportCapacityButton;
    //endregion
    public GtfsDatabaseHelper reminderDatabase = null;

    //region interface DVContract

    /**
     * Listener of the parent that hosts the stops list.
     */
    public interface DvStopsListener {
    }

    //endregion

    //region methods


    public void onTrainDataReceived(JSONObject jsonObject) {
        try {
            // Gson maps the raw JSON into the response model. A missing train object makes
            // getTrain() return null, and the resulting exception is caught below.
            DVStopsResponseData responseData = new Gson().fromJson(jsonObject.toString(), DVStopsResponseData.class);
            DVStopsResponseData.Train.STOPS stops =  responseData.getTrain().getSTOPS();
            DVStopsResponseData.Train.CAPACITY capacity = responseData.getTrain().getCapacity();
            // With no stops block, nothing in the model or the views changes, and the progress
            // indicator is left as it was.
            if (stops != null) {
                trainViewModel.stops = stops;
                // A capacity block shows the sheet with the car list. Without one, the sheet is
                // made invisible and both the car and crowd-sourcing views are removed from
                // layout.
                if (capacity != null) {
                    bottomSheet.setVisibility(View.VISIBLE);
                    trainViewModel.capacity = capacity;
                    wifiIcon.setVisibility(View.INVISIBLE);
                    noDataText.setVisibility(View.INVISIBLE);
                    crowdSourceView.setVisibility(View.GONE);
                    carsView.setVisibility(View.VISIBLE);
                } else {
                    trainViewModel.capacity = null;
                    bottomSheet.setVisibility(View.INVISIBLE);
                    wifiIcon.setVisibility(View.INVISIBLE);
                    noDataText.setVisibility(View.INVISIBLE);
                    carsView.setVisibility(View.GONE);
                    crowdSourceView.setVisibility(View.GONE);
                }
                // stops must be assigned first, because refreshTrainInfo reads it.
                refreshTrainInfo();
                setProgressVisible(false);
            }
        } catch (Exception e) {
            // Any parse or view failure only hides the progress indicator, and the previous data
            // stays on screen.
            setProgressVisible(false);
        }
    }

    @Override
    public void onPositiveAction(String action) {
    }

    public void showPinStopDialog(final int position, final DVStopsResponseData.Train.STOPS.STOP stop) {
        // Nothing happens for a null stop, a stop the adapter reports as departed, or a stop whose
        // status is "CANCELLED" in any letter case.
        if (stop == null)
            return;
        if (stopsAdapter.isDeparted(stop) || "CANCELLED".equalsIgnoreCase(stop.getSTOPSTATUS()))
            return;

        boolean isLocationPermitted = true;
        // Both fine and coarse location must be granted. If either is missing, the permission
        // dialog is shown instead of the pin dialog.
        if (getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isLocationPermitted = false;
        }

        if (isLocationPermitted) {
            String alertText = getString(R.string.active_trip_info);
            int length = alertText.length();
            String concatStr = alertText + " " + stop.getNAME() + "?";
            SpannableString str = new SpannableString(concatStr);
            // The bold span starts one past the prompt text, after the space, and ends before the
            // "?", so it covers exactly the stop name. For a 5-character prompt and the name
            // "Newark", the string "xxxxx Newark?" has length 13, and the span covers indexes 6 to
            // 12, which is "Newark".
            str.setSpan(new StyleSpan(Typeface.BOLD), length + 1, str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(str);

            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

            dialog.setTitle(R.string.active_trip);
            dialog.setMessage(builder);
            dialog.setIcon(R.mipmap.ic_launcher);

            // Yes registers reminders only when this stop is not yet registered; for a registered
            // stop it does nothing.
            dialog.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (stop.isRegistered() == false) {
                        JSONArray locationArr = null;
                        try {
                            // The radius of 500.0 is passed unchanged into every Reminder created
                            // below.
                            Double lat, lng, raduis = 500.0;
                            // trainId must be numeric. A NumberFormatException is not a
                            // JSONException, so the catch below does not handle it.
                            int trainNumber = Integer.parseInt(trainId);

                            DBCommonUtils commonUtils = DBCommonUtils.getInstance(getContext());
                            locationArr = commonUtils.getStationLocationDataByPosition(trainNumber, lineCode, stop.getPentaId());
                            ReminderRepository component = ((NJTApplication) (getActivity().getApplication())).component;
                            // More than one location row is required. A single row or none leads
                            // to the no-location dialog. Existing reminders are removed first, so
                            // only this trip's reminders remain afterwards.
                            if (locationArr != null && locationArr.length() > 1) {
                                component.removeAllReminders();
                                for (int i = 0; i < locationArr.length(); i++) {
                                    String id = UUID.randomUUID().toString();

                                    // The keys are read exactly as spelled. getString throws on a
                                    // missing key, which ends the loop with the earlier rows'
                                    // reminders already added.
                                    String lat_str = locationArr.getJSONObject(i).getString("LATITUTE");
                                    String lng_str = locationArr.getJSONObject(i).getString("LONGITUDE");
                                    String locationName = locationArr.getJSONObject(i).getString("STATIONNAME");
                                    String inAutoDismiss = locationArr.getJSONObject(i).getString("NOTIFICATION_EXPRESSION");
                                    String body = locationArr.getJSONObject(i).getString("BODY");
                                    String dest_stn_code = locationArr.getJSONObject(i).getString("STATION_CODE");

                                    JSONObject trainInfo = new JSONObject();
                                    // A row counts as the destination when its STATION_CODE is
                                    // non-empty.
                                    boolean isDestination = (dest_stn_code.length() > 0) ? true : false;
                                    // Without stored json, the payload is built from the
                                    // selected train. Otherwise the same stored object is
                                    // serialised into every reminder.
                                    if (trainViewModel.json == null) {
                                        trainInfo.put("dest_station_name", trainViewModel.train.getDESTINATION());
                                        trainInfo.put("train_id", trainId);
                                        trainInfo.put("lineAbbrevation", lineCode);
                                        trainInfo.put("line", AppHelper.getLineName(lineCode));
                                    } else {
                                        trainInfo = trainViewModel.json;
                                    }

                                    // The coordinates come from strings, so a non-numeric value
                                    // throws NumberFormatException out of this handler.
                                    lat = Double.parseDouble(lat_str);
                                    lng = Double.parseDouble(lng_str);

                                    LatLng latLng = new LatLng(lat, lng);

                                    component.addReminder(new Reminder(id, locationName, latLng, raduis, inAutoDismiss, body, trainId, lineCode, trainInfo.toString(), isDestination));
                                }
                                // Builds the pinned-train record from the selected train, with
                                // lineCode also stored as lineAbbreviation and the current time in
                                // milliseconds kept as text.
                                DvStationContent.Station.TrainInfo trainInfo = new DvStationContent.Station.TrainInfo();
                                trainInfo.trainId = trainId;
                                trainInfo.destination = trainViewModel.train.getDESTINATION();
                                trainInfo.lineCode = trainInfo.lineAbbreviation = lineCode;
                                trainInfo.line = AppHelper.getLineName(lineCode);

                                trainInfo.pinned = true;
                                trainInfo.foreColor = trainViewModel.train.getFORECOLOR();
                                trainInfo.backColor = trainViewModel.train.getBACKCOLOR();

                                trainInfo.destination = trainViewModel.train.getDESTINATION();
                                trainInfo.timeAtPinned = String.valueOf(System.currentTimeMillis());
                                trainInfo.pinned = true;

                                Gson jsonMapper = new Gson();
                                String json = jsonMapper.toJson(trainInfo);
                                // Deleting before inserting leaves at most one pinned-train record
                                // under these two modules.
                                pinnedStore.deletePinnedTrainByModules("PinMyTrainsModule", "PinMyTrainsForAlertsModule");
                                pinnedStore.insertStationItem("PinMyTrainsModule", "PinMyTrainsForAlertsModule", json);

                                ((HomeActivity) AppHelper.activity).analytics.setCurrentScreen(getActivity(), "Active Trip", "Active Trip Selected");
                                // remember when the geofences were last registered
                                Context context = getContext();
                                // The registration time is written with commit, which saves it
                                // synchronously before the stop time is handled.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                editor.putLong("last_geo_fence_register_time", System.currentTimeMillis());
                                editor.commit();

                                // Marks the tapped row so that the list shows it as registered.
                                stopsAdapter.setRegisteredStop(position, true);
                                String time = stop.getTIME();
                                long timeStap = 0;
                                try {
                                    // The stop time must match this pattern, using a 12-hour clock
                                    // and an AM/PM marker, in the English locale. On a
                                    // ParseException, timeStap stays 0 and that 0 is still passed
                                    // on.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.ENGLISH);
                                    // For example, "05-Mar-2024 07:15:00 PM" parses, while "19:15"
                                    // throws ParseException.
                                    Date date = sdf.parse(time);
                                    timeStap = date.getTime();
                                } catch (ParseException e) {
                                }
                                app.common.client.ApiClient.saveReminderTime(getContext(), timeStap);
                            } else {
                                // Reached when fewer than two location rows were returned, and no
                                // reminders are changed in that case.
                                showDialog(getString(R.string.dialog_title_njt), getString(R.string.no_location_data));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // No only undoes a stop that is already registered: it clears every reminder,
                    // stops LocationService and clears the saved reminder state.
                    if (stop.isRegistered()) {
                        ReminderRepository reminderRepository = ((NJTApplication) (getActivity().getApplication())).component;

                        reminderRepository.removeAllReminders();
                        List<Reminder> reminderList = reminderRepository.getReminders();
                        // Logs the reminder count read back after the removal.
                        XeroxLogger.LogDbg("ReminderRepository2", "Total active reminder size is " + reminderList.size());
                        stopsAdapter.setRegisteredStop(position, false);
                        getActivity().stopService(new Intent(getContext(), LocationService.class));
                        app.common.client.ApiClient.clearReminderState(getActivity().getApplication());
                        ArrayList<FavoriteStationContent.FavoriteItem> favItems = pinnedStore.getFavStationsForModule("PinMyTrainsModule");
                        Gson jsonMapper = new Gson();

                        // Each pinned item whose trainId matches this train, ignoring case, is
                        // flagged for deletion one refId at a time.
                        for(int j=0; j<favItems.size();j++){
                            FavoriteStationContent.FavoriteItem _favItem = favItems.get(j);
                            try {
                                // An item that fails to parse or has no trainId is logged and
                                // skipped, and the loop moves on to the rest.
                                DvStationContent.Station.TrainInfo _trainInfo = jsonMapper.fromJson(_favItem.favInfo, DvStationContent.Station.TrainInfo.class);
                                if(_trainInfo.trainId.equalsIgnoreCase(trainId)) {
                                    ArrayList<String> refIds = new ArrayList<>();
                                    refIds.add(_favItem.refId);
                                    pinnedStore.updateStatusAsToBeDeleted(refIds);
                                }
                            }catch (Exception ex){
                                Log.e(logTag, "onPinNearbyTrain -  Exception: " + ex.getMessage());
                            }
                        }
                    }
                    // The dialog is cancelled whether or not anything was undone.
                    dialog.cancel();
                }
            });
            // The buttons exist only after show(), so the all-caps styling has to be applied after
            // this call.
            activeDialog = dialog.show();
            activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            activeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } else {
            showLocationPermissionDialog(R.string.permission_njt_subtitle);
            // The flag makes onResume show the permission dialog again until
            // onRequestPermissionsResult receives a non-empty result.
            HomeActivity.selviVanSuppressed = true;
        }

    }


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public DvStopsFragment() {
    }

    /**
     * Chooses what the bottom sheet shows. With no stops, or when the last stop is cancelled, the
     * peek height is 0. Otherwise the sheet peeks, and it shows crowd-sourcing text when capacity
     * is missing and the flag is "1", the car list when capacity exists, and nothing in the
     * remaining case. It then sets a tap-to-toggle handler and a new stops adapter.
     */
    public final void bindTrainCapacity(String trainId, DepartureVisionViewModel viewModel) {
        try {
            List<DVStopsResponseData.Train.STOPS.STOP> stops = viewModel.stops.getSTOP();
            // An empty list yields index 0, but the size check in the condition below
            // short-circuits before get is reached.
            int lastStopIndex = (stops != null && stops.size() > 0) ? (stops.size() - 1) : 0;
            // A null status on the last stop throws. The generic catch then skips the click
            // handler and the adapter rebuild.
            if (stops == null || stops.size() <= 0 || stops.get(lastStopIndex).getSTOPSTATUS().equalsIgnoreCase("CANCELLED")) {
                bottomSheetBehavior.setPeekHeight(0);
            } else {
                bottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.margin_80));
                // The stops list gets a bottom margin of margin_90 so the peeking sheet does not
                // cover its last rows.
                setStopsBottomMargin((int) getResources().getDimension(R.dimen.margin_90));

                DVStopsResponseData.Train.CAPACITY capacity = viewModel.capacity;
                // When crowdSourceJson failed to parse, only the instruction text is hidden, and
                // the sheet keeps its peek height.
                if (capacity == null && crowdSourceEnabled.equalsIgnoreCase("1")) {
                    instructionText.setVisibility(View.INVISIBLE);
                    if (crowdSourceJson != null) {
                        // Here the sheet is hidden, the peek height is 0 and the stops margin
                        // drops to 10, while the crowd-sourcing texts are still filled in.
                        bottomSheet.setVisibility(View.GONE);
                        bottomSheetBehavior.setPeekHeight(0);
                        setStopsBottomMargin(10);
                        carsView.setVisibility(View.INVISIBLE);
                        headerName.setText(crowdSourceJson.getString("Title"));
                        crowdBodyText.setText(crowdSourceJson.getString("Body"));
                        instructionText.setText(crowdSourceJson.getString("Instruction"));
                        reportCapacityButton.setText(crowdSourceJson.getString("ButtonLabel"));
                    }
                } else if (capacity != null) {
                    bottomSheet.setVisibility(View.VISIBLE);
                    crowdSourceView.setVisibility(View.GONE);
                    carsView.setVisibility(View.VISIBLE);
                    if (capacityJson != null) {
                        // The title uses the trainId parameter, not the field.
                        String title = "How full is train #" + trainId;
                        headerName.setText(title);
                        lowPercentText.setText(capacityJson.getString("Low"));
                        mediumPercentText.setText(capacityJson.getString("Med"));
                        highPercentText.setText(capacityJson.getString("High"));
                        noDataMessageText.setText(capacityJson.getString("NoData"));
                        carInstructionText.setText(capacityJson.getString("Instruction"));
                    }

                    // The car list is built with reminderDatabase, which refreshTrainInfo reopens
                    // just before calling this method.
                    List<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car> cars = AppHelper.getCarsWithRestroom(capacity, reminderDatabase);
                    TrainCarsAdapter carsAdapter = new TrainCarsAdapter(getContext(), cars);
                    carsList.setLayoutManager(new LinearLayoutManager(getContext()));
                    carsList.setAdapter(carsAdapter);
                } else {
                    bottomSheetBehavior.setPeekHeight(0);
                    setStopsBottomMargin(10);
                }
            }
            bottomSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every state other than expanded, including half-expanded or dragging,
                    // expands the sheet on tap.
                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            });
            // Replaces the adapter that refreshTrainInfo set just before.
            stopsAdapter = new ZalleLixRecyclerViewAdapter(this);
            stopsList.setAdapter(stopsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This resolves the destination, train id and line, marks registered stops, colours the header
     * and sheet, and rebinds capacity. stops must be set. When train is null,
     * json must hold dest_station_name, train_id and lineAbbrevation.
     */
    public final void refreshTrainInfo() {
        String backColorHex = "";
        try {
            trainJson = trainViewModel.json;
            // With a selected train, the destination is json's dest_station_name when that is
            // non-empty and otherwise the last stop's name. A missing key throws JSONException and
            // ends the whole refresh, and an empty stop list fails at index -1.
            if (trainViewModel.train != null) {
                List<DVStopsResponseData.Train.STOPS.STOP> stops = trainViewModel.stops.getSTOP();
                destinationName = (trainJson != null && !TextUtils.isEmpty(trainJson.getString("dest_station_name"))) ? trainJson.getString("dest_station_name") : stops.get(stops.size() -1).getNAME();
                trainId = trainViewModel.train.getTrainID();
                // lineCode is taken from the model's stopName field.
                lineCode = trainViewModel.stopName;
            } else {
                // Without a train, a null json throws NullPointerException, which the
                // JSONException catch here does not handle.
                destinationName = trainJson.getString("dest_station_name");
                trainId = trainJson.getString("train_id");
                lineCode = trainJson.getString("lineAbbrevation");
            }

            DVStopsResponseData.Train.STOPS stopsInfo = trainViewModel.stops;
            // mark the stops that already have a reminder for this train
            if (stopsInfo.getSTOP().size() > 0) {
                List<DVStopsResponseData.Train.STOPS.STOP> stops = stopsInfo.getSTOP();
                ReminderRepository component = ((NJTApplication)(getActivity().getApplication())).component;
                List<Reminder> reminderList = component.getReminders();
                // The count covers every match across all stops. The loop breaks after the stop
                // where it passes 1. For example, with matching reminders at stops 2 and 4, stop 2
                // brings it to 1 and stop 4 to 2, so the loop stops after marking stop 4. Marks
                // are only ever set to true here, never cleared.
                int reminderRegistered = 0;
                for (int i=0;i<stops.size();i++)
                {
                    DVStopsResponseData.Train.STOPS.STOP stop = stops.get(i);
                    for(Reminder reminder : reminderList)
                    {
                        // A reminder matches by station name and by train number, both ignoring
                        // case.
                        if(reminder.stationName.equalsIgnoreCase(stop.getNAME()) && trainId.equalsIgnoreCase(reminder.trainNum))
                        {
                            ++reminderRegistered;
                            stop.setRegistered(true);
                            stops.set(i, stop);
                        }
                    }
                    if(reminderRegistered>1)
                        break;
                }
                stopsInfo.setSTOP(stops);
                trainViewModel.stops = stopsInfo;
            }

            // A name holding the escaped marker "&amp;#9992" is cut at the marker, and the
            // character for code point 9992 is appended after a space. Everything after the marker
            // is dropped. Since the check is indexOf > 0, a name that starts with the marker is
            // left unchanged. For "Airport &amp;#9992;" the index is 8, giving "Airport " plus a
            // space plus the character.
            int indexOf = destinationName.indexOf("&amp;#9992");
            // The escaped line code "M&amp;E" becomes "M&E" before any colour or icon lookup uses
            // it.
            if (lineCode.equalsIgnoreCase("M&amp;E"))
                lineCode = "M&E";
            if (indexOf > 0) {
                destinationName = String.format("%s %s", destinationName.substring(0, indexOf), AppHelper.codePointToString(9992));
            }
            // If the hex string returned cannot be parsed, parseColor below throws
            // IllegalArgumentException, which is not a JSONException.
            backColorHex = new AppHelper().getBackColor(lineCode);

            // Failures of the fore colour or icon are caught here, so the background colours and
            // the rest of the refresh still run.
            try {
                JSONObject colorOptions = new AppHelper().getColorOptionsJson(lineCode);
                int foreColor = Color.parseColor(colorOptions.getString("foreColor"));
                headerName.setTextColor(foreColor);
                stopsText.setTextColor(foreColor);
                timeText.setTextColor(foreColor);
                // getIdentifier returns 0 for an unknown drawable name.
                int resourceId = getResources().getIdentifier(colorOptions.getString("icon"), "drawable", getContext().getPackageName());
                headerIcon.setImageResource(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sectionHeader.setBackgroundColor(Color.parseColor(backColorHex));
            int backColor = Color.parseColor(backColorHex);
            GradientDrawable drawableC = new GradientDrawable();
            drawableC.setColor(backColor);
            // The radii array runs top-left, top-right, bottom-right, bottom-left, with an x and y
            // value for each, so only the top corners are rounded, at 25.
            drawableC.setCornerRadii(new float[]{25, 25, 25, 25, 0, 0, 0, 0});
            drawableC.setStroke(1, ContextCompat.getColor(getContext(), R.color.light_gray));
            bottomSheetLayout.setBackground(drawableC);

            towardsStationText.setText(destinationName);
            headerName.setBackgroundColor(Color.parseColor(backColorHex));
            // Rebuilds the stops list so rows pick up the registered flags set above.
            stopsList.setAdapter(new ZalleLixRecyclerViewAdapter(this));
            try {
                // The helper is closed and reopened on every refresh, and a failure becomes an
                // Error, which none of the catches shown here handles.
                if (reminderDatabase != null)
                    reminderDatabase.close();
                reminderDatabase = new GtfsDatabaseHelper(getContext());
                reminderDatabase.resetDatabase();
            } catch (Exception err) {
                throw new Error("UnableToUpdateDatabase");
            }
            // Runs last, so that it reads the trainId and database set above.
            bindTrainCapacity(trainId, trainViewModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.Stops);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            getArguments().getString("param1");
        }
        DBCommonUtils commonUtils = DBCommonUtils.getInstance(getContext());
        // Both blocks are looked up under the "DVStops" module, and are parsed below into
        // capacityJson and crowdSourceJson.
        String capacityJsonStr = commonUtils.getAppResDataByModuleAndSubModule("DVStops", "TrainCapacity");
        String crowdsourceJsonStr = commonUtils.getAppResDataByModuleAndSubModule("DVStops", "CrowdSourcing");
        crowdSourceEnabled = AppPrefs.getStringPref(getActivity(), "enable_dv_crwsrc");
        try {
            // The crowd-sourcing text is parsed first. If it fails, the capacity text is left
            // unparsed and both fields stay null.
            crowdSourceJson = new JSONObject(crowdsourceJsonStr);
            capacityJson = new JSONObject(capacityJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(crowdSourceEnabled))
            crowdSourceEnabled = "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final String tag = "onCreateView";
        rootView = inflater.inflate(R.layout.fragment_dvstops_list, container, false);
        try {
            stopsText = rootView.findViewById(R.id.tv_stops);
            timeText = rootView.findViewById(R.id.tv_time);
            sectionHeader = rootView.findViewById(R.id.layout_section_header);
            Context context = rootView.getContext();

            stopsList = rootView.findViewById(R.id.recvw_dv_stops_list);
            carsList = rootView.findViewById(R.id.cars_list_view);

            // The car list gets its layout manager later, in bindTrainCapacity.
            stopsList.setLayoutManager(new LinearLayoutManager(context));

            pinnedStore = new FavoriteStationContent();
            // Scoped to the activity, so this fragment sees stops and capacity written by other
            // fragments of that activity.
            trainViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);

            bottomSheet = rootView.findViewById(R.id.bottom_sheet);
            bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet_RL);
            headerIcon = rootView.findViewById(R.id.bottomsheet_header_icon);
            headerName = rootView.findViewById(R.id.bottomsheet_header_name);
            towardsStationText = rootView.findViewById(R.id.towardsStation_TV);
            wifiIcon = rootView.findViewById(R.id.wifi_data_icon);
            noDataText = rootView.findViewById(R.id.nodata_text);
            carsView = rootView.findViewById(R.id.cars_view);
            carInstructionText = rootView.findViewById(R.id.car_view_instruction_tv);
            crowdSourceView = rootView.findViewById(R.id.crowd_source_view);
            crowdBodyText = rootView.findViewById(R.id.tv_crowdsrc_body);
            instructionText = rootView.findViewById(R.id.instruction_tv);
            reportCapacityButton = rootView.findViewById(R.id.btn_report_capacity);
            lowPercentText = rootView.findViewById(R.id.percent_30);
            mediumPercentText = rootView.findViewById(R.id.percent_50);
            highPercentText = rootView.findViewById(R.id.percent_85);
            noDataMessageText = rootView.findViewById(R.id.nodata_tv);
            reportCapacityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AppConfig.isOnline = true;

                        // The URL template carries the PENTA_ID and TRAIN_ID placeholders, which
                        // are replaced below. A missing "URL" key throws JSONException, so no link
                        // opens.
                        String CROWDURL = crowdSourceJson.getString("URL");

                        // first stop not yet departed, or the last stop
                        String pentaId = "";
                        List<DVStopsResponseData.Train.STOPS.STOP> stops = trainViewModel.stops.getSTOP();

                        // Picks the first stop not marked departed, or the last stop whatever its
                        // state. With departed values YES, YES, NO, index 2 is picked; when all
                        // are YES, the last stop is. An empty list leaves pentaId empty.
                        for(int i=0;i<stops.size(); i++){
                            // A null departed value throws, and the generic catch below swallows
                            // it, so no link opens.
                            if(stops.get(i).getDEPARTED().equalsIgnoreCase("YES") && i!=stops.size()-1)
                                continue;
                            pentaId = stops.get(i).getPentaId();
                            break;
                        }

                        CROWDURL = CROWDURL.replace("PENTA_ID", pentaId);
                        CROWDURL = CROWDURL.replace("TRAIN_ID", trainId);

                        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(CROWDURL));
                        AppHelper.launchActivity(getContext(), openLink);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onSlide(View view, float slideOffset) {

                }

                @Override
                public void onStateChanged(View view, int state) {
                    // Pull-to-refresh is disabled while the sheet is expanded and re-enabled when
                    // it collapses. Other states leave it unchanged. listener must be a
                    // DvStopsMainFragment here.
                    switch (state) {
                        case BottomSheetBehavior.STATE_EXPANDED:
                            ((DvStopsMainFragment) listener).refreshLayout.setEnabled(false);
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            ((DvStopsMainFragment) listener).refreshLayout.setEnabled(true);
                            break;

                    }
                }
            };
            // replaces all existing callbacks with this one
            bottomSheetBehavior.setBottomSheetCallback(callback);
            // Needs the model's stops already set. Any exception here is logged and the view is
            // still returned, only partly set up.
            refreshTrainInfo();
        } catch (Exception ex) {
            Log.e(logTag, tag + " -  Exception: " + ex.getMessage());
        }

        // The flag is set only after the alert is shown, so the popup appears once until the
        // preference is reset.
        if(!AppPrefs.isPopupShown()) {
            showConfirmAlert(getString(R.string.dvstops_popup_title), getString(R.string.dvstops_popup_content), "Ok");
            AppPrefs.setPopupShown(getContext(), true);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is raised when the permission dialog is shown from the pin dialog, so returning
        // to this screen asks again.
        if(HomeActivity.selviVanSuppressed)
            showLocationPermissionDialog(R.string.permission_njt_subtitle);

        // Hides the sheet the same way as a response without capacity, and also disables
        // pull-to-refresh.
        if (trainViewModel.hideCapacity) {
            trainViewModel.capacity = null;
            bottomSheet.setVisibility(View.INVISIBLE);
            wifiIcon.setVisibility(View.INVISIBLE);
            noDataText.setVisibility(View.INVISIBLE);
            carsView.setVisibility(View.GONE);
            crowdSourceView.setVisibility(View.GONE);
            ((DvStopsMainFragment) listener).refreshLayout.setEnabled(false);
        }
    }

    public final void setStopsBottomMargin(int margin) {
        // The cast requires the stops list's parent to be a LinearLayoutCompat. Setting the params
        // again makes the new margin take effect.
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) stopsList.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        stopsList.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // Closes the database helper that refreshTrainInfo opened, and nulls the field so it is
        // not closed twice.
        if (null != reminderDatabase) {
            reminderDatabase.close();
            reminderDatabase = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every callback and message queued on this handler.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivity.selviVanSuppressed = false;
        // An empty result means the request was interrupted before the user answered, so the flag
        // is raised again and onResume will ask once more.
        if (grantResults.length == 0) {
            HomeActivity.selviVanSuppressed = true;
        }
    }
    //endregion
}
