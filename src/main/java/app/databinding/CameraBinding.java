/*
 * Abstract data binding for the camera fragment layout. It holds the capture button, the
 * switch-camera button and the preview view as final fields, and `inflate` builds the matching
 * binding through `DataBindingUtil`.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CameraBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * The root view and the feature ConstraintLayout are passed in, but only the three views below
     * are stored as fields of this class.
     */
    public CameraBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView captureButton, android.widget.ImageView switchCameraButton, androidx.constraintlayout.widget.ConstraintLayout layFeature, androidx.camera.view.PreviewView viewFinder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureButton = captureButton;
        this.switchCameraButton = switchCameraButton;
        this.viewFinder = viewFinder;
    }
    /**
     * `DataBindingUtil` inflates `fragment_camera` and returns the binding class registered for
     * that layout. `attachToParent` decides whether the new root is added to `parent`.
     */
    public static CameraBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.ixveno.njtapp.R.layout.fragment_camera, parent, attachToParent);
    }

    public final android.widget.ImageView captureButton;
    public final android.widget.ImageView switchCameraButton;
    public final androidx.camera.view.PreviewView viewFinder;
}
