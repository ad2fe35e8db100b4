package app.ui.account;

import androidx.lifecycle.Observer;

/**
 * Puts each error string from the view model on the confirm-email input (emailInput, bound to confirmEmail). A null value clears the error.
 */
public class ConfirmEmailErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        fragment.binding.emailInput.setError(message);
    }

    public ConfirmEmailErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }
}
