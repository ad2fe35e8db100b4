/*
 * Shows an active special-promotion ticket from one JSONObject, ticketData, which must be assigned
 * before the view is built. onCreateView copies RESTRICTIONS and RYDER_TYPE into fields, then
 * fills in the discount text, both barcodes and the banner. It loads a cached promotion image, or
 * starts a SpecialPromotionHandler when no image is cached, and then rearranges the screen
 * according to SPLAYOUTTYPE. A SecondaryTicketExpiryThread and a one-minute Timer running
 * SecondaryActivationPollTask both receive this fragment; stopTimers ends them when the view is
 * destroyed or the fragment detaches. Tapping either barcode switches between the ticket layout
 * and an enlarged barcode.
 */
package app.ticket.flash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import app.request.handler.SpecialPromotionHandler;

import com.google.zxing.BarcodeFormat;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialPromotionTicketFragment extends BaseFragment {


    /**
     * Set in onCreateView; stopTimers cancels it and nulls it, so null means no poll is scheduled.
     */
    public Timer refreshTimer;
    public String activationEndTime;
    public JSONObject ticketData;
    /**
     * Filled from ticketData in onCreateView. ryderType must be set before
     * displayDiscountInformation reads it.
     */
    public String restrictions;
    public String ryderType;
    public AppCompatTextView ridersInfoText;
    public TicketDataSource refreshHelper;
    public Thread refreshThread = null;
    public boolean refreshed;
    public boolean refreshing;
    public boolean refreshable = true;
    /**
     * onResume resets retryCount to 0 and refreshed to false.
     */
    public int retryCount = 0;
    public int errorCount = 0;
    public ConstraintLayout moboLayout;
    public AppCompatTextView moboInstructionText;
    public ConstraintLayout ticketInfoLayout;
    public ConstraintLayout onlyColorCodeLayout;
    /**
     * Colored by applyColorBands, one 6-character hex slice per band.
     */
    public LinearLayoutCompat colorBand1Layout, colorBand2Layout, colorBand3Layout;
    public AppCompatImageView bigBarcodeImage;
    public AppCompatTextView largeBarcodeInstruction;
    public AppCompatImageView barcodeImage;
    public ConstraintLayout sectionHeaderLayout;
    public ConstraintLayout selviVanLayout;

    public AppCompatImageView promotionImage;
    public AppCompatTextView discountText;
    public AppCompatTextView ticketInstructionText;
    public AppCompatTextView remainingTimeText;
    public AppCompatTextView currentTimeText;
    public AppCompatTextView fullDateText;
    public AppCompatTextView ortInfoText;

    /**
     * Pads only one-character results with a leading zero: 7 gives "07", while 10 and -7 come back
     * unchanged.
     */
    public static String zeroPad(long number) {

        String localNumber = String.valueOf(number);

        if (localNumber.length() == 1) {

            return CommonUtils.concatStrings("0", localNumber);

        }

        return localNumber;

    }

    /**
     * Colors the three bands from an HMAC of today's compact date and COLOR_BAND, so the colors
     * follow the date. Any failure is logged.
     */
    public static void applyColorBands(SpecialPromotionTicketFragment localBusSelviVanFragment) {

        // If any step throws, including substring on a derived string shorter than 18 characters,
        // the rest is skipped. Bands already colored keep their new color.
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
            // A slice such as "4d5e6f" becomes #4d5e6f; Color.parseColor throws on text that is
            // not valid hex, which ends the method through the catch.
            localBusSelviVanFragment.colorBand2Layout.setBackgroundColor(Color.parseColor("#" + band));

            //Apply the third 6 characters to the third color band
            band = colorBand.substring(12, 18);
            localBusSelviVanFragment.colorBand3Layout.setBackgroundColor(Color.parseColor("#" + band));

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("applyColorBands -  Exception: "), BaseFragment.logTag);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ticketData is not read from savedInstanceState here, so after recreation it must be
        // assigned again before onCreateView runs.
        super.onCreate(savedInstanceState);

        //Set screen name
        super.screenName = getString(R.string.active_ticket);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_promotion_ticket, container, false);
        // All binding runs inside one try. If ticketData is null or a required key is missing, the
        // first failed lookup skips everything after it, including the thread and timer. The error
        // is logged and the bare layout is returned.
        try {

            this.refreshHelper = new TicketDataSource();

            this.sectionHeaderLayout = view.findViewById(R.id.layout_section_header);

            this.moboLayout = view.findViewById(R.id.layout_mobo);

            this.onlyColorCodeLayout = view.findViewById(R.id.layout_only_color_code);

            this.ticketInfoLayout = view.findViewById(R.id.layout_ticket_info);

            this.barcodeImage = view.findViewById(R.id.img_barcode);

            this.bigBarcodeImage = view.findViewById(R.id.img_big_barcode);

            // The enlarged barcode and its instruction start hidden until the small barcode is
            // tapped.
            this.bigBarcodeImage.setVisibility(View.INVISIBLE);

            this.largeBarcodeInstruction = view.findViewById(R.id.tv_largebarcode_instruction);

            this.promotionImage = view.findViewById(R.id.img_special_promotion_image);

            this.largeBarcodeInstruction.setVisibility(View.INVISIBLE);

            this.colorBand1Layout = view.findViewById(R.id.layout_color_band_1);

            this.colorBand2Layout = view.findViewById(R.id.layout_color_band_2);

            this.colorBand3Layout = view.findViewById(R.id.layout_color_band_3);

            this.selviVanLayout = view.findViewById(R.id.layout_flash_ticket);

            this.ticketInstructionText = view.findViewById(R.id.tv_tic_instruction);

            this.remainingTimeText = view.findViewById(R.id.tv_remaining_time);

            this.currentTimeText = view.findViewById(R.id.tv_current_time);

            this.fullDateText = view.findViewById(R.id.tv_full_date);

            this.moboInstructionText = view.findViewById(R.id.tv_mobo_instructions);

            this.discountText = view.findViewById(R.id.tv_discount);

            this.ridersInfoText = view.findViewById(R.id.tv_riders_info);

            this.ortInfoText = view.findViewById(R.id.tv_ort_info);

            // The ORT text stays hidden unless displayBannerInformation finds IS_ORT set to true.
            this.ortInfoText.setVisibility(View.INVISIBLE);

            this.activationEndTime = this.ticketData.getString("ACTIVATION_END_TIME");

            this.restrictions = this.ticketData.getString("RESTRICTIONS");

            // Reading this before displayDiscountInformation runs means the discount view shows
            // the current rider type.
            this.ryderType = this.ticketData.getString("RYDER_TYPE");

            /*
             * Display rider information
             */
            displayDiscountInformation();

            /*
             * Display barcode information
             */
            displayBarcode(this.barcodeImage);

            displayBarcode(this.bigBarcodeImage);

            /*
             * Display banner information
             */
            displayBannerInformation();

            Date now = new Date();

            // getString throws if SPLAYOUTTYPE is absent, which skips the image, layout, thread
            // and timer setup below.
            String splayoutType = this.ticketData.getString("SPLAYOUTTYPE");

            SpecialPromotionHandler promoHandler = new SpecialPromotionHandler();

            // When a cached image exists, the "image_url" value from the promotion data is used as
            // a file name inside the app's files directory. For example, "promo.png" becomes
            // <filesDir>/promo.png.
            if (promoHandler.isImageCached()) {

                JSONObject promoData = promoHandler.getSpecialPromotionData();

                String fileName = promoData.getString("image_url");

                String filePath = AppHelper.activity.getFilesDir() + "/" + fileName;

                File imgFile = new  File(filePath);

                // The bitmap is decoded and shown only if that file exists; otherwise the image
                // view keeps its layout default.
                if(imgFile.exists()){

                    Bitmap myBitmap = BitmapFactory.decodeFile(filePath);

                    promotionImage.setImageBitmap(myBitmap);

                }


            } else {

                // Without a cached image, a new handler is executed and this view shows no
                // promotion picture.
                new SpecialPromotionHandler().execute();

            }

            // Compared as text, ignoring case: "1" centers the barcode on the header, "2" shows
            // the color-only block with its gradient, "3" shows the ticket info block, and any
            // other value leaves the layout as it was inflated.
            if (splayoutType.equalsIgnoreCase("1")) {

                // Sets both startToStart and endToEnd of the barcode's constraint params to the section header id.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.barcodeImage.getLayoutParams();

                // Tying both sides to the header centers the barcode horizontally within the
                // header's width, using ConstraintLayout's default bias.
                params.startToStart = this.sectionHeaderLayout.getId();

                params.endToEnd = this.sectionHeaderLayout.getId();

                this.barcodeImage.setLayoutParams(params);

            } else if (splayoutType.equalsIgnoreCase("2")) {

                this.onlyColorCodeLayout.setVisibility(View.VISIBLE);

                // The gradient is applied only for layout type "2", because it styles
                // onlyColorCodeLayout alone.
                applyGradientBackground();

            } else if (splayoutType.equalsIgnoreCase("3")) {

                this.ticketInfoLayout.setVisibility(View.VISIBLE);

            }

            try {

                // If the thread fails to start, the failure is ignored and the timer below is
                // still scheduled.
                this.refreshThread = new SecondaryTicketExpiryThread(SpecialPromotionTicketFragment.this);

                this.refreshThread.start();

            } catch (Exception ignored) {
            }

            // A tap on the small barcode hides the whole ticket and shows the enlarged barcode and
            // its instruction; the listener on the enlarged barcode undoes this.
            barcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SpecialPromotionTicketFragment.this.selviVanLayout.setVisibility(View.INVISIBLE);

                    SpecialPromotionTicketFragment.this.bigBarcodeImage.setVisibility(View.VISIBLE);

                    SpecialPromotionTicketFragment.this.largeBarcodeInstruction.setVisibility(View.VISIBLE);

                }
            });

            bigBarcodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SpecialPromotionTicketFragment.this.selviVanLayout.setVisibility(View.VISIBLE);

                    SpecialPromotionTicketFragment.this.bigBarcodeImage.setVisibility(View.INVISIBLE);

                    SpecialPromotionTicketFragment.this.largeBarcodeInstruction.setVisibility(View.INVISIBLE);

                }
            });

            // The java.util.Timer runs SecondaryActivationPollTask on its own thread, first after
            // 60000 ms and then with a fixed delay of 60000 ms between runs.
            this.refreshTimer = new Timer();

            this.refreshTimer.schedule(
                    new SecondaryActivationPollTask(this),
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
        // it is encoded as a 300 by 300 QR bitmap. Any failure is logged and leaves the image as
        // it was.
        try {

            String barcodeData = this.ticketData.getString("BARCODE");

            final Bitmap bitmap = AppHelper.encodeToBitmap((this.ticketData.getBoolean("TIC_NEED_FLASH_TIME")) ? AppHelper.insertBarcodeTimestamp(barcodeData) : barcodeData, BarcodeFormat.QR_CODE, 300, 300);

            barcodeImage.setImageBitmap(bitmap);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayBarcode -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * Apply a gradient of the ticket color code to the color code layout
     */
    public final void applyGradientBackground() {

        try {

            // COLOR_CODE must be text that Color.parseColor accepts, such as "#1E90FF"; it fills
            // both ends of a color, white, color gradient.
            int[] colors = new int[]{Color.parseColor(this.ticketData.get("COLOR_CODE").toString()),
                    Color.parseColor("#FFFFFF"),
                    Color.parseColor(this.ticketData.get("COLOR_CODE").toString())};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

            gd.setCornerRadius(25f);

            gd.setGradientCenter(0f, 0f);

            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            this.onlyColorCodeLayout.setBackground(gd);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayTopSectionInformation -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * Each flag is checked with has() first, so an absent SHOW_BANNER hides the banner and an
     * absent IS_ORT keeps the ORT text hidden instead of throwing.
     */
    public final void displayBannerInformation() {

        try {

            if (this.ticketData.has("SHOW_BANNER") && this.ticketData.getBoolean("SHOW_BANNER")) {

                this.moboLayout.setVisibility(View.VISIBLE);

                // BANNER_TXT is read only when the banner is shown. If it is missing, the banner
                // becomes visible with its previous text and the error is logged.
                this.moboInstructionText.setText(this.ticketData.getString("BANNER_TXT"));

            } else {

                this.moboLayout.setVisibility(View.INVISIBLE);

            }

            if (this.ticketData.has("IS_ORT") && this.ticketData.getBoolean("IS_ORT")) {

                this.ortInfoText.setVisibility(View.VISIBLE);

                ortInfoText.setText(getString(R.string.ort));

            }

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayBarcode -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * Display the rider type and the discount type information
     */
    public final void displayDiscountInformation() {

        // Each key of DISCOUNT_TYPE_INFO becomes one line in the form "value key", with lines
        // joined by newlines. For example, {"Adult":"2","Child":"1"} could give "2 Adult" and "1
        // Child" on two lines, in the key order of the JSONObject. An empty object leaves the text
        // empty.
        try {

            this.discountText.setText(this.ryderType);

            JSONObject discountTypeInfo = this.ticketData.getJSONObject("DISCOUNT_TYPE_INFO");

            Iterator<String> discountTypes = discountTypeInfo.keys();

            StringBuilder stringBuilder = new StringBuilder();

            while (discountTypes.hasNext()) {

                String discount = discountTypes.next();

                try {

                    // The builder's length decides the separator, so only the first entry has no
                    // leading newline.
                    stringBuilder.append(stringBuilder.length() < 1 ? String.format("%s %s", discountTypeInfo.getString(discount), discount) : String.format("\n%s %s", discountTypeInfo.getString(discount), discount));

                } catch (JSONException exception) {

                    // A key whose value cannot be read is logged and skipped, and the remaining
                    // keys are still added.
                    XeroxLogger.LogErr(BaseFragment.logTag, "displayRiderInformation -  Exception: " + exception.getMessage());

                }

            }

            this.ridersInfoText.setText(stringBuilder);

        } catch (Exception exception) {

            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("displayRiderInformation -  Exception: "), BaseFragment.logTag);

        }

    }

    /**
     * The pattern gives 12-hour en-US text such as "03:07:09 PM", independent of the device
     * locale.
     */
    public String formatCurrentTime() {

        Locale locale = new Locale("en", "US");

        SimpleDateFormat simpleFormat = new SimpleDateFormat("hh:mm:ss aaa", locale);

        return CommonUtils.formatNow(simpleFormat);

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

            // cancel discards scheduled tasks and ends the timer thread; a task that is already
            // running is allowed to finish.
            refreshTimer.purge();

            refreshTimer.cancel();

            refreshTimer = null;

        }

    }

    /**
     * resetSession is called for every action, whatever its value.
     */
    @Override
    public void onPositiveAction(String action) {

        resetSession();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Stopping here, as well as in onDetach, ends the thread and timer when only the view is torn
     * down and the fragment is kept.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        //stop worker threads tied to this view
        stopTimers();

    }

    @Override
    public void onDetach() {

        super.onDetach();

        //stop worker threads
        stopTimers();

    }

    /**
     * Redraws both barcodes on every return, so timestamped data passes through
     * insertBarcodeTimestamp again, then resets the retry state.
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
    public void onStop() {
        super.onStop();

        AppCompatActivity activity = (AppCompatActivity) this.getActivity();

        activity.getSupportActionBar().show();

    }

}
