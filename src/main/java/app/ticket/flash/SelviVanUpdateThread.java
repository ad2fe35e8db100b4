/*
 * Runs as the fragment's background loop: onCreateView starts it, and stopTimers or a failed
 * refresh run ends it with an interrupt. It never touches views itself; every change is posted to
 * the activity's UI thread. It picks up two flags, colorDirty and barcodeDirty, that
 * SelviVanRefreshTask raises after writing new values into flashData, and clears each one after
 * redrawing. On each clock tick it also checks ACTIVATION_END_TIME and the fragment's
 * elapsedMinutes count, and calls onBackPressed on the activity when either has run out.
 */
package app.ticket.flash;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppHelper;
import app.home.permissions.BaseFragment;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Drives the moving parts of a RailWeeklySelviVanFragment. Each 500 ms sleep posts one UI update. Clock
 * work runs on every other update, so the countdown and restrictions text change once a second
 * while the color bands blink every half second.
 */
public class SelviVanUpdateThread extends Thread {

    /**
     * colorBandHidden flips on every update, so the three bands are shown for 500 ms and hidden
     * for the next 500 ms. instructionHidden flips only on clock ticks, so the restrictions text
     * is shown for one second and hidden for the next.
     */
    public boolean colorBandHidden, instructionHidden;
    public final RailWeeklySelviVanFragment flashFragment;
    /**
     * Starts true, so the first update after the first sleep does the clock work.
     */
    public boolean clockTick;

    public SelviVanUpdateThread(RailWeeklySelviVanFragment flashFragment) {

        this.colorBandHidden = false;
        this.instructionHidden = false;
        this.clockTick = true;
        this.flashFragment = flashFragment;

    }

    @Override
    public void run() {

        // The activity is resolved once, before the loop, and every posted Runnable goes to that
        // same activity for the life of the thread. If the fragment has no activity yet,
        // AppHelper.activity is used instead.
        FragmentActivity ctxt = (flashFragment.getActivity() == null) ? AppHelper.activity :
                flashFragment.getActivity();

        // Paints the bands at once from the COLOR_BAND already in flashData, so they appear before
        // the first sleep ends.
        ctxt.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // apply the color band
                RailWeeklySelviVanFragment.applyColorBand(flashFragment);

            }
        });

        try {

            // An interrupt during the sleep throws InterruptedException, which is caught below. An
            // interrupt that arrives between sleeps is seen by this check. Updates that were
            // already posted still run on the UI thread.
            while (!this.isInterrupted()) {

                Thread.sleep(500);

                ctxt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Code updating UI elements
                        if (SelviVanUpdateThread.this.clockTick) {

                            Date d1 = null;
                            try {
                                // If parsing fails, d1 stays null, and the check below then treats
                                // the ticket as expired.
                                d1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(
                                        flashFragment.activationEndTime);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date d2 = new Date();
                            Date d3 = new Date(d2.getTime()+(300 * 1000) )  ;

                            // Leaves the screen once ACTIVATION_END_TIME has passed or cannot be
                            // read, or from the 30th refresh run that returned data.
                            if( d1 == null || d2.compareTo(d1) > 0 || d2.compareTo(d3) > 0 ) {
                                // This return ends only the current Runnable; the thread keeps
                                // posting updates until it is interrupted. It also skips the
                                // clockTick flip, so the next update is again a clock tick.
                                ctxt.onBackPressed()    ;
                                return;
                            } else if(flashFragment.elapsedMinutes > 29) {
                                ctxt.onBackPressed()    ;
                                return;
                            }

                            String timer = "Expires in ";

                            flashFragment.fullDateText.setText(
                                    (new SimpleDateFormat("EEE, MMM dd hh:mm:ss aaa", new Locale("en","US"))).
                                            format(new Date()));


                            try {
                                // Whole 365-day spans are removed first, and each division then
                                // takes the next unit. For example, 93,784,000 ms gives 1 day, 2
                                // h, 3 min and 4 s, shown as "Expires in 01:02:03:04".
                                // Milliseconds below a whole second are dropped. If parsing fails,
                                // the label shows only the prefix.
                                long different =
                                        new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).
                                                parse(flashFragment.activationEndTime).getTime() - System.currentTimeMillis();

                                long secondsInMilli = 1000;
                                long minutesInMilli = secondsInMilli * 60;
                                long hoursInMilli = minutesInMilli * 60;
                                long daysInMilli = hoursInMilli * 24;
                                long yearsInMilli = daysInMilli * 365;

                                long elapsedYears = different / yearsInMilli;
                                different = different % yearsInMilli;

                                long elapsedDays = different / daysInMilli;
                                different = different % daysInMilli;

                                long elapsedHours = different / hoursInMilli;
                                different = different % hoursInMilli;

                                long elapsedMinutes = different / minutesInMilli;
                                different = different % minutesInMilli;

                                long elapsedSeconds = different / secondsInMilli;

                                // padTwoDigits adds a zero only to one-digit values: 7 becomes
                                // "07", while 12 and 123 are left unchanged.
                                timer = timer + RailWeeklySelviVanFragment.padTwoDigits(elapsedDays) + ":";
                                timer = timer + RailWeeklySelviVanFragment.padTwoDigits(elapsedHours) + ":";
                                timer = timer + RailWeeklySelviVanFragment.padTwoDigits(elapsedMinutes) + ":";
                                timer = timer + RailWeeklySelviVanFragment.padTwoDigits(elapsedSeconds);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            flashFragment.remainingTimeText.setText(timer);
                            // restrictions was read from flashData in onCreateView and is not read
                            // again here.
                            flashFragment.instructionText.setText(flashFragment.restrictions);

                            if (instructionHidden)
                                flashFragment.instructionText.setVisibility(View.INVISIBLE);
                            else
                                flashFragment.instructionText.setVisibility(View.VISIBLE);

                            instructionHidden = !instructionHidden;

                        }

                        // The flip sits outside the clock block, so clock work runs on every
                        // second update.
                        clockTick=!clockTick;

                        // reapply color band and header gradient once new color data has arrived
                        if (flashFragment.colorDirty) {
                            // Recomputes the bands and the header from the COLOR_BAND and
                            // COLOR_CODE now in flashData. If several refresh runs set the flag
                            // before this update runs, one redraw covers them all.
                            RailWeeklySelviVanFragment.applyColorBand(flashFragment);
                            flashFragment.applyHeaderGradient();
                            flashFragment.colorDirty = false;
                        }

                        if (flashFragment.barcodeDirty) {
                            // barcodeDirty is raised only on every fifth refresh run that returns
                            // data. Both images are redrawn, so the small and the large barcode
                            // show the same value.
                            flashFragment.displayBarcode(flashFragment.barcodeImage);
                            flashFragment.displayBarcode(flashFragment.bigBarcodeImage);
                            flashFragment.barcodeDirty = false;
                        }

                        // toggle color band visibility
                        if (colorBandHidden) {
                            flashFragment.colorBand1Layout.setVisibility(View.INVISIBLE);
                            flashFragment.colorBand2Layout.setVisibility(View.INVISIBLE);
                            flashFragment.colorBand3Layout.setVisibility(View.INVISIBLE);
                        }
                        else {
                            flashFragment.colorBand1Layout.setVisibility(View.VISIBLE);
                            flashFragment.colorBand2Layout.setVisibility(View.VISIBLE);
                            flashFragment.colorBand3Layout.setVisibility(View.VISIBLE);
                        }

                        colorBandHidden = !colorBandHidden;
                    }
                });

            }
        }
        catch (InterruptedException e) {
            // Reached when an interrupt lands during the sleep; after logging, run returns and the
            // thread ends.
            XeroxLogger.LogErr(BaseFragment.logTag, "displayColorBand -  Exception: " + e.getMessage());
        }
    }
}
