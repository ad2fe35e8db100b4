/*
 * Positive-button handler for the notification rationale dialog. It cancels the dialog and, from
 * Android 13, where notifications need a runtime grant, asks the fragment to request the
 * permission again.
 */
package app.home.permissions;

import android.content.DialogInterface;
import android.os.Build;

public class NotificationSettingsClickListener implements android.content.DialogInterface.OnClickListener {
    public final BaseFragment fragment;

    public NotificationSettingsClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.fragment.requestNotificationPermission();
        }
    }
}
