/*
 * Concrete binding for the main activity layout. It maps eight view slots with `mapBindings`,
 * hands the typed slots to the parent, clears the tags on the content and root views and registers
 * itself on the root. It then marks a pending flag and requests a rebind. `executeBindings` only
 * clears the flags, and `setViewModel` has an empty body.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

import com.ixveno.njtapp.R;

public class MainActivityBindingImpl extends MainActivityBinding  {

    /**
     * Slots 2 to 7 come from this map. Slots 0 and 1 are not in it; they are read below as the
     * root FrameLayout and the content ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_main_id, 2);
        sViewsWithIds.put(R.id.frame_layout, 3);
        sViewsWithIds.put(R.id.rl_progress_bar, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.navigation_main, 6);
        sViewsWithIds.put(R.id.splash_layout, 7);
    }
    public long dirtyFlags = -1L;
    public final FrameLayout rootFrame;

    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots hold indices 0 to 7, which matches the highest id slot in `sViewsWithIds`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            );
        // `constraintLayout` is assigned by the parent constructor from `bindings[1]`, so this
        // call is valid only after `super` has returned.
        this.constraintLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // The binding is stored under the `dataBinding` tag id so that
        // `DataBindingUtil.getBinding` on the root returns this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Any nonzero value keeps `hasPendingBindings` true until the first `executeBindings`
            // clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // The layout binds no expressions, so a pass has nothing to read and only resets
                // the flags.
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
        // The local field count is 0, so no observable is registered and every change returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }
    /**
     * The body is empty: the model is neither stored nor marked dirty, so calling this changes no
     * view.
     */
    @Override
    public void setViewModel(HomeViewModel viewModel) {
    }
}
