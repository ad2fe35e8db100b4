package app.home.permissions;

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
        // Either fine or coarse location counts as a grant. The denial path runs only when both
        // are refused.
        if (!(Boolean) map.get("android.permission.ACCESS_FINE_LOCATION")
                && !(Boolean) map.get("android.permission.ACCESS_COARSE_LOCATION")) {
            HomeActivity.isPermissionRequestInProgress = false;
            if (baseFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                baseFragment.showLocationRationale(R.string.permission_njt_subtitle);
                baseFragment.permissionRequestPending = false;
            } else {
                // This path leaves permissionRequestPending set. The message comes from the
                // fragment's locationSettingsMessageRes.
                baseFragment.showLocationSettingsDialog(baseFragment.locationSettingsMessageRes, "android.settings.APPLICATION_DETAILS_SETTINGS");
            }
        } else {
            HomeActivity.isPermissionRequestInProgress = false;
            baseFragment.permissionRequestPending = false;
            baseFragment.onLocationPermissionGranted();
        }
    }
}
