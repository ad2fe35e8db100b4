/*
 * Abstract binding for the one-time-code screen. It stores the resend button, the hint text, the
 * code input, the scroll container and the submit button, and it exposes a
 * `CreateAccountViewModel` slot. The subclass fills that slot through `setViewModel` and binds the
 * input text to it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.account.create.CreateAccountViewModel;

public abstract class OtpBinding extends ViewDataBinding {

    /**
     * Read by the subclass during each binding pass and in click handling. A null value makes
     * those paths skip their model work.
     */
    public CreateAccountViewModel viewModel;

    /**
     * The progress bar and the validation TextInputLayout are passed in, but they are not kept as
     * fields.
     */
    public OtpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton resendButton, android.widget.TextView otpHintText, android.widget.ProgressBar loginProgress, com.google.android.material.textfield.TextInputEditText otpInput, android.widget.ScrollView scrollContainer, com.google.android.material.textfield.TextInputLayout validateOtp, androidx.appcompat.widget.AppCompatButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resendButton = resendButton;
        this.otpHintText = otpHintText;
        this.otpInput = otpInput;
        this.scrollContainer = scrollContainer;
        this.submitButton = submitButton;
    }

    /**
     * The implementation must store the model and schedule a rebind so the input shows the model's
     * text.
     */
    public abstract void setViewModel(CreateAccountViewModel viewModel);
    public final com.google.android.material.button.MaterialButton resendButton;
    public final android.widget.TextView otpHintText;
    public final com.google.android.material.textfield.TextInputEditText otpInput;
    public final android.widget.ScrollView scrollContainer;
    public final androidx.appcompat.widget.AppCompatButton submitButton;
}
