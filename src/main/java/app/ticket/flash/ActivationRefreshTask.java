/*
 * Runs on the fragment's refresh timer, once a minute, to fetch new color data for the ticket's
 * activation and pass it to the UI thread through the shared fragment's fields. On success it
 * writes the new color code and band into ticketInfo and raises needsColorUpdate, which
 * UpdateThread's UI jobs act on. On every fifth success it also swaps in a new barcode and raises
 * needsBarcodeRefresh. A missing or short answer stops both workers and shows an alert instead.
 */
package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.Objects;
import java.util.TimerTask;

import org.json.JSONObject;

public class ActivationRefreshTask extends TimerTask {

    public final LightRailOneWaySelviVanFragment ticketFragment;

    public ActivationRefreshTask(LightRailOneWaySelviVanFragment ticketFragment) {
        this.ticketFragment = ticketFragment;
    }

    @Override
    public void run() {

        // Fetch fresh color data; an incomplete answer ends the flash display
        try {
            String activationId = ticketFragment.ticketInfo.getString("MAS_ACTIVATION_ID");

            JSONObject colorInfo = ticketFragment.ticketService.getColorCodeInfo(activationId);

            // Fewer than five keys counts as an incomplete answer, and null takes the same path.
            if(Objects.isNull(colorInfo) || colorInfo.length() < 5) {
                if(Objects.nonNull(ticketFragment.updateThread)) {
                    ticketFragment.updateThread.interrupt();
                    ticketFragment.updateThread = null;
                }

                ticketFragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ticketFragment.showConfirmAlert(ticketFragment.getString(R.string.dialog_title_njt), ticketFragment.getString(R.string.barcode_data_not_available), ticketFragment.getResString(R.string.ok));
                        ticketFragment.stopTimers();
                    }
                });
            } else {
                ticketFragment.needsColorUpdate = true;
                ticketFragment.ticketInfo.put("COLOR_CODE", colorInfo.getString("COLOR_CODE"));
                ticketFragment.ticketInfo.put("COLOR_BAND", colorInfo.getString("COLOR_BAND"));

                // Pre-increment counts successful fetches. For example, counts 1 to 4 update only
                // the colors, while count 5 also takes BARCODE and resets the counter to 0.
                if (++ticketFragment.refreshCounter == 5) {
                    ticketFragment.needsBarcodeRefresh = true;
                    ticketFragment.ticketInfo.put("BARCODE", colorInfo.getString("BARCODE"));
                    ticketFragment.refreshCounter = 0;
                }

                // UpdateThread leaves the screen once this passes 29.
                ticketFragment.elapsedTicks++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
