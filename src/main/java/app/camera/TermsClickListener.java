/*
 * Each tap creates a new terms sheet that cannot be cancelled and stores it in the add fragment's
 * termsDialog, so accepting can dismiss it.
 */
package app.camera;

import android.app.Dialog;
import android.view.View;

public class TermsClickListener implements View.OnClickListener {
    public final EmployeeProfileAddFragment fragment;
    public TermsClickListener(EmployeeProfileAddFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.binding.statusText.requestFocus();
        fragment.termsDialog = new EmployeeTermsDialog(fragment.getActivity(), fragment);
        fragment.termsDialog.setCancelable(false);
        // getDialog is null before show, so the setCancelable call above is what stops back
        // presses and outside taps from closing the sheet.
        Dialog dialog = fragment.termsDialog.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        fragment.termsDialog.show(fragment.getActivity().getSupportFragmentManager(), "EmployeeTermsDialog");
    }
}
