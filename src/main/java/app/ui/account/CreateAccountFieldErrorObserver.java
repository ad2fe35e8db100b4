/*
 * Puts each error string it receives onto the confirm-password input. The fragment registers it on
 * monthError, and a null value clears the error.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public class CreateAccountFieldErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    public CreateAccountFieldErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String error = (String) value;
        fragment.binding.confirmPasswordInput.setError(error);
    }
}
