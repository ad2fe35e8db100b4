/*
 * A click listener with an empty body. The EmailFragment argument is discarded after construction.
 */
package app.ui.account;

import android.content.DialogInterface;

public class NoOpFragmentDialogListener2 implements DialogInterface.OnClickListener {
    public NoOpFragmentDialogListener2(EmailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
} // End of Click Listener
