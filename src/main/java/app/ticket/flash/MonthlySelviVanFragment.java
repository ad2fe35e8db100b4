/*
 * Shows an active monthly pass from one JSONObject, ticketData, which must be assigned before the
 * view is built or restored from the saved-state key flashData. onCreateView chooses the commuter
 * or intra header and the regular or student month block and stores them in fields. It then fills
 * them through displayTopSectionInformation, displayMonthInformation, applyGradientBackground and
 * displayBarcode. After that it starts a TicketExpiryThread and a one-minute Timer running
 * ActivationPollTask, both given this fragment; stopTimers ends them before each restart and on
 * detach. Tapping either barcode switches between the ticket layout and an enlarged barcode.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlySelviVanFragment extends BaseFragment {

    /**
     * Pads only one-character results: 5 gives "05" and 0 gives "00", while 12 stays "12" and -5
     * stays "-5" because its text already has two characters.
     */
    public static String zeroPad(long number) {

        String localNumber = String.valueOf(number);

        if (localNumber.length() == 1) {

            return CommonUtils.concatStrings("0", localNumber);

        }

        return localNumber;

    }

    /**
     * Set in onCreateView; stopTimers cancels it and sets it back to null, so null means no poll
     * is scheduled.
     */
    public Timer refreshTimer;
    public String activationEndTime;
    public JSONObject ticketData;
    public TicketDataSource refreshHelper;
    public Thread refreshThread = null;
    public boolean refreshed;
    public boolean refreshing;
    /**
     * onResume resets retryCount to 0 and refreshed to false.
     */
    public int retryCount = 0;
    public int errorCount = 0;

    /**
     * These point at the regular month block until onCreateView moves them to the student views,
     * which happens before any text is written.
     */
    public AppCompatTextView monthNameText;
    public AppCompatTextView monthYearText;
    public ConstraintLayout monthInfoLayout;

    public AppCompatTextView passTitleText;
    public AppCompatTextView originText;
    public AppCompatTextView destText;
    public AppCompatTextView fullDateText;
    public AppCompatTextView largeBarcodeInstruction;

    public AppCompatTextView remainingTimeText;
    public AppCompatImageView bigBarcodeImage;
    public AppCompatImageView barcodeImage;
    public ConstraintLayout sectionHeaderLayout;
    public ConstraintLayout selviVanLayout;
    public LinearLayoutCompat colorBand1Layout, colorBand2Layout, colorBand3Layout;

    /**
     * Hashes the compact current date with COLOR_BAND and turns the result into hex, then cuts it
     * into three #RRGGBB colors. For example, a hex string starting "1a2b3c4d5e6f708192" gives
     * #1a2b3c, #4d5e6f and #708192.
     */
    public static void applyColorBands(MonthlySelviVanFragment localBusSelviVanFragment) {

        // Any exception, such as a missing COLOR_BAND or a derived string shorter than 18
        // characters, is ignored. Bands colored before the failure keep their new color.
        try {

            Object deviceIdentifier = AppHelper.dbSession;

            //Derive the band colors from the current date and the ticket color band
            String colorBand = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), localBusSelviVanFragment.ticketData.getString("COLOR_BAND")));

            //Style the color bands

            //Take the first 6 characters of the derived color band for band 1
            String band = colorBand.substring(0, 6);

            //Apply the cut band to first color band
            localBusSelviVanFragment.colorBand1Layout.setBackgroundColor(Color.parseColor("#" + band));

            //Take the second 6 characters of the derived color band for band 2
            band = colorBand.substring(6, 12);

            //Apply the cut band to second color band
            localBusSelviVanFragment.colorBand2Layout.setBackgroundColor(Color.parseColor("#" + band));

            //apply color band 3
            band = colorBand.substring(12, 18);

            localBusSelviVanFragment.colorBand3Layout.setBackgroundColor(Color.parseColor("#" + band));

        } catch (Exception ignored) {

        }

    }

    /**
     * Without saved state, or when parsing fails (which is only printed), ticketData keeps
     * whatever value was assigned to the public field beforehand.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.screenName = getString(R.string.active_ticket);

        if (savedInstanceState != null && savedInstanceState.getString("flashData") != null) {
            try {
                this.ticketData = new JSONObject(savedInstanceState.getString("flashData"));
            } catch (final JSONException exception) {
                exception.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All binding runs inside one try. If ticketData is null or lacks a required key, the
        // first failed lookup skips the rest, including the thread and timer. The error is logged
        // and the bare layout is still returned.
        View view = inflater.inflate(R.layout.fragment_bus_intrastate_monthly_flash_ticket, container, false);

        try {

            this.refreshHelper = new TicketDataSource();

            // This chooses which of the two overlapping headers is live. It goes into
            // sectionHeaderLayout so that applyGradientBackground styles the visible header, and
            // the station texts come from that same header.
            if (!this.ticketData.getBoolean("INTRA_COMMUTER_LAYOUT")) {

                this.sectionHeaderLayout = view.findViewById(R.id.layout_section_header);

                ConstraintLayout greenSectionLayout = view.findViewById(R.id.layout_section_header_intra);

                greenSectionLayout.setVisibility(View.INVISIBLE);

                this.originText = view.findViewById(R.id.tv_org_station);

                this.destText = view.findViewById(R.id.tv_dest_station);

            } else {

                this.sectionHeaderLayout = view.findViewById(R.id.layout_section_header_intra);

                ConstraintLayout blueSectionLayout = view.findViewById(R.id.layout_section_header);

                blueSectionLayout.setVisibility(View.INVISIBLE);

                this.originText = view.findViewById(R.id.tv_org_station_intra);

                this.destText = view.findViewById(R.id.tv_dest_station_intra);

            }

            AppCompatTextView discountText;
            AppCompatTextView ridersInfoText;

            this.barcodeImage = view.findViewById(R.id.img_barcode);

            this.bigBarcodeImage = view.findViewById(R.id.img_big_barcode);

            // The enlarged barcode and its instruction start hidden; the click listeners below
            // show them in place of selviVanLayout.
            this.bigBarcodeImage.setVisibility(View.INVISIBLE);

            this.largeBarcodeInstruction = view.findViewById(R.id.tv_largebarcode_instruction);

            this.largeBarcodeInstruction.setVisibility(View.INVISIBLE);

            this.colorBand1Layout = view.findViewById(R.id.layout_color_band_1);

            this.colorBand2Layout = view.findViewById(R.id.layout_color_band_2);

            this.colorBand3Layout = view.findViewById(R.id.layout_color_band_3);

            this.selviVanLayout = view.findViewById(R.id.layout_flash_ticket);

            this.remainingTimeText = view.findViewById(R.id.tv_remaining_time);

            this.fullDateText = view.findViewById(R.id.tv_full_date);

            discountText = view.findViewById(R.id.tv_discount);

            ridersInfoText = view.findViewById(R.id.tv_riders_info);

            this.passTitleText = view.findViewById(R.id.tv_pass_title);

            this.monthInfoLayout = view.findViewById(R.id.layout_month_info);

            this.monthNameText = view.findViewById(R.id.tv_month_name);

            this.monthYearText = view.findViewById(R.id.tv_month_year);

            this.activationEndTime = this.ticketData.getString("ACTIVATION_END_TIME");

            String colorBands = this.ticketData.getString("COLOR_BAND");

            passTitleText.setText(this.ticketData.getString("TARIFF_TYPE"));

            // Moving the three month fields to the student block must come before
            // displayMonthInformation and applyGradientBackground, because both write through
            // these fields.
            if (this.ticketData.getBoolean("STUDENT_TICKET")) {

                this.monthInfoLayout.setVisibility(View.INVISIBLE);

                this.monthInfoLayout = view.findViewById(R.id.layout_stu_month_info);

                this.monthInfoLayout.setVisibility(View.VISIBLE);

                this.monthNameText = view.findViewById(R.id.tv_stu_month_name);

                this.monthYearText = view.findViewById(R.id.tv_stu_month_year);

            } else {

                ConstraintLayout stuMonthInfo = view.findViewById(R.id.layout_stu_month_info);

                stuMonthInfo.setVisibility(View.INVISIBLE);

            }

            // Each display step catches and logs its own exceptions, so one bad key does not stop
            // the later steps.
            displayTopSectionInformation();

            displayMonthInformation();

            applyGradientBackground();

            displayBarcode(this.barcodeImage);

            displayBarcode(this.bigBarcodeImage);

            // Interrupts any earlier thread and cancels any earlier timer before the new ones are
            // created.
            stopTimers();

            try {

                // If the thread fails to start, the failure is ignored and the timer below is
                // still scheduled.
                this.refreshThread = new TicketExpiryThread(MonthlySelviVanFragment.this);

                this.refreshThread.start();

            } catch (Exception ignored) {
            }

            // A tap on the small barcode hides the whole ticket and shows the enlarged barcode
            // with its instruction; the listener on the enlarged barcode undoes this.
            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MonthlySelviVanFragment.this.selviVanLayout.setVisibility(View.INVISIBLE);

                    MonthlySelviVanFragment.this.bigBarcodeImage.setVisibility(View.VISIBLE);

                    MonthlySelviVanFragment.this.largeBarcodeInstruction.setVisibility(View.VISIBLE);

                }
            });

            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MonthlySelviVanFragment.this.selviVanLayout.setVisibility(View.VISIBLE);

                    MonthlySelviVanFragment.this.bigBarcodeImage.setVisibility(View.INVISIBLE);

                    MonthlySelviVanFragment.this.largeBarcodeInstruction.setVisibility(View.INVISIBLE);

                }
            });

            // The java.util.Timer runs ActivationPollTask on its own thread, first after 60000 ms
            // and then with a fixed delay of 60000 ms between runs.
            this.refreshTimer = new Timer();

            this.refreshTimer.schedule(
                    new ActivationPollTask(this),
                    60000L,
                    60000L);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("onCreateView -  Exception: "), BaseFragment.logTag);

        }

        return view;

    }

    /**
     * Apply the formatted BARCODE to the given image view
     *
     * @param barcodeImage AppCompatImageView
     */
    public final void displayBarcode(final AppCompatImageView barcodeImage) {

        // When TIC_NEED_FLASH_TIME is true, BARCODE passes through insertBarcodeTimestamp before
        // it is encoded as a 300 by 300 QR bitmap. A missing key or an encoding error is logged
        // and leaves the image unchanged.
        try {
            String barcodeData = ticketData.getString("BARCODE");

            final Bitmap bitmap = AppHelper.encodeToBitmap((this.ticketData.getBoolean("TIC_NEED_FLASH_TIME")) ? AppHelper.insertBarcodeTimestamp(barcodeData) : barcodeData, BarcodeFormat.QR_CODE, 300, 300);
            barcodeImage.setImageBitmap(bitmap);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayBarcode -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * Apply a gradient of the ticket color code to the header and month info layouts
     */
    public final void applyGradientBackground() {

        try {

            int[] colors;

            // COLOR_CODE must be text that Color.parseColor accepts, such as "#1E90FF". Reading it
            // twice makes the gradient run color, white, color from top to bottom.
            colors = new int[]{Color.parseColor(this.ticketData.get("COLOR_CODE").toString()),
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor(this.ticketData.get("COLOR_CODE").toString())};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

            gd.setCornerRadius(25f);

            gd.setGradientCenter(0f, 0f);

            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // The same GradientDrawable instance is set on both the header and the month block
            // chosen in onCreateView.
            this.sectionHeaderLayout.setBackground(gd);

            this.monthInfoLayout.setBackground(gd);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * Shows MONTH_NAME in upper case, so "march" becomes "MARCH", and shows YEAR unchanged.
     */
    public final void displayMonthInformation() {

        try {

            String monthNumber = this.ticketData.getString("MONTH_NAME");

            String year = this.ticketData.getString("YEAR");

            this.monthNameText.setText(monthNumber.toUpperCase());

            this.monthYearText.setText(year);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayRiderInformation -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * Display the origin and destination text
     */
    public final void displayTopSectionInformation() {

        try {

            this.originText.setText(this.ticketData.getString("ORG_TXT"));

            this.destText.setText(this.ticketData.getString("DEST_TXT"));

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), BaseFragment.logTag);

        }

    }


    /**
     * Stop active timers if they have been initialized
     */
    public final void stopTimers() {

        // Can be called again: interrupt only signals the thread and does not wait, and the timer
        // is nulled so a second call skips it.
        if (refreshThread != null) {

            refreshThread.interrupt();

        }

        //remove view refresher
        if (refreshTimer != null) {

            // cancel discards scheduled tasks and ends the timer; a task that is already running
            // is allowed to finish.
            refreshTimer.purge();

            refreshTimer.cancel();

            refreshTimer = null;

        }

    }

    @Override
    public void onPositiveAction(String action) {

        resetSession();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        super.onDetach();

        //stop worker threads
        stopTimers();
    }

    /**
     * Redraws both barcodes on every return, so timestamped data passes through
     * insertBarcodeTimestamp again.
     */
    @Override
    public void onResume() {

        super.onResume();

        try {

            displayBarcode(this.barcodeImage);

            displayBarcode(this.bigBarcodeImage);

            this.retryCount = 0;

            this.refreshed = false;

        } catch (Exception ignored) {
        }

        // Assumes an AppCompatActivity with an action bar. The bar stays hidden while the ticket
        // is shown, and onStop shows it again.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();

        activity.getSupportActionBar().hide();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        //Save ticket data
        if (this.ticketData != null) {
            // Stored under flashData, the key that onCreate reads back.
            savedInstanceState.putString("flashData", this.ticketData.toString());
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        AppCompatActivity activity = (AppCompatActivity) this.getActivity();

        activity.getSupportActionBar().show();

    }

}
