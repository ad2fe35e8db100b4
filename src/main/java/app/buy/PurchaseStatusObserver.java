/*
 * Watches a background work item for the card payment screen and goes on to the card update only
 * when the work succeeds with an integer Status output of 0. A missing or non-integer status
 * counts as -1. Any non-zero status, and any FAILED work, ends with progress hidden and a generic
 * error alert. Other states are ignored.
 */
package app.buy;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;
import com.ixveno.njtapp.R;

public class PurchaseStatusObserver implements Observer<Object> {

	public final CardPaymentFragment fragment;

	public PurchaseStatusObserver(CardPaymentFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onChanged(Object value) {
		WorkInfo workInfo = (WorkInfo) value;
		if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
			Object status = workInfo.getOutputData().getKeyValueMap().get("Status");
			int statusCode;
			if (status instanceof Integer) {
				statusCode = ((Integer)status).intValue();
			} else {
				statusCode = -1;
			}

			if (statusCode == 0) {
				this.fragment.submitCardUpdate(this.fragment.cardForm);
				return;
			}
		} else if (workInfo == null || workInfo.getState() != WorkInfo.State.FAILED) {
			return;
		}

		// a failed work or a non-zero status ends here
		fragment.setProgressVisible(false);
		fragment.showOkAlert(fragment.getString(R.string.dialog_title_njt), fragment.getString(R.string.default_error_msg));
	}
}
