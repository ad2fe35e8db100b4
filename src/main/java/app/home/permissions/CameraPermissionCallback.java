/*
 * Handles the result of a multi-permission request for camera use, where the map holds a Boolean
 * grant per permission name. The second permission checked depends on the platform level.
 * HomeActivity's shared in-progress flag is cleared on every path. When both permissions are
 * denied, the user is either sent to app settings or shown the fragment's camera rationale dialog.
 * The fragment's permissionRequested flag is cleared afterwards on every path except the settings
 * one.
 */
package app.home.permissions;

import android.provider.Settings;
import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Map;

public final class CameraPermissionCallback implements ActivityResultCallback {
    public final BaseFragment fragment;

    public CameraPermissionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Map map = (Map) obj;
        // From Android 13 the storage half of the pair is READ_MEDIA_IMAGES; earlier levels use
        // WRITE_EXTERNAL_STORAGE in the else branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only a denial of both counts as failure: CAMERA true with READ_MEDIA_IMAGES false
            // takes the else branch and just clears the flags. Each key must be in the map, since
            // unboxing a missing entry throws.
            if (!(Boolean) map.get(Manifest.permission.READ_MEDIA_IMAGES)
                    && !(Boolean) map.get(Manifest.permission.CAMERA)) {
                HomeActivity.isPermissionRequestInProgress = false;
                // When neither permission asks for a rationale after a denial, the system will not
                // prompt again, so the user is pointed to the app details settings screen instead.
                if (!baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        && !baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                    baseFragment.showPermissionSettingsAlert(R.string.settings_location_Camera, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            baseFragment.getString(R.string.camera_services));
                    // Returns before clearing permissionRequested.
                    return;
                }
                baseFragment.showCameraPermissionDialog(R.string.permission_njt_camera);
            } else {
                HomeActivity.isPermissionRequestInProgress = false;
            }
            baseFragment.permissionRequested = false;
        } else {
            // Pre-13 branch mirrors the one above, with WRITE_EXTERNAL_STORAGE in both the grant
            // test and the rationale test.
            if (!(Boolean) map.get(Manifest.permission.CAMERA)
                    && !(Boolean) map.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HomeActivity.isPermissionRequestInProgress = false;
                if (!baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        && !baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    baseFragment.showPermissionSettingsAlert(R.string.settings_location_Camera, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            baseFragment.getString(R.string.camera_services));
                    return;
                }
                baseFragment.showCameraPermissionDialog(R.string.permission_njt_camera);
            } else {
                HomeActivity.isPermissionRequestInProgress = false;
            }
            baseFragment.permissionRequested = false;
        }
    }
}
