/*
 * Dialog button handler for the reset-password screen with no click action; the AlertDialog closes
 * itself on the press.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpDialogClickListenerE implements DialogInterface.OnClickListener {
    public NoOpDialogClickListenerE(ResetPasswordFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
