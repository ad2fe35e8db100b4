/*
 * Click handler for a SplashActivity dialog that keeps the activity it was built with, dismisses
 * the clicked dialog and then calls that activity's closeApp.
 */
package app.ui.splash;

import android.content.DialogInterface;

import com.ixveno.njtapp.SplashActivity;

/**
 * OK on the Unable dialog closes the app.
 */
public class UnableDialogOkListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public UnableDialogOkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.closeApp();
    }
}
