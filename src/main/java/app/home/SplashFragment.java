/*
 * Splash screen shown at startup. Creating the view posts SplashDelayRunnable on a Handler with a
 * 2000 ms delay, and onDetach clears the pending callbacks of the handler held at that time.
 * onRequestPermissionsResult handles request code 1 for READ_PHONE_STATE. A grant starts the delay
 * again, and a refusal with a rationale shows a retry dialog at most twice. Any other refusal
 * leads to showExitDialog, which finishes the activity.
 */
package app.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

public class SplashFragment extends Fragment {
    /**
     * Final, so it is fixed at construction; SplashDelayRunnable casts it to HomeActivity.
     */
    public final Navigator navigator;
    /**
     * Counts rationale refusals. The retry dialog shows while the count is 0 or 1, so at most
     * twice, and the third refusal reaches the exit dialog.
     */
    public int permissionRetryCount;
    public String tag;
    /**
     * Created in onCreateView and replaced after a permission grant; onDetach clears only the
     * handler held at that moment.
     */
    public Handler handler;

    /**
     * Used when the fragment manager recreates the fragment; without a navigator the delay shows
     * nothing.
     */
    public SplashFragment() {
        this(null);
    }

    public SplashFragment(final Navigator navigator) {
        this.tag = "SplashActivity";
        this.permissionRetryCount = 0;
        this.navigator = navigator;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Null if the view was never created, so in that case nothing is removed here.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        final View rootView = layoutInflater.inflate(R.layout.fragment_splash_screen, viewGroup, false);
        (this.handler = new Handler()).postDelayed(new SplashDelayRunnable(this), 2000L);
        return rootView;
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For any other request code, only the superclass call runs.
        if (requestCode == 1) {
            // An empty result array counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                XeroxLogger.LogDbg(this.tag, "Got the permission for device info.");
                (this.handler = new Handler()).postDelayed(new SplashDelayRunnable(this), 2000L);
            }
            else if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                if (this.permissionRetryCount < 2) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                    builder.setTitle(this.getString(R.string.dialog_title_njt));
                    builder.setMessage(this.getString(R.string.dialog_message_permission));
                    builder.setPositiveButton(R.string.dialog_ok, new PermissionDialogListener(this));
                    // Not cancelable, so the only way out is OK, which requests the permission
                    // again through PermissionDialogListener.
                    builder.setCancelable(false);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.create().show();
                }
                else {
                    this.showExitDialog();
                }
                // Raised after the choice, including the round that shows the exit dialog.
                ++this.permissionRetryCount;
            }
            else {
                // When shouldShowRequestPermissionRationale returns false, the app exits without offering another request.
                this.showExitDialog();
            }
        }
    }
    
    /**
     * Not cancelable; OK dismisses the dialog and finishes the host activity, which ends the
     * splash flow.
     */
    public final void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(this.getString(R.string.dialog_title_njt));
        builder.setMessage(this.getString(R.string.dialog_message_Unable));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                dialogInterface.dismiss();
                SplashFragment.this.getActivity().finish();
            }
        });
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.create().show();
    }
    
    /**
     * Marker interface with no methods; SplashDelayRunnable expects the implementer to be
     * HomeActivity.
     */
    public interface Navigator {}

}
