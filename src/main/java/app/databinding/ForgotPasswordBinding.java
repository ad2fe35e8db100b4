/*
 * Abstract data-binding base for a two-field form. It holds an email edit and a confirm-email edit
 * with their layouts, a message text, a scroll container, a submit button and a VerifyOtpViewModel
 * variable. A subclass maps the inflated layout into views, hands them to the constructor, and
 * implements setViewModel to store the model and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.VerifyOtpViewModel;

public abstract class ForgotPasswordBinding extends ViewDataBinding {
    // variables
    public  VerifyOtpViewModel viewModel;
    // views
    public final TextInputEditText emailEdit;
    public final TextInputLayout emailLayout;
    public final TextInputEditText confirmEmailEdit;
    public final TextInputLayout confirmEmailLayout;
    public final TextView messageText;
    public final ScrollView scrollView;
    public final AppCompatButton submitButton;


    /**
     * The subclass passes views in the order of its own bindings array. localFieldCount is
     * forwarded to ViewDataBinding as the number of observable slots the subclass registers;
     * ResetPasswordBinding passes 2.
     */
    public ForgotPasswordBinding(Object bindingComponent, View root, int localFieldCount
            , TextInputEditText edtEmail
            , TextInputLayout tilUserName
            , ProgressBar pbProgress
            , TextInputEditText edtPassword
            , TextInputLayout tilUserPassword
            , TextView tvUserPassword
            , ScrollView scrollView
            , AppCompatButton btnSubmit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailEdit = edtEmail;
        this.emailLayout = tilUserName;
        this.confirmEmailEdit = edtPassword;
        this.confirmEmailLayout = tilUserPassword;
        this.messageText = tvUserPassword;
        this.scrollView = scrollView;
        this.submitButton = btnSubmit;
    }

    public abstract void setViewModel(VerifyOtpViewModel viewModel);

}
