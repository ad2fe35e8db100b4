/*
 * Background thread that, every half second, posts a check to the activity's UI thread. The check
 * parses the activity's expiry stamp, finishes the activity once that moment has passed, and
 * toggles the color band. The loop runs until the thread is interrupted, and an interrupt during
 * sleep ends run quietly.
 */
package app.rail.payment;

import com.ixveno.njtapp.Activity.MyTix.NotificationActivity;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExpiryTimerThread extends Thread {

    public final NotificationActivity activity;

    public ExpiryTimerThread(NotificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try
        {
            while (!isInterrupted())
            {
                // 500 ms per tick, so the band toggles about twice a second.
                Thread.sleep(500);

                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        try {
                            // Fourteen digits from year to seconds. Locale.US keeps parsing
                            // independent of the device locale, and a new formatter each tick
                            // avoids sharing a SimpleDateFormat, which is not thread-safe.
                            String format = "yyyyMMddHHmmss";
                            SimpleDateFormat sdf = new SimpleDateFormat(format,
                                    Locale.US);
                            Date date = sdf.parse(activity.expiry);

                            long diffMs = date.getTime() - System.currentTimeMillis();
                            // Finishing does not end this tick: toggleColorBand still runs
                            // afterwards, and the thread keeps posting until interrupted.
                            if(diffMs <= 0)
                                activity.finish();
                            activity.toggleColorBand();
                        }
                        catch (ParseException e) {
                            // A bad expiry is only logged; the next tick parses it again.
                            e.printStackTrace();
                            XeroxLogger.LogDbg("NotificationActivity", "startTimerThread:run Exception " + e.getMessage());
                        }
                    }
                });
            }
        }
        catch (InterruptedException e) { }
    }
}
