/*
 * Dialog button handler that only closes its dialog; the constructor's fragment argument is not
 * stored.
 */
package app.ui.account;

import android.content.DialogInterface;

public class DismissOnClickListenerB implements DialogInterface.OnClickListener {

    public DismissOnClickListenerB(VerifyEmailFragment fragment) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
