/*
 * Dialog button handler that runs the fragment's onCallbackAction with the "get_employee_profile"
 * action and argument 0, then dismisses the dialog once that call returns.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class EmployeeProfileClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;

    public EmployeeProfileClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseFragment baseFragment = this.fragment;
        baseFragment.onCallbackAction("get_employee_profile", 0);
        dialog.dismiss();
    }
}
