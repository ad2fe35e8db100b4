/*
 * Shows an active one-way ticket. The header is filled from the ticketData JSON with origin,
 * destination, via stations and rider details, the barcode is drawn as a QR image, and the rider
 * can enlarge the barcode or play a looping validator video. A bottom sheet lists nearby trains,
 * fetched by a background worker from the device's last known location. The sheet also holds two
 * bells, for the ticket's first and last station, that build location reminders in the reminder
 * store. onCreateView binds the views, renders the ticket and starts a CountdownThread and a
 * one-minute OneWayActivationPollTask; onResume re-renders the barcodes and rewires listeners;
 * onStop and onDetach stop video and timers; onUiAction turns train stop results into a stops
 * screen or an alert.
 */
package app.ticket.flash;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Application.NJTApplication;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.LocationReminder.Reminder;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.triptool.StationItems;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetNearTrainsHandler;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.departure.adapter.DvStopsMainFragment;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.home.permissions.StationItemListToken;
import app.reminder.ReminderRepository;
import app.request.handler.ApiRequestType;
import app.viewmodel.DepartureVisionViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item listener for the nearby-trains list and as the UiActionCallback whose
 * onUiAction receives API results, so handlers can call back into this fragment. Several static
 * helpers take the fragment as an explicit instance argument and reach into its public fields.
 */
public class OneWaySelviVanFragment extends BaseFragment implements TrainItemAdapter.OnItemActionListener, UiActionCallback {


    public LinearLayoutCompat colorBand1Layout;
    public LinearLayoutCompat colorBand2Layout;
    public LinearLayoutCompat colorBand3Layout;
    /**
     * Must be set before onCreateView runs, because onCreateView reads ACTIVATION_END_TIME,
     * RESTRICTIONS, RYDER_TYPE and SHOW_GIF from it. If a key is missing, the outer catch skips
     * every later step of view setup, including the click listeners and the refresh timer.
     */
    public JSONObject ticketData;
    public RelativeLayout flashVideoContainer;
    public ConstraintLayout selviVanLayout;
    public VideoView flashVideoView;
    public AppCompatImageView barcodeImage;
    public AppCompatImageView closeImage;
    public ConstraintLayout moboLayout;
    public AppCompatImageView bigBarcodeImage;
    public ConstraintLayout sectionHeaderLayout;
    public AppCompatTextView orgStationText;
    public AppCompatTextView via6Text;
    public AppCompatTextView via5Text;
    public AppCompatTextView via4Text;
    public AppCompatTextView via3Text;
    public AppCompatTextView via2Text;
    public AppCompatTextView via1Text;
    public AppCompatTextView destStationText;
    public AppCompatTextView validatorInfoText;
    public AppCompatTextView ridersInfoText;
    public AppCompatTextView discountText;
    public AppCompatTextView moboInstructionsText;
    public AppCompatTextView remainingTimeText;
    public AppCompatTextView fullDateText;
    public AppCompatTextView currentTimeText;
    public AppCompatTextView faregateInstructionText;
    public AppCompatTextView ticketInstructionText;
    public AppCompatTextView largeBarcodeInstructionText;
    public AppCompatTextView ortInfoText;
    public boolean isPaused;
    /**
     * Cleared to false on every onResume, alongside scrollPosition.
     */
    public boolean isLoaded;
    public TicketDataSource ticketHelper;
    /**
     * Holds the running CountdownThread so stopTimers can interrupt it before a new one is started
     * or when the fragment detaches.
     */
    public Thread clockThread = null;
    public boolean isRunning = true;
    /**
     * Runs OneWayActivationPollTask every minute. stopTimers sets it to null, so it is only
     * rebuilt when onCreateView runs again.
     */
    public Timer refreshTimer;
    public static final int DEFAULT_INDEX = 0;
    public int scrollPosition = 0;
    public int retryCount = 0;
    public String activationEndTime;
    public DepartureVisionViewModel tripViewModel;
    public TrainItemAdapter trainsAdapter;
    /**
     * Raw list of nearby trains. onResume hands at most its first four entries to a fresh adapter.
     */
    public ArrayList trainList = new ArrayList();
    public String restrictions;
    public String riderType;
    public String originStation;
    public String lineAbbreviation;
    /**
     * Tracks whether the bottom sheet is open, so the train fetch runs once per expansion and not
     * on repeated STATE_EXPANDED events.
     */
    public boolean sheetExpanded = false;
    public LinearLayout bottomSheetLayout;
    public RecyclerView trainsRecyclerView;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Kept so setupListeners can detach the previous callback before registering a new one.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    public AppCompatTextView defaultMsgText;
    public AppCompatImageView tripOneBellImage;
    public AppCompatImageView tripTwoBellImage;
    public TextView leftItemOneText;
    public TextView leftItemTwoText;

    public FusedLocationProviderClient locationClient;
    /**
     * Filled from the application object's component in onResume. Methods that read it before the
     * first resume would see null.
     */
    public ReminderRepository reminderStore;

    /**
     * Only reacts when the tapped view carries a StationItems tag, which updateTripButtons sets
     * for the destination bell and label. Untagged views ignore the tap.
     */
    public View.OnClickListener tripTwoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof StationItems)
                showActiveTripDialog(OneWaySelviVanFragment.this, tripTwoBellImage, (StationItems) v.getTag(), true);
        }
    };

    /**
     * Same as the destination listener, but for the origin bell and label. Both listeners pass
     * true for isDestination.
     */
    public View.OnClickListener tripOneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof StationItems)
                showActiveTripDialog(OneWaySelviVanFragment.this, tripOneBellImage, (StationItems) v.getTag(), true);
        }
    };

    /**
     * Set by showActiveTripDialog to true when a stored reminder's trainInfo matches the chosen
     * station's PENTA_ID (case-insensitive), before the Yes and No listeners get a chance to read
     * it.
     */
    public boolean hasActiveTrip = false;

    /**
     * Called from every onResume, so it must stay idempotent. The click listeners are simply
     * replaced, and the sheet callback is swapped rather than added again.
     */
    public final void setupListeners() {
        tripOneBellImage.setOnClickListener(tripOneClickListener);
        leftItemOneText.setOnClickListener(tripOneClickListener);

        tripTwoBellImage.setOnClickListener(tripTwoClickListener);
        leftItemTwoText.setOnClickListener(tripTwoClickListener);
        // Without this removal, each resume would stack one more callback, and a single expansion
        // would trigger several train fetches.
        if (sheetCallback != null) bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
        sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Expanded events repeat while the sheet stays open, so only the first one
                        // after a collapse fetches trains.
                        if (sheetExpanded) {
                            return;
                        }
                        if (!sheetExpanded) {
                            // After returning from app settings the fetch runs directly, and
                            // fetchNearTrains re-checks the permissions itself. The flag is then
                            // cleared so later expansions take the normal path.
                            if (openedAppSettings) {
                                fetchNearTrains(true);
                                openedAppSettings = false;
                            } else if (AppHelper.isLocationEnabled(getContext())) {
                                // Location services are on, so this checks the permissions and
                                // either fetches or asks for them. The else branch offers the
                                // system location-source settings screen instead.
                                checkLocationAndFetch(true);
                            } else {
                                showLocationServicesAlert(R.string.dv_settings_location_services, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            }
                        }
                        sheetExpanded = true;
                        break;
                    // Collapsing clears the flag, so the next expansion fetches fresh trains.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        sheetExpanded = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
    }

    /**
     * Turns station records grouped as an array of arrays, as built by loadStationRecords, into
     * reminders and replaces every stored reminder with them. It then fills the given bell icon.
     * Any exception is swallowed, leaving the store and icons as far as they got.
     */
    public static void applyReminderAlerts(OneWaySelviVanFragment instance, AppCompatImageView imageView, JSONArray reminderStations, boolean isDestination) {
        try {
            HashMap<LatLng, Reminder> reminderData = new HashMap<>();
            // An empty input array leaves the stored reminders untouched.
            if (reminderStations.length() > 0) {
                instance.buildReminders(reminderData, reminderStations, isDestination);
                if (reminderData.size() > 0) {

                    Collection<Reminder> vr = reminderData.values();
                    // Existing reminders are only cleared once at least one new reminder was
                    // built, so a lookup that returns nothing does not wipe the current alerts.
                    instance.reminderStore.removeAllReminders();
                    if (vr.size() > 0) {
                        Iterator<Reminder> i = vr.iterator();
                        while (i.hasNext()) {
                            Reminder r = (Reminder) i.next();
                            instance.reminderStore.addReminder(r);
                        }
                        // buildReminders has already reset both bells to the unavailable icon, so
                        // only the bell passed in ends up filled.
                        imageView.setImageResource(R.drawable.ic_active_trip_bell_alert_filled);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Re-renders state that can go stale while the fragment is paused. All of this runs inside a
     * try whose failures are silently ignored, while the action bar is shown after it regardless.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Drawing both barcodes again regenerates the payload, which includes a fresh
            // timestamp when TIC_NEED_FLASH_TIME is true.
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);
            scrollPosition = 0;
            isLoaded = false;
            // The cast assumes the host application is this app's application class, whose
            // component provides the reminder store.
            NJTApplication nJTApplication = (NJTApplication) getActivity().getApplication();
            reminderStore = nJTApplication.component;

            // reminderStore must be assigned first, because updateTripButtons reads the stored
            // reminders.
            setupListeners();
            updateTripButtons();
            if (trainList != null && trainList.size() > 0) {
                List tempList;
                // subList returns a view of trainList, not a copy. For example, with 6 trains the
                // adapter gets entries 0 to 3.
                if (trainList.size() > 4) {
                    tempList = trainList.subList(0, 4);
                } else
                    tempList = trainList;

                trainsAdapter = new TrainItemAdapter(getContext(), tempList, this);
                trainsRecyclerView.setAdapter(trainsAdapter);
                showTrainsOrEmpty(true);
            }

            // Playback is stopped in onStop, so it is restarted only when the validator video was
            // left open.
            if (flashVideoView != null && flashVideoView.getVisibility() == View.VISIBLE
                    && flashVideoContainer.getVisibility() == View.VISIBLE) {
                flashVideoView.start();
            }
        } catch (Exception e) {
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Left-pads a single character with a zero: 7 gives "07", while 12 gives "12" and 123 gives
     * "123" unchanged.
     */
    public static String padTwoDigits(long i) {
        String str = String.valueOf(i);
        if (str.length() == 1) str = CommonUtils.concatStrings("0", str);
        return str;
    }

    /**
     * Resolves the ticket's first and last station and labels the two bells with their names. It
     * hides the bottom sheet when a station can't be resolved, then marks a bell whose station
     * already has a stored reminder. Exceptions are printed and end the method early.
     */
    public final void updateTripButtons() {
        try {
            String startSTN = ticketData.getString("ORIGIN_PENTA_ID");
            String endSTN = ticketData.getString("DESTINATION_PENTA_ID");
            // A comma list in DESTINATION_PENTA_ID replaces both ends. For example, "P1,P2,P3"
            // gives start P1 and end P3, and ORIGIN_PENTA_ID is then ignored.
            String[] list = endSTN.split(",");
            if (list.length > 1) {
                startSTN = list[0];
                endSTN = list[list.length - 1];
            }

            StationItems startStation = findStation(startSTN.trim());
            StationItems endStation = findStation(endSTN.trim());

            String origTxt = ticketData.getString("ORG_TXT") != null ? ticketData.getString("ORG_TXT") : "";
            String destTxt = ticketData.getString("DEST_TXT") != null ? ticketData.getString("DEST_TXT") : "";
            // The sheet is hidden when either station text contains the fixed marker checked here,
            // or when either PENTA_ID is not found in the station asset.
            if (origTxt.contains("SEPTA") || destTxt.contains("SEPTA") || startStation == null || endStation == null) {
                bottomSheetLayout.setVisibility(View.GONE);
            } else {
                leftItemOneText.setText(startStation.getSTATIONNAME());
                tripOneBellImage.setTag(startStation);
                leftItemOneText.setTag(startStation);
                leftItemTwoText.setText(endStation.getSTATIONNAME());
                leftItemTwoText.setTag(endStation);
                tripTwoBellImage.setTag(endStation);

            }
            // The loop stops at the first reminder whose trainInfo matches either station. Only
            // one bell is filled per call, and neither bell is reset here when nothing matches.
            List<Reminder> store = reminderStore.getReminders();
            if (store.size() > 0) {
                for (int i = 0; i < store.size(); i++) {
                    Reminder r = store.get(i);
                    String stnPentaId = r.trainInfo;
                    if (startStation.getPENTA_ID().equalsIgnoreCase(stnPentaId)) {
                        tripOneBellImage.setImageResource(R.drawable.ic_active_trip_bell_alert_filled);
                        break;
                    } else if (endStation.getPENTA_ID().equalsIgnoreCase(stnPentaId)) {
                        tripTwoBellImage.setImageResource(R.drawable.ic_active_trip_bell_alert_filled);
                        break;
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up position records for one station under eleven fixed codes. The result is an array
     * of arrays, one element per code that returned data, in the order queried. An exception
     * returns whatever was collected up to that point.
     */
    public static JSONArray loadStationRecords(OneWaySelviVanFragment instance, StationItems stn) {
        JSONArray stnListData = new JSONArray();
        try {
            JSONArray acrlArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("ACRL", stn.getPENTA_ID());
            JSONArray bergArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("BERG", stn.getPENTA_ID());
            JSONArray mainArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("MAIN", stn.getPENTA_ID());
            JSONArray mneArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("MNE", stn.getPENTA_ID());
            JSONArray mnegArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("MNEG", stn.getPENTA_ID());
            JSONArray moboArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("MOBO", stn.getPENTA_ID());
            JSONArray necArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("NEC", stn.getPENTA_ID());
            JSONArray njclArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("NJCL", stn.getPENTA_ID());
            JSONArray pascArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("PASC", stn.getPENTA_ID());
            JSONArray prinArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("PRIN", stn.getPENTA_ID());
            JSONArray rarvArray = DBCommonUtils.getInstance(instance.getContext()).getLocationPosData("RARV", stn.getPENTA_ID());
            // Null or empty results are skipped, so the outer array can hold anywhere from 0 to 11
            // elements.
            if (acrlArray != null && acrlArray.length() > 0)
                stnListData.put(acrlArray);
            if (bergArray != null && bergArray.length() > 0)
                stnListData.put(bergArray);
            if (mainArray != null && mainArray.length() > 0)
                stnListData.put(mainArray);
            if (mneArray != null && mneArray.length() > 0)
                stnListData.put(mneArray);
            if (mnegArray != null && mnegArray.length() > 0)
                stnListData.put(mnegArray);
            if (moboArray != null && moboArray.length() > 0)
                stnListData.put(moboArray);
            if (necArray != null && necArray.length() > 0)
                stnListData.put(necArray);
            if (njclArray != null && njclArray.length() > 0)
                stnListData.put(njclArray);
            if (pascArray != null && pascArray.length() > 0)
                stnListData.put(pascArray);
            if (prinArray != null && prinArray.length() > 0)
                stnListData.put(prinArray);
            if (rarvArray != null && rarvArray.length() > 0)
                stnListData.put(rarvArray);


        } catch (Exception e) {
            // Do nothing
        }
        return stnListData;
    }

    /**
     * Reads and parses the whole station_info.json asset on every call, then returns the first
     * station whose PENTA_ID matches channelId case-insensitively. It returns null when nothing
     * matches.
     */
    public final StationItems findStation(String channelId) {
        ArrayList<StationItems> stationArray = null;
        try {
            AppHelper appHelper = new AppHelper();
            String allStationInfo = appHelper.readAssetFile("station_info.json");
            Gson gson = new Gson();
            // If reading or parsing fails, the catch substitutes an empty list, so the loop below
            // finds nothing and null is returned.
            stationArray = gson.fromJson(allStationInfo, new StationItemListToken(this).getType());
        } catch (Exception e) {
            stationArray = new ArrayList<>();
        }
        for (StationItems station : stationArray) {
            final String matchString = station.getPENTA_ID();
            if (matchString.equalsIgnoreCase(channelId))
                return station;
        }
        return null;
    }


    /**
     * Shows the origin and destination text and spreads VIA_STATIONS across six via slots. It
     * clears all six slots first so earlier values don't linger when there are fewer vias.
     */
    public final void displayStations() {
        try {
            String originName = ticketData.getString("ORG_TXT");
            String destinationName = ticketData.getString("DEST_TXT");
            orgStationText.setText(originName);
            destStationText.setText(destinationName);
            via1Text.setText("");
            via2Text.setText("");
            via3Text.setText("");
            via4Text.setText("");
            via5Text.setText("");
            via6Text.setText("");
            String viaStations = ticketData.getString("VIA_STATIONS");
            // For example, "A,B,C" fills via1 to via3 and leaves via4 to via6 empty. An empty
            // VIA_STATIONS splits into one empty string, which just rewrites via1 as blank.
            String[] via = viaStations.split(",");
            for (int i = 0; i < via.length; i++) {
                String viaStation = via[i];
                TextView renderText = null;
                switch (i) {
                    case 0:
                        renderText = via1Text;
                        break;
                    case 1:
                        renderText = via2Text;
                        break;
                    case 2:
                        renderText = via3Text;
                        break;
                    case 3:
                        renderText = via4Text;
                        break;
                    case 4:
                        renderText = via5Text;
                        break;
                    case 5:
                        renderText = via6Text;
                        break;
                    // Entries past the sixth have no slot and are dropped.
                    default:
                        break;
                }
                if (renderText != null)
                    renderText.setText(viaStation);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), logTag);

        }
    }

    /**
     * Asks whether to set a location reminder for the station, once both fine and coarse location
     * are granted. Otherwise it shows the permission dialog and sets the HomeActivity suppression
     * flag.
     */
    public static void showActiveTripDialog(OneWaySelviVanFragment instance, AppCompatImageView imageView, StationItems station,
                                            boolean isDestination) {
        if (instance.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && instance.getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            String prefix1 = instance.getString(R.string.active_trip_info);
            // For example, with prefix "Set alert for" (13 characters) and station "X", the
            // message is "Set alert for X?" and the bold span covers index 14 up to, but not
            // including, the final "?".
            String message = CommonUtils.concatPair(prefix1, " ").append(station.getSTATIONNAME()).append("?").toString();
            Spannable spannable = new SpannableString(message);
            // Bold the station name between the prefix and the trailing question mark
            spannable.setSpan(new StyleSpan(Typeface.BOLD), prefix1.length() + 1, spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(spannable);
            AlertDialog.Builder builder = new AlertDialog.Builder(instance.getContext());
            builder.setTitle(R.string.active_trip);
            builder.setMessage(span);
            builder.setIcon(R.mipmap.ic_launcher);
            // Recomputed on every dialog, so a stale true from an earlier station does not carry
            // over to the listeners.
            instance.hasActiveTrip = false;
            List<Reminder> store = instance.reminderStore.getReminders();
            if (store.size() > 0) {
                for (int i = 0; i < store.size(); i++) {
                    Reminder r = store.get(i);
                    String stnPentaId = r.trainInfo;
                    if (station.getPENTA_ID().equalsIgnoreCase(stnPentaId)) {
                        instance.hasActiveTrip = true;
                        break;
                    }
                }
            }
            // The Yes listener receives the station, bell and isDestination it needs to build
            // reminders. The No listener receives only the fragment and bell.
            builder.setPositiveButton(R.string.dialog_yes, new StationReminderListener(instance, station, imageView, isDestination));
            builder.setNegativeButton(R.string.dialog_no, new StopReminderListener(instance, imageView));
            // Stored on the fragment, so other code can reach the dialog that is showing.
            instance.activeDialog = builder.show();
            // An AlertDialog only has its buttons after show(), so the caps change must come after
            // that call.
            instance.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            instance.activeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);

        } else {
            instance.showLocationPermissionDialog(R.string.permission_njt_subtitle);
            HomeActivity.selviVanSuppressed = true;
        }
    }

    /**
     * Adds one Reminder per non-checkpoint record in each inner array to reminderData, each with
     * the fixed radius, and returns the same map. Any parse error stops the loop and keeps what
     * was added so far.
     */
    public final HashMap<LatLng, Reminder> buildReminders(HashMap<LatLng, Reminder> reminderData, JSONArray stationSegments, boolean isDestination) {
        try {
            Double radius = 500.0;
            // Both bells are reset before building, so a bell is only filled again by the caller
            // or by updateTripButtons.
            tripOneBellImage.setImageResource(R.drawable.ic_active_trip_unavail_station);
            tripTwoBellImage.setImageResource(R.drawable.ic_active_trip_unavail_station);

            for (int i = 0; i < stationSegments.length(); i++) {
                JSONArray stnArray = (JSONArray) stationSegments.getJSONArray(i);
                if (stnArray != null && stnArray.length() > 0) {
                    for (int s = 0; s < stnArray.length(); s++) {
                        // Each reminder gets a fresh random id, so rebuilding the same stations
                        // never reuses an id.
                        String id = UUID.randomUUID().toString();
                        String lat = stnArray.getJSONObject(s).getString("LATITUTE");
                        String lng = stnArray.getJSONObject(s).getString("LONGITUDE");
                        String name = stnArray.getJSONObject(s).getString("STATIONNAME");
                        String notification = stnArray.getJSONObject(s).getString("NOTIFICATION_EXPRESSION");
                        String body = stnArray.getJSONObject(s).getString("BODY");
                        String channel = stnArray.getJSONObject(s).getString("PENTA_ID");
                        // Records whose STATIONNAME contains CHECKPOINT are skipped and produce no
                        // reminder.
                        if (!name.contains("CHECKPOINT")) {
                            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                            // The map is keyed by coordinates, so two records with the same
                            // latitude and longitude leave only the later one.
                            reminderData.put(latLng, new Reminder(id, name, latLng, radius, notification, body, "", "", channel, isDestination));
                        }

                    }

                }
            }
        } catch (Exception ex) {

        }
        return reminderData;

    }

    /**
     * Clears the suppression flag, then fetches nearby trains when both location permissions are
     * granted, or shows the empty message otherwise.
     */
    @Override
    public void onDataLoaded() {

        HomeActivity.selviVanSuppressed = false;
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkLocationAndFetch(true);
        } else {
            HomeActivity.selviVanSuppressed = false;
            showTrainsOrEmpty(false);
        }
    }

    /**
     * Switches the sheet between the train list and the "no trains found" message. Exactly one of
     * the two is visible after each call.
     */
    public final void showTrainsOrEmpty(boolean show) {
        if (show) {
            defaultMsgText.setVisibility(View.GONE);
            trainsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            trainsRecyclerView.setVisibility(View.GONE);
            defaultMsgText.setVisibility(View.VISIBLE);
            defaultMsgText.setText(R.string.no_trains_found);
        }
    }


    /**
     * Without both permissions, it only shows the empty message. With them, it requests the last
     * known location and, when one exists, queues a GetNearTrainsHandler worker with latitude,
     * longitude and a radius of 1000. A NearTrainsHandler watches the work's status.
     */
    public final void fetchNearTrains(boolean progressbar) {

        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setProgressVisible(progressbar);
            // The success listener is bound to the activity, and the location may still be null
            // (for example, when no fix has been cached yet). That case just hides the progress
            // indicator.
            locationClient.getLastLocation().addOnSuccessListener(getActivity(), new
                    OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                XeroxLogger.LogDbg(logTag, CommonUtils.newBuilder("getLastLocation -  destination location is : ").append(location.toString()).toString());
                                WorkManager workManagerObj = WorkManager.getInstance(getContext());
                                final HashMap<String, String> nearByTrainsInfo = new HashMap<>();
                                // The worker input is built from a String map, so both coordinates
                                // are passed as their decimal text.
                                nearByTrainsInfo.put("latitude", CommonUtils.newBuilder("").append(location.getLatitude()).toString());
                                nearByTrainsInfo.put("longitude", "" + location.getLongitude());
                                nearByTrainsInfo.put("radius", "1000");


                                WorkRequest nextWorkRequest = new OneTimeWorkRequest.Builder(GetNearTrainsHandler.class)
                                        .setInputData(CommonUtils.createWithMap(nearByTrainsInfo))
                                        .build();
                                workManagerObj
                                        .enqueue(nextWorkRequest);
                                // Observation is tied to the process lifecycle, not to this
                                // fragment's.
                                workManagerObj.getWorkInfoByIdLiveData(nextWorkRequest.getId())
                                        .observe(ProcessLifecycleOwner.get(), new NearTrainsHandler(OneWaySelviVanFragment.this));
                            } else {
                                setProgressVisible(false);
                            }
                        }
                    });
        } else {
            showTrainsOrEmpty(false);
        }
    }

    /**
     * Entry point for an explicit fetch: it fetches when permitted, and otherwise hides progress
     * and requests location permission.
     */
    public final void checkLocationAndFetch(boolean progress) {
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchNearTrains(progress);
        } else {
            setProgressVisible(false);
            requestLocationPermission(R.string.dv_settings_location_services);
        }
    }

    /**
     * Formats the current time in US English 12-hour style with seconds, for example "03:07:09
     * PM".
     */
    public String getCurrentTimeText() {

        Locale enLocale = new Locale("en", "US");
        final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("hh:mm:ss aaa", enLocale);
        String dtStart = CommonUtils.formatNow(DATE_FORMAT);
        return dtStart;

    }

    /**
     * A positive dialog action resets the session through the base fragment.
     */
    @Override
    public void onPositiveAction(String tag) {
        resetSession();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Safe to call repeatedly. The thread is only interrupted, and the timer is purged, cancelled
     * and set to null, so a cancelled Timer is never reused.
     */
    public final void stopTimers() {
        if (clockThread != null)
            clockThread.interrupt();

        if (refreshTimer != null) {
            refreshTimer.purge();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Stopping timers here ends the countdown thread and the poll task once the fragment leaves
     * its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        stopTimers();
    }

    /**
     * Hides the action bar that onResume shows, and stops the validator video. onResume restarts
     * the video if its container is still open.
     */
    @Override
    public void onStop() {

        super.onStop();
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

            if (this.flashVideoView != null) {
                this.flashVideoView.stopPlayback();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Creates the location client and takes the trip view model from the activity's scope, so the
     * stops screen opened later can read the same instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.active_ticket);
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        tripViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);

    }

    /**
     * Inflates the ticket layout, binds every view, reads the ticket fields and renders the
     * ticket. It then starts the clock thread, wires the barcode and video click handlers, and
     * schedules the poll task. A failure at any step is logged and skips the rest of the steps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_one_way_flash_ticket, container, false);
        try {
            ticketHelper = new TicketDataSource();
            sectionHeaderLayout = rootView.findViewById(R.id.layout_section_header);
            moboLayout = rootView.findViewById(R.id.layout_mobo);
            orgStationText = rootView.findViewById(R.id.tv_org_station);
            destStationText = rootView.findViewById(R.id.tv_dest_station);
            via1Text = rootView.findViewById(R.id.tv_via1);
            via2Text = rootView.findViewById(R.id.tv_via2);
            via3Text = rootView.findViewById(R.id.tv_via3);
            via4Text = rootView.findViewById(R.id.tv_via4);
            via5Text = rootView.findViewById(R.id.tv_via5);
            via6Text = rootView.findViewById(R.id.tv_via6);

            barcodeImage = rootView.findViewById(R.id.img_barcode);
            bigBarcodeImage = rootView.findViewById(R.id.img_big_barcode);
            // The enlarged barcode and its instruction stay hidden until the small barcode is
            // tapped.
            bigBarcodeImage.setVisibility(View.INVISIBLE);
            largeBarcodeInstructionText = rootView.findViewById(R.id.tv_largebarcode_instruction);
            largeBarcodeInstructionText.setVisibility(View.INVISIBLE);

            colorBand1Layout = rootView.findViewById(R.id.layout_color_band_1);
            colorBand2Layout = rootView.findViewById(R.id.layout_color_band_2);
            colorBand3Layout = rootView.findViewById(R.id.layout_color_band_3);
            selviVanLayout = rootView.findViewById(R.id.layout_flash_ticket);

            ticketInstructionText = rootView.findViewById(R.id.tv_tic_instruction);
            validatorInfoText = rootView.findViewById(R.id.tv_validator_info);
            faregateInstructionText = rootView.findViewById(R.id.tv_faregate_intruction);
            remainingTimeText = rootView.findViewById(R.id.tv_remaining_time);
            currentTimeText = rootView.findViewById(R.id.tv_current_time);
            fullDateText = rootView.findViewById(R.id.tv_full_date);
            moboInstructionsText = rootView.findViewById(R.id.tv_mobo_instructions);
            discountText = rootView.findViewById(R.id.tv_discount);
            ridersInfoText = rootView.findViewById(R.id.tv_riders_info);
            ortInfoText = rootView.findViewById(R.id.tv_ort_info);
            ortInfoText.setVisibility(View.INVISIBLE);
            flashVideoView = rootView.findViewById(R.id.flash_videoview);

            flashVideoContainer = rootView.findViewById(R.id.flash_video_container);

            closeImage = rootView.findViewById(R.id.image_closeIV);
            flashVideoContainer.setVisibility(View.GONE);
            faregateInstructionText.setText(AppHelper.getStringResource(R.string.view_rail_faregate_instructions));
            validatorInfoText.setText(AppHelper.getStringResource(R.string.view_faregate_instructions));
            defaultMsgText = rootView.findViewById(R.id.tv_default_msg);
            bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet);
            ConstraintLayout ticket_bottomSheet = rootView.findViewById(R.id.bottom_sheet_RL);

            // The peek height keeps a 60-dimen strip of the sheet visible while it is collapsed.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            bottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.margin_60));

            trainsRecyclerView = rootView.findViewById(R.id.recvw_dv_trains_list);
            tripOneBellImage = rootView.findViewById(R.id.img_subscribe_tripOne);
            tripTwoBellImage = rootView.findViewById(R.id.img_subscribe_tripTwo);
            // Nearby trains scroll horizontally in the sheet.
            trainsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            leftItemOneText = rootView.findViewById(R.id.tv_left_itemOne);
            leftItemTwoText = rootView.findViewById(R.id.tv_left_itemTwo);
            activationEndTime = ticketData.getString("ACTIVATION_END_TIME");
            restrictions= ticketData.getString("RESTRICTIONS");
            riderType=ticketData.getString("RYDER_TYPE");

            // getBoolean throws when SHOW_GIF is missing, which jumps to the outer catch before
            // any of the rendering below happens.
            if (ticketData.getBoolean("SHOW_GIF")) {
                validatorInfoText.setVisibility(View.VISIBLE);
            } else validatorInfoText.setVisibility(View.GONE);

            // displayRiderInfo also sets the bottom sheet's visibility, hiding it for the two
            // promotional discount types.
            displayStations();
            applyTicketBackground();
            displayRiderInfo();
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);
            displayBannerAndOrt();

            // Stops any thread or timer left from an earlier view before starting new ones, so
            // only one of each runs.
            stopTimers();
            try {
                clockThread = new CountdownThread(this);
                clockThread.start();
            } catch (Exception ex) {
                // Do nothing.
            }

            new Date();
            // Opens the validator video over the ticket. It hides the bottom sheet and disables
            // the small barcode so it can't be tapped through the overlay; closeImage undoes all
            // of this.
            validatorInfoText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        flashVideoContainer.setVisibility(View.VISIBLE);
                        bottomSheetLayout.setVisibility(View.INVISIBLE);
                        barcodeImage.setClickable(false);
                        barcodeImage.setEnabled(false);

                        // Builds an android.resource URI that points at the raw validator video
                        // packaged with the app.
                        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName()
                                + "/" + R.raw.validator);
                        if (flashVideoView != null) {
                            flashVideoView.clearAnimation();
                            flashVideoView.setVisibility(View.VISIBLE);
                            flashVideoView.setVideoURI(uri);
                            flashVideoView.start();

                            flashVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.setLooping(true);// Keep the validator animation playing in a loop
                                }
                            });
                        }
                    } catch (Exception ex) {
                        //Do nothing
                    }
                }
            });


            // Swaps the ticket layout for the full-size barcode. Tapping the big barcode swaps
            // back.
            barcodeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selviVanLayout.setVisibility(View.INVISIBLE);
                    bigBarcodeImage.setVisibility(View.VISIBLE);
                    largeBarcodeInstructionText.setVisibility(View.VISIBLE);
                }
            });

            // Restores the ticket and bottom sheet, re-enables the small barcode and stops the
            // video.
            closeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        barcodeImage.setClickable(true);
                        barcodeImage.setEnabled(true);
                        selviVanLayout.setVisibility(View.VISIBLE);
                        flashVideoContainer.setVisibility(View.GONE);
                        bottomSheetLayout.setVisibility(View.VISIBLE);
                        if (flashVideoView != null) {
                            flashVideoView.stopPlayback();
                        }
                    } catch (Exception ex) {
                        //Do nothing
                    }
                }
            });

            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selviVanLayout.setVisibility(View.VISIBLE);
                    bigBarcodeImage.setVisibility(View.INVISIBLE);
                    largeBarcodeInstructionText.setVisibility(View.INVISIBLE);
                }
            });

            refreshTimer = new Timer();
            // The first run comes 60 seconds after creation, then once every 60 seconds until
            // stopTimers cancels it.
            refreshTimer.schedule(new OneWayActivationPollTask(this), 60000L, 60000L);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return rootView;
    }

    /**
     * Applies the ticket's colour gradient to the header section
     */
    public final void applyTicketBackground() {
        try {
            int colors[] = new int[3];
            // Top and bottom use COLOR_CODE with white between them. A value Color.parseColor
            // can't read throws, and the header keeps its previous background.
            colors[0] = Color.parseColor(this.ticketData.get("COLOR_CODE").toString());
            colors[1] = Color.parseColor("#FFFFFF");
            colors[2] = Color.parseColor(this.ticketData.get("COLOR_CODE").toString());
            GradientDrawable backgroundGradient =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            backgroundGradient.setCornerRadius(25.0f);
            backgroundGradient.setGradientCenter(0.0f,0.0f);
            backgroundGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            sectionHeaderLayout.setBackground(backgroundGradient);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), logTag);
        }
    }

    /**
     * Shows the banner and the ORT label when the ticket asks for them
     */
    public final void displayBannerAndOrt() {
        try {
            // The has() checks make a missing key count as false instead of throwing.
            if (this.ticketData.has("SHOW_BANNER") && this.ticketData.getBoolean("SHOW_BANNER")) {
                moboLayout.setVisibility(View.VISIBLE);
                moboInstructionsText.setText(this.ticketData.getString("BANNER_TXT"));
            } else {
                moboLayout.setVisibility(View.INVISIBLE);
            }
            // The ORT label is only ever shown here. It stays as onCreateView left it, invisible,
            // when IS_ORT is false or missing.
            if (this.ticketData.has("IS_ORT") && this.ticketData.getBoolean("IS_ORT"))
            {
                ortInfoText.setVisibility(View.VISIBLE);
                ortInfoText.setText(getString(R.string.ort));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayBarcode -  Exception: "), logTag);
        }
    }

    /**
     * Renders the ticket barcode as a QR code into the given image
     */
    public final void displayBarcode(AppCompatImageView barcodeImage) {
        {
            try {
                String barcodeId = this.ticketData.getString("BARCODE");
                String barcode = barcodeId;
                // When this flag is true, the encoded text is the barcode with a timestamp
                // inserted, so each redraw produces a different image. A missing flag throws, and
                // the image keeps its previous bitmap.
                if(this.ticketData.getBoolean("TIC_NEED_FLASH_TIME")) {
                    barcode= AppHelper.insertBarcodeTimestamp(barcodeId);
                }

                // Encodes the text as a 300 by 300 QR bitmap.
                Bitmap bitmap = AppHelper.encodeToBitmap(barcode, BarcodeFormat.QR_CODE, 300, 300);
                barcodeImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayBarcode -  Exception: "), logTag);
            }
        }
    }

    /**
     * Display the rider information
     */
    public final void displayRiderInfo() {
        try {

            // DISCOUNT_TYPE must hold the enum object itself, not a string, or this cast throws
            // and the whole method falls to the outer catch.
            TariffUtils.DiscountType riderType = ((TariffUtils.DiscountType)this.ticketData.get("DISCOUNT_TYPE"));
            if (riderType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE ||
                    riderType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {

                // Promotional beach-package and race-track tickets show their sequence number
                // instead of rider counts, and they get no bottom sheet.
                discountText.setText("Ticket No.");
                ridersInfoText.setText(this.ticketData.getString("SEQUENCE_NO"));
                bottomSheetLayout.setVisibility(View.GONE);
            }
            else {
                bottomSheetLayout.setVisibility(View.VISIBLE);
                discountText.setText(this.riderType);
                JSONObject discountTypeObj = this.ticketData.getJSONObject("DISCOUNT_TYPE_INFO");

                Iterator<String> dictKeyIterator = discountTypeObj.keys();
                StringBuilder ridersInfoStrBldr = new StringBuilder("");
                while (dictKeyIterator.hasNext()) {
                    String key = dictKeyIterator.next();
                    try {
                        // Each key becomes a line of the form value then key. For example,
                        // {"Adult":"2","Child":"1"} gives "2 Adult" and, on a new line, "1 Child",
                        // in the order keys() returns them. A bad value is logged and skipped.
                        ridersInfoStrBldr.append(ridersInfoStrBldr.length() < 1 ? String.format("%s %s", (String) discountTypeObj.getString(key), key) :
                                String.format("\n%s %s", (String) discountTypeObj.getString(key), key));
                    } catch (JSONException e) {
                        XeroxLogger.LogErr(logTag, "displayRiderInformation -  Exception: " + e.getMessage());
                    }
                }
                ridersInfoText.setText(ridersInfoStrBldr);
            }
        } catch (
                Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("displayRiderInformation -  Exception: "), logTag);
        }

    }

    /**
     * Code 0 with a result dispatches by request type, and only departure-vision stop results are
     * handled. Code 0 with null shows a failure dialog. Code -1 shows the status message from the
     * result. Progress is hidden on every path.
     */
    @Override
    public void onUiAction(int code, ApiRequestType type, JSONObject jo) {
        if (code == 0) {
            try {
                if (jo == null) {
                    setProgressVisible(false);
                    //Show check message to the user
                    showDialog(getString(R.string.dialog_title_njt), getString(R.string.departure_vision_data_failed_msg));
                } else {
                    if (type == ApiRequestType.DEPARTURE_VISION_STOPS) {
                        handleDepartureVisionStops(jo);
                    }
                }
            } catch (Exception e) {
                setProgressVisible(false);
                showDialog(getString(R.string.dialog_title_njt), getString(R.string.departure_vision_data_failed_msg));
                CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
            }
        } else if (code == -1) {
            setProgressVisible(false);
            showStatusMessage(jo, getString(R.string.nav_departure_vision));
        }
        setProgressVisible(false);
    }

    /**
     * Parses the stop list and looks only at the last stop. If that stop has not departed,
     * departed less than two hours ago, and is not cancelled, it fills the shared view model and
     * opens the stops screen. Otherwise it shows a departed or cancelled alert built from
     * originStation, the train id and the stop name.
     */
    public final void handleDepartureVisionStops(JSONObject jo) {
        try {

            Gson gson = new Gson();

            DVStopsResponseData data = gson.fromJson(jo.toString(), DVStopsResponseData.class);

            DVStopsResponseData.Train.STOPS stops = data.getTrain().getSTOPS();
            if (stops != null) {

                final int stopSize = stops.getSTOP().size();
                // Cleared before the checks, so a departed or cancelled result leaves no stale
                // stops in the shared view model.
                tripViewModel.stops = null;
                if (stopSize > 0) {
                    String hasDeparted = stops.getSTOP().get(stopSize - 1).getDEPARTED();
                    String dateString = stops.getSTOP().get(stopSize - 1).getDepartedTime();
                    String stopName = stops.getSTOP().get(stopSize - 1).getNAME();
                    String trainId = data.getTrain().getTrainID();

                    // Expects text such as "05-Mar-2024 03:07:09 PM". Text that does not parse
                    // throws ParseException, which is caught below as a data failure.
                    DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa", Locale.US);
                    Date date = formatter.parse(dateString);
                    // Milliseconds since the last stop's departed time, compared with 7200000,
                    // which is 2 × 60 × 60 × 1000.
                    long millis = System.currentTimeMillis() - date.getTime();
                    // Only trains that have not departed within the last two hours are shown
                    if (!hasDeparted.equalsIgnoreCase("YES") && (millis < 7200000L)) {
                        if (!stops.getSTOP().get(stopSize - 1).getSTOPSTATUS().equalsIgnoreCase("CANCELLED")) {
                            tripViewModel.departureStatus = null;
                            tripViewModel.stops = stops;
                            tripViewModel.train = data.getTrain();

                            // The stops screen reads these fields, so they must be set before the
                            // transaction is committed.
                            tripViewModel.stopName = originStation;
                            tripViewModel.tripIndex = 0;
                            DvStopsMainFragment dvStopsFrag = new DvStopsMainFragment();

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // Replaces the activity's main frame and adds the change to the back
                            // stack, so Back returns to this ticket.
                            fragmentTransaction.replace(R.id.frame_layout, dvStopsFrag, "dvStopsMainFragment");
                            fragmentTransaction.addToBackStack("dvStopsMainFragment");//add this transaction to backstack
                            fragmentTransaction.commit();
                        } else {
                            String status = getString(R.string.train_cancelled_msg);
                            status = String.format(status, originStation, trainId, stopName);
                            showOkAlert(getString(R.string.my_train), status);
                        }
                    } else {
                        String status = getString(R.string.train_departed_msg);
                        status = String.format(status, originStation, trainId, stopName);
                        showOkAlert(getString(R.string.my_train), status);
                    }
                }
            } else {
                // A response with no STOPS object gets a different error message from a parse
                // failure.
                showDialog(getString(R.string.dialog_title_njt), getString(R.string.departure_vision_error_msg));
            }
        } catch (Exception e) {
            showDialog(getString(R.string.dialog_title_njt), getString(R.string.departure_vision_data_failed_msg));
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("notifyListener -  Exception: "), logTag);
        }
    }

    /**
     * Computes the three colour bands from the HMAC hex string. Any failure, such as a missing
     * COLOR_BAND, leaves the bands as they were.
     */
    public static void applyColorBands(OneWaySelviVanFragment instance) {
        try {
            // The three band colours are taken from an HMAC of the current date keyed by the ticket's colour band
            String hashString = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), instance.ticketData.getString("COLOR_BAND")));
            // Characters 0–5, 6–11 and 12–17 of the hex digest each become a #RRGGBB colour, so
            // the digest must have at least 18 characters.
            String firstBandColor = hashString.substring(0, 6);
            instance.colorBand1Layout.setBackgroundColor(Color.parseColor("#" + firstBandColor));
            String secondBandColor = hashString.substring(6, 12);
            instance.colorBand2Layout.setBackgroundColor(Color.parseColor("#" + secondBandColor));
            String thirdBandColor = hashString.substring(12, 18);
            instance.colorBand3Layout.setBackgroundColor(Color.parseColor("#" + thirdBandColor));
        } catch (Exception ex) {

        }
    }
}
