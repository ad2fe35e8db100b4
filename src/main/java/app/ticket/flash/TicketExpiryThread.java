/*
 * A background thread that animates MonthlySelviVanFragment's ticket screen while it is open. It
 * draws the color bands once, then every 500 ms posts a UI-thread tick until interrupted. On
 * alternate ticks it closes the screen when the activation end has passed, cannot be parsed, or
 * errorCount exceeds 29; otherwise it updates the clock line and the countdown. Every tick redraws
 * colors or the barcode when ActivationPollTask has flagged new data and flips three layouts'
 * visibility.
 */
package app.ticket.flash;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TicketExpiryThread extends Thread{
    public final MonthlySelviVanFragment fragment;
    public boolean viewsHidden = false;
    public boolean textHidden = false;
    /**
     * tickEnabled flips on each tick, so the expiry check and text updates run on every second
     * tick, once per second.
     */
    public boolean tickEnabled = true;

    public TicketExpiryThread(MonthlySelviVanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity;
        // A detached fragment has no activity, so AppHelper.activity is used to post to the UI
        // thread.
        if (fragment.getActivity()==null) {
            activity = AppHelper.activity;
        } else {
            activity = fragment.getActivity();
        }

        // The initial bands are drawn before the loop starts, so the screen is colored before any
        // poll result arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MonthlySelviVanFragment.applyColorBands(fragment);
            }
        });
        
        try {
            // Interrupting the thread ends it: during the sleep through the caught exception,
            // otherwise at this check.
            while (!isInterrupted()) {
                Thread.sleep(500);
                final FragmentActivity activityRef = activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tickEnabled) {
                            String reportDateString = fragment.activationEndTime;
                            Date activationDate = null;
                            try {
                                activationDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(reportDateString);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date nowDate = new Date();
                            Date endDate = new Date(nowDate.getTime() + (5*60 * 1000));
                            // Once the current time is past the activation end, or the end cannot
                            // be read, the screen is closed and the rest of this tick is skipped.
                            if((activationDate == null) || (nowDate.compareTo(activationDate) > 0) || (nowDate.compareTo(endDate) > 0)) {
                                activityRef.onBackPressed();
                                return;
                            }
                            // Each valid poll in ActivationPollTask raises errorCount by one, so
                            // after 30 of them the screen is closed.
                            if (fragment.errorCount > 29) {
                                activityRef.onBackPressed();
                                return;
                            }
                            // Shows the abbreviated weekday, month, two-digit day and 12-hour time
                            // with seconds and an AM/PM marker.
                            fragment.fullDateText.setText(new SimpleDateFormat("EEE, MMM dd hh:mm:ss aaa", new Locale("en", "US")).format(new Date()));
                            // Time left until the activation ends, shown as days:hours:minutes:seconds
                            String remainingTime = "Expires in ";
                            try {
                                // For example, 3,723,000 ms remaining is 0 days, 1 hour
                                // (3,600,000), then 123,000 ms, which is 2 minutes and 3 seconds.
                                // Days are counted within the remainder after whole 365-day
                                // periods.
                                long diff = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(fragment.activationEndTime).getTime()
                                        - System.currentTimeMillis();
                                long years = diff / 31536000000L;
                                long afterYears = diff % 31536000000L;
                                long days = afterYears / 86400000L;
                                long afterDays = afterYears % 86400000L;
                                long hours = afterDays / 3600000L;
                                long afterHours = afterDays % 3600000L;
                                long minutes = afterHours / 60000L;
                                long seconds = afterHours % 60000L / 1000L;
                                remainingTime = "Expires in " + MonthlySelviVanFragment.zeroPad(days) + ":" + MonthlySelviVanFragment.zeroPad(hours) + ":" + MonthlySelviVanFragment.zeroPad(minutes) + ":" + MonthlySelviVanFragment.zeroPad(seconds);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fragment.remainingTimeText.setText(remainingTime);
                            // textHidden flips here but nothing in this file reads it.
                            textHidden = !textHidden;
                        }
                        tickEnabled = !tickEnabled;
                        //Apply color band if refreshing
                        if (fragment.refreshing) {
                            // Set by ActivationPollTask after new colors are stored; cleared here
                            // so the redraw happens once per poll.
                            MonthlySelviVanFragment.applyColorBands(fragment);
                            fragment.applyGradientBackground();
                            fragment.refreshing = false;
                        }
                        if (fragment.refreshed) {
                            // Set only on every fifth valid poll, when a new barcode is copied;
                            // both images are redrawn, then the flag is cleared.
                            fragment.displayBarcode(fragment.barcodeImage);
                            fragment.displayBarcode(fragment.bigBarcodeImage);
                            fragment.refreshed = false;
                        }
                        if (viewsHidden) {
                            // The header and two band layouts blink, showing for 500 ms and hiding
                            // for 500 ms as viewsHidden flips each tick.
                            fragment.sectionHeaderLayout.setVisibility(View.INVISIBLE);
                            fragment.colorBand2Layout.setVisibility(View.INVISIBLE);
                            fragment.colorBand3Layout.setVisibility(View.INVISIBLE);
                        } else {
                            fragment.sectionHeaderLayout.setVisibility(View.VISIBLE);
                            fragment.colorBand2Layout.setVisibility(View.VISIBLE);
                            fragment.colorBand3Layout.setVisibility(View.VISIBLE);
                        }
                        viewsHidden = !viewsHidden;
                    }
                });
            }
        } catch (InterruptedException iex) {

        }
    }
}
