/*
 * Dialog button handler that only cancels the dialog; the fragment passed to the constructor is
 * neither used nor kept.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public CancelDialogClickListener(BaseFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
