/*
 * Declares the typed view holder for the sign-up layout. The constructor receives all mapped views
 * in a fixed order and keeps the input boxes, date-of-birth label, submit button, info icon and
 * two password layouts as final fields. setViewModel is left abstract, so the subclass decides how
 * a CreateAccountViewModel reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.create.CreateAccountViewModel;

public abstract class SignUpBinding extends ViewDataBinding {
    public final TextInputEditText emailInput;
    public final TextInputEditText confirmEmailInput;
    public final TextView dobLabel;
    public final AppCompatButton submitButton;
    public final TextInputEditText newPasswordInput;
    public final TextInputEditText confirmPasswordInput;
    public final AppCompatImageView passwordInfoIcon;
    public final TextInputEditText phoneInput;
    public final TextInputEditText zipPinInput;
    public final TextInputEditText dateInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputLayout newPasswordLayout;
    public final TextInputEditText pinInput;
    /**
     * Public and mutable, but assigning it directly marks nothing dirty in the subclass.
     * setViewModel is the route that triggers a rebind.
     */
    public CreateAccountViewModel viewModel;

    /**
     * The argument order must match the casts in SignUpBindingImpl's private constructor. Swapping
     * two arguments of the same type still compiles but stores the wrong view.
     */
    public SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText emailInput, TextInputEditText confirmEmailInput, TextView dobLabel, AppCompatButton submitButton, TextInputEditText newPasswordInput, TextInputEditText confirmPasswordInput, AppCompatImageView passwordInfoIcon, LinearLayout dobContainer, TextInputLayout dobDayLayout, TextInputLayout dobMonthLayout, ScrollView loginForm, ProgressBar loginProgress, TextInputEditText phoneInput, TextInputEditText zipPinInput, RelativeLayout parent, TextInputEditText dateInput, TextView selectSountry, TextInputLayout tilConfirmEmail, TextInputLayout tilConfirmPwd, TextInputLayout tilEmail, TextInputLayout tilNewPwd, TextInputLayout tilPhone, TextInputLayout tilZipPin, TextView tvDobLbl, TextInputEditText pinInput) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its table of field
        // registrations from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.confirmEmailInput = confirmEmailInput;
        this.dobLabel = dobLabel;
        this.submitButton = submitButton;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.passwordInfoIcon = passwordInfoIcon;
        this.phoneInput = phoneInput;
        this.zipPinInput = zipPinInput;
        this.dateInput = dateInput;
        // The two layout fields take the til-prefixed wrappers for the confirm and new password
        // boxes.
        this.confirmPasswordLayout = tilConfirmPwd;
        this.newPasswordLayout = tilNewPwd;
        this.pinInput = pinInput;
    }

    public abstract void setViewModel(CreateAccountViewModel viewModel);
}
