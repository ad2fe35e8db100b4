/*
 * Dialog button handler that opens the app's settings through AppHelper, using the fragment's
 * current context; the dialog is neither cancelled nor dismissed here.
 */
package app.home.permissions;

import android.content.DialogInterface;

import app.common.utils.AppHelper;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseFragment fragment;

    public SettingsDialogClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppHelper.openAppSettings(this.fragment.getContext());
    }
}
