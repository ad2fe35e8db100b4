/*
 * Turns sensor orientation degrees into the integer rotation codes of android.view.Surface (0, 1,
 * 2, 3) and applies them to the fragment's ImageCapture. This way photos taken while the device is
 * turned are tagged with the device's current rotation.
 */
package app.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.camera.core.ImageCapture;

public final class OrientationListener extends OrientationEventListener {
    public final CameraFragment fragment;



	public OrientationListener(CameraFragment cameraFragment, Context context) {
        super(context);
        this.fragment = cameraFragment;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        boolean isRotation270;
        int rotation = 0;
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, for example when the device lies
        // flat. It is ignored, so the last rotation stays in effect.
        if (orientation != -1) {
            // 45-134° maps to 3 (ROTATION_270), 135-224° to 2, 225-314° to 1, and everything else
            // to 0. For example, 100° becomes 3.
            if (45 <= orientation && orientation < 135) {
                isRotation270 = true;
            } else {
                isRotation270 = false;
            }
            if (isRotation270) {
                rotation = 3;
            } else {
                if (135 <= orientation && orientation < 225) {
                    rotation = 2;
                } else {
                    if (225 <= orientation && orientation < 315) {
                        rotation = 1;
                    }
                }
            }
            ImageCapture imageCapture = this.fragment.imageCapture;
            // Null until CameraBindTask has created the ImageCapture.
            if (imageCapture != null) {
                imageCapture.setTargetRotation(rotation);
            }
        }
    }
}
