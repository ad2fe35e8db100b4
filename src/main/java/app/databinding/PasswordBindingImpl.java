/*
 * Keeps a password box and an AccountViewModel's message field in sync in both directions. Dirty
 * bits record what changed: bit 0 is set when the registered message field fires, bit 1 when
 * setViewModel runs, and bit 2 for the first pass. executeBindings reads and clears the bits,
 * re-registers the field, writes its text into the box, and attaches the text watcher once.
 * passwordListener carries typed text back into the field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.R;

import app.account.create.AccountViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PasswordBindingImpl extends PasswordBinding {

    /**
     * Maps layout ids to the slots of the array that mapBindings fills. Slots 0 and 1 are not
     * listed; the constructor reads them as the root layout and the password box.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_delete_account, 2);
        viewIdMap.put(R.id.layout_password, 3);
        viewIdMap.put(R.id.tv_delete_msg, 4);
        viewIdMap.put(R.id.btn_delete_account, 5);
    }

    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1;

    public PasswordBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIdMap));
    }

    // The layout's views are mapped once and handed on here.
    private PasswordBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single registration id 0 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, view, 1,
                (AppCompatButton) bindings[5],
                (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[4]);
        this.passwordInput.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // 4 is bit 2 alone, so the first executeBindings both fills the text and attaches the
            // watcher.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Fires on each text change of the password box, and does nothing while the view model or its
     * message field is null.
     */
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordValue = TextViewBindingAdapter.getTextString(passwordInput);
            AccountViewModel viewModel = PasswordBindingImpl.this.viewModel;
            boolean viewModelCheck = viewModel != null;
            if (viewModelCheck) {
                ObservableField<String> messageField = viewModel.message;
                boolean messageFieldCheck = messageField != null;
                if (messageFieldCheck) {
                    messageField.set(passwordValue);
                }
            }
        }
    };

    @Override
    public void executeBindings() {
        long dirtyFlagsCopy;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        AccountViewModel viewModel = this.viewModel;
        String message = null;

        // 0x7 covers bits 0 to 2. For example, after setViewModel the flags are 0x2, and 0x2 & 0x7
        // is nonzero, so the field is looked up again and re-registered.
        if ((dirtyFlagsCopy & 0x7L) != 0) {
            ObservableField<String> messageField = (viewModel != null) ? viewModel.message : null;
            // Re-registering moves the change listener to the current field, or drops it when the
            // field is null, so a replaced view model's field stops triggering rebinds.
            updateRegistration(0, messageField);
            message = (messageField != null) ? messageField.get() : null;
        }

        if ((dirtyFlagsCopy & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, message);
        }

        // Bit 2 is set only in the constructor, so the watcher is attached once per binding.
        if ((dirtyFlagsCopy & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null,
                    this.passwordListener);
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                ObservableField field = (ObservableField<String>) object;
                // ObservableField.set reports property id 0. Any other id returns false and
                // requests no rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(AccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 forces the field lookup again, since the new view model may hold a different
            // message field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
