/*
 * Abstract base for the success screen's binding; its constructor forwards the component, root and
 * observed-field count to ViewDataBinding and holds no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SuccessBaseBinding extends ViewDataBinding {

    public SuccessBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       ImageView successImageView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
