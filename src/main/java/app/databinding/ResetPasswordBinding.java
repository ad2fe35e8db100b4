/*
 * Concrete reset-password binding over ForgotPasswordBinding. Text in emailEdit is written to
 * viewModel.newPassword and text in confirmEmailEdit to viewModel.otp, while executeBindings
 * pushes those fields back into the same edits. Dirty bits (0x1 otp, 0x2 newPassword, 0x4
 * viewModel, 0x8 first pass) are set by the change handlers, setViewModel and the constructor, and
 * executeBindings consumes them. The submit button leads to onClick, which checks otp against a
 * password policy and against newPassword. If both checks pass, it sends a RESET_PWD request
 * through ValidateEmailTask with the model as the response listener.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.ForgotPasswordRequest;
import com.ixveno.njtapp.R;

import java.util.regex.Pattern;

import app.account.create.VerifyOtpViewModel;
import app.binding.callback.BindingClickListener;
import app.helpers.CommonUtils;
import app.request.handler.ValidateEmailTask;
import app.startup.AppConfig;

public class ResetPasswordBinding extends ForgotPasswordBinding implements BindingClickListener.ClickHandler {

    /**
     * Maps the four views without expressions (the progress bar, both layouts and a hint text) to
     * bindings slots 4 to 7. Tagged views fill slots 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // inverse binding: emailEdit text -> viewModel.newPassword
    public InverseBindingListener newPasswordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Edits in emailEdit land in newPassword, which onClick uses as the confirmation
            // value. A null model or field drops the edit.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ResetPasswordBinding.this.emailEdit);
            VerifyOtpViewModel viewModel1 = viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> newPassword = viewModel1.newPassword;
                boolean newPasswordJavaLangObjectNull = (newPassword) != (null);

                if (newPasswordJavaLangObjectNull) {
                    newPassword.set(callbackArg_0);
                }


            }
        }
    };
    // inverse binding: confirmEmailEdit text -> viewModel.otp
    public InverseBindingListener confirmPasswordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Edits in confirmEmailEdit land in otp, which onClick checks against the password
            // policy and sends as the new password.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ResetPasswordBinding.this.confirmEmailEdit);
            VerifyOtpViewModel viewModel1 = viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelOtp = viewModel1.otp;
                boolean viewModelOtpJavaLangObjectNull = (viewModelOtp) != (null);

                if (viewModelOtpJavaLangObjectNull) {
                    viewModelOtp.set(callbackArg_0);
                }


            }
        }
    };


    /**
     * Starts with every bit set, but the constructor narrows it to the first-pass bit 0x8.
     */
    public long mDirtyFlags = -1L;

    // view listeners
    public final android.view.View.OnClickListener submitClickListener;


    static {

        sViewsWithIds.put(R.id.login_progress, 4);
        sViewsWithIds.put(R.id.new_password_LL, 5);
        sViewsWithIds.put(R.id.confirm_password_LL, 6);
        sViewsWithIds.put(R.id.password_hint_txt, 7);
    }

    public ResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for otp and 1 for newPassword. The casts follow mapBindings slot
        // order, so bindings[1] becomes confirmEmailEdit and bindings[2] becomes emailEdit.
        super(bindingComponent, root, 2
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[6]
                , (ProgressBar) bindings[4]
                , (TextInputEditText) bindings[1]
                , (TextInputLayout) bindings[5]
                , (TextView) bindings[7]
                , (ScrollView) bindings[0]
                , (AppCompatButton) bindings[3]
        );
        this.emailEdit.setTag(null);
        this.confirmEmailEdit.setTag(null);
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // There is only one listener, and onClick ignores its id, so every click takes the same
        // path.
        submitClickListener = new BindingClickListener(this, 1);

        synchronized (this) {
            // The first pass attaches the watchers and the submit listener and pushes the model's
            // values, which are null until setViewModel runs.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Does nothing without a model. Validation continues after a failure, so later checks can
     * overwrite earlier messages: with an empty otp, errorMessage first gets the policy text and
     * then error_field_required.
     */
    @Override
    public final void onClick(int viewId, View view) {

        VerifyOtpViewModel viewModel1 = viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel1) != (null);

        if (viewModelJavaLangObjectNull) {

            VerifyOtpViewModel vm = viewModel1;

            String tag = vm.tag;

            XeroxLogger.LogDbg(tag, " Enter : Validate OTP");

            // otp is treated as the new password and newPassword as its confirmation. Both values
            // are cast to String and trimmed before comparison.
            Object mNewPwdValue = vm.otp.get();

            boolean isValid = true;

            String newPwdValue = ((String) mNewPwdValue).trim();


            Object mConfirmPwdValue = vm.newPassword.get();


            String confirmP = ((String) mConfirmPwdValue).trim();


            // at least one digit, one upper-case letter and one special character, 8 to 20 characters
            if (!Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[-~\"!@#$%^&*\\(\\)_+={}\\|:<,>.?\\/]).{8,20}$")
                    .matcher(newPwdValue).matches()) {

                // Example: "Passw0rd!" has nine characters, a digit, an upper-case letter and "!",
                // so it passes. "password1" has no upper-case or special character and ends up
                // here.
                vm.errorMessage.setValue(vm.context.getString(R.string.pwd_policy_msg));


                isValid = false;
            }
            if (!newPwdValue.equals(confirmP)) {


                // The mismatch text is set on successMessage, while the policy and empty-otp texts
                // go to errorMessage, so the two fields carry separate messages.
                vm.successMessage.setValue(vm.context.getString(R.string.paasword_not_matching));

                isValid = false;
            }

            // The empty checks run last, so their required-field text replaces any earlier message
            // on the same field.
            if (TextUtils.isEmpty(newPwdValue)) {
                isValid = false;
                vm.errorMessage.setValue(vm.context.getString(R.string.error_field_required));
            }
            if (TextUtils.isEmpty(confirmP)) {
                isValid = false;
                vm.successMessage.setValue(vm.context.getString(R.string.error_field_required));
            }


            if (isValid) {


                try {
                    vm.dialogShown.setValue(Boolean.FALSE);
                    vm.loadingView.setProgressVisible(true);
                    String mEncrypted = null;
                    // The address comes from a third field, confirmPassword, not from either edit
                    // this binding watches.
                    Object mEmailValue = vm.confirmPassword.get();


                    String mEmailFinalTrim = ((String) mEmailValue).trim();


                    // The secure key encrypts the trimmed value in its original case, while the
                    // email sent below is lower-cased. For input " User@Host ", the key encrypts
                    // "User@Host" and the email field is "user@host".
                    mEncrypted = CommonUtils.encrypt(mEmailFinalTrim);


                    ForgotPasswordRequest mForgotPasswordRequest = new ForgotPasswordRequest();
                    mForgotPasswordRequest.setTokenId(AppConfig.deviceKey);
                    mForgotPasswordRequest.setActionType("RESET_PWD");

                    // otp is read again and trimmed, so the password sent is the same value that
                    // passed the policy check.
                    Object mNewPwd = vm.otp.get();
                    mForgotPasswordRequest.setNewPassword(((String) mNewPwd).trim());


                    String lowerCaseEmail = mEmailFinalTrim.toLowerCase();

                    mForgotPasswordRequest.setEmail(lowerCaseEmail);
                    mForgotPasswordRequest.setSecureKey(mEncrypted);

                    ValidateEmailTask mValidateEmailTask = new ValidateEmailTask();
                    mValidateEmailTask.context = vm.context;
                    mValidateEmailTask.forgotRequest = mForgotPasswordRequest;
                    // responseListener is assigned through the class name, so it is static, and
                    // the last model assigned replaces any earlier one for every task.
                    ValidateEmailTask.responseListener = vm;
                    mValidateEmailTask.execute();


                } catch (Exception e) {
                    // Any failure while encrypting or building the request is printed, and the
                    // reset error is shown with the progress hidden.
                    e.printStackTrace();
                    vm.onError(vm.context.getString(R.string.default_error_msg));
                }
            }


        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes made during this pass set fresh
        // bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerifyOtpViewModel viewModel = this.viewModel;

        String viewModelNewPasswordGet = null;
        String viewModelOtpGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines otp 0x1, viewModel 0x4 and first pass 0x8. The 0xe mask below uses
            // newPassword 0x2 in place of otp.
            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.otp
                ObservableField viewModelOtp = ((viewModel != null) ? viewModel.otp : null);


                updateRegistration(0, viewModelOtp);


                if (viewModelOtp != null) {
                    // read viewModel.otp.get()
                    viewModelOtpGet = (String) viewModelOtp.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel.newPassword
                ObservableField viewModelNewPassword = ((viewModel != null) ? viewModel.newPassword : null);


                updateRegistration(1, viewModelNewPassword);


                if (viewModelNewPassword != null) {
                    // read viewModel.newPassword.get()
                    viewModelNewPasswordGet = (String) viewModelNewPassword.get();
                }
            }


        }
        if ((dirtyFlags & 0xeL) != 0) {

            // emailEdit shows newPassword, the same field its watcher writes to.
            TextViewBindingAdapter.setText(this.emailEdit, viewModelNewPasswordGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // These are attached only on the first pass. setViewModel sets only 0x4, so a new
            // model reuses these watchers and the listener.
            TextViewBindingAdapter.setTextWatcher(emailEdit, null, null, null, newPasswordInverseListener);
            TextViewBindingAdapter.setTextWatcher(confirmEmailEdit, null, null, null, confirmPasswordInverseListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.confirmEmailEdit, viewModelOtpGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is otp and slot 1 is newPassword, matching the updateRegistration calls above.
        // Any other id reports no change.
        switch (localFieldId) {
            case 0: {


                return onChangeOtp((ObservableField) object, fieldId);
            }
            case 1: {


                return onChangeNewPassword((ObservableField) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeOtp(ObservableField field, int fieldId) {
        // field viewModel.otp
        switch (fieldId) {

            // fieldId 0 is the whole-object notification from ObservableField.set. It marks otp
            // dirty, and returning true lets a rebind follow.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeNewPassword(ObservableField field, int fieldId) {
        // field viewModel.newPassword
        switch (fieldId) {
            // Same as for otp, marking bit 0x2 for newPassword.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(VerifyOtpViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in both read masks, so a new model re-registers otp and newPassword and
            // overwrites both edits with its values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
