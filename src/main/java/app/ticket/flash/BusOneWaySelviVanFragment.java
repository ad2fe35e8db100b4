/*
 * Shows an active bus ticket from the ticketData JSON: stations, rider breakdown, a QR barcode, a
 * gradient header and three colour bands. onCreateView binds the views, fills them once, and then
 * starts two workers. RefreshThread posts a UI tick every 500 ms. A Timer runs
 * BusOneWayTicketRefreshTask once a minute. The task writes fresh COLOR_CODE, COLOR_BAND and
 * BARCODE values into ticketData from the Timer thread and raises the pending flags; the thread
 * then redraws through applyColorBands, applyHeaderGradient and displayBarcode. stopTimers ends
 * both workers; it runs before a new thread starts and again on detach.
 */
package app.ticket.flash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.util.Iterator;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;

/**
 * Active flash-ticket screen. Fields are public because RefreshThread and BusOneWayTicketRefreshTask read
 * and write them directly. ticketData must be set before onCreateView, or every lookup there
 * throws and the screen stays unpopulated.
 */
public class BusOneWaySelviVanFragment extends BaseFragment {
    public static final String TAG = "BusOneWaySelviVanFragment";

    /**
     * Ticket record with keys such as BARCODE, COLOR_CODE, COLOR_BAND and ACTIVATION_END_TIME.
     * BusOneWayTicketRefreshTask overwrites the colour and barcode keys in place from the Timer
     * thread while the UI thread reads them.
     */
    public JSONObject ticketData;
    public AppCompatTextView orgStationText,
            destStationText,
            directionText,
            passTitleText,
            instructionText,
            bannerText,
            largeBarcodeInstructionText,
            validatorInfoText,
            faregateInstructionText,
            currentTimeText,
            remainingTimeText,
            fullDateText,
            discountText,
            ridersInfoText;

    public LinearLayoutCompat colorBand1Layout,
            colorBand2Layout,
            colorBand3Layout;

    public AppCompatImageView barcodeImage,
            bigBarcodeImage,
            closeImage;

    /**
     * selviVanLayout holds the ticket body and is hidden while the enlarged barcode is shown;
     * sectionHeaderLayout receives the header gradient.
     */
    public ConstraintLayout selviVanLayout,sectionHeaderLayout;
    public RelativeLayout flashVideoContainer;
    public VideoView flashVideoView;
    /**
     * Created in onCreateView before the Timer starts; BusOneWayTicketRefreshTask queries colour
     * data through it on every run.
     */
    public TicketDataSource m_TicketRepository;
    /**
     * BusOneWayTicketRefreshTask sets these flags on the Timer thread. RefreshThread applies the staged
     * change on the UI thread and clears the flag.
     */
    public boolean colorRefreshPending;
    public boolean barcodeRefreshPending;
    /**
     * Both workers are torn down through stopTimers, and BusOneWayTicketRefreshTask also
     * interrupts and nulls m_Thread when no data comes back.
     */
    public Timer m_Timer;
    public Thread m_Thread = null;
    /**
     * endTime holds ACTIVATION_END_TIME in the yyyyMMddHHmmss form RefreshThread parses.
     * restrictions becomes the blinking instruction text, and ryderType becomes the discount
     * label.
     */
    public String endTime, restrictions, ryderType;
    /**
     * Read by RefreshThread about once a second: true shows the long date under the clock, false
     * blanks it.
     */
    public boolean m_TimeDisplay = true;
    /**
     * getColorCount counts successful colour refreshes since the last barcode swap and is reset at
     * 5 and on resume. callCount counts every successful refresh; RefreshThread leaves the screen
     * once it passes 29.
     */
    public int getColorCount = 0, callCount = 0;

    // Decodes the stored colour band into three 6-digit hex colours, one per band layout
    public static void applyColorBands(BusOneWaySelviVanFragment fragment) {
        // Any failure, such as a missing COLOR_BAND or a hex string shorter than 18 characters, is
        // swallowed and the bands keep their previous colours.
        try {
            // The hex comes from AppHelper.hmacSha256 over the compact current date and the stored
            // COLOR_BAND, so the colours change with the date as well as with new band data.
            // Characters 0-5, 6-11 and 12-17 become the three colours.
            String bandColors = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), fragment.ticketData.getString("COLOR_BAND")));
            String firstColor = bandColors.substring(0, 6);
            fragment.colorBand1Layout.setBackgroundColor(Color.parseColor("#" + firstColor));
            String secondColor = bandColors.substring(6, 12);
            fragment.colorBand2Layout.setBackgroundColor(Color.parseColor("#" + secondColor));
            String thirdColor = bandColors.substring(12, 18);
            fragment.colorBand3Layout.setBackgroundColor(Color.parseColor("#" + thirdColor));
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.active_ticket);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.fragment_bus_one_way_flash_ticket, container, false);

        try {

            // ADDITIONAL_DATA_LAYOUT of 1 swaps in the alternate layout. Every lookup below runs
            // against whichever view was kept, so a missing id gives a null view whose first use
            // throws and aborts the rest of setup.
            if (ticketData.getInt("ADDITIONAL_DATA_LAYOUT") == 1) {
                fragView = inflater.inflate(R.layout.fragment_bus_one_way_flash_add_ten_ticket, container, false);
            }

            m_TicketRepository = new TicketDataSource();
            sectionHeaderLayout = (ConstraintLayout) fragView.findViewById(R.id.layout_section_header);
            orgStationText = (AppCompatTextView) fragView.findViewById(R.id.tv_org_station);
            destStationText = (AppCompatTextView) fragView.findViewById(R.id.tv_dest_station);
            directionText = (AppCompatTextView) fragView.findViewById(R.id.tv_direction);

            barcodeImage = (AppCompatImageView) fragView.findViewById(R.id.img_barcode);
            bigBarcodeImage = (AppCompatImageView) fragView.findViewById(R.id.img_big_barcode);

            flashVideoView = (VideoView) fragView.findViewById(R.id.flash_videoview);
            flashVideoContainer = (RelativeLayout) fragView.findViewById(R.id.flash_video_container);
            closeImage = (AppCompatImageView) fragView.findViewById(R.id.image_closeIV);

            // The video starts hidden, and the enlarged barcode and its caption start invisible;
            // the click listeners below toggle them.
            flashVideoContainer.setVisibility(View.GONE);
            bigBarcodeImage.setVisibility(View.INVISIBLE);
            largeBarcodeInstructionText = (AppCompatTextView) fragView.findViewById(R.id.tv_largebarcode_instruction);
            largeBarcodeInstructionText.setVisibility(View.INVISIBLE);

            colorBand1Layout = (LinearLayoutCompat) fragView.findViewById(R.id.layout_color_band_1);
            colorBand2Layout = (LinearLayoutCompat) fragView.findViewById(R.id.layout_color_band_2);
            colorBand3Layout = (LinearLayoutCompat) fragView.findViewById(R.id.layout_color_band_3);
            selviVanLayout = (ConstraintLayout) fragView.findViewById(R.id.layout_flash_ticket);
            instructionText = (AppCompatTextView) fragView.findViewById(R.id.tv_tic_instruction);
            remainingTimeText = (AppCompatTextView) fragView.findViewById(R.id.tv_remaining_time);
            currentTimeText = (AppCompatTextView) fragView.findViewById(R.id.tv_current_time);
            fullDateText = (AppCompatTextView) fragView.findViewById(R.id.tv_full_date);

            bannerText = (AppCompatTextView) fragView.findViewById(R.id.tv_mobo_instructions);
            discountText = (AppCompatTextView) fragView.findViewById(R.id.tv_discount);
            ridersInfoText = (AppCompatTextView) fragView.findViewById(R.id.tv_riders_info);

            passTitleText = (AppCompatTextView) fragView.findViewById(R.id.tv_pass_title);
            validatorInfoText = (AppCompatTextView) fragView.findViewById(R.id.tv_validator_info);
            faregateInstructionText = (AppCompatTextView) fragView.findViewById(R.id.tv_faregate_intruction);

            // A missing key throws JSONException here, which jumps to the outer catch; the
            // listeners and both workers are then never set up.
            endTime = ticketData.getString("ACTIVATION_END_TIME");
            restrictions = ticketData.getString("RESTRICTIONS");
            // The value is discarded; the call only throws if COLOR_BAND is absent, which ends
            // setup at this point.
            ticketData.getString("COLOR_BAND");
            ryderType = ticketData.getString("RYDER_TYPE");

            validatorInfoText.setText(AppHelper.getStringResource(R.string.view_bus_faregate_inst_link));
            faregateInstructionText.setText(AppHelper.getStringResource(R.string.view_bus_faregate_instructions));

            // Only RED, in any letter case, turns the title red; any other value gives black.
            String fareType = ticketData.getString("TARIFF_TYPE_COLOR");
            if (fareType.equalsIgnoreCase("RED"))
                passTitleText.setTextColor(Color.RED);
            else
                passTitleText.setTextColor(Color.BLACK);

            // An empty RESTRICTIONS hides the instruction line. RefreshThread never makes empty
            // text visible, so it stays hidden.
            if (restrictions.length() < 1) {
                instructionText.setVisibility(View.GONE);
            }

            passTitleText.setText(ticketData.getString("TARIFF_TYPE"));

            // Each display method catches and logs its own errors, so one bad field does not stop
            // the others from rendering.
            displayStationInfo();
            applyHeaderGradient();
            displayRiderInformation();
            // Both barcode views get the same QR image; the big one stays invisible until the
            // small one is tapped.
            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);
            displayBanner();

            try {
                // Stopping first interrupts any earlier RefreshThread and cancels any earlier
                // Timer, so a recreated view does not leave two loops writing the same fields.
                stopTimers();
                m_Thread = new RefreshThread(this);
                m_Thread.start();
            } catch (Exception ex) {
            }

            // Opening the faregate video disables the small barcode, so it cannot be enlarged
            // while the video covers the screen.
            validatorInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        flashVideoContainer.setVisibility(View.VISIBLE);
                        barcodeImage.setClickable(false);
                        barcodeImage.setEnabled(false);

                        // Points the VideoView at the bundled raw video through an
                        // android.resource URI built from the package name and the resource id.
                        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.faregate_instructions);

                        final VideoView videoView = flashVideoView;
                        if (videoView != null) {
                            videoView.setVisibility(View.VISIBLE);
                            videoView.setVideoURI(uri);
                            videoView.start();
                            // Looping is set once the player is prepared, so the clip repeats
                            // until closeImage or onStop stops playback.
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setLooping(true);
                                }
                            });
                        }


                    } catch (Exception ex) {
                    }
                }
            });

            // Re-enables the small barcode, shows the ticket body again, hides the video container
            // and stops playback.
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        barcodeImage.setClickable(true);
                        barcodeImage.setEnabled(true);
                        selviVanLayout.setVisibility(View.VISIBLE);
                        flashVideoContainer.setVisibility(View.GONE);

                        final VideoView videoView = flashVideoView;
                        if (videoView != null) {
                            videoView.stopPlayback();
                        }

                    } catch (Exception ex) {
                    }
                }
            });

            // Tapping the small barcode hides the whole ticket body and shows the enlarged barcode
            // with its caption; tapping the big one reverses this.
            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selviVanLayout.setVisibility(View.INVISIBLE);
                    bigBarcodeImage.setVisibility(View.VISIBLE);
                    largeBarcodeInstructionText.setVisibility(View.VISIBLE);
                }
            });

            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selviVanLayout.setVisibility(View.VISIBLE);
                    bigBarcodeImage.setVisibility(View.INVISIBLE);
                    largeBarcodeInstructionText.setVisibility(View.INVISIBLE);
                }
            });

            // First run after 60 s, then every 60 s. Because callCount ends the screen after 30
            // successful runs, the page lasts about 30 minutes when every run succeeds, unless
            // ACTIVATION_END_TIME passes first.
            m_Timer = new Timer();
            m_Timer.schedule(new BusOneWayTicketRefreshTask(this), 60000, 60000);

        } catch (Exception ex) {
            // Whatever setup finished before the exception stays in place, and the inflated view
            // is still returned.
            XeroxLogger.LogErr(TAG, "onCreateView -  Exception: " + ex.getMessage());
        }

        return fragView;
    }

    /**
     * Pads a single digit with a leading zero for the countdown: 7 gives "07" and 12 stays "12". A
     * negative one-digit value such as -5 already has two characters and is returned unpadded.
     */
    public static String formatDateElement(long e) {
        String val = String.valueOf(e);
        return val.length() == 1 ? "0" + val : val;
    }

    public final void displayBarcode(AppCompatImageView imageView) {
        try {

            String data = ticketData.getString("BARCODE");
            // getBoolean throws if TIC_NEED_FLASH_TIME is missing; the error is logged and the
            // image is left unchanged.
            boolean need_flash_time = ticketData.getBoolean("TIC_NEED_FLASH_TIME");
            // When the flag is true, the payload first goes through
            // AppHelper.insertBarcodeTimestamp; otherwise BARCODE is encoded as stored.
            if (need_flash_time)
                data = AppHelper.insertBarcodeTimestamp(data);
            // Encoded as a 300 by 300 QR bitmap, the same size for the small and the enlarged
            // view.
            Bitmap bmp = AppHelper.encodeToBitmap(data, BarcodeFormat.QR_CODE, 300, 300);
            imageView.setImageBitmap(bmp);

        } catch (Exception ex) {
            XeroxLogger.LogErr(TAG, "displayBarcode -  Exception: " + ex.getMessage());
        }
    }

    /**
     * Header runs COLOR_CODE, then white, then COLOR_CODE from top to bottom, with 25 px corners.
     * COLOR_CODE must be a string Color.parseColor accepts, such as "#RRGGBB". It is reapplied
     * after BusOneWayTicketRefreshTask stages a new value.
     */
    public final void applyHeaderGradient() {
        try {

            // COLOR_CODE is read with get().toString(), so any JSON value type is accepted as long
            // as its text parses. A missing key or a bad colour is logged and the previous
            // background stays.
            int[] gbaseColor = {Color.parseColor(ticketData.get("COLOR_CODE").toString()), Color.parseColor("#FFFFFF"), Color.parseColor(ticketData.get("COLOR_CODE").toString())};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gbaseColor);
            gd.setCornerRadius(25f);

            gd.setGradientCenter(0.0f,0.0f);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            sectionHeaderLayout.setBackground(gd);

        } catch (Exception ex) {
            XeroxLogger.LogErr(TAG, "displayTopSectionInformation -  Exception: " + ex.getMessage());
        }
    }

    public final void displayBanner() {
        try {

            // An absent SHOW_BANNER counts as false. INVISIBLE rather than GONE keeps the banner's
            // space in the layout.
            boolean show_banner = false;
            if (ticketData.has("SHOW_BANNER"))
                show_banner = ticketData.getBoolean("SHOW_BANNER");
            if (show_banner) {
                bannerText.setVisibility(View.VISIBLE);
                // Visibility is set before the text, so a missing BANNER_TXT leaves the banner
                // visible with its old text and logs the error.
                bannerText.setText(ticketData.getString("BANNER_TXT"));
            } else {
                bannerText.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            XeroxLogger.LogErr(TAG, "displayBarcode -  Exception: " + ex.getMessage());
        }
    }

    public final void displayRiderInformation() {
        try {

            // The rider-type label is set first, so it still shows if DISCOUNT_TYPE_INFO is
            // missing.
            discountText.setText(ryderType);

            JSONObject ridersData = ticketData.getJSONObject("DISCOUNT_TYPE_INFO");
            StringBuilder ridersBuilder = new StringBuilder();
            Iterator<String> keys = ridersData.keys();
            while (keys.hasNext()) {

                String key = keys.next();

                // A bad entry is logged and skipped, and the remaining entries are still added.
                try {
                    // Each entry becomes "value key", with a newline before every entry but the
                    // first. For {"Adult":"2","Child":"1"} the text is "2 Adult" with "1 Child" on
                    // the next line, in the order the iterator returns the keys.
                    String nStr = ridersBuilder.length() < 1 ? String.format("%s %s", ridersData.getString(key), key): String.format("\n%s %s", ridersData.getString(key), key);
                    ridersBuilder.append(nStr);
                } catch (JSONException e) {
                    XeroxLogger.LogErr(TAG, "displayRiderInformation -  Exception: " + e.getMessage());
                }
            }

            ridersInfoText.setText(ridersBuilder);

        } catch (Exception ex) {
            XeroxLogger.LogErr(TAG, "displayRiderInformation -  Exception: " + ex.getMessage());
        }
    }

    public final void displayStationInfo() {
        try {

            // A missing key stops the lines after it, so later fields keep the layout's default
            // text.
            orgStationText.setText(ticketData.getString("ORG_TXT"));
            destStationText.setText(ticketData.getString("DEST_TXT"));
            directionText.setText(ticketData.getString("TO_FROM"));

        } catch (Exception ex) {
            XeroxLogger.LogErr(TAG, "displayTopSectionInformation -  Exception: " + ex.getMessage());
        }
    }

    @Override
    public void onPositiveAction(String tag) {
        resetSession();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Interrupting ends RefreshThread's sleep loop. cancel drops scheduled BusOneWayTicketRefreshTask runs
     * but lets a run in progress finish. Nulling the timer makes later calls skip this block. Also
     * called from BusOneWayTicketRefreshTask after its alert.
     */
    public final void stopTimers() {
        // Interrupt is only a request: RefreshThread ends at its next sleep or loop check, and
        // ticks it has already posted can still run.
        if (m_Thread != null)
            m_Thread.interrupt();

        if (m_Timer != null) {
            // purge drops cancelled tasks from the queue before cancel stops the timer. A
            // cancelled Timer cannot be rescheduled, so onCreateView creates a new one.
            m_Timer.purge();
            m_Timer.cancel();
            m_Timer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both workers hold this fragment, so they are stopped here once it leaves its activity.
        stopTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A null activity or action bar throws and is swallowed, which also skips the barcode
            // redraw and the counter reset below.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().hide();

            displayBarcode(barcodeImage);
            displayBarcode(bigBarcodeImage);

            // Resetting the counter and the flag puts the next barcode swap five successful
            // refreshes away, and drops any swap staged while paused, since the redraw above
            // already used the current BARCODE.
            getColorCount = 0;
            barcodeRefreshPending = false;

            VideoView videoView = flashVideoView;
            // The video restarts only if it had been opened before the fragment went to the
            // background.
            if (videoView != null && videoView.getVisibility() == View.VISIBLE
                    && flashVideoContainer.getVisibility() == View.VISIBLE) {
                videoView.start();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // Shows the action bar that onResume hid and stops playback. The container stays
            // visible, so onResume can start the video again.
            activity.getSupportActionBar().show();

            VideoView videoView = flashVideoView;
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } catch (Exception ex) {

        }
    }
}
