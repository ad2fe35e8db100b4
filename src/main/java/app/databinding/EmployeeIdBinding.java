/*
 * Builds the employee ID binding from an inflated view. A static table gives twelve view ids slots
 * 1 to 12, mapBindings fills a 13-slot array, and the private constructor casts each slot into the
 * base fields, taking slot 0 as the root. It then tags the root view with this binding, marks
 * itself dirty and requests a rebind. From then on, executeBindings and hasPendingBindings share
 * dirtyFlags under the binding's lock.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixveno.njtapp.R;

/**
 * Binding for the employee ID layout with no observed fields or variables. onFieldChange always returns
 * false and executeBindings() only clears the flags, so content must be set on the views directly.
 */
public class EmployeeIdBinding extends EmployeeIdBaseBinding {

    /**
     * Slot 0 is not listed because the constructor reads the root from bindings[0].
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    /**
     * The constructor replaces the initial -1 with 1 before any pass runs.
     */
    public long dirtyFlags = -1;

    static {
        viewIndexes.put(R.id.ll_emp_identification_heading, 1);
        viewIndexes.put(R.id.banner, 2);
        viewIndexes.put(R.id.iv_employee_profile_pic, 3);
        viewIndexes.put(R.id.tv_employee_name, 4);
        viewIndexes.put(R.id.tv_employee_id, 5);
        viewIndexes.put(R.id.iv_employee_barcode, 6);
        viewIndexes.put(R.id.tv_current_time, 7);
        viewIndexes.put(R.id.tv_full_date, 8);
        viewIndexes.put(R.id.horizontal_color_band, 9);
        viewIndexes.put(R.id.layout_color_band_1, 10);
        viewIndexes.put(R.id.layout_color_band_2, 11);
        viewIndexes.put(R.id.layout_color_band_3, 12);
    }

    public EmployeeIdBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 13 slots, one more than the highest slot, 12.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, viewIndexes));
    }

    // receives the views mapped once from the layout
    private EmployeeIdBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No observables are tracked, so the local field count is 0. For example,
        // R.id.iv_employee_barcode sits at slot 6 and reaches the base class as barcodeImage.
        super(bindingComponent, view, 0, 
              (AppCompatImageView) bindings[2], (LinearLayoutCompat) bindings[9], (AppCompatImageView) bindings[6], (ShapeableImageView) bindings[3], (LinearLayoutCompat) bindings[10], (LinearLayoutCompat) bindings[11], (LinearLayoutCompat) bindings[12], (RelativeLayout) bindings[1], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding under the library's dataBinding tag so it can be looked up from
        // the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // invalidate all
        synchronized (this) {
            // Leaves one bit set so hasPendingBindings() reports pending work until the first executeBindings() pass.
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
