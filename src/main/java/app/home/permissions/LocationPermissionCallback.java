/*
 * Handles the location permission result, treating a grant of either fine or coarse location as
 * success. On success it clears HomeActivity's in-progress flag and the fragment's
 * permissionRequested, then calls onLocationPermissionGranted. If both permissions are denied, it
 * shows the fragment's location rationale dialog when fine location asks for a rationale.
 * Otherwise it shows a location-services alert that opens app details settings.
 */
package app.home.permissions;

import android.provider.Settings;
import android.Manifest;
import androidx.activity.result.ActivityResultCallback;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Map;

public final class LocationPermissionCallback implements ActivityResultCallback {
    public final BaseFragment fragment;

    public LocationPermissionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Map map = (Map) obj;
        if (!(Boolean) map.get(Manifest.permission.ACCESS_FINE_LOCATION)
                && !(Boolean) map.get(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            HomeActivity.isPermissionRequestInProgress = false;
            // Only the fine permission's rationale is checked; coarse location is not consulted
            // when choosing between the dialog and the settings alert.
            if (baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                baseFragment.showLocationPermissionDialog(R.string.permission_njt_subtitle);
                baseFragment.permissionRequested = false;
            } else {
                // This path leaves permissionRequested set. The message comes from the
                // fragment's pendingMessageRes.
                baseFragment.showLocationServicesAlert(baseFragment.pendingMessageRes, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
        } else {
            HomeActivity.isPermissionRequestInProgress = false;
            baseFragment.permissionRequested = false;
            baseFragment.onLocationPermissionGranted();
        }
    }
}
