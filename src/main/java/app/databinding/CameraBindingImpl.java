/*
 * Concrete binding for the camera layout. The constructor asks `mapBindings` for a five-slot array
 * of views found through `sViewsWithIds`, passes the typed slots to the parent constructor and
 * registers itself on the root. It then marks one pending flag and requests a rebind. The layout
 * has no bound expressions, so `executeBindings` only clears that flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixveno.njtapp.R;

public class CameraBindingImpl extends CameraBinding  {

    /**
     * Maps each view id to its slot in the array `mapBindings` fills. Slot 0 is not in this map
     * and is read below as the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 1);
        sViewsWithIds.put(R.id.layfeature, 2);
        sViewsWithIds.put(R.id.ivcapture, 3);
        sViewsWithIds.put(R.id.ivswithch_camera, 4);
    }
    public long dirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CameraBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 5 covers slots 0 to 4, so the highest index in `sViewsWithIds` must stay below
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot numbers in `sViewsWithIds`: slot 3 goes to `captureButton`,
        // slot 4 to `switchCameraButton`, slot 2 to the feature layout and slot 1 to `viewFinder`.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.camera.view.PreviewView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding under the `dataBinding` tag id lets `DataBindingUtil.getBinding`
        // find this instance from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // A nonzero value makes `hasPendingBindings` report true until `executeBindings` runs
            // and sets it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // There is nothing to bind, so a pass only resets the flags that the constructor
                // set.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
