/*
 * A button listener whose click does nothing; any closing comes from the dialog. The fragment
 * argument is dropped.
 */
package app.ui.account;

import android.content.DialogInterface;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    public EmptyDialogListener(CreateAccountFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
} // End of Click Listener
