/*
 * Dialog button handler for the reset-password screen. It closes the dialog and then pops the top
 * back-stack entry of the fragment's activity.
 */
package app.ui.account;

import android.content.DialogInterface;

public class ResetPasswordDismissListener implements DialogInterface.OnClickListener {

    public final ResetPasswordFragment fragment;

    public ResetPasswordDismissListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }


}
