/*
 * Closes the dialog on any button click. The EmailFragment passed in is not stored.
 */
package app.ui.account;

import android.content.DialogInterface;

public class DismissFragmentDialogListener implements DialogInterface.OnClickListener {
    public DismissFragmentDialogListener(EmailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
} // End of Click Listener
