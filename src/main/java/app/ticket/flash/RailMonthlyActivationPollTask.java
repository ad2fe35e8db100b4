/*
 * Polls the activation's color code data on a Timer thread and hands it to
 * RailMonthlySelviVanFragment through shared fields. A successful poll copies the new colors into
 * flashData and raises flags and counters that ClockUpdateThread applies on the UI thread; a
 * missing or short reply stops the clock and timer and shows an alert.
 */
package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

public class RailMonthlyActivationPollTask extends TimerTask {

    public final RailMonthlySelviVanFragment fragment;

    public RailMonthlyActivationPollTask(RailMonthlySelviVanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String MAS_ACTIVATION_ID = fragment.flashData.getString("MAS_ACTIVATION_ID");
            JSONObject colorCodeObject = fragment.activationRepository.getColorCodeInfo(MAS_ACTIVATION_ID);
            // A reply with fewer than five keys is treated like no reply: the clock thread is
            // stopped first so it stops redrawing, then the alert and the timer shutdown run on
            // the UI thread.
            if (null == colorCodeObject || colorCodeObject.length() < 5) {
                Thread clockThread = fragment.clockThread;
                if (clockThread != null) {
                    clockThread.interrupt();
                    fragment.clockThread = null;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showConfirmAlert(fragment.getString(R.string.dialog_title_njt), fragment.getString(R.string.barcode_data_not_available), fragment.getResString(R.string.ok));
                        fragment.stopBackgroundTasks();
                    }
                });
                return;
            }
            fragment.colorRefreshPending = true;
            fragment.flashData.put("COLOR_CODE", colorCodeObject.getString("COLOR_CODE"));
            fragment.flashData.put("COLOR_BAND", colorCodeObject.getString("COLOR_BAND"));
            // Counts successful polls; BARCODE is copied only when the count reaches 5 and the
            // count then resets, so the barcode changes every fifth poll while colors change on
            // each one.
            fragment.barcodeUpdateCounter++;
            if (fragment.barcodeUpdateCounter == 5) {
                fragment.barcodeRefreshPending = true;
                fragment.flashData.put("BARCODE", colorCodeObject.getString("BARCODE"));
                fragment.barcodeUpdateCounter = 0;
            }
            fragment.pollCounter++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
