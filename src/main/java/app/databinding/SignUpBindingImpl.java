/*
 * Binds the sign-up form to a CreateAccountViewModel in both directions. Nine ObservableFields are
 * registered under ids 0 to 8, and onFieldChange turns a change on id n into dirty bit n.
 * setViewModel sets bit 9 (0x200) and the constructor sets bit 10 (0x400) for the first pass.
 * executeBindings reads and clears the bits, then re-registers and reads each field whose own bit,
 * bit 9 or bit 10 is set, and writes that field's text into one view. The nine
 * InverseBindingListeners, attached only on the first pass, copy typed text back into view-model
 * fields. Clicks on the submit button are handed to onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.R;

import app.account.create.CreateAccountViewModel;
import app.binding.callback.BindingClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SignUpBindingImpl extends SignUpBinding implements BindingClickListener.ClickHandler {

    /**
     * Maps layout ids to slots 11 to 25 of the array mapBindings fills. Slots 0 to 10 are not
     * listed; they hold the root and the views whose tags the constructor clears.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.login_progress, 11);
        viewIdMap.put(R.id.parent, 12);
        viewIdMap.put(R.id.login_form, 13);
        viewIdMap.put(R.id.til_email, 14);
        viewIdMap.put(R.id.til_confirm_email, 15);
        viewIdMap.put(R.id.til_new_pwd, 16);
        viewIdMap.put(R.id.iv_password_info, 17);
        viewIdMap.put(R.id.til_confirm_pwd, 18);
        viewIdMap.put(R.id.select_sountry, 19);
        viewIdMap.put(R.id.til_phone, 20);
        viewIdMap.put(R.id.til_zip_pin, 21);
        viewIdMap.put(R.id.tv_dob_lbl, 22);
        viewIdMap.put(R.id.layout_dob_container, 23);
        viewIdMap.put(R.id.layout_dob_month, 24);
        viewIdMap.put(R.id.layout_dob_day, 25);
    }

    public final LinearLayout rootLayout;
    /**
     * A single OnClickListener for the submit button, built in the constructor with this handler
     * and id 1.
     */
    public final View.OnClickListener submitClickListener;
    /**
     * Bits 0 to 8 track the registered fields, bit 9 a new view model, and bit 10 the first pass.
     * The constructor replaces the -1 with 0x400.
     */
    public long dirtyFlags = -1;

    public SignUpBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 26 is the array size, covering the slots 0 to 25 used below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 26, null, viewIdMap));
    }

    // The layout's views are mapped once and handed on here.
    private SignUpBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 9 is the count of observed fields, matching registration ids 0 to 8. Slot numbers and
        // argument positions must be changed together.
        super(bindingComponent, view, 9,
                (TextInputEditText) bindings[2],
                (TextInputEditText) bindings[4],
                (TextView) bindings[5],
                (AppCompatButton) bindings[10],
                (TextInputEditText) bindings[9],
                (TextInputEditText) bindings[8],
                (AppCompatImageView) bindings[17],
                (LinearLayout) bindings[23],
                (TextInputLayout) bindings[25],
                (TextInputLayout) bindings[24],
                (ScrollView) bindings[13],
                (ProgressBar) bindings[11],
                (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[3],
                (RelativeLayout) bindings[12],
                (TextInputEditText) bindings[6],
                (TextView) bindings[19],
                (TextInputLayout) bindings[15],
                (TextInputLayout) bindings[18],
                (TextInputLayout) bindings[14],
                (TextInputLayout) bindings[16],
                (TextInputLayout) bindings[20],
                (TextInputLayout) bindings[21],
                (TextView) bindings[22],
                (TextInputEditText) bindings[7]);
        // Slots 0 to 10 are the views this binding writes to or listens on, and their tags are
        // cleared once the mapping is done.
        this.emailInput.setTag(null);
        this.confirmEmailInput.setTag(null);
        this.dobLabel.setTag(null);
        this.submitButton.setTag(null);
        this.newPasswordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.zipPinInput.setTag(null);
        this.dateInput.setTag(null);
        this.pinInput.setTag(null);
        // Lets the library find this binding from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Built after the base fields are set, since it is handed this. onClick ignores the index
        // argument.
        this.submitClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // 1024 is 0x400, bit 10 alone. Every mask in executeBindings includes it, so the first
            // pass fills all views and attaches all watchers and the click listener.
            dirtyFlags = 1024L;
        }
        requestRebind();

    }

    /**
     * Each listener below runs on its view's text changes, reads the current text, and sets it on
     * one ObservableField of the view model. It skips silently when the view model or that field
     * is null. Setting a registered field fires onFieldChange for its id, which marks a bit and
     * requests another binding pass.
     */
    public InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputValue = TextViewBindingAdapter.getTextString(emailInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> confirmEmailInputValue = viewModel.confirmEmail;
                boolean confirmEmailInputValueNotNull = confirmEmailInputValue != null;
                if (confirmEmailInputValueNotNull) {
                    confirmEmailInputValue.set(emailInputValue);
                }

            }
        }
    };

    public InverseBindingListener confirmEmailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmEmailInputValue = TextViewBindingAdapter.getTextString(confirmEmailInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> confirmEmailInputValueField = viewModel.confirmPassword;
                boolean confirmEmailInputValueFieldNotNull = confirmEmailInputValueField != null;
                if (confirmEmailInputValueFieldNotNull) {
                    confirmEmailInputValueField.set(confirmEmailInputValue);
                }

            }
        }
    };

    /**
     * This one watches dobLabel, a plain TextView, so it also fires on text set from code,
     * including text written by executeBindings.
     */
    public InverseBindingListener dobListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String dobLabelValue = TextViewBindingAdapter.getTextString(dobLabel);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> cCodeField = viewModel.countryCode;
                boolean cCodeFieldNotNull = cCodeField != null;
                if (cCodeFieldNotNull) {
                    cCodeField.set(dobLabelValue);
                }

            }
        }
    };

    public InverseBindingListener newPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newPasswordValue = TextViewBindingAdapter.getTextString(newPasswordInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> rawDoBField = viewModel.birthDay;
                boolean rawDoBNotNull = rawDoBField != null;
                if (rawDoBNotNull) {
                    rawDoBField.set(newPasswordValue);
                }

            }
        }
    };

    public InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmPasswordValue = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> confirmPasswordField = viewModel.birthMonth;
                boolean confirmPasswordFieldNotNull = confirmPasswordField != null;
                if (confirmPasswordFieldNotNull) {
                    confirmPasswordField.set(confirmPasswordValue);
                }

            }
        }
    };

    public InverseBindingListener phoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneValue = TextViewBindingAdapter.getTextString(phoneInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> emailField = viewModel.email;
                boolean emailFieldNotNull = emailField != null;
                if (emailFieldNotNull) {
                    emailField.set(phoneValue);
                }

            }
        }
    };

    public InverseBindingListener zipPinListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String zipPinValue = TextViewBindingAdapter.getTextString(zipPinInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> passwordField = viewModel.password;
                boolean passwordFieldNotNull = passwordField != null;
                if (passwordFieldNotNull) {
                    passwordField.set(zipPinValue);
                }
            }
        }
    };

    public InverseBindingListener dateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String dateValue = TextViewBindingAdapter.getTextString(dateInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> phoneField = viewModel.phoneNumber;
                boolean phoneFieldNotNull = phoneField != null;
                if (phoneFieldNotNull) {
                    phoneField.set(dateValue);
                }
            }
        }
    };

    public InverseBindingListener pinListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String pinInputValue = TextViewBindingAdapter.getTextString(pinInput);
            CreateAccountViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                ObservableField<String> zipCodeField = viewModel.zipCode;
                boolean zipCodeFieldNotNull = zipCodeField != null;
                if (zipCodeFieldNotNull) {
                    zipCodeField.set(pinInputValue);
                }
            }
        }
    };

    @Override
    public void executeBindings() {
        long dirtyFlagsCopy;
        // Snapshot and clear under the lock, so bits set while this pass runs, for example by a
        // listener writing a field, are kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        // Read once, so every step below sees the same view model even if setViewModel runs during
        // the pass.
        CreateAccountViewModel viewModel = this.viewModel;
        // Each value stays null unless its field is read below. Each setText is guarded by the
        // same mask as the read that produced its value, so a view whose bits are clear is never
        // overwritten with null.
        String emailValue = null;
        String confirmEmailValue = null;
        String dobLabelValue = null;
        String newPasswordValue = null;
        String confirmPasswordValue = null;
        String phoneValue = null;
        String dateValue = null;
        String zipPinValue = null;
        String pinValue = null;
        // 0x7ff is bits 0 to 10, every flag this class sets, so an empty snapshot skips all field
        // reads.
        if ((0x7ffL & dirtyFlagsCopy) != 0) {
            // 0x601 is bit 0 (password field fired), bit 9 (new view model) and bit 10 (first
            // pass). For example, after setViewModel the snapshot is 0x200, and 0x200 & 0x601 =
            // 0x200, so this field is re-registered and read. If only the email field fires, 0x2 &
            // 0x601 = 0, so this block is skipped.
            if ((dirtyFlagsCopy & 0x601L) != 0) {
                ObservableField<String> passwordField = (viewModel != null) ?
                        viewModel.password : null;

                // Registration id 0 must match case 0 in onFieldChange and the 0x1 bit it sets.
                // Passing null drops the old registration when there is no view model.
                updateRegistration(0, passwordField);
                emailValue = (passwordField != null) ? passwordField.get() : null;
            }

            // The remaining blocks repeat the pattern with mask 0x600 plus bit n for registration
            // id n, from 0x602 for id 1 up to 0x700 for id 8.
            if ((dirtyFlagsCopy & 0x602L) != 0) {
                ObservableField<String> emailField = (viewModel != null) ? viewModel.email : null;

                updateRegistration(1, emailField);
                confirmEmailValue = (emailField != null) ? emailField.get() : null;

            }

            if ((dirtyFlagsCopy & 0x604L) != 0) {
                ObservableField<String> confirmPasswordField = (viewModel != null) ?
                        viewModel.confirmPassword : null;

                updateRegistration(2, confirmPasswordField);
                dobLabelValue = (confirmPasswordField != null) ? confirmPasswordField.get() : null;
            }

            if ((dirtyFlagsCopy & 0x608L) != 0) {
                ObservableField<String> birthMonthField = (viewModel != null) ?
                        viewModel.birthMonth : null;

                updateRegistration(3, birthMonthField);
                newPasswordValue = (birthMonthField != null) ? birthMonthField.get() : null;
            }

            if ((dirtyFlagsCopy & 0x610L) != 0) {
                ObservableField<String> confirmEmailField = (viewModel != null) ?
                        viewModel.confirmEmail :
                        null;

                updateRegistration(4, confirmEmailField);
                confirmPasswordValue = (confirmEmailField != null) ? confirmEmailField.get() : null;
            }
            if ((dirtyFlagsCopy & 0x620L) != 0) {
                ObservableField<String> phoneNumberField = (viewModel != null) ?
                        viewModel.phoneNumber :
                        null;

                updateRegistration(5, phoneNumberField);
                phoneValue = (phoneNumberField != null) ? phoneNumberField.get() : null;
            }

            if ((dirtyFlagsCopy & 0x640L) != 0) {
                ObservableField<String> rawDoBField = (viewModel != null) ? viewModel.birthDay :
                        null;

                updateRegistration(6, rawDoBField);
                dateValue = (rawDoBField != null) ? rawDoBField.get() : null;
            }

            if ((dirtyFlagsCopy & 0x680L) != 0) {
                ObservableField<String> zipCodeField = (viewModel != null) ? viewModel.zipCode :
                        null;

                updateRegistration(7, zipCodeField);
                zipPinValue = (zipCodeField != null) ? zipCodeField.get() : null;
            }

            if ((dirtyFlagsCopy & 0x700L) != 0) {
                ObservableField<String> countryCodeField = (viewModel != null) ?
                        viewModel.countryCode : null;

                updateRegistration(8, countryCodeField);
                pinValue = (countryCodeField != null) ? countryCodeField.get() : null;

            }
        }

        // Views are written in a different order from the reads. TextViewBindingAdapter.setText
        // leaves a view alone when its text is unchanged, which keeps a listener's write from
        // coming back as a fresh edit.
        if ((dirtyFlagsCopy & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, confirmPasswordValue);
        }

        // Bit 10 is set only in the constructor, so the watchers and the click listener are
        // attached once per binding, on the first pass.
        if ((dirtyFlagsCopy & 0x400L) != 0) {
            // Only the after-change callback is supplied; the before-change and on-change slots
            // are null.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null,
                    this.emailListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmEmailInput, null, null, null,
                    this.confirmEmailListener);
            TextViewBindingAdapter.setTextWatcher(this.dobLabel, null, null, null, this.dobListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null,
                    this.newPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null,
                    this.confirmPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null,
                    this.phoneListener);
            TextViewBindingAdapter.setTextWatcher(this.zipPinInput, null, null, null,
                    this.zipPinListener);
            TextViewBindingAdapter.setTextWatcher(this.dateInput, null, null, null,
                    this.dateListener);
            TextViewBindingAdapter.setTextWatcher(this.pinInput, null, null, null,
                    this.pinListener);
        }

        if ((dirtyFlagsCopy & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.confirmEmailInput, dobLabelValue);
        }

        if ((dirtyFlagsCopy & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.dobLabel, pinValue);
        }

        if ((dirtyFlagsCopy & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordInput, dateValue);
        }

        if ((dirtyFlagsCopy & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, newPasswordValue);
        }

        if ((dirtyFlagsCopy & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, confirmEmailValue);
        }

        if ((dirtyFlagsCopy & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.zipPinInput, emailValue);
        }

        if ((dirtyFlagsCopy & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.dateInput, phoneValue);
        }

        if ((dirtyFlagsCopy & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.pinInput, zipPinValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit, including the first-pass bit 10, is still waiting for
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id from executeBindings, and id n sets bit 1 << n, so
        // id 8 sets 0x100. ObservableField.set reports property id 0, and any other id returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
            case 6: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
            case 7: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
            }
            case 8: {
                ObservableField field = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x100L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CreateAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 9 (0x200) is in every field mask, so all nine fields are read again and
            // re-registered against the new view model, replacing the old registrations.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        // Asks the base class to schedule executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public final void onClick(int index, View view) {
        CreateAccountViewModel viewModel = this.viewModel;
        boolean viewModelCheck = viewModel != null;
        if (viewModelCheck) {
            viewModel.submit();
        }

    }
}
