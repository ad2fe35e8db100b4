/*
 * Dialog button handler that cancels the dialog first and then hands control to the fragment's
 * onCancelAction, so that action runs with the dialog already closed.
 */
package app.home.permissions;

import android.content.DialogInterface;

public class CancelAndRetryClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;

    public CancelAndRetryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.fragment.onCancelAction();
    }
}
