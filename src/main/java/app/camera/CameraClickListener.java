/*
 * Opens the camera dialog from the photo-edit screen only when both permissions it needs are
 * granted. Otherwise it sets the fragment's cameraPermissionPending flag and shows the permission
 * prompt, so the fragment's onResume can run the same check and open the camera once the user
 * returns.
 */
package app.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

public class CameraClickListener implements View.OnClickListener {
    public final EmployeeProfileEditFragment fragment;

    public CameraClickListener(EmployeeProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Android 13 (API 33) and later check READ_MEDIA_IMAGES for photo access, and older
        // releases check WRITE_EXTERNAL_STORAGE; CAMERA is required in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  &&
                    fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                // User has granted permissions, proceed with opening the camera
                CameraFragment cameraFragment = new CameraFragment(fragment);
                // The tag "camerax" is the same one onResume uses when it opens the camera after
                // the prompt.
                cameraFragment.show(fragment.getFragmentManager(), "camerax");
            } else {
                // Permissions not granted, request them
                fragment.cameraPermissionPending = true;
                // The pending flag is set before the prompt appears; onResume reads it and clears
                // it whether or not access was granted.
                fragment.showCameraPermissionDialog(R.string.permission_njt_camera);
                Log.e("Camera_permission2", "Camera_permission2" + HomeActivity.selviVanSuppressed);
            }
        } else {
            if (fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  &&
                    fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // User has granted permissions, proceed with opening the camera
                CameraFragment cameraFragment = new CameraFragment(fragment);
                cameraFragment.show(fragment.getFragmentManager(), "camerax");
            } else {
                // Permissions not granted, request them
                fragment.cameraPermissionPending = true;
                fragment.showCameraPermissionDialog(R.string.permission_njt_camera);
            }
        }
    }
}
