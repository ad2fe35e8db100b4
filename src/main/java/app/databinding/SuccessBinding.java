/*
 * Builds the success-screen binding. One view id maps to slot 1, mapBindings fills a 2-slot array,
 * slot 1 goes to the base constructor as the image view, and slot 0 becomes the root. The
 * constructor then tags the root view with this binding and requests a rebind. There are no
 * observed fields, and executeBindings only resets dirtyFlags.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixveno.njtapp.R;

public class SuccessBinding extends SuccessBaseBinding {

    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1;

    static {
        viewIndexes.put(R.id.ivsuccess, 1);
    }

    public SuccessBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: the root at 0 and the image at 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIndexes));
    }

    // receives the views mapped once from the layout
    private SuccessBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, 
              (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The library's dataBinding tag on the view points back to this binding.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // invalidate all
        synchronized (this) {
            // Makes hasPendingBindings() report pending work until the first executeBindings() pass.
            dirtyFlags = 0x1;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so every change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
