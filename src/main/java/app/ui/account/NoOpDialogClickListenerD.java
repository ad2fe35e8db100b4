/*
 * Empty dialog button handler for the verify-email screen; pressing the button only closes the
 * AlertDialog.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpDialogClickListenerD implements DialogInterface.OnClickListener {
    public NoOpDialogClickListenerD(VerifyEmailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
