package app.camera;

import android.view.View;

import androidx.camera.core.CameraSelector;

/**
 * Flips between the back and front camera selectors and restarts the camera with the other one. Any
 * other selector makes the click a no-op.
 */
public final class SwitchCameraClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

	public SwitchCameraClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment cameraFragment = this.fragment;
        if (cameraFragment.cameraSelector.equals(CameraSelector.DEFAULT_BACK_CAMERA)) {
            cameraFragment.startCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
        } else if (cameraFragment.cameraSelector.equals(CameraSelector.DEFAULT_FRONT_CAMERA)) {
            cameraFragment.startCamera(CameraSelector.DEFAULT_BACK_CAMERA);
        }
    }
}
