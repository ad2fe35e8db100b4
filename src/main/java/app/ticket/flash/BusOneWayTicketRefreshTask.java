/*
 * Polls the ticket's colour data once a minute on the Timer thread and stages it in ticketData for
 * RefreshThread to draw. When no data comes back, it ends the refresh loop and posts an alert and
 * timer shutdown to the UI thread.
 */
package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

public class BusOneWayTicketRefreshTask extends TimerTask {

    public final BusOneWaySelviVanFragment fragment;

    public BusOneWayTicketRefreshTask(final BusOneWaySelviVanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {

            String masActivationId = fragment.ticketData.getString("MAS_ACTIVATION_ID");
            JSONObject jsonObject = fragment.m_TicketRepository.getColorCodeInfo(masActivationId);
            // A null from a failed query, an empty object or fewer than 5 fields all count as no
            // data: the clock loop stops at once, and on the UI thread the alert is shown and the
            // timer cancelled.
            if (jsonObject == null || jsonObject.length() < 5) {

                Thread thread = fragment.m_Thread;
                if (thread != null) {
                    thread.interrupt();
                    fragment.m_Thread = null;
                }

                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showConfirmAlert(fragment.getString(R.string.dialog_title_njt), fragment.getString(R.string.barcode_data_not_available), fragment.getResString(R.string.ok));
                        fragment.stopTimers();
                    }
                });
            } else {
                // The flag is raised before the reads. If COLOR_CODE or COLOR_BAND is missing, the
                // exception leaves the flag set and RefreshThread redraws the old values.
                fragment.colorRefreshPending = true;
                String code = jsonObject.getString("COLOR_CODE");
                fragment.ticketData.put("COLOR_CODE", code);
                String band = jsonObject.getString("COLOR_BAND");
                fragment.ticketData.put("COLOR_BAND", band);
                fragment.getColorCount++;
                // Counts 1 to 5 and then resets, so BARCODE is taken on the 5th, 10th and 15th
                // successful run, about every five minutes.
                if (fragment.getColorCount == 5) {
                    fragment.barcodeRefreshPending = true;
                    String barcode = jsonObject.getString("BARCODE");
                    fragment.ticketData.put("BARCODE", barcode);
                    fragment.getColorCount = 0;
                }
                fragment.callCount++;
            }
        } catch (Exception ex) {
            // Errors are only printed; the Timer keeps running and tries again a minute later.
            ex.printStackTrace();
        }
    }
}
