/*
 * Dialog button handler for the reset-password-email screen. It closes the dialog and then pops
 * the top back-stack entry of the fragment's activity.
 */
package app.ui.account;

import android.content.DialogInterface;

public class DismissAndPopListener implements DialogInterface.OnClickListener {

    public final ResetPasswordEmailFragment fragment;

    public DismissAndPopListener(ResetPasswordEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }


}
