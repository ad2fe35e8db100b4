package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Timer task for SelviVanFragment. On the timer thread it fetches color data, stores it in
 * ticketData, and flags the UI thread to redraw.
 */
public class TicketRefreshTask extends TimerTask {

    public final SelviVanFragment fragment;

    public TicketRefreshTask(SelviVanFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void run() {
        try {

            // get the activation id
            String activationId = fragment.ticketData.getString("MAS_ACTIVATION_ID");

            // fetch the latest color code data
            JSONObject colorCodeResult = fragment.clockHelper.getColorCodeInfo(activationId);
            // A null result, or one with fewer than five keys, counts as no data. The time thread
            // is stopped, then an alert is shown on the UI thread and the timers are released.
            if (colorCodeResult == null || colorCodeResult.length() < 5) {
                if (fragment.timeThread != null) {
                    fragment.timeThread.interrupt();
                    fragment.timeThread = null;
                }
                // show confirm alert
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show alert
                        fragment.showConfirmAlert(
                                fragment.getString(R.string.dialog_title_njt),
                                fragment.getString(R.string.barcode_data_not_available),
                                fragment.getResString(R.string.ok));
                        // release timers
                        fragment.releaseTimers();
                    }
                });
            } else {
                fragment.paused = true;

                // update the values
                fragment.ticketData.put("COLOR_CODE", colorCodeResult.getString("COLOR_CODE"));
                fragment.ticketData.put("COLOR_BAND", colorCodeResult.getString("COLOR_BAND"));

                // refresh the barcode on every fifth run
                if (++fragment.tickCount == 5) {
                    fragment.refreshing = true;
                    fragment.ticketData.put("BARCODE", colorCodeResult.getString("BARCODE"));
                    fragment.tickCount = 0;
                }
                // The update thread leaves the screen once this passes 29.
                fragment.lastTick++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
