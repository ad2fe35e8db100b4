package app.buy;

import com.ixveno.njtapp.R;

public class AddCardFailureObserver implements j.u.v {

	public final OrderSummaryFragment fragment;

	public AddCardFailureObserver(OrderSummaryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void a(Object value) {
		j.i0.u workInfo = (j.i0.u)value;
		// Only FAILED is handled: the progress indicator is hidden and a fixed message is shown.
		// Other states are ignored.
		if (workInfo != null && workInfo.b == j.i0.u.a.FAILED) {
			fragment.setProgressVisible(false);
			fragment.showDialogWithResMessage(R.string.dialog_title_njt, "Adding card failed");
		}
	}
}
