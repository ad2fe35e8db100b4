/*
 * Animates the ticket screen from a background thread that wakes every 500 ms and posts one
 * UI-thread job each time. Every other job updates the clock, the date, the expiry countdown and
 * the blinking restriction text. That job also leaves the screen once the activation end time has
 * passed or elapsedTicks exceeds 29. Every job applies the color or barcode updates flagged by
 * ActivationRefreshTask and toggles the color bands. The toggle fields are changed only inside the
 * posted jobs, and interrupting the thread, as stopTimers does, ends the loop.
 */
package app.ticket.flash;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateThread extends Thread {

    public final LightRailOneWaySelviVanFragment ticketFragment;
    /**
     * Flipped after each job, so the bands alternate between visible and invisible every 500 ms.
     */
    public boolean bandsHidden = false;
    public boolean instructionHidden = false;
    /**
     * True on the jobs that do the once-per-second work, and flipped after each job.
     */
    public boolean alternateTick = true;

    public UpdateThread(LightRailOneWaySelviVanFragment fragment) {
        super();
        this.ticketFragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity;

        // Falls back to the helper's stored activity when the fragment is not attached.
        if (ticketFragment.getActivity() == null) {
            activity = AppHelper.activity;
        } else {
            activity = ticketFragment.getActivity();
        }

        // Show the color bands right away
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LightRailOneWaySelviVanFragment.applyColorBands(ticketFragment);
            }
        });

        final FragmentActivity finalActivity = activity;
        try {
            // sleep throws InterruptedException when the thread is interrupted, which exits
            // through the catch; isInterrupted covers an interrupt that lands between sleeps. Jobs
            // already posted still run.
            while (!isInterrupted()) {
                Thread.sleep(500);
                finalActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // every second one tick
                        if (alternateTick) {
                            // leave the screen once the activation has ended
                            SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                            Date ActivationEndTime = null;
                            try {
                                ActivationEndTime = date.parse(ticketFragment.activationEndTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date currentDate = new Date();
                            long longDate = currentDate.getTime();
                            longDate += 5 * 60 * 1000;
                            Date using = new Date(longDate);

                            // A null end time, left by a failed parse, counts as ended.
                            if (ActivationEndTime == null || currentDate.compareTo(ActivationEndTime) > 0 || currentDate.compareTo(using) > 0) {
                                finalActivity.onBackPressed();
                                return;
                            }

                            // Thirty successful minute refreshes end the display whatever the end
                            // time.
                            if (ticketFragment.elapsedTicks > 29) {
                                finalActivity.onBackPressed();
                                return;
                            }

                            if (ticketFragment.showingDate) {
                                ticketFragment.currentTime.setText(ticketFragment.formatCurrentTime());
                                Locale locale = new Locale("en", "US");
                                ticketFragment.fullDateText.setText(CommonUtils.formatNow(new SimpleDateFormat("EEEE, MMM d, yyyy", locale)));
                            } else {
                                ticketFragment.fullDateText.setText("");
                                ticketFragment.currentTime.setText(ticketFragment.formatCurrentTime());
                            }

                            String remainingTimeStr = "Expires in ";
                            SimpleDateFormat Dateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

                            Date convertedDate = null;
                            try {
                                convertedDate = Dateformat.parse(ticketFragment.activationEndTime);
                                // Splits the remaining milliseconds into days, hours, minutes and
                                // seconds by successive division and remainder, after taking out
                                // whole 365-day spans. For example, 90061000 ms gives "Expires in
                                // 01:01:01:01".
                                long difference = convertedDate.getTime() - System.currentTimeMillis();
                                long YYYY_MS = 31536000000L;
                                int YYYY = (int) (difference / YYYY_MS);
                                difference = difference % YYYY_MS;
                                int DD_MS = 86400000;
                                int DD = (int) (difference / DD_MS);
                                difference = difference % DD_MS;

                                int HH_MS = 3600000;
                                int HH = (int) (difference / HH_MS);
                                difference = difference % HH_MS;

                                int MM_MS = 60000;
                                int MM = (int) (difference / MM_MS);
                                difference = difference % MM_MS;
                                int SS = (int) (difference / 1000);
                                remainingTimeStr = "Expires in " + LightRailOneWaySelviVanFragment.padTwoDigits(DD) + ":" + LightRailOneWaySelviVanFragment.padTwoDigits(HH) + ":" + LightRailOneWaySelviVanFragment.padTwoDigits(MM) + ":" + LightRailOneWaySelviVanFragment.padTwoDigits(SS);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // If parsing failed, only the bare prefix is shown.
                            ticketFragment.remainingTime.setText(remainingTimeStr);

                            ticketFragment.ticInstruction.setText((ticketFragment.restrictions));

                            // Blinks the restriction text once per second. Text that is present
                            // toggles to INVISIBLE, which keeps its space, while empty text
                            // collapses to GONE.
                            if (instructionHidden) {
                                if (ticketFragment.ticInstruction.getText().length() > 0) {
                                    ticketFragment.ticInstruction.setVisibility(View.INVISIBLE);
                                } else {
                                    ticketFragment.ticInstruction.setVisibility(View.GONE);
                                }
                            } else {
                                if (ticketFragment.ticInstruction.getText().length() > 0) {
                                    ticketFragment.ticInstruction.setVisibility(View.VISIBLE);
                                }
                            }

                            instructionHidden = !instructionHidden;

                        }

                        alternateTick = !alternateTick;

                        // Checked on every job, so an update flagged by the timer appears within
                        // about 500 ms. Clearing the flag after drawing prevents repeated redraws.
                        if (ticketFragment.needsColorUpdate) {
                            LightRailOneWaySelviVanFragment.applyColorBands(ticketFragment);
                            ticketFragment.displayTopSectionColor();
                            ticketFragment.needsColorUpdate = false;
                        }

                        // Redraws both barcode views from the BARCODE value ActivationRefreshTask
                        // stored.
                        if (ticketFragment.needsBarcodeRefresh) {
                            ticketFragment.displayBarcode(ticketFragment.barcodeImage);
                            ticketFragment.displayBarcode(ticketFragment.bigBarcodeImage);
                            ticketFragment.needsBarcodeRefresh = false;
                        }

                        if (bandsHidden) {
                            ticketFragment.colorBand1.setVisibility(View.INVISIBLE);
                            ticketFragment.colorBand2.setVisibility(View.INVISIBLE);
                            ticketFragment.colorBand3.setVisibility(View.INVISIBLE);
                        } else {
                            ticketFragment.colorBand1.setVisibility(View.VISIBLE);
                            ticketFragment.colorBand2.setVisibility(View.VISIBLE);
                            ticketFragment.colorBand3.setVisibility(View.VISIBLE);
                        }

                        bandsHidden = !bandsHidden;

                    }
                });
            }
        } catch (InterruptedException e) {

        }
    }
}
