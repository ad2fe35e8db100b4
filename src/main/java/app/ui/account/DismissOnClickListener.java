/*
 * Dialog button handler that only closes the dialog it belongs to; the fragment passed to the
 * constructor is not stored.
 */
package app.ui.account;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

    public DismissOnClickListener(VerifyEmailFragment fragment) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
