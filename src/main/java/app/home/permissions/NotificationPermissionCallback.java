/*
 * Handles the notification permission result, doing work only from API 33 and only when the map is
 * not empty. A grant clears HomeActivity's in-progress flag and records the permission as allowed
 * in AppPrefs. A denial with a pending rationale shows a non-cancelable dialog whose button
 * requests the permission again. It also sets notificationRationaleShown, so that a later denial
 * without a rationale re-requests once. Within the API 33 branch, every path that does not return
 * early ends by resetting notificationRationaleShown.
 */
package app.home.permissions;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import app.common.utils.AppPrefs;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.Map;

public final class NotificationPermissionCallback implements ActivityResultCallback {
    public final BaseFragment fragment;

    public NotificationPermissionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseFragment baseFragment = this.fragment;
        Map map = (Map) obj;
        int sdkInt = Build.VERSION.SDK_INT;
        // An empty map is skipped, as are levels below 33, leaving every flag, including
        // notificationRationaleShown, unchanged.
        if (sdkInt >= 33 && !map.isEmpty()) {
            if ((Boolean) map.get(Manifest.permission.POST_NOTIFICATIONS)) {
                HomeActivity.isPermissionRequestInProgress = false;
                AppPrefs.setNotifPermissionAllowed(Boolean.TRUE, baseFragment.getActivity());
            } else {
                baseFragment.permissionRequested = false;
                HomeActivity.isPermissionRequestInProgress = false;
                // The in-progress flag was cleared on the line above, so this test turns on the
                // rationale check alone.
                if (baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                        && !HomeActivity.isPermissionRequestInProgress) {
                    baseFragment.notificationRationaleShown = true;
                    AppPrefs.setNotifPermissionAllowed(Boolean.TRUE, baseFragment.getActivity());
                    AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getContext());
                    builder.setCancelable(false);
                    String title = baseFragment.getString(R.string.dialog_title_njt);
                    builder.setTitle(title);
                    builder.setIcon(R.mipmap.ic_launcher);
                    String message = baseFragment.getString(R.string.setting_notif);
                    builder.setMessage(message);
                    builder.setPositiveButton(android.R.string.yes, new NotificationSettingsClickListener(baseFragment));
                    (baseFragment.activeDialog = builder.create()).show();
                    return;
                }
                if (!baseFragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Context context = baseFragment.getContext();
                    // Permission was allowed before and the rationale was already shown: ask again
                    if (Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("IS_NOTIF_PERMISSION_ALLOWED", false)) && baseFragment.notificationRationaleShown) {
                        // Clearing notificationRationaleShown before requestNotificationPermission
                        // limits this to one retry. Example: a denial with a rationale sets the
                        // flag true; the next denial without a rationale, with
                        // IS_NOTIF_PERMISSION_ALLOWED stored true, re-requests here; a third such
                        // denial finds the flag false and falls through to the reset.
                        if (sdkInt >= 33) {
                            AppPrefs.setNotifPermissionAllowed(Boolean.TRUE, baseFragment.getActivity());
                            baseFragment.notificationRationaleShown = false;
                            baseFragment.requestNotificationPermission();
                            baseFragment.permissionRequested = false;
                        }
                        return;
                    }
                }
            }
            baseFragment.notificationRationaleShown = false;
        }
    }
}
