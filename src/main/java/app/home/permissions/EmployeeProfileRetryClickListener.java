/*
 * Dialog button handler that routes "get_employee_profile" with argument 0 through the fragment's
 * onNavigateAction, and dismisses the dialog only after that call returns.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class EmployeeProfileRetryClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;

    public EmployeeProfileRetryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseFragment baseFragment = this.fragment;
        baseFragment.onNavigateAction("get_employee_profile", 0);
        dialog.dismiss();
    }
}
