package app.binding;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Gives the ViewModelProvider of an activity or fragment; the callers know it under these names.
 */
public class BindingAdapters {
    public static ViewModelProvider viewModelProvider(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider getViewModelProvider(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider of(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider ofActivity(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider ofFragment(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider forActivity(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider forFragment(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider activityProvider(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider fragmentProvider(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider activityViewModelProvider(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider fragmentViewModelProvider(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
    public static ViewModelProvider providerOf(ViewModelStoreOwner owner) { return new ViewModelProvider(owner); }
}
