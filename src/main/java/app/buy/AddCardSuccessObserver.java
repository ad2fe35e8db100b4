package app.buy;

import com.ixveno.njtapp.R;

public class AddCardSuccessObserver implements j.u.v {

	public final OrderSummaryFragment fragment;

	public AddCardSuccessObserver(OrderSummaryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void a(Object value) {
		j.i0.u workInfo = (j.i0.u)value;
		// SUCCEEDED goes on to payment. FAILED hides the progress indicator and shows a fixed
		// message. Null or other states do nothing.
		if (workInfo != null && workInfo.b == j.i0.u.a.SUCCEEDED) {
			fragment.submitPayment();
		} else if (workInfo != null && workInfo.b == j.i0.u.a.FAILED) {
			fragment.setProgressVisible(false);
			fragment.showDialogWithResMessage(R.string.dialog_title_njt, "Adding card failed");
		}
	}
}
