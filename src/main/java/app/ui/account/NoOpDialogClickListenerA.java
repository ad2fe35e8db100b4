/*
 * Dialog button handler with an empty click body; an AlertDialog button still closes its dialog
 * after the click.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpDialogClickListenerA implements DialogInterface.OnClickListener {
    public NoOpDialogClickListenerA(GenericFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
