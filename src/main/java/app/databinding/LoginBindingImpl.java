/*
 * Binds a login form to LoginViewModel in both directions. Text watchers and a switch listener
 * write user edits into the model's emailField, rememberedEmail and isLoading fields, and
 * executeBindings pushes those fields back into the email edit, password edit and switch. Changes
 * are recorded as bits in mDirtyFlags by the onChange handlers, setViewModel and the constructor,
 * and executeBindings consumes them in one pass. Four buttons share the BindingClickListener path
 * into onClick, where the id either posts a dialog request to dialogData or, for id 3, validates
 * input and calls viewModel.login. Listeners are attached only during the first executeBindings
 * pass, which the constructor schedules.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.account.create.LoginViewModel;
import app.binding.callback.BindingClickListener;

/**
 * The base class supplies the view fields and the viewModel variable used here. This class adds
 * the listener wiring, the dirty-flag bookkeeping and the click handling.
 */
public class LoginBindingImpl extends EmployeeEditBaseBinding implements BindingClickListener.ClickHandler {

    /**
     * Holds the four views that have no binding expressions, looked up by id into bindings slots 8
     * to 11. Views with expressions are found by their binding tags in slots 0 to 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final ScrollView scrollView;

    // inverse binding: email text -> viewModel.emailField
    public InverseBindingListener nameChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change in emailEdit once executeBindings has attached it. A null
            // model or a null emailField drops the edit. Text typed before setViewModel is
            // therefore not stored, and the rebind that follows setViewModel replaces it with the
            // model's value.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEdit);
            LoginViewModel viewModelUserName = viewModel;
            boolean viewModelJavaLangObjectNull = (viewModelUserName) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelUserName1 = viewModelUserName.emailField;

                boolean viewModelUserNameJavaLangObjectNull1 = (viewModelUserName1) != (null);
                if (viewModelUserNameJavaLangObjectNull1) {

                    viewModelUserName1.set(callbackArg_0);
                }
            }
        }
    };
    // inverse binding: password text -> viewModel.rememberedEmail
    public InverseBindingListener idChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for passwordEdit, whose text is stored in rememberedEmail. That is the
            // field onClick later reads as the password.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEdit);
            LoginViewModel viewModelUserPass = viewModel;
            boolean viewModelJavaLangObjectNull = (viewModelUserPass) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelUserPass1 = viewModelUserPass.rememberedEmail;

                boolean viewModelUserPassJavaLangObjectNull = (viewModelUserPass1) != (null);
                if (viewModelUserPassJavaLangObjectNull) {

                    viewModelUserPass1.set(callbackArg_0);
                }
            }
        }
    };
    // inverse binding: switch state -> viewModel.isLoading
    public InverseBindingListener enabledChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The switch's checked state is written into isLoading. onClick turns that field into
            // the saveCredentials string passed to login.
            boolean callbackArg_0 = saveCredentialsSwitch.isChecked();

            LoginViewModel viewModelUserPass = viewModel;
            boolean viewModelJavaLangObjectNull = (viewModelUserPass) != (null);

            if (viewModelJavaLangObjectNull) {
                ObservableField<Boolean> viewModelIsLoading = viewModelUserPass.isLoading;
                boolean viewModelIsLoadingJavaLangObjectNull = (viewModelIsLoading) != (null);

                if (viewModelIsLoadingJavaLangObjectNull) {
                    viewModelIsLoading.set(callbackArg_0);
                }

            }
        }
    };
    /**
     * Starts with every bit set, but the constructor narrows it to the first-pass bit 0x10 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;
    // view listeners
    public final View.OnClickListener dialogClickListener;
    public final View.OnClickListener verifyEmailClickListener;
    public final View.OnClickListener forgotPasswordClickListener;
    public final View.OnClickListener loginClickListener;

    static {
        sViewsWithIds.put(R.id.email_login_form, 8);
        sViewsWithIds.put(R.id.password_text_input, 9);
        sViewsWithIds.put(R.id.login_progress, 10);
        sViewsWithIds.put(R.id.switch_enable_biometric, 11);
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy and returns 12 slots. Indices 0 to 7 are filled
        // from binding tags and 8 to 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three observable slots registered in executeBindings.
        // The casts follow slot order, so a layout change that moves a view must update both the
        // index here and sViewsWithIds.
        super(bindingComponent, root, 3
                , (MaterialButton) bindings[3]
                , (AppCompatButton) bindings[7]
                , (TextInputEditText) bindings[1]
                , (LinearLayout) bindings[8]
                , (AppCompatButton) bindings[5]
                , (ProgressBar) bindings[10]
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[9]
                , (MaterialButton) bindings[4]
                , (SwitchCompat) bindings[11]
                , (SwitchCompat) bindings[6]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        primaryDialogButton.setTag(null);
        secondaryDialogButton.setTag(null);
        emailEdit.setTag(null);
        loginButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        passwordEdit.setTag(null);

        verifyEmailButton.setTag(null);
        saveCredentialsSwitch.setTag(null);

        // Tagging the root with this binding lets the data-binding library find the binding again
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries the case number that onClick switches on: 1 posts dialog code 16,
        // 2 posts the pending-verification dialog, 3 runs the login check, and 4 posts dialog code
        // 9.
        dialogClickListener = new BindingClickListener(this, 4);
        verifyEmailClickListener = new BindingClickListener(this, 2);
        forgotPasswordClickListener = new BindingClickListener(this, 3);
        loginClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Only bit 0x10 is set. The first executeBindings pass therefore attaches listeners
            // and pushes whatever the model holds, which is nothing before setViewModel. The
            // requestRebind below schedules that pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Dispatches on the id given to each BindingClickListener. Every case reads viewModel at click
     * time and does nothing when it is null. Ids outside 1 to 4 fall to the no-op default.
     */
    @Override
    public final void onClick(int viewId, View view) {


        int mindex = viewId;
        switch (mindex) {
            case 1: {

                HomeBaseViewModel viewModel1 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel1) != (null);

                if (viewModelJavaLangObjectNull) {
                    DialogDataModel model = new DialogDataModel();
                    // The request carries only this code, with no title or message text.
                    model.setSysCode(16);
                    viewModel1.dialogData.setValue(model);
                }
                break;
            }

            case 2: {

                LoginViewModel viewModel1 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel1) != (null);

                if (viewModelJavaLangObjectNull) {
                    // dialog asking the user to verify the pending e-mail, with a resend option
                    DialogDataModel model = new DialogDataModel();
                    model.setSysCode(0);
                    model.setTitle(viewModel1.application.getString(R.string.pend_email_verify));
                    model.setmMessage(viewModel1.application.getString(R.string.pend_email_verify_msg));
                    model.setResCode(10);
                    model.setYesMessage(viewModel1.application.getString(R.string.resend_code));
                    viewModel1.dialogData.setValue(model);
                }
                break;
            }
            case 3: {

                LoginViewModel viewModel1 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel1) != (null);

                if (viewModelJavaLangObjectNull) {
                    XeroxLogger.LogInfo("LoginViewModel", " User Login Check Called");
                    // Values come from the model fields, not the views, and the inverse listeners
                    // keep them in step with the edits. Here rememberedEmail holds the password
                    // text and isLoading holds the switch state.
                    String email = viewModel1.emailField.get().toString().trim();
                    String password = viewModel1.rememberedEmail.get().toString().trim();
                    // The Boolean becomes the string "true" or "false" and is handed to login in
                    // that form.
                    String saveCredentials = viewModel1.isLoading.get().toString();
                    // 10: invalid e-mail, 11: missing password
                    int sysCode = 10;
                    DialogDataModel model;
                    // Example: a well-formed address with a non-empty password goes to login. The
                    // same address with an empty password posts sysCode 11. Text with no @ fails
                    // Patterns.EMAIL_ADDRESS and posts sysCode 10, whatever the password is.
                    if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        if (!TextUtils.isEmpty(password)) {
                            viewModel1.login(email, password, saveCredentials);
                            // Returning here skips the dialog block, so a passing check posts
                            // nothing to dialogData.
                            return;
                        }
                        model = new DialogDataModel();
                        sysCode = 11;
                    } else {
                        model = new DialogDataModel();
                    }
                    model.setSysCode(sysCode);
                    viewModel1.dialogData.setValue(model);
                }
                break;
            }

            case 4: {

                HomeBaseViewModel viewModel1 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel1) != (null);

                if (viewModelJavaLangObjectNull) {
                    DialogDataModel model = new DialogDataModel();
                    // Same as case 1, but with code 9.
                    model.setSysCode(9);
                    viewModel1.dialogData.setValue(model);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A field change that arrives during this
        // pass sets fresh bits and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelEmailFieldGet = null;
        String viewModelRememberedEmailGet = null;
        boolean vmSaveCredentials = false;
        LoginViewModel viewModel = this.viewModel;

        // 0x1f covers all five bits. Each read below runs only when its field's bit, the viewModel
        // bit or the first-pass bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines emailField 0x1, viewModel 0x8 and first pass 0x10. A change only to
            // rememberedEmail (0x2) skips this read and leaves emailEdit untouched.
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.emailField
                ObservableField viewModelEmailField = ((viewModel != null) ? viewModel.emailField : null);


                // Registering slot 0 routes this field's changes to onFieldChange with
                // localFieldId 0. Passing null, as when no model is set, drops the registration.
                updateRegistration(0, viewModelEmailField);


                if (viewModelEmailField != null) {
                    // read viewModel.emailField.get()
                    viewModelEmailFieldGet = (String) viewModelEmailField.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.rememberedEmail
                ObservableField viewModelRememberedEmail = ((viewModel != null) ? viewModel.rememberedEmail : null);


                // Slot 1 is reported back to onFieldChange as localFieldId 1.
                updateRegistration(1, viewModelRememberedEmail);


                if (viewModelRememberedEmail != null) {
                    // read viewModel.rememberedEmail.get()
                    viewModelRememberedEmailGet = (String) viewModelRememberedEmail.get();
                }
            }


            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.isLoading
                ObservableField viewModelIsLoading = ((viewModel != null) ? viewModel.isLoading : null);


                // Slot 2 is reported back to onFieldChange as localFieldId 2.
                updateRegistration(2, viewModelIsLoading);

                Boolean viewModelIsLoadingGet = null;
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = (Boolean) viewModelIsLoading.get();
                }
                // A missing model or an unset isLoading counts as false, so the switch ends up
                // unchecked.
                vmSaveCredentials = (viewModelIsLoadingGet != null) ? viewModelIsLoadingGet : false;
            }


        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Wires primaryDialogButton to case 1, secondaryDialogButton to case 4, loginButton to
            // case 3 and verifyEmailButton to case 2. The edits and the switch get the inverse
            // listeners that copy user input into the model.
            this.primaryDialogButton.setOnClickListener(this.loginClickListener);
            this.secondaryDialogButton.setOnClickListener(this.dialogClickListener);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, nameChangeListener);
            this.loginButton.setOnClickListener(this.forgotPasswordClickListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, idChangeListener);
            this.verifyEmailButton.setOnClickListener(this.verifyEmailClickListener);
            CompoundButtonBindingAdapter.setListeners(this.saveCredentialsSwitch, null, enabledChangeListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {


            TextViewBindingAdapter.setText(this.emailEdit, viewModelEmailFieldGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelRememberedEmailGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            SwitchCompat compat = this.saveCredentialsSwitch;
            // Comparing first means a state that came from the switch itself, already copied to
            // isLoading by enabledChangeListener, is not pushed back onto the switch.
            if (compat.isChecked() != vmSaveCredentials) {
                compat.setChecked(vmSaveCredentials);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any outstanding bit, including the initial 0x10, means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is emailField, 1 is
        // rememberedEmail and 2 is isLoading. Any other id reports no change.
        switch (localFieldId) {
            case 0: {


                return onChangeEmailField((ObservableField) object, fieldId);
            }
            case 1: {


                return onChangeRememberedEmail((ObservableField) object, fieldId);
            }
            case 2: {


                return onChangeIsLoading((ObservableField) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeEmailField(ObservableField field, int fieldId) {
        // field viewModel.emailField
        switch (fieldId) {

            // fieldId 0 is the whole-object notification that ObservableField.set raises. Bit 0x1
            // makes the next pass re-read emailField, and returning true lets the library schedule
            // that pass.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeRememberedEmail(ObservableField field, int fieldId) {
        // field viewModel.rememberedEmail
        switch (fieldId) {

            // Same as for emailField, marking bit 0x2 for rememberedEmail.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeIsLoading(ObservableField field, int fieldId) {
        // field viewModel.isLoading
        switch (fieldId) {

            // Same as for emailField, marking bit 0x4 for isLoading.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in all three read masks. A new model therefore re-registers and re-reads
            // every field and overwrites the edits and the switch with its values. Listeners are
            // not reattached, because 0x10 stays clear.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.emailField
        flag 1 (0x2L): viewModel.rememberedEmail
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

}
