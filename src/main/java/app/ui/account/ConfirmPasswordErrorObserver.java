/*
 * Shows each string posted to the observed live data as the error on the create-account screen's
 * confirmEmailInput field; a null value clears that error.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class ConfirmPasswordErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        fragment.binding.confirmEmailInput.setError(message);
    }

    public ConfirmPasswordErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

}
