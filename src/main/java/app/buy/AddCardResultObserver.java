/*
 * Follows an add-card background work item for the order summary screen. SUCCEEDED moves on to
 * submitting the payment. FAILED hides progress and shows an add-card failure dialog. Any other
 * state, or a null value, does nothing.
 */
package app.buy;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;
import com.ixveno.njtapp.R;

public class AddCardResultObserver implements Observer<Object> {

	public final OrderSummaryFragment fragment;

	public AddCardResultObserver(OrderSummaryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onChanged(Object value) {
		WorkInfo workInfo = (WorkInfo)value;
		if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
			fragment.submitPayment();
		} else if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
			fragment.setProgressVisible(false);
			fragment.showDialogWithResMessage(R.string.dialog_title_njt, "Adding card failed");
		}
	}
}
