package app.ui.splash;

import android.content.DialogInterface;

import com.ixveno.njtapp.SplashActivity;

/**
 * OK on the permission explanation asks for the phone permission again.
 */
public class PermissionDialogOkListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public PermissionDialogOkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.requestPhonePermission();
    }
}
