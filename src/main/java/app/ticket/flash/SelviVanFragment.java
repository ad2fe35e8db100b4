/*
 * Renders an active monthly pass from the JSON in ticketData. onCreateView binds the views, fills
 * in the station names, month and tariff title, paints gradient backgrounds, draws the same QR
 * code into a small and an enlarged image, and shows an optional banner. Tapping either barcode
 * image swaps between the normal ticket layout and the enlarged code. A background thread and a
 * timer that fires every minute are started with each view, and releaseTimers stops them when the
 * view is destroyed or the fragment detaches. onResume redraws both codes and hides the action
 * bar, which onStop shows again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.common.utils.AppHelper;

import com.google.zxing.BarcodeFormat;

import java.util.Timer;

import org.json.JSONObject;

public class SelviVanFragment extends BaseFragment {
    /**
     * Must be set before onCreateView runs, because every display method reads its keys. A null
     * object or a missing key throws inside the try blocks, so the failure is only logged and the
     * affected views keep their layout defaults.
     */
    public JSONObject ticketData;
    public AppCompatImageView barcodeImage;
    public AppCompatImageView bigBarcodeImage;
    public ConstraintLayout layoutSection;
    public ConstraintLayout layoutMonthInformation;
    public AppCompatTextView monthName;
    public AppCompatTextView monthYear;
    public AppCompatTextView passTitle;
    public AppCompatTextView orgStation;
    public AppCompatTextView destStation;
    public AppCompatTextView ticketInstruction;
    public AppCompatTextView moboInstructions;
    public AppCompatTextView largeBarcodeInstruction;
    public AppCompatTextView remainingTime;
    public AppCompatTextView fullDate;
    public LinearLayoutCompat colorBand1;
    public LinearLayoutCompat colorBand2;
    public LinearLayoutCompat colorBand3;
    public ConstraintLayout moboLayout;
    public ConstraintLayout layoutSelviVan;
    public TicketDataSource clockHelper;
    public String activationEndTime;
    public Timer refreshTimer;
    /**
     * Set back to false, and tickCount back to 0, in onResume each time the fragment returns to
     * the foreground.
     */
    public boolean refreshing;
    public boolean paused;
    public boolean running;
    public Thread timeThread = null;
    public int tickCount = 0;
    public int lastTick = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.active_ticket);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_bus_interstate_monthly_flash_ticket, container, false);

        try {
            clockHelper = new TicketDataSource();

            layoutSection = (ConstraintLayout) view.findViewById(R.id.layout_section_header);
            orgStation = (AppCompatTextView) view.findViewById(R.id.tv_org_station);
            destStation = (AppCompatTextView) view.findViewById(R.id.tv_dest_station);

            moboLayout = view.findViewById(R.id.layout_mobo);

            barcodeImage = (AppCompatImageView) view.findViewById(R.id.img_barcode);
            bigBarcodeImage = (AppCompatImageView) view.findViewById(R.id.img_big_barcode);
            // Both enlarged-code views start hidden, and the barcodeImage click listener reveals
            // them.
            bigBarcodeImage.setVisibility(View.INVISIBLE);
            largeBarcodeInstruction = (AppCompatTextView) view.findViewById(R.id.tv_largebarcode_instruction);
            largeBarcodeInstruction.setVisibility(View.INVISIBLE);

            colorBand1 = view.findViewById(R.id.layout_color_band_1);
            colorBand2 = view.findViewById(R.id.layout_color_band_2);
            colorBand3 = view.findViewById(R.id.layout_color_band_3);

            layoutSelviVan = (ConstraintLayout) view.findViewById(R.id.layout_flash_ticket);
            ticketInstruction = (AppCompatTextView) view.findViewById(R.id.tv_tic_instruction);

            remainingTime = (AppCompatTextView) view.findViewById(R.id.tv_remaining_time);
            fullDate = (AppCompatTextView) view.findViewById(R.id.tv_full_date);

            moboInstructions = (AppCompatTextView) view.findViewById(R.id.tv_mobo_instructions);


            passTitle = (AppCompatTextView) view.findViewById(R.id.tv_pass_title);

            layoutMonthInformation = view.findViewById(R.id.layout_month_info);
            monthName = view.findViewById(R.id.tv_month_name);
            monthYear = view.findViewById(R.id.tv_month_year);

            // For student tickets the month fields are pointed at the student block before
            // showMonthInfo and applyMonthGradient run, so those methods write into the student
            // views. The regular block stays INVISIBLE and keeps its space, while for other
            // tickets the student block is GONE.
            if (ticketData.getBoolean("STUDENT_TICKET")) {
                layoutMonthInformation.setVisibility(View.INVISIBLE);
                layoutMonthInformation = view.findViewById(R.id.layout_stu_month_info);
                layoutMonthInformation.setVisibility(View.VISIBLE);
                monthName = view.findViewById(R.id.tv_stu_month_name);
                monthYear = view.findViewById(R.id.tv_stu_month_year);
            } else {
                (view.findViewById(R.id.layout_stu_month_info)).setVisibility(View.GONE);
            }

            activationEndTime = ticketData.getString("ACTIVATION_END_TIME");
            String colorCode = ticketData.getString("COLOR_BAND");
            passTitle.setText(ticketData.getString("TARIFF_TYPE"));

            // The helpers use the fields bound above, and each catches its own exceptions, so one
            // bad key does not stop the later steps.
            showStationNames();
            showMonthInfo();

            applyHeaderGradient();
            applyMonthGradient();

            // The same content is encoded twice, so the small and enlarged images show identical
            // codes.
            showBarcode(barcodeImage);
            showBarcode(bigBarcodeImage);
            showBanner();

            // If the thread fails to start, the error is ignored so that the click listeners and
            // refresh timer are still set up.
            try {
                timeThread = new TicketUpdateThread(this);
                timeThread.start();
            } catch (Exception ex) {
            }


            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutSelviVan.setVisibility(View.INVISIBLE);
                    bigBarcodeImage.setVisibility(View.VISIBLE);
                    largeBarcodeInstruction.setVisibility(View.VISIBLE);
                }
            });
            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutSelviVan.setVisibility(View.VISIBLE);
                    bigBarcodeImage.setVisibility(View.INVISIBLE);
                    largeBarcodeInstruction.setVisibility(View.INVISIBLE);
                }

            });
            // The task first runs after 60000 ms and then every 60000 ms on the timer's own
            // thread, until releaseTimers cancels it.
            refreshTimer = new Timer();
            refreshTimer.schedule(new TicketRefreshTask(this), 60000, 60000);
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + ex.getMessage());
        }

        return view;
    }

    /**
     * Reads BARCODE and, when TIC_NEED_FLASH_TIME is true, passes it through
     * AppHelper.insertBarcodeTimestamp before encoding it as a 300 by 300 pixel QR bitmap. On any
     * exception the image keeps its previous bitmap.
     */
    public final void showBarcode(AppCompatImageView currentBarcodeImage) {
        try {
            String ticketID = ticketData.getString("BARCODE");
            if (ticketData.getBoolean("TIC_NEED_FLASH_TIME")) {
                ticketID = AppHelper.insertBarcodeTimestamp(ticketID);
            }

            Bitmap bitmapVal = AppHelper.encodeToBitmap(ticketID, BarcodeFormat.QR_CODE, 300, 300);
            currentBarcodeImage.setImageBitmap(bitmapVal);
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "displayBarcode -  Exception: " + ex.getMessage());
        }
    }

    /**
     * Builds a three-stop top-to-bottom gradient from COLOR_CODE: the ticket color, then white,
     * then the ticket color again. A value such as "#1E6FBF" passes, but a value that
     * Color.parseColor rejects throws, and the header keeps its old background.
     */
    public final void applyHeaderGradient() {
        try {
            int[] colors = {Color.parseColor(ticketData.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(ticketData.get("COLOR_CODE").toString())};

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setCornerRadius(25f);
            gradientDrawable.setGradientCenter(0f, 0f);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            layoutSection.setBackground(gradientDrawable);
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "displayTopSectionInformation -  Exception: " + ex.getMessage());
        }
    }

    /**
     * A missing SHOW_BANNER key counts as false. INVISIBLE hides the banner but keeps its space,
     * and BANNER_TXT is read only when the banner is shown.
     */
    public final void showBanner() {
        try {
            if (ticketData.has("SHOW_BANNER") && ticketData.getBoolean("SHOW_BANNER")) {
                moboLayout.setVisibility(View.VISIBLE);
                moboInstructions.setText(ticketData.getString("BANNER_TXT"));
            } else {
                moboLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "displayBarcode -  Exception: " + ex.getMessage());
        }
    }

    /**
     * Uses the same gradient as the header, applied to whichever month block the student check in
     * onCreateView selected, so it must run after that check.
     */
    public final void applyMonthGradient() {
        try {
            int[] colors = {Color.parseColor(ticketData.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(ticketData.get("COLOR_CODE").toString())};

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setCornerRadius(25f);
            gradientDrawable.setGradientCenter(0f, 0f);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            layoutMonthInformation.setBackground(gradientDrawable);
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "displayTopSectionInformation -  Exception: " + ex.getMessage());
        }
    }

    /**
     * MONTH_NAME is upper-cased for display, so "march" becomes "MARCH"; YEAR is shown as given.
     */
    public final void showMonthInfo() {
        try {
            String monthNameStr = ticketData.getString("MONTH_NAME");
            String monthYearStr = ticketData.getString("YEAR");

            monthName.setText(monthNameStr.toUpperCase());
            monthYear.setText(monthYearStr);

        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "displayRiderInformation -  Exception: " + ex.getMessage());
        }
    }

    public final void showStationNames() {
        try {
            orgStation.setText(ticketData.getString("ORG_TXT"));
            destStation.setText(ticketData.getString("DEST_TXT"));
        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "displayTopSectionInformation -  Exception: " + ex.getMessage());
        }
    }


    /**
     * Runs from both onDestroyView and onDetach, so it may be called twice, and nulling
     * refreshTimer makes the second call skip the timer. purge drops cancelled tasks before cancel
     * stops the timer.
     */
    public final void releaseTimers() {
        if (timeThread != null) {
            timeThread.interrupt();
        }

        if (refreshTimer != null) {
            refreshTimer.purge();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onPositiveAction(@NonNull String type) {
        resetSession();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        releaseTimers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The thread and timer are created again with the next view in onCreateView.
        releaseTimers();
    }

    /**
     * Left-pads single-character values with one zero: 7 gives "07", while 12 and 123 stay as they
     * are. -5 is already two characters long and stays "-5".
     */
    public static String padTwoDigits(long value) {
        String stringVal = String.valueOf(value);

        if (stringVal.length() == 1)
            stringVal = "0" + stringVal;

        return stringVal;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Redrawn on every resume, so a code that went through insertBarcodeTimestamp is built
            // again instead of kept from onCreateView.
            showBarcode(barcodeImage);
            showBarcode(bigBarcodeImage);

            tickCount = 0;
            this.refreshing = false;
        } catch (Exception ex) {
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Splits the hex string into three consecutive six-character slices, characters 0 to 5, 6 to
     * 11 and 12 to 17, and prefixes each with "#" to make an RGB color. For example, a string
     * starting "3fa29c07b1d4e85a60" gives the bands "#3fa29c", "#07b1d4" and "#e85a60". A string
     * shorter than 18 characters or a missing COLOR_BAND key throws and is silently ignored,
     * leaving the bands unchanged.
     */
    public static void applyColorBands(SelviVanFragment instance) {
        try {
            // the band colors are taken from the hex digest of the current date and the ticket's color band
            String dateKey  = AppHelper.getCurrentDateCompact();

            String encodedColorStr = AppHelper.bytesToHex(
                    AppHelper.hmacSha256(dateKey, instance.ticketData.getString("COLOR_BAND")));

            String colorCodeBand1 = encodedColorStr.substring(0, 6);
            instance.colorBand1.setBackgroundColor(Color.parseColor("#" + colorCodeBand1));

            String colorCodeBand2 = encodedColorStr.substring(6, 12);
            instance.colorBand2.setBackgroundColor(Color.parseColor("#" + colorCodeBand2));

            String colorCodeBand3 = encodedColorStr.substring(12, 18);
            instance.colorBand3.setBackgroundColor(Color.parseColor("#" + colorCodeBand3));
        }
        catch (Exception ex) {
        }
    }

}
