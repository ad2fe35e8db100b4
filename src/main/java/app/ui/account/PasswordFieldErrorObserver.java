package app.ui.account;

import android.text.method.PasswordTransformationMethod;

import j.u.v;

/**
 * Shows a password error on zipPinInput: focuses the field, sets the error text and tags it 1.
 */
public class PasswordFieldErrorObserver implements v {
    public final CreateAccountFragment fragment;

    @Override
    public void a(Object value) {
        String it = (String) value;
        if ((fragment.binding.dobDayLayout.o0 != 1) ? false : true) {
            fragment.binding.zipPinInput.getTransformationMethod();
            PasswordTransformationMethod instance = PasswordTransformationMethod.getInstance();
            fragment.binding.dobDayLayout.setPasswordVisibilityToggleEnabled(false);
        }
        // Focus comes first because setError shows its popup only on a focused field.
        fragment.binding.zipPinInput.requestFocus();
        fragment.binding.zipPinInput.setError(it);
        fragment.binding.zipPinInput.setTag(1);
    }

    public PasswordFieldErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
