package app.camera;

import android.content.Context;
import android.util.Size;
import android.view.OrientationEventListener;

import j.e.b.h2;
import j.e.b.k3.f1;
import j.e.b.k3.g2;
import j.e.b.k3.n0;

public final class OrientationListener extends OrientationEventListener {
    public final CameraFragment fragment;



	public OrientationListener(CameraFragment cameraFragment, Context context) {
        super(context);
        this.fragment = cameraFragment;
    }

    /**
     * Maps the orientation in degrees to a rotation value 0 to 3 in quarter bands: [45,135) gives
     * 3, [135,225) gives 2, [225,315) gives 1, and anything else gives 0. For example, 100 degrees
     * gives 3. An orientation of -1 (unknown) changes nothing.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        boolean isRotation270;
        int rotation = 0;
        boolean rotationChanged = true;
        if (orientation != -1) {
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
            h2 imageCapture = this.fragment.imageCapture;
            if (imageCapture != null) {
                int oldRotation = ((f1) imageCapture.f).C(0);
                int currentRotation = ((f1) imageCapture.f).C(-1);
                // The config is rebuilt only when the stored rotation is unset or differs.
                // Otherwise rotationChanged is false and u is left alone.
                if (currentRotation == -1 || currentRotation != rotation) {
                    g2.a configBuilder = imageCapture.h(imageCapture.e_3);
                    f1 config = (f1) ((g2.a) configBuilder).d();
                    int configRotation = config.C(-1);
                    if (configRotation == -1 || configRotation != rotation) {
                        ((f1.a) configBuilder).a(rotation);
                    }
                    // When the two H0 values differ by 90 modulo 180, the stored resolution has
                    // its width and height swapped, for example 640x480 becomes 480x640.
                    if (!(configRotation == -1 || rotation == -1 || configRotation == rotation)) {
                        if (Math.abs(i.a.a.a.a.H0(rotation) - i.a.a.a.a.H0(configRotation)) % 180 == 90) {
                            Size resolution = config.x(null);
                            if (resolution != null) {
                                ((f1.a) configBuilder).b(new Size(resolution.getHeight(), resolution.getWidth()));
                            }
                        }
                    }
                    // e_3 is stored first, so f is rebuilt from the new config. With no camera, f
                    // is that config itself.
                    imageCapture.e_3 = ((g2.a) configBuilder).d();
                    n0 camera = imageCapture.a();
                    imageCapture.f = camera == null ? imageCapture.e_3 : imageCapture.j(camera.g(), imageCapture.d_3, imageCapture.h_3);
                } else {
                    rotationChanged = false;
                }
                // u is adjusted by the gap between the new rotation and the one read before the
                // update.
                if (rotationChanged && imageCapture.u != null) {
                    imageCapture.u = i.a.a.a.a.V(Math.abs(i.a.a.a.a.H0(rotation) - i.a.a.a.a.H0(oldRotation)), imageCapture.u);
                }
            }
        }
    }
}
