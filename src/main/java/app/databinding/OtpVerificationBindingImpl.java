/*
 * Keeps the code field and the view model's email observable in step in both directions. The
 * constructor marks the first bind and asks for a rebind; executeBindings then pushes the email
 * into the field and, on that first pass, attaches the listener that writes the user's edits back.
 * setViewModel and onFieldChange record what changed by setting bits under the object's lock, so
 * the next bind knows what to refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.R;

import app.account.create.VerifyEmailViewModel;

/**
 * Binds the e-mail field of fragment_verify_email to viewModel.email in both directions. Dirty
 * bits: 0x1 email, 0x2 view model swap, 0x4 first bind.
 */
public class OtpVerificationBindingImpl extends OtpVerificationBinding {

    /**
     * These views have ids but no binding expressions; mapBindings places them in slots 3, 4 and 5
     * of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_progress, 3);
        sViewsWithIds.put(R.id.enter_otp_txt, 4);
        sViewsWithIds.put(R.id.validate_otp, 5);
    }

    /**
     * Starts with every bit set; the constructor replaces this with the first-bind bit alone.
     */
    public long dirtyFlags = -1L;

    // inverse binding: codeEdit text -> viewModel.email
    public InverseBindingListener codeEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(codeEdit);
            VerifyEmailViewModel viewModel = OtpVerificationBindingImpl.this.viewModel;
            // The edit is written back only when a view model with an email field is bound;
            // otherwise the typed text is dropped.
            if (viewModel != null && viewModel.email != null) {
                viewModel.email.set(text);
            }
        }
    };

    public OtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the layout into a six-slot array, which the private constructor passes
        // on to the base class in its own order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private OtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the email, registered at id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (ProgressBar) bindings[3]
                , (TextInputEditText) bindings[1]
                , (ScrollView) bindings[0]
                , (TextInputLayout) bindings[5]
                , (AppCompatButton) bindings[2]
        );
        // Clears the tags these views carried in the layout once binding has found them.
        this.codeEdit.setTag(null);
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Only the first-bind bit is set, so the first executeBindings both sets the text and
            // attaches the text watcher.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a change that arrives
            // during the bind is kept for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        String email = null;
        // 0x7 covers email, view model and first bind, and any of them refreshes the text.
        // Example: after setViewModel the flags are 0x2, so the text is set but the watcher step
        // is skipped.
        if ((flags & 0x7L) != 0) {
            ObservableField<String> emailField = (viewModel != null) ? viewModel.email : null;
            // Observes the current email field at local id 0, so its changes reach onFieldChange;
            // a null field stops observing.
            updateRegistration(0, emailField);
            email = (emailField != null) ? emailField.get() : null;
            TextViewBindingAdapter.setText(this.codeEdit, email);
        }
        if ((flags & 0x4L) != 0) {
            // The watcher is attached on the first bind only, and later passes keep it.
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEditListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (field id 0) on the email observable marks the email dirty;
        // anything else is reported as not handled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VerifyEmailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings to run later instead of binding immediately.
        requestRebind();
    }
}
