/*
 * Reacts to a password error message. It focuses zipPinInput, shows the message as that field's
 * error and sets the field's tag to 1. If newPasswordLayout uses the password-toggle end icon,
 * that toggle is switched off first.
 */
package app.ui.account;

import android.text.method.PasswordTransformationMethod;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordFieldErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        if ((fragment.binding.newPasswordLayout.getEndIconMode() != TextInputLayout.END_ICON_PASSWORD_TOGGLE) ? false : true) {
            fragment.binding.zipPinInput.getTransformationMethod();
            PasswordTransformationMethod instance = PasswordTransformationMethod.getInstance();
            fragment.binding.newPasswordLayout.setPasswordVisibilityToggleEnabled(false);
        }
        fragment.binding.zipPinInput.requestFocus();
        fragment.binding.zipPinInput.setError(message);
        fragment.binding.zipPinInput.setTag(1);
    }

    public PasswordFieldErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
