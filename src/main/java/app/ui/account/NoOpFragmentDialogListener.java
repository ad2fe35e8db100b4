/*
 * A button listener that ignores the click. The EmailFragment argument is not stored anywhere.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpFragmentDialogListener implements DialogInterface.OnClickListener {
    public NoOpFragmentDialogListener(EmailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
} // End of Click Listener
