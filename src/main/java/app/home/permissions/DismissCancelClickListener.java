/*
 * Dialog button handler that just cancels the dialog, discarding the fragment given to the
 * constructor.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class DismissCancelClickListener implements android.content.DialogInterface.OnClickListener {
    public DismissCancelClickListener(BaseFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
