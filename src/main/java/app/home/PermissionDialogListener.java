/*
 * Button handler for SplashFragment's permission rationale dialog: it dismisses the dialog and
 * asks again for READ_PHONE_STATE with request code 1, so the answer returns to the same branch of
 * onRequestPermissionsResult.
 */
package app.home;

import android.Manifest;
import android.content.DialogInterface;

public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashFragment fragment;
    
    public PermissionDialogListener(final SplashFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        this.fragment.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, 1);
    }
}
