/*
 * Declares the typed view holder for a password layout. The constructor keeps the submit button
 * and password box as final fields, and setViewModel is left abstract so a subclass decides how a
 * new AccountViewModel reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.AccountViewModel;

public abstract class PasswordBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final TextInputEditText passwordInput;
    public AccountViewModel viewModel;

    public PasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton submitButton, TextInputEditText passwordInput, TextInputLayout layoutPassword, TextView tvDeleteAccount, TextView tvDeleteMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
    }

    public abstract void setViewModel(AccountViewModel viewModel);
}
