/*
 * Exposes the sign-in layout's two material buttons, two compat buttons, email and password
 * inputs, id input layout and two switches as final fields. A subclass constructor sets them once,
 * passing them in by position. The viewModel field starts null, and nothing in this class assigns
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.LoginViewModel;

/**
 * Base for the sign-in layout. Subclasses supply setViewModel for the LoginViewModel.
 */
public abstract class EmployeeEditBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final AppCompatButton verifyEmailButton;

    @NonNull
    public final TextInputEditText emailEdit;
    @NonNull
    public final AppCompatButton secondaryDialogButton;
    @NonNull
    public final TextInputEditText passwordEdit;
    @NonNull
    public final TextInputLayout idInputLayout;
    @NonNull
    public final MaterialButton primaryDialogButton;
    @NonNull
    public final SwitchCompat activeSwitch;
    @NonNull
    public final SwitchCompat saveCredentialsSwitch;

    /**
     * Public and not final, so code outside the binding can read or replace it.
     */
    public LoginViewModel viewModel;

    /**
     * Arguments must come in the declared order. Several share a type, such as the two
     * MaterialButtons and the two TextInputEditTexts, so a swap would still compile but bind the
     * wrong views.
     */
    public EmployeeEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton loginButton, AppCompatButton verifyEmailButton, TextInputEditText emailEdit, LinearLayout linearLayout, AppCompatButton secondaryDialogButton, ProgressBar progressBar, TextInputEditText passwordEdit, TextInputLayout idInputLayout, MaterialButton primaryDialogButton, SwitchCompat activeSwitch, SwitchCompat saveCredentialsSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.verifyEmailButton = verifyEmailButton;
        this.emailEdit = emailEdit;
        this.secondaryDialogButton = secondaryDialogButton;
        this.passwordEdit = passwordEdit;
        this.idInputLayout = idInputLayout;
        this.primaryDialogButton = primaryDialogButton;
        this.activeSwitch = activeSwitch;
        this.saveCredentialsSwitch = saveCredentialsSwitch;
    }

    /**
     * Null is an allowed argument, so implementations must cope with a missing model.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
