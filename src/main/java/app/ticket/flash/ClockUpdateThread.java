/*
 * Runs the flash ticket screen's animation and countdown on a background thread that draws nothing
 * itself: it applies the color bands once, then every 500 ms posts a step to the UI thread until
 * it is interrupted. Steps alternate between a full clock update (date, countdown, blinking
 * instructions, exit checks) and a skip, so the clock changes about once a second while the color
 * bands blink on every step. Each step also consumes the refresh flags that
 * RailMonthlyActivationPollTask sets on the fragment, redrawing bands, header and barcodes on the
 * UI thread. The thread stops only through an interrupt, as issued by onCreateView and
 * stopBackgroundTasks.
 */
package app.ticket.flash;

import android.annotation.SuppressLint;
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
 * The <code>ClockUpdateThread</code> displays the clock counter in the Flash Ticket Screen.
 */

public class ClockUpdateThread extends Thread {
    /**
     * Fragment whose views and fields every step reads and writes; all of that access happens
     * inside runOnUiThread, apart from the activity lookup at the start of run.
     */
    public final RailMonthlySelviVanFragment flashFragment;
    /**
     * Blink phase of the three color bands; flipped on every 500 ms step, so each band is shown
     * for one step and hidden for the next.
     */
    public boolean bandsHidden = false;
    /**
     * Blink phase of the instruction text; flipped only on clock steps, so it changes about once a
     * second.
     */
    public boolean instructionHidden = false;
    /**
     * True on steps that do the clock work; it starts true so the first step after the first sleep
     * updates the clock.
     */
    public boolean clockTick = true;

    public ClockUpdateThread(RailMonthlySelviVanFragment flashFragment) {
        this.flashFragment = flashFragment;
    }

    @Override
    public void run() {
        // Make an initial call for color band creation
        final FragmentActivity activity = (flashFragment.getActivity() == null ? AppHelper.activity : flashFragment.getActivity());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RailMonthlySelviVanFragment.applyColorBands(flashFragment);
            }
        });
        try {
            while (!isInterrupted()) {
                // Sleeping first means the first UI step comes 500 ms after the initial band
                // setup; an interrupt during the sleep throws and ends the loop through the catch
                // below.
                Thread.sleep(500);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("SimpleDateFormat,SetTextI18n")
                    public void run() {
                        if (clockTick) {
                            Date time = null;
                            try {
                                // activationEndTime is read in the compact yyyyMMddHHmmss form; a
                                // ParseException leaves time null, which the check below treats as
                                // expired.
                                time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(flashFragment.activationEndTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date nowTime = new Date();
                            long fiveMins = 5 * 60 * 1000;
                            Date expiryTime = new Date(nowTime.getTime() + fiveMins);
                            // Leaves the screen once the activation end time has passed or cannot
                            // be read. This also keeps the countdown below from going negative.
                            if ((time == null) || ((nowTime.compareTo(time)) > RailMonthlySelviVanFragment.DEFAULT_VALUE) || (nowTime.compareTo(expiryTime) > RailMonthlySelviVanFragment.DEFAULT_VALUE)) {
                                activity.onBackPressed();
                                return;
                            }
                            // pollCounter rises once per successful poll, and polls run once a
                            // minute after the first minute, so this closes the screen after the
                            // thirtieth successful poll, roughly thirty minutes in.
                            if (flashFragment.pollCounter > 29) {
                                activity.onBackPressed();
                                return;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd hh:mm:ss aaa", new Locale("en", "US"));
                            String currentDateandTime = sdf.format(new Date());
                            flashFragment.fullDate.setText(currentDateandTime);
                            String timeLeft = "Expires in ";
                            try {
                                // Milliseconds from now to the end time, then split by repeated
                                // division and remainder into years, days, hours, minutes and
                                // seconds; whole 365-day years are removed but not shown.
                                long millisInFuture = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(flashFragment.activationEndTime).getTime() - System.currentTimeMillis();
                                long years = millisInFuture / (1000L * 60 * 60 * 24 * 365);
                                millisInFuture = millisInFuture % (1000L * 60 * 60 * 24 * 365);
                                long days = millisInFuture / (1000 * 60 * 60 * 24);
                                millisInFuture = millisInFuture % (1000 * 60 * 60 * 24);
                                long hours = millisInFuture / (1000 * 60 * 60);
                                millisInFuture = millisInFuture % (1000 * 60 * 60);
                                long minutes = millisInFuture / (1000 * 60);
                                millisInFuture = millisInFuture % (1000 * 60);
                                long seconds = millisInFuture / 1000;
                                // Example: 93,784,000 ms left gives 1 day, 2 h, 3 min and 4 s,
                                // shown as Expires in 01:02:03:04; padTwoDigits pads only single
                                // digits, so 120 days shows as 120.
                                timeLeft = timeLeft + RailMonthlySelviVanFragment.padTwoDigits(days) + ":" + RailMonthlySelviVanFragment.padTwoDigits(hours) + ":" + RailMonthlySelviVanFragment.padTwoDigits(minutes) + ":" + RailMonthlySelviVanFragment.padTwoDigits(seconds);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // If the second parse fails, the label shows only the Expires in
                            // prefix.
                            flashFragment.remainingTime.setText(timeLeft);
                            // The restrictions text is set again on every clock step before its
                            // visibility toggles.
                            flashFragment.ticketInstruction.setText(flashFragment.restrictions);
                            if (instructionHidden)
                                flashFragment.ticketInstruction.setVisibility(View.INVISIBLE);
                            else
                                flashFragment.ticketInstruction.setVisibility(View.VISIBLE);
                            instructionHidden = !instructionHidden;
                        }
                        // Flipped on every step, so the clock work runs only on alternate steps.
                        clockTick = !clockTick;

                        // Apply refreshed color and barcode data
                        if (flashFragment.colorRefreshPending) {
                            // The poll task has already written the new COLOR_CODE and COLOR_BAND
                            // into flashData; bands and header are rebuilt from them and the flag
                            // is cleared, so each poll's colors are applied once.
                            RailMonthlySelviVanFragment.applyColorBands(flashFragment);
                            flashFragment.applyHeaderGradient();
                            flashFragment.colorRefreshPending = false;
                        }
                        // Set on every fifth successful poll; both barcode views are re-encoded
                        // from the new BARCODE value.
                        if(flashFragment.barcodeRefreshPending) {
                           flashFragment.displayBarcode(flashFragment.barcodeImage);
                           flashFragment.displayBarcode(flashFragment.bigBarcodeImage);
                           flashFragment.barcodeRefreshPending= false;
                        }
                        // Visibility is applied after any recolor, so freshly colored bands still
                        // follow the blink phase.
                        if (bandsHidden) {
                            flashFragment.colorBand1.setVisibility(View.INVISIBLE);
                            flashFragment.colorBand2.setVisibility(View.INVISIBLE);
                            flashFragment.colorBand3.setVisibility(View.INVISIBLE);
                        } else {
                            flashFragment.colorBand1.setVisibility(View.VISIBLE);
                            flashFragment.colorBand2.setVisibility(View.VISIBLE);
                            flashFragment.colorBand3.setVisibility(View.VISIBLE);
                        }
                        bandsHidden = !bandsHidden;

                    }
                });
            }
        } catch (InterruptedException e) {
            // Reached when the thread is interrupted during its sleep, which is how it is stopped;
            // run then returns and the thread ends.
            XeroxLogger.LogErr(BaseFragment.logTag, "displayColorBand -  Exception: " + e.getMessage());
        }
    }
}
