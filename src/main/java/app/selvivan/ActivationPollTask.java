/*
 * Timer task that refreshes a SelviVanFragment's activation data with the color code info fetched
 * for its activation id. An empty or short reply stops the refresh thread, then on the UI thread
 * shows a barcode-unavailable alert and stops the timers. Otherwise it copies the color fields in,
 * copies the barcode on every fifth poll, and counts pollTicks toward TicketRefreshThread's
 * half-hour cutoff.
 */
package app.selvivan;

import com.ixveno.njtapp.R;

import java.util.TimerTask;

import org.json.JSONObject;

public class ActivationPollTask extends TimerTask {
	public final SelviVanFragment fragment;
	
	public ActivationPollTask(final SelviVanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			String activationId = fragment.activationData.getString("MAS_ACTIVATION_ID");
			final JSONObject jsonMasFact = fragment.activationClient.getColorCodeInfo(activationId);
			// A reply with fewer than five keys is treated the same as no reply at all.
			if (jsonMasFact == null || jsonMasFact.length() < 5) {
				if (fragment.refreshThread != null) {
					fragment.refreshThread.interrupt();
					fragment.refreshThread = null;
				}
				fragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						fragment.showConfirmAlert(fragment.getString(R.string.dialog_title_njt),
								fragment.getString(R.string.barcode_data_not_available),
								fragment.getResString(R.string.ok));
						fragment.stopTimers();
					}
				});
			} else {
								
				fragment.activationData.put("COLOR_CODE", jsonMasFact.getString("COLOR_CODE"));
				fragment.activationData.put("COLOR_BAND", jsonMasFact.getString("COLOR_BAND"));
				
				// pollCount runs 1 to 5; on the fifth successful poll the barcode is copied and
				// the count resets, so at one poll a minute the barcode refreshes every five
				// minutes.
				if (++fragment.pollCount == 5) {
					fragment.activationData.put("BARCODE", jsonMasFact.getString("BARCODE"));
					fragment.pollCount = 0;
				}
				//Count the polls so the ticket stops updating after half an hour
				fragment.pollTicks++;
			}
		} catch(Exception fe) {
			// Any failure here, including a missing key, only skips this poll, and the timer keeps
			// firing.
			fe.printStackTrace();
		}
	}
}
