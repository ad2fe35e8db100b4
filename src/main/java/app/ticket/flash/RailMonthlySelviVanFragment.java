/*
 * Shows an activated monthly rail ticket from the JSON in flashData: stations, month, zone,
 * banner, a colored header, three blinking color bands, a QR barcode and a live countdown to
 * ACTIVATION_END_TIME. onCreateView binds the views and fills them once, then starts a
 * ClockUpdateThread for the per-second display and a Timer that runs RailMonthlyActivationPollTask
 * each minute for fresh color and barcode data. Both background pieces reach the UI only through
 * this fragment's public fields, such as colorRefreshPending, barcodeRefreshPending,
 * barcodeUpdateCounter, pollCounter and flashData. flashData must be set before onCreateView,
 * either already assigned or restored in onCreate; stopBackgroundTasks ends both background pieces
 * on detach.
 */
package app.ticket.flash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flash Ticket Fragment
 */

public class RailMonthlySelviVanFragment extends BaseFragment {

    /**
     * Threshold for Date.compareTo results in ClockUpdateThread: a result above it means the
     * current time is after the compared time.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Ticket data keyed by upper-case names; the poll task rewrites COLOR_CODE, COLOR_BAND and
     * BARCODE, and the whole object is saved as JSON text in onSaveInstanceState.
     */
    public JSONObject flashData;
    public AppCompatTextView orgStation;
    public AppCompatTextView destStation;
    public AppCompatTextView viaStation1;
    public AppCompatTextView viaStation2;
    public AppCompatTextView viaStation3;
    public AppCompatTextView viaStation4;
    public AppCompatTextView viaStation5;
    public AppCompatTextView viaStation6;
    public AppCompatTextView ticketInstruction;
    public AppCompatTextView moboInstructions;
    public AppCompatTextView largeBarcodeInstruction;
    public AppCompatTextView monthName;
    public AppCompatTextView monthYear;
    public AppCompatTextView zoneText;
    public AppCompatTextView remainingTime;
    public AppCompatTextView fullDate;
    public AppCompatImageView barcodeImage;
    public AppCompatImageView bigBarcodeImage;
    public ConstraintLayout sectionHeaderLayout;
    public ConstraintLayout moboLayout;
    public ConstraintLayout selviVanLayout;
    public ConstraintLayout monthInfoLayout;
    public ConstraintLayout zoneInfoLayout;
    public LinearLayoutCompat colorBand1;
    public LinearLayoutCompat colorBand2;
    public LinearLayoutCompat colorBand3;
    /**
     * Current clock updater; interrupted and replaced in onCreateView, interrupted by
     * stopBackgroundTasks, and interrupted and cleared by the poll task when data is missing.
     */
    public Thread clockThread = null;
    /**
     * End of activation in yyyyMMddHHmmss form, read by the clock thread for both the expiry check
     * and the countdown.
     */
    public String activationEndTime;
    public String restrictions;
    public TicketDataSource activationRepository;
    /**
     * Set by the poll task when BARCODE changes; cleared by the clock thread after its redraw, or
     * by onResume after its own.
     */
    public boolean barcodeRefreshPending;
    /**
     * Successful polls since the last barcode change, from 0 to 5; also reset to 0 by onResume.
     */
    public int barcodeUpdateCounter = 0;
    public Timer clockTimer;
    /**
     * Set by the poll task after each successful poll; the clock thread redraws bands and header,
     * then clears it.
     */
    public boolean colorRefreshPending;
    /**
     * Successful polls for this fragment instance; the clock thread leaves the screen once it
     * passes 29.
     */
    public int pollCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        screenName = getString(R.string.active_ticket);

        // Restores the ticket JSON saved by onSaveInstanceState; on a fresh creation flashData is
        // left as already set.
        if (savedInstanceState != null) {
            try {
                flashData = new JSONObject(savedInstanceState.getString("flashData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_rail_monthly_flash_ticket, container, false);
        try {
            // All setup shares one try: the first failure, such as a missing JSON key, skips every
            // later step, including starting the clock thread and the poll timer, and the inflated
            // view is returned as is.
            activationRepository = new TicketDataSource();


            sectionHeaderLayout = mainView.findViewById(R.id.layout_section_header);
            moboLayout = mainView.findViewById(R.id.layout_mobo);

            /**station names*/
            orgStation = mainView.findViewById(R.id.tv_org_station);
            destStation = mainView.findViewById(R.id.tv_dest_station);
            viaStation1 = mainView.findViewById(R.id.tv_via1);
            viaStation2 = mainView.findViewById(R.id.tv_via2);
            viaStation3 = mainView.findViewById(R.id.tv_via3);
            viaStation4 = mainView.findViewById(R.id.tv_via4);
            viaStation5 = mainView.findViewById(R.id.tv_via5);
            viaStation6 = mainView.findViewById(R.id.tv_via6);


            barcodeImage = mainView.findViewById(R.id.img_barcode);
            bigBarcodeImage = mainView.findViewById(R.id.img_big_barcode);
            // The enlarged barcode and its hint start hidden; the click listeners below swap them
            // with the ticket layout.
            bigBarcodeImage.setVisibility(View.INVISIBLE);
            largeBarcodeInstruction = mainView.findViewById(R.id.tv_largebarcode_instruction);
            largeBarcodeInstruction.setVisibility(View.INVISIBLE);

            colorBand1 = mainView.findViewById(R.id.layout_color_band_1);
            colorBand2 = mainView.findViewById(R.id.layout_color_band_2);
            colorBand3 = mainView.findViewById(R.id.layout_color_band_3);
            selviVanLayout = mainView.findViewById(R.id.layout_flash_ticket);


            ticketInstruction = mainView.findViewById(R.id.tv_tic_instruction);
            remainingTime = mainView.findViewById(R.id.tv_remaining_time);
            fullDate = mainView.findViewById(R.id.tv_full_date);

            moboInstructions = mainView.findViewById(R.id.tv_mobo_instructions);
            monthInfoLayout = mainView.findViewById(R.id.layout_month_info);
            zoneInfoLayout = mainView.findViewById(R.id.layout_zone_info);


            // Read only here, so later changes to these keys in flashData are not picked up.
            activationEndTime = flashData.getString("ACTIVATION_END_TIME");
            restrictions = flashData.getString("RESTRICTIONS");
            // Both results are discarded, but getString throws when either key is missing, which
            // ends setup through the outer catch.
            flashData.getString("COLOR_BAND");
            flashData.getString("RYDER_TYPE");
            monthName = mainView.findViewById(R.id.tv_month_name);
            monthYear = mainView.findViewById(R.id.tv_month_year);
            // Student tickets swap monthInfoLayout, monthName and monthYear to the student views
            // before anything is filled, so displayRiderInformation and applyHeaderGradient write
            // to the student layout; other tickets remove the student layout with GONE.
            if (flashData.getBoolean("STUDENT_TICKET")) {
                monthInfoLayout.setVisibility(View.INVISIBLE);
                monthInfoLayout = mainView.findViewById(R.id.layout_stu_month_info);
                monthInfoLayout.setVisibility(View.VISIBLE);
                monthName = mainView.findViewById(R.id.tv_stu_month_name);
                monthYear = mainView.findViewById(R.id.tv_stu_month_year);
            } else {
                ConstraintLayout constraintLayout = mainView.findViewById(R.id.layout_stu_month_info);
                constraintLayout.setVisibility(View.GONE);
            }
            zoneText = mainView.findViewById(R.id.tv_zone);
            // Each display call below catches and logs its own errors, so one missing key does not
            // stop the others.
            displayStations();
            // display monthly ticket rider info information
            displayRiderInformation();

            applyHeaderGradient();
            // display zone information
            displayZoneInformation();
            /* display barcode image*/
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);
            // Display MOBO banner
            displayBanner();
            /* starts the clock thread - counts down to the activation end time*/
            try {
                // Stops any earlier clock thread so only one runs per fragment; the new thread
                // draws the color bands first.
                if (clockThread != null)
                    clockThread.interrupt();
                clockThread = new ClockUpdateThread(this);
                clockThread.start();
            } catch (Exception e) {
                XeroxLogger.LogErr(logTag, "displayColorBand -  Exception: " + e.getMessage());
            }
            // Tapping the small barcode hides the whole ticket layout and shows the enlarged
            // barcode with its hint; tapping the enlarged one restores the ticket.
            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selviVanLayout.setVisibility(View.INVISIBLE);
                    bigBarcodeImage.setVisibility(View.VISIBLE);
                    largeBarcodeInstruction.setVisibility(View.VISIBLE);
                }
            });

            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selviVanLayout.setVisibility(View.VISIBLE);
                    bigBarcodeImage.setVisibility(View.INVISIBLE);
                    largeBarcodeInstruction.setVisibility(View.INVISIBLE);
                }
            });
            // Replaces any earlier timer; the poll task first runs one minute after this and then
            // every minute, on the Timer's own thread.
            if (clockTimer != null)
                clockTimer.cancel();
            clockTimer = new Timer();
            clockTimer.schedule(new RailMonthlyActivationPollTask(this), 1 * 60 * 1000, 1 * 60 * 1000);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("onCreateView -  Exception: "), logTag);
        }
        return mainView;
    }

    /**
     * Pads a single digit value with a leading zero.
     */
    public static String padTwoDigits(long value) {
        // Only a one-character string is padded: 7 gives 07, 42 stays 42, 120 stays 120, and -5
        // stays -5 because its text has two characters.
        String convertedValue = String.valueOf(value);
        return convertedValue.length() == 1 ? (CommonUtils.concatPair("0", convertedValue).toString()) : convertedValue;
    }

    /**
     * Fills origin and destination, clears all six via slots, then fills them in order from the
     * comma-separated VIA_STATIONS; entries past the sixth are skipped, so A,B fills slots one and
     * two and leaves three to six empty.
     */
    public final void displayStations() {
        try {

            orgStation.setText(flashData.getString("ORG_TXT"));
            destStation.setText(flashData.getString("DEST_TXT"));
            viaStation1.setText("");
            viaStation2.setText("");
            viaStation3.setText("");
            viaStation4.setText("");
            viaStation5.setText("");
            viaStation6.setText("");
            String valVia = flashData.getString("VIA_STATIONS");
            // String.split drops trailing empty entries, so a trailing comma adds no slot.
            String[] arrValVia = valVia.split(",");

            for (int i = 0; i < arrValVia.length; i++) {
                String via = arrValVia[i];
                TextView tvVia;
                switch (i) {
                    case 0:
                        tvVia = viaStation1;
                        break;
                    case 1:
                        tvVia = viaStation2;
                        break;
                    case 2:
                        tvVia = viaStation3;
                        break;
                    case 3:
                        tvVia = viaStation4;
                        break;
                    case 4:
                        tvVia = viaStation5;
                        break;
                    case 5:
                        tvVia = viaStation6;
                        break;
                    default:
                        continue;
                }
                tvVia.setText(via);

            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("displayTopSectionInformation -  Exception: "), logTag);
        }
    }

    /* Display the monthly ticket rider information information*/
    public final void displayRiderInformation() {
        try {
            // The month is shown upper-cased; the year text is shown as stored.
            String theMonth = flashData.getString("MONTH_NAME");
            String theYear = flashData.getString("YEAR");
            monthName.setText(theMonth.toUpperCase());
            monthYear.setText(theYear);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("displayRiderInformation -  Exception: "), logTag);
        }
    }

    /* Display the monthly ticket Zone information information*/
    public final void displayZoneInformation() {
        try {
            // getBoolean throws when BUS_ZONE_HIDDEN is missing, leaving the zone layout as
            // inflated; a hidden zone uses INVISIBLE, so the layout keeps its space.
            boolean isHiddenBusZone = flashData.getBoolean("BUS_ZONE_HIDDEN");
            if (!isHiddenBusZone) {
                zoneInfoLayout.setVisibility(View.VISIBLE);
                String zone = flashData.getString("BUS_ZONE");
                zoneText.setText(zone);
            } else {
                zoneInfoLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("displayZoneInformation -  Exception: "), logTag);
        }
    }

    /**
     * Paints the header and month layouts with a vertical COLOR_CODE to white to COLOR_CODE
     * gradient with 25 px corners, sharing one drawable instance between them. Called at setup and
     * again by the clock thread after each color refresh; an unparsable COLOR_CODE throws from
     * Color.parseColor and is logged, leaving the old backgrounds.
     */
    public final void applyHeaderGradient() {
        try {
            int[] colors = {Color.parseColor(flashData.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(flashData.get("COLOR_CODE").toString())};
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setCornerRadius(25F);
            gradientDrawable.setGradientCenter(0.0F, 0.0F);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            sectionHeaderLayout.setBackground(gradientDrawable);
            monthInfoLayout.setBackground(gradientDrawable);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("displayTopSectionInformation -  Exception: "), logTag);
        }
    }

    /* Display the MOBO banner  text*/
    public final void displayBanner() {
        try {
            // The has check guards the lookup, so a ticket without SHOW_BANNER hides the banner
            // instead of throwing.
            if (flashData.has("SHOW_BANNER") && flashData.getBoolean("SHOW_BANNER")) {
                moboLayout.setVisibility(View.VISIBLE);
                moboInstructions.setText(flashData.getString("BANNER_TXT"));
            } else {
                moboLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("displayBarcode -  Exception: "), logTag);
        }
    }

    /* Generate the barcode image for the display*/
    public final void displayBarcode(AppCompatImageView imageView) {
        try {
            String BARCODE = flashData.getString("BARCODE");
            Bitmap barCodeBitmap;
            // Both branches encode a 300 by 300 QR code; tickets with TIC_NEED_FLASH_TIME first
            // pass the barcode text through AppHelper.insertBarcodeTimestamp. On failure the image
            // view keeps its previous bitmap.
            if (flashData.getBoolean("TIC_NEED_FLASH_TIME")) {
                barCodeBitmap = AppHelper.encodeToBitmap(AppHelper.insertBarcodeTimestamp(BARCODE), BarcodeFormat.QR_CODE, 300, 300);
            } else {
                barCodeBitmap = AppHelper.encodeToBitmap(BARCODE, BarcodeFormat.QR_CODE, 300, 300);
            }
            imageView.setImageBitmap(barCodeBitmap);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, new StringBuilder("displayBarcode -  Exception: "), logTag);
        }
    }

    /* Set the color band values */
    public static void applyColorBands(RailMonthlySelviVanFragment railMonthlySelviVanFragment) {

        // Any failure here, such as a missing key or a short hex string, is ignored and the bands
        // keep their previous colors.
        try {
            // The hex comes from AppHelper.hmacSha256 over the current compact date and the
            // COLOR_BAND value; because the date is an input, the colors depend on the day as well
            // as the ticket.
            String colorBandHexCode = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), railMonthlySelviVanFragment.flashData.getString("COLOR_BAND")));
            // The first 18 hex characters are cut into three 6-character RGB codes, one per band,
            // each parsed with a leading #.
            String color1 = colorBandHexCode.substring(0, 6);
            railMonthlySelviVanFragment.colorBand1.setBackgroundColor(Color.parseColor("#" + color1));
            String color2 = colorBandHexCode.substring(6, 12);
            railMonthlySelviVanFragment.colorBand2.setBackgroundColor(Color.parseColor("#" + color2));
            String color3 = colorBandHexCode.substring(12, 18);
            railMonthlySelviVanFragment.colorBand3.setBackgroundColor(Color.parseColor("#" + color3));
        } catch (Exception ignored) {
        }
    }

    /**
     * Interrupts the clock thread, whose reference is kept, and cancels and drops the timer, so a
     * later call skips the timer part. Called from onDetach and by the poll task when data is
     * missing.
     */
    public final void stopBackgroundTasks() {
        // Cancel the handler tasks that might have been running in background
        if (clockThread != null)
            clockThread.interrupt();
        if (clockTimer != null) {
            clockTimer.purge();
            clockTimer.cancel();
            clockTimer = null;
        }
    }

    @Override
    public void onPositiveAction(String accessFor) {

        // Every positive action calls resetSession, whatever accessFor is.
        resetSession();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching ends the clock thread and the poll timer.
        stopBackgroundTasks();
    }

    /**
     * Sets the barcode image to image view
     */
    @Override
    public void onResume() {
        // The action bar is hidden while the ticket is shown and shown again in onStop.
        super.onResume();
        try {
            // Re-encodes both barcodes on return to the screen and restarts the fifth-poll barcode
            // count, so a pending barcode redraw is dropped in favour of this one.
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);
            barcodeUpdateCounter = 0;
            barcodeRefreshPending = false;
        } catch (Exception e) {

        }


        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // flashData is saved as JSON text under the key flashData, which onCreate parses back.
        super.onSaveInstanceState(outState);
        // Save the ticket data
        outState.putString("flashData", flashData.toString());
    }

    @Override
    public void onStop() {
        // Brings back the action bar hidden in onResume.
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
