/*
 * Works together with TicketRefreshTask for SelviVanFragment. On the timer thread the task writes
 * COLOR_CODE, COLOR_BAND and BARCODE into ticketData and raises paused and refreshing; this
 * thread's posted updates redraw those parts and lower the flags on the UI thread. The loop never
 * touches views directly; every change goes through runOnUiThread on one activity chosen at start.
 * On each clock tick it also checks the activation end time and lastTick, and leaves the screen
 * through onBackPressed once either has run out.
 */
package app.ticket.flash;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Drives the moving parts of a SelviVanFragment. Every 500 ms it posts one UI update. Updates
 * alternate between clock ticks and plain ticks, so the countdown and instruction change once a
 * second while the color bands blink every half second.
 */
public class TicketUpdateThread extends Thread{

    public final SelviVanFragment fragment;
    /**
     * Despite its name, barcodeHidden drives the three color bands; it flips on every update, so
     * the bands blink each 500 ms.
     */
    public boolean barcodeHidden;
    /**
     * expiryHidden drives ticketInstruction and flips only on clock ticks, so the instruction is
     * shown for one second and hidden for the next.
     */
    public boolean expiryHidden;
    /**
     * Starts true, so the first update after the first sleep is a clock tick.
     */
    public boolean clockTick;

    public TicketUpdateThread(SelviVanFragment fragment) {

        this.barcodeHidden = false;
        this.expiryHidden = false;
        this.clockTick = true;
        this.fragment = fragment;

    }


    @Override
    public void run() {

        // The activity is resolved once. If the fragment has none yet, AppHelper.activity is used,
        // and every later update is posted there.
        FragmentActivity ctxt = (fragment.getActivity() == null) ? AppHelper.activity :
                fragment.getActivity();

        // Paints the bands at once from the current ticketData, before the first sleep ends.
        ctxt.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // apply the color band
                SelviVanFragment.applyColorBands(fragment);

            }
        });

        try {
            // An interrupt between sleeps ends the loop here. One that arrives during the sleep
            // throws InterruptedException, which the empty catch swallows, so run returns without
            // logging.
            while (!this.isInterrupted()) {
                Thread.sleep(500);

                ctxt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Code updating UI elements
                        if (TicketUpdateThread.this.clockTick) {

                            Date d1 = null;
                            try {
                                // A parse failure leaves d1 null, which the check below treats as
                                // expired.
                                d1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(fragment.activationEndTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date d2 = new Date();
                            Date d3 = new Date(d2.getTime()+(300 * 1000) )  ;

                            // Leaves the screen once the activation end time has passed or cannot
                            // be read, or once lastTick passes 29. TicketRefreshTask adds one to
                            // lastTick on each run that returns data.
                            if( d1 == null || d2.compareTo(d1) > 0 || d2.compareTo(d3) > 0 ) {
                                // This return leaves only this Runnable, and the thread keeps
                                // posting updates until interrupted. Skipping the clockTick flip
                                // makes the next update a clock tick as well.
                                ctxt.onBackPressed()    ;
                                return;
                            } else if(fragment.lastTick > 29) {
                                ctxt.onBackPressed()    ;
                                return;
                            }

                            String timer = "Expires in ";

                            fragment.fullDate.setText(
                                    (new SimpleDateFormat("EEE, MMM dd hh:mm:ss aaa", new Locale("en","US"))).
                                            format(new Date()));


                            try {
                                // Example: 3,723,000 ms left gives 0 days, 1 h, 2 min and 3 s,
                                // shown as "Expires in 00:01:02:03". The year remainder is taken
                                // first, so the day count stays below 365.
                                long different =
                                        new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).
                                                parse(fragment.activationEndTime).getTime() - System.currentTimeMillis();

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

                                timer = timer + SelviVanFragment.padTwoDigits(elapsedDays) + ":";
                                timer = timer + SelviVanFragment.padTwoDigits(elapsedHours) + ":";
                                timer = timer + SelviVanFragment.padTwoDigits(elapsedMinutes) + ":";
                                timer = timer + SelviVanFragment.padTwoDigits(elapsedSeconds);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            fragment.remainingTime.setText(timer);
                            // RESTRICTIONS is read from ticketData on each clock tick. optString
                            // gives an empty string when the key is missing, so the label goes
                            // blank rather than throwing.
                            fragment.ticketInstruction.setText(fragment.ticketData.optString("RESTRICTIONS"));

                            if (TicketUpdateThread.this.expiryHidden)
                                fragment.ticketInstruction.setVisibility(View.INVISIBLE);
                            else
                                fragment.ticketInstruction.setVisibility(View.VISIBLE);

                            TicketUpdateThread.this.expiryHidden = TicketUpdateThread.this.expiryHidden ? false : true;

                        }

                        // The flip sits outside the clock block, so clock work runs on every
                        // second update.
                        TicketUpdateThread.this.clockTick = TicketUpdateThread.this.clockTick ? false : true;

                        // reapply colors once new color data has arrived
                        if (fragment.paused) {

                            // paused is raised by TicketRefreshTask after it stores new COLOR_CODE
                            // and COLOR_BAND values. Bands, header and month gradients are all
                            // redrawn before the flag is cleared.
                            SelviVanFragment.applyColorBands(fragment);
                            fragment.applyHeaderGradient();
                            fragment.applyMonthGradient();
                            fragment.paused = false;

                        }

                        if (fragment.refreshing) {
                            // refreshing is raised only on every fifth refresh run that returns
                            // data, together with the new BARCODE. Both barcode images are redrawn
                            // from it.
                            fragment.showBarcode(fragment.barcodeImage);
                            fragment.showBarcode(fragment.bigBarcodeImage);
                            fragment.refreshing = false;
                        }

                        // toggle color band visibility
                        if (TicketUpdateThread.this.barcodeHidden) {
                            fragment.colorBand1.setVisibility(View.INVISIBLE);
                            fragment.colorBand2.setVisibility(View.INVISIBLE);
                            fragment.colorBand3.setVisibility(View.INVISIBLE);
                        } else {
                            fragment.colorBand1.setVisibility(View.VISIBLE);
                            fragment.colorBand2.setVisibility(View.VISIBLE);
                            fragment.colorBand3.setVisibility(View.VISIBLE);
                        }

                        TicketUpdateThread.this.barcodeHidden = TicketUpdateThread.this.barcodeHidden ? false : true;
                    }
                });

            }
        } catch (InterruptedException e) { }

    }

}
