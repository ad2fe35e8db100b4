/*
 * Runs the live countdown and the blinking color bands on a ticket alert's detail screen. The
 * constructor derives a hex string from an HMAC over the compact current date and the
 * notification's color. run first paints three bands from consecutive 6-character slices of that
 * string. It then wakes every 500 ms and posts work to the UI thread. On alternate ticks it
 * refreshes the clock, date and remaining time, or leaves the screen once the expiry can't be
 * parsed or has passed, and on every tick it flips the bands' visibility. The fragment interrupts
 * the thread to end the loop.
 */
package app.notifications;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Thread that runs the countdown timer of NotificationDetailsFragment.
public class CountdownThread extends Thread {

    /**
     * Holds the current 6-character slice. It starts as characters 0–5 and is moved to 6–11 and
     * then 12–17 as the bands are painted.
     */
    public String colorHex;
    public final NotificationDetailsFragment fragment;
    /**
     * Blink phase: false means the next tick shows the bands, true means it hides them.
     */
    public boolean blinkHidden;
    public AppHelper utils = new AppHelper();

    public byte[] encodedBytes;
    public String encodedText;
    /**
     * Flipped on every tick, so the text refresh runs on every other 500 ms tick, about once a
     * second.
     */
    public boolean timerActive;

    public CountdownThread(NotificationDetailsFragment fragment) throws GeneralSecurityException {
        this.fragment = fragment;
        // The band colors depend on both the current date and the notification's color, so a
        // change in either changes them. A GeneralSecurityException from here propagates to the
        // caller.
        this.encodedBytes = utils.hmacSha256(utils.getCurrentDateCompact(), fragment.notification.getColor());
        this.encodedText = utils.bytesToHex(encodedBytes);
        colorHex = this.encodedText.substring(0, 6);
        blinkHidden = false;
        timerActive = true;
    }

    public void run() {
        // Falls back to AppHelper.activity when the fragment has no activity, and the activity
        // chosen here is used for every later post.
        FragmentActivity currentContext = (this.fragment.getActivity() == null) ? AppHelper.activity : this.fragment.getActivity();
        // set the colors in the color bands
        currentContext.runOnUiThread(new Runnable() {
            public void run() {
                fragment.colorBand1.setBackgroundColor(Color.parseColor(CommonUtils.newBuilder("#").append(colorHex).toString()));
                colorHex = encodedText.substring(6, 12);
                fragment.colorBand2.setBackgroundColor(Color.parseColor(CommonUtils.newBuilder("#").append(colorHex).toString()));
                colorHex = encodedText.substring(12, 18);
                fragment.colorBand3.setBackgroundColor(Color.parseColor(CommonUtils.newBuilder("#").append(colorHex).toString()));
            }
        });

        try {
            while (!isInterrupted()) {
                // After the fragment interrupts the thread, either the loop check or sleep
                // throwing InterruptedException ends the thread.
                Thread.sleep(500);
                currentContext.runOnUiThread(new Runnable() {
                    public void run() {
                        if (timerActive) {
                            long diff;
                            String remainingTime = "Expires in : ";

                            Date expired = null;
                            try {
                                // The expiry must be in yyyyMMddHHmmss form, parsed in the US
                                // locale. A parse failure leaves expired null, which closes the
                                // screen below.
                                expired = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(fragment.notification.getExpiry());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Date today = new Date();
                            long fiveMinutesAheadMS = today.getTime() + 5 * 60 * 1000L;

                            Date fiveMinutesAhead = new Date(fiveMinutesAheadMS);

                            if (expired == null || today.compareTo(expired) > 0 || today.compareTo(fiveMinutesAhead) > 0) {
                                // onBackPressed leaves the screen, and this tick skips the rest of
                                // the text update.
                                currentContext.onBackPressed();
                                return;
                            }

                            //set currentTime to a textView
                            fragment.currentTimeText.setText(new SimpleDateFormat("hh:mm:ss aaa", new Locale("en", "US")).format(new Date()));
                            //set fullDate to a textView
                            fragment.fullDateText.setText(new SimpleDateFormat("EEEE, MMM d, yyyy", new Locale("en", "US")).format(new Date()));
                            try {
                                // The remaining milliseconds are split by successive division and
                                // remainder. For example, 90,061,000 ms gives 1 day; the 3,661,000
                                // ms left gives 1 hour, then 61,000 gives 1 minute and 1,000 gives
                                // 1 second, shown as 01:01:01:01.
                                diff = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(fragment.notification.getExpiry()).getTime() - System.currentTimeMillis();

                                // Whole years are removed first so the day count stays below 365.
                                // The year count itself is not displayed.
                                long diffYears = diff / (365L * 24 * 60 * 60 * 1000);
                                diff = diff % (365L * 24 * 60 * 60 * 1000);
                                long diffDays = diff / (24 * 60 * 60 * 1000);
                                diff = diff % (24 * 60 * 60 * 1000);
                                long diffHours = diff / (60 * 60 * 1000);
                                diff = diff % (60 * 60 * 1000);
                                long diffMinutes = diff / (60 * 1000);
                                diff = diff % (60 * 1000);
                                long diffSeconds = (diff / 1000);
                                remainingTime += NotificationDetailsFragment.padTwoDigits(diffDays) + ":" + NotificationDetailsFragment.padTwoDigits(diffHours) + ":" + NotificationDetailsFragment.padTwoDigits(diffMinutes) + ":" + NotificationDetailsFragment.padTwoDigits(diffSeconds);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fragment.remainingTimeText.setText(remainingTime);
                        }
                        // code to implement blinking.
                        timerActive = !timerActive;
                        // The visibility follows blinkHidden before it is flipped, so the bands
                        // show on one tick and hide on the next.
                        int visibility;
                        if (blinkHidden)
                            visibility = View.INVISIBLE;
                        else
                            visibility = View.VISIBLE;
                        fragment.colorBand1.setVisibility(visibility);
                        fragment.colorBand2.setVisibility(visibility);
                        fragment.colorBand3.setVisibility(visibility);
                        blinkHidden = !blinkHidden;
                    }
                });
            }
        } catch (InterruptedException e) {
            // stops when the fragment is detached
        }
    }

}
