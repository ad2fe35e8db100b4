/*
 * Shows an active one-way light rail ticket by filling its views from the ticketInfo JSON, which
 * must be assigned before onCreateView runs. It draws the QR barcode, the color header and the
 * bands, then starts two workers. UpdateThread posts a UI job every 500 ms to update the clock,
 * the countdown and the blinking elements. A Timer runs ActivationRefreshTask once a minute to
 * fetch new color and barcode data. The workers share state with this fragment through public
 * fields: ticketInfo, the needsColorUpdate and needsBarcodeRefresh flags, and two counters.
 * stopTimers ends both workers, and two listener classes switch between the ticket layout and a
 * looping instruction video.
 */
package app.ticket.flash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils.DiscountType;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class LightRailOneWaySelviVanFragment extends BaseFragment {

    /**
     * Read by every display method and updated in place by ActivationRefreshTask. If it is null,
     * onCreateView's catch skips the rest of setup.
     */
    public JSONObject ticketInfo;

    public AppCompatTextView orgStation;
    public AppCompatTextView orgStationUndg;
    public AppCompatTextView destStation;
    public AppCompatTextView direction;
    public AppCompatTextView passTitle;
    public AppCompatTextView discount;
    public AppCompatTextView ticInstruction;
    public AppCompatTextView ridersInfo;
    public AppCompatTextView lineInfo;
    public AppCompatTextView tripInfo;
    public AppCompatTextView remainingTime;
    public AppCompatTextView currentTime;
    public AppCompatTextView tripFareType;
    public AppCompatTextView fullDateText;
    public AppCompatTextView moboInstructions;
    public AppCompatImageView barcodeImage;
    public AppCompatImageView bigBarcodeImage;
    public AppCompatTextView largeBarcodeInstruction;
    public ConstraintLayout selviVanLayout;

    public AppCompatTextView faregateInstruction;
    public AppCompatTextView validatorInfoLink;

    public ImageView closeImage;
    public RelativeLayout videoContainer;

    public VideoView flashVideo;

    /**
     * Started in onCreateView, and interrupted by stopTimers or by ActivationRefreshTask after a
     * failed fetch.
     */
    public Thread updateThread;
    /**
     * Runs ActivationRefreshTask on its own thread, and is null after stopTimers.
     */
    public Timer refreshTimer;

    public TicketDataSource ticketService;

    public LinearLayoutCompat colorBand1;
    public LinearLayoutCompat colorBand2;
    public LinearLayoutCompat colorBand3;

    public ConstraintLayout sectionHeader;

    /**
     * Both flags are set by ActivationRefreshTask on the timer thread and cleared by UpdateThread
     * on the UI thread after it redraws.
     */
    public boolean needsColorUpdate = false;
    public boolean needsBarcodeRefresh = false;

    /**
     * Read by UpdateThread: when false, the full date line is blanked and only the time is shown.
     */
    public boolean showingDate = true;

    public String restrictions;
    public String activationEndTime;
    public String ryderType;

    /**
     * Counts successful color fetches; at 5 it triggers a barcode refresh and resets to 0, and
     * onResume also resets it.
     */
    public int refreshCounter = 0;
    /**
     * Counts successful fetches. UpdateThread leaves the screen once it exceeds 29, after the 30th
     * refresh, about 30 minutes in at the one-minute period.
     */
    public int elapsedTicks = 0;

    public LightRailOneWaySelviVanFragment() {
        this.updateThread = null;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.active_ticket);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lr_one_way_flash_ticket, container, false);
        // Ends any workers left from an earlier view before new ones are started below.
        stopTimers();
        // A failure inside, such as a missing JSON key, is logged, and the partly set up view is
        // still returned.
        try {

            ticketService = new TicketDataSource();
            sectionHeader = view.findViewById(R.id.layout_section_header);
            orgStation = view.findViewById(R.id.tv_org_station);
            orgStationUndg = view.findViewById(R.id.tv_org_station_undg);
            destStation = view.findViewById(R.id.tv_dest_station);
            direction = view.findViewById(R.id.tv_direction);

            barcodeImage = view.findViewById(R.id.img_barcode);
            bigBarcodeImage = view.findViewById(R.id.img_big_barcode);
            bigBarcodeImage.setVisibility(View.INVISIBLE);

            largeBarcodeInstruction = view.findViewById(R.id.tv_largebarcode_instruction);
            largeBarcodeInstruction.setVisibility(View.INVISIBLE);

            colorBand1 = view.findViewById(R.id.layout_color_band_1);
            colorBand2 = view.findViewById(R.id.layout_color_band_2);
            colorBand3 = view.findViewById(R.id.layout_color_band_3);
            selviVanLayout = view.findViewById(R.id.layout_flash_ticket);

            ticInstruction = view.findViewById(R.id.tv_tic_instruction);
            lineInfo = view.findViewById(R.id.tv_line_info);
            tripInfo = view.findViewById(R.id.tv_trip_info);
            tripFareType = view.findViewById(R.id.tv_trip_fare_type);
            remainingTime = view.findViewById(R.id.tv_remaining_time);
            currentTime = view.findViewById(R.id.tv_current_time);
            fullDateText = view.findViewById(R.id.tv_full_date);
            moboInstructions = view.findViewById(R.id.tv_mobo_instructions);
            discount = view.findViewById(R.id.tv_discount);
            ridersInfo = view.findViewById(R.id.tv_riders_info);
            passTitle = view.findViewById(R.id.tv_pass_title);



            flashVideo = view.findViewById(R.id.flash_videoview);
            videoContainer = view.findViewById(R.id.flash_video_container);
            closeImage = view.findViewById(R.id.image_closeIV);
            videoContainer.setVisibility(View.GONE);

            validatorInfoLink = view.findViewById(R.id.tv_validator_info1);
            faregateInstruction = view.findViewById(R.id.tv_faregate_intruction);

            validatorInfoLink.setText(AppHelper.getStringResource(R.string.view_lr_faregate_inst_link));
            faregateInstruction.setText(AppHelper.getStringResource(R.string.view_lr_faregate_instructions));


            // getString throws for a missing key, so a ticket lacking any of these ends setup
            // here.
            activationEndTime = ticketInfo.getString("ACTIVATION_END_TIME");
            restrictions = ticketInfo.getString("RESTRICTIONS");
            // Fails early when the color band is missing
            ticketInfo.getString("COLOR_BAND");
            ryderType = ticketInfo.getString("RYDER_TYPE");
            if (ticketInfo.getString("TARIFF_TYPE_COLOR").equalsIgnoreCase("RED")) {
                passTitle.setTextColor(Color.RED);
            } else {
                passTitle.setTextColor(Color.BLACK);
            }

            // When there is no restriction text, the instruction line is hidden from the start.
            if(restrictions.length()<1){
                ticInstruction.setVisibility(View.GONE);
            }

            int productType = ticketInfo.getInt("PRODUCT_TYPE");
            // DISCOUNT_TYPE holds a DiscountType object rather than a JSON string, so a value of
            // another type fails the cast and aborts setup.
            DiscountType discountType = (DiscountType) ticketInfo.get("DISCOUNT_TYPE");
            // Shows the continuing-trip note for the CTT discount, or for product types 3 and 9
            // with the FP_LR discount when ORG_TXT parses to 2 or more. A non-numeric ORG_TXT that
            // reaches the parse throws and ends setup.
            if (discountType == DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT || ((productType == 3 || productType == 9) && discountType == DiscountType.DISCOUNT_TYPE_FP_LR
                    && Integer.parseInt(ticketInfo.getString("ORG_TXT")) >= 2)) {
                tripInfo.setVisibility(View.VISIBLE);
                tripInfo.setText(R.string.continuing_trip);
            }

            if (productType == 8) {
                lineInfo.setVisibility(View.VISIBLE);
            }
            passTitle.setText(ticketInfo.getString(("TARIFF_TYPE")));
            displayStations();
            displayTopSectionColor();
            displayRiderInformation();
            // Both barcode views get the same image; the big one stays invisible until the small
            // one is tapped.
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);
            displayBanner();


            try {
                // Starts before the UG fare texts and click listeners below are set; its first UI
                // job only paints the color bands.
                this.updateThread = new UpdateThread(this);
                updateThread.start();
            } catch (Exception e) {

            }

            // UG fares swap the origin station for a fixed label and override the direction text
            // set by displayStations.
            if (discountType == DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_UG_FARE) {
                orgStation.setVisibility(View.GONE);
                orgStationUndg.setVisibility(View.VISIBLE);
                orgStationUndg.setText(R.string.undg);
                tripFareType.setVisibility(View.VISIBLE);
                tripFareType.setText(R.string.undg_fare);
                tripFareType.setVisibility(View.VISIBLE);
                direction.setText(R.string.undg_to_from);
            }

            // Tapping the small code hides the ticket layout and shows the enlarged code, and
            // tapping the enlarged code reverses this.
            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barcodeViewInvisible();
                }
            });

            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barcodeViewVisible();
                }
            });

            refreshTimer = new Timer();
            // The first run comes after one minute and then one runs every minute, each on the
            // Timer's own thread.
            refreshTimer.schedule(new ActivationRefreshTask(LightRailOneWaySelviVanFragment.this), 60000, 60000);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        try{
            // Redraws both codes, so the timestamp step in displayBarcode runs again on each
            // resume.
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);

            // Restarts the five-fetch barcode cycle and drops any pending refresh, since the codes
            // were just redrawn.
            refreshCounter = 0;
            needsBarcodeRefresh = false;

            // Listeners are set here rather than in onCreateView, so they are bound again on each
            // resume.
            validatorInfoLink.setOnClickListener(new PlayVideoListener(this));
            closeImage.setOnClickListener(new StopVideoListener(this));

            // onStop hides the container but leaves the VideoView's own visibility alone, so a
            // video that was open when the fragment stopped is started again here.
            if(Objects.nonNull(flashVideo) && flashVideo.getVisibility() == View.VISIBLE) {
                flashVideo.start();
                selviVanLayout.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {}

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }


    /**
     * Left-pads single-digit values with a zero: 7 becomes "07", 12 stays "12", and -3 already has
     * two characters and stays "-3".
     */
    public static String padTwoDigits(long time) {

        String timeString = String.valueOf(time);

        if (timeString.length() == 1) {
            timeString = CommonUtils.concatStrings("0", timeString);
        }

        return timeString;
    }

    /**
     * Reads BARCODE on each call, so it picks up the value ActivationRefreshTask writes. When
     * TIC_NEED_FLASH_TIME is true, it encodes the helper's timestamped form instead, as a 300 by
     * 300 QR bitmap. Any error, including a missing key, is logged and leaves the previous image
     * in place.
     */
    public final void displayBarcode(AppCompatImageView imageViewQrCode) {
        try {
            final String barcodeData = ticketInfo.getString("BARCODE");

            String barcodeString = barcodeData;
            if(ticketInfo.getBoolean("TIC_NEED_FLASH_TIME")) {
                barcodeString = AppHelper.insertBarcodeTimestamp(barcodeData);
            }

            imageViewQrCode.setImageBitmap(AppHelper.encodeToBitmap(barcodeString, BarcodeFormat.QR_CODE, 300, 300));
        } catch (Exception ex) {
           CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("displayBarcode -  Exception: "), logTag);
        }
    }

    /**
     * Paints the header with a top-to-bottom gradient from COLOR_CODE to white and back, with
     * corner radius 25. COLOR_CODE must be a string Color.parseColor accepts, such as "#RRGGBB";
     * otherwise the header keeps its old background.
     */
    public final void displayTopSectionColor() {

        try {
            int[] colors = {Color.parseColor(ticketInfo.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor((ticketInfo.get("COLOR_CODE").toString()))};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(25f);
            gd.setGradientCenter((float) 0, (float) 0);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            sectionHeader.setBackground(gd);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), logTag);
        }
    }

    public final void displayBanner() {
        try {
            // has is checked first, so a ticket without SHOW_BANNER hides the banner instead of
            // throwing. INVISIBLE keeps the banner's space in the layout.
            if (ticketInfo.has("SHOW_BANNER") && ticketInfo.getBoolean("SHOW_BANNER")) {
                moboInstructions.setVisibility(View.VISIBLE);
                moboInstructions.setText(ticketInfo.getString("BANNER_TXT"));
            } else {
                moboInstructions.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("displayBarcode -  Exception: "), logTag);
        }
    }

    /**
     * Writes one line per DISCOUNT_TYPE_INFO entry as "value key", in the iterator's key order.
     * For example, {"Adult":"2","Child":"1"} gives "2 Adult" and "1 Child" on separate lines.
     */
    public final void displayRiderInformation() {

        try {
            discount.setText(ryderType);
            JSONObject obj = ticketInfo.getJSONObject("DISCOUNT_TYPE_INFO");
            Iterator<String> keys = obj.keys();
            StringBuilder discountsFormatted = new StringBuilder();
            while (keys.hasNext()) {
                String key = keys.next();

                try {
                    // The newline goes before every entry except the first, so no trailing break
                    // is left, and a bad entry is logged and skipped.
                    String nextRider = (discountsFormatted.length() < 1) ? String.format("%s %s", obj.getString(key), key) : String.format("\n%s %s", obj.getString(key), key);
                    discountsFormatted.append(nextRider);
                } catch (JSONException e) {
                    XeroxLogger.LogErr(logTag, "displayRiderInformation -  Exception: " + e.getMessage());
                }
            }

            ridersInfo.setText(discountsFormatted);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("displayRiderInformation -  Exception: "), logTag);
        }
    }

    public final void displayStations() {
        try {
            orgStation.setText(ticketInfo.getString(("ORG_TXT")));
            destStation.setText(ticketInfo.getString(("DEST_TXT")));
            direction.setText(ticketInfo.getString(("TO_FROM")));
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), logTag);
        }
    }

    /**
     * Formats a 12-hour clock with seconds and an AM/PM marker in US English, for example
     * "03:07:09 PM".
     */
    public String formatCurrentTime() {

        Locale locale = new Locale("en","US");
        SimpleDateFormat parser = new SimpleDateFormat("hh:mm:ss aaa", locale);
        return CommonUtils.formatNow(parser);
    }

    /**
     * Hex-encodes an HMAC-SHA256 of the compact current date with COLOR_BAND, then takes hex
     * digits 0-5, 6-11 and 12-17 as three RGB colors. The bands therefore change when either the
     * date or COLOR_BAND changes. It is static and takes the fragment so UpdateThread can call it,
     * and failures are ignored.
     */
    public static void applyColorBands(LightRailOneWaySelviVanFragment fragment) {

        try {
            String colorBandString = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), fragment.ticketInfo.getString("COLOR_BAND")));

            String firstBandText = colorBandString.substring(0, 6);
            fragment.colorBand1.setBackgroundColor(Color.parseColor("#" + firstBandText));

            String secondBandText = colorBandString.substring(6, 12);
            fragment.colorBand2.setBackgroundColor(Color.parseColor("#" + secondBandText));

            String thirdBandText = colorBandString.substring(12, 18);
            fragment.colorBand3.setBackgroundColor(Color.parseColor("#" + thirdBandText));
        } catch (Exception ex) {

        }
    }

    public final void stopTimers() {
        // The interrupt ends UpdateThread's sleep loop, but the field keeps the old thread.
        if (updateThread != null) updateThread.interrupt();


        // The Timer is cancelled and set to null, so a second call skips this block.
        if (refreshTimer != null) {
            refreshTimer.purge();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void barcodeViewVisible() {
        selviVanLayout.setVisibility(View.VISIBLE);
       bigBarcodeImage.setVisibility(View.INVISIBLE);
        largeBarcodeInstruction.setVisibility(View.INVISIBLE);
    }

    private void barcodeViewInvisible() {
        selviVanLayout.setVisibility(View.INVISIBLE);
        bigBarcodeImage.setVisibility(View.VISIBLE);
        largeBarcodeInstruction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositiveAction(String EVENT) {
        resetSession();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The workers are stopped only on detach; onStop leaves them running.
        stopTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Brings the ticket layout back and hides the video container; onResume uses the
        // VideoView's own visibility to decide whether to reopen it.
        selviVanLayout.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        if (Objects.nonNull(flashVideo)) {
            flashVideo.stopPlayback();
        }
    }

}
