/*
 * Builds the add-employee binding from an inflated view. A static table gives each view id a slot,
 * mapBindings fills a 15-slot array from it, and the private constructor casts the slots into the
 * base class fields, taking slot 0 as the root. The constructor then tags the root view with this
 * binding, marks it dirty and requests a rebind. After that, executeBindings and
 * hasPendingBindings share dirtyFlags under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixveno.njtapp.R;

/**
 * Binding for the add-employee layout with no observed fields. onFieldChange always returns false and executeBindings()
 * only clears the dirty flags.
 */
public class AddEmployeeBinding extends AddEmployeeBaseBinding {

    /**
     * Keys are view ids and values are array slots from 1 to 14. Slot 0 is absent because the
     * constructor reads the root from bindings[0].
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1;

    static {
        viewIndexes.put(R.id.layedit, 1);
        viewIndexes.put(R.id.laycard, 2);
        viewIndexes.put(R.id.laydetails, 3);
        viewIndexes.put(R.id.tvname, 4);
        viewIndexes.put(R.id.tvlastname, 5);
        viewIndexes.put(R.id.tvid, 6);
        viewIndexes.put(R.id.tvemail, 7);
        viewIndexes.put(R.id.tvno, 8);
        viewIndexes.put(R.id.ivprofile, 9);
        viewIndexes.put(R.id.btn_delete, 10);
        viewIndexes.put(R.id.btn_add_photo, 11);
        viewIndexes.put(R.id.btn_take_phot, 12);
        viewIndexes.put(R.id.btn_complete, 13);
        viewIndexes.put(R.id.laysucess, 14);
    }

    public AddEmployeeBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 15 slots, one more than the highest slot index, 14.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, null, viewIndexes));
    }

    // receives the views mapped once from the layout
    private AddEmployeeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No observable fields are tracked, so the local field count is 0. For example,
        // R.id.btn_add_photo maps to slot 11, which is passed on as addPhotoButton.
        super(bindingComponent, view, 0, 
              (Button) bindings[11], (Button) bindings[13], (Button) bindings[10], (Button) bindings[12], (ShapeableImageView) bindings[9], (CardView) bindings[2], (LinearLayout) bindings[3], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[14], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering this binding under the library's dataBinding tag lets the view be resolved
        // back to its binding later.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // invalidate all
        synchronized (this) {
            // One set bit keeps hasPendingBindings() true until the first executeBindings() pass clears it.
            dirtyFlags = 0x1;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
