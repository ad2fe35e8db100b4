/*
 * Accept-button handler for the terms sheet: it casts the sheet's listener to the add-profile
 * fragment, turns on its loading flag, shows a checked avatar icon and dismisses the sheet.
 */
package app.camera;

import android.view.View;

import com.ixveno.njtapp.R;

public class AcceptTermsClickListener implements View.OnClickListener {
    public final EmployeeTermsDialog dialog;
    public AcceptTermsClickListener(EmployeeTermsDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        ((EmployeeProfileAddFragment)dialog.listener).viewModel.isLoading.setValue(true);
        ((EmployeeProfileAddFragment)dialog.listener).binding.avatarImage.setImageResource(R.drawable.ic_checked_blue);
        ((EmployeeProfileAddFragment)dialog.listener).termsDialog.dismiss();
    }
}
