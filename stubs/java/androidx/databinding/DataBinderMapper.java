// Stand-in for androidx.databinding.DataBinderMapper (data-binding runtime AAR, not served): maps a
// layout to its binding class. The app's mapper, androidx.databinding.DataBinderMapperImpl, is
// what the data-binding compiler would generate; here the project writes it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Returns the binding for a view inflated from layoutId, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
