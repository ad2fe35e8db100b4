/*
 * Handles a location permission result by only informing the user. It clears HomeActivity's
 * in-progress flag, and when fine and coarse location are both denied it shows either the
 * rationale dialog or a settings alert. A grant of either permission ends the call with no further
 * action.
 */
package app.home.permissions;

import android.provider.Settings;
import android.Manifest;
import androidx.activity.result.ActivityResultCallback;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Map;

/**
 * Same as LocationPermissionCallback, except it never touches permissionRequested, never
 * calls onLocationPermissionGranted, and always uses settings_location_services.
 */
public final class LocationPermissionFallbackCallback implements ActivityResultCallback {
    public final BaseFragment fragment;

    public LocationPermissionFallbackCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Map map = (Map) obj;
        HomeActivity.isPermissionRequestInProgress = false;
        if (!(Boolean) map.get(Manifest.permission.ACCESS_FINE_LOCATION)
                && !(Boolean) map.get(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            HomeActivity.isPermissionRequestInProgress = false;
            // A pending rationale for fine location shows the in-app dialog; otherwise the system
            // will not prompt again, so the alert opens the app details settings screen.
            if (baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                baseFragment.showLocationPermissionDialog(R.string.permission_njt_subtitle);
            } else {
                baseFragment.showLocationServicesAlert(R.string.settings_location_services, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            }
        } else {
            HomeActivity.isPermissionRequestInProgress = false;
        }
    }
}
