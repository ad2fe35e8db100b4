package app.camera;

import android.view.View;

import j.e.b.x1;

import n.m.b.g_2;

/**
 * Flips between the two selectors x1.b and x1.a and restarts the camera with the other one. Any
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
        g_2.e(cameraFragment, "this$0");
        if (g_2.a(cameraFragment.cameraSelector, x1.b)) {

            g_2.d(x1.a, "DEFAULT_FRONT_CAMERA");
            cameraFragment.startCamera(x1.a);
        } else if (g_2.a(cameraFragment.cameraSelector, x1.a)) {
            g_2.d(x1.b, "DEFAULT_BACK_CAMERA");
            cameraFragment.startCamera(x1.b);
        }
    }
}
