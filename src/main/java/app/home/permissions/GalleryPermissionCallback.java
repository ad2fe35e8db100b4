/*
 * Handles the gallery permission result by reading one permission from the map: READ_MEDIA_IMAGES
 * from Android 13, WRITE_EXTERNAL_STORAGE before. HomeActivity's in-progress flag is cleared
 * whether or not the permission was granted. A denial without a pending rationale sends the user
 * to app settings and leaves permissionRequested set. A denial with a rationale shows the storage
 * dialog. Both the rationale case and the granted case then clear permissionRequested.
 */
package app.home.permissions;

import android.provider.Settings;
import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Map;

public final class GalleryPermissionCallback implements ActivityResultCallback {
    public final BaseFragment fragment;

    public GalleryPermissionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Map map = (Map) obj;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean granted = (Boolean) map.get(Manifest.permission.READ_MEDIA_IMAGES);
            HomeActivity.isPermissionRequestInProgress = false;
            if (!granted) {
                // No rationale after a denial means the system will not prompt again, so the
                // settings screen is the only place left to grant access.
                if (!baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                    baseFragment.showPermissionSettingsAlert(R.string.settings_gallery_access, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            baseFragment.getString(R.string.gallery_services));
                    // Returns before clearing permissionRequested, so the flag keeps its
                    // value while the settings dialog is open.
                    return;
                }
                baseFragment.showStoragePermissionDialog(R.string.permission_njt_gallery);
            }
            baseFragment.permissionRequested = false;
        } else {
            // The key must be present in the map, since unboxing a missing entry throws; this
            // branch mirrors the Android 13 one with the older storage permission.
            boolean granted = (Boolean) map.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomeActivity.isPermissionRequestInProgress = false;
            if (!granted) {
                if (!baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    baseFragment.showPermissionSettingsAlert(R.string.settings_gallery_access, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            baseFragment.getString(R.string.gallery_services));
                    return;
                }
                baseFragment.showStoragePermissionDialog(R.string.permission_njt_gallery);
            }
            baseFragment.permissionRequested = false;
        }
    }
}
