/*
 * Dialog button handler with an empty body, used with the reset-password-email screen; the
 * AlertDialog still closes itself.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpDialogClickListenerF implements DialogInterface.OnClickListener {
    public NoOpDialogClickListenerF(ResetPasswordEmailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
