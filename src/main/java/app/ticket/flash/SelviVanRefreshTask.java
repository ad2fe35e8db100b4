package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Runs once a minute on the refresh Timer's thread. It fetches color and barcode data for
 * MAS_ACTIVATION_ID and flags SelviVanUpdateThread to redraw.
 */
public class SelviVanRefreshTask extends TimerTask {
    public final RailWeeklySelviVanFragment flashFragment;

    public SelviVanRefreshTask(RailWeeklySelviVanFragment fragment) {

        this.flashFragment = fragment;

    }

    @Override
    public void run() {

        try {

            // get the activation id
            String activationId = flashFragment.flashData.
                    getString("MAS_ACTIVATION_ID");

            // fetch the latest color code data
            JSONObject colorCodeResult =
                    flashFragment.apiClient.getColorCodeInfo(activationId);
            // A null result, or one with fewer than five keys, counts as no data. The update
            // thread is stopped, then an alert is shown on the UI thread and the timer is stopped.
            if (colorCodeResult == null  || colorCodeResult.length() < 5 ) {

                // interrupt threads
                if (flashFragment.colorBandThread != null) {
                    flashFragment.colorBandThread.interrupt();
                    flashFragment.colorBandThread = null;
                }

                // show confirm alert
                flashFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // show alert
                        flashFragment.showConfirmAlert(
                                flashFragment.getString(R.string.dialog_title_njt),
                                flashFragment.getString(R.string.barcode_data_not_available),
                                flashFragment.getResString(R.string.ok));

                        // stop timers
                        flashFragment.stopTimers();
                    }
                });
            }
            else {
                flashFragment.colorDirty = true;

                // update the values
                flashFragment.flashData.put("COLOR_CODE", colorCodeResult.getString("COLOR_CODE"));
                flashFragment.flashData.put("COLOR_BAND",colorCodeResult.getString("COLOR_BAND"));

                // With a one-minute period this swaps the barcode every five minutes. onResume
                // also resets the count.
                if (++flashFragment.barcodeCounter == 5) { //refresh occurs after a 5 minute interval
                    flashFragment.barcodeDirty = true;
                    flashFragment.flashData.put("BARCODE", colorCodeResult.getString("BARCODE"));
                    flashFragment.barcodeCounter = 0;
                }
                // Counts only runs that returned data. SelviVanUpdateThread leaves the screen
                // once this passes 29.
                flashFragment.elapsedMinutes++;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
