/*
 * A timer task for SpecialPromotionTicketFragment that fetches color code data by the stored
 * activation id and copies COLOR_CODE and COLOR_BAND into ticketData on each valid poll. Every
 * fifth valid poll it also copies BARCODE. SecondaryTicketExpiryThread picks up the refreshing and
 * refreshed flags set here and redraws the ticket. When the response is null or too short, it
 * stops the refresh thread and alerts the user.
 */
package app.ticket.flash;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

public class SecondaryActivationPollTask extends TimerTask{
    public final SpecialPromotionTicketFragment fragment;
    public SecondaryActivationPollTask(SpecialPromotionTicketFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try {
            String walletId = fragment.ticketData.getString("MAS_ACTIVATION_ID");
            JSONObject jsonObject = fragment.refreshHelper.getColorCodeInfo(walletId);
            // Fewer than five entries in the response is treated the same as no response at all.
            if (jsonObject == null || jsonObject.length()<5) {
                if (fragment.refreshThread != null) {
                    fragment.refreshThread.interrupt();
                    fragment.refreshThread = null;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showConfirmAlert(fragment.getString(R.string.dialog_title_njt), fragment.getString(R.string.barcode_data_not_available), fragment.getResString(R.string.ok));
                        fragment.stopTimers();
                    }
                });
                return;
            }
            fragment.refreshing = true;
            fragment.ticketData.put("COLOR_CODE", jsonObject.getString("COLOR_CODE"));
            fragment.ticketData.put("COLOR_BAND", jsonObject.getString("COLOR_BAND"));
            // With the reset below, the barcode changes only on polls 5, 10, 15 and so on, while
            // the colors change on every poll.
            fragment.retryCount += 1;
            if (fragment.retryCount == 5) {
                fragment.refreshed = true;
                fragment.ticketData.put("BARCODE", jsonObject.getString("BARCODE"));
                fragment.retryCount = 0;
            }
            // SecondaryTicketExpiryThread closes the screen after errorCount exceeds 29, which is
            // after 30 polls that reach this line.
            fragment.errorCount +=1;
        } catch(Exception ex) {
            // Exceptions are logged and swallowed, so the timer keeps calling this task.
            ex.printStackTrace();
        }
    }
}
