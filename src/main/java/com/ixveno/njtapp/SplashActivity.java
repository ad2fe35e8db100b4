package com.ixveno.njtapp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import app.ui.splash.SplashDelayTask;
import app.ui.splash.PermissionDialogOkListener;
import app.ui.splash.UnableDialogOkListener;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

/**
 * Splash screen that runs SplashDelayTask after 2000 ms. If READ_PHONE_STATE is denied, it shows
 * the explanation dialog at most twice, then the Unable dialog.
 */
public class SplashActivity extends Activity {
    public Handler handler;
    public String logTag = "SplashActivity";
    /**
     * Counts denials that came with a rationale. Values 0 and 1 show the explanation dialog; 2 and
     * above show the Unable dialog.
     */
    public int permissionRetries = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash_screen);
        handler = new Handler();
        // Handler() binds to the calling thread's looper, which here is the main thread.
        handler.postDelayed(new SplashDelayTask(this), 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check if permission request is answered
        if ( requestCode == 1) {
            // Do we have the permission?
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                XeroxLogger.LogDbg(logTag, "Got the permission for device info.");
                // This replaces the field, so onDestroy clears callbacks posted on this handler.
                // The full 2000 ms wait starts again after the grant.
                handler = new Handler();
                handler.postDelayed(new SplashDelayTask(this), 2000);
            }
            else { // permission didn't get granted
                // Check if we should show a modal explaining why we request the permission
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    // If we have less than 2 retries, show permission explanation dialog
                    if (permissionRetries < 2) {
                        // Create modal view
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        // Setup Dialog
                        builder.setTitle(getString(R.string.dialog_title_njt))
                                .setMessage(getString(R.string.dialog_message_permission))
                                .setPositiveButton(R.string.dialog_ok, new PermissionDialogOkListener(SplashActivity.this))
                                .setCancelable(false)
                                .setIcon(R.mipmap.ic_launcher)
                                .create().show();
                    }
                    // 2+ retries, show(Unable dialog)
                    else {
                        // Reached on the third and later denials. The counter below still
                        // increments here.
                        showUnableDialog();
                    }
                    // Increase no of retries
                    permissionRetries++;
                }
                // Dont ask again option was set, show(Unable dialog)
                else {
                    showUnableDialog();
                }
            }
        }
    }

    //region - Public functions that can be used for calling from callbacks
    public void closeApp() {
        // Close application
        finish();
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult, or the answer is ignored.
     */
    public void requestPhonePermission() {
        // Request the permission needed to read device info
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                1);
    }
    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so SplashDelayTask cannot
            // run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Show Unable dialog to user
     */
    public final void showUnableDialog(){
        // Create modal view
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // Setup Unable Dialog
        builder.setTitle(getString(R.string.dialog_title_njt))
                .setMessage(getString(R.string.dialog_message_Unable))
                .setPositiveButton(R.string.dialog_ok, new UnableDialogOkListener(SplashActivity.this))
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .create().show();
    }
}
