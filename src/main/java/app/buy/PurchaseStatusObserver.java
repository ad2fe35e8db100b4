package app.buy;

import com.ixveno.njtapp.R;

/**
 * Watches a work result and submits the card update only when the work SUCCEEDED with Status 0.
 */
public class PurchaseStatusObserver implements j.u.v {

	public final CardPaymentFragment fragment;

	public PurchaseStatusObserver(CardPaymentFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void a(Object value) {
		j.i0.u workInfo = (j.i0.u) value;
		if (workInfo != null && workInfo.b == j.i0.u.a.SUCCEEDED) {
			Object status = workInfo.c.c.get("Status");
			int statusCode;
			if (status instanceof Integer) {
				statusCode = ((Integer)status).intValue();
			} else {
				// A missing or non-Integer Status counts as -1, so it falls through to the error
				// alert.
				statusCode = -1;
			}

			if (statusCode == 0) {
				this.fragment.submitCardUpdate(this.fragment.cardForm);
				return;
			}
		} else if (workInfo == null || workInfo.b != j.i0.u.a.FAILED) {
			return;
		}

		// a failed work or a non-zero status ends here
		fragment.setProgressVisible(false);
		fragment.showOkAlert(fragment.getString(R.string.dialog_title_njt), fragment.getString(R.string.default_error_msg));
	}
}
