package app.ui.account;

import androidx.lifecycle.Observer;

/**
 * Puts each error string from the view model on the email input (phoneInput, bound to the view model's email). A null value clears the error.
 */
public class SignUpEmailErrorObserver implements Observer {
    public final CreateAccountFragment fragment;

    @Override
    public void onChanged(Object value) {
        String message = (String) value;
        fragment.binding.phoneInput.setError(message);
    }

    public SignUpEmailErrorObserver(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }
}
