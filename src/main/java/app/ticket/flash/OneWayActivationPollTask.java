/*
 * Polls, on a timer thread, for the colour-code info of the ticket's activation and stores it in
 * the fragment's ticket data. An empty or short result stops the countdown thread and the timers
 * and shows an alert on the UI thread. Otherwise it sets the flags and counters that
 * CountdownThread reads on its next tick.
 */
package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

public class OneWayActivationPollTask extends TimerTask {
    public final OneWaySelviVanFragment fragment;

    public OneWayActivationPollTask(OneWaySelviVanFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            String activationId = fragment.ticketData.getString("MAS_ACTIVATION_ID");
            JSONObject ticketObject = fragment.ticketHelper.getColorCodeInfo(activationId);

            // A result with fewer than five name/value pairs counts as no barcode data.
            if(ticketObject == null || ticketObject.length() < 5) {

                // Interrupting the countdown thread stops its screen updates before the alert
                // appears.
                if(fragment.clockThread != null) {
                    fragment.clockThread.interrupt();
                    fragment.clockThread = null;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        fragment.showConfirmAlert(fragment.getString(R.string.dialog_title_njt), fragment.getString(R.string.barcode_data_not_available), fragment.getResString(R.string.ok));
                        fragment.stopTimers();
                    }
                });
                return;
            }
            // Tells CountdownThread to redraw the colour bands and background with the new values.
            fragment.isPaused = true;
            fragment.ticketData.put("COLOR_CODE", ticketObject.getString("COLOR_CODE"));
            fragment.ticketData.put("COLOR_BAND", ticketObject.getString("COLOR_BAND"));

            // scrollPosition counts polls from 1 to 5, then resets, so a new barcode is stored on
            // polls 5, 10, 15 and so on.
            fragment.scrollPosition++;
            if (fragment.scrollPosition == 5) {
                fragment.isLoaded = true;
                fragment.ticketData.put("BARCODE", ticketObject.getString("BARCODE"));
                fragment.scrollPosition = 0;
            }
            // Each successful poll is counted; CountdownThread closes the screen once the count
            // passes 29.
            fragment.retryCount++;
        }
        catch (Exception e)
        {
            // Any failure, including a missing key, only prints the stack trace and the poll is
            // skipped.
            e.printStackTrace();
        }
    }

}
