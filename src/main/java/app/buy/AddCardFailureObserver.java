/*
 * Watches an add-card background work item and, only when it ends in the FAILED state, hides the
 * order summary's progress indicator and shows an add-card failure dialog; every other state is
 * ignored.
 */
package app.buy;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;
import com.ixveno.njtapp.R;

public class AddCardFailureObserver implements Observer<Object> {

	public final OrderSummaryFragment fragment;

	public AddCardFailureObserver(OrderSummaryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onChanged(Object value) {
		WorkInfo workInfo = (WorkInfo)value;
		if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
			fragment.setProgressVisible(false);
			fragment.showDialogWithResMessage(R.string.dialog_title_njt, "Adding card failed");
		}
	}
}
