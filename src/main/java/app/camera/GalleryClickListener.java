/*
 * Opens the image picker when the storage permission for this API level is granted. Otherwise it
 * sets galleryPermissionPending and shows the storage prompt, so the fragment's onResume can check
 * again and open the picker.
 */
package app.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.ixveno.njtapp.R;

public class GalleryClickListener implements View.OnClickListener {
    public final EmployeeProfileEditFragment fragment;

    public GalleryClickListener(EmployeeProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean storagePermissionAllowed;

        // API 33 and later check READ_MEDIA_IMAGES, older levels check WRITE_EXTERNAL_STORAGE, and
        // picking from the gallery does not require CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissionAllowed = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            storagePermissionAllowed = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        if (storagePermissionAllowed) {
            fragment.openGallery();
        } else {
            fragment.galleryPermissionPending = true;
            fragment.showStoragePermissionDialog(R.string.permission_njt_gallery);
        }
    }
}
