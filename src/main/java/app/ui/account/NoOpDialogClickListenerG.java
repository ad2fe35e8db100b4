/*
 * Empty click handler for a reset-password-email dialog button; the AlertDialog's own button
 * handling closes the dialog.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpDialogClickListenerG implements DialogInterface.OnClickListener {
    public NoOpDialogClickListenerG(ResetPasswordEmailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
