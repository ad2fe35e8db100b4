package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixveno.njtapp.R;

public class CameraBindingImpl extends CameraBinding  {

    /**
     * Slot 0, the root layout, is not in this map. Slots 1 to 4 hold the views below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 1);
        sViewsWithIds.put(R.id.layfeature, 2);
        sViewsWithIds.put(R.id.ivcapture, 3);
        sViewsWithIds.put(R.id.ivswithch_camera, 4);
    }
    /**
     * -1 sets every bit until the constructor replaces it with 1.
     */
    public long dirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CameraBindingImpl(j.n.e bindingComponent, View root) {
        // 5 is the bindings array size, covering slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, sViewsWithIds));
    }
    private CameraBindingImpl(j.n.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.camera.view.PreviewView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(j.n.m.a.dataBinding, this);
        synchronized(this) {
            // Non-zero, so h reports pending work until f clears the flags.
            dirtyFlags = 1L;
        }
        o();
    }

    @Override
    public void f() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean l(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
